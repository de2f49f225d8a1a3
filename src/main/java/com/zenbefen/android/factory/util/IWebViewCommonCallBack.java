/*
 * Callbacks through which web view code reports a page title and an interactive-pop flag.
 */
package com.zenbefen.android.factory.util;

public interface IWebViewCommonCallBack {

    void onReceivedTitle(String title);

    void interactivePopDisabledCallBack(boolean isShow);
}
