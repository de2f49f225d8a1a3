/*
 * Immutable value that pairs a calendar event's id with its description; both are set once in the
 * constructor and are only read afterwards.
 */
package com.zenbefen.android.calendarprovider;

/**
 * One event of the device calendar, as read back by CalendarProviderUtil.
 */
public class CalendarEvent {

    private final long id;
    private final String description;

    public CalendarEvent(long id, String description) {
        this.id = id;
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
