/*
 * Fetches the ad popup configuration for a page and, when it carries an image, shows it as a popup
 * over a given parent view. request sends the URL through DataRequestUtil, validates and parses
 * the reply for the page name, and then passes the parsed bean to createAdView. The resulting view
 * is filled with that bean before it is shown. A failed request or an unusable reply shows
 * nothing.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.bean.AnchorShowAdBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.interfaces.AnchorAdView;
import com.zenbefen.android.factory.popupwindow.AnchorShow1AdStyle1Pop;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告弹窗工厂
 */
public class AnchorAdFactory {
    /** 与大后台约定的pageName */
    public interface Page {
        //直播首页
        String PAGE_HOME = "zbxhome";
        //直播主页面
        String PAGE_LIVE = "zbxlivepage";
    }

    public static Map<Integer, ArrayList<AnchorShowBean>> adCacheMap = new HashMap<>(8);

    /**
     * 请求来拉取广告弹窗
     *@param mContext 上下文
     * @param url    url
     * @param pageName  广告页面的name
     */
    public static void request(final Context mContext, String url, final String pageName, final View parent) {
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String obj) {
                if (ValidateHelper.isValidData(mContext, obj, false)) {
                    AnchorShowAdBean adBean = AnchorShowJsonUtil.parseAdInfo(obj,pageName);
                    // parseAdInfo may return null for this page name, for example when the reply
                    // has no ad for it. In that case no popup is built.
                    if(adBean == null){
                        return;
                    }
                    // Without an image URL there is nothing to display, so an ad with an empty
                    // image field is dropped silently.
                    if(TextUtils.isEmpty(adBean.getImgUrl())){
                        return;
                    }
                    AnchorAdView adView = createAdView(mContext, adBean);
                    // Data must be bound before show, so the popup appears already filled.
                    adView.setDataToView(adBean);
                    adView.show(parent);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // Request errors are swallowed. The page simply gets no ad popup.
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * 根据广告类型，创建广告 view
     *@param context 上下文
     * @param adBean 广告数据
     */
    public static AnchorAdView createAdView(Context context, AnchorShowAdBean adBean) {
        // Both branches construct AnchorShow1AdStyle1Pop, so every ad type, including an empty
        // one, currently gets that popup.
        AnchorAdView adView = null;
        String adType = adBean.getType();
        if(TextUtils.isEmpty(adType)){
            adView = new AnchorShow1AdStyle1Pop(context);
        }else{
            adView = new AnchorShow1AdStyle1Pop(context);
        }
        return adView;
    }
}
