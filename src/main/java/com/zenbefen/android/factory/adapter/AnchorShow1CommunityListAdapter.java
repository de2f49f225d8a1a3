/*
 * Binds each community post row: the poster's avatar, nickname and optional level badge, post
 * time, text, a nested picture grid, a nested comment list and the praise state. The picture
 * grid's column count and cell mode come from the number of pictures and are passed to a fresh
 * AnchorShow1CommunityListItemPicAdapter. Comments go to a fresh
 * AnchorShow1CommunityListItemCommentAdapter. The community type, user id and mine flag are
 * adapter-wide state set through the setters at the bottom. The type is read during binding to
 * decide whether the review-status tag shows, so it must be set before rows bind. All three values
 * are read again when a row is tapped, to fill the extras for the detail screen.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1DataUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.NoScrollerRecyclerView;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class AnchorShow1CommunityListAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowCommunityBean, RVBaseViewHolder> {

    /**
     * Routing sign, handed to each picture adapter and to the detail-screen call.
     */
    private String mSign;
    /**
     * Value 0 turns on the review-status tag in every row; the same value is sent to the detail
     * screen as "showMy".
     */
    private int mCommunityType;
    /**
     * Read inside the row click handler, so the value current at tap time is sent, not the value
     * at bind time.
     */
    private String mAmiUserId;
    private boolean isMine = false;


    /**
     * Review codes compared with bean.getStatus(). Any code outside 0 to 2 falls to the verified
     * background.
     */
    private static final int STATUS_UNVERIFY = 0;
    private static final int STATUS_VERIFIED = 1;
    private static final int STATUS_REJECT = 2;


    public AnchorShow1CommunityListAdapter(Context mContext, String mSign) {
        super(mContext);
        this.mSign = mSign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isForViewType) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isForViewType) {
        // A null entry returns before any view is touched, so the recycled holder keeps whatever
        // it showed last.
        final AnchorShowCommunityBean bean = items.get(position);
        if (bean == null) {
            return;
        }
        CircleImageView civAvatar = (CircleImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_avatar);
        // Loads at a 40dp square target, with the default header icon as placeholder.
        ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), civAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(40), Util.dip2px(40));

        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_nickname), bean.getUserName());

        ImageView ivAnchorLevel = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_anchor_level);
        // Visibility is set on both branches because holders are recycled; a row without a badge
        // URL must hide a badge left by an earlier post.
        if (TextUtils.isEmpty(bean.getAnchorLevelIconUrl())) {
            Util.setVisibility(ivAnchorLevel, View.GONE);
        } else {
            Util.setVisibility(ivAnchorLevel, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, bean.getAnchorLevelIconUrl(), ivAnchorLevel);
        }

        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_time), AnchorShow1DataUtil.getPostTimeNew(bean.getCreateTimeStamp()));

        TextView tvStatus = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_status);
        // The tag's text comes from the bean, while its background colour is picked from the
        // numeric status code.
        if (mCommunityType == 0) {
            Util.setVisibility(tvStatus, View.VISIBLE);
            Util.setText(tvStatus, bean.getStatusText());
            switch (bean.getStatus()) {
                case STATUS_UNVERIFY:
                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_unverify_bg);
                    break;
                case STATUS_VERIFIED:
                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_verified_bg);
                    break;
                case STATUS_REJECT:
                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_reject_bg);
                    break;
                default:
                    tvStatus.setBackgroundResource(R.drawable.anchorshow1_community_list_item_status_verified_bg);
                    break;
            }
        } else {
            Util.setVisibility(tvStatus, View.GONE);
        }

        Util.setText((TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_content), bean.getContent());

        NoScrollerRecyclerView rvPics = (NoScrollerRecyclerView) holder.retrieveView(R.id.rv_anchorshow1_community_list_item_pic);
        // A new manager is made on each bind, starting with one span; the switch below sets the
        // real span count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);

        ImageView ivPraiseIon = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_praise_icon);
        TextView tvPraiseText = (TextView) holder.retrieveView(R.id.tv_anchorshow1_community_list_item_praise_text);

        int hasBeenPraised = bean.getHasBeenPraised();
        // A post counts as praised if the server flag is 1 or a local praise record exists for
        // this id under the "anchorshow" key. Either one alone gives the orange text and praised
        // icon.
        if (hasBeenPraised != 1 && !CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), "anchorshow")) {
            tvPraiseText.setTextColor(Color.parseColor("#999999"));
            ivPraiseIon.setImageResource(R.drawable.anchorshow1_community_list_item_unpraise_icon);
        } else {
            tvPraiseText.setTextColor(Color.parseColor("#FF4F12"));
            ivPraiseIon.setImageResource(R.drawable.anchorshow1_community_list_item_praised_icon);
        }

        // A new adapter is made per bind, so the picture settings chosen below never leak between
        // rows.
        AnchorShow1CommunityListItemPicAdapter rvPicsAdapter = new AnchorShow1CommunityListItemPicAdapter(mContext, mSign);
        ArrayList<String> pics = bean.getPics();
        // Picture count picks the grid: 1 gives one full-width cell using the video ratio, 2 or 4
        // give a 2-column square grid, 3 or 5 and more give 3 columns. A post without pictures
        // (0) comes from the parser with an empty list.
        switch (pics.size()) {
            case 0:
                Util.setVisibility(rvPics, View.GONE);
                break;
            case 1:
                Util.setVisibility(rvPics, View.VISIBLE);
                gridLayoutManager.setSpanCount(1);
                rvPicsAdapter.setShowType(0);
                // Only the single-picture mode uses the ratio. The grid modes size their cells
                // from the screen width alone.
                rvPicsAdapter.setRatio(bean.getVideoRatio());
                break;
            case 2:
            case 4:
                Util.setVisibility(rvPics, View.VISIBLE);
                gridLayoutManager.setSpanCount(2);
                rvPicsAdapter.setShowType(1);
                break;
            default:
                Util.setVisibility(rvPics, View.VISIBLE);
                gridLayoutManager.setSpanCount(3);
                rvPicsAdapter.setShowType(2);
                break;
        }
        // The manager is attached only when the grid is shown. With zero pictures the grid stays
        // hidden, though it still receives the empty adapter below.
        if (rvPics.getVisibility() == View.VISIBLE) {
            rvPics.setLayoutManager(gridLayoutManager);
        }
        // Outside the detail page the picture adapter installs no tap handlers on the pictures.
        rvPicsAdapter.setDetailPage(false);
        rvPicsAdapter.appendData(pics);
        // A non-empty video URL makes the picture adapter show a play icon over its pictures.
        rvPicsAdapter.setVideoUrl(bean.getVideoUrl());
        rvPics.setAdapter(rvPicsAdapter);
        // Freezing stops the nested grid from scrolling or handling layout requests on its own
        // inside the row.
        rvPics.setLayoutFrozen(true);


        NoScrollerRecyclerView rvComment = (NoScrollerRecyclerView) holder.retrieveView(R.id.rv_anchorshow1_community_list_item_comment);
        ArrayList<AnchorShowCommunityComment> commentInfos = bean.getCommentInfos();
        // Without comments the nested list is hidden and no adapter is set. The branch below
        // builds a new one each bind.
        if (ListUtils.isEmpty(commentInfos)) {
            Util.setVisibility(rvComment, View.GONE);
        } else {
            Util.setVisibility(rvComment, View.VISIBLE);
            rvComment.setLayoutManager(new LinearLayoutManager(mContext));
            AnchorShow1CommunityListItemCommentAdapter rvCommentAdapter = new AnchorShow1CommunityListItemCommentAdapter(mContext);
            rvCommentAdapter.appendData(commentInfos);
            rvComment.setAdapter(rvCommentAdapter);
            rvComment.setLayoutFrozen(true);
        }

        // The tap builds the extras fresh, so the setters below take effect for the next tap
        // without rebinding.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putInt("showMy", mCommunityType);
                bundle.putString("anchorId", bean.getAnchorId());
                bundle.putString("amiUserId", mAmiUserId);
                bundle.putBoolean("isMine", isMine);
                Go2Util.startDetailActivity(mContext, mSign, "ModAnchorShowStyle1CommunityDetail", null, bundle);
            }
        });
    }

    /**
     * Only 0 shows the status tag. Existing rows change only after they are bound again.
     */
    public void setCommunityType(int communityType) {
        mCommunityType = communityType;
    }

    public void setAmiUserId(String amiUserId) {
        mAmiUserId = amiUserId;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }
}
