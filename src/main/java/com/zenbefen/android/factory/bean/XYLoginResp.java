/*
 * Wraps the login result and adds getOK, which passes straight through to the inherited getOk
 * success check.
 */
package com.zenbefen.android.factory.bean;

/**
 * The answer of the member login APIs; the result is the login token data.
 */
public class XYLoginResp extends XYBaseResp<XYLoginResult> {

    /**
     * Whether the server accepted the request: error_code 0 or 200, as in getOk(). The view
     * models call it under this name.
     */
    public boolean getOK() {
        return getOk();
    }
}
