package com.zenbefen.android.lib;

import android.content.Context;

import com.tencent.tauth.Tencent;

/**
 * Registers the app with the QQ SDK for sharing (as {@link HGQQLogin} does for login). One
 * instance serves the app; init makes the SDK instance for the app id once.
 */
public class HGQQShare {

    private static HGQQShare instance;

    private Tencent mTencent;
    private String appid;

    public HGQQShare() {
    }

    public static synchronized HGQQShare getInstance() {
        if (instance == null) {
            instance = new HGQQShare();
        }
        return instance;
    }

    public void init(Context context, String appid) {
        if (mTencent == null || appid == null || !appid.equals(this.appid)) {
            this.appid = appid;
            mTencent = Tencent.createInstance(appid, context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }
}
