/*
 * Lists items in rows inflated from style4_list_sub_item8 that show only a picture, sized once in
 * the constructor, and opens an item's detail through readedHistoryUtil.goDetail on click. The
 * list grows through appendData and is emptied by clearData, and both notify the RecyclerView.
 * Each bind also calls readedHistoryUtil.initReaded with no TextView.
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle4ViewHolder8Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private ArrayList<HomePageBean.DataBeanX.DataBean> items = new ArrayList<>();
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private FinalDb fdb;
    private Context mContext;
    /**
     * Both sides of the picture come from Util.toDip, 171 wide and 101 tall, and stay fixed for
     * the life of the adapter.
     */
    private int picHeight = Util.toDip(101f);
    private int picWidth;
    public StyleListStyle4ViewHolder8Adapter(Context mContext, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.mContext = mContext;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
        picWidth= Util.toDip(171f);
    }

    /**
     * A null list is ignored. Otherwise the items go after the existing ones and every row is
     * refreshed.
     */
    public void appendData(List<HomePageBean.DataBeanX.DataBean> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and notifies at once, so the view drops its rows straight away.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_list_sub_item8, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RVBaseViewHolder holder, int position) {
        // There is no bounds check; clearData and appendData notify after each change.
        final HomePageBean.DataBeanX.DataBean styleListBean = items.get(position);

        // Only the picture is set; the title is read only for the click.
        holder.setImageView(R.id.img, styleListBean.index_pic, picWidth, picHeight);
        // A null TextView is passed, with the module id and the id as a string, so 7 becomes "7".
        readedHistoryUtil.initReaded(fdb, null, styleListBean.module_id, styleListBean.id + "");
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // index_pic is passed last, unlike some adapters in this package that pass an
                // empty string.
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
