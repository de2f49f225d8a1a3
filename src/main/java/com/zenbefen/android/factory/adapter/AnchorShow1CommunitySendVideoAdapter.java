/*
 * Shows the cover Bitmap of the video chosen for a new post, with a delete button. Tapping the
 * cover plays the separately set video URL in the system player. Tapping delete removes the cover
 * at that position, refreshes the list and reports the index to the delete listener. The video URL
 * is held apart from the items, so it has to be set through setVideoUrl before a tap can play
 * anything.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class AnchorShow1CommunitySendVideoAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private OnContentDeleteListener onContentDeleteListener;
    private String videoUrl;

    public AnchorShow1CommunitySendVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isForViewType) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_post_item_video_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isForViewType) {
        super.onBindViewHolder(holder, position, isForViewType);
        // Each item is cast to Bitmap, so the item list must hold only cover bitmaps.
        Bitmap videoCover = (Bitmap) items.get(position);
        ImageView ivCover = (ImageView) holder.retrieveView(R.id.iv_selected_video_cover);
        ImageLoaderUtil.loadingImg(mContext, videoCover, ivCover, ImageLoaderUtil.loading_50);

        ivCover.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With no URL set, a tap on the cover does nothing.
                if(TextUtils.isEmpty(videoUrl)) return;
                Go2Util.goToSystemPlayer(mContext,videoUrl);
            }
        });
        ImageView ivDelete = (ImageView) holder.retrieveView(R.id.iv_seleted_delete_video);
        ivDelete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Removal uses the bind-time position, and the full refresh rebinds the remaining
                // rows. Clearing the cover does not clear the stored video URL.
                items.remove(position);
                notifyDataSetChanged();
                if (onContentDeleteListener != null) {
                    onContentDeleteListener.onDelete(position);
                }
            }
        });
    }

    public void setOnContentDeleteListener(OnContentDeleteListener onContentDeleteListener) {
        this.onContentDeleteListener = onContentDeleteListener;
    }

    /**
     * The URL is read when the cover is tapped, so it can be set before or after the cover is
     * added.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
