/*
 * Decides whether an incoming IM message should be handled by the detail screen, and turns a
 * message's sender into an AnchorShowUserInfo. canNext rejects the message when the activity is
 * gone or the message has no content, then defers to filterMessage. filterMessage can also save a
 * published notice to the local database as a side effect. getUser assumes the message content is
 * non-null, which canNext has already checked for the same message.
 */
package com.zenbefen.android.factory.detail.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ConvertUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorDetailIMHelper {

    /**
     * Returns true only when the activity is alive, the message and its content exist, and
     * filterMessage does not drop the message.
     */
    public static boolean canNext(Activity mActivity, HGWsMessage message, AnchorShowBean bean) {
        if (mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        if (message == null || message.getContent() == null) {
            return false;
        }
        if (filterMessage(message, bean)) {
            // 消息过滤
            return false;
        }
        return true;
    }

    /**
     * IM消息过滤
     */
    private static boolean filterMessage(HGWsMessage message, AnchorShowBean bean) {
        HGWsMessageType msgType = message.getContent().getType();
        HGWsUserInfo hgWsUserInfo = message.getContent().getUserInfo();
        // Messages without sender info are never filtered, whatever their type.
        if (hgWsUserInfo == null) {
            return false;
        }
        // A text message is dropped when the bean's isCommentAutoAudit is false and kept when it
        // is true.
        if (msgType == HGWsMessageType.TEXT) {
            //文字
            return !bean.isCommentAutoAudit();
        } else if (msgType == HGWsMessageType.NOTIFY) {
            //通知类
            HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) message.getContent();
            // Of the notify messages, only the PUBLISH_NOTICE type is inspected. The cast above
            // relies on NOTIFY content being an HGWsNotifyMessage.
            if (notifyMessage.getNotifyType() == HGWsMessageNotifyType.PUBLISH_NOTICE) {
                //发布公告
                String extra = notifyMessage.getExtra();
                if (!Util.isEmpty(extra)) {
                    try {
                        JSONObject json = new JSONObject(extra);
                        String notice_id = JsonUtil.parseJsonBykey(json, "notice_id");
                        if (!Util.isEmpty(notice_id)) {
                            AnchorShowNotice noticeBean = new AnchorShowNotice();
                            noticeBean.setId(notice_id); //公告发送时带的id
                            noticeBean.setActivity_id(bean.getId());
                            noticeBean.setUser_id(hgWsUserInfo.getUserId());
                            // The saved extra is the device token when no user token is set, and
                            // the user id otherwise.
                            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                                noticeBean.setExtra(Variable.DEVICE_TOKEN);
                            } else {
                                noticeBean.setExtra(Variable.SETTING_USER_ID);
                            }

                            //保存至数据库
                            Util.getFinalDb().save(noticeBean);
                        }
                        // The notice is saved before this check, so it is stored even when the
                        // message is then filtered. Example: an extra with notice_id "7" and
                        // is_client_edit true, with getIs_anchor() == 1, saves notice 7 and
                        // returns true. With getIs_anchor() == 0 it saves the notice and returns
                        // false.
                        boolean is_client_edit = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(json, "is_client_edit"),false);
                        if (is_client_edit && bean.getIs_anchor() == 1) {
                            //主播端过滤该公告消息
                            return true;
                        }
                    } catch (JSONException e) {
                        // Malformed extra JSON is logged and the message is kept. A notice is
                        // saved only if parsing got that far.
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static AnchorShowUserInfo getUser(HGWsMessage message) {
        AnchorShowUserInfo userInfo = new AnchorShowUserInfo();
        HGWsUserInfo info = message.getContent().getUserInfo();
        if (info != null) {
            // Missing fields fall back to id "0" and an empty name and portrait. When the sender
            // info is null, the returned object has none of these fields set.
            userInfo.setId(!Util.isEmpty(info.getUserId()) ? info.getUserId() : "0");
            userInfo.setName(!Util.isEmpty(info.getName()) ? info.getName() : "");
            userInfo.setPortrait(!Util.isEmpty(info.getPortrait()) ? info.getPortrait() : "");
        }
        return userInfo;
    }
}
