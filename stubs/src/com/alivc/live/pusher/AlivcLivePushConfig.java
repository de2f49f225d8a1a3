// Stand-in for the Aliyun live-push SDK's AlivcLivePushConfig: a pusher's settings, here the SDK's defaults
// (portrait, front camera, no mirror). Not the vendor's code.
package com.alivc.live.pusher;

/**
 * This config holds none of the SDK config's settings; here it only has to exist, because
 * startPreview() refuses to run until init() has stored one.
 */
public class AlivcLivePushConfig {
}
