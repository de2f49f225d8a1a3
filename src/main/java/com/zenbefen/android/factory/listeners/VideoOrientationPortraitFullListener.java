/*
 * Single callback; true on entering vertical full screen, false on leaving it.
 */
package com.zenbefen.android.factory.listeners;

/**
 * Told when a portrait (vertical) video enters or leaves full screen.
 */
public interface VideoOrientationPortraitFullListener {
    void verticalFull(boolean isFull);
}
