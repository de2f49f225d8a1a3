/*
 * Shows module ads when the module's openWindowAD switch is on. It issues two requests against the
 * same ad URL, each with a different type code. The result of the code 2 request feeds a popup
 * whose clicks are reported as ad actions. The result of the code 3 request is handed to an
 * optional float-view handler.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.CustomAdUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class StyleListAdUtil {

    /**
     * 请求广告数据
     */
    public static void showAdData(Activity mActivity, String adUrl, Map<String, String> module_data) {
        // Overload without a float handler, so only the popup request is made.
        showAdData(mActivity, adUrl, module_data, null);
    }

    /**
     * 请求广告数据
     */
    public static void showAdData(final Activity mActivity, String adUrl, final Map<String, String> module_data, final FloatADViewImpl floatADViewImpl) {
        // The default "0" keeps ads off unless the module config turns them on; nothing is
        // requested then.
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openWindowAD", "0"))) {
            return;
        }

        CustomAdUtil.getAdBean(adUrl, 2, new DoNextListener() {
            @Override
            public void doNext(Object object) {
                final CustomAdBean bean = (CustomAdBean) object;
                String ad_type = ConfigureUtils.getMultiValue(module_data, "attrs/adPopupStyle", "1");
                // An ad with empty material shows nothing; the popup style defaults to "1" when
                // not configured.
                if (TextUtils.isEmpty(bean.getAd_material())) {
                    return;
                }
                CustomAdUtil.showPopupAd(mActivity, ad_type, bean.getAd_material(), bean.getAd_outlink(),
                        new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View view) {
                                // Each effective click reports an ad action carrying the ad title
                                // and outlink.
                                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mActivity, "广告", bean.getAd_title(), bean.getAd_outlink()));
                            }
                        });
            }
        });

        // The float request does not depend on the popup result and is made only when a handler is
        // supplied.
        if (floatADViewImpl != null) {
            CustomAdUtil.getAdBean(adUrl, 3, new DoNextListener() {
                @Override
                public void doNext(Object object) {
                    floatADViewImpl.showFloatAdView(object);
                }
            });
        }
    }

    /**
     * Receives the raw result object of the float ad request; interpreting it is left to the
     * implementer.
     */
    public interface FloatADViewImpl {
        void showFloatAdView(Object floatBean);
    }
}
