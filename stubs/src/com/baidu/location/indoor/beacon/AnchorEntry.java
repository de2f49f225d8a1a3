// Stand-in for the Baidu indoor-location SDK's AnchorEntry: a parsed beacon advertisement (anchor id and its
// three tags) with the scan it came from. Not the vendor's code.
package com.baidu.location.indoor.beacon;

public class AnchorEntry {
    private int anchorId;
    private ScanInfo scanInfo;
    private TagData firstTag;
    private TagData secondTag;
    private TagData thirdTag;
    private ScanListener listener;

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public ScanInfo getScanInfo() {
        return scanInfo;
    }

    public void setScanInfo(ScanInfo scanInfo) {
        this.scanInfo = scanInfo;
    }

    public TagData getFirstTag() {
        return firstTag;
    }

    public void setFirstTag(TagData firstTag) {
        this.firstTag = firstTag;
    }

    public TagData getSecondTag() {
        return secondTag;
    }

    public void setSecondTag(TagData secondTag) {
        this.secondTag = secondTag;
    }

    public TagData getThirdTag() {
        return thirdTag;
    }

    public void setThirdTag(TagData thirdTag) {
        this.thirdTag = thirdTag;
    }

    public ScanListener getListener() {
        return listener;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }
}
