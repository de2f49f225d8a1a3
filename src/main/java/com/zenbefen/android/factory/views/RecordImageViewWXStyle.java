/*
 * Implements a hold-to-record button: pressing starts a MediaRecorder writing to the path from
 * setSavePath and shows a dialog at the bottom of the screen, sliding out of the view's band shows
 * a cancel prompt, and lifting either cancels and deletes the file or finishes and reports path
 * and duration to the OnStateChangedListener. A polling thread turns peak amplitude into a level
 * that a handler shows as a signal icon. The dialog widgets are static, so the handler and every
 * instance share those of the latest press. Stopping runs through the dialog's dismiss listener or
 * a delayed handler task.
 */
package com.zenbefen.android.factory.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.io.File;
import java.io.IOException;

public class RecordImageViewWXStyle extends ImageView {

    public final static int AAC = 3;
    private String recording_common = "手指上滑，取消发送";
    private String recording_cancel = "手指松开，取消发送";
    private String recording_retry = "录音时间太短！";
    public static final int DEFAULT_DELAY = 1000;

    /**
     * Time since the last accepted press, computed on each ACTION_DOWN and compared with
     * DEFAULT_DELAY.
     */
    private long clicktime;
    /**
     * Set only when a press is accepted; it starts at 0, so the first press always passes the
     * DEFAULT_DELAY check.
     */
    private long downTime;
    private int height; //控件的高度
    private int width; //控件的宽度
    private MediaRecorder recorder;//录音的核心类


    /**
     * Indexed by the message's what value in ShowVolumeHandler; the decibel thread sends only
     * levels 0 to 6.
     */
    private static int[] res = {
            R.drawable.recording_signal001,
            R.drawable.recording_signal002,
            R.drawable.recording_signal003,
            R.drawable.recording_signal004,
            R.drawable.recording_signal005,
            R.drawable.recording_signal006,
            R.drawable.recording_signal007,
            R.drawable.recording_signal008
    };
    /**
     * Static, so it is shared by every instance; each press points it at the newest dialog's
     * signal icon, and the static handler draws on it.
     */
    private static ImageView view;
    private Dialog recordIndicator;    //显示录音时对应效果的对话框
    private static ImageView recordingStateIv;
    private static TextView recordingTv;
    private long startTime;

    /**
     * No touch is handled while this is null.
     */
    private String mFileName = null;  //录音文件写入的文件名
    private OnStateChangedListener onStateChangedListener;
    private int recordType = 0;//录音类型
    private static final int MIN_INTERVAL_TIME = 2000;// 2s
    private long recordTime = 0;
    /**
     * True while the finger is within the view's band. It lets ACTION_MOVE redraw the prompt only
     * when that state changes.
     */
    private boolean onView = false;
    /**
     * A press ignored by the DEFAULT_DELAY check leaves this false, so its ACTION_UP and
     * ACTION_CANCEL do not finish or reset a recording.
     */
    private boolean pressAccepted = false;
    private Handler volumeHandler;

    private ObtainDecibelThread thread;//获取声音大小的线程

    /**
     * Dismissing the current indicator stops the recorder. finishRecord and showFailureDialog stop
     * recording by dismissing the dialog.
     */
    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
            // Dialogs from earlier presses can be dismissed late by the failure task; this check
            // keeps them from stopping the current recording.
            if (dialog == recordIndicator) {
                stopRecording();
            }
        }
    };

    public RecordImageViewWXStyle(Context context) {
        super(context);
        init();
    }

    public RecordImageViewWXStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordImageViewWXStyle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setSavePath(String path) {
        mFileName = path;
    }

    public void setOnStateChangedListener(OnStateChangedListener onStateChangedListener) {
        this.onStateChangedListener = onStateChangedListener;
    }

    /**
     * Only AAC (3) selects AAC; the value is read when the next recording starts.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    private void init() {
        // The no-argument Handler binds to the looper of the constructing thread, so volume
        // updates and delayed stops run there.
        volumeHandler = new ShowVolumeHandler();
    }

    /**
     * Drops queued volume updates and the delayed stop and dismiss tasks posted on this handler,
     * and stops the polling thread and recorder at once.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
        }
        releaseRecorder();
    }


    /**
     * Dismissing the dialog already calls stopRecording through onDismiss, so the stop can be
     * posted twice; the second post finds the thread and recorder null and does nothing.
     */
    public void reset() {
        if (recordIndicator != null && recordIndicator.isShowing()) {
            recordIndicator.dismiss();
        }
        stopRecording();

        //删除操作
        if (!TextUtils.isEmpty(mFileName)) {
            // Deleted at once, although the stop may still be pending on the handler.
            new File(mFileName).delete();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views, so nothing records until a save path
        // is set.
        if (mFileName == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://在控件上按下，开始录音
                clicktime = System.currentTimeMillis() - downTime;
                // Example: a press 600 ms after the last accepted press is swallowed (true is
                // returned) but starts nothing.
                if (clicktime < DEFAULT_DELAY) {
                    pressAccepted = false;
                    return true;
                }
                pressAccepted = true;
                downTime = System.currentTimeMillis();
                initDialogAndStartRecord();
                onView = true;
                break;
            case MotionEvent.ACTION_MOVE://监测手指的移动，给用户相应的提示
                //判断是否在控间内
                int y = (int) event.getY() - height;
                // With y = touchY minus the view height, this tests touchY < 0 or touchY > 2 ×
                // height: a band from the view's top down to one view height below its bottom
                // counts as on the view.
                if (y < -height || y > height) {
                    if (onView) {
                        Util.setText(recordingTv, recording_cancel);
                        ThemeUtil.setImageResource(getContext(), recordingStateIv, R.drawable.recording_cancel);
                        Util.setVisibility(view, GONE);
                    }
                    onView = false;
                    if (this.onStateChangedListener != null) {
                        this.onStateChangedListener.onMove(false);
                    }
                } else {
                    if (!onView) {
                        Util.setText(recordingTv, recording_common);
                        ThemeUtil.setImageResource(recordingStateIv, R.drawable.recording_bkg);
                        Util.setVisibility(view, VISIBLE);
                    }
                    onView = true;
                    Util.setText(recordingTv, recording_common);
                    if (this.onStateChangedListener != null) {
                        this.onStateChangedListener.onMove(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP://根据不同的情况给出提示，并做好扫尾工作 这里区别的是保存录音还是取消录音
                if (!pressAccepted) {
                    break;
                }
                int y1 = (int) event.getY() - height;
                // The same band as in ACTION_MOVE: releasing outside it discards the file and
                // reports an empty path with length 0.
                if (y1 < -height || y1 > height) {
                    reset();
                    if (this.onStateChangedListener != null) {
                        this.onStateChangedListener.onFinish("", 0);
                    }
                } else {
                    finishRecord();
                }
                onView = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressAccepted) {
                    reset();
                    if (this.onStateChangedListener != null) {
                        this.onStateChangedListener.onFinish("", 0);
                    }
                }
                onView = false;
                break;
        }

        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stored for the touch band checks in onTouchEvent.
        height = this.getMeasuredHeight(); //获取按钮的高度
        width = this.getMeasuredWidth();    //获取按钮的宽度
    }

    private void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();
        // A new dialog is built on each press, and the static widget fields below are pointed at
        // it.
        recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recording_audio_dialog_view, null);
        this.view = (ImageView) view.findViewById(R.id.dialog_sound);
        recordingTv = (TextView) view.findViewById(R.id.dialog_tv);
        recordingStateIv = (ImageView) view.findViewById(R.id.dialog_iv);
        ThemeUtil.setImageResource(recordingStateIv, R.drawable.recording_bkg);
        ThemeUtil.setImageResource(this.view, R.drawable.recording_signal001);
        Util.setText(recordingTv, recording_common);
        Util.setVisibility(this.view, VISIBLE);

        recordIndicator.setContentView(view,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        recordIndicator.setOnDismissListener(onDismiss);
        recordIndicator.getWindow().getAttributes().gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The bottom padding is half of Variable.HEIGHT less the inflated view's measured height
        // at this point.
        view.setPadding(0, 0, 0, Variable.HEIGHT / 2 - view.getMeasuredHeight());
        recordIndicator.show();
        startRecording();
    }

    private void finishRecord() {
        long intervalTime = System.currentTimeMillis() - startTime;
        // Example: a release 1500 ms after the press is below 2000, so the error prompt shows, the
        // file is deleted and onFailure is called instead of onFinish.
        if (intervalTime < MIN_INTERVAL_TIME) {
            showFailureDialog();
            // 移除临时的录音文件
            new File(mFileName).delete();
            if (onStateChangedListener != null) {
                onStateChangedListener.onFailure();
            }
            return;
        }
        // Dismissing reaches stopRecording through onDismiss; if the dialog is no longer showing,
        // the recording is stopped directly.
        if (recordIndicator != null && recordIndicator.isShowing()) {
            recordIndicator.dismiss();
        } else {
            stopRecording();
        }
        recordTime = intervalTime;
        // onFinish arrives 300 ms later on the handler from Util.getHandler, with the duration
        // measured at release.
        Util.getHandler(getContext()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onStateChangedListener != null) {
                    onStateChangedListener.onFinish(mFileName, recordTime);
                }
            }
        }, 300);
    }

    private void showFailureDialog() {
        Util.setText(recordingTv, recording_retry);
        ThemeUtil.setImageResource(recordingStateIv, R.drawable.recording_error);
        Util.setVisibility(view, GONE);

        // Captured so that this task dismisses only this dialog, even if a later press has
        // replaced recordIndicator.
        final Dialog indicator = recordIndicator;
        volumeHandler.postDelayed(new Runnable() {
            public void run() {
                if (indicator != null && indicator.isShowing()) {
                    indicator.dismiss();
                }
            }
        }, 1000);
    }

    //开始录音，开启相应的线程
    private void startRecording() {
        if (onStateChangedListener != null) {
            onStateChangedListener.onStart();
        }
        // A new recorder is made on every press, after any previous one is released. Only
        // recordType 3 records AAC in ADTS, and any other value, including the default 0, records
        // AMR-NB in an AMR container.
        releaseRecorder();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        if (recordType == AAC) {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else {
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        }
        recorder.setOutputFile(mFileName);
        try {
            // If prepare fails, the recorder is released and no decibel thread starts, though
            // onStart has already been sent.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();//开始录音
        thread = new ObtainDecibelThread();//开启分贝值的线程
        thread.start();
    }

    private void stopRecording() {
        final long intervalTime = System.currentTimeMillis() - startTime;//计算录音的时长
        // The stop is delayed so the recorder runs at least 1000 ms; for example, 400 ms after the
        // start the delay is 600 ms.
        long delayTime = 0;
        if (intervalTime < 1000) {
            delayTime = 1000 - intervalTime;
        }

        volumeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Exceptions from stop are swallowed, and release is then skipped for that
                // recorder.
                try {
                    if (thread != null) {//关闭线程
                        thread.exit();
                        thread = null;
                    }
                    if (recorder != null) {//停止录音，并释放
                        recorder.stop();
                        recorder.release();
                        recorder = null;
                    }

                } catch (Exception e) {
                }
            }
        }, delayTime);
    }

    private void releaseRecorder() {
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (recorder != null) {
            // stop can throw when little or no audio was captured; release still runs either way.
            try {
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * onStart fires on each accepted press, onMove on every move event, onFailure for recordings
     * under 2000 ms, and onFinish with a path and duration, or with "" and 0 when cancelled.
     */
    public static interface OnStateChangedListener {
        public void onStart();

        public void onMove(boolean isOn);  //true 滑动状态在对应的控件上,false 不在对应的控件上

        public void onFailure();


        public void onFinish(String filePath, long time); //成功结束录音的操作
    }

    /**
     * 获取分贝值的线程
     */
    private class ObtainDecibelThread extends Thread {

        /**
         * volatile so that exit, called from the handler's thread, is seen by this loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked after the sleep, because the recorder may have been released while the
                // thread slept.
                if (recorder == null || !running) {
                    break;
                }
                int x;
                try {
                    // A RuntimeException here ends polling for good.
                    x = recorder.getMaxAmplitude();
                } catch (RuntimeException e) {
                    break;
                }
                // A reading of 0 sends no message, so the icon keeps its last level.
                if (x != 0) {
                    // This is 10·log10(peak), put into six-wide bands from 14 to 44. Example: peak
                    // 1000 gives 30, which is below 32, so level 3 draws res[3].
                    int f = (int) (10 * Math.log(x) / Math.log(10));
                    if (f < 14)
                        volumeHandler.sendEmptyMessage(0);
                    else if (f < 20)
                        volumeHandler.sendEmptyMessage(1);
                    else if (f < 26)
                        volumeHandler.sendEmptyMessage(2);
                    else if (f < 32)
                        volumeHandler.sendEmptyMessage(3);
                    else if (f < 38)
                        volumeHandler.sendEmptyMessage(4);
                    else if (f < 44)
                        volumeHandler.sendEmptyMessage(5);
                    else
                        volumeHandler.sendEmptyMessage(6);
                }
            }
        }

    }

    /**
     * 显示不同音量大小的Handler
     */
    static class ShowVolumeHandler extends Handler {

        public void handleMessage(Message msg) {
            // Draws on the static icon of the latest dialog, whichever instance sent the message.
            view.setImageResource(res[msg.what]);
        }
    }
}
