/*
 * Listener with two callbacks: hide, and setLoadProgress taking an int value.
 */
package com.zenbefen.android.factory.interfaces;

public interface OnContentUpLoadProgressLisent {
    void hide();

    void setLoadProgress(int position);
}
