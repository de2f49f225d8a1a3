/*
 * Lists live-broadcast items in rows inflated from style4_list_sub_item3, showing a status label,
 * a start time, a title and a brief. appendData adds to the list and clearData empties it without
 * notifying; getItemCount and onBindViewHolder read that same list. Each bound item goes to
 * readedHistoryUtil.initReaded, and a click passes its fields to readedHistoryUtil.goDetail.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.StyleList4ReadedHistoryUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle4ViewHolder3Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private ArrayList<HomePageBean.DataBeanX.DataBean> items = new ArrayList<>();
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private FinalDb fdb;

    private Context mContext;

    public StyleListStyle4ViewHolder3Adapter(Context mContext, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.mContext = mContext;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
    }

    /**
     * Null input is ignored. A non-null list is added after the existing items, and the whole view
     * is refreshed.
     */
    public void appendData(List<HomePageBean.DataBeanX.DataBean> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * No notify follows, so the rows on screen stay until the next appendData.
     */
    public void clearData() {
        items.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_list_sub_item3, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RVBaseViewHolder holder, int position) {
        // Positions at or past the list size leave the row untouched.
        if (items != null && items.size() > position) {
            final HomePageBean.DataBeanX.DataBean styleListBean = items.get(position);
            String style4_live_state, live_time;
            // Status 1 reads 待直播 and status 2 reads 直播中. Every other value, including 0 or a
            // negative number, falls to 已结束.
            if (styleListBean.live_status == 1) {
                style4_live_state = "待直播";
            } else if (styleListBean.live_status == 2) {
                style4_live_state = "直播中";
            } else {
                style4_live_state = "已结束";
            }
            // The start time, not the publish time, is formatted here with a pattern that stops at
            // minutes.
            live_time = DataConvertUtil.standard_MixListDetail(styleListBean.start_time, "yyyy-MM-dd HH:mm");
            holder.setTextView(R.id.style4_live_state, style4_live_state);
            holder.setTextView(R.id.live_time, live_time);
            holder.setTextView(R.id.live_title, styleListBean.title);
            holder.setTextView(R.id.live_sub_title, styleListBean.brief);
            // initReaded gets a null TextView, the module id and the item id turned into a string,
            // so 42 becomes "42".
            readedHistoryUtil.initReaded(fdb, null, styleListBean.module_id, styleListBean.id + "");
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The last argument is an empty string rather than the item's picture.
                    readedHistoryUtil.goDetail(fdb, mContext, styleListBean.title, "" + styleListBean.content_fromid, styleListBean.site_id + "", styleListBean.bundle_id, styleListBean.column_id + "", styleListBean.column_name, styleListBean.id + "", styleListBean.publish_time + "", styleListBean.module_id, styleListBean.link, styleListBean.outlink, styleListBean.cssid + "", "");
                }
            });
        }
    }

}
