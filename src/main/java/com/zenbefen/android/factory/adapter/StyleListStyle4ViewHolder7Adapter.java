/*
 * Lists items in rows inflated from style4_list_sub_item7 with a title, a creation date, a
 * picture, a praise count, an original label and, for video items, a running time. appendData adds
 * items and clearData empties them, and each is followed by notifyDataSetChanged, so the list and
 * what the RecyclerView shows stay in step. onBindViewHolder reads one item by position, sets each
 * view from it, hands the title view to readedHistoryUtil.initReaded and forwards a click to
 * readedHistoryUtil.goDetail.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.tsz.afinal.db.FinalDb;

public class StyleListStyle4ViewHolder7Adapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private ArrayList<HomePageBean.DataBeanX.DataBean> items = new ArrayList<>();
    private StyleList4ReadedHistoryUtil readedHistoryUtil;
    private FinalDb fdb;
    private Context mContext;
    /**
     * The picture size is fixed once, from 187 by 110 passed through Util.toDip, and reused for
     * every bind.
     */
    private int picHeight = Util.toDip(110f);
    private int picWidth;

    public StyleListStyle4ViewHolder7Adapter(Context mContext, StyleList4ReadedHistoryUtil readedHistoryUtil, FinalDb fdb) {
        this.mContext = mContext;
        this.readedHistoryUtil = readedHistoryUtil;
        this.fdb = fdb;
        picWidth = Util.toDip(187f);
    }

    public void appendData(List<HomePageBean.DataBeanX.DataBean> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The notify makes the RecyclerView drop the old rows as soon as the list empties.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RVBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.style4_list_sub_item7, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RVBaseViewHolder holder, int position) {
        // No bounds check is made; position must be below items.size().
        final HomePageBean.DataBeanX.DataBean styleListBean = items.get(position);
        // A new formatter is made on every bind; it uses UTC so a duration formatted as a date
        // gains no zone offset.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = "";
        // When video is null, the total_time text is not set here, so a reused row keeps whatever
        // an earlier bind put there.
        if (styleListBean.video != null) {
            // Minutes and seconds are printed, with whole hours in front for an hour or more,
            // so 3,725,000 ms shows as 1:02:05.
            date = formatter.format(new Date(styleListBean.video.duration));
            if (styleListBean.video.duration >= 3600000L) {
                date = (styleListBean.video.duration / 3600000L) + ":" + date;
            }
            holder.setTextView(R.id.total_time, date);
        }
        // Visibility depends on module_id alone: total_time shows only for "vod", whether or not
        // video is present.
        if (TextUtils.equals(styleListBean.module_id, "vod")) {
            holder.setVisibiity(R.id.total_time, true);
        } else {
            holder.setVisibiity(R.id.total_time, false);
        }
        // The count shows with the 赞 suffix unless it is empty or exactly "0". For example, "0"
        // hides the view and "5" shows 5赞.
        if (!TextUtils.isEmpty(styleListBean.getPraise_num()) && !TextUtils.equals(styleListBean.getPraise_num(), "0")) {
            holder.setTextView(R.id.txt_zan_num, styleListBean.getPraise_num() + "赞");
            holder.setVisibiity(R.id.txt_zan_num, true);
        } else {
            holder.setVisibiity(R.id.txt_zan_num, false);
        }
        // The original label needs a non-empty praise count as well as an is_original value that
        // ConvertUtils.toBoolean turns into true.
        if (!TextUtils.isEmpty(styleListBean.getPraise_num()) && ConvertUtils.toBoolean(styleListBean.getIs_original())) {
            holder.setVisibiity(R.id.txt_is_original, true);
        } else {
            holder.setVisibiity(R.id.txt_is_original, false);
        }
        // The date shown comes from created_at, formatted through DataConvertUtil.standard_MixList
        // with a pattern that goes to seconds.
        String created_at = DataConvertUtil.standard_MixList(styleListBean.created_at, "yyyy-MM-dd HH:mm:ss");
        holder.setTextView(R.id.date, created_at);
        holder.setTextView(R.id.title, styleListBean.title);
        holder.setImageView(R.id.img, styleListBean.index_pic, picWidth, picHeight);
        // The title view is cast to TextView, so R.id.title in this layout must be a TextView or a
        // ClassCastException is thrown.
        readedHistoryUtil.initReaded(fdb, (TextView) holder.retrieveView(R.id.title), styleListBean.module_id, styleListBean.id + "");
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The item's index_pic goes as the last argument, after the ids turned into
                // strings.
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
