/*
 * Lists a user's personal messages with the same rows, read marking and time formatting as
 * UserMessageSystemAdapter. Only the tap differs: it opens the message detail page instead of the
 * reply page.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;

import com.zenbefen.android.factory.bean.MessageBean;

/**
 * The personal messages of the message centre style 2 (UserCenterMessageStyle2PersonalFragment):
 * rows as the system ones; a tap opens the message in MessageDetail.
 */
public class UserMessagePersonalAdapter extends UserMessageSystemAdapter {

    public UserMessagePersonalAdapter(Context context, String sign) {
        super(context, sign);
    }

    @Override
    protected void onItemClick(MessageBean bean) {
        openDetail(bean);
    }
}
