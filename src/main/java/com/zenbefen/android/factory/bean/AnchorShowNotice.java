/*
 * Serializable record of one notice. Only id, activity_id, content and create_time can be read
 * back. user_id, extra, site_id, status, status_text, create_time_text and order_id have setters
 * only.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowNotice implements Serializable {
    /**
     * All fields are Strings and null until set. Default serialization writes every one of them,
     * including those without getters.
     */
    private String id;
    private String activity_id;
    private String user_id;
    private String extra;
    private String content;
    private String site_id;
    /**
     * status and status_text are stored apart and never checked against each other.
     */
    private String status;
    private String status_text;
    /**
     * create_time and create_time_text are separate fields, so the display text is not derived
     * from the raw time here.
     */
    private String create_time;
    private String create_time_text;
    private String order_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time_text(String create_time_text) {
        this.create_time_text = create_time_text;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
