/*
 * Shows the first entry's items as a horizontally scrolling recommendation strip. The constructor
 * builds the RecyclerView with a horizontal LinearLayoutManager and an adapter that shares this
 * holder's readedHistoryUtil and fdb. setData replaces the adapter's items on every call, with no
 * JSON key check.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.StyleListStyle4ViewHolder3Adapter;
import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.modstyleliststyle4.R;

/**
 * 推荐位 横滑
 */
public class StyleListStyle4ViewHolder3 extends StyleListStyle4BaseHolder {

    private StyleListStyle4ViewHolder3Adapter adapter;

    public StyleListStyle4ViewHolder3(Context context, ViewGroup parent) {
        super(context, R.layout.style4_list_item_item3, parent);
        // init runs after super, once retrieveView and mContext are usable.
        init();
    }

    private void init() {
        RecyclerView recyclerView = (RecyclerView) retrieveView(R.id.recyclerView);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new StyleListStyle4ViewHolder3Adapter(mContext, readedHistoryUtil, fdb);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(HomePageBean mBean) {
        super.setData(mBean);
        if (mBean != null && mBean.data.size() > 0) {
            if (adapter != null) {
                // Clearing first makes appendData a full replacement rather than adding to items
                // from an earlier bind.
                adapter.clearData();
                adapter.appendData(mBean.data.get(0).data);
            }
        }
    }
}
