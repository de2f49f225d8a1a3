/*
 * Serializable record of one goods item: id, name, image, price, a promote address and an
 * on_screen value. All are plain Strings with a getter and setter each.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AnchorLiveGoodsBean implements Serializable {
    /**
     * on_screen is text rather than a boolean and is returned exactly as it was set.
     */
    private String on_screen;
    private String promote_url;
    private String goods_id;
    /**
     * price is a String, so any number parsing or formatting is left to the reader; it is null
     * when never set.
     */
    private String price;
    private String goods_name;
    private String goods_image;

    public String getOn_screen() {
        return on_screen;
    }

    public void setOn_screen(String on_screen) {
        this.on_screen = on_screen;
    }

    public String getPromote_url() {
        return promote_url;
    }

    public void setPromote_url(String promote_url) {
        this.promote_url = promote_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }
}
