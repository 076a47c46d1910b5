/*
 * Holds gallery fields in static parallel arrays, one index per image; each construction replaces
 * all four with null-filled arrays of the given length.
 */
package com.valnetro.biec.Gallery;

public class GalleryStorage {
    public static String imageId[];
    public static String imagePath[];
    public static String imageDescription[];
    public static String eventId[];

    public GalleryStorage(int length) {
        imageId=new String[length];
        imagePath=new String[length];
        imageDescription =new String[length];
        eventId=new String[length];
    }
}
