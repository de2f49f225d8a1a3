/*
 * Base row holder for style lists that keeps the context, sign, module configuration, a FinalDb
 * handle, the detail class name and the current read id for subclasses. Its setData,
 * setVideoListener and attach/detach hooks are empty here, so a plain instance fills nothing. init
 * must run before anything reads sign, module_data or fdb; StyleListBaseAdapter calls it right
 * after it creates each holder.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class StyleListBaseHolder extends RVBaseViewHolder implements IStyleListBaseListener {

    protected String sign;
    protected Map<String, String> module_data;
    protected Context mContext;
    protected String mNowReadNewsId;
    protected String className;
    protected FinalDb fdb;
    /**
     * Not assigned in this class, so it stays 0 unless a subclass sets it.
     */
    protected int imgWidth;
    protected int imgHeight;


    public void setClassName(String className) {
        this.className = className;
    }

    public StyleListBaseHolder(Context mContext, int viewRes, ViewGroup container) {
        // Inflates with the container so the row gets its layout params, but without attaching it,
        // as a RecyclerView row requires.
        this(mContext, LayoutInflater.from(mContext).inflate(viewRes, container, false));
    }

    public StyleListBaseHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    @Override
    public void init(String sign) {
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        fdb = Util.getFinalDb();
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    @Override
    public void setData(RVBaseViewHolder holder, int position, StyleListBean bean) {

    }

    @Override
    public void setVideoListener(OnClickEffectiveListener listener, StyleListBean homeBaseBean, int position) {

    }

    public void setNowReadNewsId(String mNowReadNewsId) {
        this.mNowReadNewsId = mNowReadNewsId;
    }
}
