/*
 * Groups source type, target id and type tag into one immutable value with data-class equality.
 */
package com.zenbefen.android.factory.comment.bean

data class XYCommentCountParam(
    val source_type : String,
    val target_id: String,
    val target_type_tag: String,
)
