/*
 * Keeps one static binding to ReadNewsService for the whole app and turns calls into actions on
 * the bound service. Three static fields hold the state: mBindContext marks a binding as made,
 * mService holds the connected service, and mPending holds the actions waiting between the two.
 * initReadNewsService must come first, because until a binding exists, calls through run() are
 * dropped, and pause, resume and stop act only while connected. unbindReadNewsService or destory
 * resets everything, so the next init binds afresh.
 */
package com.zenbefen.android.factory.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Reading news aloud through the bound ReadNewsService (Baidu speech). Calls made before the
 * service is connected are kept and run once it is.
 */
public class NewsReadManager {

    /**
     * Looked up by name in isExitsSpeechFile to tell whether the speech engine is in the app.
     */
    private static final String SPEECH_ENGINE_CLASS = "com.zenbefen.android.factory.baiduspeech.utils.BDTTsUtils";

    private static ReadNewsService mService;
    /**
     * The application context the binding was made on; it is non-null from a successful
     * bindService until unbinding.
     */
    private static Context mBindContext;
    /**
     * Actions queued while bound but not yet connected, run in order on connection.
     */
    private static final List<Runnable> mPending = new ArrayList<>();

    private static final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder is ignored, and the queue keeps waiting.
            if (!(binder instanceof ReadNewsService.NewsBinder)) {
                return;
            }
            mService = ((ReadNewsService.NewsBinder) binder).getService();
            // The queue is copied and cleared before running. An action that calls run() again now
            // goes straight to the service, so it cannot change the list being walked.
            List<Runnable> actions = new ArrayList<>(mPending);
            mPending.clear();
            for (Runnable action : actions) {
                action.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared; the binding stays, so later calls queue until
            // the service connects again.
            mService = null;
        }
    };

    public static void initReadNewsService(Context context, String sign, int readNewsStyle) {
        // Defaults: floating player shown, time and source shown, and the whole item read rather
        // than the content only.
        initReadNewsService(context, sign, readNewsStyle, true, true, false);
    }

    public static void initReadNewsService(Context context, String sign, int readNewsStyle,
                                           boolean showFloat, boolean showTimeSource) {
        initReadNewsService(context, sign, readNewsStyle, showFloat, showTimeSource, false);
    }

    /**
     * Binds the reading service with these settings, or hands them to it when it is bound
     * already.
     */
    public static void initReadNewsService(Context context, final String sign, final int readNewsStyle,
                                           final boolean showFloat, final boolean showTimeSource,
                                           final boolean isOnlyReadContent) {
        if (context == null) {
            return;
        }
        // When already bound, the settings are pushed through setters, or queued if the connection
        // is still pending, because the intent extras reach the service only at the first bind.
        if (mBindContext != null) {
            run(new Runnable() {
                @Override
                public void run() {
                    mService.setSign(sign);
                    mService.setReadNewsStyle(readNewsStyle);
                    mService.setShowFloat(showFloat);
                    mService.setShowTimeSource(showTimeSource);
                    mService.setOnlyReadContent(isOnlyReadContent);
                }
            });
            return;
        }
        // The application context is bound so the binding outlives the calling screen.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(app, ReadNewsService.class);
        intent.putExtra("sign", sign);
        intent.putExtra("showFloat", showFloat);
        intent.putExtra("floatStyle", readNewsStyle);
        intent.putExtra("showTimeSource", showTimeSource);
        intent.putExtra("isOnlyReadContent", isOnlyReadContent);
        // mBindContext is set only when binding succeeds. On failure, later calls are dropped and
        // the next init tries again.
        if (app.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            mBindContext = app;
        }
    }

    /**
     * Reads text that belongs to no list (e.g. from a web page): only its title is shown and the
     * previous/next buttons are hidden.
     */
    public static void initDataByIdView(final String newsTitle) {
        run(new Runnable() {
            @Override
            public void run() {
                // Queued like every read action, so a title given before connection is applied
                // once the service arrives.
                mService.hideLastNextAction(newsTitle);
            }
        });
    }

    /**
     * Loads and reads the article id of the column; the module sign gives its detail api.
     */
    public static void initDataByIdView(final String sign, final String id, final String columnId) {
        run(new Runnable() {
            @Override
            public void run() {
                mService.initDataByIdView(id, columnId, sign);
                mService.show();
            }
        });
    }

    public static void readContent(final String content) {
        // Empty text is not sent, not even queued.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        run(new Runnable() {
            @Override
            public void run() {
                mService.readContent(content);
            }
        });
    }

    public static void pause() {
        // Not queued: before connection, pause, resume and stop do nothing.
        if (mService != null) {
            mService.pause();
        }
    }

    public static void resume() {
        if (mService != null) {
            mService.resume();
        }
    }

    public static void stop() {
        if (mService != null) {
            mService.stop();
        }
    }

    /**
     * Whether the article id is the one being read.
     */
    public static boolean isReadEqualId(String id) {
        // Compares with the id ReadNewsService keeps in its static mCid; an empty id never
        // matches.
        return !TextUtils.isEmpty(id) && TextUtils.equals(ReadNewsService.mCid, id);
    }

    /**
     * Whether the speech engine is part of the app.
     */
    public static boolean isExitsSpeechFile() {
        try {
            // Class.forName also initialises the class when it is found.
            Class.forName(SPEECH_ENGINE_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Tells the user that reading aloud cannot be used without the speech engine.
     */
    @SuppressWarnings("deprecation")
    public static void initDownLoadSpeechDialog(FragmentManager fm) {
        // With no manager, or with the dialog already present under its tag, nothing is shown, so
        // repeated calls give one dialog.
        if (fm == null || fm.findFragmentByTag(SpeechMissingDialog.TAG) != null) {
            return;
        }
        try {
            new SpeechMissingDialog().show(fm, SpeechMissingDialog.TAG);
        } catch (IllegalStateException e) {
            // the screen is being saved; it is not shown then
        }
    }

    /**
     * Stops reading and closes the floating player, e.g. when other audio starts or on logout.
     */
    public static void closeService(Context context) {
        // Pending actions are dropped first, so a queued read cannot start after closing.
        mPending.clear();
        if (mService != null) {
            try {
                mService.stop();
                mService.closeFloatView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (context != null) {
            // stopService does not end the binding; a service still bound keeps running until
            // unbindReadNewsService.
            context.stopService(new Intent(context, ReadNewsService.class));
        }
    }

    public static void unbindReadNewsService(Context context) {
        mPending.clear();
        if (mBindContext != null) {
            try {
                // The binding is released on the context it was made on.
                mBindContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                // not bound any more
            }
        }
        // Reset even when unbinding threw, so the next initReadNewsService binds anew.
        mBindContext = null;
        mService = null;
    }

    public static void destory() {
        // Stopping first ends reading while the service is still reachable; after unbinding,
        // mService is null and stop would do nothing.
        stop();
        unbindReadNewsService(mBindContext);
    }

    /**
     * Three outcomes: when connected the action runs now, when bound but not connected it is
     * queued, and when unbound it is dropped.
     */
    private static void run(Runnable action) {
        if (mService != null) {
            action.run();
        } else if (mBindContext != null) {
            mPending.add(action);
        }
    }

    @SuppressWarnings("deprecation")
    public static class SpeechMissingDialog extends DialogFragment {
        static final String TAG = "speech_missing";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The message says reading aloud is unavailable for now; the only button just closes
            // the dialog.
            return new AlertDialog.Builder(getActivity())
                    .setMessage("语音朗读组件不可用，暂时无法朗读")
                    .setPositiveButton("知道了", null)
                    .create();
        }
    }
}
