// Stand-in for the Phoenix picker's entry point: global settings, the start of a pick, and the reading of
// its result. Picked content is copied into the app's cache, so callers get plain file paths. Not the vendor's code.
package com.guoxiaoxing.phoenix.picker;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.guoxiaoxing.phoenix.core.PhoenixOption;
import com.guoxiaoxing.phoenix.core.listener.ImageLoader;
import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Phoenix {
    private static final Phoenix INSTANCE = new Phoenix();

    private static Context appContext;

    private ImageLoader imageLoader;
    private PhoenixUIOption uiOption = new PhoenixUIOption();
    private int previewStartIndex;

    public static Phoenix getInstance() {
        return INSTANCE;
    }

    public static Phoenix config() {
        return INSTANCE;
    }

    /** Starts the settings of one pick. */
    public static PhoenixOption with() {
        int index = INSTANCE.previewStartIndex;
        INSTANCE.previewStartIndex = 0;
        return new PhoenixOption().previewStartIndex(index);
    }

    /** Keeps the application context, used to copy picked content; PhoenixOption.start() calls it. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The loader is only stored; no screen of this stub loads a thumbnail, unlike the library's
     * picker, which draws its media grid through this loader.
     */
    public Phoenix imageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Phoenix setUIOption(PhoenixUIOption option) {
        uiOption = option;
        return this;
    }

    /** The first item shown by the next preview. */
    public Phoenix setPreviewStartIndex(int index) {
        previewStartIndex = index;
        return this;
    }

    /**
     * Reads the result of a pick or capture: the files picked (copied into the app's cache when they came from
     * a content provider) or the photo/video just taken. Empty when nothing came back.
     */
    public static List<MediaEntity> result(Intent data) {
        List<MediaEntity> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            MediaEntity entity = fromUri(uri);
            if (entity != null) {
                result.add(entity);
            }
        }
        File capture = PhoenixOption.pendingCapture;
        if (result.isEmpty() && capture != null && capture.length() > 0) {
            result.add(MediaEntity.newBuilder().localPath(capture.getAbsolutePath()).fileType(PhoenixOption.pendingCaptureType).build());
            PhoenixOption.pendingCapture = null;
        }
        return result;
    }

    private static MediaEntity fromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            String path = uri.getPath();
            return MediaEntity.newBuilder().localPath(path).fileType(typeOf(MimeTypeMap.getFileExtensionFromUrl(path), null)).build();
        }
        if (appContext == null) {
            LogUtil.d("Phoenix.init(context) was not called; cannot read " + uri);
            return null;
        }
        String mime = appContext.getContentResolver().getType(uri);
        String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        File dir = new File(appContext.getCacheDir(), "phoenix");
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + (extension == null ? "" : "." + extension));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            LogUtil.d("cannot copy " + uri + ": " + e);
            return null;
        }
        return MediaEntity.newBuilder().localPath(copy.getAbsolutePath()).fileType(typeOf(extension, mime)).build();
    }

    private static int typeOf(String extension, String mime) {
        if (mime == null && extension != null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        if (mime != null && mime.startsWith("video/")) {
            return MimeType.ofVideo();
        }
        if (mime != null && mime.startsWith("audio/")) {
            return MimeType.ofAudio();
        }
        return MimeType.ofImage();
    }
}
