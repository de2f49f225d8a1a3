/*
 * Single-method callback that hands two strings, success and order, to implementers.
 */
package com.zenbefen.android.factory.interfaces;

public interface CCBCallback {
    void invoke(String success, String order);
}
