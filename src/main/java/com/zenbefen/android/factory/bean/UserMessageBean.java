/*
 * Holds one message with its title, time, body, id and read state. read is a primitive boolean
 * that starts false, so a new bean counts as unread until setRead(true) is called; the other
 * fields are strings stored as given.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class UserMessageBean implements Serializable {
    private String title;
    private String time;
    private String detail;
    private boolean read;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
