/*
 * Both forms do nothing by default, so a subclass overrides just the one its adapter calls, and
 * the other stays silent.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * Click on an item of a list adapter. Override the form that fits: with the position only, or
 * with the item too.
 */
public abstract class OnItemClickListener {

    public void setOnItemClickListener(int position) {
    }

    public void setOnItemClickListener(int position, Object item) {
    }
}
