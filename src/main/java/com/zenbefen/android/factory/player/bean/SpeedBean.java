package com.zenbefen.android.factory.player.bean;

import java.io.Serializable;

public class SpeedBean implements Serializable {
    private String speedName;
    private float speedValue;

    public SpeedBean(String speedName, float speedValue) {
        this.speedName = speedName;
        this.speedValue = speedValue;
    }

    public String getSpeedName() {
        return speedName;
    }

    public void setSpeedName(String speedName) {
        this.speedName = speedName;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public void setSpeedValue(float speedValue) {
        this.speedValue = speedValue;
    }
}
