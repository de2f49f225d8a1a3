package com.zenbefen.android.factory.views.jswebview;

/**
 * Answers a message of the page: data goes back to the page's response callback.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
