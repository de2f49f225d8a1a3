// Stand-in for the Tencent LiteAV SDK's TXLiveConstants: player and pusher event ids, render modes. The numbers are
// this stand-in's own. Not the vendor's code.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    /** Pusher: where the phone's home button is (landscape: right, portrait: down). */
    public static final int VIDEO_ANGLE_HOME_RIGHT = 0;
    public static final int VIDEO_ANGLE_HOME_DOWN = 1;

    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 1001;
    public static final int PLAY_EVT_PLAY_BEGIN = 1002;
    public static final int PLAY_EVT_RCV_FIRST_I_FRAME = 1003;
    public static final int PLAY_EVT_PLAY_PROGRESS = 1004;
    public static final int PLAY_EVT_PLAY_LOADING = 1005;
    public static final int PLAY_EVT_PLAY_END = 1006;
    public static final int PLAY_WARNING_RECONNECT = 2001;
    public static final int PLAY_ERR_NET_DISCONNECT = -3001;

    /** Pusher event ids; the error numbers are the ones the app's pusher callers name. */
    public static final int PUSH_EVT_CONNECT_SUCC = 1001;
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_ERR_VIDEO_ENCODE_FAIL = -1303;
    public static final int PUSH_ERR_AUDIO_ENCODE_FAIL = -1304;
    public static final int PUSH_ERR_NET_DISCONNECT = -1307;

    /** Bundle keys of PLAY_EVT_PLAY_PROGRESS, in seconds. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
}
