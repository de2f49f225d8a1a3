/*
 * Holds a type, a name and a link as text. type can be set but has no getter here, while name and
 * link are read back exactly as stored.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ListOtherLanguageBean implements Serializable {
    private String type;
    private String name;
    private String link;

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
