/*
 * Gives the search-result holders a shared base holding the context and sign, plus two hooks that
 * do nothing by default. The adapter calls setData and then setListener on every bind, and
 * subclasses override the hooks they need.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class AnchorShowBaseViewHolder extends RVBaseViewHolder {
    protected Context mContext;
    protected String sign;

    public AnchorShowBaseViewHolder(Context context, String sign, View itemView) {
        super(itemView);
        this.sign = sign;
        mContext = context;
    }


    public void setData(AnchorShowBean bean) {

    }

    public void setListener(AnchorShowBean bean) {

    }

}
