/*
 * Holds one Tencent SDK instance and the listener of the last share started. shareToQzone stores
 * the listener before handing the share to the SDK. The screen's activity result must then be
 * passed to onActivityResultAction, which gives it to that listener once and clears it.
 */
package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Registers the app with the QQ SDK for sharing (as {@link HGQQLogin} does for login). One
 * instance serves the app; init makes the SDK instance for the app id once.
 */
public class HGQQShare {

    private static HGQQShare instance;

    private Tencent mTencent;
    private String appid;
    /** The listener of the share whose answer has not come back yet. */
    private IUiListener pendingListener;

    public HGQQShare() {
    }

    public static synchronized HGQQShare getInstance() {
        if (instance == null) {
            instance = new HGQQShare();
        }
        return instance;
    }

    public void init(Context context, String appid) {
        // A new SDK instance is made only when none exists or the app id changes. A null id always
        // makes a new one.
        if (mTencent == null || appid == null || !appid.equals(this.appid)) {
            this.appid = appid;
            // The application context is preferred, so the shared instance is not tied to one
            // screen.
            mTencent = Tencent.createInstance(appid, context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }

    /**
     * Shares params (QzoneShare keys) to Qzone; the answer reaches listener, through
     * onActivityResultAction when QQ answers by activity result.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (mTencent == null) {
            init(activity, appid);
        }
        // A later share replaces the pending listener, so only the newest share gets the activity
        // result.
        pendingListener = listener;
        mTencent.shareToQzone(activity, params, listener);
    }

    /**
     * Hands the activity result of a share to the listener of the pending share.
     */
    public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
        IUiListener listener = pendingListener;
        if (listener != null) {
            // The listener is cleared before delivery, so a repeated result finds no listener.
            pendingListener = null;
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }
}
