package com.zenbefen.android.factory.constants;

/**
 * State of the notice tab of the live interaction pages, shared by their fragments.
 */
public class ComLiveApi {
    /** Number of notices the server reported last. */
    public static int LIVE_NOTICE_NUM = 0;
    /** Whether the notice tab shows its "new" mark. */
    public static boolean LIVE_NOTICE_SHOW = false;
}
