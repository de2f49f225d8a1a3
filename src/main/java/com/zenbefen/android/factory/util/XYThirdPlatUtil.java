/*
 * Drives third-party sign-in through QQ, WeChat and Sina Weibo, plus a reflective identity lookup,
 * and reports each outcome through one IThirdPlat callback as a type tag, a token and optional
 * extra parameters. A single static instance is kept and rebuilt whenever the given activity is no
 * longer running, and every getInstance call swaps in the newest listener. QQ and Sina deliver
 * their results through SDK listeners, so the host activity must pass its activity results to
 * onActivityResultAction. WeChat requests are only sent from here. destroy unregisters WeChat and
 * drops the static instance so the next getInstance builds a new one.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.AccessTokenKeeper;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.lib.HGQQLogin;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYThirdPlatUtil {
	/**
	 * Replaced on every getInstance call; each callback checks it for null before use.
	 */
	private IThirdPlat listener;
	/**
	 * Starts at -1 so the first isLoginCall sees a large gap and is never treated as a repeat.
	 */
	private long lastLoginCall = -1;
	private static XYThirdPlatUtil platUtil;
	protected IWXAPI mWApi;
	protected IWBAPI mWBAPI;

	private HGQQLogin hgqqLogin;

	private XYThirdPlatUtil(IThirdPlat listener) {
		this.listener = listener;
	}

	/**
	 * If Util.isActivityRun reports the activity as not running, the old instance is discarded and
	 * a new one is built and initialised against this activity.
	 */
	public static XYThirdPlatUtil getInstance(Activity mContext, IThirdPlat listener) {
		if (!Util.isActivityRun(mContext)) {
			platUtil = null;
		}
		if (platUtil == null) {
			platUtil = new XYThirdPlatUtil(listener);
			platUtil.initPlat(mContext);
		}
		// A reused instance still gets the new listener, so results go to the most recent caller.
		platUtil.setIThreadPlat(listener);
		return platUtil;
	}

	public void setIThreadPlat(IThirdPlat listener) {
		this.listener = listener;
	}

	protected void initPlat(Context mContext) {
		getQQInstance(mContext);
	}

	/**
	 * Created once per instance; the context passed on later calls is ignored.
	 */
	public HGQQLogin getQQInstance(Context mContext) {
		if (hgqqLogin == null) {
			hgqqLogin = new HGQQLogin(mContext);
			hgqqLogin.init(ThirdPlatVariable.TENCENT_ZONE_APP_ID);
		}
		return hgqqLogin;
	}

	public void loginByQQ(final Activity mContext) {
		HGQQLogin hgqqLogin = getQQInstance(mContext);
		hgqqLogin.goLogin(new HGQQLogin.QQLoginListener() {

					@Override
					public void loginCallBack(Bundle bundle) {
						// Ignores a second QQ callback arriving within 500 ms of the previous one.
						if (isLoginCall())
							return;

						// Reports only the token; params is null for "qq".
						String token = bundle.getString("access_token");
						if (listener != null) {
							listener.onGetThirdPlatToken("qq", token, null);
						}
					}

				}).login(mContext);
	}

	private IWXAPI getmWApi(Context mContext) {
		if (mWApi == null) {
			// Created on the application context and registered once, then reused for later calls.
			mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), ThirdPlatVariable.WEIXIN_APP_ID, false);
			mWApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
		}
		return mWApi;
	}

	public void loginByWx(Context mContext) {
		if (isWeChatAppInstalled(mContext)) {
			// send oauth request
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			// The request is only sent; this class does not receive the WeChat reply.
			getmWApi(mContext).sendReq(req);
		} else {
			CustomToast.showToast(mContext, "您尚未安装微信或者安装的微信版本不支持", 0);
		}
	}

	/**
	 * Looks up the identity classes and method by name at runtime and answers with a dynamic proxy
	 * in place of the callback interface.
	 */
	public void getCyberIdentity(Activity activity, String bizSeq) {
		try {
			Class<?> cyberIdentityUtil = ReflectUtil.getClass("com.zenbefen.android.library.cyberidentity.CyberIdentityUtil");
			Class<?> onResultBack = ReflectUtil.getClass("com.zenbefen.android.library.cyberidentity.OnResultBack");
			Method getCyberIdentity = cyberIdentityUtil.getMethod("getCyberIdentity", Activity.class, String.class,
					int.class, onResultBack);
			// Every call on the proxy reaches invoke, but only onResultBack is acted on; any other
			// method returns null.
			Object onResultBackObj = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[]{onResultBack},
					new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, Method method, Object[] args) {
							LogUtil.i(method.getName());
							if (TextUtils.equals(method.getName(), "onResultBack")) {
								// Argument layout used here: [0] success flag, [1] error text, [2]
								// identity-card data, [3] certificate password data.
								boolean isSuccess = (Boolean) args[0];
								if (isSuccess) {
									String idCardAuthData = (String) args[2];
									String certPwdData = (String) args[3];
									HashMap<String, String> identityMap = new HashMap<String, String>();
									identityMap.put("bizSeq", bizSeq);
									identityMap.put("idCardAuthData", idCardAuthData);
									identityMap.put("certPwdData", certPwdData);

									if (listener != null) {
										listener.onGetThirdPlatToken("ctdid", null, identityMap);
									}
								} else {
									// An empty error text is replaced by a generic retry message.
									String errorInfo = (String) args[1];
									if (!TextUtils.isEmpty(errorInfo)){
										ToastUtil.showToast(activity, errorInfo);
									} else {
										ToastUtil.showToast(activity, "操作异常，请重试");
									}
								}
							}
							return null;
						}
					});
			// A static method, hence the null target; bizSeq is also echoed back in the result
			// map.
			getCyberIdentity.invoke(null, activity, bizSeq, 1, onResultBackObj);
		} catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The Sina API is created and registered once per instance, and authorize runs on every call;
	 * the outcome arrives in AuthDialogListener.
	 */
	public void loginBySina(Activity activity) {
		if (mWBAPI == null) {
			AuthInfo mAuthInfo = new AuthInfo(activity, ThirdPlatVariable.SINA_SUNSUMER_KEY, ThirdPlatVariable.SINA_REDIRECT_URL,
					"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,"
							+ "add_share,add_topic,list_album,upload_pic,"
							+ "add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,"
							+ "match_nick_tips_weibo");
			mWBAPI = WBAPIFactory.createWBAPI(activity);
			mWBAPI.registerApp(activity, mAuthInfo);
		}
		mWBAPI.authorize(activity, new AuthDialogListener());
	}

	/**
	 * 判断是否安装了微信客户端
	 */
	public boolean isWeChatAppInstalled(Context mContext) {

		// If the SDK says no, the installed-package list is scanned for "com.tencent.mm", compared
		// case-insensitively.
		if (getmWApi(mContext).isWXAppInstalled()) {

			return true;

		} else {

			PackageManager pManager = mContext.getPackageManager();
			List<PackageInfo> packageInfos = pManager.getInstalledPackages(0);
			if (packageInfos != null)
				for (int i = 0; i < packageInfos.size(); i++) {
					if (packageInfos.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {

						return true;

					}

				}

		}

		return false;

	}

	/**
	 * The unbind methods only clear locally stored sign-in data through each SDK's helpers.
	 */
	public void unBindQQ(Context mContext) {
		HGQQLogin.logout(mContext, ThirdPlatVariable.TENCENT_ZONE_APP_ID);
	}

	public void unBindSina(Context mContext) {
		AccessTokenKeeper.clear(mContext);
	}

	public void unBindTencent(Context mContext) {
		com.tencent.weibo.sdk.android.api.util.Util.clearSharePersistent(mContext);
	}

	/**
	 * Inner class so it can reach the current listener; on success it sends the Sina uid in
	 * params.
	 */
	class AuthDialogListener implements WbAuthListener {
		@Override
		public void onComplete(final Oauth2AccessToken values) {
			String accessToeken = values.getAccessToken();
			if (listener != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", values.getUid());
				listener.onGetThirdPlatToken("sina", accessToeken, params);
			}
		}

		@Override
		public void onError(UiError UiError) {
			// 101 and 0 go through as the length argument of showToast.
			showToast(Util.getString(R.string.auth_failed), 101);
		}

		@Override
		public void onCancel() {
			showToast(Util.getString(R.string.cancle_auth), 0);
		}
	}

	public void showToast(String msg, int length) {
		// Always uses the application instance, so it works after the calling activity is gone.
		CustomToast.showToast(BaseApplication.getInstance(), msg, 0, length);
	}

	/**
	 * Returns true if the previous call was under 500 ms ago and always records the time; calls at
	 * 1000, 1300 and 1700 ms return false, true, true, because each gap is measured from the last
	 * call.
	 */
	private boolean isLoginCall() {
		long currentTime = System.currentTimeMillis();
		boolean isFastCall = false;
		if (currentTime - lastLoginCall < 500) {
			isFastCall = true;
		}

		lastLoginCall = currentTime;
		return isFastCall;
	}

	public void onActivityResultAction(Activity activity, int requestCode, int resultCode, Intent data) {
		// The Sina callback is forwarded only if loginBySina has created the API; the QQ call
		// below creates the QQ login if needed.
		if (mWBAPI != null)
			mWBAPI.authorizeCallback(activity, requestCode, resultCode, data);

		getQQInstance(activity).onActivityResultAction(requestCode, resultCode, data);
	}

	/**
	 * Only the WeChat API and the static reference are cleared; the QQ and Sina objects stay on
	 * this instance.
	 */
	public void destroy() {
		if (mWApi != null) {
			mWApi.unregisterApp();
			mWApi = null;
		}

		if (platUtil != null) {
			platUtil = null;
		}
	}

	/**
	 * type is "qq", "sina" or "ctdid"; token is null for "ctdid" and params is null for "qq".
	 */
	public interface IThirdPlat {
		void onGetThirdPlatToken(String type, String token, Map<String, String> params);
	}
}
