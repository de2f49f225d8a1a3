/*
 * Holds two text values, a type and an activity link, with plain getters and setters. Because it
 * implements Serializable, the whole object can be written and read back through Java
 * serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class InteractionActivityBean implements Serializable {
    private String type;
    private String activity_link;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getActivity_link() {
        return activity_link;
    }

    public void setActivity_link(String activity_link) {
        this.activity_link = activity_link;
    }
}
