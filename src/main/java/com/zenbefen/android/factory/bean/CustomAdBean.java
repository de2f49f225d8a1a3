/*
 * Carries one advertisement entry as mutable fields with getters and setters; every field is text
 * except the isAD flag and the integer countdown length. The only derived value is the content
 * source id, which falls back to ad_id when its own field is empty. The class is Serializable, so
 * an instance can be stored or passed on whole.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CustomAdBean implements Serializable {
    /**
     * False until setAD is called; read through isAD.
     */
    private boolean isAD;
    private String ad_id;
    private String ad_title;
    private String mtype;
    private String m3u8;
    private String ad_brief;
    private String ad_outlink;
    private String youdao_ad_id;
    /**
     * Tracker addresses are kept as single strings; nothing in this class splits, checks or
     * requests them.
     */
    private String clktracker;
    private String imptracker;
    private String ad_publish_time;

    private String ad_pos_id;
    private String ad_name;
    private String ad_content_fromid;

    private String ad_material ;

    /**
     * An int that is 0 when never set; this class fixes no unit for it and never compares it with
     * end_time.
     */
    private int countdownDuration;//倒计时总时长
    /**
     * End time is stored as text and is not parsed here.
     */
    private String end_time;


    public boolean isAD() {
        return isAD;
    }

    public void setAD(boolean ad) {
        isAD = ad;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getAd_brief() {
        return ad_brief;
    }

    public void setAd_brief(String ad_brief) {
        this.ad_brief = ad_brief;
    }

    public String getAd_outlink() {
        return ad_outlink;
    }

    public void setAd_outlink(String ad_outlink) {
        this.ad_outlink = ad_outlink;
    }

    public String getYoudao_ad_id() {
        return youdao_ad_id;
    }

    public void setYoudao_ad_id(String youdao_ad_id) {
        this.youdao_ad_id = youdao_ad_id;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }

    public String getImptracker() {
        return imptracker;
    }

    public void setImptracker(String imptracker) {
        this.imptracker = imptracker;
    }

    public String getAd_pos_id() {
        return ad_pos_id;
    }

    public void setAd_pos_id(String ad_pos_id) {
        this.ad_pos_id = ad_pos_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getAd_publish_time() {
        return ad_publish_time;
    }

    public void setAd_publish_time(String ad_publish_time) {
        this.ad_publish_time = ad_publish_time;
    }

    /**
     * TextUtils.isEmpty covers both null and "", and either one returns ad_id instead: "" with
     * ad_id "42" gives "42", while "7" gives "7". When both are unset the result is ad_id's own
     * value, which may be null.
     */
    public String getAd_content_fromid() {
        if(TextUtils.isEmpty(ad_content_fromid)){
            return ad_id;
        }
        return ad_content_fromid;
    }

    /**
     * Storing null or an empty string here makes the getter fall back to ad_id again.
     */
    public void setAd_content_fromid(String ad_content_fromid) {
        this.ad_content_fromid = ad_content_fromid;
    }

    public String getAd_material() {
        return ad_material;
    }

    public void setAd_material(String ad_material) {
        this.ad_material = ad_material;
    }

    public int getCountdownDuration() {
        return countdownDuration;
    }

    public void setCountdownDuration(int countdownDuration) {
        this.countdownDuration = countdownDuration;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
