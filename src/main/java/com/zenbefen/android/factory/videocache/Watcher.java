/*
 * Adapts java.util.Observer to one callback with no arguments, so a watcher registered with
 * DataChanger ignores the Observable and its data and only learns that something changed.
 */
package com.zenbefen.android.factory.videocache;

import java.util.Observable;
import java.util.Observer;

/**
 * A page that shows downloads; add it with DataChanger.getInstance().addObserver and remove it
 * when the page goes away.
 */
public abstract class Watcher implements Observer {

    @Override
    public void update(Observable observable, Object data) {
        ontifyDownloadDataChange();
    }

    /** Some download moved on (progress, finished, failed, removed). */
    public abstract void ontifyDownloadDataChange();
}
