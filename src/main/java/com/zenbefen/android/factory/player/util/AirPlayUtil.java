package com.zenbefen.android.factory.player.util;

import android.app.Activity;
import android.content.Context;

import com.zenbefen.android.factory.compdlna.CompDLNAUtil;

/**
 * Casting of the player's video to a TV over DLNA. It starts the device search when made; the
 * device list shows when the user asks to cast. Only an activity can show that list, so in any
 * other context casting is off.
 */
public class AirPlayUtil {

    private CompDLNAUtil dlnaUtil;

    public AirPlayUtil(Context context) {
        if (context instanceof Activity) {
            dlnaUtil = new CompDLNAUtil(context);
            dlnaUtil.initDLNA();
        }
    }

    /** Shows the devices found nearby; the one picked plays the url. */
    public void openDLNA(String url) {
        if (dlnaUtil != null) {
            dlnaUtil.openDLNA(url);
        }
    }

    /** Stops the video on the device it was cast to. */
    public void stopDLNA() {
        if (dlnaUtil != null) {
            dlnaUtil.stopDLNA();
        }
    }

    /** Ends the device search; call when the player goes away. */
    public void destoryDLNA() {
        if (dlnaUtil != null) {
            dlnaUtil.destoryDLNA();
            dlnaUtil = null;
        }
    }
}
