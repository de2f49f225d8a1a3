/*
 * Shows one page of items from a HomePageBean in a RecyclerView, each row inflated from
 * style4_list_sub_item11 with a title, a date, a picture and optional praise and original labels.
 * appendData stores the bean and swaps in the item list of its first data group; getItemCount and
 * onBindViewHolder both read that list. A click on a row passes the item's fields, along with the
 * FinalDb and Context given to the constructor, to readedHistoryUtil.goDetail.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.StyleList4ReadedHistoryUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle4ViewHolder11Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private List<HomePageBean.DataBeanX.DataBean> mDataBeans;
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private Context mContext;
    private FinalDb fdb;
    private int picWidth;
    private int picHeight;
    private HomePageBean homePageBean;

    public StyleListStyle4ViewHolder11Adapter(Context context, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.mContext = context;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
        // The picture is 32% of Variable.WIDTH wide and 60% of that tall, with each value
        // truncated to int. A width of 1080 gives 345 by 207.
        picWidth = (int) (Variable.WIDTH * 0.32);
        picHeight = (int) (picWidth * 0.6);
    }

    /**
     * Replaces the list rather than adding to it. The bean must hold at least one data group,
     * because get(0) is read with no size check.
     */
    public void appendData(HomePageBean homePageBean) {
        this.homePageBean = homePageBean;
        mDataBeans = homePageBean.getData().get(0).getData();
        notifyDataSetChanged();
    }

    /**
     * Only the bean is dropped, and no notify is sent. mDataBeans keeps its list, so getItemCount
     * is unchanged while later binds skip every row.
     */
    public void clearData() {
        homePageBean = null;
    }

    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_list_sub_item11, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RVBaseViewHolder holder, int position) {
        // Binding does nothing after clearData, because homePageBean is then null.
        if (homePageBean != null && mDataBeans.size() > 0) {
            HomePageBean.DataBeanX.DataBean dataBean = mDataBeans.get(position);
            holder.setTextView(R.id.title, dataBean.title);
            holder.setTextView(R.id.date, DataConvertUtil.standard_MixList(dataBean.getPublish_time_stamp(), "yyyy-MM-dd HH:mm:ss"));
            // The praise count shows with the 赞 suffix unless it is empty or exactly "0", so a
            // count of "12" reads 12赞.
            if (!TextUtils.isEmpty(dataBean.getPraise_num()) && !TextUtils.equals(dataBean.getPraise_num(), "0")) {
                holder.setTextView(R.id.txt_zan_num, dataBean.getPraise_num() + "赞");
                holder.setVisibiity(R.id.txt_zan_num, true);
            } else {
                holder.setVisibiity(R.id.txt_zan_num, false);
            }
            // The original label needs both a non-empty praise count and an is_original value that
            // ConvertUtils.toBoolean turns into true.
            if (!TextUtils.isEmpty(dataBean.getPraise_num()) && ConvertUtils.toBoolean(dataBean.getIs_original())) {
                holder.setVisibiity(R.id.txt_is_original, true);
            } else {
                holder.setVisibiity(R.id.txt_is_original, false);
            }
            holder.setImageView(R.id.img, dataBean.index_pic, picWidth, picHeight);
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The item's index_pic is passed as the last argument, together with the ids
                    // turned into strings.
                    readedHistoryUtil.goDetail(fdb, mContext, dataBean.title, dataBean.content_fromid + "", dataBean.site_id + "", dataBean.bundle_id, dataBean.column_id + "",
                            dataBean.column_name, dataBean.id + "", dataBean.publish_time + "", dataBean.module_id, dataBean.link, dataBean.outlink, dataBean.cssid + "", dataBean.index_pic);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeans != null ? mDataBeans.size() : 0;
    }

}
