/*
 * Sizes and shows a post's pictures in one of three modes, and on the detail page handles picture
 * taps. The show type and ratio feed resetPicSize, which recomputes the cell size on every bind
 * from Variable.WIDTH. On a tap, a video URL plus a registered listener sends a video bean to that
 * listener; otherwise an image viewer opens over all pictures. The setters for show type, ratio,
 * video URL and detail page have to be called before the list binds, because each bind reads them.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class AnchorShow1CommunityListItemPicAdapter extends BaseSimpleSmartRecyclerAdapter<String, RVBaseViewHolder> {
    private String mSign;
    /**
     * 0 is one picture sized by the ratio, 1 is a half-width square, and 2 is a third-width
     * square.
     */
    private int showType = 0;
    private boolean isDetailPage;
    /**
     * These starting sizes match the ratio-0 case of resetPicSize and are overwritten on each
     * bind.
     */
    private int mPicWidth = Variable.WIDTH - Util.dip2px(24);
    private int mPicHeight = Util.dip2px(218);
    private String mVideoUrl;
    /**
     * Width divided by height, since resetPicSize derives height as width / ratio. 0 means no
     * ratio was given.
     */
    private float ratio;

    /**
     * This constructor leaves the sign unset, while the sign constructor leaves showType at 0.
     */
    public AnchorShow1CommunityListItemPicAdapter(Context context, int showType) {
        super(context);
        this.showType = showType;
    }

    public AnchorShow1CommunityListItemPicAdapter(Context context, String sign) {
        super(context);
        this.mSign = sign;
    }


    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isForViewType) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_list_item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isForViewType) {
        final String url = items.get(position);
        ImageView ivPic = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_pic);

        // Recomputed per bind because the shared size fields depend on showType and ratio, which
        // can change between binds.
        resetPicSize(showType);

        // Copying the existing params keeps their other settings while replacing width and height
        // with the computed size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ivPic.getLayoutParams());
        layoutParams.width = mPicWidth;
        layoutParams.height = mPicHeight;
        ivPic.setLayoutParams(layoutParams);

        // Requests the image at the cell size so the loaded bitmap matches the cell.
        ImageLoaderUtil.loadingImg(mContext, url, ivPic, mPicWidth, mPicHeight);
        // Only the detail page gets tap handling. In the list these pictures have no click
        // listener of their own.
        if (isDetailPage){
            ivPic.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The video path needs both a listener and a non-empty video URL. Without
                    // either, the image viewer path below is taken.
                    if (onVideoClickListener != null && !TextUtils.isEmpty(mVideoUrl)) {
                        ListVideoBean videoBean = new ListVideoBean();
                        // A ratio of 1 or more (square or wide) is flagged "0", and anything below
                        // 1 is flagged "1". An unset ratio of 0 is also flagged "1".
                        if(ratio >=1){
                            videoBean.setIs_svideo("0");
                        }else {
                            videoBean.setIs_svideo("1");
                        }
                        videoBean.setUrl(mVideoUrl);
                        onVideoClickListener.onVideoClick(v,videoBean);
                    } else {
                        // With no video or listener the tap installs the viewer handler and runs
                        // it at once, so the viewer opens on this tap and on the next ones.
                        ivPic.setTag(position);
                        ivPic.setOnClickListener(new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {

                                // Every picture URL goes into the viewer, and the tapped one's
                                // index is read back from the tag.
                                ArrayList<String> urls = new ArrayList<>();
                                for (int i = 0; i < items.size(); i++) {
                                    urls.add(items.get(i));
                                }
                                String[] strs = new String[urls.size()];
                                urls.toArray(strs);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("urls", strs);
                                bundle.putInt("position", (Integer) v.getTag());
                                // The viewer route is joined from this adapter's sign and
                                // "ImageViewer".
                                Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), "", "", bundle);
                            }
                        });
                        // Runs the handler just installed.
                        ivPic.callOnClick();
                    }
                }
            });
        }
        ImageView ivPlayIcon = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_community_list_item_play_icon);
        // The play icon depends only on the adapter-wide video URL, so when a URL is set it shows
        // on every picture.
        Util.setVisibility(ivPlayIcon, TextUtils.isEmpty(mVideoUrl) ? View.GONE : View.VISIBLE);
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setDetailPage(boolean detailPage) {
        isDetailPage = detailPage;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Example with Variable.WIDTH 1080 and dip2px scaling by 3: type 1 gives (1080 - 108) / 2 =
     * 486 square. Type 2 gives (1080 - 126) / 3 = 318 square. Otherwise a ratio of 0 gives 1008 by
     * 654. A ratio of 1.7778 gives 1008 by 566. A ratio of 0.5 gives width 1008 * 3 / 5 = 604 and
     * height 1208. A ratio of exactly 1 takes the last branch, giving 604 by 604.
     */
    public void resetPicSize(int showType) {
        switch (showType) {
            case 1:
                mPicHeight = mPicWidth = (Variable.WIDTH - Util.dip2px(36)) / 2;
                break;
            case 2:
                mPicHeight = mPicWidth = (Variable.WIDTH - Util.dip2px(42)) / 3;
                break;
            default:
                if (ratio == 0) {
                    mPicWidth = Variable.WIDTH - Util.dip2px(24);
                    mPicHeight = Util.dip2px(218);
                } else if (ratio > 1) {
                    mPicWidth = Variable.WIDTH - Util.dip2px(24);
                    mPicHeight = (int) (mPicWidth / ratio);
                } else {
                    mPicWidth = (Variable.WIDTH - Util.dip2px(24)) * 3 / 5;
                    mPicHeight = (int) (mPicWidth / ratio);
                }
                break;
        }
    }


    /**
     * Receives the tapped view and a bean holding the video URL and its short-video flag.
     */
    public interface OnVideoClickListener {
        void onVideoClick(View view ,ListVideoBean videoBean);
    }

    /**
     * Left null, the video path in the detail-page tap is never taken.
     */
    private OnVideoClickListener onVideoClickListener;

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }
}
