/*
 * Three no-argument callbacks, one for each change of the speaking state.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Follows the reading aloud of a text.
 */
public interface IBaiduSpeechListener {
    void start();

    void pause();

    void resume();
}
