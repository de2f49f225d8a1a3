/*
 * Shows tag recommendations as a horizontally scrolling list. The constructor sets up the
 * RecyclerView with a horizontal LinearLayoutManager and an adapter sharing readedHistoryUtil and
 * fdb. setData reloads the adapter only when the bean's JSON string differs from styleListKey, so
 * rebinding identical data leaves the list as is.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.StyleListStyle4ViewHolder6Adapter;
import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.json.JsonUtil;

/**
 * 标签推荐
 */
public class StyleListStyle4ViewHolder6 extends StyleListStyle4BaseHolder {

    private StyleListStyle4ViewHolder6Adapter adapter;

    public StyleListStyle4ViewHolder6(Context context, ViewGroup parent) {
        super(context, R.layout.style4_list_item_item6, parent);
        // init runs after super, once retrieveView and mContext are usable.
        init();
    }

    private void init() {
        RecyclerView recyclerView = (RecyclerView)retrieveView(R.id.recyclerView);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(mContext);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutmanager);
        adapter = new StyleListStyle4ViewHolder6Adapter(mContext,readedHistoryUtil, fdb);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(HomePageBean mBean) {
        super.setData(mBean);
        if(!TextUtils.equals(styleListKey, JsonUtil.getJsonString(mBean))){
            // The key is stored before the entry check, so the same empty bean is not processed
            // again on the next bind.
            styleListKey = JsonUtil.getJsonString(mBean);
            if(mBean != null && mBean.data.size()>0) {
                if(adapter != null) {
                    // Clearing first makes appendData a full replacement of the first entry's
                    // items.
                    adapter.clearData();
                    adapter.appendData(mBean.data.get(0).data);
                }
            }
        }
    }
}
