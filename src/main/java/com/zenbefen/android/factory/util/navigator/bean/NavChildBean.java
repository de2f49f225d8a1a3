/*
 * One column link of a NavBean: its picture, target url, id, name, channelTag and data_mode. All
 * are plain get/set pairs without checks, so any of them may be null.
 */
package com.zenbefen.android.factory.util.navigator.bean;

import com.zenbefen.android.factory.bean.IndexPicBean;

import java.io.Serializable;

/**
 * Serializable, like NavBean, so a whole navigation list can travel in a Bundle or Intent.
 */
public class NavChildBean implements Serializable {
    private IndexPicBean normal_pic;
    private String url;
    private String id;
    private String name;
    private String channelTag;
    private String data_mode;

    public IndexPicBean getNormal_pic() {
        return normal_pic;
    }

    public void setNormal_pic(IndexPicBean normal_pic) {
        this.normal_pic = normal_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getData_mode() {
        return data_mode;
    }

    public void setData_mode(String data_mode) {
        this.data_mode = data_mode;
    }
}
