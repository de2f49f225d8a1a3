/*
 * Snapshot of one playback for the play listener: duration and current position in milliseconds,
 * plus a title, which the player fills with the playing address. Duration and position stay 0
 * until the player is prepared.
 */
package com.zenbefen.android.factory.aliplayer.bean;

import java.io.Serializable;

public class HgAliPlayerInfo implements Serializable {
    private int duration;
    private int currentPosition;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
