/*
 * Converts between the socket's nested JSON payloads and HGWsMessage objects. parseMessage peels
 * three layers: an outer object with timestamps, a connection count and an event; a "text" string
 * holding JSON; and inside that a "websocket_text" string holding the actual event, message and
 * user_info. The event chooses text or notification content through getMessageType and
 * getNotifyType, and whatever fields remain are kept as the content's extra JSON. The two
 * getWsMessageJson overloads build the reverse, a single object whose "websocket_text" value is
 * the inner JSON stored as a string. getEmptyMessage supplies a placeholder with UNKNOW content.
 */
package com.zenbefen.android.library.im.util;

import android.text.TextUtils;

import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HGWsMessageUtil {

    /**
     * Key of the innermost JSON string; the getWsMessageJson overloads write the same key as a
     * literal.
     */
    private static final String MSG_KEY_TEXT = "websocket_text";

    /**
     * Only this inner event becomes text content; every other non-empty event is treated as a
     * notification.
     */
    private static final String EVENT_CHAT = "chat";
    private static final String EVENT_ONLINE_NUM = "onlinenum";

    /**
     * Name-to-type cache, filled on the first call to getNotifyType.
     */
    private static HashMap<String,HGWsMessageNotifyType> notifyTypeMap;

    /**
     * Never returns null. On an early exit or a JSONException the message is returned with
     * whatever fields were already set, and content stays null unless an online-count or non-empty
     * inner event was reached.
     */
    public static HGWsMessage parseMessage(String str) {
        HGWsMessage message = new HGWsMessage();
        try {
            JSONObject object = new JSONObject(str);
            // A missing _create_time gives 0 and a missing _websocket_con gives -1; the received
            // time comes from the local clock.
            message.setCreateTime(object.optLong("_create_time"));
            message.setReceivedTime(System.currentTimeMillis());
            message.setOnlineNum(object.optInt("_websocket_con",-1));
            //在线人数
            if(TextUtils.equals(object.optString("event"),EVENT_ONLINE_NUM)){
                HGWsNotifyMessage notify = new HGWsNotifyMessage();
                notify.setNotifyType(HGWsMessageNotifyType.ONLINE_NUM);
                message.setContent(notify);
                return message;
            }

            String text = object.optString("text");
            // No text layer means no content: for example {"event":"x"} returns a message with
            // only its times and count set.
            if (TextUtils.isEmpty(text)) {
                return message;
            }
            object = new JSONObject(text);

            if (!object.has(MSG_KEY_TEXT)) {
                return message;
            }

            String msgText = object.optString(MSG_KEY_TEXT);
            // Third layer: websocket_text is again a JSON string, and this object supplies the
            // content fields and the extra.
            object = new JSONObject(msgText);

            String event = object.optString("event");
            // Removed so the event does not reappear in extra; message and user_info are removed
            // the same way below.
            object.remove("event");
            // With an empty event no content is created, so the user info built below is dropped.
            if (!TextUtils.isEmpty(event)) {

                // Because event is non-empty here, this is only TEXT or NOTIFY: "chat" gives TEXT,
                // and "send_gift" gives NOTIFY with SEND_GIFT.
                HGWsMessageType messageType = getMessageType(event);
                if (messageType == HGWsMessageType.NOTIFY) {
                    //每一种服务器发送的通知消息再进一步解析
                    HGWsMessageNotifyType notifyType = getNotifyType(event);
                    HGWsNotifyMessage content = new HGWsNotifyMessage();
                    content.setNotifyType(notifyType);

                    String msg = object.optString("message");
                    JSONObject jsonObject = object.optJSONObject("goods_icon");
                    content.setMessage(msg);
                    content.setGoodId(object.optString("goods_id"));
                    content.setGoods_image(object.optString("goods_image"));
                    content.setGoods_image_type(object.optString("goods_image_type"));
                    content.setGoods_name(object.optString("goods_name"));
                    content.setGoods_value(object.optString("goods_value"));
                    content.setIs_comb(object.optString("is_comb"));
                    content.setComb_num(object.optString("comb_num"));

                    // "1" or any casing of "true" turns auto audit on; a missing is_open defaults
                    // to "0" and so turns it off.
                    if(notifyType == HGWsMessageNotifyType.AUTO_CHECK_COMMENT){
                        //针对开启关闭留言事件，返回回来是否开启
                        String auto_is_open = object.optString("is_open", "0");
                        if(TextUtils.equals("1", auto_is_open) || auto_is_open.equalsIgnoreCase("true")) {
                            content.setAutoAuditOpen(true);
                        }else {
                            content.setAutoAuditOpen(false);
                        }
                    }
                    //设置图片信息
                    if (jsonObject != null) {
                        content.setHost(jsonObject.optString("host"));
                        content.setDir(jsonObject.optString("dir"));
                        content.setFilepath(jsonObject.optString("filepath"));
                        content.setFilename(jsonObject.optString("filename"));
                        content.setImgwidth(jsonObject.optString("imgwidth"));
                        content.setImgheight(jsonObject.optString("imgheight"));

                    }
                    //商品图片信息
                    JSONObject good_img = object.optJSONObject("goods_img");
                    if (good_img != null) {
                        HGWsNotifyMessage.ImageBean imageBean = new HGWsNotifyMessage.ImageBean();
                        imageBean.setHost(good_img.optString("host"));
                        imageBean.setDir(good_img.optString("dir"));
                        imageBean.setFilepath(good_img.optString("filepath"));
                        imageBean.setFilename(good_img.optString("filename"));
                        imageBean.setImgwidth(good_img.optString("imgwidth"));
                        imageBean.setImgheight(good_img.optString("imgheight"));

                        content.setGoodImages(imageBean);
                    }
                    //商品状态变化
                    if(notifyType == HGWsMessageNotifyType.LIVE_GOODS_STATE_CHANGE
                            && object.optJSONObject("goods_info") != null){
                        String goods_info = object.optString("goods_info");
                        parseGoodsInfo(content,goods_info);

                    }
                    message.setContent(content);
                } else if (messageType == HGWsMessageType.TEXT) {
                    HGWsTextMessage content = new HGWsTextMessage();
                    content.setType(HGWsMessageType.TEXT);
                    content.setContent(object.optString("message"));
                    message.setContent(content);
                }
                // Removed after both branches so the message text does not also appear in extra;
                // goods fields are left in.
                object.remove("message");
            }

            JSONObject userInfo = object.optJSONObject("user_info");
            HGWsUserInfo info = new HGWsUserInfo();
            if(userInfo != null) {
                String id = userInfo.optString("user_id");
                // An empty or missing user_id and a missing user_info object both become "-1",
                // which isUserIdValid treats as invalid.
                info.setUserId(TextUtils.isEmpty(id)?"-1":id);
                info.setName(userInfo.optString("user_name"));
                info.setPortrait(userInfo.optString("user_avatar"));
                object.remove("user_info");
            } else {
                info.setUserId("-1");
            }

            if (message.getContent() != null) {
                message.getContent().setUserInfo(info);
                // extra is the remaining inner JSON after event, message and user_info were
                // removed.
                message.getContent().setExtra(object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * An empty string does nothing, and parse failures are caught and printed, so the notification
     * keeps the goods values set earlier.
     */
    private static void parseGoodsInfo(HGWsNotifyMessage message, String goodsInfo) {
        if (!TextUtils.isEmpty(goodsInfo)) {
            try {
                JSONObject obj_info = new JSONObject(goodsInfo);
                message.setGoodId(obj_info.optString("goods_id"));
                message.setGoods_name(obj_info.optString("goods_name"));
                message.setGoods_image(obj_info.optString("goods_image"));
                message.setPromote_url(obj_info.optString("promote_url"));
                message.setGoods_price(obj_info.optString("price"));
                message.setStatus(obj_info.optString("status"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Placeholder message: only the received time and an UNKNOW-typed base content are set, while
     * create time and user info are left unset.
     */
    public static HGWsMessage getEmptyMessage() {
        HGWsMessage message = new HGWsMessage();
        message.setReceivedTime(System.currentTimeMillis());
        HGWsMessageContent content = new HGWsMessageContent();
        content.setType(HGWsMessageType.UNKNOW);
        message.setContent(content);
        return message;
    }

    /**
     * Builds a payload from a raw event and message. For example ("hi", "chat") gives
     * {"websocket_text":"{\"event\":\"chat\",\"message\":\"hi\"}"}, with the inner object stored
     * as a string to mirror the layer parseMessage decodes.
     */
    public static String getWsMessageJson(String msg, String event) {
        JSONObject object = new JSONObject();
        try {
            JSONObject wsObj = new JSONObject();

            wsObj.put("event", event);
            wsObj.put("message",msg);

            object.put("websocket_text", wsObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * A null message or null content yields "{}". Content other than text or notification still
     * gets user_info but no event or message.
     */
    public static String getWsMessageJson(HGWsMessage msg) {
        JSONObject object = new JSONObject();
        if (msg != null) {
            try {
                HGWsMessageContent content = msg.getContent();
                if (content != null) {
                    JSONObject wsObj = new JSONObject();
                    if (content instanceof HGWsTextMessage) {
                        HGWsTextMessage textContent = (HGWsTextMessage) content;
                        // Same "chat" event that getMessageType maps back to TEXT.
                        wsObj.put("event", "chat");
                        wsObj.put("message",textContent.getContent());
                    } else if (content instanceof HGWsNotifyMessage) {
                        HGWsNotifyMessage notify = (HGWsNotifyMessage) content;
                        if (notify.getNotifyType() != null) {
                            wsObj.put("event", notify.getNotifyType().getName());
                            /*商品id*/
                            wsObj.put("goods_id", notify.getGoodId());
                            /*商品封面icon介绍*/
                            JSONObject imgObj = new JSONObject();
                            imgObj.put("host", notify.getHost());
                            imgObj.put("dir", notify.getDir());
                            imgObj.put("filepath", notify.getFilepath());
                            imgObj.put("filename", notify.getFilename());
                            imgObj.put("imgwidth", notify.getImgwidth());
                            imgObj.put("imgheight", notify.getImgheight());
                            wsObj.put("goods_icon", imgObj);
                            /*详情图片*/
                            HGWsNotifyMessage.ImageBean goodImages = notify.getGoodImages();
                            if(goodImages !=null){
                                JSONObject imgbeanObj = new JSONObject();
                                imgbeanObj.put("host", goodImages.getHost());
                                imgbeanObj.put("dir", goodImages.getDir());
                                imgbeanObj.put("filepath", goodImages.getFilepath());
                                imgbeanObj.put("filename", goodImages.getFilename());
                                imgbeanObj.put("imgwidth", goodImages.getImgwidth());
                                imgbeanObj.put("imgheight", goodImages.getImgheight());
                                wsObj.put("goods_img", imgbeanObj);
                            }
                            /*价格机单位子段*/
                            wsObj.put("goods_value", notify.getGoods_value());
                            wsObj.put("goods_name", notify.getGoods_name());
                            wsObj.put("is_comb", notify.getIs_comb());
                            wsObj.put("comb_num", notify.getComb_num());
                            wsObj.put("goods_image", notify.getGoods_image());
                            wsObj.put("goods_image_type", notify.getGoods_image_type());
                        }
                        wsObj.put("message", notify.getMessage());
                    }

                    JSONObject userInfoJson = new JSONObject();
                    if (content.getUserInfo() != null) {
                        HGWsUserInfo userInfo = content.getUserInfo();

                        // getName substitutes the default label for empty, "-1" or "0" names, so
                        // that label is what gets sent.
                        userInfoJson.put("user_id", userInfo.getUserId());
                        userInfoJson.put("user_name",userInfo.getName());
                        userInfoJson.put("user_avatar",userInfo.getPortrait());

                    } else {
                        // Matches the "-1" id that parseMessage assigns when user_info is missing.
                        userInfoJson.put("user_id", "-1");
                    }
                    wsObj.put("user_info", userInfoJson);

                    object.put("websocket_text", wsObj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object.toString();
    }


    /**
     * Only "chat" maps to TEXT and only an empty event maps to UNKNOW; any other event, including
     * ones not listed in HGWsMessageNotifyType, is NOTIFY.
     */
    private static HGWsMessageType getMessageType(String event) {
        HGWsMessageType type = HGWsMessageType.UNKNOW;
        if (TextUtils.isEmpty(event)) {
            type = HGWsMessageType.UNKNOW;
        } else if (event.equals(EVENT_CHAT)) {
            type = HGWsMessageType.TEXT;
        } else {
            type = HGWsMessageType.NOTIFY;
        }

        return type;
    }

    /**
     * Resolves an event name through the cached map: "stop_live" gives MANAGER_STOP_LIVE, while an
     * unknown or empty name gives NONE rather than null.
     */
    private static HGWsMessageNotifyType getNotifyType(String event) {
        HGWsMessageNotifyType type = null;

        // Built once from every member's name; the names are distinct, so each key maps to exactly
        // one member.
        if (notifyTypeMap == null) {
            notifyTypeMap = new HashMap<>();

            HGWsMessageNotifyType[] members = HGWsMessageNotifyType.values();
            for(HGWsMessageNotifyType m : members) {
                notifyTypeMap.put(m.getName(),m);
            }
        }

        if (!TextUtils.isEmpty(event) && notifyTypeMap != null && notifyTypeMap.size() > 0) {
            type = notifyTypeMap.get(event);
        }

        if (type == null) {
            type = HGWsMessageNotifyType.NONE;
        }

        return type;
    }
}
