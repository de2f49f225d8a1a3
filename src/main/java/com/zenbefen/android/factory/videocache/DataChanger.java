/*
 * Process-wide Observable for download progress: any thread may call postDataChange, and the
 * change reaches the observers on the main looper.
 */
package com.zenbefen.android.factory.videocache;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

/**
 * Tells the pages that show downloads (Watchers) that a download moved on. The watchers are told
 * on the main thread.
 */
public class DataChanger extends Observable {

    private static DataChanger instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataChanger() {
    }

    /**
     * Synchronized so that threads racing on first use get the same single instance.
     */
    public static synchronized DataChanger getInstance() {
        if (instance == null) {
            instance = new DataChanger();
        }
        return instance;
    }

    /** The downloads changed: every watcher is told. */
    public void postDataChange() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // setChanged must come first, because Observable notifies only while its changed
                // flag is set; notifyObservers clears the flag again.
                setChanged();
                notifyObservers();
            }
        });
    }
}
