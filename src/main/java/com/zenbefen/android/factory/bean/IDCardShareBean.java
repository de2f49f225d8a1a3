/*
 * Serializable set of six strings for sharing one card: site_id, name, brief, indexpic,
 * content_url and qrcode. Each has a getter and setter that pass the value through unchanged, so
 * null or empty strings are stored as given. site_id is a String here, unlike the int site_id in
 * HomePageBean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class IDCardShareBean implements Serializable {
    private String site_id;
    private String name;
    private String brief;
    private String indexpic;
    private String content_url;
    private String qrcode;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
