/*
 * A PopupWindow at the bottom of the screen with a label and a SeekBar whose steps, 0 to
 * SIZE_NAMES.length - 1, are the font sizes. The label follows the thumb while it moves. The size
 * is stored through X5FontPopWindow.saveFontSize and passed to the callback only when the user
 * lets go. show clamps the given size, sets the bar and opens the panel over the activity.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;

/**
 * The font size panel of the web article screens as a slider with four steps (sizes 0 to 3).
 */
public class X5FontPopWindowStyle2 extends PopupWindow {

    private final Context mContext;
    private final INewsDetailCallBack mCallBack;
    private final SeekBar mSeekBar;
    private final TextView mValue;

    public X5FontPopWindowStyle2(Context context, INewsDetailCallBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 16dp in pixels, e.g. 48 at density 3.
        int pad = (int) (16 * density);
        panel.setPadding(pad, pad, pad, pad);
        mValue = new TextView(context);
        mValue.setTextColor(0xFF333333);
        mValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        panel.addView(mValue);
        mSeekBar = new SeekBar(context);
        // The maximum is length - 1, so progress indexes SIZE_NAMES directly: 0 to 3 with four
        // names.
        mSeekBar.setMax(FontPopWindow.SIZE_NAMES.length - 1);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for setProgress from show, keeping the label in step with the bar.
                showValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Read only on release, so a drag from 0 to 3 stores and reports just 3.
                int size = seekBar.getProgress();
                X5FontPopWindow.saveFontSize(mContext, size);
                if (mCallBack != null) {
                    mCallBack.setFontSize(size);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12dp between the label and the bar.
        lp.topMargin = (int) (12 * density);
        panel.addView(mSeekBar, lp);
        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(int fontSize) {
        // Clamped so showValue stays inside SIZE_NAMES: with four names -1 becomes 0 and 7 becomes
        // 3.
        int size = Math.max(0, Math.min(FontPopWindow.SIZE_NAMES.length - 1, fontSize));
        // SeekBar calls onProgressChanged only when the value changes, so showValue is called
        // below for an unchanged size.
        mSeekBar.setProgress(size);
        showValue(size);
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void showValue(int size) {
        // The label text followed by the name at index size; callers keep size within SIZE_NAMES.
        mValue.setText("字体大小：" + FontPopWindow.SIZE_NAMES[size]);
    }
}
