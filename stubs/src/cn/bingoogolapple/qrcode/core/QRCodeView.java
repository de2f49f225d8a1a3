// Stand-in for BGA QRCode's QRCodeView: a camera preview (android.hardware.Camera on a SurfaceView) with a
// scan frame over it. While spotting, preview frames are handed to the subclass to decode; the result, the
// ambient brightness and camera errors go to the Delegate on the main thread. Not the library's code.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.IOException;

@SuppressWarnings("deprecation")
public abstract class QRCodeView extends RelativeLayout implements SurfaceHolder.Callback {
    private static final int DARK_LUMA = 60;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decoder;
    private Camera camera;
    private boolean surfaceReady;
    private boolean spotting;
    private Boolean dark;
    protected Delegate delegate;

    /**
     * The attrs go only to RelativeLayout in this stub, so the ScanBoxView keeps its defaults,
     * unlike the library's QRCodeView, which reads its scan-frame attributes from them into the
     * ScanBoxView.
     */
    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        scanBoxView = new ScanBoxView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Opens the camera (if needed), shows the scan frame and starts decoding. */
    public void startSpotAndShowRect() {
        startCamera();
        scanBoxView.setVisibility(VISIBLE);
        startSpot();
    }

    /** Starts decoding preview frames until one holds a code. */
    public void startSpot() {
        startCamera();
        spotting = true;
        requestFrame();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        camera.setDisplayOrientation(90);
        if (surfaceReady) {
            startPreview();
        }
    }

    /** Stops decoding, closes the camera and hides the scan frame. */
    public void stopCamera() {
        stopSpot();
        scanBoxView.setVisibility(GONE);
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void openFlashlight() {
        setTorch(true);
    }

    public void closeFlashlight() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getSupportedFlashModes() == null) {
            return;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void onDestroy() {
        stopCamera();
        if (decodeThread != null) {
            decodeThread.quitSafely();
            decodeThread = null;
            decoder = null;
        }
        delegate = null;
    }

    /** Decodes the image file in the background and reports the text (null when there is no code). */
    public void decodeQRCode(final String picturePath) {
        decoderHandler().post(new Runnable() {
            @Override
            public void run() {
                report(decodeFile(picturePath));
            }
        });
    }

    /** @return the text of the code in the NV21 frame, or null */
    protected abstract String decodeFrame(byte[] data, int width, int height);

    /** @return the text of the code in the image file, or null */
    protected abstract String decodeFile(String picturePath);

    private Handler decoderHandler() {
        if (decoder == null) {
            decodeThread = new HandlerThread("qrcode-decode");
            decodeThread.start();
            decoder = new Handler(decodeThread.getLooper());
        }
        return decoder;
    }

    private void report(final String result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void requestFrame() {
        if (camera == null || !spotting || !surfaceReady) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera cam) {
                if (!spotting || camera == null) {
                    return;
                }
                final Camera.Size size = cam.getParameters().getPreviewSize();
                decoderHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        checkBrightness(data, size.width * size.height);
                        final String result = decodeFrame(data, size.width, size.height);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!spotting) {
                                    return;
                                }
                                if (result != null) {
                                    spotting = false;
                                    if (delegate != null) {
                                        delegate.onScanQRCodeSuccess(result);
                                    }
                                } else {
                                    requestFrame();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /** The Y plane of an NV21 frame is its first width*height bytes: sample it for the mean brightness. */
    private void checkBrightness(byte[] data, int pixels) {
        long sum = 0;
        int samples = 0;
        for (int i = 0; i < pixels && i < data.length; i += 10) {
            sum += data[i] & 0xff;
            samples++;
        }
        final boolean isDark = samples > 0 && sum / samples < DARK_LUMA;
        if (dark == null || dark != isDark) {
            dark = isDark;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (delegate != null) {
                        delegate.onCameraAmbientBrightnessChanged(isDark);
                    }
                }
            });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
