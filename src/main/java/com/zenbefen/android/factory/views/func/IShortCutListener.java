/*
 * One-method callback that receives the loaded shortcut data as an untyped Object, which the
 * receiver must cast.
 */
package com.zenbefen.android.factory.views.func;

/**
 * Gets the shortcut data once it is loaded.
 */
public interface IShortCutListener {

    void next(Object obj);
}
