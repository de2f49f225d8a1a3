/*
 * Builds URLs for a live activity's goods data from an AnchorShowBean, fetches that data and
 * reports the results through AuthorizeCallBack. authorize starts the goods-count request first
 * and then the on-screen recommendation request. Both requests are asynchronous, so the two
 * callbacks can arrive in either order. Each request URL is the bean's base URL with a trailing
 * slash, then "plus_<customer id>_<activity id>_" and a JSON file name. getH5Url returns the
 * bean's explicit goods link, or builds a list page URL when that link is empty.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorLiveGoodsBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;

import org.json.JSONObject;

/**
 * 直播权限工具类
 */
public class AnchorAuthorizeUtil {
    private static final String TAG = "AnchorAuthorizeUtil";

    /** 权限回调 */
    public interface AuthorizeCallBack {

        /** 获取页面显示的推荐信息 */
        void recommendInfo(AnchorLiveGoodsBean bean);


        /**
         * 获取二级页面商品数量
         *
         * @param num 数量
         */
        void goodsCount(int num);

    }

    /**
     * 拼接查看商品列表的链接
     */
    public static String getH5Url(AnchorShowBean bean) {

        String goodsListUrl = bean.getGoodsLink();
        if (TextUtils.isEmpty(goodsListUrl)) {
            // Must be non-null here, because endsWith is called on it directly.
            String pageUrl = bean.getLive_delivery_goods_list();

            // Normalising the trailing slash makes "…/list" and "…/list/" both produce
            // "…/list/index.html?…".
            if (!pageUrl.endsWith("/")) {
                pageUrl += "/";
            }

            // The result has the shape base + "index.html?app_id=" + customer id + "&activity_id="
            // + bean id.
            goodsListUrl = pageUrl
                    + "index.html?"
                    + "app_id=" + Variable.CUSTOMER_ID
                    + "&activity_id=" + bean.getId();
        }

        LogUtil.d("author getH5Url", goodsListUrl);

        return goodsListUrl;
    }


    public static void authorize(final Context mContext, AnchorShowBean bean, final AuthorizeCallBack callBack) {
        // The count request is independent of the recommendation request and is fired first.
        getGoodsCount(mContext, bean, callBack);
        String pageUrl = bean.getLive_delivery_author();

        if (!pageUrl.endsWith("/")) {
            pageUrl += "/";
        }

        pageUrl += "plus_"
                + Variable.CUSTOMER_ID + "_"
                + bean.getId() + "_";

        String arrayUrl = pageUrl + "onscreen.json";
        getRecommendInfo(mContext, arrayUrl, callBack);
    }

    /**
     * 屏幕中推荐
     */
    public static void getRecommendInfo(Context mContext, String arrayUrl, final AuthorizeCallBack callBack) {
        log(arrayUrl);
        DataRequestUtil.getInstance(mContext).request(arrayUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                log(s);
                try {
                    AnchorLiveGoodsBean anchorLiveGoodsBean = CoreJsonUtil.getJsonBean(s, AnchorLiveGoodsBean.class);
                    // A null parse result triggers no callback at all. A parse exception or a
                    // network error calls recommendInfo(null), so callers must accept null.
                    if (anchorLiveGoodsBean != null) {
                        callBack.recommendInfo(anchorLiveGoodsBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.recommendInfo(null);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                callBack.recommendInfo(null);
            }
        });

    }

    /**
     * 获取商品数量
     */
    public static void getGoodsCount(Context mContext, AnchorShowBean bean, final AuthorizeCallBack callBack) {

        // When the bean has its own goods link, no request is made and the count is reported as
        // -1.
        if (!TextUtils.isEmpty(bean.getGoodsLink())) {
            callBack.goodsCount(-1);
            return;
        }

        String pageUrl = bean.getLive_delivery_author();

        if (!pageUrl.endsWith("/")) {
            pageUrl += "/";
        }

        pageUrl += "plus_"
                + Variable.CUSTOMER_ID + "_"
                + bean.getId() + "_";

        String countUrl = pageUrl + "goodscount.json";
        log(countUrl);

        DataRequestUtil.getInstance(mContext).request(countUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                log(s);
                try {
                    // optInt yields 0 when "total" is absent. Malformed JSON throws and is also
                    // reported as 0.
                    int total = new JSONObject(s).optInt("total");
                    callBack.goodsCount(total);
                } catch (Exception e) {
                    callBack.goodsCount(0);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                // A network failure also gives 0, so 0 does not tell an empty list apart from a
                // failed request.
                callBack.goodsCount(0);
            }
        });

    }

    private static void log(String log) {
        LogUtil.d(TAG, log);
    }


}
