/*
 * Hosts one web page fragment in R.id.web_container and routes intents, back presses, swipes,
 * rotations and activity results to it. An intent brings either an "extra" bundle whose url goes
 * through onDataInited to gotoChild, or a Uri that dealSchemeQuery turns into a payment-result
 * event or a server lookup whose returned url also reaches gotoChild. gotoChild chooses the
 * fragment type from the url only while mFragment is null, and keeps that instance for later
 * calls. isWebBackEnable decides whether back presses may reach the page. The activity registers
 * with LoginUtil in onCreate and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.WebBaseFragment;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.WebSchemeUtil;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ExtraRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBaseActivity extends BaseActivity implements HomeEvent {
    protected String url;
    protected BaseSimpleFragment mFragment;
    protected boolean isWebBackEnable = false;//web内容是否可以点击返回键供返回，默认设置为false。
    /**
     * Read from configuration in getModuleData; initData compares it only against "OutLink".
     */
    private String webstyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // Paired with the unregister call in onDestroy.
        LoginUtil.getInstance(mContext).register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity re-reads the new intent; an existing mFragment is kept and only gets
        // new arguments in gotoChild.
        initData();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Defaults to "web" when the config has no "attrs/webViewStyle" entry.
        webstyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/webViewStyle", "web");
    }

    /**
     * Two entry paths: a "extra" bundle carrying "url", or a scheme Uri with no bundle. Only the
     * bundle path goes on to checkPermissions, which does nothing when url is null.
     */
    protected void initData() {
        if (getIntent() != null) {
            bundle = getIntent().getBundleExtra("extra");
            if (bundle == null) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    dealSchemeQuery(uri);
                }
            } else {
                url = bundle.getString("url");
                if (TextUtils.equals(webstyle, "OutLink")) {
                    bundle.putString("sign", "outlink");
                }
                // The fragment is added before the privacy prompt, so the page is already behind
                // the dialog, and cancelling it finishes the whole activity.
                onDataInited(bundle);
                checkPermissions(url);
            }
        }
    }

    /**
     * 检测H5权限
     */
    private void checkPermissions(String url) {
        if (url == null || !url.contains("show_attention=1")) {
            return;
        }

        // The prompt text is the string resource followed directly by the full url.
        String attention = getString(R.string.action_open_h5) + url;
        // Every "#" is stripped from the configured host; an empty result means no prompt is shown
        // at all.
        String privacyHost = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/get_outLink_target", "").replace("#", "");
        if (TextUtils.isEmpty(privacyHost)) {
            return;
        }
        String privacyUrl = privacyHost + getString(com.zenbefen.android.factory.compbase.R.string.url_privacy);
        // Agreeing leaves the page open with no further action; cancelling closes the activity.
        PermissionBaseUtil.showPermissionPrivacy(mContext, getString(R.string.title_tip), privacyUrl, 4.5f, attention,
                new PermissionBaseUtil.PermissionCallbck() {
                    @Override
                    public void confirm() {
                        // 点击同意
                    }

                    @Override
                    public void cancle() {
                        finish();
                    }
                });
    }

    /**
     * Subclass hook. The default reads the url field in gotoChild, so url must be assigned before
     * this is called.
     */
    protected void onDataInited(Bundle bundle) {
        gotoChild(bundle);
    }


    /**
     * The two checks are independent, so one Uri can both post a payment result and start the
     * wallet request.
     */
    private void dealSchemeQuery(Uri uri) {
        // Example: ".../backfromalipay?errCode=9000&errStr=ok" posts
        // {"resultCode":"9000","resultInfo":"{\"resultMsg\":\"ok\"}"}; resultInfo is nested as a
        // string, not an object. A missing parameter is null, and JSONObject.put with null leaves
        // that key out.
        if (!TextUtils.isEmpty(uri.getPath()) && uri.getPath().contains("backfromalipay")) {
            HashMap<String, String> params = new HashMap<>();
            Set<String> queryParams = uri.getQueryParameterNames();
            for (String key : queryParams) {
                params.put(key, uri.getQueryParameter(key));
            }
            LogUtil.e("hoge", "跳转参数：" + params);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resultCode", params.get("errCode"));
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("resultMsg", params.get("errStr"));
                jsonObject.put("resultInfo", jsonObject1.toString());
                EventBean eventBean = new EventBean("UnifyPay", "ali_mini_Pay_result_action", jsonObject.toString());
                EventUtil.getInstance().post(eventBean);
                // Finishes only after the event was posted; if building the JSON throws, the
                // activity stays open.
                finish();
            } catch (Exception e) {
                LogUtil.e("hoge", "转JSONObject失败" + e);
            }
        }
        // Compared case-insensitively; the whole encoded query string is sent unchanged as the
        // request body.
        if ("pushSubWallet".equalsIgnoreCase(uri.getQueryParameter("biz"))) {//推送进来的子钱包
            String postStr = uri.getEncodedQuery();
            //请求地址
            String postUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/uniWalletPostUrl", "");
            // Without a configured "attrs/uniWalletPostUrl" no request is made and nothing is
            // shown.
            if (!TextUtils.isEmpty(postUrl)) {
                ExtraRequestUtil.postWithString(mContext, postUrl, postStr,
                        new HGLNet.SuccessResponseListener() {
                            @Override
                            public void successResponse(String result) {
                                try {
                                    JSONObject jsobject = new JSONObject(result);
                                    String code = jsobject.optString("code");
                                    // The code is compared as text, so a response code of 200 sent
                                    // as a number still matches via optString.
                                    if (TextUtils.equals(code, "200")) {
                                        String urlParams = jsobject.optString("data");
                                        if (!TextUtils.isEmpty(urlParams)) {
                                            // Anything not starting with "http" is ignored; that
                                            // one test also admits "https" urls.
                                            if (!urlParams.startsWith("http") && !urlParams.startsWith("https")) {
                                                return;
                                            }
                                            // Stored in the field first because gotoChild parses
                                            // url, not the bundle.
                                            url = urlParams;
                                            Bundle data = new Bundle();
                                            data.putString("outLink", url);
                                            onDataInited(data);
                                        }
                                    } else {
                                        // On a non-200 code the server message is shown, or a
                                        // fixed fallback when it is empty.
                                        String msg = jsobject.optString("msg");
                                        if (!TextUtils.isEmpty(msg)) {
                                            ToastUtil.showToast(mContext, msg);
                                        } else {
                                            ToastUtil.showToast(mContext, "上传参数失败");
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new HGLNet.ErrorResponseListener() {
                            @Override
                            public void errorResponse(String msg) {
                                ToastUtil.showToast(mContext, msg);
                            }
                        });
            }
        }
    }

    /**
     * The result is what onKeyDown returns for the back key, so true means the key was consumed
     * here. Without a fragment the base goBack runs and false is returned.
     */
    protected boolean actionGoBack() {
        if (mFragment == null) {
            super.goBack();
            return false;
        }
        if (mFragment instanceof WebBaseFragment) {
            // For a WebBaseFragment with web back disabled the key is swallowed and nothing
            // navigates.
            if (!isWebBackEnable) {
                return true;
            }
            // A full-screen custom view is closed first and consumes the press, before any page
            // history is touched.
            if (WebBaseFragment.mWebViewUtil != null && WebBaseFragment.mWebViewUtil.inCustomView()) {
                WebBaseFragment.mWebViewUtil.new GeoClient().onHideCustomView();
                return true;
            }
        }
        // Only when the fragment's own webGoBack returns false does the activity's webGoBack
        // decide the result; otherwise false is returned.
        if (mFragment instanceof WebBaseFragment && !((WebBaseFragment) mFragment).webGoBack()) {
            return webGoBack();
        } else if (mFragment instanceof X5OutLinkFragment && !((X5OutLinkFragment) mFragment).webGoBack()) {
            return webGoBack();
        } else if (mFragment instanceof YouZanWebFragment && !((YouZanWebFragment) mFragment).webGoBack()) {
            return webGoBack();
        } else
            return false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so each press is handled once, not again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return actionGoBack();
        } else {
            return false;
        }
    }

    /**
     * Orientation 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT. In
     * landscape a back press only rotates to portrait (1 is SCREEN_ORIENTATION_PORTRAIT) and
     * returns false; in portrait it returns true when web back is disabled, otherwise calls the
     * fragment's goBack and returns false.
     */
    private boolean webGoBack() {
        if (this.getResources().getConfiguration().orientation == 2) {
            this.setRequestedOrientation(1);// 切换竖屏
        } else if (this.getResources().getConfiguration().orientation == 1) {
            if (!isWebBackEnable)
                return true;
            mFragment.goBack();
        }
        return false;
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void left2Right() {
        if (mFragment != null)
            mFragment.left2Right();
    }

    @Override
    public void right2Left() {
        if (mFragment != null)
            mFragment.right2Left();
    }

    /**
     * No menu exists here, so this always reports closed.
     */
    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle data) {
        try {
            // The url is parsed only to get its host; if it is malformed the exception is caught
            // and no fragment is shown.
            URL urlParse = new URL(url);
            String host = urlParse.getHost();
            if (data == null) {
                return;
            }
            // sign and outLink are always overwritten with the activity's values, whatever the
            // caller put in the bundle.
            data.putString("sign", sign);
            data.putString("outLink", url);
            // Writes is_sign_up back as an explicit boolean, false when it was absent.
            data.putBoolean("is_sign_up", data.getBoolean("is_sign_up", false));
            if (data.getBoolean("is_sign_up", false)) {
                data.putString("id", data.getString("id"));
                data.putString("mod_sign", data.getString("mod_sign"));
            }
            // The YouZan fragment is used only for a matching host when the third-party setup is
            // valid and no fragment exists yet.
            if (WebSchemeUtil.isKouDaiTong(host) && ThirdPlatVariable.isYouZanValid() && mFragment == null) {//使用有赞
                mFragment = new YouZanWebFragment();
            }
            if (mFragment == null) {
                // A url containing "TBS_ISX5" gets OutLinkFragment; every other url gets
                // X5OutLinkFragment.
                if (url.contains("TBS_ISX5")) {
                    mFragment = new OutLinkFragment();
                } else {
                    mFragment = new X5OutLinkFragment();
                }
            }
            mFragment.setArguments(data);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.web_container, mFragment);
            // commitAllowingStateLoss lets this run from the network callback even after state was
            // saved, at the cost that the change may be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginUtil.getInstance(mContext).unregister(this);
    }

    /**
     * Read by both actionGoBack and webGoBack.
     */
    public void setWebBackEnable(boolean webBackEnable) {
        isWebBackEnable = webBackEnable;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only for OutLinkFragment. Landscape walks up from the content view through each
        // ancestor, hides every sibling and saves its visibility in its tag; portrait walks the
        // same path and restores those saved values. Any earlier tag on a sibling is overwritten,
        // and siblings without an Integer tag stay as they are.
        if (mFragment != null && mFragment instanceof OutLinkFragment) {
            View v = findViewById(android.R.id.content);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (v != null && v.getParent() != null) {
                    while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v.getParent();
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            if (vg.getChildAt(i) != v && vg.getChildAt(i) != null) {
                                vg.getChildAt(i).setTag(vg.getChildAt(i).getVisibility());
                                Util.setVisibility(vg.getChildAt(i), View.GONE);
                            }
                        }
                        v = vg;
                    }
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (v != null && v.getParent() != null) {
                    while (v.getParent() != null && v.getParent() instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v.getParent();
                        for (int i = 0; i < vg.getChildCount(); i++) {
                            if (vg.getChildAt(i) != v && vg.getChildAt(i) != null) {
                                if (vg.getChildAt(i).getTag() instanceof Integer) {
                                    Util.setVisibility(vg.getChildAt(i), (int) vg.getChildAt(i).getTag());
                                }
                            }
                        }
                        v = vg;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the current fragment after the base class has handled it.
        mFragment.onActivityResult(requestCode, resultCode, data);

    }
}
