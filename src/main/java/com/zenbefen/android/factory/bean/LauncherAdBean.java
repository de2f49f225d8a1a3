/*
 * Holds launcher ad settings as six strings, each filled through its setter. All of them start
 * null, and nothing here parses or validates them. A caller that treats adTime as a number, or
 * is_over and forceShowAdImage as flags, must convert the text and handle null itself.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class LauncherAdBean implements Serializable {
    private String adImg;
    private String adForce;
    /**
     * adTime is kept as text, not a number, so a null or non-numeric value reaches the caller
     * unchanged.
     */
    private String adTime;
    private String is_over;
    private String forceShowAdImage;
    private String adLocalImg;

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public void setAdForce(String adForce) {
        this.adForce = adForce;
    }

    public String getAdTime() {
        return adTime;
    }

    public void setAdTime(String adTime) {
        this.adTime = adTime;
    }

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getForceShowAdImage() {
        return forceShowAdImage;
    }

    public void setForceShowAdImage(String forceShowAdImage) {
        this.forceShowAdImage = forceShowAdImage;
    }

    public String getAdLocalImg() {
        return adLocalImg;
    }

    public void setAdLocalImg(String adLocalImg) {
        this.adLocalImg = adLocalImg;
    }
}
