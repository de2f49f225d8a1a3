/*
 * Thin wrappers over HGLNewsReport for collecting through the member behaviour service: one sends
 * a collect or cancel report and then signals the listener, the other passes a status query and
 * its callbacks through unchanged.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * Collecting (favourites) kept by the member behaviour statistics service instead of the app's
 * own favourites: a collect is reported as a behaviour, and the state is asked from the service.
 */
public class HGMemberBehaviorCollectUtils {

    public interface CollectStatusListener {
        /** The collect (or its cancel) has been handed to the service. */
        void onCollectSuccess();
    }

    /**
     * Reports the behaviour in params (op_type collect or collect_cancel, data_content_id ...) to
     * the platforms platTags, then tells listener.
     */
    public static void sendNewsReportByPlat(Context context, HashMap<String, Object> params,
                                            CollectStatusListener listener, String... platTags) {
        // An empty report is not sent, and the listener is not called either.
        if (params == null || params.isEmpty()) {
            return;
        }
        // The listener is called as soon as this call returns; nothing here checks any answer from
        // the service, so success only means the report was handed over.
        HGLNewsReport.sendNewsReportByPlat(params, platTags);
        if (listener != null) {
            listener.onCollectSuccess();
        }
    }

    /**
     * Asks the service whether content id of module contentSign is collected; listener gets the
     * answer as a boolean string.
     *
     * @param serviceSign the behaviour asked about, e.g. StatsEventType.collect
     */
    public static void getCollectStatus(String contentSign, String serviceSign, String id,
                                        HGLNet.SuccessResponseListener listener,
                                        HGLNet.ErrorResponseListener errorListener) {
        // Both callbacks go straight to HGLNewsReport; this class adds no checks or conversion.
        HGLNewsReport.getCollectStatus(contentSign, serviceSign, id, listener, errorListener);
    }
}
