/*
 * Lazily builds one process-wide singleton that queries the media store's external images, newest
 * modified first, and groups the rows into albums keyed by bucket id. Callers must call init with
 * a context before the first getImagesBucketList. Without that, load finds no resolver, marks the
 * list as loaded and leaves it empty until a refresh is asked. The grouped albums stay cached in
 * the singleton. Each call hands out a new list that holds the same bucket objects, so changes to
 * a bucket's image list are seen by later callers.
 */
package com.zenbefen.android.factory.images;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the pictures of the phone from the media store, grouped by album. The albums are read
 * once and kept; ask for a refresh when the picker opens.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver resolver;
    /**
     * A LinkedHashMap keeps the albums in the order their first, most recently modified, picture
     * was met, so the album of the newest picture comes first.
     */
    private final Map<String, ImageBucket> buckets = new LinkedHashMap<>();
    /**
     * Set at the start of every load, even one that finds no resolver or is stopped by a
     * SecurityException, so that read is not tried again until a refresh is asked.
     */
    private boolean loaded;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Only the first context given is used. The application context is taken so that the
     * long-lived singleton does not keep an activity.
     */
    public void init(Context context) {
        if (resolver == null) {
            resolver = context.getApplicationContext().getContentResolver();
        }
    }

    /**
     * @param refresh read the media store again instead of the albums read before
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !loaded) {
            load();
        }
        // A copy of the values, so the caller may reorder or trim the list without touching the
        // cache; the buckets inside it are shared.
        return new ArrayList<>(buckets.values());
    }

    private void load() {
        // Cleared first so that a refresh never mixes old rows with new ones.
        buckets.clear();
        loaded = true;
        if (resolver == null) {
            return;
        }
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        Cursor cursor = null;
        try {
            // The indices read below follow the order of columns: 0 is the id, 1 the path, 5 the
            // bucket id and 6 the album name.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a path, or whose file is gone from disk, are skipped. An album
                // whose pictures are all gone never gets a bucket.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setImageId(cursor.getString(0));
                item.setImagePath(path);
                item.setImageName(cursor.getString(2));
                item.setImageSize(cursor.getLong(3));
                item.setImageSType(cursor.getString(4));
                String bucketId = cursor.getString(5);
                ImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    // The album name is taken from the first row met for each bucket id.
                    bucket.bucketName = cursor.getString(6);
                    buckets.put(bucketId, bucket);
                }
                bucket.imageList.add(item);
            }
        } catch (SecurityException e) {
            // No storage permission yet: no albums.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
