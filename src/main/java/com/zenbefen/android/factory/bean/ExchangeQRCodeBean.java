/*
 * Serializable pair of picture strings, picDir and picData, with plain accessors. GoodsInfoBean
 * reuses this type for indexpic and GoldMallOrderDetailsBean for exchangeQRCode.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ExchangeQRCodeBean implements Serializable {
    private String picDir;
    private String picData;

    public String getPicDir() {
        return picDir;
    }

    public void setPicDir(String picDir) {
        this.picDir = picDir;
    }

    public String getPicData() {
        return picData;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }
}
