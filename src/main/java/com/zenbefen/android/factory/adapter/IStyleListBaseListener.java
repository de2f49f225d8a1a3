/*
 * Callbacks for a list-style item handler: set up with an item style string, bind a StyleListBean
 * into a holder, and attach a video click listener.
 */
package com.zenbefen.android.factory.adapter;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public interface IStyleListBaseListener {
	void init(String item_style);
	void setData(RVBaseViewHolder holder , int position, StyleListBean itemBean);
	void setVideoListener(OnClickEffectiveListener listener, StyleListBean itemBean, int position);
}
