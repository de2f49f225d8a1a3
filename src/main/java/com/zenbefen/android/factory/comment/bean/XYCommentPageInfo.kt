/*
 * Paging state of a comment list: current page, next page and total.
 */
package com.zenbefen.android.factory.comment.bean

data class XYCommentPageInfo(
        val current_page: Int,
        val next_page: Int,
        val total: Int
)
