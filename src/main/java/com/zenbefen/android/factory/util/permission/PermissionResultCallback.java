/*
 * One-method callback that receives the requested permissions and the matching grant results.
 */
package com.zenbefen.android.factory.util.permission;

/**
 * Gets the answer to a request made through PermissionHelper.requestPermission.
 */
public interface PermissionResultCallback {

    void onPermissionResult(String[] permissions, int[] grantResults);
}
