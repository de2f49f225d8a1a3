/*
 * Serializable holder for one delivery address: receiver, contact number, area, street address, a
 * default flag and an id, all strings with plain getters and setters. is_default is text rather
 * than a boolean, so any test of it has to compare or parse the string. id is a String here,
 * unlike the int keys of the locally stored beans.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class GoldMallAddressBean implements Serializable {
    private String receiver;
    private String contact_number;
    private String local_area;
    private String address;
    private String is_default;
    private String id;

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getLocal_area() {
        return local_area;
    }

    public void setLocal_area(String local_area) {
        this.local_area = local_area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
