/*
 * Shows a user's messages as title and time rows, greys the titles of messages already read, and
 * opens a message detail page when a row is tapped. Read state comes from each bean's own flag or
 * from the shared Variable.READED_ITEM_IDS set. A tap records the id through ReadedUtil in the
 * FinalDb and then refreshes the list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.MessageDetailActivity;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.db.FinalDb;

public class MessageAdapter extends DataListAdapter {
    private Context mContext;
    private FinalDb fdb;
    private String sign;
    private ArrayList<UserMessageBean> list;

    /**
     * The list is used directly by getCount and appendData, so it must be non-null.
     */
    public MessageAdapter(Context mContext, FinalDb fdb, ArrayList<UserMessageBean> list, String sign) {
        super();
        this.mContext = mContext;
        this.fdb = fdb;
        this.list = list;
        this.sign = sign;
    }

    @Override
    public void appendData(ArrayList objs) {
        // New messages are added to the end of the existing list, and the list redraws straight
        // away.
        list.addAll(objs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        TextView mTitle;
        TextView mTime;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // A recycled row keeps its holder in the view tag, so only new rows are inflated and
        // looked up.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, null);
            holder.mTitle = (TextView) view.findViewById(R.id.message_title);
            holder.mTime = (TextView) view.findViewById(R.id.message_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final UserMessageBean bean = list.get(position);
        // A row counts as read if either the bean says so or its id is in the shared
        // READED_ITEM_IDS set.
        if (bean.isRead() || Variable.READED_ITEM_IDS.contains(bean.getId())) {// 表示已读
            holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.list_item_after_click));
        } else {
            holder.mTitle.setTextColor(0xff333333);
        }
        if (bean != null) {
            holder.mTitle.setText(bean.getTitle());
            String time = "";
            try {
                // The message time is converted through Util.convertTimeStamp and shown as
                // minutes; if any step throws, the raw time string is shown instead.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date stringToDate = new Date(Util.convertTimeStamp(bean.getTime()));
                time = timeFormat.format(stringToDate);
            } catch (Exception e) {
                time = bean.getTime();
            }
            holder.mTime.setText(time);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putSerializable(MessageDetailActivity.MSGBEAN, bean);
                // The target page is found by joining sign with "MessageDetail", and the bean goes
                // along in the bundle under MessageDetailActivity.MSGBEAN.
                Go2Util.goTo(mContext, Go2Util.join(sign, "MessageDetail", null), "", "", b);
                // The posted task runs on the looper of the thread handling the click, after
                // navigation has started; it records the id as read under "usermessage" and then
                // rebinds the rows.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ReadedUtil.saveReaded(fdb, "usermessage", bean.getId());
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return view;
    }
}
