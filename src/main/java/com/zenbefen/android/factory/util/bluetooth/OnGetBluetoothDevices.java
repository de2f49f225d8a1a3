/*
 * Callback that receives the BleDevice list found by an IBluetooth search.
 */
package com.zenbefen.android.factory.util.bluetooth;

import java.util.List;

/**
 * 获取蓝牙回调
 */
public interface OnGetBluetoothDevices {

    public void onGetBluetoothDevices(List<BleDevice> data);

}
