/*
 * Receives news feed results on the main thread: the details JSON, or an error message.
 */
package com.zenbefen.android.factory.util.newsfeed;

/**
 * Receives the answer of a news feed request.
 */
public interface INewsFeedsCallBack {
    void onResponseSuccess(String data);

    void onResponseError(String errMsg);
}
