package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.MessageDetailActivity;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The system messages of the user message page (UserMessageActivity): title and time; a tap marks
 * the message read and opens it in MessageDetail.
 */
public class SystemMessageAdapter extends DataListAdapter {
    protected Context mContext;
    protected String sign;

    public SystemMessageAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = module_data != null ? module_data.get("sign") : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView mTitle;
        TextView mTime;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false);
            holder = new ViewHolder();
            holder.mTitle = view.findViewById(R.id.message_title);
            holder.mTime = view.findViewById(R.id.message_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MessageBean bean = (MessageBean) items.get(position);
        holder.mTitle.setText(getTitle(bean));
        holder.mTitle.setTextColor(isRead(bean)
                ? mContext.getResources().getColor(R.color.list_item_after_click) : 0xff333333);
        holder.mTime.setText(formatTime(bean.getCreate_time()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(bean);
            }
        });
        return view;
    }

    /** The line shown for a message: its title, else its content. */
    protected String getTitle(MessageBean bean) {
        return TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle();
    }

    protected boolean isRead(MessageBean bean) {
        return TextUtils.equals("1", bean.getIs_read()) || Variable.READED_ITEM_IDS.contains(bean.getId());
    }

    /** Opens the message in MessageDetail and shows it read from now on. */
    protected void onItemClick(MessageBean bean) {
        UserMessageBean detail = new UserMessageBean();
        detail.setId(bean.getId());
        detail.setTitle(bean.getTitle());
        detail.setTime(bean.getCreate_time());
        detail.setDetail(bean.getContent());
        detail.setRead(true);
        Bundle b = new Bundle();
        b.putSerializable(MessageDetailActivity.MSGBEAN, detail);
        Go2Util.goTo(mContext, Go2Util.join(sign, "MessageDetail", null), "", "", b);
        if (!TextUtils.isEmpty(bean.getId()) && !Variable.READED_ITEM_IDS.contains(bean.getId())) {
            Variable.READED_ITEM_IDS.add(bean.getId());
        }
        notifyDataSetChanged();
    }

    /** "yyyy-MM-dd HH:mm", or the server text when it is no time. */
    protected String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Util.convertTimeStamp(time)));
        } catch (Exception e) {
            return time;
        }
    }
}
