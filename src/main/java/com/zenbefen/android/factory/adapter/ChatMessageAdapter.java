/*
 * Gives the private-chat rows of the user message page their own title and tap handling, on top of
 * SystemMessageAdapter. getTitle builds the row text from the message, and onItemClick turns the
 * configured detail link plus the other user's id into a page to open.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.util.Go2Util;



/**
 * The private chats of the user message page (shown when the module sets
 * relatedDirectMessageDetail): "name: last message" and time; a tap opens the chat page that
 * relatedDirectMessageDetail names, with the other user's id.
 */
public class ChatMessageAdapter extends SystemMessageAdapter {
    private final String relatedDirectMessageDetail;

    public ChatMessageAdapter(Context context, String sign, String relatedDirectMessageDetail) {
        super(context, null);
        // Sets the inherited sign field.
        this.sign = sign;
        this.relatedDirectMessageDetail = relatedDirectMessageDetail;
    }

    @Override
    protected String getTitle(MessageBean bean) {
        String content = TextUtils.isEmpty(bean.getContent()) ? bean.getTitle() : bean.getContent();
        // The body falls back to the title when the content is empty; with a user name "X" and
        // content "hi" the row reads "X：hi", using a full-width colon.
        return TextUtils.isEmpty(bean.getUser_name()) ? content : bean.getUser_name() + "：" + content;
    }

    @Override
    protected void onItemClick(MessageBean bean) {
        // With no detail link configured, a tap does nothing.
        if (TextUtils.isEmpty(relatedDirectMessageDetail)) {
            return;
        }
        // The id goes on with "?" or "&" depending on whether the link already has a query, e.g.
        // "Detail" becomes "Detail?user_id=7" and "Detail?a=1" becomes "Detail?a=1&user_id=7".
        String outlink = relatedDirectMessageDetail
                + (relatedDirectMessageDetail.contains("?") ? "&" : "?")
                + "user_id=" + bean.getUser_id();
        Go2Util.goTo(mContext, "", outlink, "", null);
    }
}
