/*
 * Reports whether a profile edit succeeded. result starts false, so a bean that was never filled
 * in reads as a failure with a null error message.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class UserInfoEditResultBean implements Serializable {
    private boolean result;
    private String error_msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
