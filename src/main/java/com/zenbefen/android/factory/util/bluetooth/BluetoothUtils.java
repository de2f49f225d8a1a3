/*
 * Runs one timed Bluetooth search at a time, as either a BLE scan or classic discovery with an
 * ACTION_FOUND receiver. bindActivity must come first, because it provides the activity and
 * adapter that everything else uses. startSearch handles the missing permission, disabled
 * Bluetooth or disabled location one step per call, and starts the search only when all three are
 * in place. Both callbacks feed addDevice into one address-keyed map, which getBluetoothDevices
 * copies. A main-thread timer calls stopSearch after the scan period.
 */
package com.zenbefen.android.factory.util.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.location.LocationManagerCompat;

import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 蓝牙扫描: finds the Bluetooth devices near the phone for web pages, by a BLE scan or, when told to
 * use the broadcast, by the adapter's discovery (whose finds come as broadcasts), for scanPeriod ms
 * at most. What the user must allow first (the permissions, Bluetooth on, location on) is asked
 * with the request codes of BluetoothRequestCode: the web screens search again once Bluetooth or
 * location is on; after the permissions the page asks again.
 */
public class BluetoothUtils implements IBluetooth {

    private Activity mActivity;
    private BluetoothAdapter mAdapter;
    private boolean mUseBroadcast;
    /**
     * Default search length is 10000 ms, that is, 10 s.
     */
    private long mScanPeriod = 10000;
    /**
     * Guards stopSearch so the receiver is unregistered and the scan stopped only for a search
     * that actually started.
     */
    private boolean mSearching;
    /** Whether the running search uses the broadcast. */
    private boolean mSearchBroadcast;
    /** The devices found, by address. */
    private final Map<String, BleDevice> mDevices = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted with the scan period to end each search, and removed on every stop so an old timer
     * cannot cut a newer search short.
     */
    private final Runnable mStop = this::stopSearch;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an RSSI extra gives Short.MIN_VALUE, -32768, as the strength.
            addDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE));
        }
    };

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            addDevice(result.getDevice(), result.getRssi());
        }
    };

    @Override
    public void bindActivity(Activity activity) {
        mActivity = activity;
        // Until this runs, startSearch returns at once because the adapter is null; getAdapter
        // also returns null on a device without Bluetooth.
        mAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    @Override
    public void setUseBroadcast(boolean useBroadcast) {
        mUseBroadcast = useBroadcast;
    }

    @Override
    public void setScanPeriod(long scanPeriod) {
        mScanPeriod = scanPeriod;
    }

    @Override
    public void getBluetoothDevices(OnGetBluetoothDevices listener) {
        // A copy in first-found order is handed over synchronously; later finds do not change the
        // list already given.
        listener.onGetBluetoothDevices(new ArrayList<>(mDevices.values()));
    }

    @Override
    public void startSearch() {
        if (mAdapter == null) {
            return;
        }
        // Android 12 (S) and later need the scan and connect permissions in addition to fine
        // location; older versions need only fine location.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // Each call handles only the first unmet need and returns; the search itself starts only
        // on a call where permissions, Bluetooth and location are all in place.
        if (!EasyPermissions.hasPermissions(mActivity, permissions)) {
            ActivityCompat.requestPermissions(mActivity, permissions, BluetoothRequestCode.REQUEST_BLUE_PERMISSION);
        } else if (!mAdapter.isEnabled()) {
            mActivity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), BluetoothRequestCode.REQUEST_ENABLE_BT);
        } else if (!LocationManagerCompat.isLocationEnabled((LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE))) {
            mActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), BluetoothRequestCode.REQUEST_GPS);
        } else {
            // Any running search and its timer end first, so a restart never leaves two scans or
            // two timers running.
            stopSearch();
            mSearching = true;
            // The mode is copied so that stopSearch undoes the kind of search that was started,
            // even if setUseBroadcast changes it meanwhile.
            mSearchBroadcast = mUseBroadcast;
            if (mUseBroadcast) {
                mActivity.registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                mAdapter.startDiscovery();
            } else {
                mAdapter.getBluetoothLeScanner().startScan(mScanCallback);
            }
            mHandler.postDelayed(mStop, mScanPeriod);
        }
    }

    @Override
    public void stopSearch() {
        // The timer is removed even when no search is running.
        mHandler.removeCallbacks(mStop);
        if (!mSearching) {
            return;
        }
        mSearching = false;
        if (mSearchBroadcast) {
            mActivity.unregisterReceiver(mReceiver);
            mAdapter.cancelDiscovery();
        } else {
            mAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
        }
    }

    @Override
    public void destroy() {
        stopSearch();
    }

    private void addDevice(BluetoothDevice device, int rssi) {
        // Keyed by address, so finding a device again updates its name and rssi but keeps its
        // place in the order; entries remain across searches.
        mDevices.put(device.getAddress(), new BleDevice(device.getName(), device.getAddress(), rssi));
    }
}
