// Stand-in for the Tencent LiteAV SDK's ITXVodPlayListener. Not the vendor's code.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    /** @param eventId one of the TXLiveConstants PLAY_* ids */
    void onPlayEvent(TXVodPlayer player, int eventId, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
