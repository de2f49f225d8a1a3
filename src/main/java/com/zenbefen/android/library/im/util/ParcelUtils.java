/*
 * Two helpers that must be used as a pair, in the same order on both sides, because the reader
 * expects the int flag before the string.
 */
package com.zenbefen.android.library.im.util;

import android.os.Parcel;

/**
 * Writes and reads nullable strings in a Parcel: a flag (1 present, 0 null) and then the text.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeString(value);
        }
    }

    public static String readFromParcel(Parcel in) {
        // Any flag other than 1 gives null without reading a string, so a 0 written for null reads
        // back as null.
        return in.readInt() == 1 ? in.readString() : null;
    }
}
