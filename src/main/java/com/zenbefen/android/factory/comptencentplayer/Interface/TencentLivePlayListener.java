/*
 * Callbacks from a player, each handed the same TencentLivePlayInfo object; TencentLivePlayerImpl
 * refreshes its duration and position on every SDK event before calling, so read the values during
 * the call.
 */
package com.zenbefen.android.factory.comptencentplayer.Interface;

import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;

/** Player state changes. */
public interface TencentLivePlayListener {

    void onPlay(TencentLivePlayInfo info);

    /** The stream stalls and loads. */
    void onBuffer(TencentLivePlayInfo info);

    void onPause(TencentLivePlayInfo info);

    void onStop(TencentLivePlayInfo info);

    void onCompletion(TencentLivePlayInfo info);

    void onUpdateProgress(TencentLivePlayInfo info);

    void onVideoSizeChange(TencentLivePlayInfo info);

    void onError(TencentLivePlayInfo info);
}
