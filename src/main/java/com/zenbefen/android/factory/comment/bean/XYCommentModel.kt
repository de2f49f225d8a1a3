/*
 * Holds one comment as parsed from JSON, including its nested replies, and converts it into a
 * CommentBean for the rest of the app. toCommentBean copies each field across under the bean's own
 * names and walks the reply tree recursively, so every nested reply also becomes a CommentBean.
 */
package com.zenbefen.android.factory.comment.bean

import com.google.gson.annotations.SerializedName
import com.zenbefen.android.factory.bean.CommentBean
import com.zenbefen.android.factory.bean.IpAddressBean

data class XYCommentModel(
        val uni_id: String?,
        val like_num: String?,
        val like: String?,
        val content: String?,
        val founder_id: String?,
        val founder_name: String?,
        val founder_member_level: String?,
        val reply_member_level: String?,
        val member_medals: String?,
        val be_commenter_avatar: String?,
        val be_commenter_name: String?,
        val be_commenter_id: String?,
        val founder_avatar: String?,
        val create_date: String?,
        val reply_count: Int,
        val create_time: String?,
        val target_type_tag: String?,
        val target_content: XYTargetContentBean?,
        @SerializedName("ip_address")
        val mIpAddress: IpAddressBean?,
        val replies: List<XYCommentModel>?
) {
    fun toCommentBean(): CommentBean {
        val commentBean = CommentBean()
        commentBean.id = uni_id
        commentBean.fid = founder_id
        commentBean.content = content
        commentBean.nickName = founder_name
        commentBean.avatar = founder_avatar
        commentBean.created_at = create_date
        commentBean.create_time = create_time
        commentBean.pubTime = create_time

        // Recursion goes as deep as the reply nesting. A null replies list stays null rather than
        // becoming empty.
        commentBean.replies = replies?.map { x -> x.toCommentBean() }

        commentBean.total = reply_count

        commentBean.likeNum = like_num
        commentBean.mod_uniqueid = target_type_tag

        // Both title and cmid end up null when target_content is absent.
        commentBean.title = target_content?.title
        commentBean.cmid = target_content?.id
        commentBean.ipAddress = mIpAddress
        // The like value is passed to is_praise as the same string, without conversion.
        commentBean.is_praise = like
        commentBean.founder_member_level = founder_member_level
        commentBean.reply_member_level = reply_member_level
        commentBean.member_medals = member_medals
        commentBean.be_commenter_avatar = be_commenter_avatar
        commentBean.be_commenter_name = be_commenter_name
        commentBean.be_commenter_id = be_commenter_id

        return commentBean
    }
}
