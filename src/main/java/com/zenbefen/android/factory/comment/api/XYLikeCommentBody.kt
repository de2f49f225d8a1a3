package com.zenbefen.android.factory.comment.api

/**
 * 提交点赞内容
 */
data class XYLikeCommentBody(
	val like: String,
	val source_type: String,
	val comment_id: String,
	var timestamp: String,
	var customer_id: String,
	var sign: String,
)
