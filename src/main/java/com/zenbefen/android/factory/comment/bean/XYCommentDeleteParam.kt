package com.zenbefen.android.factory.comment.bean

/**
 * Identifies one comment to delete by source type and comment id.
 */
data class XYCommentDeleteParam(
    val source_type: String,//	留言来源	string	是		source_type
    val comment_id : String,//留言ID	string	是
)
