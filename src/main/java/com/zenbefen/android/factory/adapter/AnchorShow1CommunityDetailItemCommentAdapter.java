/*
 * Binds the comment list under a community post, showing avatar, name, formatted time and text for
 * each comment. After setMine(true), long-pressing a comment opens one delete popup shared by all
 * rows, which reports through the listener set on the adapter. Otherwise a long-press shows
 * nothing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1CommentDeletePop;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.DataConvertUtil;

public class AnchorShow1CommunityDetailItemCommentAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowCommunityComment, RVBaseViewHolder> {

    /**
     * Read at each long-press, so changing it affects existing rows without rebinding.
     */
    private boolean isMine;
    /**
     * Created lazily and shared by all rows; its listener and position are set again on each show.
     */
    private AnchorShow1CommentDeletePop deletePopup;
    private OnContentDeleteListener listener;

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setListener(OnContentDeleteListener listener) {
        this.listener = listener;
    }

    public AnchorShow1CommunityDetailItemCommentAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.anchorshow1_community_detail_item_comment_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // Items come from the base adapter's items list, indexed by the bind position.
        AnchorShowCommunityComment data = items.get(position);
        // A null item is skipped, and none of the views below are touched.
        if (data == null) {
            return;
        }
        LinearLayout llComment = (LinearLayout) holder.retrieveView(R.id.ll_anchorshow1_community_detail_comment_container);
        ImageView ivAvatar = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_detail_comment_avatar);

        // The avatar loads at 36dp square, with the header drawable as its default.
        ImageLoaderUtil.loadingImg(mContext, data.getAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(36), Util.dip2px(36));

        TextView tvName = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_detail_comment_name);
        Util.setText(tvName, data.getUsername());

        TextView tvTime = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_detail_comment_time);
        // The numeric timestamp is turned into a string, then formatted as yyyy.MM.dd HH:mm.
        Util.setText(tvTime, DataConvertUtil.setFormatData(data.getCreateTimeStamp() + "", "yyyy.MM.dd HH:mm"));

        final TextView tvContent = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_detail_comment_content);
        Util.setText(tvContent, data.getContent());

        llComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isMine) {
                    if (deletePopup == null) {
                        deletePopup = new AnchorShow1CommentDeletePop(mContext);
                    }
                    deletePopup.setListener(listener);
                    // The position handed to the popup is the one captured when this row was
                    // bound.
                    deletePopup.setPosition(position);
                    // The popup is anchored to the comment text view.
                    deletePopup.show(tvContent);
                }
                // Returning false leaves the long press unconsumed, even when the popup was shown.
                return false;
            }
        });
    }
}
