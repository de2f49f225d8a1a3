/*
 * Converts a Base64 picture text into a Bitmap, first stripping a data-URL head when there is one.
 */
package com.zenbefen.android.factory.pictureedit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Pictures in other forms.
 */
public class BitmapUtils {

    /**
     * The picture of a Base64 text, with or without a data-URL head
     * ("data:image/png;base64,..."); null when it is not a picture.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        // Only text starting with "data:" loses its head, so "data:image/png;base64,AAAA" becomes
        // "AAAA"; other text is decoded whole.
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
