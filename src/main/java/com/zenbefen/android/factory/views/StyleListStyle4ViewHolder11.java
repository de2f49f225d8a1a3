/*
 * Same flow as the item10 holder but with the item11 layout and adapter: a vertical list is built
 * once in the constructor and fed the whole bean. setData stores the bean through the base class
 * and refills the adapter only when the bean's JSON form changes from styleListKey.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.StyleListStyle4ViewHolder11Adapter;
import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.json.JsonUtil;

public class StyleListStyle4ViewHolder11 extends StyleListStyle4BaseHolder {
    private StyleListStyle4ViewHolder11Adapter adapter;

    public StyleListStyle4ViewHolder11(Context context, ViewGroup parent) {
        super(context,R.layout.style4_list_item_item11,parent);
        init();
    }

    private void init() {
        RecyclerView recyclerView = (RecyclerView) retrieveView(R.id.recyclerView);
        // The list is vertical and not reversed, so rows keep the adapter's order from top to
        // bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new StyleListStyle4ViewHolder11Adapter(mContext,readedHistoryUtil,fdb);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(final HomePageBean bean) {
        super.setData(bean);

        String key= JsonUtil.getJsonString(bean);
        if (!TextUtils.equals(styleListKey,key)){
            styleListKey=key;
            // Requires a non-null bean.data. An empty list updates the key yet leaves the earlier
            // rows in place.
            if (bean!=null&&bean.data.size()>0&&adapter!=null){
                adapter.clearData();
                adapter.appendData(bean);
            }
        }

    }
    @Override
    public void setImageSize() {
        super.setImageSize();
    }
}
