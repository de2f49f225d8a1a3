package com.zenbefen.android.factory.player.vip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.player.impl.VideoPayListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * Laid over a paid video when its free part is over: the offer to become a VIP and/or to buy the
 * video (with its price), to watch the free part again and, when not logged in, to log in. The
 * taps go to the page's VideoPayListener.
 */
public class BaseVideoPlayerOpenVipLayout extends LinearLayout {

    private VideoPayListener videoPayListener;

    /**
     * @param vipVisible show "become a VIP"
     * @param buyVisible show "buy" with the price fee
     */
    public BaseVideoPlayerOpenVipLayout(Context context, Map<String, String> moduleData, boolean vipVisible,
                                        boolean buyVisible, String fee) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        int buttonColor = ConfigureUtils.getMultiColor(moduleData, "attrs/button_backgroundcolor", "#ff6d4c");

        TextView tip = new TextView(context);
        tip.setText("试看结束，继续观看请");
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(15);
        addView(tip);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(16);
        addView(buttons, buttonsParams);
        if (vipVisible) {
            buttons.addView(button("开通VIP", buttonColor, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPayListener != null) {
                        videoPayListener.vipOnClick();
                    }
                }
            }));
        }
        if (buyVisible) {
            String text = TextUtils.isEmpty(fee) ? "购买本片" : "购买本片 ¥" + fee;
            buttons.addView(button(text, buttonColor, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPayListener != null) {
                        videoPayListener.movieOnClick();
                    }
                }
            }));
        }
        LinearLayout links = new LinearLayout(context);
        links.setOrientation(HORIZONTAL);
        links.setGravity(Gravity.CENTER);
        LayoutParams linksParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linksParams.topMargin = dp(14);
        addView(links, linksParams);
        links.addView(link("重新试看", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPayListener != null) {
                    videoPayListener.replayClick();
                }
            }
        }));
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            links.addView(link("已购买？去登录", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoPayListener != null) {
                        videoPayListener.goLoginOnClick();
                    }
                }
            }));
        }
    }

    private TextView link(String text, OnClickListener listener) {
        TextView link = new TextView(getContext());
        link.setText(text);
        link.setTextColor(0xFFDDDDDD);
        link.setTextSize(13);
        link.setPadding(dp(10), dp(4), dp(10), dp(4));
        link.setOnClickListener(listener);
        return link;
    }

    public void setVideoPayListener(VideoPayListener videoPayListener) {
        this.videoPayListener = videoPayListener;
    }

    private TextView button(String text, int color, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(18), dp(8), dp(18), dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(18));
        button.setBackground(bg);
        button.setOnClickListener(listener);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = dp(8);
        button.setLayoutParams(lp);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
