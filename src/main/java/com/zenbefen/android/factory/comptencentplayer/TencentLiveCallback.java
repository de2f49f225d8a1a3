/*
 * Reports one start: onSuccess when play or push begins, onError when it is refused; implementers
 * may leave out onStreamError.
 */
package com.zenbefen.android.factory.comptencentplayer;

/** Told how one play or push start went. */
public interface TencentLiveCallback {

    void onSuccess();

    void onError(Exception e);

    /**
     * A push broke off with the SDK's code: -1307 disconnected, -1303 video encoding failed,
     * -1304 audio encoding failed. Players never call it.
     */
    default void onStreamError(int errCode) {
    }
}
