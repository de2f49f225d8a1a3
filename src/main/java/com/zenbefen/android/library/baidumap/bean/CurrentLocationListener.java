/*
 * Success receives the fix that was found; failure carries no reason.
 */
package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/**
 * Told once, on the main thread, with the device's location or that none could be had.
 */
public interface CurrentLocationListener {

    void onReceiveLocationSuccess(BDLocation location);

    void onReceiveLocationFail();
}
