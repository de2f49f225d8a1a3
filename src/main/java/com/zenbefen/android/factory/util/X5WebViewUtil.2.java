package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.util.bluetooth.BleDevice;
import com.zenbefen.android.factory.util.bluetooth.BluetoothBridge;
import com.zenbefen.android.factory.util.bluetooth.IBluetooth;
import com.zenbefen.android.factory.util.bluetooth.OnGetBluetoothDevices;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.tencent.smtt.sdk.WebSettings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebViewUtil implements WebViewLifecycle{
	public Activity mActivity;
	public Context mContext;
	private HogeActionBar mActionBar;
	private X5WebFixedVideoUtil mX5WebVideoUtil;

	public X5BridgeWebView mX5BridgeWebView;

	private FrameLayout video_layout;// 视频布局
	public String mSign;
	public String containerSign;

	private IBluetooth mBluetoothUtils;
	/**
	 * 注册h5调用android的方法
	 */
	public void registerHandler() {
		// 初始化事件 不处理任何url
		mX5BridgeWebView.setDefaultHandler(new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
			}
		});

		// getUserInfo
		mX5BridgeWebView.registerHandler("getUserInfo", new X5WebViewUtil.UserInfoHandler());
		// getSystemInfo
		mX5BridgeWebView.registerHandler("getSystemInfo", new X5WebViewUtil.SystemInfoHandler());
		// goToLink
		mX5BridgeWebView.registerHandler("linkTo", new X5WebViewUtil.GoToLinkHandler());
		// goLogin
		mX5BridgeWebView.registerHandler("goLogin", new X5WebViewUtil.GoLoginHandler());
		// goBind
		mX5BridgeWebView.registerHandler("goBind", new X5WebViewUtil.GoBindHandler());


		// MakeTelephone
		mX5BridgeWebView.registerHandler("makeCall", new X5WebViewUtil.MakeTelephoneHandler());
		// getLocation
		mX5BridgeWebView.registerHandler("getLocation", new X5WebViewUtil.GetLocationHandler());
		// SendMailHandler
		mX5BridgeWebView.registerHandler("sendMail", new X5WebViewUtil.SendMailHandler());
		// SendSMSHandler
		mX5BridgeWebView.registerHandler("sendSMS", new X5WebViewUtil.SendSMSHandler());
		// GoUCenterHandler
		mX5BridgeWebView.registerHandler("goUcenter", new X5WebViewUtil.GoUCenterHandler());
		// GoBackHandler
		mX5BridgeWebView.registerHandler("goBack", new X5WebViewUtil.GoBackHandler());
		// GoRootHandler
		mX5BridgeWebView.registerHandler("goRoot", new X5WebViewUtil.GoRootHandler());
		// AppALiPayHandler
		mX5BridgeWebView.registerHandler("appALiPay", new X5WebViewUtil.AppALiPayHandler());
		// AppUnionHandler
		mX5BridgeWebView.registerHandler("appUnionPay", new X5WebViewUtil.AppUnionHandler());
		// AppTLUnifyHandler
		mX5BridgeWebView.registerHandler("appTLUnifyAllinpay", new X5WebViewUtil.AppTLUnifyHandler());
		// AppUniWalletHandler
		mX5BridgeWebView.registerHandler("goUniWallet", new X5WebViewUtil.AppUniWalletHandler());
		// AppCCBPayHandler
		mX5BridgeWebView.registerHandler("appCCBPay", new X5WebViewUtil.AppCCBPayHandler());
		// GoMapHandler
		mX5BridgeWebView.registerHandler("goMap", new X5WebViewUtil.GoMapHandler());
		// GoShareHandler
		mX5BridgeWebView.registerHandler("shareTo", new X5WebViewUtil.GoShareHandler());
		// OpenAppHandler
		mX5BridgeWebView.registerHandler("openApp", new X5WebViewUtil.OpenAppHandler());
		// HideTopViewAction
		mX5BridgeWebView.registerHandler("hideTopView", new X5WebViewUtil.HideTopViewAction());
		// ShowShareBtnAction
		mX5BridgeWebView.registerHandler("showShareBtn", new X5WebViewUtil.ShowShareBtnAction());
		// ClickImageAction
		mX5BridgeWebView.registerHandler("clickImage", new X5WebViewUtil.ClickImageAction());
		// SaveImageAction
		mX5BridgeWebView.registerHandler("saveImage", new X5WebViewUtil.SaveImageAction());

		// 全屏视频播放
		mX5BridgeWebView.registerHandler("fullScreenPlay", new X5WebViewUtil.FullScreenPlayHandler());
		// 通用支付
		mX5BridgeWebView.registerHandler("appCommonPay", new X5WebViewUtil.AppBCPayHandler());
		// 清除历史纪录
		mX5BridgeWebView.registerHandler("clearHistory", new X5WebViewUtil.ClearHistoryHandler());

		// getRequestHeader
		mX5BridgeWebView.registerHandler("getRequestHeader", new X5WebViewUtil.GetRequestHeaderHandler());
		// 硬件加速
		mX5BridgeWebView.registerHandler("openHardwareSpeed", new X5WebViewUtil.OpenHardwareSpeedHandler());
		// 语音录制 StartAudioRecordHandler
		mX5BridgeWebView.registerHandler("startRecord", new X5WebViewUtil.StartAudioRecordHandler());
		// 语音停止 StopAudioRecordHandler
		mX5BridgeWebView.registerHandler("stopRecord", new X5WebViewUtil.StopAudioRecordHandler());
		// 播放语音 PlayAudioRecordHandler
		mX5BridgeWebView.registerHandler("playVoice", new X5WebViewUtil.PlayAudioRecordHandler());
		// 暂停播放语音 PauseAudioRecordHandler
		mX5BridgeWebView.registerHandler("pauseVoice", new X5WebViewUtil.PauseAudioRecordHandler());
		// 暂停播放语音 PauseAudioRecordHandler
		mX5BridgeWebView.registerHandler("pauseVoice", new X5WebViewUtil.PauseAudioRecordHandler());
		// chooseImage
		mX5BridgeWebView.registerHandler("chooseImage", new X5WebViewUtil.ChooseImageHandler());
		// previewImage
		mX5BridgeWebView.registerHandler("previewImage", new X5WebViewUtil.PreviewImageHandler());

		// voiceTimeObserver
		mX5BridgeWebView.registerHandler("voiceTimeObserver", new X5WebViewUtil.VoiceTimeObserver());
		// 扫码
		mX5BridgeWebView.registerHandler("scanQRCode", new X5WebViewUtil.ScanQrObserver());
		// 微信绑定
		mX5BridgeWebView.registerHandler("bindingWeChat", new X5WebViewUtil.BindingWeChatObserver());

		// 前往认证
		mX5BridgeWebView.registerHandler("goToAuthentication", new X5WebViewUtil.GoToAuthenticationHandler());
		// 活体检测
		mX5BridgeWebView.registerHandler("goToLivingStyle", new X5WebViewUtil.GoToLivingStyle());

		// 进入相机
		mX5BridgeWebView.registerHandler("goToCamera", new X5WebViewUtil.GoToCameraHandler());
		mX5BridgeWebView.registerHandler("optionalAreaForPhotos", new X5WebViewUtil.OptionalAreaForPhotos());
		// 交互pop是否可用
		mX5BridgeWebView.registerHandler("interactivePopDisabled", new X5WebViewUtil.InteractivePopDisabledHandler());
		// 直接退出
		mX5BridgeWebView.registerHandler("goAbort", new X5WebViewUtil.GoAbortHandler());

		// 退出登录
		mX5BridgeWebView.registerHandler("logout", new X5WebViewUtil.LogoutHandler());
		// viewpager 信息
		mX5BridgeWebView.registerHandler("getViewPagerInfo", new X5WebViewUtil.GetViewPagerInfoHandler());
		// 分析
		mX5BridgeWebView.registerHandler("sendAnalysisData", new X5WebViewUtil.SendAnalysisDatHandler());
		mX5BridgeWebView.registerHandler("requestApi", new RequestApiHandler());
		// 跳转子应用
		mX5BridgeWebView.registerHandler("linkToSubApp", new LinkToSubAppHandler());
		// 天气
		mX5BridgeWebView.registerHandler("getWeather", new GetWeatherHandler());


		// 初始化视频播放
		mX5WebVideoUtil = new X5WebFixedVideoUtil(mActivity, mX5BridgeWebView);
		mX5WebVideoUtil.setActionbar(mActionBar, mSign, containerSign, video_layout);
		// embedVideoPlayer
		mX5BridgeWebView.registerHandler("embedVideoPlayer", new X5WebViewUtil.EmbedVideoPlayerHandler());
		// destroyVideoPlayer
		mX5BridgeWebView.registerHandler("destroyVideoPlayer", new X5WebViewUtil.DestroyVideoPlayerHandler());

		mX5BridgeWebView.registerHandler("onShareSuccess", new OnShareSuccessObserver());
		mX5BridgeWebView.registerHandler("readH5NewsContent", new X5WebViewUtil.ReadH5NewsContentHandler());
		// launchWXMiniProgram
		mX5BridgeWebView.registerHandler("launchWXMiniProgram", new X5WebViewUtil.LaunchWXMiniProgram());
		// getLocationCity
		mX5BridgeWebView.registerHandler("getLocationCity", new X5WebViewUtil.getLocationCityHandler());
		// setLocationCity
		mX5BridgeWebView.registerHandler("setLocationCity", new X5WebViewUtil.setLocationCityHandler());
		// listenNews
		mX5BridgeWebView.registerHandler("listenNews", new X5WebViewUtil.listenNewsHandler());
		// uploadFile
		mX5BridgeWebView.registerHandler("uploadFile", new uploadFileHandler());
		//截屏
		mX5BridgeWebView.registerHandler("screenshots", new X5WebViewUtil.ScreenshotsHandler());
		// getWeiXinInfo
		mX5BridgeWebView.registerHandler("getWeiXinInfo", new X5WebViewUtil.getWeiXinInfoHandler());
		// getServicePage
		mX5BridgeWebView.registerHandler("getServicePage", new getServicePage());

		mX5BridgeWebView.registerHandler("stopUnload", new X5WebViewUtil.StopUnload());
		// vibrateFeedback
		mX5BridgeWebView.registerHandler("vibrateFeedback", new X5WebViewUtil.VibrateFeedback());
		// applicationState
		mX5BridgeWebView.registerHandler("applicationState", new X5WebViewUtil.ApplicationState());
		// videoRecording
		mX5BridgeWebView.registerHandler("videoRecording", new X5WebViewUtil.videoRecordingHandler());

		mX5BridgeWebView.registerHandler("realNameAction", new X5WebViewUtil.HanJsSdkRealNameAction());

		mX5BridgeWebView.registerHandler("goToRealPersionAuth", new X5WebViewUtil.GotoRealPersonAction());

		mX5BridgeWebView.registerHandler("createShortCut", new X5WebViewUtil.CreateShortCut());
		mX5BridgeWebView.registerHandler("getStepDayData", new X5WebViewUtil.GetStepDayData());
		mX5BridgeWebView.registerHandler("getHealthDayData", new X5WebViewUtil.GetHealthDayData());

		mX5BridgeWebView.registerHandler("goToJXMealCardLivingStyle", new X5WebViewUtil.getLiveTestResult());
		mX5BridgeWebView.registerHandler("goToJXMealCardSafetyKeyboard", new X5WebViewUtil.getCissKbdResult());

		mX5BridgeWebView.registerHandler("chooseVideo", new X5WebViewUtil.ChooseVideoHandler());
		// 添加收藏夹数据
		mX5BridgeWebView.registerHandler("addCollectionData", new X5WebViewUtil.AddCollectionData());
		// 读取收藏夹数据
		mX5BridgeWebView.registerHandler("readCollectionData", new X5WebViewUtil.ReadCollectionData());
		// 取消收藏夹数据
		mX5BridgeWebView.registerHandler("cancelCollectionData", new X5WebViewUtil.CancelCollectionData());
		mX5BridgeWebView.registerHandler("openSmartDialog", new X5WebViewUtil.OpenSmartDialog());

		mX5BridgeWebView.registerHandler("showKakuAnimations", new X5WebViewUtil.ShowKakuAnimations());
		mX5BridgeWebView.registerHandler("creditRulesUpdate", new X5WebViewUtil.CreditRulesUpdate());

		mX5BridgeWebView.registerHandler("canScreenshot", new X5WebViewUtil.CanScreenshot());
		// 统一支付
		mX5BridgeWebView.registerHandler("UnifyPay", new X5WebViewUtil.WuHuUnifyPay());
		// 监听小游戏事件
		mX5BridgeWebView.registerHandler("gameEvent", new X5WebViewUtil.GameEventObserver());

		// 获取蓝牙数据
		mX5BridgeWebView.registerHandler("getBluetoothDevices", new GetBluetoothDevicesData());

		// 开始蓝牙扫描
		mX5BridgeWebView.registerHandler("startBluetoothDevicesDiscovery", new StartBluetoothDevicesDiscovery());

		// 停止蓝牙扫描
		mX5BridgeWebView.registerHandler("stopBluetoothDevicesDiscovery", new StopBluetoothDevicesDiscovery());

		initBluetoothUtils();
	}

	private void initBluetoothUtils() {
		mBluetoothUtils = BluetoothBridge.getBluetooth();
		if (mBluetoothUtils != null) {
			mBluetoothUtils.bindActivity(mActivity);
		}
	}

	public void setCommonCallBack(IWebViewCommonCallBack commonCallBack) {
		this.commonCallBack = commonCallBack;
	}

	public void setPermissionCallBack(IWebViewPermission webViewPermission) {
		this.webViewPermission = webViewPermission;
	}

	private class GameEventObserver implements BridgeHandler {

		@Override
		public void handler(String data, final CallBackFunction function) {
		}
	}

	public class LogoutHandler implements BridgeHandler {

		@Override
		public void handler(String data, CallBackFunction function) {
			Util.loginOut(mContext);
			if (function != null)
				function.onCallBack("{}");
		}

	}

    public void setLayout(RelativeLayout layout) {
        this.mRelativeLayout = layout;
    }

	/**
	 * 通知js应用活跃状态变化
	 */
	public void applicationStateChange(String state) {
		if (applicationState != null) {
			applicationState.onCallBack("{\"status\":" + state + "}");
			LogUtil.e("robin " + state);
		}
	}

	public class InteractivePopDisabledHandler implements BridgeHandler {

		@Override
		public void handler(String data, CallBackFunction function) {
			if (TextUtils.isEmpty(data)) {
				return;
			}
			if (commonCallBack != null)
				commonCallBack.interactivePopDisabledCallBack(TextUtils.equals("0", data));
		}

	}

	public class OnShareSuccessObserver implements BridgeHandler {
		@Override
		public void handler(String data, final CallBackFunction function) {
			onShareSuccessObserverfunction = function;
		}
	}

	public class GoAbortHandler implements BridgeHandler {

		@Override
		public void handler(String data, CallBackFunction function) {
			if (mActivity instanceof WebActivity || mActivity instanceof ModuleActivity) {
				mActivity.finish();
			}
		}
	}

	public class GetViewPagerInfoHandler implements BridgeHandler {
		@Override
		public void handler(String data, CallBackFunction function) {
			if (TextUtils.isEmpty(data)) {
				return;
			}
			try {
				JSONObject object = new JSONObject(data);
				sliderX = object.optInt("width") + object.optInt("offsetX");
				sliderY = object.optInt("height") + object.optInt("offsetY");
				startSliderX = object.optInt("offsetX");
				startSliderY = object.optInt("offsetY");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public class SendAnalysisDatHandler implements BridgeHandler {
		@Override
		public void handler(String data, CallBackFunction function) {
			if (TextUtils.isEmpty(data)) {
				return;
			}
			CloudStatisticsUtil.sendEvent(mContext, data);
			JSONObject object = null;
			try {
				object = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (object == null) {
				return;
			}
			if (ConvertUtils.toBoolean(object.optString("realDataType"))) {
				HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getWebParamsForH5(mContext,
						ConfigureUtils.toHashMap(data)), "InterfacesStatistics");
			}
		}
	}

	public void setFragment(BaseSimpleFragment mFragment) {
		this.mFragment = mFragment;
	}

	private class GetBluetoothDevicesData implements BridgeHandler {

		@Override
		public void handler(String data, final CallBackFunction function) {
			if (mBluetoothUtils != null) {
				mBluetoothUtils.getBluetoothDevices(new OnGetBluetoothDevices() {
					@Override
					public void onGetBluetoothDevices(List<BleDevice> list) {
						if (function != null) {
							List<Map<String, Object>> temp = new ArrayList<>();
							for (BleDevice dev : list) {
								Map<String, Object> d = new HashMap<>();
								d.put("name", dev.getName());
								d.put("deviceId", dev.getDeviceId());
								d.put("RSSI", dev.getRssi());
								temp.add(d);
							}
							function.onCallBack(JsonUtil.list2json(temp));
						}
					}
				});
			}
		}
	}

	private class StopBluetoothDevicesDiscovery implements BridgeHandler {

		@Override
		public void handler(String data, CallBackFunction function) {
			HashMap<String, String> stateMap = new HashMap<>();
			if (mBluetoothUtils != null) {
				mBluetoothUtils.stopSearch();
				stateMap.put("status", "1");
			} else {
				stateMap.put("status", "0");
			}
			function.onCallBack(JsonUtil.map2json(stateMap));
		}
	}

	private class StartBluetoothDevicesDiscovery implements BridgeHandler {

		@Override
		public void handler(String data, CallBackFunction function) {
			HashMap<String, String> stateMap = new HashMap<>();
			if (mBluetoothUtils != null) {
				mBluetoothUtils.startSearch();
				stateMap.put("status", "1");
			} else {
				stateMap.put("status", "0");
			}
			function.onCallBack(JsonUtil.map2json(stateMap));
		}
	}

	public void loadUrl(String weburl) {
		mX5BridgeWebView.loadUrl(getFilterUrlOfShare(weburl),
				weburl.contains("noheader=1") ? null : Util.getRequestHeader(mContext));
	}

	@Override
	public void onResume() {
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.resume();
		}
	}

	@Override
	public void onPause() {
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.pause();
		}
	}

	@Override
	public void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig) {
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.onConfigurationChangedAction(actionBar, newConfig);
		}
	}

	@Override
	public void onDestroy() {
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.destory();
		}
		if (recordUtil != null) {
			recordUtil.release();
		}
		if (recordWavUtil != null) {
			recordWavUtil.release();
		}
		if (mBluetoothUtils != null) {
			mBluetoothUtils.destroy();
		}
	}

	protected String getAppName() {
		String appname_en = Variable.APP_NAME_EN;
		if (TextUtils.isEmpty(appname_en)) {
			try {
				appname_en = mContext.getPackageName().substring(mContext.getPackageName().lastIndexOf(".") + 1, mContext.getPackageName().length());
			} catch (Exception e) {
				e.printStackTrace();
				appname_en = "appname_en";
			}
		}
		return appname_en;
	}

	public String getUserAgentString() {
		return mX5BridgeWebView.getSettings().getUserAgentString() + " " + getAppName() + " " + Util.getVersionName(mContext) + " (m2oapp 1.0.0)";
	}

	/**
	 * 显示 | 隐藏头部
	 */
	public void hideTopView(boolean isShow) {
		if (mActionBar != null) {
			mActionBar.setHide_actionBar(true);
			Util.setVisibility(mActionBar, isShow ? View.VISIBLE : View.GONE);
		}
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.showActionbar(isShow);
		}
	}

	/**
	 * 显示分享按钮
	 *
	 * @param share_title       分享的标题
	 * @param share_brief       分享的描述
	 * @param share_content_url 分享的url
	 * @param share_logo_url    分享的图片地址
	 */
	public void showShareBtn(String share_title, String share_brief, String share_content_url, String share_logo_url) {
		hideShare = false;
		this.share_title = TextUtils.isEmpty(share_title) ? this.share_title : share_title;
		this.share_content = TextUtils.isEmpty(share_brief) ? this.share_content : share_brief;
		this.share_content_url = TextUtils.isEmpty(share_content_url) ? this.share_content_url : share_content_url;
		this.share_imgurl = TextUtils.isEmpty(share_logo_url) ? this.share_imgurl : share_logo_url;
	}

	public TextView getLeftClearView(int textColor) {
		return getLeftClearView(textColor, Util.getString(R.string.web_close));
	}

	public TextView getLeftClearView(int textColor, String pageTitle) {
		TextView textView = Util.getNewTextView(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textView.setText(pageTitle);
		textView.setTextSize(15);
		textView.setLayoutParams(lp);
		textView.setTextColor(textColor);
		return textView;
	}

	public TextView getLeftBackView(int textColor) {
		TextView textView = Util.getNewTextView(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textView.setText(ResourceUtils.getString(R.string.web_close));
		textView.setTextSize(15);
		textView.setLayoutParams(lp);
		textView.setTextColor(textColor);
		return textView;
	}

	public ImageView getNavBarImageView(int resId, boolean needPadding) {
		ImageView closeView = new ImageView(mContext);
		ThemeUtil.setImageResource(closeView, resId);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
		closeView.setLayoutParams(lp);
		int padding = needPadding ? Util.dip2px(9) : 0;
		closeView.setPadding(padding, padding, padding, padding);
		return closeView;
	}

	public void setWebViewFont(Intent data) {
		Bundle bundleExtra = data.getBundleExtra("extra");
		int textsize = bundleExtra.getInt("textsize");
		switch (textsize) {
			case 1:
				mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 3:
				mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				break;
			default:
				mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				break;
		}
	}

	public void setProgressBar(ProgressBar mProgressBar) {
		if (mProgressBar == null) {
			return;
		}
		this.mProgressBar = mProgressBar;
		ClipDrawable clipDrawable = new ClipDrawable(
				new ColorDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff")),
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		mProgressBar.setProgressDrawable(clipDrawable);
	}


	/**
	 * webview 是否 清除后退历史纪录
	 */
	public boolean isClearHistory() {
		return mClearHistory;
	}

	public void setClearHistory(boolean isClearHistory) {
		this.mClearHistory = isClearHistory;
	}

}
