// Stand-in for the Aliyun player SDK's CacheConfig: limits of the local media cache. Not the vendor's code.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    /** longest media, in seconds, that is cached */
    public long mMaxDurationS;
    public String mDir;
    public int mMaxSizeMB;
}
