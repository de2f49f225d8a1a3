// Stand-in for the Tencent LiteAV SDK's TXLiveConstants: player event ids and render modes. The numbers are
// this stand-in's own. Not the vendor's code.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 1001;
    public static final int PLAY_EVT_PLAY_BEGIN = 1002;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 1003;
    public static final int PLAY_EVT_PLAY_PROGRESS = 1004;
    public static final int PLAY_EVT_PLAY_LOADING = 1005;
    public static final int PLAY_EVT_PLAY_END = 1006;
    public static final int PLAY_WARNING_RECONNECT = 2001;
    public static final int PLAY_ERR_NET_DISCONNECT = -3001;

    /** Bundle keys of PLAY_EVT_PLAY_PROGRESS, in seconds. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
}
