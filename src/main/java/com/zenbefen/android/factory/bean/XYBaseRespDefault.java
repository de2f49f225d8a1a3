/*
 * Turns a response whose result is ignored into a plain success check, passing it through to the
 * inherited getOk.
 */
package com.zenbefen.android.factory.bean;

/**
 * A member or comment API answer whose result is not read, only error_code and error_message.
 */
public class XYBaseRespDefault extends XYBaseResp<Object> {

    /**
     * Whether the server accepted the request: error_code 0 or 200, as in getOk(). The view
     * models call it under this name.
     */
    public boolean getOK() {
        return getOk();
    }
}
