/*
 * Holds one rolling item's picture and outgoing link as strings, set through setters and carried
 * along when the object is serialized.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class NewsRollBean implements Serializable {
    private String pic;
    private String outLink;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
