/*
 * Abstract base for smart-refresh adapters whose rows are StyleListBaseHolder. Subclasses build a
 * holder per view type in getItemView. This class initializes each new holder with sign and
 * className, and on bind hands it the current read id, its StyleListBean and, if one is set, the
 * video listener. className is copied into a holder only when the holder is created, so
 * setClassName must run before the list first lays out.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public abstract class StyleListBaseAdapter extends BaseSimpleSmartRecyclerAdapter<StyleListBean, StyleListBaseHolder> {

    protected String sign;
    protected String className;
    protected String mNowReadNewsId;
    private OnClickEffectiveListener videoListener;

    public void setVideoPlayListener(OnClickEffectiveListener listener) {
        this.videoListener = listener;
    }

    public StyleListBaseAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public StyleListBaseHolder getViewHolder(View view) {
        return new StyleListBaseHolder(mContext, view);
    }

    public abstract StyleListBaseHolder getItemView(ViewGroup parent, int viewType);


    @Override
    public StyleListBaseHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        StyleListBaseHolder holder = getItemView(parent, viewType);
        // A subclass can return null for a view type; view type 4 is then used instead.
        if (holder == null) {
            holder = getItemView(parent, 4);
        }
        holder.init(sign);
        holder.setClassName(className);
        return holder;
    }

    @Override
    public void onBindViewHolder(StyleListBaseHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        StyleListBean homeBaseBean = items.get(position);
        // Set before setData so that setData already sees the current id.
        holder.setNowReadNewsId(mNowReadNewsId);
        holder.setData(holder, position, homeBaseBean);
        if (videoListener != null) {
            holder.setVideoListener(videoListener, homeBaseBean, position);
        }
    }

    public void setNowReadNewsId(String mNowReadNewsId) {
        this.mNowReadNewsId = mNowReadNewsId;
    }

    /**
     * Only clears the id. Rows already bound keep their look until they bind again, since nothing
     * is refreshed here.
     */
    public void finishNewsRead() {
        if (!TextUtils.isEmpty(mNowReadNewsId))
            mNowReadNewsId = null;
    }
}
