/*
 * Holds nullable comment models and page info, and exposes the models converted to CommentBean.
 */
package com.zenbefen.android.factory.comment.bean

import com.zenbefen.android.factory.bean.CommentBean

data class XYCommentListResult(
    val data: List<XYCommentModel>?,
    val page_info : XYCommentPageInfo?
){
    /**
     * Remapped on every read; null data gives an empty list.
     */
    val oldBeans :List<CommentBean> get() = (data?: emptyList<XYCommentModel>())
        .map {it.toCommentBean()}
}
