// Stand-in for the Tencent LiteAV SDK's ITXLivePushListener. Not the vendor's code.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    /** @param event one of the TXLiveConstants PUSH_* ids */
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
