/*
 * Lists items in rows inflated from style4_list_sub_item1, each with a title and a square picture,
 * and opens an item's detail through readedHistoryUtil.goDetail when its row is clicked.
 * appendData adds to an ArrayList that grows until clearData empties it, and getItemCount and
 * onBindViewHolder read that same list. Every bound item is also passed to
 * readedHistoryUtil.initReaded with the constructor's FinalDb.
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
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle4ViewHolder1Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private ArrayList<HomePageBean.DataBeanX.DataBean> items = new ArrayList<>();
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private FinalDb fdb;

    private Context mContext;

    public StyleListStyle4ViewHolder1Adapter(Context mContext, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.mContext = mContext;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
    }

    /**
     * A null list is ignored. Otherwise the items go after the current ones, so calling this twice
     * with the same list shows each item twice.
     */
    public void appendData(List<HomePageBean.DataBeanX.DataBean> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying, so the view keeps its rows until a later appendData
     * notifies.
     */
    public void clearData() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_list_sub_item1, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RVBaseViewHolder holder, int position) {
        // A position at or past the end of the list leaves the row as it was.
        if (items != null && items.size() > position) {
            final HomePageBean.DataBeanX.DataBean styleListBean = items.get(position);
            holder.setTextView(R.id.style_list_item1_sub_title, styleListBean.title);
            // The picture is requested at 43 dp on each side, converted to pixels by
            // SizeUtils.dp2px.
            holder.setImageView(R.id.style_list_item1_sub_img, styleListBean.index_pic, SizeUtils.dp2px(43f), SizeUtils.dp2px(43f));
            // No TextView is passed here, only the module id and the item id as a string; an id of
            // 42 becomes "42".
            readedHistoryUtil.initReaded(fdb, null, styleListBean.module_id, styleListBean.id + "");
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // An empty string is passed where some other adapters in this package pass
                    // index_pic.
                    readedHistoryUtil.goDetail(fdb, mContext, styleListBean.title, "" + styleListBean.content_fromid, styleListBean.site_id + "", styleListBean.bundle_id, styleListBean.column_id + "", styleListBean.column_name, styleListBean.id + "", styleListBean.publish_time + "",
                            styleListBean.module_id, styleListBean.link, styleListBean.outlink, styleListBean.cssid + "", "");
                }
            });
        }
    }
}
