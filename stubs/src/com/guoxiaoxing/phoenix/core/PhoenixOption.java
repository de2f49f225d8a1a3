// Stand-in for the Phoenix picker's PhoenixOption: what to pick and how, and the start of the picker.
// The stand-in hands the work to the system's screens: type 1 picks with ACTION_GET_CONTENT, type 2 takes a
// photo or video with the camera app, type 3 shows the picked media with ACTION_VIEW. The result comes back to
// onActivityResult and is read with Phoenix.result(data). Not the vendor's code.
package com.guoxiaoxing.phoenix.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.guoxiaoxing.phoenix.core.model.MimeType;
import com.guoxiaoxing.phoenix.picker.Phoenix;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhoenixOption {
    public static final int THEME_DEFAULT = 0xff2196f3;

    public static final int TYPE_PICK_MEDIA = 1;
    public static final int TYPE_TAKE_PICTURE = 2;
    public static final int TYPE_BROWSER_PICTURE = 3;

    /** Where the last camera capture is written; Phoenix.result reads it back. */
    public static File pendingCapture;
    public static int pendingCaptureType;

    private int theme = THEME_DEFAULT;
    private int fileType = MimeType.ofImage();
    private int maxPickNumber = 1;
    private int spanCount = 4;
    private boolean enablePreview;
    private boolean enableCamera;
    private boolean enableCompress;
    private boolean enableClickSound;
    private int videoFilterTime;
    private List<MediaEntity> pickedMediaList = new ArrayList<>();
    private int previewStartIndex;

    /**
     * Stored and never read here, so the system screens keep their own colours, whereas the
     * library tints its picker screens with this colour.
     */
    public PhoenixOption theme(int color) {
        theme = color;
        return this;
    }

    public PhoenixOption fileType(int fileType) {
        this.fileType = fileType;
        return this;
    }

    public PhoenixOption maxPickNumber(int max) {
        maxPickNumber = max;
        return this;
    }

    /**
     * Stored and never read here: the library lays its in-app picker grid out in this many
     * columns, while the system picker keeps its own layout.
     */
    public PhoenixOption spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    /**
     * Stored and never read here, as are enableCamera and enableClickSound below; the library's
     * own picker uses them for its preview screen, its camera tile and its tap sound.
     */
    public PhoenixOption enablePreview(boolean enable) {
        enablePreview = enable;
        return this;
    }

    public PhoenixOption enableCamera(boolean enable) {
        enableCamera = enable;
        return this;
    }

    /**
     * Stored and never read here, so picked and captured files come back uncompressed, unlike the
     * library, which compresses them when this is on.
     */
    public PhoenixOption enableCompress(boolean enable) {
        enableCompress = enable;
        return this;
    }

    public PhoenixOption enableClickSound(boolean enable) {
        enableClickSound = enable;
        return this;
    }

    public PhoenixOption pickedMediaList(List<MediaEntity> list) {
        pickedMediaList = list == null ? new ArrayList<MediaEntity>() : list;
        return this;
    }

    /** @param seconds shortest video offered; the system picker cannot filter by length */
    public PhoenixOption videoFilterTime(int seconds) {
        videoFilterTime = seconds;
        return this;
    }

    /** Set by Phoenix.setPreviewStartIndex for the next preview. */
    public PhoenixOption previewStartIndex(int index) {
        previewStartIndex = index;
        return this;
    }

    public void start(Activity activity, int type, int requestCode) {
        Phoenix.init(activity);
        Intent intent = buildIntent(activity, type);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void start(Fragment fragment, int type, int requestCode) {
        Phoenix.init(fragment.requireContext());
        Intent intent = buildIntent(fragment.requireContext(), type);
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    private Intent buildIntent(Context context, int type) {
        switch (type) {
            case TYPE_TAKE_PICTURE:
                return captureIntent(context);
            case TYPE_BROWSER_PICTURE:
                return previewIntent(context);
            default:
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                pick.setType(MimeType.pattern(fileType));
                // A maxPickNumber above one only lets the system picker accept several items;
                // nothing here caps how many the user picks, whereas the library's own picker
                // stops at maxPickNumber.
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxPickNumber > 1);
                return pick;
        }
    }

    private Intent captureIntent(Context context) {
        boolean video = fileType == MimeType.ofVideo();
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "phoenix");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        Intent capture = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = fileUri(context, out);
        if (uri == null) {
            return null;
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pendingCapture = out;
        pendingCaptureType = video ? MimeType.ofVideo() : MimeType.ofImage();
        return capture;
    }

    private Intent previewIntent(Context context) {
        if (pickedMediaList.isEmpty()) {
            return null;
        }
        int index = Math.max(0, Math.min(previewStartIndex, pickedMediaList.size() - 1));
        MediaEntity entity = pickedMediaList.get(index);
        Uri uri = fileUri(context, new File(entity.getFinalPath()));
        if (uri == null) {
            return null;
        }
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(uri, MimeType.pattern(entity.getFileType()));
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return view;
    }

    /** A content Uri for a file through the app's FileProvider (authority "<package>.fileprovider"). */
    private static Uri fileUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            Log.w("Phoenix", "no FileProvider path covers " + file, e);
            return null;
        }
    }
}
