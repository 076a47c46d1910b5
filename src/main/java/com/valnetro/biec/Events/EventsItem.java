/*
 * Holds one event's values as strings, filled one field at a time through setters. Only the name,
 * logo, start date and end date have getters; the id, description and site link can be set but not
 * read back here.
 */
package com.valnetro.biec.Events;

/**
 * One event of the events list.
 */
public class EventsItem {
    private String eventId;
    private String eventName;
    private String eventLogo;
    private String aboutEvent;
    /**
     * The dates are kept as raw strings. The adapters' convertDate turns a value like 2017-03-05
     * 10:00:00 into 05 March 2017 for display.
     */
    private String eventStartDate;
    private String eventEndDate;
    private String eventSitelink;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventLogo() {
        return eventLogo;
    }

    public void setEventLogo(String eventLogo) {
        this.eventLogo = eventLogo;
    }

    public void setAboutEvent(String aboutEvent) {
        this.aboutEvent = aboutEvent;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public void setEventSitelink(String eventSitelink) {
        this.eventSitelink = eventSitelink;
    }
}
