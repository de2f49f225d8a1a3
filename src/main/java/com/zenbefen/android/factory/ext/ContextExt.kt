/*
 * Calls finish only on a live Activity, swallowing any thrown exception.
 */
package com.zenbefen.android.factory.ext

import android.app.Activity

/**
 * 安全关闭页面
 */
fun Activity.safeFinish() {
    try {
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    } catch (e: Exception) {
    }
}
