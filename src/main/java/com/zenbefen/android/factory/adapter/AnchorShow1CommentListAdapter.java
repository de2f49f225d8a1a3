/*
 * Binds a user's own comment list, where each row shows the commenter, the comment text, the date
 * and a small preview of the post that was commented on. Tapping a row that has post info opens
 * the community detail screen through a Bundle, routed by mSign. Long-pressing any row shows one
 * delete popup shared by all rows, which reports through the OnContentDeleteListener set on the
 * adapter. The setters only store values that are read when a tap or long-press happens, so they
 * can be called after rows are bound.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1CommentDeletePop;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class AnchorShow1CommentListAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowCommunityComment, RVBaseViewHolder> {

    /**
     * Passed to the detail screen under "amiUserId" when a row is tapped.
     */
    private String mAmiUserId;
    /**
     * Handed to Go2Util.startDetailActivity on each tap to route to the detail screen.
     */
    private String mSign;
    /**
     * Created on the first long-press and then reused by every row, so its listener and position
     * are set again before each show.
     */
    private AnchorShow1CommentDeletePop deletePopup;
    private OnContentDeleteListener listener;

    public void setListener(OnContentDeleteListener listener) {
        this.listener = listener;
    }

    public void setAmiUserId(String mAmiUserId) {
        this.mAmiUserId = mAmiUserId;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    public AnchorShow1CommentListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.anchorshow1_comment_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        // The base adapter's bind runs first, before this row's own views are filled.
        super.onBindViewHolder(holder, position, isItem);
        final AnchorShowCommunityComment data = items.get(position);
        RelativeLayout rlContainer = (RelativeLayout) holder.retrieveView(R.id.rl_anchorshow1_comment_list_item_container);
        ImageView ivAvatar = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_comment_list_item_avatar);
        ImageView ivAuthentication = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_comment_list_item_sign);
        TextView tvAuthor = (TextView) holder.retrieveView(R.id.tv_anchorshow1_comment_list_item_name);
        TextView tvContent = (TextView) holder.retrieveView(R.id.tv_anchorshow1_comment_list_item_content);
        TextView tvDate = (TextView) holder.retrieveView(R.id.tv_anchorshow1_comment_list_item_date);
        TextView tvArticalTitle = (TextView) holder.retrieveView(R.id.tv_anchorshow1_comment_list_item_artical_title);
        ImageView ivArticalPic = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_comment_list_item_artical_pic);
        ImageView ivPlay = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_comment_list_item_play);

        // The avatar loads at 55dp square, with the header drawable as its default.
        ImageLoaderUtil.loadingImg(mContext, data.getAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(55), Util.dip2px(55));
        Util.setText(tvAuthor, data.getUsername());
        Util.setText(tvContent, data.getContent());
        // The raw create time is converted through DataConvertUtil with a full date-time pattern
        // before display.
        Util.setText(tvDate, DataConvertUtil.standard_MixList(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        // Without post info, the row's click listener and post preview are cleared.
        final AnchorShowCommunityBean postInfo = data.getCommunityBean();
        if (postInfo != null) {
            // The preview takes one of three exclusive forms, and each branch sets the visibility
            // of all three views, because a recycled holder may still carry another form's state.
            ArrayList<String> pics = postInfo.getPics();
            //视频
            if (postInfo.isVideo()) {
                Util.setVisibility(tvArticalTitle, View.GONE);
                Util.setVisibility(ivArticalPic, View.VISIBLE);
                Util.setVisibility(ivPlay, View.VISIBLE);
                if (!ListUtils.isEmpty(pics)) {
                    String url = pics.get(0);
                    ImageLoaderUtil.loadingImg(mContext, url, ivArticalPic, R.drawable.anchorshow_default_img, Util.dip2px(55), Util.dip2px(55));

                }
            } else if (!ListUtils.isEmpty(pics)) {
                Util.setVisibility(tvArticalTitle, View.GONE);
                Util.setVisibility(ivArticalPic, View.VISIBLE);
                Util.setVisibility(ivPlay, View.GONE);
                String url = pics.get(0);
                ImageLoaderUtil.loadingImg(mContext, url, ivArticalPic, R.drawable.anchorshow_default_img, Util.dip2px(55), Util.dip2px(55));
            } else {
                // Text-only posts show the post content as a title in place of a picture.
                Util.setVisibility(tvArticalTitle, View.VISIBLE);
                Util.setVisibility(ivArticalPic, View.GONE);
                Util.setVisibility(ivPlay, View.GONE);
                Util.setText(tvArticalTitle, postInfo.getContent());
            }
            rlContainer.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    // Keys read by the detail screen: the post id, showMy fixed at 0, the anchor
                    // id, the user id, and isMine fixed to true.
                    bundle.putString("id", postInfo.getId());
                    bundle.putInt("showMy", 0);
                    bundle.putString("anchorId", postInfo.getAnchorId());
                    bundle.putString("amiUserId", mAmiUserId);
                    bundle.putBoolean("isMine", true);
                    Go2Util.startDetailActivity(mContext, mSign, "ModAnchorShowStyle1CommunityDetail", null, bundle);
                }
            });

        } else {
            // Clearing the listener stops a recycled row from opening the post of a row it showed
            // earlier.
            rlContainer.setOnClickListener(null);
            Util.setVisibility(tvArticalTitle, View.GONE);
            Util.setVisibility(ivArticalPic, View.GONE);
            Util.setVisibility(ivPlay, View.GONE);
        }


        rlContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (deletePopup == null) {
                    deletePopup = new AnchorShow1CommentDeletePop(mContext);
                }
                deletePopup.setListener(listener);
                // The position handed to the popup is the one captured when this row was bound.
                deletePopup.setPosition(position);
                // The popup is anchored to the date view.
                deletePopup.show(tvDate);
                // Returning true consumes the long press, so no click follows on release.
                return true;
            }
        });
    }
}
