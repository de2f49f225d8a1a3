/*
 * Receives the result that the DingTalk share SDK sends back after a share. It turns the error
 * code into a toast and, on success, a posted event, then closes itself. onCreate hands the
 * launching intent to the SDK, which calls onResp on this same activity; onReq does nothing.
 */
package com.zenbefen.android.app4x.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays while it is
        // briefly on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        try {
            // If creating the API or handling the intent throws, the trace is printed and the
            // activity is not finished here, since onResp never runs.
            api = DDShareApiFactory.createDDShareApi(this, ThirdPlatVariable.DINGTALK_APP_ID, false);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Each branch of the switch below sets a string resource, so the toast check passes for
        // every code, e.g. -2 shows share_cancle.
        int res = 0;
        // 0: success, -2: cancelled by the user, anything else: failure
        switch (baseResp.mErrCode) {
            case 0:
                EventBean eventBean = new EventBean("dingtalk", "dingtalk_share_action", baseResp.mErrCode);
                EventUtil.getInstance().post(eventBean);
                res = R.string.share_success;
                break;
            case -2:
                res = R.string.share_cancle;
                break;
            default:
                res = R.string.share_error;
                break;
        }
        if (res != 0) {
            CustomToast.showToast(this, res, 0);
        }
        // finish runs for every response, whatever its code, so the activity never stays open
        // after a result.
        finish();
    }


    @Override
    public void onReq(BaseReq baseReq) {
    }
}
