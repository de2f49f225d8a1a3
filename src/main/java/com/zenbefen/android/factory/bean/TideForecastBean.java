/*
 * Holds the start and end of one forecast period as strings. The bean neither parses them nor
 * checks that the start comes before the end.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class TideForecastBean implements Serializable {
    private String startForeTime;
    private String endForeTime;

    public String getStartForeTime() {
        return startForeTime;
    }

    public void setStartForeTime(String startForeTime) {
        this.startForeTime = startForeTime;
    }

    public String getEndForeTime() {
        return endForeTime;
    }

    public void setEndForeTime(String endForeTime) {
        this.endForeTime = endForeTime;
    }
}
