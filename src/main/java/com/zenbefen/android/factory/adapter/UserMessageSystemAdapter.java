/*
 * Binds MessageBean items to message_list_item rows that show a title and a formatted time, and
 * greys out rows that count as read. A message counts as read when the server marks is_read "1" or
 * when its id is in the shared Variable.READED_ITEM_IDS. A tap adds the id to that set before the
 * whole list is redrawn. The tap then goes through onItemClick, which subclasses override to
 * change where it leads. openDetail and formatTime are helpers they can reuse.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.MessageDetailActivity;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.bean.UserMessageBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The system messages of the message centre style 2 (UserCenterMessageStyle2SystemFragment): title
 * and time; a tap opens the reply page (UserCenterMessageStyle2Reply) of that message.
 */
public class UserMessageSystemAdapter extends BaseSimpleSmartRecyclerAdapter<MessageBean, RVBaseViewHolder> {
    /**
     * Module sign that is joined into every destination opened from a row.
     */
    protected final String sign;

    public UserMessageSystemAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final MessageBean bean = items.get(position);
        if (bean == null) {
            return;
        }
        // An empty or null title falls back to the content, so a message without a title still
        // shows text.
        String title = TextUtils.isEmpty(bean.getTitle()) ? bean.getContent() : bean.getTitle();
        // An id in READED_ITEM_IDS keeps a row shown as read even when is_read is not "1".
        boolean read = TextUtils.equals("1", bean.getIs_read()) || Variable.READED_ITEM_IDS.contains(bean.getId());
        holder.setTextView(R.id.message_title, title,
                read ? mContext.getResources().getColor(R.color.list_item_after_click) : 0xff333333);
        holder.setTextView(R.id.message_time, formatTime(bean.getCreate_time()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty ids are not stored, and an id already present is not added twice.
                // notifyDataSetChanged runs after onItemClick, so every bound row, this one
                // included, is recoloured from the updated set.
                if (!TextUtils.isEmpty(bean.getId()) && !Variable.READED_ITEM_IDS.contains(bean.getId())) {
                    Variable.READED_ITEM_IDS.add(bean.getId());
                }
                onItemClick(bean);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Default tap: passes the message id under "id" to this module's UserCenterMessageStyle2Reply
     * page.
     */
    protected void onItemClick(MessageBean bean) {
        Bundle b = new Bundle();
        b.putString("id", bean.getId());
        Go2Util.goTo(mContext, Go2Util.join(sign, "UserCenterMessageStyle2Reply", null), "", "", b);
    }

    /** Opens a message in MessageDetail (title, time and content). */
    protected void openDetail(MessageBean bean) {
        // Copies the list bean into a UserMessageBean marked read. It travels as a Serializable
        // under MessageDetailActivity.MSGBEAN.
        UserMessageBean detail = new UserMessageBean();
        detail.setId(bean.getId());
        detail.setTitle(bean.getTitle());
        detail.setTime(bean.getCreate_time());
        detail.setDetail(bean.getContent());
        detail.setRead(true);
        Bundle b = new Bundle();
        b.putSerializable(MessageDetailActivity.MSGBEAN, detail);
        Go2Util.goTo(mContext, Go2Util.join(sign, "MessageDetail", null), "", "", b);
    }

    /** "yyyy-MM-dd HH:mm", or the server text when it is no time. */
    protected String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // A stamp of zero or less gives back the server text unchanged, and so does any
            // exception while converting or formatting. A positive stamp is printed in the
            // device's default time zone and locale.
            long stamp = Util.convertTimeStamp(time);
            return stamp <= 0 ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(stamp));
        } catch (Exception e) {
            return time;
        }
    }
}
