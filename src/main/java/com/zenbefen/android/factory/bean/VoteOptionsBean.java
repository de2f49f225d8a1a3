/*
 * Holds one vote option's text, media and count as a serializable object that VoteBean keeps in
 * its option lists. Every accessor stores or returns its value unchanged, with no checks, copies
 * or defaults beyond Java's own: 0 for total and null for every other field.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One option of a vote with its media and vote count.
 */
public class VoteOptionsBean implements Serializable {
    /**
     * An int defaulting to 0; nothing here keeps it from going negative or ties it to any other
     * count.
     */
    private int total;
    private String id;
    private String title;
    private String describes;
    /**
     * pictureInfo and p_imgInfo are two separate strings, and setting one leaves the other
     * untouched.
     */
    private String pictureInfo;
    /**
     * The list is kept by reference, so later changes to the caller's list show up here.
     */
    private List<String> picArr;
    private String videoImg;
    private String videoUrl;
    private String audioUrl;
    private String duration;
    /**
     * The p_ fields are independent strings, returned as stored.
     */
    private String p_brief;
    private String p_title;
    private String p_content_fromid;
    private String p_id;
    private String p_module;
    private String p_imgInfo;

    public int getTotal() {
        return total;
    }

    /**
     * Overwrites the count; it does not add to the old value, so a caller adding one vote must
     * read, add and set.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public String getPictureInfo() {
        return pictureInfo;
    }

    public void setPictureInfo(String pictureInfo) {
        this.pictureInfo = pictureInfo;
    }

    public List<String> getPicArr() {
        return picArr;
    }

    /**
     * Accepts null, and getPicArr then returns null, so callers check before using the list.
     */
    public void setPicArr(List<String> picArr) {
        this.picArr = picArr;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getP_brief() {
        return p_brief;
    }

    public void setP_brief(String p_brief) {
        this.p_brief = p_brief;
    }

    public String getP_title() {
        return p_title;
    }

    public void setP_title(String p_title) {
        this.p_title = p_title;
    }

    public String getP_content_fromid() {
        return p_content_fromid;
    }

    public void setP_content_fromid(String p_content_fromid) {
        this.p_content_fromid = p_content_fromid;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getP_module() {
        return p_module;
    }

    public void setP_module(String p_module) {
        this.p_module = p_module;
    }

    public String getP_imgInfo() {
        return p_imgInfo;
    }

    /**
     * Stores the raw string as given; nothing parses it.
     */
    public void setP_imgInfo(String p_imgInfo) {
        this.p_imgInfo = p_imgInfo;
    }
}
