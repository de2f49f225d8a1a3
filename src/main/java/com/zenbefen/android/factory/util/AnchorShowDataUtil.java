/*
 * Static helpers for the anchor-show feature: they check anchor IDs, send two kinds of request
 * through DataRequestUtil, and build detail and gift beans from local values. Each request method
 * routes its outcome into the caller's OnDataResponse and skips every callback when the listener
 * is null, so a caller may pass null and ignore the result. The current user's ID and name are
 * read from Variable's static fields, so results depend on the login state at the moment of the
 * call.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowGiftContentBean;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @package: com.zenbefen.android.factory.util
 * @description: 数据请求
 */
public class AnchorShowDataUtil {

    /**
     * 判断主播ID是否有效
     *
     * @param anchorId 主播ID
     * @return true-表示有效；false-表示无效
     */
    public static boolean isAnchorIdValid(String anchorId) {
        // An ID is invalid when it is null or empty, exactly "0", or the text "null" in any letter
        // case; for example "NULL" and "0" return false, while "00" returns true.
        return !TextUtils.isEmpty(anchorId) && !(TextUtils.equals(anchorId, "0") || anchorId.equalsIgnoreCase("null"));
    }

    /**
     * 判断主播是否是自己
     *
     * @param user_id 主播ID
     * @return true-表示是自己；false-表示不是自己
     */
    public static boolean isAnchorIdSelf(String user_id) {
        // TextUtils.equals treats two nulls as equal, so a null argument counts as self when
        // Variable.SETTING_USER_ID is also null.
        return TextUtils.equals(user_id, Variable.SETTING_USER_ID);
    }

    /**
     * 主播详情
     * */
    public static void loadUserDetail(Context context, String url, final OnDataResponse dataResponse) {
        // Nothing is returned from this method; the response body reaches the success listener and
        // transport errors reach the error listener.
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only an ErrorCode of "0" counts as success; any other code is reported
                    // through onEmpty rather than onFail, so a caller cannot tell a server-side
                    // error from having no data.
                    if (TextUtils.equals(JsonUtil.parseJsonBykey(object, "ErrorCode"), "0")) {
                        // The "data" field is taken as a string and handed to AnchorShowJsonUtil;
                        // a null detail from that parser is handled the same way as a non-zero
                        // ErrorCode.
                        AnchorShowUserDetail detail = AnchorShowJsonUtil.getUserDetailData(
                            JsonUtil.parseJsonBykey(object, "data"));
                        if (detail == null) {
                            if (dataResponse != null) {
                                dataResponse.onEmpty();
                            }
                        } else {
                            if (dataResponse != null) {
                                dataResponse.onResponse(detail);
                            }
                        }

                    } else {
                        if (dataResponse != null) {
                            dataResponse.onEmpty();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON ends up here and is reported as a failure with
                    // code -1 and the parser's message.
                    e.printStackTrace();
                    if (dataResponse != null) {
                        dataResponse.onFail(-1, e.getMessage());
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (dataResponse != null) {
                    // Network errors use the same code -1 as parse errors, so only the message
                    // tells them apart.
                    dataResponse.onFail(-1, error);
                }
            }
        });
    }

    /**
     * 主播信息转换成主播详情bean
     */
    public static AnchorShowUserDetail loadUserDetail(AnchorShowBean activityBean) {
        // The conversion is local and the result is never null; for a null bean it is an empty
        // detail, so callers need no null check.
        AnchorShowUserDetail detail = new AnchorShowUserDetail();
        if (activityBean != null) {
            // The bean's user_id becomes the detail's AmiId, while its anchor ID becomes
            // anchor_id; the two IDs are kept apart.
            detail.setAmiId(activityBean.getUser_id());
            detail.setAnchor_id(activityBean.getAnchorId());
            detail.setUser_name(activityBean.getAnchorName());
            detail.setAvatar(activityBean.getAnchorAvatar());
            detail.setAuthentication(activityBean.getAnchorAuthentication());
            detail.setStatus(activityBean.getAnchorStatus());
            detail.setIs_anchor(activityBean.getIs_anchor());
        }
        return detail;
    }

    /**
     * 用户关注/取消关注操作
     *
     * @param url          请求地址
     * @param dataResponse 请求回调
     */
    public static void userFollowAction(final Context context, String url, final OnDataResponse dataResponse) {
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (dataResponse != null) {
                    // The raw body is passed on unparsed, and only an empty body counts as
                    // failure. Any error code inside a non-empty body therefore reaches
                    // onResponse, and the caller has to check it.
                    if (TextUtils.isEmpty(s)) {
                        dataResponse.onFail(-1, "数据有误");
                    } else {
                        dataResponse.onResponse(s);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                if (dataResponse != null) {
                    dataResponse.onFail(-1, s);
                }
            }
        });
    }

    /**
     * The current user is the sender: the sender name comes from Variable.SETTING_USER_NAME. Goods
     * ID and sender ID are left unset, unlike in the six-argument overload.
     */
    public static AnchorShowGiftContentBean getAnchorShowGiftContentBean(String user_icon, String goods_name,
                                                                         String goods_icon) {
        AnchorShowGiftContentBean bean = new AnchorShowGiftContentBean();
        bean.setGoods_title(goods_name);
        bean.setSend_user_name(Variable.SETTING_USER_NAME);
        // The sender avatar is wrapped in an ImageData that carries only the URL, while the goods
        // icon is stored as a plain string.
        ImageData data = new ImageData();
        data.setUrl(user_icon);
        bean.setSend_user_img(data);
        bean.setGoods_img(goods_icon);
        return bean;
    }

    /**
     * Works like the three-argument form, but for any sender: the caller supplies the sender name,
     * the sender ID and the goods ID.
     */
    public static AnchorShowGiftContentBean getAnchorShowGiftContentBean(String user_icon, String goods_name,
                                                                         String goods_icon, String goods_id, String send_user_id, String sendUserName) {
        AnchorShowGiftContentBean bean = new AnchorShowGiftContentBean();
        bean.setGoods_title(goods_name);
        bean.setSend_user_name(sendUserName);
        ImageData data = new ImageData();
        data.setUrl(user_icon);
        bean.setSend_user_img(data);
        bean.setGoods_img(goods_icon);
        bean.setGoods_id(goods_id);
        bean.setSend_user_id(send_user_id);
        return bean;
    }

    /**
     * Callback shared by the request methods. Only loadUserDetail ever calls onEmpty, and
     * errorCode is -1 for every failure reported in this class.
     */
    public interface OnDataResponse {
        void onResponse(Object o);

        void onFail(int errorCode, String errorMsg);

        void onEmpty();
    }
}
