/*
 * Records one sent item with its sender (name, id, image), the goods (id, title, value, image) and
 * how many were sent. Counts and values are strings, so arithmetic such as value times count needs
 * parsing first; goods_img is a plain string while send_user_img is an ImageData.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotGiftContentBean implements Serializable {
    private String id;
    private String create_time;
    private String goods_id;
    private String goods_title;
    /**
     * goods_value is text here but an int in SpotLiveGiftBean, so copying between the two needs a
     * conversion such as Integer.parseInt, which throws on null or non-numeric text.
     */
    private String goods_value;
    private String send_user_name;
    private ImageData send_user_img;
    /**
     * send_goods_num is text; for example "3" parsed and multiplied by a goods_value of "10" gives
     * 30, but a null in either aborts the parse.
     */
    private String send_goods_num;
    private String goods_img;
    private String send_user_id;
    private String tid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public void setSend_user_img(ImageData send_user_img) {
        this.send_user_img = send_user_img;
    }

    public String getSend_goods_num() {
        return send_goods_num;
    }

    public void setSend_goods_num(String send_goods_num) {
        this.send_goods_num = send_goods_num;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
