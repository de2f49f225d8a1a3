/*
 * Factory that BluetoothBridge calls to obtain the current IBluetooth.
 */
package com.zenbefen.android.factory.util.bluetooth;

public interface IBluetoothProvider {

    public IBluetooth provider();

}
