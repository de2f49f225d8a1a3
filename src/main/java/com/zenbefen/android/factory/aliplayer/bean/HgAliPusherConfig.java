/*
 * Holds push settings: orientation, mirror, audio, a pause image, a beauty switch and three beauty
 * levels. It has setters only, so these values cannot be read back through this class. It is
 * Serializable, so the whole object can be written to a stream.
 */
package com.zenbefen.android.factory.aliplayer.bean;

import java.io.Serializable;

public class HgAliPusherConfig implements Serializable {
    private boolean landscape;
    private boolean mirror;
    private boolean audio;
    private String pushPauseImg;
    private boolean beautyON;
    private int buffingLevel;
    private int whitenLevel;
    private int ruddyLevel;

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setPushPauseImg(String pushPauseImg) {
        this.pushPauseImg = pushPauseImg;
    }

    public void setBeautyON(boolean beautyON) {
        this.beautyON = beautyON;
    }

    public void setBuffingLevel(int buffingLevel) {
        this.buffingLevel = buffingLevel;
    }

    public void setWhitenLevel(int whitenLevel) {
        this.whitenLevel = whitenLevel;
    }

    public void setRuddyLevel(int ruddyLevel) {
        this.ruddyLevel = ruddyLevel;
    }
}
