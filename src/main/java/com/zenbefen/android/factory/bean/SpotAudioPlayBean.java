/*
 * Carries one boolean, play_state, which reads false until setPlay_state changes it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotAudioPlayBean implements Serializable {
    private boolean play_state;

    public boolean isPlay_state() {
        return play_state;
    }

    public void setPlay_state(boolean play_state) {
        this.play_state = play_state;
    }
}
