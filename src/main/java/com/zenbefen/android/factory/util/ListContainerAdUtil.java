/*
 * Forwards list container ad requests to StyleListAdUtil, adapting this class's floating ad
 * listener to the one StyleListAdUtil expects.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.Map;

/**
 * The window ads of the list containers: a popup ad and, for a listener, a floating ad. They work
 * as those of the style lists, so the requests are StyleListAdUtil's.
 */
public class ListContainerAdUtil {

    public interface FloatADViewImpl {
        /**
         * data is the ad (a CustomAdBean).
         */
        void showFloatAdView(Object data);
    }

    /**
     * Shows the ads of adUrl when the module switches them on (attrs/openWindowAD).
     */
    public static void showAdData(Activity activity, String adUrl, Map<String, String> moduleData,
                                  final FloatADViewImpl floatADViewImpl) {
        // A null listener is passed on as null rather than wrapped, because a wrapper around null
        // would throw as soon as a floating ad arrived.
        StyleListAdUtil.showAdData(activity, adUrl, moduleData, floatADViewImpl == null ? null
                : new StyleListAdUtil.FloatADViewImpl() {
                    @Override
                    public void showFloatAdView(Object floatBean) {
                        floatADViewImpl.showFloatAdView(floatBean);
                    }
                });
    }
}
