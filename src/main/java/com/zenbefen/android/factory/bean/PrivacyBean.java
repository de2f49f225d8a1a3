/*
 * Holds a privacy or about text as plain strings: an about field, a content body and a title, each
 * with a getter and a setter, plus updated_at, which is written through its setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class PrivacyBean implements Serializable {
    private String about;
    private String content;
    private String title;
    /**
     * Kept as text exactly as received; no date parsing happens here.
     */
    private String updated_at;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
