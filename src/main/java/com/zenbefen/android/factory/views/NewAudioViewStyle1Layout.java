/*
 * Gives the shared news audio bar its light look by overriding the base class's applyStyle hook:
 * the inherited background drawable is filled white with a thin grey outline, the play and name
 * labels are dark, and the time label is a lighter grey.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * News audio bar of audio style 0: a white bar with a grey outline (the default).
 */
public class NewAudioViewStyle1Layout extends NewAudioViewLayout {

    public NewAudioViewStyle1Layout(Context context, SharedPreferenceService sharedPreferenceService, String newsId) {
        super(context, sharedPreferenceService, newsId);
    }

    @Override
    protected void applyStyle() {
        background.setColor(Color.WHITE);
        // The stroke width is 1 pixel, not dp, so the outline stays one pixel thick at every
        // screen density.
        background.setStroke(1, Color.parseColor("#dddddd"));
        playView.setTextColor(Color.parseColor("#333333"));
        nameView.setTextColor(Color.parseColor("#333333"));
        timeView.setTextColor(Color.parseColor("#999999"));
    }
}
