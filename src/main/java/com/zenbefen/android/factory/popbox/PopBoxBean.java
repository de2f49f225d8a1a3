/*
 * Holds three strings, a type, a target link and an icon path, with plain getters and setters;
 * being Serializable, it can be put into an Intent or Bundle as a whole.
 */
package com.zenbefen.android.factory.popbox;

import java.io.Serializable;

/**
 * The pop-up box a web page offers (e.g. to pay inside the page): its button icon, the page the
 * box shows and how the box is laid out ("css_id").
 */
public class PopBoxBean implements Serializable {

    private String typeId;
    private String jumpLink;
    private String iconPath;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
