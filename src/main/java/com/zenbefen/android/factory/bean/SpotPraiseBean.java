/*
 * Records one praise as three strings plus an int id, and only the id can be read back.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A praise the user gave to a live-report item, stored by FinalDb; id is the table key.
 */
public class SpotPraiseBean implements Serializable {
    private String sign;
    private String contentId;
    private String userId;
    /**
     * A primitive int, so it reads 0 until setId runs, where the string fields read null.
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
