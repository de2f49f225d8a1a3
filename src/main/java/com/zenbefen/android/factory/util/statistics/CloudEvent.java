/*
 * Two values, in lower case so that each name is exactly the reported text.
 */
package com.zenbefen.android.factory.util.statistics;

/**
 * What the user did, for the cloud statistics (sent as the constant's name).
 */
public enum CloudEvent {
    click,
    collect
}
