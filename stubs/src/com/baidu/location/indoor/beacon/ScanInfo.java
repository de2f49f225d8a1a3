// Stand-in for the Baidu indoor-location SDK's ScanInfo: one Bluetooth LE scan hit. Not the vendor's code.
package com.baidu.location.indoor.beacon;

import android.bluetooth.BluetoothDevice;

public class ScanInfo {
    private int rssi;
    private BluetoothDevice device;
    private byte[] scanRecord;
    private String timestamp;

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    /** milliseconds since the epoch, as text */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
