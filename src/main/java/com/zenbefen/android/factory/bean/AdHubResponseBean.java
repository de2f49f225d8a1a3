/*
 * Serializable holder for an ad result: an image address, a click address and the raw response
 * kept as a plain Object.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AdHubResponseBean implements Serializable {
    private String imageUrl;
    private String clickUrl;
    /**
     * Typed as Object, so readers must cast it to whatever type was stored; nothing here checks
     * that type.
     */
    private Object response;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
