/*
 * Parses the first dot-separated number of Build.DISPLAY after removing Build.PRODUCT and spaces;
 * values under 5 give true.
 */
package com.zenbefen.android.factory.util.ui

import android.os.Build

/**
 * description:华为版本工具类
 */
object HarmonyOSUtil {
    /*判断鸿蒙系统*/
    @JvmStatic
    fun isHarmonyOS(): Boolean {
        val display = Build.DISPLAY.replace(Build.PRODUCT,"").replace(" ","")
        val version = display.split(".")[0]
        // Text that is not a number keeps 5, so the result is false; "4.2.0" gives 4, so true.
        var versionCode = 5
        try {
            versionCode = version.toInt()
        }catch (e:Exception){
            // not a number: keep the default version
        }
        return versionCode < 5
    }

}
