/*
 * Wraps one total, kept as a String, so callers must parse any number.
 */
package com.zenbefen.android.factory.comment.bean

class XYCommentCountResult(
    val total: String,
)
