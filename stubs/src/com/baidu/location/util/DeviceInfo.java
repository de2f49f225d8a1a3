// Stand-in for the Baidu Location SDK's DeviceInfo: a random id for this run of the app (no hardware ids). Not the vendor's code.
package com.baidu.location.util;

import java.util.UUID;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private final String deviceId = UUID.randomUUID().toString();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
