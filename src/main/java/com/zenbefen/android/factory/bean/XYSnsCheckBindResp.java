/*
 * Wraps the bind check result and adds getOK, which passes straight through to the inherited getOk
 * success check.
 */
package com.zenbefen.android.factory.bean;

/**
 * The answer to whether a third-party login has a bound phone.
 */
public class XYSnsCheckBindResp extends XYBaseResp<XYSnsCheckBindResult> {

    /**
     * Whether the server accepted the request: error_code 0 or 200, as in getOk(). The view
     * models call it under this name.
     */
    public boolean getOK() {
        return getOk();
    }
}
