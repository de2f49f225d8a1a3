/*
 * A single no-argument callback for reporting an event.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Told when an event is to be tracked (reported to statistics).
 */
public interface IEventTrackListener {
    void onEventTrack();
}
