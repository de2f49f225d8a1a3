/*
 * Runs file uploads one at a time in a started service, queueing each request that arrives by
 * intent. onStartCommand adds a (url, path) pair and calls uploadNext, which starts a request only
 * when none is in flight. Each success or failure callback posts its event, clears the flag and
 * calls uploadNext again, so the queue drains in arrival order. The service stops itself when it
 * finds the queue empty, and onDestroy drops whatever is still queued.
 */
package com.zenbefen.android.factory.fileupload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Uploads files one after the other in the background, e.g. the pictures and videos of a
 * contribution, so they go on when the page is left. Each start adds one file ("file_path") to
 * send to an address ("upload_url") as the form field "file"; each answer is posted as the event
 * "single_file_upload" / "upload_success" (the answer) or "upload_failure" (the file path).
 */
public class SingleFileUploadService extends Service {

    public static final String EXTRA_URL = "upload_url";
    public static final String EXTRA_FILE_PATH = "file_path";

    /**
     * Each entry is {url, path}, kept in arrival order.
     */
    private final LinkedList<String[]> queue = new LinkedList<>();
    /**
     * True while a request is in flight; it stops uploadNext from starting a second one.
     */
    private boolean uploading;

    /** Stops the uploads, e.g. on logout or when the app closes; files not sent are dropped. */
    public static void stopUpload(Context context) {
        context.stopService(new Intent(context, SingleFileUploadService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start with a null intent, or one missing either extra, adds nothing to the queue.
        String url = intent != null ? intent.getStringExtra(EXTRA_URL) : null;
        String path = intent != null ? intent.getStringExtra(EXTRA_FILE_PATH) : null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            queue.add(new String[]{url, path});
            uploadNext();
        }
        // START_NOT_STICKY: if the process is killed, Android does not restart the service, so
        // files still queued are not sent.
        return START_NOT_STICKY;
    }

    private void uploadNext() {
        if (uploading) {
            return;
        }
        final String[] next = queue.poll();
        if (next == null) {
            // Nothing is left to send, so the service stops until the next start.
            stopSelf();
            return;
        }
        uploading = true;
        Map<String, Object> params = new HashMap<>();
        // The file is sent as the form field "file"; whether the path exists is not checked here.
        params.put("file", new File(next[1]));
        DataRequestUtil.getInstance(this).post(next[0], new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                EventUtil.getInstance().post("single_file_upload", "upload_success", response);
                uploading = false;
                uploadNext();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failure posts the file path rather than the error, so listeners can tell which
                // file failed.
                EventUtil.getInstance().post("single_file_upload", "upload_failure", next[1]);
                uploading = false;
                uploadNext();
            }
        }, params);
    }

    @Override
    public void onDestroy() {
        queue.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
