/*
 * Lets a web view helper hand a permission request to its host, which reports the outcome through
 * the callback.
 */
package com.zenbefen.android.factory.util;

/**
 * Lets a web view helper ask its screen for permissions (file choosers, recording, camera); the
 * screen answers through the callback.
 */
public interface IWebViewPermission {
    void requestWebPermission(int requestCode, String[] permissions, IWebViewPermissionCallBack callBack);
}
