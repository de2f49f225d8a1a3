/*
 * Immutable value for one scan find, holding the name, address and signal strength fixed at
 * construction.
 */
package com.zenbefen.android.factory.util.bluetooth;

/**
 * A Bluetooth device found by a scan, as handed to web pages.
 */
public class BleDevice {

    /**
     * May be null, since BluetoothDevice.getName can return null for a device that gives no name.
     */
    private final String name;
    /** The device address, e.g. "00:11:22:AA:BB:CC". */
    private final String deviceId;
    /** Signal strength in dBm. */
    private final int rssi;

    public BleDevice(String name, String deviceId, int rssi) {
        this.name = name;
        this.deviceId = deviceId;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRssi() {
        return rssi;
    }
}
