/*
 * Lists search results of mixed types in one list: section titles, anchors and activity items.
 * getAdapterItemViewType classifies each bean through AnchorShowItemType. onCreateViewHolder then
 * picks a holder subclass for that type, and every bind goes through the holders' setData and
 * setListener. When a GridLayoutManager is used, titles and anchors take two spans and activity
 * items one.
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

public class AnchorShowSearchResultAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean, AnchorShowBaseViewHolder> {
    private String sign;

    public AnchorShowSearchResultAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public AnchorShowBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // 0: title, 2: anchor, others: activity
        switch (viewType) {
            case 0:
                return new AnchorShowTitleHolder(mContext, sign, parent);
            case 2:
                return new AnchorShowAnchorHolder(mContext, sign, parent);
            default:
                return new AnchorShow1ActivityHolder(mContext, sign, parent);
        }
    }

    @Override
    public void onBindViewHolder(AnchorShowBaseViewHolder holder, int position, boolean isItem) {
        holder.setData(items.get(position));
        holder.setListener(items.get(position));

    }

    @Override
    public AnchorShowBaseViewHolder getViewHolder(View view) {
        // Returns the base holder, whose setData and setListener do nothing, so views built
        // through this path show no bound data.
        return new AnchorShowBaseViewHolder(mContext, sign, view);
    }

    public int getActivityItemCount() {
        // An empty or null items list returns 0 without calling AnchorShowJsonUtil.
        if(items != null && items.size()>0){
            return AnchorShowJsonUtil.getActivityItemCount(items);
        }
        return 0;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return AnchorShowItemType.getItemType(items.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Types 0 (title) and 2 (anchor) take 2 spans and all other types take 1. With
                    // two columns, a title or anchor fills a row while activity items sit two to a
                    // row.
                    int type = getAdapterItemViewType(position);
                    if (type == 0 || type == 2) {
                        return 2;
                    }
                    return 1;
                }
            });
        }
        // last, so the base class wraps this lookup and gives its load-more footer the whole row
        super.onAttachedToRecyclerView(recyclerView);
    }
}
