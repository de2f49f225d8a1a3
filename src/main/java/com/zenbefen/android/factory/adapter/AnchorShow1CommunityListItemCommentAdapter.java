/*
 * Renders each comment as one line "nickname:content", colouring the nickname and its colon so
 * they stand apart from the comment text.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1CommunityListItemCommentAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowCommunityComment, RVBaseViewHolder> {
    public AnchorShow1CommunityListItemCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isForViewType) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_list_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isForViewType) {
        // Null entries are skipped, leaving the recycled view's previous text.
        final AnchorShowCommunityComment bean = items.get(position);
        if (bean == null) {
            return;
        }
        TextView tvComment = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_comment);
        String nickName = bean.getUsername();
        String content = bean.getContent();
        SpannableString spannableString = new SpannableString(nickName + ":" + content);
        // colour the nickname together with the following colon
        int length = TextUtils.isEmpty(nickName) ? 0 : nickName.length();
        // Example: nickname "Ann" and content "hi" give "Ann:hi" and length 3, so the span covers
        // 0 to 4, "Ann:". An empty nickname gives ":hi" and colours only the colon.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#62A5C7")), 0, length + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvComment.setText(spannableString);
    }
}
