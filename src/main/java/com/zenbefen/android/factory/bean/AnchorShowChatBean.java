/*
 * Serializable record of one chat message: the sender, the message type and content, and goods
 * fields for messages that carry an item. activity_id, status, create_time, is_admin, goods_value
 * and goods_img have setters only. goods_img and goods_icon are ImageData objects rather than
 * address Strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowChatBean implements Serializable {
    private String id;
    /**
     * type is a String returned as set; deciding how a message is shown from it is left to the
     * reader.
     */
    private String type;
    private String content;
    private String user_id;
    private String username;
    private String avatar;
    private String goods_title;
    private String activity_id;
    private String status;
    private String create_time;
    /**
     * is_admin is text, not a boolean, and stays null when never set.
     */
    private String is_admin;
    private String goods_id;
    private String goods_value;
    /**
     * goods_img can be set but not read back through this class, while goods_icon has both a
     * getter and a setter.
     */
    private ImageData goods_img;
    private ImageData goods_icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public void setGoods_img(ImageData goods_img) {
        this.goods_img = goods_img;
    }

    public ImageData getGoods_icon() {
        return goods_icon;
    }

    public void setGoods_icon(ImageData goods_icon) {
        this.goods_icon = goods_icon;
    }
}
