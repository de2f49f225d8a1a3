/*
 * Holds a full weather panel: current temperature and wind, air quality index and level, humidity,
 * text, an update timestamp, pollutant readings and a list of daily WeatherDayBean forecasts.
 * Every value is a String stored and returned unchanged, so numbers must be parsed by the caller
 * and missing ones are null. Serialization writes the daily list too, so its entries must be
 * Serializable, which WeatherDayBean is.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherStye1Bean implements Serializable {
    private String now_tmp;
    private String now_sc;
    /**
     * qlty and aqi are stored separately, and nothing keeps the level text in step with the index.
     */
    private String qlty;
    private String aqi;
    /**
     * The list is kept by reference and may be null; its order is as given.
     */
    private List<WeatherDayBean> dailyBean;
    /**
     * Kept as text, so it is neither converted into a time nor checked here.
     */
    private String update_timestamp;
    private String hum;
    private String txt;
    /**
     * pm25, pm10, no2, so2, co and o3 are each a String reading, so a missing reading is null
     * rather than 0.
     */
    private String pm25;
    private String pm10;
    private String no2;
    private String so2;
    private String co;
    private String o3;

    public String getNow_tmp() {
        return now_tmp;
    }

    public void setNow_tmp(String now_tmp) {
        this.now_tmp = now_tmp;
    }

    public String getNow_sc() {
        return now_sc;
    }

    public void setNow_sc(String now_sc) {
        this.now_sc = now_sc;
    }

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public List<WeatherDayBean> getDailyBean() {
        return dailyBean;
    }

    public void setDailyBean(List<WeatherDayBean> dailyBean) {
        this.dailyBean = dailyBean;
    }

    public String getUpdate_timestamp() {
        return update_timestamp;
    }

    public void setUpdate_timestamp(String update_timestamp) {
        this.update_timestamp = update_timestamp;
    }

    public String getHum() {
        return hum;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }
}
