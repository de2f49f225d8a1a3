/*
 * Holds a player's duration and current position in whole seconds; TencentLivePlayerImpl
 * overwrites both on every play event and passes this same object to listeners.
 */
package com.zenbefen.android.factory.comptencentplayer.bean;

import java.io.Serializable;

public class TencentLivePlayInfo implements Serializable {
    private int duration;
    private int currentPosition;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
