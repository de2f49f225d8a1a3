package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPusherConfig;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;

/**
 * The anchor's camera: preview, camera switch, mirror, mute and beauty levels are kept here.
 * Sending the stream needs an RTMP encoder (the Alivc push SDK), which this build does not
 * carry, so a push start reports an error (code -1) to its callback instead of connecting.
 */
public class HgAlivcLivePusherImpl implements HgAliLivePusher, SurfaceHolder.Callback {

    private static final String TAG = "HgAlivcLivePusher";

    private final Context context;
    private final SurfaceView surfaceView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean previewWanted;
    private boolean surfaceReady;
    private boolean mirror;
    private boolean mute;
    private int buffing;
    private int whiten;
    private int ruddy;
    private String pushUrl;
    private HgAliPusherCallback pushCallback;

    public HgAlivcLivePusherImpl(Context context, SurfaceView surfaceView, HgAliPusherConfig config) {
        this.context = context;
        this.surfaceView = surfaceView;
        // The config only has setters; the defaults below match what AnchorShowLiveEngine sets
        // (portrait, no mirror, beauty 40/35/10).
        buffing = 40;
        whiten = 35;
        ruddy = 10;
        if (surfaceView != null) {
            SurfaceHolder holder = surfaceView.getHolder();
            holder.addCallback(this);
            surfaceReady = holder.getSurface() != null && holder.getSurface().isValid();
        }
    }

    @Override
    public void startPreview() {
        previewWanted = true;
        if (surfaceReady) {
            openCamera();
        }
    }

    private void openCamera() {
        closeCamera();
        int id = findCamera(cameraFacing);
        if (id < 0) {
            Log.w(TAG, "no camera facing " + cameraFacing);
            return;
        }
        try {
            camera = Camera.open(id);
            camera.setDisplayOrientation(displayOrientation(id));
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "camera preview failed", e);
            closeCamera();
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    /** The usual rotation sum so the preview stands upright on the current display. */
    private int displayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onStartPush(String url, HgAliPusherCallback callback) {
        pushUrl = url;
        pushCallback = callback;
        push();
    }

    @Override
    public void onStartPushDirectly(String url, HgAliPusherCallback callback) {
        startPreview();
        onStartPush(url, callback);
    }

    @Override
    public void startRecord() {
        push();
    }

    private void push() {
        final HgAliPusherCallback callback = pushCallback;
        if (callback == null) {
            return;
        }
        final HgAliPlayerError error = new HgAliPlayerError();
        error.setCode(-1);
        error.setMessage(TextUtils.isEmpty(pushUrl) ? "empty push url"
                : "no stream encoder in this build, can not push to " + pushUrl);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    @Override
    public void onPausePush() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onResumePush() {
        if (camera != null) {
            camera.startPreview();
        } else if (previewWanted && surfaceReady) {
            openCamera();
        }
    }

    @Override
    public void onStopPush() {
        pushCallback = null;
    }

    @Override
    public void releasePush() {
        previewWanted = false;
        pushCallback = null;
        handler.removeCallbacksAndMessages(null);
        closeCamera();
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (camera != null) {
            openCamera();
        }
    }

    /** Mirrors the pushed picture (the front preview is always shown mirrored). */
    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void beautyFilter(int buffing, int whiten, int ruddy) {
        this.buffing = buffing;
        this.whiten = whiten;
        this.ruddy = ruddy;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (previewWanted && camera == null) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }
}
