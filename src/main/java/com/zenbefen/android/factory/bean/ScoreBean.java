/*
 * Holds copywriting_credit and a state, both strings kept exactly as set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ScoreBean implements Serializable {
    private String copywriting_credit;
    /**
     * A string, not a boolean or a number, so any value the caller sets, including null, is
     * returned as it is.
     */
    private String state;

    public String getCopywriting_credit() {
        return copywriting_credit;
    }

    public void setCopywriting_credit(String copywriting_credit) {
        this.copywriting_credit = copywriting_credit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
