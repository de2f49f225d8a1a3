/*
 * Plain RecyclerView adapter that lists the items of the first data group of a HomePageBean,
 * showing title, publish time, praise count, an original tag and a thumbnail. Each tap passes the
 * FinalDb, the context and the item's identifying fields to readedHistoryUtil.goDetail. appendData
 * replaces the list rather than adding to it, then refreshes all rows.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class StyleListStyle4ViewHolder10Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private Context mContext;
    private FinalDb fdb;
    private HomePageBean homePageBean;
    private int picWidth, picHeight;
    private List<HomePageBean.DataBeanX.DataBean> mDataBeans;
    public StyleListStyle4ViewHolder10Adapter(Context mContext, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.mContext = mContext;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
        // The thumbnail is 32% of the screen width and 60% of that high; a width of 1080 gives 345
        // x 207.
        picWidth = (int) (Variable.WIDTH * 0.32);
        picHeight = (int) (picWidth * 0.6);
    }

    public void appendData(HomePageBean homePageBean) {
        this.homePageBean = homePageBean;
        // Only the first group's items are kept; any list set earlier is dropped.
        this.mDataBeans = homePageBean.getData().get(0).getData();
        notifyDataSetChanged();
    }

    public void clearData() {
        // Only homePageBean is cleared. getItemCount still reports mDataBeans, bind leaves rows
        // unfilled while homePageBean is null, and no refresh is requested here.
        homePageBean = null;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_list_sub_item10, parent, false);
        return new RVBaseViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        if(homePageBean == null || mDataBeans.size() <= 0){

        }else {
            HomePageBean.DataBeanX.DataBean dataBean = mDataBeans.get(position);
            holder.setTextView(R.id.title, dataBean.title);
            holder.setTextView(R.id.date, DataConvertUtil.standard_MixList(dataBean.getPublish_time_stamp(), "yyyy-MM-dd HH:mm:ss"));
            // The praise count shows with a 赞 suffix, so "12" becomes "12赞"; an empty value or "0"
            // hides it.
            if(TextUtils.isEmpty(dataBean.getPraise_num()) || TextUtils.equals(dataBean.getPraise_num(),"0")){
                holder.setVisibiity(R.id.txt_zan_num, false);
            }else {
                holder.setTextView(R.id.txt_zan_num, dataBean.getPraise_num() + "赞");
                holder.setVisibiity(R.id.txt_zan_num, true);
            }

            // The original tag shows only when praise_num is non-empty and is_original converts to
            // true.
            if(TextUtils.isEmpty(dataBean.getPraise_num())|| !ConvertUtils.toBoolean(dataBean.getIs_original())){
                holder.setVisibiity(R.id.txt_is_original, false);
            }else {
                holder.setVisibiity(R.id.txt_is_original, true);
            }
            holder.setImageView(R.id.img,dataBean.index_pic,picWidth,picHeight);

            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Numeric fields become strings by appending "" before goDetail receives them.
                    readedHistoryUtil.goDetail(fdb, mContext, dataBean.title, dataBean.content_fromid + "", dataBean.site_id + "",
                            dataBean.bundle_id, dataBean.column_id + "", dataBean.column_name, dataBean.id + "", dataBean.publish_time + "", dataBean.module_id, dataBean.link, dataBean.outlink, dataBean.cssid + "",dataBean.index_pic);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until appendData has supplied a list.
        return mDataBeans != null ? mDataBeans.size() : 0;
    }
}
