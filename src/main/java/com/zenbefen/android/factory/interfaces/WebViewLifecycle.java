/*
 * Mirrors the activity lifecycle for the helper that runs a web view: the page forwards each call
 * from its own matching callback. onConfigurationChanged also takes the page's action bar, so the
 * helper can act on it.
 */
package com.zenbefen.android.factory.interfaces;

import android.content.res.Configuration;

import com.zenbefen.android.factory.actionbar.HogeActionBar;

/**
 * The lifecycle calls a page passes on to the helper that runs its web view.
 */
public interface WebViewLifecycle {
    void onResume();

    void onPause();

    /** The page turned; actionBar is the page's bar, which a full-screen video may hide. */
    void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig);

    void onDestroy();
}
