/*
 * Abstract presenter for style lists. It holds the database, the api_data map and the context.
 * Subclasses implement cached refresh, network refresh and load-more, each taking the fragment's
 * Bundle. setViewImpl attaches the view. Until then setListVideoClick does nothing and
 * getRecyclerView returns null.
 */
package com.zenbefen.android.factory.stylelist;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public abstract class StyleListBasePresenter {

    protected FinalDb fdb;

    protected Map<String, String> api_data;

    protected Context mContext;

    protected StyleListBaseView styleListView;

    /**
     * The returned int is used by StyleListStyleBaseFragment as the delay before refreshFromNet is
     * scheduled.
     */
    public abstract int refreshFromDB(Bundle bundle);

    public abstract void loadMoreFromNet(Bundle bundle);

    public abstract void refreshFromNet(Bundle bundle);

    public StyleListBasePresenter(Context context, FinalDb fdb, Map<String, String> api_data) {
        this.fdb = fdb;
        this.mContext = context;
        this.api_data = api_data;
    }

    public void setViewImpl(StyleListBaseView viewImpl) {
        this.styleListView = viewImpl;
    }

    public void setListVideoClick(OnClickEffectiveListener listener) {
        if (styleListView != null && listener != null) {
            styleListView.setListVideoClick(listener);
        }
    }

    public SmartRecyclerViewLayout getRecyclerView() {
        if (styleListView != null) {
            return styleListView.getRecyclerView();
        }
        return null;
    }

    /**
     * 数据列表是否为空
     */
    public boolean isListEmpty() {
        // The base version always returns false, so the fragment reads from the database on
        // refresh only when a subclass overrides this.
        return false;
    }
}
