/*
 * Holds one news item listed on an interactive live page: its title, source, date, image url and
 * duration. It also holds the content-from id, id and module id that identify it, and an out link.
 * Each field is a string behind a plain accessor pair and is stored unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class CompLiveInteractiveNewsBean implements Serializable {
    private String title;
    private String source;
    private String date;
    private String imgUrl;
    /**
     * Text, not a number; an empty string or null is kept as it is.
     */
    private String duration;
    private String contentFromId;
    private String id;
    private String moduleId;
    /**
     * Kept beside the ids; the bean does not choose between opening the out link and opening the
     * item by id.
     */
    private String outlink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getContentFromId() {
        return contentFromId;
    }

    public void setContentFromId(String contentFromId) {
        this.contentFromId = contentFromId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
