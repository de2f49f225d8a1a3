/*
 * Shared base for web page fragments. A static WebViewUtil holds the page helper that
 * dispatchGoBack reads. webViewPermission sends a page's permission request to the hosting
 * BaseFragmentActivity and reports the outcome back as a boolean. dispatchGoBack turns a pending
 * stopUnload request into a confirm dialog whose buttons answer the page. Subclasses supply
 * web_view and webGoBack.
 */
package com.zenbefen.android.factory.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.IWebViewPermission;
import com.zenbefen.android.factory.util.IWebViewPermissionCallBack;
import com.zenbefen.android.factory.util.WebViewUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;
import com.zenbefen.android.util.rom.PermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the fragments that show a web page in a WebActivity. The page helper of the web
 * fragment on screen is kept here, so the activity can close a full-screen video first when
 * back is pressed.
 */
public abstract class WebBaseFragment extends BaseSimpleFragment {

    /**
     * Static, so a single value is shared by all instances of every subclass.
     */
    public static WebViewUtil mWebViewUtil;

    /** The page's web view, set by the subclass once its layout is inflated. */
    protected BridgeWebView web_view;

    /** Asks the hosting activity for the permissions a page needs (camera, location ...). */
    protected IWebViewPermission webViewPermission = new IWebViewPermission() {
        @Override
        public void requestWebPermission(int requestCode, String[] permissions,
                                         final IWebViewPermissionCallBack callBack) {
            // When the context is not a BaseFragmentActivity, nothing is requested and callBack is
            // never called.
            if (mContext instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) mContext).requestPermission(requestCode, permissions,
                        new PermissionUtil.IPermissionCallBack() {
                            @Override
                            public void permissionsGranted() {
                                // Granted maps to true and denied to false; the page sees only
                                // this boolean.
                                callBack.callback(true);
                            }

                            @Override
                            public void permissionsDenied() {
                                callBack.callback(false);
                            }
                        });
            }
        }
    };

    /**
     * A public no-argument constructor is what the system uses to recreate a fragment.
     */
    public WebBaseFragment() {
    }

    /** A fragment for url: the address goes into its arguments as "outLink". */
    public WebBaseFragment(String url) {
        Bundle args = new Bundle();
        // Stored in the arguments so the address survives when the fragment is recreated from
        // saved state.
        args.putString("outLink", url);
        setArguments(args);
    }

    /**
     * Goes one page back in the web history.
     *
     * @return true when the page went back, false when there was nothing to go back to, so the
     * activity handles the key itself
     */
    public abstract boolean webGoBack();

    /**
     * When the page asked to be warned before it is left (the js bridge's stopUnload, with
     * {"text", "sureText", "cancelText"}), shows that question and tells the page the answer
     * ("1" leave, "0" stay).
     *
     * @return true when the question was shown, so back must not do anything else now
     */
    protected boolean dispatchGoBack() {
        // Copied to a local so the dialog buttons answer this same helper even if the static field
        // changes while the dialog is open.
        final WebViewUtil util = mWebViewUtil;
        // With no helper, no stopUnload callback or no data there is nothing to ask, so false lets
        // back proceed.
        if (util == null || util.stopUnloadFunction == null || TextUtils.isEmpty(util.stopUnloadData)) {
            return false;
        }
        try {
            // Example: {"text":"Leave?","cancelText":"Stay"} shows "Leave?" with the default
            // confirm label and "Stay" on the cancel button.
            JSONObject data = new JSONObject(util.stopUnloadData);
            String text = JsonUtil.parseJsonBykey(data, "text");
            // Without text there is no question to show, so this behaves as if no request were
            // pending.
            if (TextUtils.isEmpty(text)) {
                return false;
            }
            String sureText = JsonUtil.parseJsonBykey(data, "sureText");
            String cancelText = JsonUtil.parseJsonBykey(data, "cancelText");
            // The title is fixed; an empty sureText or cancelText falls back to a default label.
            DialogUtil.showCustomDialog(mContext, false, "提示", text,
                    TextUtils.isEmpty(sureText) ? "确定" : sureText, new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            util.stopUnloadFunction.onCallBack("1");
                        }
                    },
                    TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            util.stopUnloadFunction.onCallBack("0");
                        }
                    });
            // Returns true before the user answers; the answer reaches the page later through the
            // button callbacks.
            return true;
        } catch (JSONException e) {
            // Malformed stopUnloadData is treated like no request.
            return false;
        }
    }
}
