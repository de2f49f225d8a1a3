/*
 * Lets statistics code read the position, frame rate and bitrate from whichever player implements
 * it.
 */
package com.zenbefen.android.factory.util;

/**
 * What a video player tells the play statistics about the video being played.
 */
public interface GetVideoInfoListener {
    /**
     * The play position in seconds.
     */
    double getPosition();

    int getFramesPerSecond();

    int getBitrate();
}
