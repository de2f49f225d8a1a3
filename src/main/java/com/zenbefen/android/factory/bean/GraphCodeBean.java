/*
 * Serializable pair of strings, session_id and img, set and read through plain accessors with no
 * checks, so either may be null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class GraphCodeBean implements Serializable {
    private String session_id;
    private String img;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
