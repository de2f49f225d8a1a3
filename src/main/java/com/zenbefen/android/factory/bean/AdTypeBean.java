/*
 * Serializable wrapper that pairs one AdBean with an int ad type and an int start time. This start
 * time is kept apart from the bean's own starttime.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class AdTypeBean implements Serializable {
    private int adType;
    private AdBean adBean;
    private int startTime;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
