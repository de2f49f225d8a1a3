/*
 * Pairs a page number with the isMyReceive flag for a comment list query.
 */
package com.zenbefen.android.factory.comment.bean

data class XYMyCommentListParam(
    val page: Int,
    val isMyReceive: Boolean
)
