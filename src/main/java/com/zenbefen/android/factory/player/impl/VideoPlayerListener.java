package com.zenbefen.android.factory.player.impl;

/**
 * Events of a player engine (system, Ali, Tencent ...) reported to the player view. The type
 * names the engine ("NORMAL", "ALI", "TENCENT"); what and extra are the engine's own codes.
 */
public interface VideoPlayerListener {

    /** The source is ready to play. */
    void prepared();

    /** Buffering progress, as the engine reports it (percent or buffered position). */
    void buffered(String type, int buffered);

    /** The video played to its end. */
    void completed();

    /** A seek has finished. */
    void seekCompleted();

    void info(String type, int what, int extra);

    void error(String type, int what, int extra);

    /** The engine was closed. */
    void close();

    /** The size of the video frames, once known. */
    void getVideoSize(int width, int height);
}
