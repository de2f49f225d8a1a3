/*
 * Builds a bottom popup with a brightness slider and a night-mode switch. The slider sets
 * screenBrightness in the Activity's window attributes, which leaves the system setting untouched
 * and lasts only as long as that window. show reads the current window brightness and the stored
 * night flag each time, before showing. Turning the switch stores the flag in the database and in
 * the shared preferences under "myStyleUrl" and tells the callback. The popup does anything only
 * when it is built with an Activity context.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * The reading panel of the web article screens: the brightness of this screen (its window only)
 * and the night mode of the article.
 */
public class BrightnessPopWindow extends PopupWindow {

    private final Context mContext;
    private final INewsDetailCallBack mCallBack;
    private final SeekBar mSeekBar;
    private final Switch mNight;

    public BrightnessPopWindow(Context context, INewsDetailCallBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * density);
        panel.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("亮度");
        title.setTextColor(0xFF333333);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        panel.addView(title);

        mSeekBar = new SeekBar(context);
        // The 0 to 100 progress is read as a percentage of full brightness.
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the brightness, so setProgress in show doesn't
                // write the window attributes.
                if (fromUser) {
                    setBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.addView(mSeekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mNight = new Switch(context);
        mNight.setText("夜间模式");
        mNight.setTextColor(0xFF333333);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (12 * density);
        panel.addView(mNight, lp);

        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key closes the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        // Nothing is shown without an Activity or while it is finishing, since the popup is
        // attached to that Activity's window.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        Activity activity = (Activity) mContext;
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system setting, so the slider
        // starts at 50; for example, 0.8 shows 80.
        mSeekBar.setProgress(brightness < 0 ? 50 : (int) (brightness * 100));
        DBDetailBean style = Util.find(Util.getFinalDb(), DBDetailBean.class, "myStyleUrl");
        // The listener is removed before setChecked, so restoring the stored state neither writes
        // it back nor calls changeStyle.
        mNight.setOnCheckedChangeListener(null);
        // A stored data value of "1" means night; a missing record means day.
        mNight.setChecked(style != null && "1".equals(style.getData()));
        mNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isNight) {
                Util.save(Util.getFinalDb(), DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
                SharedPreferenceService.getInstance(mContext).put("myStyleUrl", isNight ? 1 : 0);
                if (mCallBack != null) {
                    mCallBack.changeStyle(isNight, true);
                }
            }
        });
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void setBrightness(int percent) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Clamped to at least 0.02, so a drag to 0 never blacks out the screen; for example, 0
        // gives 0.02 and 60 gives 0.6.
        lp.screenBrightness = Math.max(0.02f, percent / 100f);
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
