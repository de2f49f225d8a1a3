/*
 * Receives the stages of a subscription action started by SubscribeActionUtil.goSubscribe: its
 * start, then success or error when the request answers.
 */
package com.zenbefen.android.factory.util.fusion;

/**
 * Follows a subscribe (isAdd true) or unsubscribe request.
 */
public interface ISubscribeCallback {
    void startSubscribe(boolean isAdd);

    /** info: the message or data the server returned. */
    void subscribeSuccess(boolean isAdd, String info);

    void subscribeError(boolean isAdd, String info);
}
