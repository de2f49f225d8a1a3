/*
 * Two static helpers that keep no state, each forwarding to a single call: FloatViewUtil for the
 * floating window and NewsReadManager for reading aloud.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.content.Context;

import com.zenbefen.android.factory.util.NewsReadManager;

/**
 * Stops the other sound sources before a video plays: the audio of the floating media window
 * and the news read aloud by the speech service.
 */
public class MediaOpenFloat {

    /**
     * Closes the floating media window and stops its audio.
     */
    public static void closeFloatView(Context context) {
        FloatViewUtil.closeFloatViewAndSerivce(context);
    }

    /**
     * Stops reading news aloud.
     */
    public static void stopBaiDuSpeechService(Context context) {
        // The context is not used here; NewsReadManager.stop takes no arguments.
        NewsReadManager.stop();
    }
}
