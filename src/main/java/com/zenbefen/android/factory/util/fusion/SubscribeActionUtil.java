/*
 * Subscribes to or unsubscribes from a site, asking the user to log in first when needed, and
 * calls a subscribe api. Results are shown as toasts and recorded in the static subscribeMap. On
 * request, refresh events are posted, and an ISubscribeCallback hears the start and the outcome.
 * goSubscribe is the entry point; request builds the url from the bundle and handles both answers.
 * The maps are plain HashMaps shared by all callers.
 */
package com.zenbefen.android.factory.util.fusion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.NewDetailApi;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * Subscribes to or unsubscribes from a site (subscription account) and keeps the member's
 * subscriptions in memory.
 */
public class SubscribeActionUtil {

    /** site id to subscribed, filled at login and after each action. */
    public static final HashMap<String, Boolean> subscribeMap = new HashMap<>();

    /** community site id to cared for, filled at login. */
    public static final HashMap<String, Boolean> careMap = new HashMap<>();

    /**
     * An empty or null id is ignored. The value is true when the site is now subscribed.
     */
    public static void add(String siteId, boolean isSubscribe) {
        if (TextUtils.isEmpty(siteId)) {
            return;
        }
        subscribeMap.put(siteId, isSubscribe);
    }

    /** Forgets the member's subscriptions, as on logout. */
    public static void clear() {
        subscribeMap.clear();
        careMap.clear();
    }

    /**
     * Turns over the subscription described by bundle:
     * sign, className (login action), id (site id), name, baseUrl (default publish/har_to_subscribe),
     * isSubsbried (the current state) and subscribeNeedSendEvent (post a refresh event on success).
     * A user not logged in is sent to log in first.
     */
    public static void goSubscribe(final Context context, final Bundle bundle, final ISubscribeCallback callback) {
        // With no context or bundle nothing happens, and the callback is not called at all.
        if (context == null || bundle == null) {
            return;
        }
        if (callback != null) {
            // The callback gets the action about to be taken: true to subscribe, since the bundle
            // holds the current state.
            callback.startSubscribe(!bundle.getBoolean("isSubsbried"));
        }
        // A user who is not logged in goes to login. Only onLoginSuccess resumes the request, with
        // the original context, bundle and callback.
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(context).goLogin(bundle.getString("sign"), bundle.getString("className"),
                    new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context loginContext) {
                            request(context, bundle, callback);
                        }
                    });
            return;
        }
        request(context, bundle, callback);
    }

    private static void request(final Context context, final Bundle bundle, final ISubscribeCallback callback) {
        final String siteId = bundle.getString("id");
        final boolean isSubscribed = bundle.getBoolean("isSubsbried");
        // The action is always the opposite of the state passed in the bundle.
        final boolean isAdd = !isSubscribed;
        final String sign = bundle.getString("sign");
        final boolean needSendEvent = bundle.getBoolean("subscribeNeedSendEvent", false);
        String baseUrl = bundle.getString("baseUrl");
        if (TextUtils.isEmpty(baseUrl)) {
            // The default api comes from api_map when the bundle gives no baseUrl.
            baseUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, NewDetailApi.HAR_TO_SUBSCRIBE);
        }
        // No url or no site id ends with an error callback carrying empty info and no toast.
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(siteId)) {
            if (callback != null) {
                callback.subscribeError(isSubscribed, "");
            }
            return;
        }
        // type 1 subscribes, 0 unsubscribes.
        String url = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "site_id=" + siteId + "&type=" + (isAdd ? "1" : "0");
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // On an invalid answer, the toast shows the server's error text, or a fixed
                // failure message when that is empty. The callback gets the state before the
                // action.
                if (!ValidateHelper.isHogeValidData(context, response, false)) {
                    String error = ValidateHelper.getErrorText(response);
                    ToastUtil.showToast(context, TextUtils.isEmpty(error) ? (isAdd ? "订阅失败" : "取消订阅失败") : error);
                    if (callback != null) {
                        callback.subscribeError(isSubscribed, error);
                    }
                    return;
                }
                // The new state goes into subscribeMap so later lookups see it without reloading.
                add(siteId, isAdd);
                ToastUtil.showToast(context, isAdd ? "订阅成功" : "已取消订阅");
                // Two events carry the same data: one refreshes subscription lists, the other goes
                // to the caller's own sign to update its state.
                if (needSendEvent) {
                    Bundle data = new Bundle();
                    data.putString("id", siteId);
                    data.putString("name", bundle.getString("name"));
                    data.putBoolean("isSubsbried", isAdd);
                    EventUtil.getInstance().post(Constants.REFRESH_SUBSCRIBE_SIGN, Constants.ACTION_REFRESH_SUBSCRIBE_LIST, data);
                    EventUtil.getInstance().post(sign, Constants.ACTION_REFRESH_SUBSCRIBE_STATE, data);
                }
                if (callback != null) {
                    // Success hands over the new state and the raw response.
                    callback.subscribeSuccess(isAdd, response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A network failure gets the fixed failure toast and the server's error string in
                // the callback.
                ToastUtil.showToast(context, isAdd ? "订阅失败" : "取消订阅失败");
                if (callback != null) {
                    callback.subscribeError(isSubscribed, error);
                }
            }
        });
    }
}
