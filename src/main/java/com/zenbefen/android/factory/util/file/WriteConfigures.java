/*
 * Downloads the configuration zip into Variable.CONFIG_PATH, unpacks it, loads it through
 * ConfigureUtils.initConfigData and then notifies the listener. When effectOnNextLaunch_config is
 * set, a one-second timer races the download: if no download has recorded an end time by then, it
 * sets isSkipInitConfigData and fires the listener early, and the later success only unpacks the
 * zip. The timing fields and the skip flag are static and shared across calls.
 */
package com.zenbefen.android.factory.util.file;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.io.File;

public class WriteConfigures {

	public static final int success = 1000;
	public static final int failure = 1001;
	public static final String CONFIGZIPNAME = "config.zip";
	/**
	 * Set only by the one-second timer; cleared at each download start, before the timer can run.
	 */
	public static boolean isSkipInitConfigData;
	public static long endDownloadTime, startDownloadTime;

	/**
	 * Ignores mContext and returns the fixed configuration path.
	 */
	public static String getConfigDir(Context mContext) {
		return Variable.CONFIG_PATH;
	}

	/**
	 * 下载配置文件
	 */
	public static void downloadConfigures(final Context mContext,
			final boolean isDebug,
			String configUrl,
			final boolean effectOnNextLaunch_config,
			final DownloadConfiguresListener mDownloadConfiguresListener) {
		File f = new File(Variable.CONFIG_PATH);
		if (!f.exists()) {
			f.mkdirs();
		}

		if (effectOnNextLaunch_config) {
			Util.getHandler(mContext).postDelayed(new Runnable() {

				@Override
				public void run() {
					// effectOnNextLaunch_config is always true inside this timer; the real gate is
					// endDownloadTime still being 0, meaning no success has been recorded.
					if (endDownloadTime == 0
							&& null != mDownloadConfiguresListener
							&& effectOnNextLaunch_config) {
						isSkipInitConfigData = true;
						LogUtil.e("TAG-CONFIG", "下载release正式包时间超过1秒 config延迟生效 立即执行 getAdDate()");
						mDownloadConfiguresListener.downloadsuccess();
					}
				}
			}, 1000);
		}
		startDownloadTime = System.currentTimeMillis();
		// Cleared after the timer is scheduled but before it can run, so only the timer sets it.
		isSkipInitConfigData = false;

		DataRequestUtil.getInstance(mContext).downLoad(configUrl,
				Variable.CONFIG_PATH, CONFIGZIPNAME,
				new HGLNet.FileResponseListener() {
					@Override
					public void successResponse(File result) {
						endDownloadTime = System.currentTimeMillis();

						LogUtil.i(
								"TAG-CONFIG",
								"下载" + (isDebug ? "debug" : "release") + "配置成功!");
						LogUtil.i("TAG-CONFIG", "保存在："
								+ result.getAbsolutePath());
						// An unzip failure is only logged, and initConfigData below still runs on
						// whatever config files exist.
						try {
							Util.upZipFile(result, Variable.CONFIG_PATH);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtil.i("TAG-CONFIG", "是否为debug ：" + isDebug + " ，"
									+ "下载配置包失败!" + e.getMessage());
						}

						// config 立即生效，或下载在1秒内完成、尚未跳过等待
						if (!effectOnNextLaunch_config || (!isSkipInitConfigData)) {
							try {
								ConfigureUtils.initConfigData();
								LogUtil.e(
										"TAG-CONFIG",
										"不走缓存，下载release正式包时间 "
												+ (endDownloadTime - startDownloadTime));
							} catch (Exception e) {
								e.printStackTrace();
							}

							if (null != mDownloadConfiguresListener) {
								mDownloadConfiguresListener.downloadsuccess();
							}
						}

						// The debug toast appears on every successful download, even when the
						// timer already fired the listener.
						if (isDebug) {
							CustomToast.showToast(
									BaseApplication.getInstance(),
									"debug"
											+ Util.getString(R.string.pattern)
											+ "，"
											+ Util.getString(R.string.configuration_has_download),
									0, 100);
						}
					}
				}, new HGLNet.ErrorResponseListener() {
					@Override
					public void errorResponse(String result) {
						LogUtil.i("TAG-CONFIG",
								"下载" + (isDebug ? "debug" : "release") + "配置失败"
										+ result);
						// 为false时不需考虑缓存
						if (!effectOnNextLaunch_config) {
							try {
								ConfigureUtils.initConfigData();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// With deferred config a failure does not call the listener here; the
							// timer fires it after one second if endDownloadTime is still 0.
							if (null != mDownloadConfiguresListener) {
								mDownloadConfiguresListener.downloadsuccess();
							}
						}

					}
				}, null);
	}

	/**
	 * 回调接口
	 *
	 */
	public interface DownloadConfiguresListener {
		void downloadsuccess();
	}

}
