/*
 * Binds recommended content beans into a fixed item layout. Each row shows title, date and image,
 * plus an optional duration, praise count and original tag. Tapping a row opens the item's detail
 * through StyleList4ReadedHistoryUtil. Items come from the base adapter's list and are cast to
 * HomePageBean.DataBeanX.DataBean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.StyleList4ReadedHistoryUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import net.tsz.afinal.db.FinalDb;

public class RecommendAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private FinalDb fdb;


    /**
     * Image size of 187x110 dip, converted once when the adapter is built and used for every row.
     */
    private int picWidth = Util.toDip(187.0f);
    private int picHeight = Util.toDip(110.0f);
    private Context mContext;
    public RecommendAdapter(Context context, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        super(context);
        this.mContext = context;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
    }


    /**
     * Clears the items without notifying, so the caller must refresh the list after this.
     */
    @Override
    public void clearData() {
        items.clear();
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewgroup, int position, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.style4_list_sub_item7, viewgroup, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final HomePageBean.DataBeanX.DataBean styleListBean = (HomePageBean.DataBeanX.DataBean) items.get(position);
        // A failure while reading or setting the duration is only printed; the visibility step
        // below still runs.
        try {
            holder.setTextView(R.id.total_time, styleListBean.getFormat_duration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each optional field sets its visibility in both branches, because holders are recycled
        // and would otherwise keep the previous row's state. The duration is shown only for the
        // vod module.
        if (TextUtils.equals(styleListBean.module_id, "vod")) {
            holder.setVisibiity(R.id.total_time, true);
        } else {
            holder.setVisibiity(R.id.total_time, false);
        }
        //点赞数量
        if (!TextUtils.isEmpty(styleListBean.getPraise_num()) && !TextUtils.equals(styleListBean.getPraise_num(), "0")) {
            // The praise count is shown with its suffix only when it is non-empty and not the
            // string 0. For example, 12 is shown, while 0 or an empty value hides the view.
            holder.setTextView(R.id.txt_zan_num, styleListBean.getPraise_num() + "赞");
            holder.setVisibiity(R.id.txt_zan_num, true);
        } else {
            holder.setVisibiity(R.id.txt_zan_num, false);
        }
        //是否原创
        if (!TextUtils.isEmpty(styleListBean.getIs_original()) && ConvertUtils.toBoolean(styleListBean.getIs_original())) {
            // The original tag is shown when is_original is non-empty and ConvertUtils.toBoolean
            // accepts it.
            holder.setVisibiity(R.id.txt_is_original, true);
        } else {
            holder.setVisibiity(R.id.txt_is_original, false);
        }
        // created_at is formatted by DataConvertUtil.standard_MixList with the given pattern
        // before display.
        String date = DataConvertUtil.standard_MixList(styleListBean.created_at, "yyyy-MM-dd HH:mm:ss");
        holder.setTextView(R.id.date, date);
        holder.setTextView(R.id.title, styleListBean.title);
        holder.setImageView(R.id.img, styleListBean.index_pic, picWidth, picHeight);

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Passes the bean's fields to goDetail, turning numeric ids and times into strings
                // by concatenating an empty string. The lone empty literal fills one argument
                // slot.
                readedHistoryUtil.goDetail(fdb, mContext, styleListBean.title,
                        styleListBean.content_fromid + "", styleListBean.site_id + "",
                        styleListBean.bundle_id, styleListBean.column_id + "", styleListBean.column_name,
                        styleListBean.id + "", styleListBean.publish_time + "", styleListBean.module_id,
                        "", styleListBean.outlink, styleListBean.cssid + "", styleListBean.index_pic);
            }
        });
    }

}
