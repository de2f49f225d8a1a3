/*
 * Holds one browsing-history entry as plain String fields with getters and setters. It implements
 * Serializable so it can be passed whole. ExtendDBUtil.update(ExtendDBBean) turns it into JSON
 * through GsonUtil and stores that as the record's content_data. Nothing is checked or converted,
 * and every field, numbers and times included, may be null.
 */
package com.zenbefen.android.factory.util.extend;

import java.io.Serializable;

/**
 * A browsing history record kept in the extend database (see ExtendDBUtil).
 */
public class ExtendDBBean implements Serializable {

    /** Id of the content. */
    private String id;
    private String content_fromid;
    private String module_id;
    private String title;
    private String outlink;
    /** Index picture, as its JSON or URL. */
    private String indexpic;
    private String imgUrl;
    /** How far a video was played, in percent. */
    private String play_percent;
    /** The episode (period) of a series. */
    private String periocal;
    /**
     * ExtendDBUtil writes its own user_id on the record; this one only travels inside
     * content_data.
     */
    private String user_id;
    /** When it was seen, as the time stamp the caller chose. */
    private String watch_time;

    public String getId() {
        return id;
    }

    /**
     * The id also becomes the record id that updates match on, so a null or empty id makes
     * ExtendDBUtil.update skip the bean.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlay_percent() {
        return play_percent;
    }

    public void setPlay_percent(String play_percent) {
        this.play_percent = play_percent;
    }

    public String getPeriocal() {
        return periocal;
    }

    public void setPeriocal(String periocal) {
        this.periocal = periocal;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * History order uses the millisecond watch_time that ExtendDBUtil puts on the record, not this
     * field, which stays inside content_data.
     */
    public String getWatch_time() {
        return watch_time;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }
}
