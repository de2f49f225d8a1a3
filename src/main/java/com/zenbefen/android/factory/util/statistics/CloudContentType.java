/*
 * Holds one value; the constant is lower case so that its name is exactly the reported text.
 */
package com.zenbefen.android.factory.util.statistics;

/**
 * Kind of thing a cloud statistics report is about (sent as the constant's name).
 */
public enum CloudContentType {
    content
}
