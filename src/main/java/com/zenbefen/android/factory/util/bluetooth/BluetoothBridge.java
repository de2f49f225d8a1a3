/*
 * Keeps one process-wide IBluetoothProvider in a static field; getBluetooth asks it for an
 * IBluetooth on each call and returns null until a provider is set.
 */
package com.zenbefen.android.factory.util.bluetooth;

/**
 * 蓝牙桥
 */
public class BluetoothBridge {

    private static IBluetoothProvider bluetoothProvider;

    public static void setBluetoothProvider(IBluetoothProvider bluetoothProvider) {
        BluetoothBridge.bluetoothProvider = bluetoothProvider;
    }

    public static IBluetooth getBluetooth() {
        if (bluetoothProvider != null) {
            return bluetoothProvider.provider();
        }
        return null;
    }

}
