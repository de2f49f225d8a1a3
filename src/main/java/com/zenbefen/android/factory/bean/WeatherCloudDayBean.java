/*
 * Holds one day's minimum and maximum temperatures as strings, with no check that the minimum is
 * the lower value.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class WeatherCloudDayBean implements Serializable {
    private String tmpMin;
    private String tmpMax;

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
}
