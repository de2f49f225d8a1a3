/*
 * Reads and changes the user's subscription to the account an article comes from.
 * loadSubscribeInfo asks the my-subscribe endpoint for the account's state and passes the
 * validated data to a callback. goSetSubscribe and goRemoveSubscribe both go through subscribe,
 * which packs the request into a Bundle for SubscribeActionUtil and maps its three callbacks onto
 * ISubscribeLustener. loadSubscribeInfo does nothing until ConfigureUtils.api_map is loaded.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.factory.constants.NewDetailApi;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * Subscribing to the account (号) an article comes from, for the article pages.
 */
public class NewsSubscribeUtil {

    public interface ISubscribeInfoCallBack {
        /**
         * info: the subscription data of the account, as the server gave it.
         */
        void next(String info);
    }

    public interface ISubscribeLustener {
        void next();

        /**
         * error is "repeat" when the state was already the asked one.
         */
        void error(String error);

        /**
         * Called when the action starts; isNeedLogin is the needLogin flag SubscribeActionUtil
         * passes, unchanged.
         */
        void startSubscribe(boolean isNeedLogin);
    }

    /**
     * Loads whether (and how) the user subscribes to the account harvestId.
     */
    public static void loadSubscribeInfo(final Context context, String harvestId, final ISubscribeInfoCallBack callBack) {
        // With an empty id or an unloaded api map no request is made, and the callback is never
        // called.
        if (TextUtils.isEmpty(harvestId) || ConfigureUtils.api_map == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", harvestId);
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, ApiConstants.har_mySubscribe, params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The raw answer goes through ValidateHelper first; when that yields an empty
                // result, the callback is not called.
                String info = ValidateHelper.getValidDataStyle3(context, response, null, false);
                if (callBack != null && !TextUtils.isEmpty(info)) {
                    callBack.next(info);
                }
            }
        }, null);
    }

    public static void goSetSubscribe(Context context, String subscribeId, String className, ISubscribeLustener listener) {
        // Passes false because subscribe's flag is the current state: the user is not subscribed
        // yet, so the action adds the subscription.
        subscribe(context, subscribeId, className, false, listener);
    }

    public static void goRemoveSubscribe(Context context, String subscribeId, String className, ISubscribeLustener listener) {
        // Passes true because the current state is subscribed, so the action removes the
        // subscription.
        subscribe(context, subscribeId, className, true, listener);
    }

    /**
     * isSubscribed: the current state, which is turned over.
     */
    private static void subscribe(Context context, String subscribeId, String className, boolean isSubscribed,
                                  final ISubscribeLustener listener) {
        // Everything goSubscribe learns about the request travels in this Bundle: the class name,
        // the account id, the to-subscribe endpoint and the current state.
        Bundle b = new Bundle();
        b.putString("className", className);
        b.putString("id", subscribeId);
        b.putString("baseUrl", ConfigureUtils.getUrl(ConfigureUtils.api_map, NewDetailApi.HAR_TO_SUBSCRIBE));
        b.putBoolean("isSubsbried", isSubscribed);
        b.putBoolean("subscribeNeedSendEvent", true);
        SubscribeActionUtil.goSubscribe(context, b, new ISubscribeCallback() {
            @Override
            public void startSubscribe(boolean needLogin) {
                if (listener != null) {
                    listener.startSubscribe(needLogin);
                }
            }

            @Override
            public void subscribeSuccess(boolean isAdd, String info) {
                // isAdd and info are dropped on success, so the listener only learns that the
                // action worked.
                if (listener != null) {
                    listener.next();
                }
            }

            @Override
            public void subscribeError(boolean isAdd, String info) {
                // The error text from SubscribeActionUtil is passed on unchanged; isAdd is
                // dropped.
                if (listener != null) {
                    listener.error(info);
                }
            }
        });
    }
}
