/*
 * Wraps the platform list result and adds getOK, which passes straight through to the inherited
 * getOk success check.
 */
package com.zenbefen.android.factory.bean;

/**
 * The third-party login platforms and the quick login, as the login view model posts them.
 */
public class XYSnsListResp extends XYBaseResp<XYSnsListResult> {

    /**
     * Whether the server accepted the request: error_code 0 or 200, as in getOk(). The view
     * models call it under this name.
     */
    public boolean getOK() {
        return getOk();
    }
}
