/*
 * Holds a short weather summary: a typeface string, the current temperature and a list of daily
 * WeatherCloudDayBean entries, all stored unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherCloudBean implements Serializable {
    private String typeface;
    private String now_tmp;
    /**
     * The list is kept by reference; its order is the order it was given in.
     */
    private List<WeatherCloudDayBean> dailyBean;

    public String getTypeface() {
        return typeface;
    }

    public void setTypeface(String typeface) {
        this.typeface = typeface;
    }

    public String getNow_tmp() {
        return now_tmp;
    }

    public void setNow_tmp(String now_tmp) {
        this.now_tmp = now_tmp;
    }

    public List<WeatherCloudDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(List<WeatherCloudDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }
}
