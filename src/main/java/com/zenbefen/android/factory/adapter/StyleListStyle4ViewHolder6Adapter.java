/*
 * Lists items in rows inflated from style4_list_sub_item6, each showing a title and a picture, and
 * forwards a row click to readedHistoryUtil.goDetail with the item's fields. The item list grows
 * only through appendData, and clearData empties it without notifying. Each bind also hands the
 * row's title TextView to readedHistoryUtil.initReaded, together with the module id and item id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.StyleList4ReadedHistoryUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle4ViewHolder6Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private ArrayList<HomePageBean.DataBeanX.DataBean> items = new ArrayList<>();
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private FinalDb fdb;
    private Context mContext;

    public StyleListStyle4ViewHolder6Adapter(Context mContext, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.mContext = mContext;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
    }

    /**
     * Skips null. Otherwise it appends the new items after the old ones and refreshes every row.
     */
    public void appendData(List<HomePageBean.DataBeanX.DataBean> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * No notify follows; the next refresh comes from appendData.
     */
    public void clearData() {
        items.clear();
    }

    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_list_sub_item6, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RVBaseViewHolder holder, int position) {
        // No size check is made, so position must be below items.size() or get throws
        // IndexOutOfBoundsException.
        final HomePageBean.DataBeanX.DataBean styleListBean = items.get(position);
        holder.setTextView(R.id.title, styleListBean.title);
        // The picture is requested at 153 by 90 dp, each side converted to pixels.
        holder.setImageView(R.id.img, styleListBean.index_pic, SizeUtils.dp2px(153f), SizeUtils.dp2px(90f));
        // The result of retrieveView is cast to TextView, so R.id.title in this layout must be a
        // TextView or a ClassCastException is thrown.
        readedHistoryUtil.initReaded(fdb, (TextView) holder.retrieveView(R.id.title), styleListBean.module_id, styleListBean.id + "");
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                readedHistoryUtil.goDetail(fdb, mContext, styleListBean.title, "" + styleListBean.content_fromid, styleListBean.site_id + "", styleListBean.bundle_id, styleListBean.column_id + "", styleListBean.column_name, styleListBean.id + "", styleListBean.publish_time + "",
                        styleListBean.module_id, styleListBean.link, styleListBean.outlink, styleListBean.cssid + "", styleListBean.index_pic);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}
