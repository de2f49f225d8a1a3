/*
 * Serializable ad record with seven String fields. Only link, type and imgUrl can be read back;
 * id, title, brief and duration have setters only.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowAdBean implements Serializable {
    /**
     * Fields without getters are still written by default Java serialization, because none of them
     * is transient.
     */
    private String id;
    private String title;
    private String brief;
    private String link;
    private String type;
    private String imgUrl;
    private String duration;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
