/*
 * Decides whether the logged-in user may act as an anchor and drives the view from the answer. The
 * constructor hands itself to the view, and start runs loadUserPermission. That method skips the
 * network when no token is stored; otherwise it requests the verifyAnchor URL taken from the
 * view's API data. The response either shows the permission view with the anchor id or hides it,
 * and each failure path shown ends in hidePermissionView.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.contract.AnchorShowPermissionContract;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorShowPermissionPresenter implements AnchorShowPermissionContract.IPresenter {
    private AnchorShowPermissionContract.IView view;

    public AnchorShowPermissionPresenter(AnchorShowPermissionContract.IView view) {
        this.view = view;
        // Registration happens here, so constructing the presenter is enough to bind it to its
        // view.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadUserPermission();
    }

    /**
     * 判断用户是否有主播权限
     */
    @Override
    public void loadUserPermission() {
        // Without a stored token the user cannot be an anchor, so the view is hidden at once and
        // no request is sent.
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            view.hidePermissionView();
            return;
        }
        String verifyAnchorUrl = ConfigureUtils.getUrl(view.getApiData(), "verifyAnchor");
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(verifyAnchorUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String errorCode = JsonUtil.parseJsonBykey(json, "ErrorCode");
                    // The server can still answer NO_ACCESS_TOKEN, compared case-insensitively,
                    // and this is treated like being logged out.
                    if (!Util.isEmpty(errorCode) && errorCode.equalsIgnoreCase("NO_ACCESS_TOKEN")) {
                        view.hidePermissionView();
                        return;
                    }
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        String userId = JsonUtil.parseJsonBykey(dataJson, "user_id");
                        String anchorId = JsonUtil.parseJsonBykey(dataJson, "anchor_id");
                        String isAnchor = JsonUtil.parseJsonBykey(dataJson, "is_anchor");
                        // Only the exact string 1 grants permission; any other value, including a
                        // missing key, hides the view. In both cases onDataResponse then receives
                        // the parsed anchor and user ids.
                        if (TextUtils.equals("1", isAnchor)) {
                            //1.获取权限
                            view.showPermissionView(anchorId);
                        } else {
                            //2.无权限
                            view.hidePermissionView();
                        }
                        //返回数据
                        view.onDataResponse(anchorId, userId);
                    } else {
                        // A response without a data object counts as no permission.
                        view.hidePermissionView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.hidePermissionView();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Network or server errors also hide the view instead of leaving it in its earlier
                // state.
                view.hidePermissionView();
            }
        });

    }

}
