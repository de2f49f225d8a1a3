/*
 * Keeps three strings named after the rtmp, hls and flv streaming forms. Each one is set and read
 * on its own, and any that is never set reads back as null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotLivePath implements Serializable {
    private String rtmp;
    private String hls;
    private String flv;

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public String getHls() {
        return hls;
    }

    public void setHls(String hls) {
        this.hls = hls;
    }

    public String getFlv() {
        return flv;
    }

    public void setFlv(String flv) {
        this.flv = flv;
    }
}
