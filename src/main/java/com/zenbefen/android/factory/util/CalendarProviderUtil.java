/*
 * Writes and reads events through CalendarContract. Each add first resolves the app's local
 * calendar with getCalendarId, which looks it up by the package name as account name and by the
 * local account type, and inserts it as a sync adapter when it is absent. The event is then
 * inserted with a 10-minute alert reminder. Queries return the id and description of events not
 * marked deleted, across every calendar the provider exposes. All failures, including a missing
 * permission, are caught and become -1, false or an empty list.
 */
package com.zenbefen.android.factory.util;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.zenbefen.android.calendarprovider.CalendarEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Appointments in the device calendar: events with a reminder, written to the app's own local
 * calendar (made on first use). Without the calendar permission every call fails quietly:
 * adding gives -1, removing false and queries an empty list.
 */
public class CalendarProviderUtil {

    private static final String CALENDAR_NAME = "appointment";
    /**
     * One hour in milliseconds.
     */
    private static final long DEFAULT_DURATION = 60 * 60 * 1000L;
    /**
     * How many minutes before the start the alert fires.
     */
    private static final int REMINDER_MINUTES = 10;

    /**
     * Adds an event of one hour from the start; the id of the new event, or -1.
     */
    public static long addCalendarEventWithReminder(Context context, String title, String description, long startMillis) {
        // For example, a start of 09:00 gives an end of 10:00.
        return addCalendarEventWithReminder(context, title, description, startMillis, startMillis + DEFAULT_DURATION);
    }

    /**
     * Adds an event from start to end with a reminder before it; the id of the new event, or -1.
     */
    public static long addCalendarEventWithReminder(Context context, String title, String description, long startMillis, long endMillis) {
        try {
            long calendarId = getCalendarId(context);
            // -1 here means the app's calendar could be neither found nor created.
            if (calendarId < 0) {
                return -1;
            }
            // An end at or before the start is replaced; for example, an end equal to the start
            // becomes a one-hour event.
            if (endMillis <= startMillis) {
                endMillis = startMillis + DEFAULT_DURATION;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            event.put(CalendarContract.Events.DTEND, endMillis);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The calendar provider rejects an event without a time zone.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return -1;
            }
            long eventId = ContentUris.parseId(eventUri);

            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The result of the reminder insert is not checked, so the event id is returned even
            // when no reminder was stored.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return eventId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Deletes the event; true when a row was deleted.
     */
    public static boolean removeCalendarEvent(Context context, long eventId) {
        // A negative id, such as the -1 from a failed add, returns false without calling the
        // provider.
        if (eventId < 0) {
            return false;
        }
        try {
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            // The queries filter on DELETED=0, so an event marked deleted rather than removed by
            // this call no longer shows up.
            return context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The events with this title, description and start time.
     */
    public static List<CalendarEvent> queryEventsByParams(Context context, String title, String description, long startMillis) {
        String selection = CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DESCRIPTION + "=? AND "
                + CalendarContract.Events.DTSTART + "=?";
        // String.valueOf turns a null title or description into the text "null", which then has to
        // match literally.
        String[] args = {String.valueOf(title), String.valueOf(description), String.valueOf(startMillis)};
        return query(context, selection, args);
    }

    /**
     * All events of the device calendar (not deleted).
     */
    public static List<CalendarEvent> queryEvents(Context context) {
        return query(context, null, null);
    }

    private static List<CalendarEvent> query(Context context, String selection, String[] args) {
        List<CalendarEvent> list = new ArrayList<>();
        // Column 0 is the id and column 1 the description; the loop below reads them by these
        // indexes.
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.DESCRIPTION};
        // For example, with a selection this gives "deleted=0 AND title=? AND description=? AND
        // dtstart=?".
        String where = CalendarContract.Events.DELETED + "=0" + (selection == null ? "" : " AND " + selection);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, where, args, null);
            // A null cursor ends the loop at once and gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                list.add(new CalendarEvent(cursor.getLong(0), cursor.getString(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The id of the app's calendar, made on first use; -1 when it can't be had.
     */
    private static long getCalendarId(Context context) {
        // Exceptions are not caught here; they reach the catch in addCalendarEventWithReminder,
        // which returns -1.
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Looking up by package name and the local account type finds the same calendar on
            // every call instead of creating another.
            cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                    new String[]{context.getPackageName(), CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // No calendar was found, so one owned by the app is created under a local account named
        // after the package.
        Account account = new Account(context.getPackageName(), CalendarContract.ACCOUNT_TYPE_LOCAL);
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account.name);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, account.type);
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.name);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider lets only sync adapters insert calendars, so the uri carries
        // CALLER_IS_SYNCADAPTER with the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account.name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account.type)
                .build();
        Uri created = resolver.insert(uri, values);
        // The id of the new calendar row, or -1 when the insert gave no uri.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
