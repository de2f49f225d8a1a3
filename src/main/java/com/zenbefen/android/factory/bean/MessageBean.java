/*
 * Holds one message's creation time, title, content, read flag, id, and sender name and id as
 * strings, with a getter and setter for each. is_read is text rather than a boolean, so code that
 * marks or checks a message as read compares strings. create_time is not parsed here.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private String create_time;
    private String title;
    private String content;
    /**
     * A fresh bean has a null is_read, which callers must handle apart from any read or unread
     * value.
     */
    private String is_read;
    private String id;
    private String user_name;
    private String user_id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
