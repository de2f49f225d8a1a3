/*
 * The single callback carries no result, so the listener cannot tell a fetch from a skip.
 */
package com.zenbefen.android.factory.interfaces;

/**
 * Told when the welcome ad data has been handled (its pictures fetched or skipped), so the
 * welcome page can go on.
 */
public interface AdDownLoadListener {
    void onNext();
}
