/*
 * The contract between a list widget and the code that loads its data. The loader is reached
 * through setListLoadCall, reads the list through getAdapter, and then calls one of the show
 * methods to end the load and switch the list's state.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

import android.view.View;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * A refreshable list view with loading, failure and empty states, as the data loaders see it.
 */
public interface RecyclerListener {

    void showSuccess();

    void showFailure();

    void showEmpty();

    void showSearchEmpty();

    void showCommentEmpty();

    void showEmpty(boolean isComment, boolean isSearch);

    /**
     * Ends the refresh and shows the list, or the empty view when the adapter has no items,
     * unless noneErrorPage is true.
     */
    void showData(boolean noneErrorPage);

    void showDataComment(boolean noneErrorPage);

    void showDataSearch(boolean noneErrorPage);

    void showData(boolean noneErrorPage, boolean isComment, boolean isSearch);

    /**
     * Typed as BaseSimpleRecycleAdapter; SmartRecyclerViewLayout narrows the type to its own
     * adapter.
     */
    BaseSimpleRecycleAdapter getAdapter();

    void setListLoadCall(RecyclerDataLoadListener listLoadCall);

    void stopRefresh();

    void startRefresh();

    void setHeaderView(View view);

    void removeHeaderView();

    void setPullLoadEnable(boolean enable);

    void setPullRefreshEnable(boolean enable);
}
