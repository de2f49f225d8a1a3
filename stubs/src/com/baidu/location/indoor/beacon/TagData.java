// Stand-in for the Baidu indoor-location SDK's TagData: one 7-byte tag of a beacon advertisement. Not the vendor's code.
package com.baidu.location.indoor.beacon;

public class TagData {
    private int tagType;
    private int deviceType;
    private int reserved;
    private String id;

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    /** hex text of the tag id */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
