/*
 * Runs runtime permission requests and routes each result back to the callback registered for it.
 * requestPermission stores the callback under a code derived from the permission names and asks
 * the activity. The activity must forward its onRequestPermissionsResult to this object, which
 * looks the callback up by that same code.
 */
package com.zenbefen.android.factory.util.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.SparseArray

object PermissionHelper {

    /**
     * Keyed by request code. A later request producing the same code overwrites the earlier
     * callback, and entries stay after their result arrives.
     */
    private val requestPermissionResultMap: SparseArray<PermissionResultCallback> = SparseArray()

    /**
     * 申请权限
     * CTRL+P，可查看参数
     *
     * @param activity 发起申请的页面
     * @param perms    要申请的权限
     * @param callback 授权的结果回调
     */
    fun requestPermission(activity: Activity, perms: Array<String>, callback: PermissionResultCallback) {
        // Below API 23 permissions are granted at install, so the callback reports them granted at once.
        if (Build.VERSION.SDK_INT < 23) {
            callback.onPermissionResult(perms, IntArray(perms.size) { PackageManager.PERMISSION_GRANTED })
            return
        }
        // The mask clears the sign bit because requestPermissions rejects negative codes; for
        // example, a hash of -5 becomes 2147483643.
        val requestCode = convertToRequestCode(*perms) and 0x7FFFFFFF
        requestPermissionResultMap.put(requestCode, callback)
        activity.requestPermissions(perms, requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Codes with no stored callback, such as those from the activity's other requests, are
        // ignored.
        requestPermissionResultMap[requestCode]?.onPermissionResult(permissions, grantResults)
    }

    fun convertToRequestCode(vararg perms: String): Int {
        // With two or more permissions only the first name is hashed, so requests sharing a first
        // permission share a code. With one permission, its own name is hashed.
        return if (perms.size > 1) perms[0].hashCode() else combString(perms.asList()).hashCode()
    }

    private fun <T> combString(list: List<T>): String {
        val builder = StringBuilder()
        for (t in list) {
            builder.append(t)
        }
        return builder.toString()
    }
}
