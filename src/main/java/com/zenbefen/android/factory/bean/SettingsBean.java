/*
 * Each instance pairs a request url with the raw response text in data and the moment it was
 * saved, held as a string.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A cached server response, stored by FinalDb (Util.save / Util.find). Util.save looks up the
 * fields data, url and save_time and their setters by reflection on this class itself, so they must
 * stay declared here. id is the table key.
 */
public class SettingsBean implements Serializable {
    private int id;
    /**
     * Holds the raw response as stored; this class does not parse or validate it.
     */
    private String data;
    private String url;
    /**
     * Kept as a string, so any comparison of save times needs the caller to parse it first.
     */
    private String save_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }
}
