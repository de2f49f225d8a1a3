/*
 * Serializable record of four strings, name, value, type and field, each with a getter and setter
 * that only assign or return it. No field is checked or defaulted, so an unset one stays null, and
 * value stays text whatever type says.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ExtentionBean implements Serializable {
    private String name;
    private String value;
    private String type;
    private String field;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
