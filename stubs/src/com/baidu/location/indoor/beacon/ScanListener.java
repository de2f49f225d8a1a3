// Stand-in for the Baidu indoor-location SDK's ScanListener: the receiver a beacon result is kept for. The
// project's BeaconScanner only stores it on each AnchorEntry. Not the vendor's code.
package com.baidu.location.indoor.beacon;

public interface ScanListener {
    void onAnchorFound(AnchorEntry anchor);
}
