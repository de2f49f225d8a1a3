/*
 * Carries one member's profile data: counts, a reporter marker, an avatar, a group name and a nick
 * name. Every value except the avatar is a String, the counts included, so nothing here parses or
 * checks them, and unset fields stay null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotMemberInfoBean implements Serializable {
    private String topic_num;
    private String thread_num;
    private String comment_num;
    private String is_reporter;
    /**
     * ImageData must itself be Serializable for a bean with a non-null avatar to serialize;
     * otherwise writing it throws NotSerializableException.
     */
    private ImageData avatar;
    private String digital;
    private String groupname;
    private String nick_name;

    public void setTopic_num(String topic_num) {
        this.topic_num = topic_num;
    }

    public void setThread_num(String thread_num) {
        this.thread_num = thread_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setIs_reporter(String is_reporter) {
        this.is_reporter = is_reporter;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public void setDigital(String digital) {
        this.digital = digital;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
