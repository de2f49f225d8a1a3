/*
 * Holds one browse-history record as flat String fields plus an int _id and a long saveTime, with
 * plain getters and setters and no other logic. Most accessors override ItemBaseBean, so code that
 * holds the item through the base type reads and writes the private fields stored here. The
 * accessors for _id, mark and saveTime are declared without @Override. No accessor checks or
 * converts a value, so every String stays null, and _id and saveTime stay 0, until its setter
 * runs.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class BrowseHistoryBean extends ItemBaseBean implements Serializable {

    /**
     * _id is an int kept apart from the String id; nothing links the two, so setting one leaves
     * the other unchanged.
     */
    private int _id;
    private String id;
    private String module_id;
    private String imgUrl;
    private String title;
    private String type;
    private String mark;
    private String content_fromid;
    private String outlink;
    private String content_id;
    private String content_url;
    /**
     * The three is_have_content_* flags are Strings rather than booleans, so callers compare text,
     * and a null means the setter was never called.
     */
    private String is_have_content_tuji;
    private String is_have_content_video;
    private String is_have_content_audio;
    private String publish_time;                //发布时间
    /**
     * Defaults to 0 until setSaveTime runs; this class fixes no unit or clock for it.
     */
    private long saveTime;

    /**
     * Each overriding setter below assigns this class's own private field through this.x, so
     * fields declared in ItemBaseBean are not written by these calls.
     */
    @Override
    public String getIs_have_content_tuji() {
        return is_have_content_tuji;
    }

    @Override
    public void setIs_have_content_tuji(String is_have_content_tuji) {
        this.is_have_content_tuji = is_have_content_tuji;
    }

    @Override
    public String getIs_have_content_video() {
        return is_have_content_video;
    }

    @Override
    public void setIs_have_content_video(String is_have_content_video) {
        this.is_have_content_video = is_have_content_video;
    }

    @Override
    public String getIs_have_content_audio() {
        return is_have_content_audio;
    }

    @Override
    public void setIs_have_content_audio(String is_have_content_audio) {
        this.is_have_content_audio = is_have_content_audio;
    }

    @Override
    public String getPublish_time() {
        return publish_time;
    }

    @Override
    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getModule_id() {
        return module_id;
    }

    @Override
    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }


    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Override
    public String getContent_fromid() {
        return content_fromid;
    }

    @Override
    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    @Override
    public String getOutlink() {
        return outlink;
    }

    @Override
    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    @Override
    public String getContent_id() {
        return content_id;
    }

    @Override
    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    @Override
    public String getContent_url() {
        return content_url;
    }

    @Override
    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    /**
     * Plain accessor pair; nothing here stamps or updates the time on its own, so the caller must
     * set it.
     */
    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
