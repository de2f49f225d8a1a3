/*
 * Holds one announcement entry as eight plain text fields with paired getters and setters and no
 * logic of its own. Because it is Serializable, an instance can be written and read back through
 * Java serialization as a single object carrying all eight strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotAnnounceBean implements Serializable {
    private String id;
    private String total;
    private String date;
    private String date_name;
    private String title;
    private String formatStartTime;
    private String outlink;
    /**
     * start_time and formatStartTime are stored separately, and neither setter fills in the other,
     * so a caller that needs both must set both.
     */
    private String start_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate_name() {
        return date_name;
    }

    public void setDate_name(String date_name) {
        this.date_name = date_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormatStartTime() {
        return formatStartTime;
    }

    public void setFormatStartTime(String formatStartTime) {
        this.formatStartTime = formatStartTime;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getOutlink() {
        return outlink;
    }
}
