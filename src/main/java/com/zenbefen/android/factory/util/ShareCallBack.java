/*
 * Builds toast texts for check-in and credit results and shows them in a custom centred toast. The
 * three showScoreAnimofCenterText overloads only decide the text, or whether anything is shown at
 * all. All of them end in show, which styles a TextView, starts its grow-and-fade animation and
 * hands the view to a Toast.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The credit notice in the middle of the screen after check-in, sharing, commenting and the like.
 */
public class ShareCallBack {

    /**
     * The check-in result: "签到成功 +score unit", or the failure.
     */
    public static void showScoreAnimofCenterText(Context context, String score, String unit, boolean success) {
        // No lasted count is passed, so the text never has the consecutive-days line.
        showScoreAnimofCenterText(context, score, "", unit, Toast.LENGTH_SHORT, success);
    }

    /**
     * Shows text (the credit copywriting of the server, e.g. "评论成功 积分+2") followed by unit;
     * duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
     */
    public static void showScoreAnimofCenterText(Context context, String text, String unit, int duration, boolean success) {
        // Unlike the check-in overloads, a failure here shows nothing at all.
        if (!success || TextUtils.isEmpty(text)) {
            return;
        }
        show(context, text + (TextUtils.isEmpty(unit) ? "" : unit), duration);
    }

    /**
     * The check-in result with the number of days signed in one after another (lasted).
     */
    public static void showScoreAnimofCenterText(Context context, String score, String lasted, String unit,
                                                 int duration, boolean success) {
        if (!success) {
            show(context, "签到失败", duration);
            return;
        }
        // Example: score "5", unit "积分" and lasted "3" give "签到成功 +5积分" with a second line
        // "已连续签到3天". A score of "0" or an empty score drops the plus part.
        StringBuilder sb = new StringBuilder("签到成功");
        if (!TextUtils.isEmpty(score) && !TextUtils.equals("0", score)) {
            sb.append(" +").append(score);
            if (!TextUtils.isEmpty(unit)) {
                sb.append(unit);
            }
        }
        if (!TextUtils.isEmpty(lasted) && !TextUtils.equals("0", lasted)) {
            sb.append("\n已连续签到").append(lasted).append("天");
        }
        show(context, sb.toString(), duration);
    }

    @SuppressWarnings("deprecation")
    private static void show(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        // The application context is used for the views and the toast, so they keep no reference
        // to an activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        float density = app.getResources().getDisplayMetrics().density;
        TextView view = new TextView(app);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // Padding is 24 by 14 dp converted to pixels, e.g. 48 by 28 px at density 2.
        int padH = (int) (24 * density), padV = (int) (14 * density);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        view.setBackground(bg);

        // The set shares one interpolator and runs a scale from 60% about the view's centre
        // together with a fade-in, both over 300 ms.
        AnimationSet anim = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.addAnimation(scale);
        anim.addAnimation(new AlphaAnimation(0f, 1f));
        anim.setDuration(300);
        view.startAnimation(anim);

        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Any duration other than LENGTH_LONG falls back to LENGTH_SHORT.
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
