/*
 * Shows a birthday picker as three NumberPicker wheels: year, month and day. Under the titled
 * wheels sit cancel and OK rows. Each wheel holds an index from 0, and its formatter shows the
 * real number. Changing the year or the month recomputes how many days the day wheel has. setTime
 * places the wheels in an order that keeps the day valid, and OK hands the raw indexes to the
 * listener before asking it to finish.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

import java.util.Calendar;

/**
 * Dialog content for choosing a birthday with three wheels. The wheels work with indexes: the
 * year counted from 1930, the month and the day from 0; OK reports the three indexes as strings.
 */
public class BirthDataView extends LinearLayout {

    /**
     * Year index 0 stands for this year, and the other year indexes count up from it.
     */
    private static final int FIRST_YEAR = 1930;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateSelectListener listener;

    public BirthDataView(Context context, String title) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(SelectSexView.DialogRows.title(context, title));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int lastYear = Calendar.getInstance().get(Calendar.YEAR);
        // Indexes run from 0 to (current year − 1930), so the last entry shows the current year.
        yearPicker = picker(context, lastYear - FIRST_YEAR, FIRST_YEAR, "年");
        // Indexes 0..11 display 1..12 and match Calendar's 0-based month numbers, which
        // updateDayRange relies on.
        monthPicker = picker(context, 11, 1, "月");
        // The day wheel starts with 31 entries until updateDayRange narrows it.
        dayPicker = picker(context, 30, 1, "日");
        wheels.addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.3f));
        wheels.addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        // The year is watched as well as the month, because February's length depends on the year.
        yearPicker.setOnValueChangedListener(dayRange);
        monthPicker.setOnValueChangedListener(dayRange);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        TextView cancel = SelectSexView.DialogRows.option(context, "取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        TextView ok = SelectSexView.DialogRows.option(context, "确定");
        buttons.addView(cancel, new LayoutParams(0, SizeUtils.dp2px(48), 1f));
        buttons.addView(ok, new LayoutParams(0, SizeUtils.dp2px(48), 1f));
        addView(SelectSexView.DialogRows.divider(context));
        addView(buttons);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel only asks the listener to finish; with no listener set, neither
                    // button does anything.
                    listener.goFinish();
                }
            }
        });
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // These are wheel indexes, not calendar values: index 0 of the year wheel
                    // means 1930 and index 0 of the month means January.
                    listener.onDateSelect(String.valueOf(yearPicker.getValue()),
                            String.valueOf(monthPicker.getValue()), String.valueOf(dayPicker.getValue()));
                    listener.goFinish();
                }
            }
        });
    }

    /**
     * A wheel of indexes 0..max showing first + index with the unit.
     */
    private static NumberPicker picker(Context context, int max, final int first, final String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the wheel's text field from taking focus and opening the
        // keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Displays the offset value with its unit, e.g. first=1930, value=5 shows "1935年".
                return (first + value) + unit;
            }
        });
        return picker;
    }

    /**
     * The day wheel has as many days as the chosen month.
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set so that Calendar does not roll over into the next month while computing its
        // length.
        calendar.set(FIRST_YEAR + yearPicker.getValue(), monthPicker.getValue(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day count becomes a max index, e.g. a 29-day February gives indexes 0..28.
        dayPicker.setMaxValue(days - 1);
    }

    /**
     * Turns the wheels to the given indexes; out of range indexes are clamped.
     */
    public void setTime(int yearIndex, int monthIndex, int dayIndex) {
        // The year and month are set first and updateDayRange runs before the day is clamped, so
        // the day is checked against the chosen month's real length.
        yearPicker.setValue(clamp(yearIndex, yearPicker.getMaxValue()));
        monthPicker.setValue(clamp(monthIndex, monthPicker.getMaxValue()));
        updateDayRange();
        dayPicker.setValue(clamp(dayIndex, dayPicker.getMaxValue()));
    }

    private static int clamp(int value, int max) {
        // Keeps a value in the range 0..max, e.g. clamp(-3, 11) gives 0 and clamp(40, 30) gives
        // 30.
        return Math.max(0, Math.min(value, max));
    }

    /**
     * Whether the wheels wrap around from their last to their first value.
     */
    public void setCyclic(boolean cyclic) {
        // Applied to all three wheels, so they always wrap the same way.
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        /**
         * The indexes of the chosen year (from 1930), month and day (from 0).
         */
        void onDateSelect(String year, String month, String day);

        void goFinish();
    }
}
