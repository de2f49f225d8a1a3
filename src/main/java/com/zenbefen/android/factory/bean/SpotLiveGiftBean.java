/*
 * Describes one gift choice: an int value, title, id and ImageData image, each with a plain getter
 * and setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotLiveGiftBean implements Serializable {
    /**
     * goods_value is a primitive int that reads 0 when never set, and a product such as 100000
     * times a count of 30000 exceeds Integer.MAX_VALUE (2147483647) and wraps negative.
     */
    private int goods_value;
    private String goods_title;
    private String goods_id;
    private ImageData goods_img;

    public int getGoods_value() {
        return goods_value;
    }

    public void setGoods_value(int goods_value) {
        this.goods_value = goods_value;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public ImageData getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(ImageData goods_img) {
        this.goods_img = goods_img;
    }
}
