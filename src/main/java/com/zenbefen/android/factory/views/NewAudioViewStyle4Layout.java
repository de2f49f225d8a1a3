/*
 * Colors the shared news audio bar with the app's main color through the base class's applyStyle
 * hook, so the bar follows whatever Variable.MAIN_COLOR holds when the hook runs; the play, name
 * and time labels are all plain white.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * News audio bar of audio style 2: a bar in the app's main color with white text.
 */
public class NewAudioViewStyle4Layout extends NewAudioViewLayout {

    public NewAudioViewStyle4Layout(Context context, SharedPreferenceService sharedPreferenceService, String newsId) {
        super(context, sharedPreferenceService, newsId);
    }

    @Override
    protected void applyStyle() {
        background.setColor(Variable.MAIN_COLOR);
        playView.setTextColor(Color.WHITE);
        nameView.setTextColor(Color.WHITE);
        timeView.setTextColor(Color.WHITE);
    }
}
