/*
 * Pairs a reason's text with its reason_id; both are strings, stored and returned unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class ReasonBean implements Serializable {
    private String reason;
    /**
     * Kept as a string rather than a number, so non-digit ids pass through unchanged.
     */
    private String reason_id;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }
}
