/*
 * Holds a subscription's quiz link, brief text, subscribe state and avatar as four strings. Each
 * setter stores its value unchecked, and fields that are never set stay null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SubscribeInfo implements Serializable {
    private String seekhelp_quiz_link;
    private String brief;
    private String is_subscribe;
    private String avatar;

    public void setSeekhelp_quiz_link(String seekhelp_quiz_link) {
        this.seekhelp_quiz_link = seekhelp_quiz_link;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
