// Stand-in for the Aliyun player SDK's PlayerConfig: buffering and network settings of a player. Not the vendor's code.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** ms */
    public int mMaxDelayTime;
    /** ms */
    public int mHighBufferDuration;
    /** ms */
    public int mStartBufferDuration;
    /** ms */
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
    /** Referer header sent with the media requests */
    public String mReferrer;
}
