// Stand-in for the Baidu indoor-location SDK's ScanListener: the receiver a beacon result is kept for, which
// BeaconScanner tells of each beacon it finds. Not the vendor's code.
package com.baidu.location.indoor.beacon;

public interface ScanListener {
    void onAnchorFound(AnchorEntry anchor);
}
