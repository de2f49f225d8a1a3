/*
 * A single string callback, with no separate path for failures.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Receives the result of a request, as a string (often JSON; "" when there is none).
 */
public interface ICommonRequestListenter {
    void next(String response);
}
