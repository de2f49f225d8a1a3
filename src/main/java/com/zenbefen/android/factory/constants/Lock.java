package com.zenbefen.android.factory.constants;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Flags shared between threads.
 */
public class Lock {
    /** Set while the navigation (column) tags are to be updated. */
    public static final AtomicBoolean updateNaviTag = new AtomicBoolean(false);
}
