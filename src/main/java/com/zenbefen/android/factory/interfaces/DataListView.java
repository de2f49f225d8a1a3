/*
 * Describes a list driven in a loop: firstLoad or a pull asks the DataLoadListener for a page, and
 * the loader ends each load with showData or showFailure. isRefresh is passed back so the view can
 * tell a replaced list from an extended one. Header views stack in layers (header, second header,
 * column header, card, marquee, mixed title scroll), each with its own getter and setter.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.xlistview.XListView;

import java.util.List;
import java.util.Map;

/**
 * A pull-to-refresh list with its empty, loading and failure states and its header views. It asks
 * its DataLoadListener for pages and is told through showData / showFailure how a load ended.
 */
public interface DataListView {

    View getView();

    XListView getListView();

    DataListAdapter getAdapter();

    void setAdapter(DataListAdapter adapter);

    /**
     * This listener is what firstLoad, a pull and the retry of the failure view call for pages.
     */
    void setListLoadCall(DataLoadListener listLoadCall);

    void setModule_data(Map<String, String> module_data);

    /** Position of this list among the pages of its screen. */
    int getIndex();

    /** True for a list filled from local data, which loads again on every firstLoad. */
    boolean isLocal();

    void setLocal(boolean isLocal);

    void setTabData(TabData tab);

    TabData getTab();

    /** Loads the first page, or refreshes a list loaded before when it is due. */
    void firstLoad();

    /** Shows the list (or its empty view) after a page has loaded. */
    void showData(boolean isRefresh);

    /** showData with the empty text of a comment list. */
    void showDataComment(boolean isRefresh);

    /** showData with the empty text of a search. */
    void showDataSearch(boolean isRefresh);

    /**
     * The general form behind the others: isEmptyComment picks the empty text of a comment list,
     * and isSearch picks that of a search.
     */
    void showData(boolean isRefresh, boolean isEmptyComment, boolean isSearch);

    /** Shows the failure view with its retry button. */
    void showFailure();

    /** Shows the pull-to-refresh header as if pulled down by height px. */
    void showRefreshProgress(int height);

    void stopRefresh();

    void updateRefreshTime();

    void setRefreshTime(String time);

    void setPullLoadEnable(boolean isEnable);

    void setPullLoadEnable(boolean isEnable, boolean is2Top);

    void setPullRefreshEnable(boolean isEnable);

    void setEmptyImage(int resId);

    void setEmptyText(String text);

    void setSelection(int position);

    void setColumnCount(int count);

    void setSubTagDates(List<TabData> subtabs, int topMargin, int bottomMargin);

    TagBean getSubTag();

    View getHeaderView();

    void setHeaderView(View headerView);

    View getSecondHeaderView();

    void setSecondHeaderView(View headerView);

    void removeSecondHeaderView();

    View getColumnHeaderView();

    void setColumnHeaderView(View view, HogeActionBar actionBar, String title, int tagsize, String firstColumn);

    View getCardView();

    void setCardHeaderView(View headerView, boolean isNeedLine);

    View getMarqueeView();

    void setMarQHeaderView(View headerView, boolean isNeedLine);

    View getMixTitleHScrollView();

    void setMixTitleHScrollView(View headerView);

    /** Whether new messages arrived since the list was last shown. */
    boolean getNewMsg();

    void setNewMsg(boolean newMsg);
}
