/*
 * Contract that lets one login page hold several forms behind a single type and switch between
 * them. It calls show on the next form with the current one, and hide with a callback for the end
 * of the slide.
 */
package com.zenbefen.android.factory.widget;

import android.os.Bundle;
import android.view.View;

/**
 * One form of the style-8 login page (account login, mobile login, register, forgot password):
 * the page shows one at a time and slides between them.
 */
public interface ILogin8Widget {

    /** Told when a form has finished sliding out. */
    interface OnAnimEndListener {
        void onAnimEnd();
    }

    /** Reads the module's look (colours, card style) before init. */
    void prepare(String sign, boolean isCardStyle);

    /** Finds and sets up the form's views. */
    void init();

    void setListener();

    /** Values handed to the form, e.g. the account just registered. */
    void setConfig(Bundle bundle);

    /** Slides the form in, sliding out the one shown before (may be null). */
    void show(ILogin8Widget hideWidget);

    /**
     * Slides the form out and calls endListener once the slide is over.
     */
    void hide(OnAnimEndListener endListener);

    /** Whether the form is sliding or busy with a request. */
    boolean isAnimating();

    /**
     * The whole form, as distinct from getAnimView, which is the part that moves.
     */
    View getRootView();

    /** The view that slides in and out. */
    View getAnimView();

    /** Whether the user agreed to the user protocol on this form. */
    boolean userProtocolStatus();

    void destory();
}
