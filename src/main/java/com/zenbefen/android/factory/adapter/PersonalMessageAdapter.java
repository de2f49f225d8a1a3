package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.MessageBean;

import java.util.Map;

/**
 * The personal messages of the user message page: like the system ones, but a row names who sent
 * it ("name: title") when the message has a sender.
 */
public class PersonalMessageAdapter extends SystemMessageAdapter {

    public PersonalMessageAdapter(Context context, Map<String, String> module_data) {
        super(context, module_data);
    }

    @Override
    protected String getTitle(MessageBean bean) {
        String title = super.getTitle(bean);
        return TextUtils.isEmpty(bean.getUser_name()) ? title : bean.getUser_name() + "：" + title;
    }
}
