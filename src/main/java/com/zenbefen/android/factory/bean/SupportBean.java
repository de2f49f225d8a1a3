/*
 * Records one support as four strings plus an int id; contentId and id are the only values that
 * can be read back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A "support" (like) the user gave to a comment or content, stored by FinalDb so that it shows as
 * given; login tells a logged-in user's record from a guest's. id is the table key.
 */
public class SupportBean implements Serializable {
    private String contentId;
    private String sign;
    private String userId;
    private String login;
    /**
     * A primitive int, so it reads 0 until setId runs, where the string fields read null.
     */
    private int id;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
