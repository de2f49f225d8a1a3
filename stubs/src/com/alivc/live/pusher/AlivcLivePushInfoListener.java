// Stand-in for the Aliyun live-push SDK's AlivcLivePushInfoListener: told how a pusher's push goes. Not the vendor's code.
package com.alivc.live.pusher;

/**
 * This listener has only onPushStarted, while the SDK's listener has more callbacks, such as for
 * the preview and for pausing the push.
 */
public interface AlivcLivePushInfoListener {
    void onPushStarted(AlivcLivePusher pusher);
}
