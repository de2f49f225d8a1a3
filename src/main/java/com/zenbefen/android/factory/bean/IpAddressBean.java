/*
 * Holds three text values, each set on its own. Only pro has a getter here. Serializable still
 * carries ip and city along whenever the object is serialized.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * Where a comment or message was sent from (province and city of the IP).
 */
public class IpAddressBean implements Serializable {
    private String ip;
    private String pro;
    private String city;

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
