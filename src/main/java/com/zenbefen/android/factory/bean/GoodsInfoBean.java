/*
 * Serializable description of one mall item: title, cost, price, pickup address, id and a picture.
 * The picture reuses ExchangeQRCodeBean, so indexpic carries picDir and picData rather than an
 * IndexPicBean. All accessors assign or return values unchanged. cost and price are strings, so no
 * arithmetic happens here.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class GoodsInfoBean implements Serializable {
    private String title;
    private String cost;
    private String price;
    private String pick_address;
    private ExchangeQRCodeBean indexpic;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPick_address() {
        return pick_address;
    }

    public void setPick_address(String pick_address) {
        this.pick_address = pick_address;
    }

    public ExchangeQRCodeBean getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(ExchangeQRCodeBean indexpic) {
        this.indexpic = indexpic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
