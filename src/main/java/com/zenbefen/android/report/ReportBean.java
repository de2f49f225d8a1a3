/*
 * A plain record with getters and setters; the caller fills the fields, and nothing here converts
 * units or checks values.
 */
package com.zenbefen.android.report;

/**
 * The record of one slow request: when it started (seconds), the url, the address it went to, how
 * long it took (milliseconds) and the http status. Saved by DataRequestUtil for the abnormal report.
 */
public class ReportBean {
    private int id;
    private long requestTime;
    private String url;
    private String resolveIp;
    /**
     * Given in milliseconds while requestTime is in seconds, so scale requestTime by 1000 before
     * comparing the two.
     */
    private long elapsedTime;
    /**
     * The http status code as an int, for example 200 or 504.
     */
    private int responseStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getResolveIp() {
        return resolveIp;
    }

    public void setResolveIp(String resolveIp) {
        this.resolveIp = resolveIp;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
