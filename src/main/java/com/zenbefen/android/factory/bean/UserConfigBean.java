/*
 * Holds one user-related setting: a type, an opened state, hint texts for the member name and
 * password, a url and a text. Every value, the opened state included, is a string with a plain
 * getter and setter. Deciding what opened means happens in the caller, and an unset field reads
 * back null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class UserConfigBean implements Serializable {
    private String type;
    private String opened;
    private String member_name_hint;
    private String password_hint;
    private String url;
    private String text;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getMember_name_hint() {
        return member_name_hint;
    }

    public void setMember_name_hint(String member_name_hint) {
        this.member_name_hint = member_name_hint;
    }

    public String getPassword_hint() {
        return password_hint;
    }

    public void setPassword_hint(String password_hint) {
        this.password_hint = password_hint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
