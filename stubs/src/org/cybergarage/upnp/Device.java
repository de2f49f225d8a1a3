// Stand-in for CyberGarage UPnP's Device: a media renderer found on the network, known by its friendly name
// and the URL of its description. Not the library's code.
package org.cybergarage.upnp;

public class Device {
    private final String friendlyName;
    private final String location;

    public Device(String friendlyName, String location) {
        this.friendlyName = friendlyName;
        this.location = location;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    /** The URL of the device's description document. */
    public String getLocation() {
        return location;
    }
}
