/*
 * Holds one weather display: a weather_font string, the current temperature, a temperature range
 * and a list of image URLs. Accessors store and return values unchanged, with temperatures kept as
 * text.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class WeatherBean implements Serializable {
    private String weather_font;
    /**
     * The list is kept by reference and may be null, so callers check before reading from it.
     */
    private List<String> image_url_list;
    /**
     * Temperatures stay Strings, so any sums or comparisons need parsing by the caller.
     */
    private String cur_temp;
    private String temp_range;

    public String getWeather_font() {
        return weather_font;
    }

    public void setWeather_font(String weather_font) {
        this.weather_font = weather_font;
    }

    public List<String> getImage_url_list() {
        return image_url_list;
    }

    public void setImage_url_list(List<String> image_url_list) {
        this.image_url_list = image_url_list;
    }

    public String getCur_temp() {
        return cur_temp;
    }

    public void setCur_temp(String cur_temp) {
        this.cur_temp = cur_temp;
    }

    public String getTemp_range() {
        return temp_range;
    }

    public void setTemp_range(String temp_range) {
        this.temp_range = temp_range;
    }
}
