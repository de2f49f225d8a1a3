/*
 * Data holder for one saved mp3 record. The setters store what they are given and the getters hand
 * it back with no checks, so unset strings stay null and id stays 0 until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A read-aloud mp3 saved on the device, stored by FinalDb; id is the table key.
 */
public class NewsMp3Bean implements Serializable {
    private String cid;
    private String news_title;
    private String image_path;
    /**
     * Holds the file path exactly as the caller gave it; this class does not check that the file
     * exists.
     */
    private String news_mp3_path;
    /**
     * Declared last but still the key, because FinalDb picks the key by the name id, not by field
     * position.
     */
    private int id;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getNews_mp3_path() {
        return news_mp3_path;
    }

    public void setNews_mp3_path(String news_mp3_path) {
        this.news_mp3_path = news_mp3_path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
