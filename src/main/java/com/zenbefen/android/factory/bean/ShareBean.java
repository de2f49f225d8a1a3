/*
 * Carries what a share needs: a title, brief, picture and content_url, plus miniprogram_username,
 * miniprogram_path and smallprogram_pic values, all strings with plain getters and setters that
 * store and return values unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    /**
     * Stored verbatim; nothing checks that it is a well-formed URL.
     */
    private String content_url;
    /**
     * This value, miniprogram_path and smallprogram_pic are three separate strings. Nothing here
     * keeps them consistent, so each must be set on its own.
     */
    private String miniprogram_username;
    private String title;
    private String brief;
    /**
     * Independent of smallprogram_pic: setting one does not fill the other.
     */
    private String indexpic;
    private String miniprogram_path;
    private String smallprogram_pic;

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getMiniprogram_username() {
        return miniprogram_username;
    }

    public void setMiniprogram_username(String miniprogram_username) {
        this.miniprogram_username = miniprogram_username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getMiniprogram_path() {
        return miniprogram_path;
    }

    public void setMiniprogram_path(String miniprogram_path) {
        this.miniprogram_path = miniprogram_path;
    }

    public String getSmallprogram_pic() {
        return smallprogram_pic;
    }

    public void setSmallprogram_pic(String smallprogram_pic) {
        this.smallprogram_pic = smallprogram_pic;
    }
}
