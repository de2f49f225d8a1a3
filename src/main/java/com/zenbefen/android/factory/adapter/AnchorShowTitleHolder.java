/*
 * Binds a section-title row in search results by putting the bean's title into its single
 * TextView, using a layout inflated into the given parent.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;

public class AnchorShowTitleHolder extends AnchorShowBaseViewHolder {
    public AnchorShowTitleHolder(Context context, String sign, ViewGroup parent) {
        super(context, sign, LayoutInflater.from(context).inflate(R.layout.anchor_item_title, parent, false));
    }

    @Override
    public void setData(AnchorShowBean bean) {
        // A null bean leaves the recycled text unchanged. No listener is set, so the base
        // setListener does nothing for title rows.
        if (bean == null) return;
        TextView title = (TextView) retrieveView(R.id.anchorshow1_item_title);
        Util.setText(title, bean.getTitle());

    }
}
