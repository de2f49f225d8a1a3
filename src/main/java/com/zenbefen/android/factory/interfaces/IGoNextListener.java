/*
 * The single callback carries one flag; false tells the caller to stop.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * Told whether the caller may go on after a check (binding, verification, ...).
 */
public interface IGoNextListener {
    void goNext(boolean canGoNext);
}
