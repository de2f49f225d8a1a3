/*
 * Holds one forecast day: minimum and maximum temperatures, day text and a day icon.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class WeatherDayBean implements Serializable {
    private String tmpMin;
    private String tmpMax;
    private String txt_d;
    /**
     * Serialized together with the day, so ImageData must be Serializable too, or writing the bean
     * fails.
     */
    private ImageData icon_d;

    /**
     * Returns text; nothing checks that tmpMin is below tmpMax.
     */
    public String getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(String tmpMin) {
        this.tmpMin = tmpMin;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(String tmpMax) {
        this.tmpMax = tmpMax;
    }

    public String getTxt_d() {
        return txt_d;
    }

    public void setTxt_d(String txt_d) {
        this.txt_d = txt_d;
    }

    public ImageData getIcon_d() {
        return icon_d;
    }

    public void setIcon_d(ImageData icon_d) {
        this.icon_d = icon_d;
    }
}
