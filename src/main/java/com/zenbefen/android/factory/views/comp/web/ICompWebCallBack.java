/*
 * Callback through which the web component reports page loading, scrolling and navigation state;
 * the host implements it and hands it over with setCallBack.
 */
package com.zenbefen.android.factory.views.comp.web;

/**
 * What a web component (CompWebBase) tells the page that hosts it.
 */
public interface ICompWebCallBack {

    /**
     * Whether the host's back action should go back in the web history.
     */
    void enableGoBack(boolean enable);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onScrollChanged(int l, int t);

    /**
     * The share and menu buttons may have changed.
     */
    void updateButton();

    void showData();

    void showLoading();

    void showFailure();
}
