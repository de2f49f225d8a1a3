/*
 * Receives callbacks from the WeChat open SDK: login authorization codes, share results,
 * mini-program launch results and messages WeChat passes in to open content. onCreate and
 * onNewIntent feed each intent to the SDK, which calls onReq for incoming requests and onResp for
 * responses. Results leave as EventBean posts, through LoginUtil for login codes and EventUtil
 * otherwise, and the activity finishes after each handled callback. The isSend flag links onResp's
 * success branch to its failure check so that a successful share shows no toast.
 */
package com.zenbefen.android.app4x.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.main.MainTabActivity;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.welcome.WelcomeActivity;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";
    /**
     * Set only by a successful non-login response, and cleared again at the end of the same onResp
     * call.
     */
    private boolean isSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        api = WXAPIFactory.createWXAPI(this, ThirdPlatVariable.WEIXIN_APP_ID, false);
        api.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
        try {
            // handleIntent returns false for an intent the SDK cannot process, so there is nothing
            // to wait for and the activity closes; an exception is only logged and leaves it open.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "exception occurred when handleIntent in onCreate menthod");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this newer intent, not the one that created
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {//wx pass args
            if (req instanceof ShowMessageFromWX.Req) {
                WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
                String messageExt = wxMsg.messageExt;
                // Parsed before the check below because parseOutlink also stores a non-empty link
                // in Variable.OPEN_APP_OUTLINK_FROM_WEIXIN.
                String outlink = parseOutlink(messageExt, "artLink");
                // With extra info present and no MainTabActivity running, the app starts from
                // WelcomeActivity. Otherwise it goes straight to the link, which is null when
                // messageExt was empty or not JSON.
                if (!TextUtils.isEmpty(messageExt)
                        && !Util.isExistMainActivity(WXEntryActivity.this, MainTabActivity.class)) {
                    startActivity(new Intent(WXEntryActivity.this, WelcomeActivity.class));
                } else {
                    Go2Util.goTo(WXEntryActivity.this, "", outlink, "", null);
                }
                finish();
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        int res = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Login authorization: the code is posted through LoginUtil, tagged wechat_h5_bind
                // when that was the request state, and res stays 0, so no toast or failure event
                // follows. An empty code posts nothing.
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    if (!TextUtils.isEmpty(authResp.code)) {
                        EventBean eventBean = null;
                        if ("wechat_h5_bind".equals(authResp.state)) {
                            eventBean = new EventBean("weixin", "wechat_h5_bind", authResp.code);
                        } else {
                            eventBean = new EventBean("weixin", "weixin_entry_action", authResp.code);
                        }
                        LoginUtil.getInstance(this).post(eventBean);
                    }
                } else {
                    // Any other success, a mini-program launch included, counts as a sent share.
                    // res is set, but the isSend check below suppresses the toast.
                    isSend = true;
                    EventBean eventBean = new EventBean("weixin", "weixin_share_action", resp.errCode);
                    EventUtil.getInstance().post(eventBean);
                    res = R.string.errcode_success;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                res = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                res = R.string.errcode_deny;
                break;
            default:
                res = R.string.errcode_unknown;
                break;
        }
        // Reached for cancel, deny and unknown codes, login failures included. For example,
        // ERR_USER_CANCEL sets res to errcode_cancel with isSend false, so a
        // weixin_share_fail_action event is posted and the toast is shown.
        if (res != 0 && !isSend) {
            EventBean eventBean = new EventBean("weixin", "weixin_share_fail_action", resp.errCode);
            EventUtil.getInstance().post(eventBean);
            CustomToast.showToast(this, res, 0);
        }
        isSend = false;

        // The type is checked before the cast; extMsg is posted after any share event from the
        // success branch above.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extMsg = launchMiniProgramResp.extMsg;
            EventBean eventBean = new EventBean("weixin", "weixin_launch_mini_program", extMsg);
            EventUtil.getInstance().post(eventBean);
            LogUtil.i(TAG, "WXLaunchMiniProgram resp: " + extMsg);
        }
        finish();
    }

    /**
     * Returns the value under key link in the JSON text, or null when either argument is empty or
     * the text is not valid JSON.
     */
    private String parseOutlink(String weixinExtInfo, String link) {
        if (!TextUtils.isEmpty(weixinExtInfo) && !TextUtils.isEmpty(link)) {
            try {
                JSONObject jsonObject = new JSONObject(weixinExtInfo);
                String outlink = JsonUtil.parseJsonBykey(jsonObject, link);
                if (!TextUtils.isEmpty(outlink)) {
                    Variable.OPEN_APP_OUTLINK_FROM_WEIXIN = outlink;
                }
                return outlink;
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
