/*
 * Holds a spot summary as sixteen strings and an avatar ImageData, all written through setters
 * with no getters declared, so nothing in this class reads the values back. No field is checked or
 * derived from another.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotDataBean implements Serializable {
    private String id;
    private String title;
    private String order_id;
    private String brief;
    private String aid;
    private String sid;
    private String status;
    private String comment;
    /**
     * total, comment, favorite, ding and forward are counts kept as text; Integer.parseInt on null
     * or non-numeric text throws NumberFormatException.
     */
    private String total;
    private String favorite;
    private String ding;
    private String forward;
    private String user_id;
    private String user_name;
    private String distanc;
    /**
     * avatar defaults to null and is stored by reference, so changes to the passed ImageData show
     * through.
     */
    private ImageData avatar;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public void setDing(String ding) {
        this.ding = ding;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setDistanc(String distanc) {
        this.distanc = distanc;
    }

    public void setAvatar(ImageData avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
