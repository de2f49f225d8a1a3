/*
 * Runs one background worker thread that takes downloads off a wait queue one at a time and saves
 * each into its own folder. An HLS stream is saved as segments, with key and init references
 * rewritten to local names; any other url is saved as one whole file. The public methods are
 * synchronized on the manager. They only move entries between the lists and set stopRequested, and
 * the worker reads that flag between buffers and segments to end the current download early. Each
 * state change is saved through DownloadDBHelper and reported to the download's callback or, when
 * it has none, to DataChanger.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads videos and audios for offline play, one at a time, the others waiting in turn. An
 * HLS stream (m3u8) is saved with its segments and a playlist that names the saved segments;
 * any other file is saved whole. Either way the playable file is "m3u8File.m3u8" in the
 * download's folder, which the local VideoServer serves. The downloads are kept in the database,
 * so they survive a restart and can be resumed.
 */
public class DownloadManager {

    /** The playable file of a download, in its folder. */
    public static final String PLAY_FILE = "m3u8File.m3u8";

    private final DownloadDBHelper dbHelper;
    /**
     * Shared by every request. The read timeout applies to each read, so a long segment fails only
     * if the stream stalls for 60 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /** Every download that is not complete, in the order they were added. */
    private final List<DownloadInfo> downloadingInfos = new ArrayList<>();
    /** The download running now (at most one). */
    private final List<DownloadInfo> downloadQueue = new ArrayList<>();
    /** The downloads waiting for their turn. */
    private final LinkedList<DownloadInfo> waitQueue = new LinkedList<>();
    /**
     * Keyed by the DownloadInfo itself, so lookups rely on its equals and hashCode. A download
     * added without a callback reports through DataChanger instead.
     */
    private final Map<DownloadInfo, DownloadRequestCallBack> callBacks = new HashMap<>();

    /**
     * Non-null exactly while the worker loop runs. It is set and cleared only under the manager's
     * lock, so enqueue never starts a second worker.
     */
    private volatile Thread worker;
    /**
     * Set by stopDownload or stopAllDownload for the running download, and cleared by the worker
     * when it takes the next one. It is volatile so the worker sees it between reads without
     * taking the lock.
     */
    private volatile boolean stopRequested;

    DownloadManager(Context context, FinalDb fdb) {
        this.dbHelper = DownloadDBHelper.getInstance(fdb, context);
        // Only unfinished downloads are held in memory. Finished ones are read from the database
        // when getDownloadInfoByVideoUrl asks for them.
        downloadingInfos.addAll(dbHelper.getListOfDownloading());
        for (DownloadInfo info : downloadingInfos) {
            // A download cut off by the end of the app counts as stopped.
            if (info.getState_int() == DownloadInfo.STATE_STARTED || info.getState_int() == DownloadInfo.STATE_LOADING
                    || info.getState_int() == DownloadInfo.STATE_WAITING) {
                // No worker is started here; these downloads wait for resumeDownload or
                // resumeAllDownload.
                info.setState_int(DownloadInfo.STATE_CANCELLED);
            }
        }
    }

    /** Adds a download and starts it when it is its turn. */
    public synchronized void addNewDownload(Context context, DownloadInfo info, DownloadRequestCallBack callBack) {
        // A null info or an empty url is ignored: nothing is saved and no callback is called.
        if (info == null || TextUtils.isEmpty(info.getDownloadUrl())) {
            return;
        }
        // Saved before queueing, so a restart finds the download even if it never ran.
        info.setState_int(DownloadInfo.STATE_WAITING);
        info.setProgress(0);
        dbHelper.save(info);
        downloadingInfos.add(info);
        if (callBack != null) {
            callBacks.put(info, callBack);
        }
        enqueue(info);
    }

    /** The download of this url (finished or not), or null. */
    public synchronized DownloadInfo getDownloadInfoByVideoUrl(String videoUrl) {
        // Unfinished downloads are searched first, so the in-memory object with live progress wins
        // over a database copy.
        for (DownloadInfo info : downloadingInfos) {
            if (TextUtils.equals(videoUrl, info.getDownloadUrl())) {
                return info;
            }
        }
        // Reads the finished list from the database on every call.
        for (DownloadInfo info : dbHelper.getListOfDownloadFinish()) {
            if (TextUtils.equals(videoUrl, info.getDownloadUrl())) {
                return info;
            }
        }
        return null;
    }

    /** The download running now, if any. */
    public synchronized List<DownloadInfo> getDownloadQueue() {
        // A copy, so callers can iterate without holding the lock; its entries are still the same
        // DownloadInfo objects.
        return new ArrayList<>(downloadQueue);
    }

    public synchronized List<DownloadInfo> getWaitQueue() {
        return new ArrayList<>(waitQueue);
    }

    /** The downloads that are not complete yet. */
    public synchronized List<DownloadInfo> getDownloadingInfos() {
        return new ArrayList<>(downloadingInfos);
    }

    public synchronized int getDownloadingInfosCount() {
        return downloadingInfos.size();
    }

    /** Starts or goes on with the download. */
    public synchronized void resumeDownload(DownloadInfo info) {
        // Does nothing if the download is running or already waiting, so calling it twice queues
        // it only once.
        if (downloadQueue.contains(info) || waitQueue.contains(info)) {
            return;
        }
        info.setState_int(DownloadInfo.STATE_WAITING);
        dbHelper.save(info);
        enqueue(info);
    }

    /** Stops the download; it can be resumed later. */
    public synchronized void stopDownload(DownloadInfo info) {
        // A waiting download is taken out of the queue and marked cancelled at once.
        if (waitQueue.remove(info)) {
            info.setState_int(DownloadInfo.STATE_CANCELLED);
            dbHelper.save(info);
            DataChanger.getInstance().postDataChange();
        } else if (downloadQueue.contains(info)) {
            // The running download can't be ended from here. The worker reads this flag, then
            // marks the download cancelled and calls onCancelled. An info that is neither running
            // nor waiting is left untouched.
            stopRequested = true;
        }
    }

    public synchronized void resumeAllDownload() {
        for (DownloadInfo info : downloadingInfos) {
            // Finished downloads are not in this list, so only unfinished ones are queued, in the
            // order they were added.
            resumeDownload(info);
        }
    }

    public synchronized void stopAllDownload() {
        // Iterates over a copy because stopDownload removes entries from waitQueue.
        for (DownloadInfo info : new ArrayList<>(waitQueue)) {
            stopDownload(info);
        }
        if (!downloadQueue.isEmpty()) {
            stopRequested = true;
        }
    }

    /** Stops the download and deletes it with its files. */
    public synchronized void removeDownload(DownloadInfo info) {
        // A waiting download leaves the queue here; a running one only gets the stop flag.
        // runQueue later deletes its database entry again, because it is no longer in
        // downloadingInfos.
        stopDownload(info);
        downloadingInfos.remove(info);
        callBacks.remove(info);
        dbHelper.delete(info);
        // Deletes the whole save folder: segments, playlist, key files and any .part files.
        if (!TextUtils.isEmpty(info.getFileSavePath())) {
            deleteFolder(new File(info.getFileSavePath()));
        }
        DataChanger.getInstance().postDataChange();
    }

    /**
     * Always called with the lock held. A thread is started only when none is running; otherwise
     * the running worker picks the entry up from waitQueue.
     */
    private void enqueue(DownloadInfo info) {
        waitQueue.add(info);
        DataChanger.getInstance().postDataChange();
        if (worker == null) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    runQueue();
                }
            }, "video-cache");
            worker.start();
        }
    }

    private void runQueue() {
        while (true) {
            DownloadInfo info;
            DownloadRequestCallBack callBack;
            synchronized (this) {
                // Downloads are taken first in, first out.
                info = waitQueue.poll();
                if (info == null) {
                    // Clearing worker in the same locked block as the empty check means any later
                    // enqueue sees null and starts a new thread. Anything enqueued before this
                    // point was already polled.
                    worker = null;
                    return;
                }
                downloadQueue.add(info);
                // Reset for each download, so a stop meant for the previous one doesn't end this
                // one.
                stopRequested = false;
                callBack = callBacks.get(info);
            }
            try {
                // Runs outside the lock, so the public methods stay usable during the network
                // work.
                download(info, callBack);
            } catch (RuntimeException e) {
                // A runtime error ends only this download; the loop goes on with the next one.
                if (info.getState_int() != DownloadInfo.STATE_SUCCESS) {
                    info.setState_int(DownloadInfo.STATE_FAILURE);
                }
            }
            synchronized (this) {
                downloadQueue.remove(info);
                // A download removed while it ran is deleted from the database again, since
                // download() may have saved it after removeDownload deleted it.
                if (!downloadingInfos.contains(info)) {
                    dbHelper.delete(info);
                } else if (info.getState_int() == DownloadInfo.STATE_SUCCESS) {
                    downloadingInfos.remove(info);
                    callBacks.remove(info);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void download(DownloadInfo info, DownloadRequestCallBack callBack) {
        info.setState_int(DownloadInfo.STATE_STARTED);
        dbHelper.save(info);
        if (callBack != null) {
            callBack.onStart(info);
        } else {
            DataChanger.getInstance().postDataChange();
        }
        File folder = new File(info.getFileSavePath());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File playFile = new File(folder, PLAY_FILE);
        try {
            // A url containing .m3u8 is fetched here. If the answer is not a playlist, the same
            // url is requested again and saved whole as the play file.
            String playlist = fetchPlaylist(info.getDownloadUrl());
            if (playlist != null) {
                downloadHls(info, callBack, playlist, folder);
            } else {
                downloadFile(info, callBack, info.getDownloadUrl(), playFile);
            }
            // Both downloaders return normally when stopped, so this flag is the only thing that
            // tells a stop from a finished download.
            if (stopRequested) {
                info.setState_int(DownloadInfo.STATE_CANCELLED);
                dbHelper.save(info);
                if (callBack != null) {
                    callBack.onCancelled(info);
                } else {
                    DataChanger.getInstance().postDataChange();
                }
                return;
            }
            // Progress reaches 100 only here; setProgress never reports more than 99.
            info.setProgress(100);
            info.setState_int(DownloadInfo.STATE_SUCCESS);
            dbHelper.save(info);
            if (callBack != null) {
                callBack.onSuccess(info, playFile);
            } else {
                DataChanger.getInstance().postDataChange();
            }
        } catch (IOException | IllegalArgumentException e) {
            // Besides I/O errors, IllegalArgumentException from URI.create or OkHttp's url parsing
            // lands here for a malformed url. Saved segments are kept, so a resume can reuse them.
            info.setState_int(DownloadInfo.STATE_FAILURE);
            dbHelper.save(info);
            if (callBack != null) {
                callBack.onFailure(info, e.getMessage());
            } else {
                DataChanger.getInstance().postDataChange();
            }
        }
    }

    /** The text of the url when it is an HLS playlist, else null. */
    private String fetchPlaylist(String url) throws IOException {
        // Only urls containing .m3u8 (in any case) are fetched here; any other url is taken as a
        // plain file without a request.
        if (!url.toLowerCase().contains(".m3u8")) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            String text = body.string();
            // The text must start with #EXTM3U after trimming. For example, an HTML page served
            // with status 200 gives null.
            return text.trim().startsWith("#EXTM3U") ? text : null;
        }
    }

    /**
     * Saves the segments of the stream as 0.ts, 1.ts ... and a playlist naming them. A master
     * playlist is followed to its first stream. Segments saved before are kept (resume).
     */
    private void downloadHls(DownloadInfo info, DownloadRequestCallBack callBack, String playlist, File folder)
            throws IOException {
        // Relative segment and key urls resolve against this. After a master playlist it becomes
        // the variant's url.
        String playlistUrl = info.getDownloadUrl();
        if (playlist.contains("#EXT-X-STREAM-INF")) {
            // The first uri line of the master playlist is taken; the variants are not compared.
            String variant = firstUri(playlist);
            if (variant == null) {
                throw new IOException("no stream in " + playlistUrl);
            }
            playlistUrl = resolve(playlistUrl, variant);
            // Only one level is followed; whatever this returns is processed as the media
            // playlist.
            playlist = fetchPlaylist(playlistUrl);
            if (playlist == null) {
                throw new IOException("no playlist at " + playlistUrl);
            }
        }
        String[] lines = playlist.split("\r?\n");
        int total = 0;
        // Counted first so progress is segments done over all segments. For example, with 40 uri
        // lines, the 10th saved segment gives 25.
        for (String line : lines) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                total++;
            }
        }
        StringBuilder local = new StringBuilder();
        int index = 0;
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                // Tag and blank lines are copied, so durations and other tags stay. Key and map
                // references are rewritten by localizeTag.
                local.append(localizeTag(line, playlistUrl, folder)).append('\n');
                continue;
            }
            // On stop, the local playlist is not written; segments saved so far stay for a resume.
            if (stopRequested) {
                return;
            }
            // Named by their order in the playlist, so a resume of the same playlist finds the
            // same names.
            String name = index + ".ts";
            File segment = new File(folder, name);
            // A zero-length file is fetched again, and any non-empty file counts as complete. That
            // is why each download goes to a .part file first.
            if (!segment.exists() || segment.length() == 0) {
                File part = new File(folder, name + ".part");
                // With null info there is no per-byte progress for a segment; progress moves once
                // per segment below.
                downloadFile(null, null, resolve(playlistUrl, trimmed), part);
                if (stopRequested) {
                    part.delete();
                    return;
                }
                // The rename makes a segment appear under its final name only once it is fully
                // written.
                if (!part.renameTo(segment)) {
                    throw new IOException("can't save " + segment);
                }
            }
            local.append(name).append('\n');
            index++;
            // At least one uri line was counted once the loop gets here, so total is never 0 at
            // this point. The check only guards the division.
            setProgress(info, callBack, total == 0 ? 100 : index * 100 / total);
        }
        // Written only after every segment is saved, so a stopped or failed download leaves no HLS
        // play file.
        writeText(new File(folder, PLAY_FILE), local.toString());
    }

    /** Saves the url to the file; with info, the progress is reported on the way. */
    private void downloadFile(DownloadInfo info, DownloadRequestCallBack callBack, String url, File target)
            throws IOException {
        // The target is written from its start each time; no range request is made, so a resumed
        // whole-file download starts over.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            // contentLength is -1 when the server doesn't send it; then no progress is reported.
            long length = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read, so a stop takes effect within one buffer. The
                    // partly written target is left as it is.
                    if (stopRequested) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    if (info != null && length > 0) {
                        // Long arithmetic avoids int overflow on big files. For example, 4 MB done
                        // of 16 MB gives 25.
                        setProgress(info, callBack, (int) (done * 100 / length));
                    }
                }
            }
        }
    }

    /** The tag line with its relative key or init reference saved in the folder and named locally. */
    private String localizeTag(String line, String playlistUrl, File folder) throws IOException {
        String trimmed = line.trim();
        int start = trimmed.indexOf("URI=\"");
        // Only #EXT-X-KEY and #EXT-X-MAP lines with a quoted URI are changed. Every other line is
        // returned untouched, including its spacing.
        if (!(trimmed.startsWith("#EXT-X-KEY") || trimmed.startsWith("#EXT-X-MAP")) || start < 0) {
            return line;
        }
        start += 5;
        int end = trimmed.indexOf('"', start);
        String ref = end < 0 ? "" : trimmed.substring(start, end);
        // An empty reference, or an absolute one with a scheme such as https: or data:, is kept as
        // it is. Only relative references are downloaded.
        if (ref.isEmpty() || ref.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) {
            return line;
        }
        String url = resolve(playlistUrl, ref);
        // Named from the hash of the full url, so a key repeated on many lines is saved once and
        // every line points to the same file.
        String name = "ref" + Integer.toHexString(url.hashCode());
        File file = new File(folder, name);
        if (!file.exists() || file.length() == 0) {
            File part = new File(folder, name + ".part");
            downloadFile(null, null, url, part);
            if (stopRequested) {
                part.delete();
                // On stop, the partial file is removed and the line is kept unchanged.
                return line;
            }
            if (!part.renameTo(file)) {
                throw new IOException("can't save " + file);
            }
        }
        // Rebuilt from the trimmed line. start points just past URI=" and end at the closing
        // quote, so only the reference is swapped.
        return trimmed.substring(0, start) + name + trimmed.substring(end);
    }

    private void setProgress(DownloadInfo info, DownloadRequestCallBack callBack, int progress) {
        // Skips saving and reporting when neither the value nor the state changed, so the byte
        // loop reports each percent only once.
        if (progress == info.getProgress() && info.getState_int() == DownloadInfo.STATE_LOADING) {
            return;
        }
        info.setState_int(DownloadInfo.STATE_LOADING);
        // Capped at 99 so that only download() marks 100, after the file is complete.
        info.setProgress(Math.min(progress, 99));
        dbHelper.save(info);
        if (callBack != null) {
            callBack.onLoading(info);
        } else {
            DataChanger.getInstance().postDataChange();
        }
    }

    private static String firstUri(String playlist) {
        for (String line : playlist.split("\r?\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                return trimmed;
            }
        }
        return null;
    }

    private static String resolve(String base, String ref) {
        // Spaces are escaped first because URI.create rejects them. A reference that is already a
        // full url replaces the base.
        return URI.create(base).resolve(ref.replace(" ", "%20")).toString();
    }

    private static void writeText(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * Recursive. A file that fails to delete stays, and then deleting its folder fails too.
     */
    private static void deleteFolder(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child);
                } else {
                    child.delete();
                }
            }
        }
        folder.delete();
    }
}
