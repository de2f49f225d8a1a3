/*
 * Resolves a document, content or file uri to a filesystem path and, for media documents, records
 * the MediaStore id as a side result. getPath first clears selectionId, then branches on whether
 * the uri is a document uri and on its authority. External storage ids are mapped onto the
 * external storage directory, download ids onto the public downloads table, and media ids onto the
 * image, video or audio table. Plain content uris are queried as they are, and file uris give
 * their own path. Every provider lookup goes through getDataColumn, and because selectionId is
 * shared static state, getSelectionId must be read right after the getPath call it belongs to.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Turns the uri of a picked picture, video or audio file into a file path. For media picked
 * through the system's document picker, getSelectionId() then gives its MediaStore id.
 */
public class ImagePathUtil {

    /** MediaStore id of the media document resolved by the last getPath, or "". */
    private static String selectionId = "";

    /**
     * Gives "" unless the last getPath took the media documents branch with an image, video or
     * audio type, because every getPath call clears it first.
     */
    public static String getSelectionId() {
        return selectionId;
    }

    /**
     * The file path of uri, or null when it cannot be found.
     */
    public static String getPath(Context context, Uri uri) {
        // Reset before any check, so an id from an earlier call never survives a call that returns
        // early, including the null-argument case.
        selectionId = "";
        if (context == null || uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // Only the primary volume is mapped, ignoring case; e.g. "primary:DCIM/a.jpg"
                // gives the external storage directory + "/DCIM/a.jpg", while any other volume or
                // an id without a colon gives null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path after the prefix; e.g. "raw:/storage/x.pdf"
                // gives "/storage/x.pdf".
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                // Any other download id must be numeric to be appended as a row id; a non-numeric
                // id ends in null instead of an exception.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // "video:1234"
                String[] split = docId.split(":");
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                // Set before the query, so the id is kept even when getDataColumn finds no path.
                selectionId = split[1];
                // Selects the row whose _ID is the number after the colon; e.g. "video:1234"
                // queries the video table for _ID 1234.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                        new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row only, returning null when the cursor is null or
     * empty, the column is absent, the value is empty or the query throws a RuntimeException;
     * try-with-resources closes the cursor on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    return TextUtils.isEmpty(path) ? null : path;
                }
            }
        } catch (RuntimeException e) {
            // the provider refused the query
        }
        return null;
    }
}
