/*
 * Single-method listener that receives the int position passed to onDelete.
 */
package com.zenbefen.android.factory.interfaces;

public interface OnContentDeleteListener {
    void onDelete(int position);
}
