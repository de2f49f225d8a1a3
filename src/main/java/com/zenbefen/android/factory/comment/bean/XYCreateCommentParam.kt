/*
 * Holds the values for creating a comment; the four nullable fields sit outside the constructor,
 * so equals, hashCode, toString and copy ignore them.
 */
package com.zenbefen.android.factory.comment.bean

data class XYCreateCommentParam(
    val content: String,
    val content_type: String,
    val source_type: String,
    val target_id: String,
    val target_type_tag: String,
    val target_content: XYCommentTargetContent
) {
    var comment_id: String? = null
    var site_id: String? = null
    var column_id: String? = null
    var column_name: String? = null
}
