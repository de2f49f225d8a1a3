/*
 * Carries a check result as plain strings: ispay and stream alongside display values (image,
 * buttntext, bgcolor, message_title, message) and payapi. Every value is stored as given and none
 * is parsed or validated, and payapi has a setter but no getter in this class.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotCheckPayBean implements Serializable {
    /**
     * ispay is a String, not a boolean, so a null value and any unexpected text both fail an
     * equals test against a literal.
     */
    private String ispay;
    private String stream;
    private String image;
    private String buttntext;
    /**
     * bgcolor is raw text; if passed to Color.parseColor, an empty or unknown value throws
     * IllegalArgumentException.
     */
    private String bgcolor;
    private String message_title;
    private String message;
    private String payapi;

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getButtntext() {
        return buttntext;
    }

    public void setButtntext(String buttntext) {
        this.buttntext = buttntext;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPayapi(String payapi) {
        this.payapi = payapi;
    }
}
