/*
 * Sends GET, POST, PUT, DELETE and download requests through one shared OkHttpClient and hands
 * each outcome to listeners on the main thread. Every public call first goes through newBuilder,
 * which checks the url, attaches the tag and filters the headers. buildBody then turns the params
 * into a form or multipart body, and send or the download callback enqueues the call and relays
 * the result through mainHandler. postWithProgress derives a client with other limits from the
 * shared one, so both use the dispatcher that cancel searches by tag. Each callback drops the
 * failures of cancelled calls.
 */
package com.zenbefen.android.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * The app's HTTP client, on OkHttp. Every answer, error and progress step is delivered on the
 * main thread, because the callers update their views from the listeners.
 * <p>
 * Request params are a map of names to values: a {@link File} (or a collection / array of files)
 * turns the body into a multipart upload, anything else is sent as a form field. Calls carry a
 * tag (usually the screen's context) so that {@link #cancel(Object)} can drop them; a cancelled
 * call tells nobody.
 */
public class HGLNet {

    /**
     * Gets the whole response body as text, on the main thread, and only for a 2xx answer.
     */
    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    /**
     * Gets a bad-url notice, an IO error text, or for a non-2xx answer the server's body or "HTTP
     * <code>".
     */
    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    /**
     * Gets the downloaded file only after it has been moved from its .tmp name to the target name.
     */
    public interface FileResponseListener {
        void successResponse(File file);
    }

    /** Progress of an upload or a download in percent (0..100). */
    public interface ProgressResponseListener {
        void progressResponse(int progress);
    }

    /** Bytes done, bytes in all (-1 when the server does not say) and percent of a download. */
    public interface TotalFileResponseListener {
        void totalFileResponse(long current, long total, int progress);
    }

    /**
     * Used in milliseconds for the connect, read and write limits, and as the upload limit when
     * postWithProgress gets zero or less.
     */
    public static final int DEFAULT_TIMEOUT = 15 * 1000;
    /**
     * Fallback error text used when an IOException carries no message.
     */
    private static final String ERROR_NET = "网络请求失败";

    /**
     * volatile so that the double-checked creation in getInstance makes a fully built client
     * visible to other threads.
     */
    private static volatile HGLNet instance;

    private final OkHttpClient client;
    /**
     * Every listener call is posted to the main looper, because OkHttp runs its callbacks on its
     * own threads.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HGLNet() {
        client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public static HGLNet getInstance() {
        if (instance == null) {
            synchronized (HGLNet.class) {
                if (instance == null) {
                    instance = new HGLNet();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public void get(Object tag, String url, Map<String, String> headers,
                    SuccessResponseListener success, ErrorResponseListener error) {
        // A null builder means the url was rejected and the error listener has already been told.
        Request.Builder builder = newBuilder(tag, url, headers, error);
        if (builder != null) {
            send(client, builder.get().build(), success, error);
        }
    }

    public void post(Object tag, String url, Map<String, String> headers, Map<String, ?> params,
                     SuccessResponseListener success, ErrorResponseListener error) {
        Request.Builder builder = newBuilder(tag, url, headers, error);
        if (builder != null) {
            // params may be null; buildBody then gives an empty form body.
            send(client, builder.post(buildBody(params, null)).build(), success, error);
        }
    }

    /**
     * A post (usually an upload) with its own time limit in milliseconds, reporting the share of
     * the body written so far.
     */
    public void postWithProgress(Object tag, String url, int timeout, Map<String, String> headers,
                                 Map<String, ?> params, SuccessResponseListener success,
                                 ErrorResponseListener error, ProgressResponseListener progress) {
        Request.Builder builder = newBuilder(tag, url, headers, error);
        if (builder == null) {
            return;
        }
        // Example: a timeout of 60000 gives 60 s read and write limits, while 0 or a negative
        // value falls back to 15000.
        int limit = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
        // newBuilder keeps the shared connection pool and dispatcher, so cancel can still find
        // these upload calls.
        OkHttpClient uploadClient = client.newBuilder()
                .readTimeout(limit, TimeUnit.MILLISECONDS)
                .writeTimeout(limit, TimeUnit.MILLISECONDS)
                .build();
        send(uploadClient, builder.post(buildBody(params, progress)).build(), success, error);
    }

    public void put(Object tag, String url, Map<String, String> headers, Map<String, ?> params,
                    SuccessResponseListener success, ErrorResponseListener error) {
        Request.Builder builder = newBuilder(tag, url, headers, error);
        if (builder != null) {
            send(client, builder.put(buildBody(params, null)).build(), success, error);
        }
    }

    public void delete(Object tag, String url, Map<String, String> headers, Map<String, ?> params,
                       SuccessResponseListener success, ErrorResponseListener error) {
        Request.Builder builder = newBuilder(tag, url, headers, error);
        if (builder == null) {
            return;
        }
        // Without params the request is sent with no body; otherwise the params go into the body
        // as they do for post.
        if (params == null || params.isEmpty()) {
            builder.delete();
        } else {
            builder.delete(buildBody(params, null));
        }
        send(client, builder.build(), success, error);
    }

    /**
     * Downloads url into dirPath/fileName (the directory is made when missing). The file is
     * written to a ".tmp" beside it first, so a broken download never leaves a partial file.
     */
    public void downLoad(Object tag, String url, String dirPath, String fileName,
                         final FileResponseListener fileListener, final ErrorResponseListener error,
                         final ProgressResponseListener progress,
                         final TotalFileResponseListener total) {
        Request.Builder builder = newBuilder(tag, url, null, error);
        if (builder == null) {
            return;
        }
        // With no file name given, the url's last path segment is used, e.g. "a.apk" for
        // .../files/a.apk?v=2.
        if (TextUtils.isEmpty(fileName)) {
            fileName = UrlName.lastSegment(url);
        }
        // A null dirPath is treated as an empty path.
        final File dir = new File(dirPath == null ? "" : dirPath);
        final File target = new File(dir, fileName);
        client.newCall(builder.get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    postError(error, message(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The temp file sits in the same directory as the target, so renameTo moves it
                // within one directory.
                File temp = new File(dir, target.getName() + ".tmp");
                try (ResponseBody body = response.body()) {
                    // A non-2xx answer or a missing body reports "HTTP <code>" and writes nothing
                    // to disk.
                    if (!response.isSuccessful() || body == null) {
                        postError(error, "HTTP " + response.code());
                        return;
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        postError(error, "cannot create " + dir);
                        return;
                    }
                    // contentLength is -1 when the server sends no length; progress then stays at
                    // 0 until the final report of 100.
                    long length = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream();
                         OutputStream out = new FileOutputStream(temp)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: 4096 of 200000 bytes gives 2. An update is posted only when
                            // the whole percent changes, so at most about 101 reach the main
                            // thread.
                            int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                postProgress(progress, total, done, length, percent);
                            }
                        }
                    }
                    // An existing target is deleted first because renameTo is not assured to
                    // replace an existing file; failure of either step is reported as an error.
                    if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                        postError(error, "cannot write " + target);
                        return;
                    }
                    // The last report is always 100. When the server gave no length, the byte
                    // count is used as the total.
                    postProgress(progress, total, done, length > 0 ? length : done, 100);
                    if (fileListener != null) {
                        mainHandler.post(() -> fileListener.successResponse(target));
                    }
                } catch (IOException e) {
                    // A read or write error, including one caused by cancel, removes the partial
                    // temp file; only a call that was not cancelled reports it.
                    temp.delete();
                    if (!call.isCanceled()) {
                        postError(error, message(e));
                    }
                }
            }
        });
    }

    /** Cancels every queued or running call made with this tag. */
    public void cancel(Object tag) {
        // A null tag returns at once, because tag.equals is called on it below.
        if (tag == null) {
            return;
        }
        // Queued and running calls are searched separately. A cancelled call ends in onFailure or
        // an IOException, where isCanceled keeps the error from being reported.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Request.Builder newBuilder(Object tag, String url, Map<String, String> headers,
                                       ErrorResponseListener error) {
        Request.Builder builder = new Request.Builder();
        try {
            // A throw from url() becomes an error-listener call, so callers never see an exception
            // for a bad url.
            builder.url(url);
        } catch (RuntimeException e) {
            // null, empty or not an http(s) url
            postError(error, "bad url: " + url);
            return null;
        }
        if (tag != null) {
            builder.tag(tag);
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Empty names and null values are skipped; header() replaces any earlier value of
                // the same name.
                if (!TextUtils.isEmpty(e.getKey()) && e.getValue() != null) {
                    builder.header(e.getKey(), safeHeader(e.getValue()));
                }
            }
        }
        return builder;
    }

    private void send(OkHttpClient httpClient, Request request,
                      final SuccessResponseListener success, final ErrorResponseListener error) {
        // enqueue runs the call on OkHttp's dispatcher threads; only the listener calls are moved
        // to the main thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    postError(error, message(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    // The body is read fully inside try-with-resources, which closes it even when
                    // reading fails.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        postError(error, message(e));
                    }
                    return;
                }
                if (!response.isSuccessful()) {
                    // the server's own error text is more useful to the callers than the code
                    postError(error, TextUtils.isEmpty(text) ? "HTTP " + response.code() : text);
                    return;
                }
                if (success != null) {
                    // text is assigned exactly once, so the lambda can capture it.
                    mainHandler.post(() -> success.successResponse(text));
                }
            }
        });
    }

    private RequestBody buildBody(Map<String, ?> params, ProgressResponseListener progress) {
        RequestBody body;
        // A file anywhere in params makes the whole body multipart, and every other value then
        // becomes a text part.
        if (hasFile(params)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, ?> e : params.entrySet()) {
                Object value = e.getValue();
                if (value instanceof File) {
                    addFile(multipart, e.getKey(), (File) value);
                } else if (value instanceof File[]) {
                    for (File f : (File[]) value) {
                        addFile(multipart, e.getKey(), f);
                    }
                } else if (value instanceof Collection) {
                    for (Object o : (Collection<?>) value) {
                        if (o instanceof File) {
                            addFile(multipart, e.getKey(), (File) o);
                        } else if (o != null) {
                            // Non-file members of a mixed collection are sent as text parts under
                            // the same name; nulls are dropped.
                            multipart.addFormDataPart(e.getKey(), String.valueOf(o));
                        }
                    }
                } else if (value != null && e.getKey() != null) {
                    // Null keys and null values are left out, as they are in the form branch.
                    multipart.addFormDataPart(e.getKey(), String.valueOf(value));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            // No params gives an empty form body, which post and put still need because OkHttp
            // requires a body for those methods.
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    if (e.getKey() != null && e.getValue() != null) {
                        // Values go through String.valueOf, so numbers and booleans are sent in
                        // their text form.
                        form.add(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
            body = form.build();
        }
        // Only postWithProgress passes a listener; the wrapper then reports progress as the body
        // is written out.
        return progress == null ? body : new ProgressBody(body, progress);
    }

    private static boolean hasFile(Map<String, ?> params) {
        if (params == null) {
            return false;
        }
        for (Object value : params.values()) {
            // Collections are searched item by item, but an array counts only when it is typed
            // File[].
            if (value instanceof File || value instanceof File[]) {
                return true;
            }
            if (value instanceof Collection) {
                for (Object o : (Collection<?>) value) {
                    if (o instanceof File) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void addFile(MultipartBody.Builder multipart, String name, File file) {
        if (file == null || name == null) {
            return;
        }
        // The type is guessed from the file name's extension, and an unknown extension falls back
        // to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        // The file's content is read when OkHttp writes the body, not here.
        multipart.addFormDataPart(name, file.getName(), RequestBody.create(mediaType, file));
    }

    private static String safeHeader(String value) {
        // OkHttp refuses non-ASCII header values (user names, city names ...)
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '\t' || (c >= 0x20 && c < 0x7f)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private static String message(IOException e) {
        // A null or empty message falls back to ERROR_NET.
        return TextUtils.isEmpty(e.getMessage()) ? ERROR_NET : e.getMessage();
    }

    /**
     * A null listener drops the error silently.
     */
    private void postError(final ErrorResponseListener error, final String message) {
        if (error != null) {
            mainHandler.post(() -> error.errorResponse(message));
        }
    }

    private void postProgress(final ProgressResponseListener progress,
                              final TotalFileResponseListener total,
                              final long done, final long length, final int percent) {
        // With no listener nothing is posted, which keeps large transfers from flooding the main
        // thread.
        if (progress == null && total == null) {
            return;
        }
        // done, length and percent are captured as values, so a later update cannot change what
        // this one reports.
        mainHandler.post(() -> {
            if (progress != null) {
                progress.progressResponse(percent);
            }
            if (total != null) {
                total.totalFileResponse(done, length, percent);
            }
        });
    }

    /** Last path segment of a url, used as file name when the caller gives none. */
    private static final class UrlName {
        static String lastSegment(String url) {
            // The query is cut off first so that it cannot end up in the file name.
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            // A url ending in '/' gives an empty segment, and the decimal text of the url's
            // hashCode is used instead.
            return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
        }
    }

    /** Wraps a request body and reports how much of it has been written. */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final ProgressResponseListener listener;

        ProgressBody(RequestBody delegate, ProgressResponseListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            // Passes the delegate's length through so that writeTo can turn bytes into a percent;
            // a length of -1 keeps the percent at 0.
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long length = contentLength();
            // The forwarding sink counts each chunk as OkHttp writes it. written and lastPercent
            // live in the sink, so each call to writeTo counts again from 0.
            Sink counting = new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    int percent = length > 0 ? (int) (written * 100 / length) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        // null for the total listener means an upload reports only its percent.
                        postProgress(listener, null, written, length, percent);
                    }
                }
            };
            // The delegate writes into a buffer over the counting sink; flush pushes the last
            // buffered bytes through it so that the final percent is reported.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
