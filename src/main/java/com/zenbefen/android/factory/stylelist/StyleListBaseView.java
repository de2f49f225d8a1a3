/*
 * Abstract view side of a style list. It holds the context, sign and module map, and receives load
 * success and failure callbacks from its subclass's presenter logic. Subclasses must set
 * listAdapter and recyclerViewLayout. setListVideoClick passes the listener to the adapter only
 * when both are non-null, so a call made before the adapter exists is dropped.
 */
package com.zenbefen.android.factory.stylelist;

import android.content.Context;

import com.zenbefen.android.factory.adapter.StyleListBaseAdapter;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import java.util.Map;

public abstract class StyleListBaseView {

    /**
     * 需要在子类中初始化
     */
    protected StyleListBaseAdapter listAdapter;

    protected Context mContext;

    protected String sign;

    protected Map<String, String> module_data;

    protected SmartRecyclerViewLayout recyclerViewLayout;

    public abstract void onDataLoadSuccess(boolean isRefresh, String lastId, boolean hasLast);

    public abstract void onDataLoadFailed(boolean isRefresh, String lastId);

    public abstract boolean isListEmpty();

    public abstract SmartRecyclerViewLayout getRecyclerView();

    public StyleListBaseView(Context context, String sign, Map<String, String> module_data) {
        this.mContext = context;
        this.sign = sign;
        this.module_data = module_data;
    }

    public void setListVideoClick(OnClickEffectiveListener listener) {
        if (listener != null) {
            if (listAdapter != null) listAdapter .setVideoPlayListener(listener);
        }
    }
}
