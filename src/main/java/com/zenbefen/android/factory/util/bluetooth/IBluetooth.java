/*
 * Bluetooth scanning contract: bind an Activity, configure broadcast use and scan period, then
 * search and deliver devices through OnGetBluetoothDevices.
 */
package com.zenbefen.android.factory.util.bluetooth;

import android.app.Activity;

public interface IBluetooth {

    public void bindActivity(Activity activity);

    public void setUseBroadcast(boolean useBroadcast);

    public void setScanPeriod(long scanPeriod);

    public void getBluetoothDevices(OnGetBluetoothDevices listener);

    public void startSearch();

    public void stopSearch();

    public void destroy();

}
