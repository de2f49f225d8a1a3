/*
 * Each slide holds its own ids and texts as strings, an ImageData picture alongside a plain imgUrl
 * string, and an ad flag with ad_id and clktracker. Setters store values unchanged and getters
 * return them, so no field is derived from another.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One slide of a slider (carousel): picture, link data and, for ads, the tracking data.
 */
public class SliderDataBean implements Serializable {
    /**
     * The slide's own id, held apart from content_id and content_fromid. The three are set
     * independently and need not match.
     */
    private String id;
    private String module_id;
    private String title;
    private String content_id;
    private String content_fromid;
    private String outlink;
    private String publish_time;
    /**
     * A comment count kept as a string, so no number parsing or range check happens here.
     */
    private String num_comment;
    private String site_id;
    private String bundle_id;
    private String column_id;
    private String column_name;
    /**
     * There are two picture sources: imgUrl is a plain string and indexPic is an ImageData object.
     * They are set separately, so one may be filled while the other is null.
     */
    private String imgUrl;
    private ImageData indexPic;
    /**
     * A primitive flag, so a slide is not an ad (false) until setAd(true) is called. ad_id and
     * clktracker are stored whatever the flag says.
     */
    private boolean ad;
    private String ad_id;
    /**
     * Kept as given; this class only stores the value and never sends it anywhere.
     */
    private String clktracker;
    private String brief;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setNum_comment(String num_comment) {
        this.num_comment = num_comment;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public ImageData getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(ImageData indexPic) {
        this.indexPic = indexPic;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
