/*
 * Request parameters for fetching one page of replies to a comment.
 */
package com.zenbefen.android.factory.comment.bean

data class XYCommentReplyListParam(
        val source_type: String,
        val comment_id: String,
        val page: Int,
        val size: Int
)
