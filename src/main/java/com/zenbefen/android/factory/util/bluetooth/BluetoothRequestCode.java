/*
 * Shared request codes for Bluetooth enabling, permission and GPS requests.
 */
package com.zenbefen.android.factory.util.bluetooth;

public class BluetoothRequestCode {

    public static final int REQUEST_ENABLE_BT = 11;
    public static final int REQUEST_BLUE_PERMISSION = 12;
    public static final int REQUEST_GPS = 13;

}
