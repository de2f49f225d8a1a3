/*
 * Keeps one pending login request in a process-wide singleton. goLogin or goBind stores the
 * listener and sets needCallback before opening a page. dispatch, reached through either
 * onEventMainThread, takes the listener, clears both and calls the method that matches the event's
 * state. Pages open with the latest non-null context given to getInstance, held weakly so a closed
 * screen can be collected. Once it is gone, the go methods return without calling anything.
 * register, unregister and post wrap the default EventBus.
 */
package com.zenbefen.android.factory.login;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.lang.ref.WeakReference;

/**
 * Starts the login (or mobile binding) page and reports its result to one ILoginListener.
 * The login pages post a LoginEvent when needCallback() is true; the subscribed screens hand it
 * back to onEventMainThread, which calls the pending listener once and forgets it.
 */
public class LoginUtil {

    private static LoginUtil instance;

    /** The context of the latest getInstance call, used to open the pages. */
    private WeakReference<Context> contextRef;
    private ILoginListener loginListener;
    private boolean needCallback;

    private LoginUtil() {
    }

    /**
     * Synchronized so that two first calls cannot create two instances. A null context keeps the
     * previously stored one.
     */
    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        if (context != null) {
            instance.contextRef = new WeakReference<>(context);
        }
        return instance;
    }

    /**
     * Registers subscriber on EventBus; objects already registered or without @Subscribe methods
     * are skipped.
     */
    public void register(Object subscriber) {
        // Checking isRegistered first makes repeated calls from the same screen do nothing.
        if (subscriber == null || EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            // no @Subscribe method: nothing to deliver to
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * True while a page opened by goLogin or goBind waits for its result.
     */
    public boolean needCallback() {
        return needCallback;
    }

    public void goLogin(String sign, ILoginListener listener) {
        // With no action, the event is not tied to one screen.
        goLogin(sign, null, listener);
    }

    /**
     * Opens the login page. action (usually the caller's class name) is put on the resulting
     * LoginEvent so only that screen handles it. A user already logged in gets onLoginSuccess at
     * once.
     */
    public void goLogin(String sign, String action, ILoginListener listener) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A logged-in user gets onLoginSuccess at once, with no page and no pending state set, so
        // a request already waiting is left as it was.
        if (MemberManager.isUserLogin()) {
            if (listener != null) {
                listener.onLoginSuccess(context);
            }
            return;
        }
        // A second call before the result replaces the first listener, so only the latest one is
        // called.
        loginListener = listener;
        needCallback = true;
        Go2Util.goLoginActivity(context, sign, action, null);
    }

    /**
     * Opens the page binding a mobile number; listener.onBindSuccess follows a binding.
     */
    public void goBind(String sign, ILoginListener listener) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // goBind checks no login state and needs only a context.
        loginListener = listener;
        needCallback = true;
        Go2Util.goBindActivity(context, sign);
    }

    /**
     * Opens the comment composer, after a login when the user is not logged in.
     */
    public static void goLoginComment(final Context context, final String sign, final Bundle bundle) {
        if (MemberManager.isUserLogin()) {
            Go2Util.goToComment(context, sign, true, bundle);
            return;
        }
        // The original context, sign and bundle are captured. The comment page opens with that
        // context, not the one the listener receives.
        getInstance(context).goLogin(sign, new ILoginListener() {
            @Override
            public void onLoginSuccess(Context loginContext) {
                Go2Util.goToComment(context, sign, true, bundle);
            }
        });
    }

    public void onEventMainThread(LoginEvent event) {
        dispatch(event, getContext());
    }

    /**
     * For fragments: the listener gets the fragment's activity when it is attached.
     */
    public void onEventMainThread(LoginEvent event, Fragment fragment) {
        Context context = fragment != null ? fragment.getActivity() : null;
        // Falls back to the stored context when the fragment is detached and getActivity gives
        // null.
        dispatch(event, context != null ? context : getContext());
    }

    private void dispatch(LoginEvent event, Context context) {
        // An event without state is dropped and leaves the request pending. With nothing pending,
        // every event is ignored. event.action is never read here.
        if (event == null || event.getState() == null || !needCallback) {
            return;
        }
        ILoginListener listener = loginListener;
        // Cleared first: the same event reaches every subscribed screen, and a listener may start
        // a new login.
        loginListener = null;
        needCallback = false;
        if (listener == null) {
            return;
        }
        // There is no failure case, so onLoginFailure is never called from here.
        switch (event.getState()) {
            case LOGIN_SUCCESS:
                listener.onLoginSuccess(context);
                break;
            case LOGIN_CANCEL:
                listener.onLoginCancel(context);
                break;
            case BIND_SUCCESS:
                listener.onBindSuccess(context);
                break;
            default:
                break;
        }
    }

    private Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }
}
