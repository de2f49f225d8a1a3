/*
 * Two no-argument callbacks the audio layout calls when its back or share control is used.
 */
package com.zenbefen.android.factory.util;

/**
 * The back and share buttons of the audio player shown at the top of a detail page.
 */
public interface VideoDetailAudioLayoutListener {
    void audioBack();

    void audioShare();
}
