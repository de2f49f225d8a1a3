// Stand-in for the codbking wheel's DatePickDialog: a dialog with number wheels (android.widget.NumberPicker)
// for year, month, day and, for TYPE_YMDHM, hour and minute, starting at the current time. Not the library's code.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.util.Calendar;
import java.util.Date;

public class DatePickDialog extends Dialog {
    private final Calendar calendar = Calendar.getInstance();
    private int yearLimit = 10;
    private DateType type = DateType.TYPE_YMD;
    private CharSequence title = "";
    private OnSureLisener sureListener;
    private OnChangeLisener changeListener;

    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker minute;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** @param limit how many years before and after the current one can be picked */
    public void setYearLimt(int limit) {
        yearLimit = limit;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        sureListener = listener;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        changeListener = listener;
    }

    @Override
    public void show() {
        setContentView(buildContent());
        super.show();
    }

    private LinearLayout buildContent() {
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int thisYear = calendar.get(Calendar.YEAR);
        year = wheel(wheels, thisYear - yearLimit, thisYear + yearLimit, thisYear);
        month = wheel(wheels, 1, 12, calendar.get(Calendar.MONTH) + 1);
        day = wheel(wheels, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        hour = null;
        minute = null;
        if (type == DateType.TYPE_YMDHM) {
            hour = wheel(wheels, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
            minute = wheel(wheels, 0, 59, calendar.get(Calendar.MINUTE));
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (sureListener != null) {
                sureListener.onSure(selectedDate());
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        return root;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener((p, oldVal, newVal) -> onWheelChanged());
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void onWheelChanged() {
        // keep the day within the picked month
        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.clear();
        firstOfMonth.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (changeListener != null) {
            changeListener.onChanged(selectedDate());
        }
    }

    private Date selectedDate() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue());
        return picked.getTime();
    }
}
