/*
 * Receives whether the permissions asked for on a web page's behalf were granted.
 */
package com.zenbefen.android.factory.util;

/**
 * The answer to a permission request made for a web page.
 */
public interface IWebViewPermissionCallBack {
    void callback(boolean isGrant);
}
