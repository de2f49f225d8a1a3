/*
 * Names a comment's target by id and title; stringValue serialises it to JSON on each read.
 */
package com.zenbefen.android.factory.comment.bean

import com.zenbefen.android.factory.util.json.GsonUtil

data class XYCommentTargetContent(val id: String, var title: String?) {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and toString, yet
     * Gson still serialises it.
     */
    var outlink: String? = null
    /**
     * JSON form of this object
     */
    val stringValue: String
        get() = GsonUtil.instance.toJson(this)
}
