/*
 * Serializable record of one gift: the sender's id, name and ImageData picture, the goods id,
 * title and image, and an id of its own. Each field has a getter and setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorShowGiftContentBean implements Serializable {
    private String send_user_id;
    private String send_user_name;
    /**
     * The sender's picture is an ImageData object while goods_img is a plain String, so the two
     * are read in different ways.
     */
    private ImageData send_user_img;
    private String goods_id;
    private String goods_title;
    private String goods_img;
    /**
     * id is separate from goods_id, and nothing here ties one to the other.
     */
    private String id;

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public ImageData getSend_user_img() {
        return send_user_img;
    }

    public void setSend_user_img(ImageData send_user_img) {
        this.send_user_img = send_user_img;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
