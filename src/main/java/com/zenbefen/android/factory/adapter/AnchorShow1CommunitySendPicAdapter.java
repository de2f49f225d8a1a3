/*
 * Shows the media picked for a post being composed as thumbnails, each with a delete button.
 * Tapping a thumbnail passes its MediaEntity and position to the selection listener. Tapping
 * delete removes the entry, refreshes the whole list, then tells the delete listener the removed
 * index. updateItem stores an edited path on an entry and refreshes the list. The inherited item
 * list is untyped and every entry is cast to MediaEntity.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.interfaces.OnPicContentSelectedListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.io.File;

public class AnchorShow1CommunitySendPicAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private OnContentDeleteListener onContentDeleteListener;
    private OnPicContentSelectedListener onPicContentSelectedListener;


    public AnchorShow1CommunitySendPicAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isForViewType) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_post_item_pic_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isForViewType) {
        // The base bind runs first, before this adapter's own views are set up.
        super.onBindViewHolder(holder, position, isForViewType);
        final MediaEntity mediaEntity = (MediaEntity) items.get(position);
        ImageView ivSeletedPic = (ImageView) holder.retrieveView(R.id.iv_selected_pic);
        // The thumbnail is loaded from the entity's final path as a local file.
        ImageLoaderUtil.loadingImg(mContext, new File(mediaEntity.getFinalPath()), ivSeletedPic, ImageLoaderUtil.loading_50);
        ivSeletedPic.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The position is the one captured at bind time.
                if(onPicContentSelectedListener!=null) onPicContentSelectedListener.onPicSelected(mediaEntity,position);
            }
        });
        ImageView ivSeletedDelete = (ImageView) holder.retrieveView(R.id.iv_seleted_delete_pic);
        ivSeletedDelete.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Removal uses the bind-time position. notifyDataSetChanged then rebinds every
                // row, so the remaining handlers capture the new positions. The listener is told
                // the index only after the list has changed.
                items.remove(position);
                notifyDataSetChanged();
                if (onContentDeleteListener != null) {
                    onContentDeleteListener.onDelete(position);
                }
            }
        });
    }

    public void updateItem(String path, int postion) {
        // An index past the end or a null slot is ignored with no refresh.
        if (postion >= items.size() || items.get(postion) == null) return;
        MediaEntity mediaEntity = (MediaEntity) items.get(postion);
        // Only the edit path is set. The full refresh rebinds every row from the entities.
        mediaEntity.setEditPath(path);
        notifyDataSetChanged();

    }

    public void setOnContentDeleteListener(OnContentDeleteListener onContentDeleteListener) {
        this.onContentDeleteListener = onContentDeleteListener;
    }

    public void setOnPicContentSelectedListener(OnPicContentSelectedListener onPicContentSelectedListener) {
        this.onPicContentSelectedListener = onPicContentSelectedListener;
    }
}
