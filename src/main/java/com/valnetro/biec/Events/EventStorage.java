/*
 * Holds the parsed events as seven parallel static arrays in which index i of each array describes
 * the same event; constructing an instance reallocates all seven at the given size, dropping
 * earlier contents.
 */
package com.valnetro.biec.Events;

public class EventStorage {
    public static String[] aboutEvent;
    public static String[] eventEndDate;
    public static String[] eventId;
    public static String[] eventLogo;
    public static String[] eventName;
    public static String[] eventSitelink;
    public static String[] eventStartDate;

    public EventStorage(int size) {
        eventId = new String[size];
        eventName = new String[size];
        eventLogo = new String[size];
        aboutEvent = new String[size];
        eventStartDate = new String[size];
        eventEndDate = new String[size];
        eventSitelink = new String[size];
    }
}
