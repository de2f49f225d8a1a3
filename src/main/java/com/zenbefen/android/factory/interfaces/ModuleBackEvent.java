/*
 * It has no return value, so the page cannot hand the back action back to its host.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * Implemented by module pages that handle the back action themselves.
 */
public interface ModuleBackEvent {
    void goBack();
}
