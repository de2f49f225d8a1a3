/*
 * Builds the main anchor-show list on a grid, giving each item a view type from AnchorShowItemType
 * and creating the holder subclass that matches it. Types 5, 4, 3 and 0 get the carousel-ad,
 * popular-anchor, anchor-list and title holders, and any other type falls to the activity holder.
 * Binding hands the item to the holder's setData, so each holder draws its own content. When
 * attached to a GridLayoutManager, a span lookup gives type 1 one span and every other type two.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.util.AnchorShowItemType;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1ListAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, AnchorShowBaseViewHolder> {

    /**
     * Module key passed unchanged to every holder this adapter creates.
     */
    private String sign;

    public AnchorShow1ListAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public AnchorShowBaseViewHolder getViewHolder(View view) {
        return new AnchorShowBaseViewHolder(mContext, sign, view);
    }

    @Override
    public AnchorShowBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        AnchorShowBaseViewHolder holder = null;

        // Type 1 (activity) and any unrecognised type both reach the default branch, so holder is
        // never left null.
        switch (viewType) {
            case 5://轮播广告
                holder = new AnchorShow1SlideAdHolder(mContext, sign, parent);
                break;
            case 4://人气主播列表
                holder = new AnchorShow1PopularAnchorListHolder(mContext, sign, parent);
                break;

            case 3://主播列表
                holder = new AnchorShow1AnchorListHolder(mContext, sign, parent);
                break;

            case 0://大标题
                holder = new AnchorShowTitleHolder(mContext, sign, parent);
                break;

            default://默认为 活动
                holder = new AnchorShow1ActivityHolder(mContext, sign, parent);
                break;
        }
        return holder;
    }

    @Override
    public int getAdapterItemViewType(int i) {
        // The type comes from the item itself, so the same int drives both the holder choice in
        // onCreateViewHolder and the span lookup below.
        return AnchorShowItemType.getItemType(getItem(i));
    }

    public int getActivityItemCount() {
        // A null or empty list returns 0 without calling the util.
        if(items != null && items.size() > 0){
            return AnchorShowJsonUtil.getActivityItemCount(items);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(AnchorShowBaseViewHolder ViewHolder, int position, boolean isItem) {
        // The item is passed to the holder as-is; each holder's setData decides how to handle a
        // null item.
        ViewHolder.setData(getItem(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; under any other layout manager this
        // override just calls super.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: a type 1 item takes 1 span, while a type 3 anchor list or a type 0
                    // title takes 2.
                    int type = getItemViewType(position);
                    /* 除活动外都占满一行 */
                    if (type == 1) {//活动
                        return 1;
                    }
                    else {
                        return 2;
                    }
                }
            });
        }
    }
}
