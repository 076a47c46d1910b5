/*
 * Carries one gallery image's values as strings set through setters. Only the image path has a
 * getter.
 */
package com.valnetro.biec.Gallery;

/**
 * One image of the gallery grid.
 */
public class GalleryItem {
    private String imageId;
    private String imagePath;
    private String imageDescription;
    /**
     * Ties the image to an event by that event's id string.
     */
    private String eventId;

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
