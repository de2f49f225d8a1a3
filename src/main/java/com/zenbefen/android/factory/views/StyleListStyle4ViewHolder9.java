/*
 * Shows a flash-sale date card: the first item's title, start time and picture. A click on the
 * picture opens the detail screen. Binding runs on every setData call, with no content-key check.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * 秒杀日期
 */
public class StyleListStyle4ViewHolder9 extends StyleListStyle4BaseHolder {

    /**
     * The picture is sized to the full screen width by Util.toDip(190).
     */
    private int picHeight = Util.toDip(190);
    private int picWidth = Variable.WIDTH;

    public StyleListStyle4ViewHolder9(Context context, ViewGroup parent) {
        super(context, R.layout.style4_list_item_item9, parent);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(final HomePageBean mBean) {
        super.setData(mBean);
        // Only nulls are checked here; the first item of the first entry is read next.
        if(mBean.data == null || mBean.data.get(0) == null || mBean.data.get(0).data == null ){
            return;
        }
        final HomePageBean.DataBeanX.DataBean dataBean = mBean.data.get(0).data.get(0);
        setTextView(R.id.title, dataBean.title);
        // start_time is shown as its raw string, with no date formatting.
        setTextView(R.id.date, dataBean.start_time);

        setImageView(R.id.img, dataBean.index_pic, picWidth, picHeight);
        retrieveView(R.id.img).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The click uses the module bean's own fields rather than the item's: name, site,
                // column, id and css id, with the inner link given as both link and outlink and
                // empty strings elsewhere. Only the picture comes from the item.
                readedHistoryUtil.goDetail(fdb, mContext, mBean.name, "", mBean.site_id + "",
                        "", mBean.column_id + "", "", mBean.id + "", "", "",
                        mBean._extend._ext_innerlink, mBean._extend._ext_innerlink, mBean.cssid + "",dataBean.index_pic);
            }
        });
    }
}
