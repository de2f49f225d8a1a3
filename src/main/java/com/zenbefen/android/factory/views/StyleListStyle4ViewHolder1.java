/*
 * Shows a horizontally scrolling list of service items on a background color taken from the module
 * config, plus a service view that opens the bean's inner link through the read-history helper.
 * The list and its adapter are built once in the constructor. setData refills the adapter only
 * when the bean's JSON form differs from the one cached in styleListKey, and takes the items from
 * the bean's first data group. setData does not call the base setData, so itemBaseBean stays unset
 * here.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.StyleListStyle4ViewHolder1Adapter;
import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;

/**
 * 便民服务
 */
public class StyleListStyle4ViewHolder1 extends StyleListStyle4BaseHolder {

    private StyleListStyle4ViewHolder1Adapter adapter;

    public StyleListStyle4ViewHolder1(Context context, ViewGroup parent) {
        super(context,R.layout.style4_list_item_item1,parent);
        init();
    }

    private void init() {
        RecyclerView recyclerView=retrieveView(R.id.style_list_item1_recyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter=new StyleListStyle4ViewHolder1Adapter(mContext,readedHistoryUtil,fdb);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(final HomePageBean styleListBean) {
        RecyclerView recyclerView=retrieveView(R.id.style_list_item1_recyclerView);
        // This reads module_data, so setModuleData must run before setData. The given hex color is
        // used when the config lacks the key.
        recyclerView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/module_service_bg_color", "#656D83"));
        String key= JsonUtil.getJsonString(styleListBean);
        // On the first bind styleListKey is null, so any non-null key triggers a fill. A rebind
        // with identical content skips clearing and re-adding the items.
        if (!TextUtils.equals(styleListKey,key)){
            styleListKey=key;
            // bean.data must be non-null; an empty first group leaves the old items showing while
            // the key still updates.
            if (styleListBean!=null&&styleListBean.data.size()>0&&styleListBean.data.get(0).data!=null&&styleListBean.data.get(0).data.size()>0&&adapter!=null){
                adapter.clearData();
                adapter.appendData(styleListBean.data.get(0).data);
            }
        }
        View v=retrieveView(R.id.service);
        // The listener is replaced on every bind so that a click uses the current bean.
        v.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Without an extension the click does nothing; the inner link fills two of the
                // argument slots.
                if (styleListBean._extend != null) {
                    readedHistoryUtil.goDetail(fdb,mContext,styleListBean.name,"", styleListBean.site_id+"", "",
                            "" + styleListBean.column_id, "",   ""+styleListBean.id, "", "", styleListBean._extend._ext_innerlink, styleListBean._extend._ext_innerlink, ""+styleListBean.cssid, "");
                }
            }
        });
    }
}
