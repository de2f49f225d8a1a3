/*
 * A single callback taking two strings whose meaning is set by each caller.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Receives a result made of two strings, e.g. a praise count and whether the user praised.
 */
public interface IMultiParamsRequestListenter {
    void next(String first, String second);
}
