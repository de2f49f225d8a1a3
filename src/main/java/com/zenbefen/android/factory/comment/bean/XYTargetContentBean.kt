/*
 * Holds an optional id and title, either of which may be null.
 */
package com.zenbefen.android.factory.comment.bean

data class XYTargetContentBean(
    val id: String?,
    val title: String?
)
