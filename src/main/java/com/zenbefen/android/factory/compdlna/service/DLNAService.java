/*
 * Runs SSDP discovery on its own thread between onStartCommand and onDestroy: each round sends one
 * M-SEARCH for media renderers, gathers LOCATION headers from the answers for about three seconds,
 * then sleeps ten seconds. Each new location is read through MultiPointController for its name and
 * handed to DLNAContainer, whose listener is therefore called on the search thread. The volatile
 * running flag plus an interrupt stop the loop, and a Wi-Fi multicast lock is held meanwhile.
 */
package com.zenbefen.android.factory.compdlna.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;
import com.zenbefen.android.factory.compdlna.engine.MultiPointController;
import com.zenbefen.android.factory.compdlna.util.LogUtil;

import org.cybergarage.upnp.Device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Set;

/**
 * Looks for TVs (UPnP media renderers) on the Wi-Fi network while casting is open: it asks the
 * network (SSDP M-SEARCH) every few seconds, reads each answering TV's description for its name,
 * and adds the TV to DLNAContainer.
 */
public class DLNAService extends Service {

    private static final String TAG = "DLNAService";
    private static final String SSDP_ADDRESS = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    private static final String SEARCH_TARGET = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final int LISTEN_MS = 3000;
    private static final long SEARCH_INTERVAL_MS = 10000;

    private volatile boolean running;
    private Thread searchThread;
    private WifiManager.MulticastLock multicastLock;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start while running is ignored, so there is only one search thread and one
        // lock.
        if (!running) {
            running = true;
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                multicastLock = wifi.createMulticastLock(TAG);
                // Not reference counted, so the single release in onDestroy frees it however often
                // acquire ran.
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
            }
            searchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    searchLoop();
                }
            }, TAG);
            searchThread.start();
        }
        // The system does not restart the service by itself after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag ends the loop at its next check; the interrupt cuts the ten-second
        // sleep short.
        running = false;
        if (searchThread != null) {
            searchThread.interrupt();
            searchThread = null;
        }
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void searchLoop() {
        // Lives as long as the thread, so a location is fetched at most once per run, even if it
        // answers every round or its description could not be read.
        Set<String> seen = new HashSet<>();
        while (running) {
            try (MulticastSocket socket = new MulticastSocket()) {
                socket.setSoTimeout(LISTEN_MS);
                // MX 3 asks devices to answer within three seconds, the same span LISTEN_MS
                // listens.
                String request = "M-SEARCH * HTTP/1.1\r\n"
                        + "HOST: " + SSDP_ADDRESS + ":" + SSDP_PORT + "\r\n"
                        + "MAN: \"ssdp:discover\"\r\n"
                        + "MX: 3\r\n"
                        + "ST: " + SEARCH_TARGET + "\r\n\r\n";
                byte[] data = request.getBytes("UTF-8");
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(SSDP_ADDRESS), SSDP_PORT));
                long end = System.currentTimeMillis() + LISTEN_MS;
                byte[] buffer = new byte[2048];
                // Each receive waits up to three seconds and silence ends the round; the deadline,
                // checked between answers, keeps a steady stream of answers from holding it open.
                while (running && System.currentTimeMillis() < end) {
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(answer);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    // Only the received length of the reused buffer is decoded, so leftovers of a
                    // longer earlier answer are never read.
                    String location = header(new String(answer.getData(), 0, answer.getLength(), "UTF-8"), "LOCATION");
                    if (!TextUtils.isEmpty(location) && seen.add(location)) {
                        addDevice(location);
                    }
                }
            } catch (IOException e) {
                LogUtil.d(TAG, "search failed: " + e.getMessage());
            }
            try {
                Thread.sleep(SEARCH_INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the thread at once.
                return;
            }
        }
    }

    /** Reads the TV's description for its name and adds it. */
    private void addDevice(String location) {
        try {
            String description = MultiPointController.getDescription(location);
            String name = MultiPointController.getFriendlyName(description);
            // When the description has no friendlyName, the location serves as the name.
            DLNAContainer.getInstance().addDevice(new Device(TextUtils.isEmpty(name) ? location : name, location));
        } catch (IOException e) {
            LogUtil.d(TAG, "no description at " + location);
        }
    }

    /**
     * Splits at the first colon only, so the value keeps its own colons: "Location: a:b" gives
     * "a:b". Names match without case, and lines with nothing before the colon are skipped.
     */
    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }
}
