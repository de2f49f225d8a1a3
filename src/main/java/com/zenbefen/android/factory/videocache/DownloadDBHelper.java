/*
 * Reads and writes DownloadInfo rows through FinalDb, as one process-wide helper. save and delete
 * use the id to tell stored rows from new ones, and the list methods never return null.
 * updateWatchTime finds the finished download whose folder appears in a local playback url and
 * stores the position on it.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads as stored in the app's database.
 */
public class DownloadDBHelper {

    private static DownloadDBHelper instance;

    private final FinalDb fdb;

    private DownloadDBHelper(FinalDb fdb) {
        this.fdb = fdb;
    }

    /**
     * The first call fixes fdb; later calls return that same instance, whatever they pass.
     */
    public static synchronized DownloadDBHelper getInstance(FinalDb fdb, Context context) {
        if (instance == null) {
            instance = new DownloadDBHelper(fdb);
        }
        return instance;
    }

    public synchronized void save(DownloadInfo info) {
        // An id of 0 means the row is not stored yet, so it is inserted; any other id updates that
        // row.
        if (info.getId() == 0) {
            fdb.save(info);
        } else {
            fdb.update(info);
        }
    }

    public synchronized void delete(DownloadInfo info) {
        // An info that was never saved, with id 0, is ignored.
        if (info.getId() != 0) {
            fdb.deleteById(DownloadInfo.class, info.getId());
        }
    }

    public List<DownloadInfo> getAll() {
        List<DownloadInfo> list = fdb.findAll(DownloadInfo.class, "id", "asc");
        return list != null ? list : new ArrayList<DownloadInfo>();
    }

    /** The downloads that are complete. */
    public List<DownloadInfo> getListOfDownloadFinish() {
        List<DownloadInfo> list = fdb.findAllByWhere(DownloadInfo.class, new String[]{"state_int"},
                new String[]{String.valueOf(DownloadInfo.STATE_SUCCESS)});
        return list != null ? list : new ArrayList<DownloadInfo>();
    }

    /** The downloads that are not complete yet (waiting, running, stopped or failed). */
    public List<DownloadInfo> getListOfDownloading() {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : getAll()) {
            // Filters in memory rather than by query, so every state other than success is kept,
            // including failure and cancelled.
            if (info.getState_int() != DownloadInfo.STATE_SUCCESS) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Keeps where the user stopped watching an offline copy.
     *
     * @param localUrl the local server's address of the copy ("http://localhost:12345" + its path)
     * @param position the position in milliseconds
     */
    public void updateWatchTime(String localUrl, long position, Context context, String packageName) {
        if (TextUtils.isEmpty(localUrl)) {
            return;
        }
        // Matches by substring: the first finished download whose non-empty save folder is part of
        // localUrl gets the position, written as a decimal string. When nothing matches, nothing
        // is saved.
        for (DownloadInfo info : getListOfDownloadFinish()) {
            String folder = info.getFileSavePath();
            if (!TextUtils.isEmpty(folder) && localUrl.contains(folder)) {
                info.setWatched_time(String.valueOf(position));
                save(info);
                return;
            }
        }
    }
}
