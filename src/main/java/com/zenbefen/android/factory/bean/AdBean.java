/*
 * Serializable value object that only stores what it is given. Int fields default to 0 and String
 * fields to null. Every field has both a getter and a setter except id, which has only a setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One ad of the video player: material, link, position and timing.
 */
public class AdBean implements Serializable {
    /**
     * starttime, position, num, interval and time are ints, so a missing value reads as 0 and
     * cannot be told apart from a real zero.
     */
    private int starttime;
    private int position;
    private String material;
    private String link;
    private String type;
    /**
     * is_over is kept as text rather than a boolean and is passed on unchanged.
     */
    private String is_over;
    private String title;
    private int num;
    private int interval;
    private String ad_style;
    private int time;
    private String ad_id;
    /**
     * id is separate from ad_id; setting one leaves the other as it was.
     */
    private String id;

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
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

    public String getIs_over() {
        return is_over;
    }

    public void setIs_over(String is_over) {
        this.is_over = is_over;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getAd_style() {
        return ad_style;
    }

    public void setAd_style(String ad_style) {
        this.ad_style = ad_style;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
