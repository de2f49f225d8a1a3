package com.zenbefen.android.factory.tencentlive6;

/** Told by LivePlayStatusHelper when the visitor's player fails. */
public interface LiveVisitorListener {

    void onViewError();
}
