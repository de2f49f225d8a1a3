/*
 * Replaces only the folded view. initFloatView builds a rounded pill holding a 40 dp cover and a
 * status label, and still assigns floatCover, so the parent's updateByData loads the cover into
 * it. updatePlayState first runs the parent's update of the panel's play button, then updates the
 * pill's label.
 */
package com.zenbefen.android.factory.baiduspeech.services;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The default read-aloud window: like ReadNewsView, but folded it is a dark pill with the
 * round cover and whether it is reading or paused.
 */
public class ReadNewsView1 extends ReadNewsView {

    private TextView stateView;

    public ReadNewsView1(Context context) {
        super(context);
    }

    @Override
    public View initFloatView() {
        LinearLayout pill = new LinearLayout(mContext);
        pill.setGravity(Gravity.CENTER_VERTICAL);
        pill.setPadding(dp(4), dp(4), dp(12), dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC222222);
        // A 24 dp radius on a pill 48 dp tall (a 40 dp cover plus 4 dp of padding above and below)
        // makes both ends fully round.
        bg.setCornerRadius(dp(24));
        pill.setBackground(bg);
        floatCover = cover(40);
        pill.addView(floatCover);
        stateView = text(13, 0xFFFFFFFF);
        stateView.setText("正在朗读");
        stateView.setPadding(dp(8), 0, 0, 0);
        pill.addView(stateView);
        return pill;
    }

    @Override
    public void updatePlayState(int state) {
        super.updatePlayState(state);
        if (stateView != null) {
            stateView.setText(state == 0 ? "正在朗读" : "已暂停");
        }
    }
}
