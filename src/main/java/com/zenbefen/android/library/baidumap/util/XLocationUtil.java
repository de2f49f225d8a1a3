/*
 * getLocation runs the lookup on a new background thread and posts the result to the main thread.
 * There, Variable's fields are updated before the listener is called. findLocation checks the
 * permissions, takes the newest last-known fix among the enabled providers and turns it into a
 * BDLocation. fillAddress then adds the province, city, district and street from the platform
 * Geocoder. Nothing here asks for a new fix, so a device with no stored fix always fails.
 */
package com.zenbefen.android.library.baidumap.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the device's location without asking the user: the newest fix the system already has
 * (GPS, network or passive), with the address parts when the system can look them up. The
 * caller must hold a location permission; without one, or without a fix, the listener is told
 * it failed. A fix is kept in Variable.LAT, LNG and LOCATION_ADDRESS, where the app reads it.
 */
public class XLocationUtil {

    /**
     * Handler on the main looper, used to deliver every result.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getLocation(Context context, final CurrentLocationListener listener) {
        // Only the application context goes to the thread, so no screen is held while the lookup
        // runs.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            // Runs off the main thread because the Geocoder lookup can block on the network.
            final BDLocation location = findLocation(app);
            MAIN.post(() -> {
                if (location != null) {
                    // The shared fields change only when a fix was found; a failure leaves the
                    // previous values in place.
                    Variable.LAT = String.valueOf(location.getLatitude());
                    Variable.LNG = String.valueOf(location.getLongitude());
                    Variable.LOCATION_ADDRESS = address(location);
                }
                // A null listener still gets the shared fields updated.
                if (listener == null) {
                    return;
                }
                if (location != null) {
                    listener.onReceiveLocationSuccess(location);
                } else {
                    listener.onReceiveLocationFail();
                }
            });
        }, "XLocationUtil").start();
    }

    /**
     * The lint warning is silenced because the permissions are checked at run time just below.
     */
    @SuppressLint("MissingPermission")
    private static BDLocation findLocation(Context context) {
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either permission is enough. With neither, or with no location service, no fix is looked
        // up.
        if ((!fine && !coarse) || manager == null) {
            return null;
        }
        Location best = null;
        // getProviders(true) lists only the enabled providers.
        for (String provider : manager.getProviders(true)) {
            Location fix;
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            // The newest fix wins whatever its accuracy. For example, a network fix taken after a
            // GPS fix replaces it.
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        if (best == null) {
            return null;
        }
        // Only latitude and longitude are copied from the fix; its accuracy, time and provider are
        // not kept.
        BDLocation location = new BDLocation();
        location.setLatitude(best.getLatitude());
        location.setLongitude(best.getLongitude());
        fillAddress(context, location);
        return location;
    }

    /** The address parts the lookup found, joined ("" when none). */
    private static String address(BDLocation location) {
        StringBuilder out = new StringBuilder();
        for (String part : new String[]{location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet()}) {
            // A part already contained in the joined text is skipped. For example, a city with the
            // same name as its province appears once.
            if (part != null && out.indexOf(part) < 0) {
                out.append(part);
            }
        }
        return out.toString();
    }

    private static void fillAddress(Context context, BDLocation location) {
        // With no geocoder on the device, the address fields stay unset.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // The admin area, locality, sub-locality and thoroughfare fill the province, city,
                // district and street. Any of them can be null, and address() skips nulls.
                location.setProvince(address.getAdminArea());
                location.setCity(address.getLocality());
                location.setDistrict(address.getSubLocality());
                location.setStreet(address.getThoroughfare());
            }
        } catch (IOException | IllegalArgumentException e) {
            // the address stays empty; the coordinates are still good
        }
    }
}
