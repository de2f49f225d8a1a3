/*
 * Holds one hint tied to a topic: who posted it, its content, when it was created and expires, and
 * its duration, all as strings. Only id, user_name, content and duration are readable here; the
 * rest are stored through setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotHintBean implements Serializable {
    private String id;
    private String topic_id;
    private String user_id;
    private String user_name;
    private String content;
    private String create_time;
    private String expire_time;
    /**
     * duration is raw text with no unit stated here; turning it into a delay means parsing it,
     * which fails on null or non-numeric values.
     */
    private String duration;
    private String site_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }
}
