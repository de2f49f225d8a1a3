/*
 * Keeps the current member's shop login data as four strings (an access token, a cookie key and
 * value, and an open user id) plus an int key for the table row. Accessors store and return values
 * unchanged, with no checks, so an unset field is null and an unset id is 0. The token and cookie
 * values are held as plain strings in this object and written as they are whenever it is
 * serialized.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The Youzan shop login of the current member, stored by FinalDb and cleared on logout; id is the
 * table key.
 */
public class YouZanBean implements Serializable {
    /**
     * Returned exactly as stored; nothing here checks whether it is empty or when it expires.
     */
    private String youzan_access_token;
    /**
     * The cookie key and value are set separately, so callers must set both for them to form a
     * pair.
     */
    private String youzan_cookie_key;
    private String youzan_cookie_value;
    private String youzan_open_user_id;
    /**
     * Defaults to 0 until setId is called or the row is loaded.
     */
    private int id;

    public String getYouzan_access_token() {
        return youzan_access_token;
    }

    public void setYouzan_access_token(String youzan_access_token) {
        this.youzan_access_token = youzan_access_token;
    }

    public String getYouzan_cookie_key() {
        return youzan_cookie_key;
    }

    public void setYouzan_cookie_key(String youzan_cookie_key) {
        this.youzan_cookie_key = youzan_cookie_key;
    }

    public String getYouzan_cookie_value() {
        return youzan_cookie_value;
    }

    public void setYouzan_cookie_value(String youzan_cookie_value) {
        this.youzan_cookie_value = youzan_cookie_value;
    }

    public String getYouzan_open_user_id() {
        return youzan_open_user_id;
    }

    public void setYouzan_open_user_id(String youzan_open_user_id) {
        this.youzan_open_user_id = youzan_open_user_id;
    }

    /**
     * Overwrites the key with no check, so two beans given the same id share one row key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
