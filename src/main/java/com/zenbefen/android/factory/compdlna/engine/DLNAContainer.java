/*
 * Keeps one process-wide list of found devices, unique by description address, and tells a single
 * listener of each new one. Adding, reading and clearing all lock the instance, so the search
 * thread can add while the UI reads a copy.
 */
package com.zenbefen.android.factory.compdlna.engine;

import android.text.TextUtils;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The TVs (media renderers) found on the network so far. DLNAService adds them; the casting page
 * lists them and is told of each new one.
 */
public class DLNAContainer {

    /** Told when a device was found. */
    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }

    private static DLNAContainer instance;

    private final List<Device> devices = new ArrayList<>();
    private DeviceChangeListener deviceChangeListener;

    private DLNAContainer() {
    }

    /**
     * Created lazily under the class lock, so two threads never build two instances.
     */
    public static synchronized DLNAContainer getInstance() {
        if (instance == null) {
            instance = new DLNAContainer();
        }
        return instance;
    }

    /** Adds the device unless one with the same description address is there already. */
    public void addDevice(Device device) {
        DeviceChangeListener listener;
        synchronized (this) {
            for (Device known : devices) {
                // TextUtils.equals also counts two null locations as the same, so only the first
                // device without a location is kept.
                if (TextUtils.equals(known.getLocation(), device.getLocation())) {
                    return;
                }
            }
            devices.add(device);
            // The listener is read inside the lock but called outside it, on the adding thread, so
            // a slow listener does not hold up readers; a duplicate returns earlier and tells no
            // one.
            listener = deviceChangeListener;
        }
        if (listener != null) {
            listener.onDeviceChange(device);
        }
    }

    public synchronized List<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public synchronized void setDeviceChangeListener(DeviceChangeListener listener) {
        this.deviceChangeListener = listener;
    }

    /** Forgets the devices and the listener, when casting is closed. */
    public synchronized void destoryDLNAContainer() {
        devices.clear();
        deviceChangeListener = null;
    }
}
