// Stand-in for the Baidu indoor-location SDK's advertise callback of BeaconScanner: logs whether this phone's
// own beacon advertising started. Not the vendor's code.
package com.baidu.location.indoor.beacon;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.util.Log;

class BeaconAdvertiseCallback extends AdvertiseCallback {
    private static final String TAG = "BeaconScanner";

    final BeaconScanner scanner;

    BeaconAdvertiseCallback(BeaconScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
        Log.d(TAG, "advertising started");
    }

    @Override
    public void onStartFailure(int errorCode) {
        Log.w(TAG, "advertising failed: " + errorCode);
    }
}
