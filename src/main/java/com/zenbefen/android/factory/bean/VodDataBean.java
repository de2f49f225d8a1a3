/*
 * Keeps one like record as plain fields; only id can be read back, while sign, contentId and
 * userId have setters alone, so they must be set before the record is stored.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A like the user gave to a VOD comment, stored by FinalDb; id is the table key.
 */
public class VodDataBean implements Serializable {
    private String sign;
    private String contentId;
    private String userId;
    /**
     * Starts at 0 until setId is called or the record is loaded.
     */
    private int id;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
