/*
 * Declares onPraised, a callback with no arguments and no result.
 */
package com.zenbefen.android.factory.stylelist;

public interface OnPraisedListener {
    void onPraised();
}
