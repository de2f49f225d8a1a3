/*
 * Wraps the default EventBus with null checks and double-registration checks. Events are
 * EventBeans built from a sign, an action and a payload. isEvent lets a subscriber match both the
 * sign and the action, treating a null sign the same as the empty one that action-only posts use.
 */
package com.zenbefen.android.library;

import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event helpers on the default EventBus: screens register themselves and receive
 * {@link EventBean}s in their @Subscribe onEventMainThread methods.
 */
public class EventUtil {

    private static final String TAG = "EventUtil";
    /**
     * The instance is made when the class loads, so getInstance needs no locking.
     */
    private static final EventUtil INSTANCE = new EventUtil();

    private EventUtil() {
    }

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a subscriber once. A class without any @Subscribe method is left out (EventBus
     * would throw), as some screens register in a shared base class whether they listen or not.
     */
    public void register(Object subscriber) {
        // isRegistered is checked first because EventBus throws when the same object registers
        // twice.
        if (subscriber == null || EventBus.getDefault().isRegistered(subscriber)) {
            return;
        }
        try {
            EventBus.getDefault().register(subscriber);
        } catch (EventBusException e) {
            Log.w(TAG, "not registered: " + e.getMessage());
        }
    }

    public void unregister(Object subscriber) {
        // An object that was never registered is skipped instead of being passed to EventBus.
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(EventBean event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /** An event that only carries an action (no module sign). */
    public void post(String action, Object object) {
        // The empty sign matches isEvent calls with a null or empty sign.
        post(new EventBean("", action, object));
    }

    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    /** True when the event was sent by the module with this sign for this action. */
    public static boolean isEvent(EventBean event, String sign, String action) {
        // Signs are compared after turning null into empty, while actions are compared exactly, so
        // two null actions also match.
        return event != null
                && TextUtils.equals(orEmpty(event.sign), orEmpty(sign))
                && TextUtils.equals(event.action, action);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
