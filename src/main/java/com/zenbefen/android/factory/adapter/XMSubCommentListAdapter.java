/*
 * Shows a comment's replies as single TextViews, plus one extra count row when total exceeds the
 * number of replies held. getItemCount and onBindViewHolder both rely on size(), which treats a
 * null list as empty, so any position at or beyond the reply count is the count row. Each reply
 * line is assembled in a SpannableStringBuilder: coloured name ranges followed by uncoloured
 * content.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

/**
 * The replies shown under a comment, one line each: "name replying to name: text", names in
 * blue. When the comment has more replies (total) than are shown, a last line gives the count.
 */
public class XMSubCommentListAdapter extends RecyclerView.Adapter<XMSubCommentListAdapter.Holder> {

    private static final int NAME_COLOR = 0xFF4A6A9A;

    private final Context mContext;
    private final List<CommentBean> replies;
    private final int total;

    /** commentId is the comment replied to; the lines do not need it. */
    public XMSubCommentListAdapter(Context context, List<CommentBean> replies, String commentId, int total) {
        this.mContext = context;
        this.replies = replies;
        this.total = total;
    }

    /**
     * For example, 3 replies with total 10 gives 4 rows, the last showing the count of 10. With
     * total 3 or less there is no extra row.
     */
    private boolean hasMoreLine() {
        return total > size();
    }

    private int size() {
        return replies == null ? 0 : replies.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xFF333333);
        text.setLineSpacing(SizeUtils.dp2px(2), 1);
        text.setPadding(0, SizeUtils.dp2px(3), 0, SizeUtils.dp2px(3));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextView text = (TextView) holder.itemView;
        if (position >= size()) {
            // Colours are set on both paths because a recycled view can move between the count row
            // and a reply row.
            text.setTextColor(NAME_COLOR);
            text.setText("共" + total + "条回复");
            return;
        }
        text.setTextColor(0xFF333333);
        CommentBean reply = replies.get(position);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        appendName(sb, name(reply));
        // The "replying to" part and the second name appear only when the replied-to name is
        // non-empty.
        if (!TextUtils.isEmpty(reply.getBe_commenter_name())) {
            sb.append(" 回复 ");
            appendName(sb, reply.getBe_commenter_name());
        }
        sb.append("：");
        // Null content leaves the line ending at the colon.
        if (reply.getContent() != null) {
            sb.append(reply.getContent());
        }
        text.setText(sb);
    }

    private static String name(CommentBean reply) {
        // Falls back to the user name when the nickname is empty. A null result becomes an empty,
        // zero-length span in appendName.
        return !TextUtils.isEmpty(reply.getNickName()) ? reply.getNickName() : reply.getUserName();
    }

    private static void appendName(SpannableStringBuilder sb, String name) {
        int start = sb.length();
        sb.append(name == null ? "" : name);
        // Exclusive-exclusive bounds keep text appended later, such as the colon and the content,
        // out of the name colour.
        sb.setSpan(new ForegroundColorSpan(NAME_COLOR), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public int getItemCount() {
        return size() + (hasMoreLine() ? 1 : 0);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
