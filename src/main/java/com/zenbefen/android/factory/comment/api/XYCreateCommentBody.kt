/*
 * Body for posting a comment. Only the nine constructor fields take part in equals, hashCode and
 * copy, not the four nullable extras assigned afterwards.
 */
package com.zenbefen.android.factory.comment.api

data class XYCreateCommentBody(
	val content: String,
	val content_type: String,
	val source_type: String,
	val target_id: String,
	val target_type_tag: String,
	val target_content: String,
	var timestamp: String,
	var customer_id: String,
	var sign: String,
) {
	var column_id: String? = null
	var column_name: String? = null
	var comment_id: String? = null
	var site_id: String? = null
}
