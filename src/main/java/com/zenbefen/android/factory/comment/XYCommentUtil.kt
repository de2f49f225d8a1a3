/*
 * Maps a module id to a module name and to a numeric source-type code, each with a fallback for
 * unlisted ids.
 */
package com.zenbefen.android.factory.comment

import android.text.TextUtils

object XYCommentUtil {

    const val MODULEID_ShortVideo = "shortvideo"

    @JvmStatic
    fun getXYModuleId(modId: String?): String {
        // Only "vod" is renamed, to "video"; other non-empty ids pass through unchanged, and null
        // or empty falls back to "news".
        return when (modId) {
            "vod" -> "video"
            "live" -> "live"
            "news" -> "news"
            "tuji" -> "tuji"
            "drama" -> "drama"
            "contribute" -> "contribute"
            MODULEID_ShortVideo -> MODULEID_ShortVideo
            else -> {
                if (!TextUtils.isEmpty(modId)) {
                    modId!!
                } else {
                    "news"
                }
            }
        }
    }

    @JvmStatic
    fun getRequestSourceType(modId: String?): String{
        // Unlisted ids, null included, yield "5". For example, "vod" gives "5" here, while
        // getXYModuleId("vod") returns "video", which gives "7".
        return when(modId){
            "bbs" -> "1"
            "hotlive" -> "2"
            "rong" -> "3"
            "live" -> "4"
            "video" -> "7"
            "drama" -> "10"
            MODULEID_ShortVideo -> "8"
            "tuji" -> "6"
            "contribute" -> "9"
            else -> "5"
        }
    }
}
