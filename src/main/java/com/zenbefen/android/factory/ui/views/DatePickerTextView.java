/*
 * The calendar keeps the last date set and also seeds the picker, so the picker opens on the
 * current date until one is set. hasDate stays false until setDate gets a non-null date, which
 * keeps both the text and getDateString empty up to then.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows a date as yyyy-MM-dd; a tap opens the system date picker and shows the date picked.
 */
@SuppressWarnings("AppCompatCustomView")
public class DatePickerTextView extends TextView {

    private static final String FORMAT = "yyyy-MM-dd";

    /**
     * Starts at the current date and time, used only as the picker's first choice while hasDate is
     * false.
     */
    private final Calendar calendar = Calendar.getInstance();
    private boolean hasDate;

    public DatePickerTextView(Context context) {
        this(context, null);
    }

    public DatePickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
    }

    private void pick() {
        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker and Calendar both count months from 0, so the month passes straight
                // through. The time of day stays at the moment of picking.
                picked.set(year, month, dayOfMonth);
                setDate(picked.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void setDate(Date date) {
        if (date == null) {
            return;
        }
        // A null date is ignored above, so an empty view stays empty.
        calendar.setTime(date);
        hasDate = true;
        setText(getDateString());
    }

    /** The date shown as yyyy-MM-dd, or "" before one is set. */
    public String getDateString() {
        // The default locale decides the digits and calendar of the formatted text.
        return hasDate ? new SimpleDateFormat(FORMAT, Locale.getDefault()).format(calendar.getTime()) : "";
    }
}
