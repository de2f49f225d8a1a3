/*
 * Pairs a label with a selected flag. selected starts false, so every label begins unselected
 * until setSelected(true) is called.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class User19InterestSignBean implements Serializable {
    private String signName;
    private boolean selected;

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
