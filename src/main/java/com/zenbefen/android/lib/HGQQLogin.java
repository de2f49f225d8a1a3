/*
 * Wraps the Tencent QQ SDK login flow: init creates the SDK instance, goLogin ends any valid
 * session and prepares a one-shot listener, login opens the SDK's login UI, and the host Activity
 * forwards its results to onActivityResultAction. On success the listener reads openid, token and
 * expiry, then a background thread fetches nickname and avatar and hands one Bundle to
 * QQLoginListener. The qqlistener field is cleared on completion, error or cancel, so init must
 * come first and goLogin must precede each login.
 */
package com.zenbefen.android.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HGQQLogin {

	private Context mContext;
	private Tencent mTencent;
	private String appid;

	private IUiListener qqlistener;

	public interface QQLoginListener {
		void loginCallBack(Bundle qqInfo);
	}

	public HGQQLogin(Context mContext) {
		this.mContext = mContext;
	}

	public void init(String appid) {
		this.appid = appid;
		// Only the first init builds the SDK instance; later calls change appid, which is used in
		// the profile request, but keep the instance built with the first id.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(appid, mContext);
			Tencent.setIsPermissionGranted(true);
		}
	}

	public HGQQLogin goLogin(final QQLoginListener loginListener) {
		if (null != mTencent) {
			if (mTencent.isSessionValid()) {
				mTencent.logout(mContext);
			}
		}

		// An existing pending listener is kept, so calling goLogin again before a login finishes
		// keeps the earlier loginListener.
		if (null == qqlistener) {
			qqlistener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
					getQQInfo(values, loginListener);
					// Cleared so the next goLogin builds a listener bound to its new callback.
					qqlistener = null;
				}
			};
		}

		return this;
	}

	public void login(Activity mActivity) {
		mTencent.login(mActivity, "all", qqlistener);
	}

	/**
	 * Static, so a session can be ended without an initialized HGQQLogin by building an instance
	 * from the appid.
	 */
	public static void logout(Context mContext, String appid) {
		Tencent mTencent = Tencent.createInstance(appid, mContext);
		if (null != mTencent) {
			if (mTencent.isSessionValid()) {
				mTencent.logout(mContext);
			}
		}
	}

	public void onActivityResultAction(int requestCode, int resultCode, Intent data) {
		// Only request code 11101 is forwarded, and only while a listener is pending; once it has
		// completed, failed or been cancelled, results are ignored.
		if (requestCode == 11101) {
			if (mTencent != null && qqlistener != null) {
				Tencent.handleResultData(data, qqlistener);
				Tencent.onActivityResultData(requestCode, resultCode, data, qqlistener);
			}
		}
	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			doComplete((JSONObject) response);
		}

		/**
		 * The default just clears the pending listener; goLogin's override also fetches the
		 * profile.
		 */
		protected void doComplete(JSONObject values) {
			qqlistener = null;
		}

		@Override
		public void onError(UiError e) {
			qqlistener = null;
		}

		@Override
		public void onCancel() {
			qqlistener = null;
		}

		/**
		 * Warnings leave the listener pending.
		 */
		@Override
		public void onWarning(int code) {
		}
	}

	/**
	 * loginCallBack runs on a background thread, never the main thread. On an empty reply or any
	 * exception it still runs, with the openid, token and expiry but no nickname or avatar.
	 */
	private void getQQInfo(final JSONObject openValues, final QQLoginListener loginListener) {

		// optString returns "" for a missing key, so the Bundle holds empty strings rather than
		// nulls.
		final String access_token = openValues.optString("access_token");
		final String openId = openValues.optString("openid");
		final String expires_in = openValues.optString("expires_in");

		new Thread(new Runnable() {

			@Override
			public void run() {
				String uurl = "https://openmobile.qq.com/user/get_simple_userinfo?access_token=" + access_token + "&openid=" + openId + "&oauth_consumer_key=" + appid;
				Bundle qqInfo = new Bundle();
				qqInfo.putString("openid", openId);
				qqInfo.putString("access_token", access_token);
				qqInfo.putString("expires_in", expires_in);
				try {
					String jsonStr = loadUrl(uurl);
					if (!TextUtils.isEmpty(jsonStr)) {
						JSONObject object = new JSONObject(jsonStr);
						qqInfo.putString("nickname", object.optString("nickname"));
						qqInfo.putString("figureurl_qq_2", object.optString("figureurl_qq_2"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				loginListener.loginCallBack(qqInfo);
			}
		}).start();
	}

	/**
	 * Joins the body's lines with the line breaks dropped; connecting and reading each time out
	 * after 30 seconds, and any failure is thrown to the caller.
	 */
	public String loadUrl(String jsonUrl) throws Exception {

		StringBuilder result = new StringBuilder();

		URL url = new URL(jsonUrl);

		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		urlConn.setUseCaches(true);
		urlConn.setConnectTimeout(30000);
		urlConn.setReadTimeout(30000);

		BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		String line = "";
		while ((line = reader.readLine()) != null) {
			result.append(line);
		}

		return result.toString();
	}
}
