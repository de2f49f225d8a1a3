/*
 * Groups the three string values a comment like request carries.
 */
package com.zenbefen.android.factory.comment.bean

data class XYLikeCommentParam(
    val like: String,
    val source_type: String,
    val comment_id: String
)
