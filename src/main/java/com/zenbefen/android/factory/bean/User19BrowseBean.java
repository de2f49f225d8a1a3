package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class User19BrowseBean implements Serializable {
    private String cssid;
    private String create_time;

    public String getCssid() {
        return cssid;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
