/*
 * Single-method callback interface, so the result can be handed over through a lambda or an
 * anonymous class.
 */
package com.zenbefen.android.factory.util.recorderwac.record.listener;

import java.io.File;

/**
 * Gets the wav file of a finished recording, or null when nothing was recorded.
 */
public interface RecordResultListener {
    void onResult(File result);
}
