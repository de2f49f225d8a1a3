/*
 * Gives the shared news audio bar its dark look through the base class's applyStyle hook: the
 * inherited background is filled dark grey, and the play, name and time labels are recolored
 * light, with the time label a little dimmer.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;

import com.zenbefen.android.util.SharedPreferenceService;

/**
 * News audio bar of audio style 1: a dark bar with white text.
 */
public class NewAudioViewStyle2Layout extends NewAudioViewLayout {

    public NewAudioViewStyle2Layout(Context context, SharedPreferenceService sharedPreferenceService, String newsId) {
        super(context, sharedPreferenceService, newsId);
    }

    @Override
    protected void applyStyle() {
        background.setColor(Color.parseColor("#333333"));
        playView.setTextColor(Color.parseColor("#ffffff"));
        nameView.setTextColor(Color.parseColor("#ffffff"));
        timeView.setTextColor(Color.parseColor("#cccccc"));
    }
}
