/*
 * Builds intents for picking or capturing an image, and turns the URI an image comes back with
 * into a local file path. Capture writes to a file under a caller-given directory, exposed on
 * Android 7 and later through a FileProvider whose authority is the package name plus
 * .fileprovider. A content URI is resolved first through the DATA column from the ContentResolver.
 * When that gives no existing, non-empty file, the stream behind the URI is copied into
 * Variable.IMAGE_PATH under the provider's display name.
 */
package com.zenbefen.android.factory.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCaptureUtil {
    private static final String TAG = "ImageCaptureUtil";

    public static Intent getPicturePickIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        // setFlags replaces any existing flags rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getCaptureIntent(Context context, String picPath, String picName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without both parts the intent carries no EXTRA_OUTPUT, so nothing tells the camera app
        // where to save.
        if (TextUtils.isEmpty(picPath) || TextUtils.isEmpty(picName)) {
            LogUtil.e(TAG, "picPath or picName is null");
            return intent;
        }
        File saveFile = new File(picPath);
        if (!saveFile.exists()) {
            saveFile.mkdir();
        }
        // Adds a separator only when it is missing: picPath "/img" or "/img/" with picName "a.jpg"
        // both give "/img/a.jpg".
        String imageFilePath = picPath + (picPath.endsWith(File.separator) ? "" : File.separator) + picName;
        File picSaveFile = new File(imageFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uriForFile = getUriForFile(context, picSaveFile);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picSaveFile));
        }
        return intent;
    }

    /**
     * Returns Variable.IMAGE_PATH whatever the context; copies of content streams are written here
     * too.
     */
    public static String getPicSavePath(Context context) {
        return Variable.IMAGE_PATH;
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
    }

    public static String getFilePathFromUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String scheme = contentUri.getScheme();
        // A file URI already holds the path, and a content URI is resolved through its provider
        // with the URI's own path as fallback; any other scheme yields null.
        switch (scheme) {
            case ContentResolver.SCHEME_FILE:
                return contentUri.getPath();
            case ContentResolver.SCHEME_CONTENT:
                File file = getFileFromContentUri(contentUri, context);
                if (file != null) {
                    return file.getAbsolutePath();
                }
                return contentUri.getPath();
            default:
                return null;
        }
    }

    private static File getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }
        File file = null;
        // DATA may be absent or empty; DISPLAY_NAME is read so that a stream copy, if one is
        // needed, keeps the provider's file name.
        String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        // A null cursor leads straight to a null result; no stream copy is tried.
        if (cursor != null) {
            // Set the pointer to the first row
            if (!cursor.moveToFirst()) {
                // An empty result also returns null without trying a copy.
                cursor.close();
                return null;
            }
            // Get column index and then extract value from it
            String filePath = null;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (columnIndex >= 0) {
                filePath = cursor.getString(columnIndex);
            }
            // A missing DISPLAY_NAME column leaves the name null.
            String fileName = null;
            int nameIndex = cursor.getColumnIndex(filePathColumn[1]);
            if (nameIndex >= 0) {
                fileName = cursor.getString(nameIndex);
            }
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
            // The DATA path is used only if it names an existing file with content; a missing or
            // zero-length file triggers the copy.
            boolean isAvailableFile = file != null && file.exists() && file.length() > 0;
            if (!isAvailableFile || TextUtils.isEmpty(filePath)){
                // No usable file path; copy the content stream into a local file
                filePath = getPathFromInputStreamUri(context, contentUri, fileName);
            }
            // When the copy fails, filePath becomes null and file keeps its earlier value: the
            // unusable DATA file, or null if there was no DATA path.
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
        }
        return file;
    }

    private static String getPathFromInputStreamUri(Context context, Uri uri, String fileName) {
        InputStream inputStream = null;
        String filePath = null;

        // A URI without an authority is never opened, and the method returns null.
        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                // Any failure here, including a NullPointerException from a null result of
                // createTempFileFrom, is caught and leaves filePath null; the stream is closed
                // either way.
                filePath = createTempFileFrom(context, inputStream, fileName).getPath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return filePath;
    }

    private static File createTempFileFrom(Context context, InputStream inputStream, String fileName) throws IOException {
        if (inputStream == null) return null;
        // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[8 * 1024];
        // Only the last name segment of fileName is used, so the copy always lands directly in the
        // image directory.
        File targetFile = new File(getPicSavePath(context), toPlainFileName(fileName));
        // An existing file with the same name is replaced, so two sources with equal display names
        // overwrite each other's copies.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        OutputStream outputStream = new FileOutputStream(targetFile);
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        outputStream.flush();
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return targetFile;
    }

    private static String toPlainFileName(String fileName) throws IOException {
        // getName drops any directory part, so "../../a.jpg" becomes "a.jpg"; a null fileName
        // makes the File constructor throw NullPointerException, which getPathFromInputStreamUri
        // catches.
        String name = new File(fileName).getName();
        // An empty name, "." and ".." would point at the directory itself or its parent, so they
        // are rejected.
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return name;
    }
}
