/*
 * Turns raw BLE advertisement records into anchor entries, each holding an anchor id, three 7-byte
 * tags and the scan's signal data. onScanResult packs a ScanResult into a ScanInfo and runs
 * parseAdvertisement, which checks a fixed 30-byte layout and uses bytesToInt and parseTag. On
 * success the entry is stored in resultsByTime by arrival time and passed to the listener. A
 * single shared instance is reached through getInstance.
 */
package com.baidu.location.indoor.beacon;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.ScanResult;

import com.baidu.location.BDLocation;
import com.baidu.location.util.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconScanner {
    private volatile BDLocation location;
    private final List<Byte> magicBytes = new ArrayList<>(Arrays.asList((byte) 0x53, (byte) 0x33, (byte) 0xD8, (byte) 0xBA, (byte) 0x98, (byte) 0x08, (byte) 0x24, (byte) 0xCB, (byte) 0x3B, (byte)
            0xFC, (byte) 0x71, (byte) 0xA3, (byte) 0xF4, (byte) 0x55, (byte) 0x68, (byte) 0xCF, (byte) 0xA9, (byte) 0x19));
    private final AdvertiseCallback advertiseCallback = new BeaconAdvertiseCallback(this);
    /**
     * Keyed by capture time in milliseconds, so a second result parsed in the same millisecond
     * replaces the earlier entry.
     */
    private final Map<Long, AnchorEntry> resultsByTime = new ConcurrentHashMap<>();
    private boolean scanning = false;
    private boolean ready = false;
    private final String deviceId = DeviceInfo.getInstance().getDeviceId();

    /**
     * The JVM creates the single instance on the first getInstance call, when this holder class is
     * initialized.
     */
    private static class InstanceHolder {
        private static final BeaconScanner instance = new BeaconScanner();
    }

    public static BeaconScanner getInstance() {
        return InstanceHolder.instance;
    }

    private void logMessage(String message) {
    }

    // Little-endian; shorter inputs are zero-padded to 4 bytes.
    public static int bytesToInt(byte[] intBytes) {
        // Example: {0x75, 0x09} gives 0x0975 = 2421, the manufacturer id parseAdvertisement
        // requires; five or more bytes throw.
        byte[] tempBytes2;

        if (intBytes.length > 4) {
            throw new IllegalArgumentException("int has 4Bytes");
        } else if (intBytes.length != 4) {
            tempBytes2 = new byte[4];
            for (int i = 0; i < intBytes.length; i++) {
                tempBytes2[i] = intBytes[i];
            }
        } else tempBytes2 = intBytes;

        // Masking each byte with 0xFF stops negative bytes from sign-extending, and a set top bit
        // in the fourth byte makes the result negative.
        return ( tempBytes2[0] & 0xFF)
                | ((tempBytes2[1] & 0xFF) << 8)
                | ((tempBytes2[2] & 0xFF) << 16)
                | ((tempBytes2[3] & 0xFF) << 24);
    }

    /**
     * Reverses the array in place and returns that same array; parseTag passes a fresh copyOfRange
     * slice, so the record is left unchanged.
     */
    public static byte[] reverseBytes(byte[] bytes) {
        List<Byte> byteList = new ArrayList<>();

        for (byte b : bytes) {
            byteList.add(b);
        }

        Collections.reverse(byteList);

        for (int i = 0; i < byteList.size(); i++) {
            bytes[i] = byteList.get(i);
        }

        return bytes;
    }

    public static String toHexString(byte[] buf) {
        char[] hexChars = new char[buf.length * 2];
        for (int i = 0; i < buf.length; i++) {
            hexChars[i * 2] = hexDigits[(buf[i] >> 4) & 0x0f];
            hexChars[i * 2 + 1] = hexDigits[buf[i] & 0x0f];
        }
        return new String(hexChars);
    }

    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    /**
     * Returns null unless given exactly 7 bytes. The first three are read unsigned, and the last
     * four are reversed and hex-encoded, so 01 02 03 04 gives id "04030201".
     */
    private TagData parseTag(byte[] manufaturerData) {
        if (manufaturerData.length != 7) return null;
        int tagType = manufaturerData[0] & 0xFF;
        int deviceType = manufaturerData[1] & 0xFF;
        int reserved = manufaturerData[2] & 0xFF;
        String id = toHexString(reverseBytes(Arrays.copyOfRange(manufaturerData, 3, 7)));
        TagData tag = new TagData();
        tag.setTagType(tagType);
        tag.setDeviceType(deviceType);
        tag.setReserved(reserved);
        tag.setId(id);
        return tag;
    }

    /**
     * Layout: length byte, type byte, two-byte little-endian manufacturer id, package id,
     * four-byte anchor id, then tags at offsets 9, 16 and 23. Any mismatch logs and returns null,
     * and bytes after index 29 are ignored.
     */
    public AnchorEntry parseAdvertisement(byte[] manufacturerData, ScanInfo scanInfo) {
        if (manufacturerData == null) {
            logMessage("no advertise data received");
            return null;
        }

        if (manufacturerData.length < 30) {
            logMessage("no datas found matched to park advertised data");
            return null;
        }

        // In BLE advertising data the first byte is the length of the structure. 0x1D is 29, the
        // bytes that follow it, and type 0xFF marks manufacturer-specific data.
        if (manufacturerData[0] != 0x1D) {
            logMessage("data length not matched");
            return null;
        }

        if (manufacturerData[1] != (byte) 0xFF) {
            logMessage("data type no matched");
            return null;
        }
        int manufacturerId = bytesToInt(Arrays.copyOfRange(manufacturerData, 2, 4));
        if (manufacturerId != 2421) {
            logMessage("data manufacturerId not matched");
            return null;
        }

        if (manufacturerData[4] != (byte) 0x08) {
            logMessage("data package id not matched");
            return null;
        }


        int anchorId = bytesToInt(Arrays.copyOfRange(manufacturerData, 5, 9));
        // Because the fourth byte carries the sign, ids with its top bit set come out negative and
        // are rejected here, as zero is.
        if (anchorId <= 0) {
            logMessage("invalid anchorId,it should be positive");
            return null;
        }
        TagData firstTag = parseTag(Arrays.copyOfRange(manufacturerData, 9, 16));
        TagData secondTag = parseTag(Arrays.copyOfRange(manufacturerData, 16, 23));
        TagData threeTag = parseTag(Arrays.copyOfRange(manufacturerData, 23, 30));
        if (firstTag == null) {
            logMessage("resolve first tag failed with null");
            return null;
        }
        if (secondTag == null) {
            logMessage("resolve second tag failed with null");
            return null;
        }
        if (threeTag == null) {
            logMessage("resolve third tag failed with null");
            return null;
        }

        AnchorEntry anchorEntry = new AnchorEntry();
        anchorEntry.setAnchorId(anchorId);
        anchorEntry.setScanInfo(scanInfo);
        anchorEntry.setFirstTag(firstTag);
        anchorEntry.setSecondTag(secondTag);
        anchorEntry.setThirdTag(threeTag);
        return anchorEntry;
    }

    public void onScanResult(ScanListener listener, ScanResult result) {
        // The whole raw record is passed on, which is why parseAdvertisement checks the length and
        // type bytes itself.
        byte[] manufacturerData = result.getScanRecord().getBytes();
        ScanInfo scanInfo = new ScanInfo();
        scanInfo.setRssi(result.getRssi());
        scanInfo.setDevice(result.getDevice());
        scanInfo.setScanRecord(manufacturerData);
        scanInfo.setTimestamp("" + System.currentTimeMillis());
        AnchorEntry anchorEntry = parseAdvertisement(manufacturerData, scanInfo);
        if (anchorEntry != null) {
            anchorEntry.setListener(listener);
            // Only parsed entries are stored and reported. The listener is set on the entry even
            // when null, but it is notified only when non-null.
            resultsByTime.put(System.currentTimeMillis(), anchorEntry);
            if (listener != null) listener.onAnchorFound(anchorEntry);
        }
    }

    public BDLocation getLocation() {
        return location;
    }
}
