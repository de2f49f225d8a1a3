/*
 * Receives push callbacks from the Getui SDK as a GTIntentService subclass and mostly turns them
 * into log lines. A pass-through message is acknowledged with a feedback call, and its payload is
 * parsed as JSON. Fields are read from the nested "aps" object and resent as extras of a broadcast
 * to GeituiNotificationReceiver. The client id and vendor device tokens are forwarded to
 * GetuiInitUtil. Command results are routed by action code to private helpers that map result
 * codes to text and log it, and parseJsonBykey is the shared null-tolerant reader used throughout
 * the parsing.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbefen.android.factory.comppushgetui.R;
import com.zenbefen.android.util.LogUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeituiIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    private static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        LogUtil.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtil.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = "
                + messageid + "\npkg = " + pkg + "\ncid = " + cid);

        LogUtil.d("第三方回执接口调用" + (result ? "成功" : "失败"));

        if (payload != null) {
            LogUtil.i(TAG, "获取消息");
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            LogUtil.i(TAG, "获取消息数据" + data);
            // Every field starts as an empty string so that the broadcast below always carries all
            // extras, even when parsing fails part way.
            String outlink = "";
            String moduleId = "";
            String title = "";
            String indexpic = "";
            String alertContent = "";
            String id = "";
            String brief = "";
            String message_type = "";
            String icon_image_url = "";
            String bg_image_url = "";
            boolean isEixstPic = false;
            try {
                JSONObject mainObject = new JSONObject(data);

                // When "aps" is missing, parseJsonBykey returns "" and new JSONObject("") throws.
                // The same happens when the payload is not JSON at all. Either way control jumps
                // to the outer catch, all fields keep their empty defaults, and the broadcast is
                // still sent.
                JSONObject content = new JSONObject(parseJsonBykey(mainObject, "aps"));
                // Each field is copied only when its text is non-empty, so a present but empty
                // value leaves the default "" in place.
                if (content.has("title") && !TextUtils.isEmpty(parseJsonBykey(content, "title"))) {
                    title = parseJsonBykey(content, "title");
                }

                if (!TextUtils.isEmpty(parseJsonBykey(content, "module_id"))) {
                    moduleId = parseJsonBykey(content, "module_id");
                }

                if (!TextUtils.isEmpty(parseJsonBykey(content, "id"))) {
                    id = parseJsonBykey(content, "id");
                }

                if (!TextUtils.isEmpty(parseJsonBykey(content, "outlink"))) {
                    outlink = parseJsonBykey(content, "outlink");
                }

                if (!TextUtils.isEmpty(parseJsonBykey(content, "alert"))) {
                    alertContent = parseJsonBykey(content, "alert");
                }

                // The flag records only that the key exists, so it is true even when indexPic is
                // empty or cannot be parsed.
                isEixstPic = content.has("indexPic");
                // This inner try keeps a malformed indexPic from skipping the brief, message type
                // and image URL fields read after it.
                try {
                    if (!TextUtils.isEmpty(parseJsonBykey(content, "indexPic"))) {
                        // optString returns a nested object as its JSON text, so tokenizing that
                        // text tells an object form apart from a plain string form.
                        if (new JSONTokener(parseJsonBykey(content, "indexPic"))
                                .nextValue() instanceof JSONObject) {
                            JSONObject indexpicObject = content.getJSONObject("indexPic");
                            if (indexpicObject != null) {
                                // Missing parts contribute "" through parseJsonBykey, so for
                                // example host "h/", dir "d/", filepath "f/" and filename "a.jpg"
                                // give "h/d/f/a.jpg", and a missing dir gives "h/f/a.jpg".
                                indexpic = parseJsonBykey(indexpicObject, "host") + parseJsonBykey(indexpicObject, "dir") + parseJsonBykey(indexpicObject, "filepath") + parseJsonBykey(indexpicObject, "filename");
                            }
                        } else {
                            // Any non-object value is taken as the picture reference as it stands.
                            indexpic = parseJsonBykey(
                                    content, "indexPic");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (content.has("brief") && !TextUtils.isEmpty(parseJsonBykey(content, "brief"))) {
                    brief = parseJsonBykey(content, "brief");
                }

                if (content.has("hg_message_type") && !TextUtils.isEmpty(parseJsonBykey(content, "hg_message_type"))) {
                    message_type = parseJsonBykey(content, "hg_message_type");
                }
                if (content.has("icon_image_url") && !TextUtils.isEmpty(parseJsonBykey(content, "icon_image_url"))) {
                    icon_image_url = parseJsonBykey(content, "icon_image_url");
                }
                if (content.has("bg_image_url") && !TextUtils.isEmpty(parseJsonBykey(content, "bg_image_url"))) {
                    bg_image_url = parseJsonBykey(content, "bg_image_url");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The intent names the receiver class explicitly, so the broadcast goes only to
            // GeituiNotificationReceiver in this app.
            Intent intent = new Intent(context, GeituiNotificationReceiver.class);
            intent.putExtra("outlink", outlink);
            intent.putExtra("module_id", moduleId);
            intent.putExtra("title", title);
            intent.putExtra("indexpic", indexpic);
            // The displayed content falls back to the title when no alert text was found; if both
            // are empty, "" is sent.
            intent.putExtra("content", !TextUtils.isEmpty(alertContent) ? alertContent : title);
            intent.putExtra("id", id);
            intent.putExtra("isEixstPic", isEixstPic);
            intent.putExtra("brief", brief);
            intent.putExtra("hg_message_type", message_type);
            intent.putExtra("icon_image_url", icon_image_url);
            intent.putExtra("bg_image_url", bg_image_url);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);

        // The id is handed on without a null or empty check, so whatever the SDK reports is
        // stored.
        GetuiInitUtil.setPushClientId(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        // Only the four action codes below are handled; every other action is only logged by the
        // line above.
        int action = cmdMessage.getAction();

        // 10009: 设置标签, 10010: 绑定别名, 10011: 解绑别名, 10006: 第三方回执
        if (action == 10009) {
            // Each cast matches the message subclass to its action code, so the mapping between
            // codes and branches must stay paired.
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        LogUtil.d(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = "
                + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + msg.getTitle() + "\ncontent = "
                + msg.getContent() + "\npayload = " + msg.getPayload() + "\nurl= " + msg.getUrl() + "\nIntentUri = " + msg.getIntentUri());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        LogUtil.d(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = "
                + msg.getTaskId() + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = "
                + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onReceiveDeviceToken(Context context, String s) {
        // The superclass handler runs first, before the token is split into vendor and value.
        super.onReceiveDeviceToken(context, s);
        LogUtil.d(TAG, "onReceiveDeviceToken -> " + s);

        String vendor;
        String token;

        // The prefix picks the vendor name passed on; both "HW_" and "HO_" map to "HW". For
        // example "XM_abc" gives vendor "MI" and token "abc".
        if (s.startsWith("HW_")) {
            vendor = "HW";
            token = s.replace("HW_", "");
        } else if (s.startsWith("HO_")) {
            vendor = "HW";
            token = s.replace("HO_", "");
        } else if (s.startsWith("XM_")) {
            vendor = "MI";
            token = s.replace("XM_", "");
        } else if (s.startsWith("MZ_")) {
            vendor = "MEIZU";
            token = s.replace("MZ_", "");
        } else if (s.startsWith("OP_")) {
            vendor = "OPPO";
            token = s.replace("OP_", "");
        } else if (s.startsWith("VV_")) {
            vendor = "VIVO";
            token = s.replace("VV_", "");
        } else {
            // An unrecognised prefix still calls onReceiveToken, with both vendor and token empty.
            vendor = "";
            token = "";
        }

        GetuiInitUtil.onReceiveToken(context, vendor, token);
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {

        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // The starting text is the fallback for any code not listed in the switch.
        String text = "设置标签失败, 未知异常";
        // The code must parse as an integer; otherwise Integer.valueOf throws and no result is
        // logged.
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;
            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;
            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;
            case 20003:
                text = "设置标签失败, 标签重复";
                break;
            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;
            case 20005:
                text = "设置标签失败, 未知异常";
                break;
            case 20006:
                text = "设置标签失败, tag 为空";
                break;
            case 20008:
                text = "还未登陆成功";
                break;
            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;
            case 20010:
                text = "已存 tag 超过限制";
                break;
            case 20011:
                text = "TAG不合法，请检查！";
                break;
            default:
                break;
        }

        LogUtil.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {

        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        // The text is held as a string resource id and resolved only at logging time; codes not
        // listed keep the unknown-exception message.
        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.bind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        // getResources works here because the service is itself a Context.
        LogUtil.d(TAG, "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();

        // It follows the same scheme as bindAliasResult, with separate unbind string resources,
        // and unlisted codes keep the unknown-exception message.
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30004:
                text = R.string.unbind_alias_unknown_exception;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }

        LogUtil.d(TAG, "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Only logs the receipt fields of a third-party feedback command; nothing is stored or
     * forwarded.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        LogUtil.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = "
                + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Returns "" for a null object or an absent key, so callers can chain lookups and test with
     * TextUtils.isEmpty without null checks. Values that are not strings, such as nested objects
     * or numbers, come back as their text form from optString.
     */
    public static String parseJsonBykey(JSONObject json, String key) {
        if (json == null || !json.has(key))
            return "";
        String result = "";
        try {
            // Any exception from optString is swallowed, and the method then returns the "" set
            // above.
            result = json.optString(key);
        } catch (Exception e) {
            // fall back to an empty string
        }
        return result;
    }
}
