/*
 * Shows one article or video in a bridged WebView built from an HTML template, and lays native
 * video and audio players over it at positions reported by the page script. onCreate reads extras
 * and remote configuration, lets the subclass build its views, sets up the JS bridge and requests
 * the detail; the presenter then calls showSuccessPage and loadWebData, which fill the template
 * and load it. Script callbacks in NewsDetailJsInterface place the players; scrolling pins, floats
 * or restores them, and rotation, back and destroy take them down again. Like, collect, comment,
 * share and dwell-time statistics share state through bean, id_2, currentSupportNum and the flags
 * on mNewsDetailSimpleUtil.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenbefen.android.factory.animation.transfer.ActivityTransferUtil;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AutoCommentBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.callbacks.IBaiduSpeechListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IEventTrackListener;
import com.zenbefen.android.factory.callbacks.IJSLikeActionListener;
import com.zenbefen.android.factory.callbacks.INewsDetailCallBack;
import com.zenbefen.android.factory.callbacks.INewsDetailJSCallback;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentTargetContent;
import com.zenbefen.android.factory.comment.bean.XYCreateCommentParam;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.listeners.VideoOrientationPortraitFullListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.player.OnCompletionListener;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.presenter.NewsDetailH5MarkUtil;
import com.zenbefen.android.factory.presenter.NewsDetailPresenter;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.simpleutil.NewsDetailApiUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBDReadUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailBridgeUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailDbUtil;
import com.zenbefen.android.factory.simpleutil.NewsDetailSimpleUtil;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AudioSharedPreference;
import com.zenbefen.android.factory.util.AutoOperationUtil;
import com.zenbefen.android.factory.util.BrightnessPopWindow;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MixBottomLayoutListener;
import com.zenbefen.android.factory.util.NewsDetailFloatPlayerHelper;
import com.zenbefen.android.factory.util.NewsRequestUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.X5FontPopWindow;
import com.zenbefen.android.factory.util.X5FontPopWindowStyle2;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.WebViewUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.INewsDetailView;
import com.zenbefen.android.factory.views.NewAudioViewLayout;
import com.zenbefen.android.factory.views.NewAudioViewStyle1Layout;
import com.zenbefen.android.factory.views.NewAudioViewStyle2Layout;
import com.zenbefen.android.factory.views.NewAudioViewStyle4Layout;
import com.zenbefen.android.factory.views.NewsDetailBottomBaseView;
import com.zenbefen.android.factory.views.ObservableX5WebView;
import com.zenbefen.android.factory.views.jswebview.HogeBridgeWebViewClient;
import com.zenbefen.android.factory.views.jswebview.SimpleBridgeWebView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventAttributeType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.tencent.mm.opensdk.utils.Log;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewsDetailSimpleBaseActivity extends BaseSimpleActivity implements INewsDetailView, ObservableX5WebView.OnScrollChangedListener, ObservableX5WebView.OnActionModeSelectListener {
	/**
	 * Asset folder for the template. loadWebData puts it in place of {appDIYSystem} and also
	 * passes it as the base URL to loadDataWithBaseURL, so relative links in the template resolve
	 * inside this packaged folder.
	 */
	protected String LOCAL_PATH = "file:///android_asset/newstemplate";
	/**
	 * Holds the template's HTML text, not an address. loadWebData rewrites its placeholders in
	 * place, so a second fill only works if the text is first read again from getTemplate.
	 */
	protected String htmlUrl;
	private String daftKeywordsSearch;
	/**
	 * JSON text of the detail object, set in showSuccessPage after praise_num, keywords and
	 * click_num have been adjusted. loadWebData wraps it as {"detail": ...} for the page.
	 */
	protected String responseData;
	protected boolean isShowFont = true;
	protected AdBaseBean adBaseBean;
	/**
	 * Filled only when the "newsIds" extra looks like a bracketed list; getNextNewsID walks it to
	 * find the entry after id_2.
	 */
	protected ArrayList<String> newsIdList;
	protected NewsDetailPresenter mNewsDetailPresenter;
	protected String statiticsPreAction;
	protected String id_2;
	protected String topicId;
	protected NewsDetailBean bean;
	/**
	 * When true, loadWebData reads the template again on every call, so the placeholders are
	 * present again for the next article.
	 */
	protected boolean openDetailReadNext = false;
	protected Map<String, String> detail_api_data;
	/**
	 * Matches template placeholders written as {##name##}, where name is word characters, slashes
	 * or dots. For "{##content##}", group 1 is "content", and loadWebData uses that group to pick
	 * the replacement.
	 */
	protected Pattern pattern = Pattern.compile("\\{##([\\w/.]+?)##\\}");
	/**
	 * Decimal text of the last count given to setCommentCount; it stays null until the first count
	 * arrives, yet it is already passed to the comment screens and reports.
	 */
	public String mCommentNum;
	protected boolean isNet = false;
	private String daftDigg;
	private String showZan;
	protected String platformType;
	private String sign_draft;
	protected String moduleSignForApi;
	private String hgOutlink;
	protected ItemBaseBean itemBaseBean;
	/**
	 * Status bar height plus the navigation bar height when that bar is showing, worked out in
	 * onCreate.
	 */
	private int navbarHeight = 0;
	private String moduleId;
	protected String mCurrentNewsId;
	protected NewsDetailBridgeUtil mBridgeUtil;
	protected NewsDetailBDReadUtil mNewsDetailDBReadUtil;
	protected boolean solveNewsErrorCode, isOnlyReadContent, isNewsDanmuOnPlayer;
	protected boolean readServiceShowFloatWindow;
	private float heightWidthRatio;
	/**
	 * Bound to the thread that builds the activity, which is the main thread, so the delayed audio
	 * and auto-operation tasks touch views on that thread.
	 */
	protected Handler handler = new Handler();
	protected boolean newsHasReport, showCopyLink, hasNewsScreenshot, openNightMode;
	protected int readNewsStyle, newsAudioStyle;
	protected boolean isCustomNavTitleBg;
	private boolean comment_request_id_type;
	protected int fontSize;
	private boolean is_support;
	private String pushId;
	/**
	 * Locally stored "already praised" flag. setLikeQuickComment reads it before refreshing it, so
	 * the quick comment is sent only on the like that changes it from false.
	 */
	protected boolean praiseStatus;
	protected boolean supportNeedLogin, supportContinuousZan, collectNeedLogin;
	protected boolean showTitle, newsDetailShowLogo;
	protected NewsDetailBottomBaseView detailBottomView;
	private BrightnessPopWindow BrightPop;

	/**
	 * Delay in milliseconds before showSeekbar runs in addAudioView: 3000 after the page opens
	 * audio, 300 when playback is restored after the page finishes loading.
	 */
	private long seekbar_show = 0;

	private String audio_url, audio_state, audio_title, audio_duration;
	private int audio_progess;

	protected SimpleBridgeWebView mWebView;
	public ImageView img;
	protected ImageView moreImg;
	protected AbsoluteLayout audioContainer;
	protected ImageView ivVideoBack;
	protected RelativeLayout videoLayout, videoContainer;

	protected boolean isCareStyle = false;
	private NewsDetailJsInterface jsInterface;
	/**
	 * While true, the one-second audio poll copies the stored audio state into audio_state;
	 * refreshAudio clears it once the audio service is no longer playing.
	 */
	private boolean isRefresh = true;
	/**
	 * Position text "x,y,width,height" used after the page finishes loading to put a playing or
	 * paused audio bar back; nothing is restored while it is empty.
	 */
	private String postion = null;
	private String mCurrentVideoUrl;
	protected boolean showReadMenu;
	protected AudioSharedPreference audioSharedPreference = null;
	protected String specialOperation;
	protected boolean ofVod, shareFollowIsComment, showNavTitleAlways;
	protected boolean isNightStyle;
	private boolean isShowFloatingBtn;
	/**
	 * Praise count shown in the bottom bar, kept as decimal text so it can be passed straight to
	 * setLikeNum.
	 */
	private String currentSupportNum = "0";
	protected boolean isInitViewSuccess = true;
	protected List<String> allShowImgList = new ArrayList<>();
	private NewsDetailFloatPlayerHelper floatingPlayViewHelper;
	/**
	 * Both in device pixels. totalWebHeight is the scaled content height and maxScrollY the
	 * deepest visible bottom edge; trackPageEnd divides them to get the share of the page that was
	 * read.
	 */
	protected double totalWebHeight, maxScrollY;
	/**
	 * Wall-clock milliseconds from the last onResume; the duration reports in onStop subtract it.
	 */
	private long mRecordPageStart;
	/**
	 * pageShownTime is set in seconds and pageEnterTime in milliseconds, both from the same moment
	 * in showSuccessPage; zero means no content has been shown yet.
	 */
	private long pageShownTime = 0L, pageEnterTime = 0L;
	/**
	 * Keyed by the image key the presenter reports on success; the image click handlers open the
	 * viewer only for keys marked true and otherwise ask for a reload.
	 */
	private Map<String, Boolean> isSuccessLoadImageMap;
	protected boolean gotContentRealHeight = false;
	/**
	 * Set by the share callback or a "share_jifen" event; the next onResume grants the share
	 * credit once and clears it.
	 */
	private boolean addPointsFromShare;
	private boolean newsRemoveClickNum;

	protected boolean openCancleLike;

	/**
	 * 页面参数
	 */
	protected NewsDetailSimpleUtil mNewsDetailSimpleUtil;

	protected String navCustomTitle;
	protected int customNavTitleColor = Color.WHITE;
	protected float customNavTitleSize = 19;
	protected float navigateMaginPercent;
	protected boolean vodPlayAutoNext;
	private View mContentView;
	protected boolean getNewComment = false;
	/**
	 * Turns a page permission request into a runtime permission request through the hosting
	 * BaseFragmentActivity and reports granted or denied back to the bridge. When mContext is not
	 * such an activity, the callback is never called.
	 */
	protected NewsDetailBridgeUtil.IWebViewPermission webViewPermission = new NewsDetailBridgeUtil.IWebViewPermission() {

		@Override
		public void requestWebPermission(int requestCode, String[] permissios, final NewsDetailBridgeUtil.IWebViewPermissionCallBack iWebViewPermissionCallBack) {
			if (mContext instanceof BaseFragmentActivity) {
				((BaseFragmentActivity) mContext).requestPermission(requestCode, permissios, new PermissionUtil.IPermissionCallBack() {
					@Override
					public void permissionsGranted() {
						iWebViewPermissionCallBack.callback(true);
					}

					@Override
					public void permissionsDenied() {
						iWebViewPermissionCallBack.callback(false);
					}

				});
			}
		}
	};

	/**
	 * Startup order matters: the extras are read before configuration, the subclass views exist
	 * before the bridge and bottom bar are used, and the detail request goes out last. initView
	 * has to set mWebView and detailBottomView, because the night style code and setCareStyleView
	 * use them straight away.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Variable.GRAY_DETAIL_PAGE) {
			Util.setViewGray(getWindow().getDecorView());
		}
		// The layout is inflated without a parent; setContentView then attaches it and uses
		// isBelowBar to decide whether it sits under the action bar.
		mContentView = mLayoutInflater.inflate(getResId(), null);
		setContentView(mContentView, isBelowBar());
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data,
				ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
		LogUtil.i("进入页面:" + System.currentTimeMillis());
		// getBundleData has to run first: the bridge below needs platformType, and the util setup
		// needs itemBaseBean, moduleId and is_support.
		getBundleData();
		initModuleData();
		initView();

		setCareStyleView();

		// A throwaway WebView stands in when the subclass made none, so
		// Variable.webviewDefaultAgent always gets the agent string of a plain WebView.
		WebView mWeb = mWebView == null ? new WebView(mContext) : mWebView;
		initWebviewUserAgent(mWeb);
		Variable.webviewDefaultAgent = new WebView(mContext).getSettings().getUserAgentString();

		// The bridge is built only after initView, because it captures mWebView; registerHandler
		// then sets up the handlers on it.
		mBridgeUtil = new NewsDetailBridgeUtil(NewsDetailSimpleBaseActivity.this, mWebView, sign, fdb, platformType);
		mBridgeUtil.setDetailApi(detail_api_data);
		mBridgeUtil.openCancelLike(openCancleLike);
		mBridgeUtil.registerHandler();
		mBridgeUtil.setWebViewPermission(webViewPermission);
		initReadNewsService();
		mBridgeUtil.setQuickCommentListener(new IJSLikeActionListener() {
			@Override
			public void onLikeAction() {
				setLikeQuickComment(true);
				NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_like", "");
			}
		});
		mBridgeUtil.setiShareCallBack(new NewsDetailSimpleUtil.IShareCallBack() {
			@Override
			public void next() {
				addPointsFromShare = true;
			}
		});

		// Registers for EventBean delivery to onEventMainThread; onDestroy unregisters.
		EventUtil.getInstance().register(this);
		mNewsDetailSimpleUtil = new NewsDetailSimpleUtil(mActivity, sign);
		// The template text is read once here; loadWebData reads it again only when
		// openDetailReadNext is set.
		htmlUrl = mNewsDetailSimpleUtil.getHtmlUrl(getTemplate());
		mNewsDetailSimpleUtil.setParams(hgOutlink, moduleId, statiticsPreAction, getEventTrackingPageTag());
		mNewsDetailSimpleUtil.setItemBaseBean(itemBaseBean);
		mNewsDetailSimpleUtil.setIsCareStyle(isCareStyle);
		mNewsDetailSimpleUtil.setIs_Support(is_support);
		// Passing a null callback reads the saved text size without pushing it to the page;
		// onPageFinished reads it again with the callback once the page exists.
		fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, null);
		navbarHeight = ScreenUtil.getStatusBarHeight(mActivity)+(ScreenUtil.isNavigationBarShow(mActivity)?ScreenUtil.getNavigationBarHeight(mContext):0);

		// 如果之前设置过夜间模式，则切换到夜间模式
		DBDetailBean bean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, "myStyleUrl");
		// A stored "myStyleUrl" record of "1" means night mode was chosen before, so the bars and
		// backgrounds are darkened before any content loads. onEventMainThread writes this record.
		if (bean != null && bean.getData().equals("1")) {
			isNightStyle = true;
			detailBottomView.changeStyle(true);
			actionBar.setBackgroundResource(R.drawable.night_bg_color);
			actionBar.setTitleColor(0xFF999999);
			mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
			mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
			((ViewGroup) mWebView.getParent()).setBackgroundColor(0xFF333333);
		}
		Log.i("devtag", "开始请求:" + System.currentTimeMillis());
		// getDetailData uses mNewsDetailPresenter, which this class assigns only in setView, so
		// setView has to have run during initView.
		getDetailData();

		floatingPlayViewHelper = new NewsDetailFloatPlayerHelper(this);
	}

	/**
	 * Sets up the speech-reading hooks on the bridge. The event-track listener is always
	 * installed; the speech service and its start, pause and resume handlers only when
	 * readNewsStyle is not 0.
	 */
	protected void initReadNewsService() {
		mBridgeUtil.setIEventTrackListener(new IEventTrackListener() {
			@Override
			public void onEventTrack() {
				HGLNewsReport.sendNewsReportWithDict(getReadNewsContentReportParams());
			}
		});
		// initModuleData leaves readNewsStyle at 0, so as the code stands everything after this
		// return is skipped and mNewsDetailDBReadUtil stays null.
		if (readNewsStyle == 0) return;
		mNewsDetailDBReadUtil = new NewsDetailBDReadUtil(mContext);
		mNewsDetailDBReadUtil.initReadNewsService(sign, readNewsStyle);
		mBridgeUtil.setSpeechListener(new IBaiduSpeechListener() {
			@Override
			public void start() {
				if (readServiceShowFloatWindow) {
					// In floating-window mode, a false result is remembered in isInitViewSuccess,
					// so the next resume sets up the reading content again instead of resuming.
					isInitViewSuccess = mNewsDetailDBReadUtil.setReadContentWithFloat(bean, id_2, getFragmentManager());
				} else {
					mNewsDetailDBReadUtil.setReadContentWithoutFloat(bean);
				}
			}

			@Override
			public void pause() {
				if (readServiceShowFloatWindow && isInitViewSuccess) {
					mNewsDetailDBReadUtil.pause();
				} else {
					mNewsDetailDBReadUtil.pause();
				}
			}

			@Override
			public void resume() {
				if (readServiceShowFloatWindow) {
					if (isInitViewSuccess) {
						mNewsDetailDBReadUtil.resume();
					} else {
						isInitViewSuccess = mNewsDetailDBReadUtil.setReadContentWithFloat(bean, id_2, getFragmentManager());
					}
				} else {
					mNewsDetailDBReadUtil.resume();
				}
			}
		});
	}

	/**
	 * Builds the report sent when article reading starts; it reads bean, so it must only run after
	 * showSuccessPage has stored one.
	 */
	private HashMap<String, Object> getReadNewsContentReportParams() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("data_module_sign", sign);
		params.put("module_id", bean.getModule_id());
		params.put("data_title", bean.getTitle());
		params.put("data_content_id", bean.getId());
		params.put("data_publish_time", bean.getPublishFormat());
		params.put("data_duration", bean.getDuration());
		params.put("event_page_tag", getEventTrackingPageTag());
		params.put("comment_num", mCommentNum);
		params.put("praise_num", bean.getPraiseCount());
		params.put("op_type", EventTrackNameUtil.EventTrackOpType.readNewsContent.name());
		return params;
	}

	/**
	 * Reads the launch parameters from the bundle if there is one, otherwise only id, topic and
	 * the draft sign from the intent. ofVod has to be set before this runs, because the end of
	 * this method overwrites moduleId from it.
	 */
	protected void getBundleData() {
		if (bundle != null) {
			id_2 = bundle.getString("id");
			moduleId = bundle.getString("module_id");
			// Falls back to "bundle_id" and then to "news" when "module_id" is missing or empty.
			if (TextUtils.isEmpty(moduleId))
				moduleId = bundle.getString("bundle_id", "news");
			topicId = bundle.getString("topic_id");
			platformType = bundle.getString("platformType");
			sign_draft = bundle.getString("sign_of_draft");
			// The draft sign is saved so a later launch without a bundle can read it back in the
			// intent branch.
			mSharedPreferenceService.put("sign_draft", sign_draft);
			moduleSignForApi = bundle.getString("moduleSignForApi");
			statiticsPreAction = bundle.getString("Statitics_Action_Name");
			itemBaseBean = (ItemBaseBean) bundle.getSerializable("itemBaseBean");
			String newsIds = bundle.getString("newsIds");
			pushId = bundle.getString("data_content_push_id", "");
			isCareStyle = ConvertUtils.toBoolean(bundle.getString("isCareStyle"));
			// Turns a list such as ["11","12"] into "11,12" by removing brackets and quotes, then
			// splits on commas, giving the entries 11 and 12. Spaces are kept, so a list written
			// as ["11", "12"] gives " 12" as its second entry.
			if(newsIds != null && newsIds.contains("[") && newsIds.contains("]")){
				newsIds = newsIds.replace("[", "")
						.replace("]", "")
						.replace("\"", "");
				newsIdList = new ArrayList<>(Arrays.asList(newsIds.split(",")));
			}
			String is_support_str = bundle.getString("is_support");
			// Only the exact text "1" counts as support; null, empty or any other value gives
			// false.
			if(is_support_str!=null && TextUtils.equals("1",is_support_str)){
				is_support = true;
			}else{
				is_support = false;
			}
		} else {
			Intent intent = getIntent();
			id_2 = intent.getStringExtra("id");
			topicId = intent.getStringExtra("topic_id");
			sign_draft = mSharedPreferenceService.get("sign_draft", "");
		}
		// Whatever module_id came in, the module ends as "vod" or "news" here, together with the
		// outlink key that matches it.
		if (ofVod) {
			hgOutlink = "vod/VideoDetail";
			moduleId = "vod";
		} else {
			hgOutlink = "news/NewsDetail";
			moduleId = "news";
		}
	}

	/**
	 * Loads the feature switches from remote configuration; most are "1" or "0" texts turned into
	 * booleans, with the default given as the last argument.
	 */
	protected void initModuleData() {
		// With no moduleSignForApi, detail_api_data stays null, and getDetailData and checkComment
		// fall back to the global API map.
		if (!TextUtils.isEmpty(moduleSignForApi)) {
			Map<String, String> moduleData = ConfigureUtils.getModuleData(moduleSignForApi);
			detail_api_data = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
		}
		daftKeywordsSearch = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftKeywordsSearch", "");
		showZan = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.draftPraise, "0");
		daftDigg = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/daftDigg", "0");
		readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
		// The configured value is overwritten, so readNewsStyle ends as 0 and the speech menu,
		// speech service and speech event handling all stay off.
		readNewsStyle = 0;
		shareFollowIsComment = TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.shareFollowIsComment, "0"));
		newsAudioStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsAudioStyle, "0"));
		solveNewsErrorCode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.SolveNewsErrorCode, "0"));
		isOnlyReadContent = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.isOnlyReadContent, "0"));
		readServiceShowFloatWindow = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsDetailHaveFloatWindow, "0"));
		isShowFloatingBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.isShowWidgetPlayBtn, "0"));
		newsRemoveClickNum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsRemoveClickNum, "0"));
		hasNewsScreenshot = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.hasNewsScreenshot, "0"));
		showCopyLink = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.showCopyLink, "0"));
		newsHasReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsHasReport, "0"));
		// Font options show unless "attrs/openTextFont" is set to something other than "1".
		isShowFont = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openTextFont", "1").equals("1") ? true : false;
		isNewsDanmuOnPlayer = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/is_news_danmu_on_player", "0"));
		// 0 embeds the player inside the page, 1 floats it below the action bar, 2 places it in
		// the subclass's top videoContainer.
		videoPlayerPosition = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/videoPlayerPosition", 0);
		// Height as a share of width, used for vertical videos in positions 1 and 2; the default
		// of 0.56 gives 604 px on a 1080 px wide screen.
		heightWidthRatio = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/heightWidthRatio", "0.56"));
		vodPlayAutoNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/vodPlayAutoNext", "0"));
		supportNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1"));
		openCancleLike = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/openCancelLike", "0"), false);
		supportContinuousZan = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/supportContinuousZan", "0"));
		collectNeedLogin = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/collectNeedLogin", "0"));
		comment_request_id_type = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_request_id_type", "0"));

		showTitle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				NewsDetailModuleData.columnShouldShowTitle, "1"));
		showNavTitleAlways = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				NewsDetailModuleData.showNavTitleAlways, "0"));
		navCustomTitle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.navCustomTitle, "");
		openDetailReadNext = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.openDetailReadNext, "0"));
		newsDetailShowLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsDetailShowLogo, "0"), false);
		navigateMaginPercent = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/navigate_magin_percent", 4);
		showReadMenu = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.newsDetailShowReadMenu, "0"), false);

		openNightMode = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.openNightMode, "1"));
		isCustomNavTitleBg = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.isCustomNavTitleBg, "0"));
		// The custom title colour and size are read only when the switch is on; otherwise the
		// white 19 defaults set on the fields stay.
		if (isCustomNavTitleBg) {
			customNavTitleColor = ModuleData.getNavBarTitleColor(ConfigureUtils.config_map);
			customNavTitleSize = ModuleData.getNavBarTitleSize();
		}
	}

	/**
	 * Keeps the dark bar when night style is on and uses the base colouring otherwise;
	 * setChangeNightMode calls this after every switch.
	 */
	@Override
	protected void initActionBarColor() {
		if (isNightStyle) {
			actionBar.setBackgroundResource(R.drawable.night_bg_color);
			actionBar.setTitleColor(0xFF999999);
		} else {
			super.initActionBarColor();
		}
	}

	/**
	 * The speech button is only offered for articles, not videos, and only when the read menu is
	 * enabled.
	 */
	protected void addRightMenu() {
		if (!ofVod && showReadMenu) {
			addSpeechMenu();
		}
		addShareMenu(false);
	}

	/**
	 * Adds the read-aloud button with menu id 13, which onMenuClick routes to
	 * mNewsDetailDBReadUtil; the early return keeps it away while that helper was never created.
	 */
	protected void addSpeechMenu() {
		if (readNewsStyle == 0) return;
		img = new ImageView(mContext);
		img.setPadding(0, SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10));
		mNewsDetailDBReadUtil.setReadFlag(img, id_2);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(40));
		img.setLayoutParams(layoutParams);
		actionBar.addMenu(13, img, false);
	}

	/**
	 * Adds the "more" button unless the share entry follows the comment setting; passing true
	 * forces it, as showSuccessPage does when the bottom bar is visible.
	 */
	protected void addShareMenu(boolean isForceShow) {
		if (isForceShow || !shareFollowIsComment) {
			addShareMenu(R.drawable.content_6_more_2x);
		}
	}

	/**
	 * The 45 dp square button with 10 dp padding on each side leaves a 25 dp icon area; id 3021 is
	 * matched in onMenuClick.
	 */
	protected void addShareMenu(int moreImageResId) {
		moreImg = new ImageView(mContext);
		ThemeUtil.setImageResource(moreImg, moreImageResId);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(45), SizeUtils.dp2px(45));
		int padding = SizeUtils.dp2px(10);
		moreImg.setPadding(padding, padding, padding, padding);
		moreImg.setLayoutParams(layoutParams);
		actionBar.addMenu(3021, moreImg, false);
	}

	/**
	 * Dispatches the ids used by addSpeechMenu and addShareMenu; every other id goes to the base
	 * class.
	 */
	@Override
	public void onMenuClick(int id, View v) {
		switch (id) {
			case 13:
				mNewsDetailDBReadUtil.setReadContent(img, bean, id_2, getFragmentManager());
				break;
			case 3021:
				onRightMenuAction();
				break;
			default:
				super.onMenuClick(id, v);
				break;
		}
	}

	/**
	 * Only changes the bottom bar, so detailBottomView must already exist, which initView
	 * provides.
	 */
	protected void setCareStyleView() {
		if (isCareStyle) {
			detailBottomView.setCareStyleView();
		}
	}

	/**
	 * Reports the "more" click and opens the share panel; it does nothing before the detail has
	 * loaded. A screenshot of the visible WebView is attached only when hasNewsScreenshot is on.
	 */
	protected void onRightMenuAction() {
		if (bean == null) return;
		HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击更多标识", "", "C01"));
		HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300027",
				mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.share)), "TianMuYun");
		if (hasNewsScreenshot) {
			mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle(), getBitmapForVisibleRegion(mWebView));
		} else {
			mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
		}
	}

	/**
	 * Captures what the view currently draws through its drawing cache. It returns null for a null
	 * view or when no cache could be built, and makes the bitmap before caching is turned off
	 * again.
	 */
	public static Bitmap getBitmapForVisibleRegion(WebView view) {
		Bitmap bitmap = null;
		if (view != null) {
			view.setDrawingCacheEnabled(true);
			if (view.getDrawingCache() != null) {
				Bitmap cache = view.getDrawingCache();
				bitmap = Bitmap.createBitmap(cache);
			}
			view.setDrawingCacheEnabled(false);
		}
		return bitmap;
	}

	/**
	 * 配置WebView
	 */
	protected void setView() {
		// Wires the WebView: settings, script interface, scroll listeners, presenter, page client,
		// bottom bar callbacks and long press. It must run before getDetailData, because the
		// presenter is created here.
		jsInterface = new NewsDetailJsInterface();
		// A zero colour plus zero background alpha makes the WebView see-through, so the parent's
		// day or night colour set in setChangeNightMode shows behind the page.
		mWebView.setBackgroundColor(0);
		mWebView.getBackground().setAlpha(0);
		adapterDownloadListener();
		// 设置支持javascript
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 禁止保存密码
		settings.setSavePassword(false);
		// Local file access stays on so the asset template and its files load, while file pages
		// are kept from reading other file or cross-origin addresses.
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		// The page script reaches NewsDetailJsInterface under the global name "news"; only its
		// methods marked @JavascriptInterface can be called from script.
		mWebView.addJavascriptInterface(jsInterface, "news");
		// Errors as well as exceptions are caught, so a failure while attaching the scroll or
		// selection listeners does not stop the rest of the setup.
		try {
			if (mWebView instanceof ObservableX5WebView) {
				((ObservableX5WebView) mWebView).setOnScrollChangedListener(this);
				((ObservableX5WebView) mWebView).setOnActionModeSelectListener(this);
			}
		} catch (Exception | Error ignore) {
		}
		// Created here rather than in onCreate; getDetailData, image loading and comment counts
		// all go through it.
		mNewsDetailPresenter = new NewsDetailPresenter(NewsDetailSimpleBaseActivity.this, this);
		isSuccessLoadImageMap = new HashMap<>();

		/**
		 * 初始化WebViewClient
		 */
		mWebView.setBridgeWebViewClient(new HogeBridgeWebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url,
													boolean b) {
				return !String.valueOf(url).startsWith("http://") && !String.valueOf(url).startsWith("https://");
			}

			// 开始加载页面
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Calls onPageStart, which reveals the WebView as soon as loading starts;
				// subclasses may change this.
				super.onPageStarted(view, url, favicon);
				onPageStart();
			}

			// 完成加载页面
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs once the template or update has loaded: starts image loading, applies the
				// font size, reports the enter statistics and restores night style and audio.
				// Before this, bean must have been set by showSuccessPage, because pushId is
				// stored on it here.
				Log.i("devtag", "页面渲染完成:" + System.currentTimeMillis());
				mNewsDetailPresenter.startLoadImg();
				fontSize = mNewsDetailSimpleUtil.getTextSize(mSharedPreferenceService, newsDetailCallBack);
				bean.setPushId(pushId);
				mNewsDetailSimpleUtil.onStatisticsEnterAction(bean, String.valueOf(StatsEventType.click));

				if (isNightStyle) {
					mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightStyle);
					mNewsDetailSimpleUtil.setNightMode(isNightStyle);
				}

				// The page script hides or shows its share entry from the article's comment flag.
				if (shareFollowIsComment) {
					mWebView.loadUrl("javascript:setShareVisibility(" + bean.getIsComment() + ")");
				}
				reportGeneralEnter();
				onPageFinish();
				// After 500 ms, puts the audio bar back using the stored state: "playing" or
				// "play" also restores the progress, while "pause" only redraws the bar.
				if (mAudioViewLayout != null) {
					handler.postDelayed(new Runnable() {

						public void run() {
							if(!TextUtils.isEmpty(postion)){
								seekbar_show = 300;
								audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
								if(TextUtils.equals(audio_state,"playing") || TextUtils.equals(audio_state,"play")){
									audio_progess = audioSharedPreference.getInt(NewAudioViewLayout.AUDIO_PROGRESS, 0);
									addAudioView(postion);
									mAudioViewLayout.setState("playing");
								}else if(TextUtils.equals(audio_state,"pause")){
									addAudioView(postion);
									mAudioViewLayout.setState("pause");
								}
							}
						}
					}, 500);
				}
				// Two seconds after the page loads, asks the page for header plus body height in
				// CSS pixels and multiplies by the WebView scale. For example 3000 at scale 2.5
				// gives 7500 px; from then on onScrollChanged stops overwriting totalWebHeight.
				Util.getHandler(mContext).postDelayed(new Runnable() {
					@Override
					public void run() {
						mWebView.evaluateJavascript("javaScript: function getContentHeight() {\n" +
								" return document.getElementsByClassName('header')[0].offsetHeight + document.getElementsByClassName('context')[0].offsetHeight " +
								"    };getContentHeight()", new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								totalWebHeight = ConvertUtils.toInt(value) * mWebView.getScale();
								gotContentRealHeight = true;
							}
						});
					}
				}, 2000);

			}
		});

		/**
		 * 底部栏
		 */
		detailBottomView.setModuleData(module_data);
		// Bottom bar actions: share, writing a comment, comment list, collect, like, back and
		// quick comment. Collect and like first send a logged-out user to login when the config
		// asks for it.
		detailBottomView.setCallBackListener(new MixBottomLayoutListener() {

			@Override
			public void onShareAction() {
				if (hasNewsScreenshot) {
					mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getBottomShareBundle(), getBitmapForVisibleRegion(mWebView));
				} else {
					mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getBottomShareBundle(),null);
				}
			}

			@Override
			public void onCommentAction() {
				// The last argument is true for writing a new comment and false for opening the
				// list; the helper methods below mark which of the two happened for the later
				// checks in onPause and onEventMainThread.
				mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, mCommentNum, true);
				onCommentClick();
			}

			@Override
			public void goCommentList() {
				mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, mCommentNum, false);
				onCommentListClick();
			}

			@Override
			public void onFaverAction() {
				if (collectNeedLogin && !MemberManager.isUserLogin()) {
					LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), null);
					return;
				}
				mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
			}

			@Override
			public void onSupportAction() {
				if (supportNeedLogin && !MemberManager.isUserLogin()) {
					LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), null);
					return;
				}
				onSupportActionHandle();
			}

			@Override
			public void onBackAction() {
				goBack();
			}

			@Override
			public void onLikeQuickCommentAction() {
				// This path checks for an empty user token instead of asking MemberManager, and
				// then takes the like branch of setLikeQuickComment.
				if (supportNeedLogin && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
					LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), null);
					return;
				}
				setLikeQuickComment(false);
			}

			@Override
			public void onDanmuAction(boolean isChecked) {
			}

			@Override
			public void onDownloadPicAction() {

			}
		});

		setListener();
	}

	/**
	 * Downloads started in the page are handed to the system as a view intent for that address;
	 * when no app can handle it or the address is bad, the error is ignored.
	 */
	private void adapterDownloadListener(){
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mActivity.startActivity(intent);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * A long press on an image tries to read a QR code from it. The handler always returns false,
	 * so the WebView's own long-press handling still runs.
	 */
	private void setListener() {
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = mWebView.getHitTestResult();
				switch (result.getType()) {
					case WebView.HitTestResult.IMAGE_TYPE:
						Bitmap bitmap = null;
						try {
							// Loads the pressed image through the content resolver using the
							// address in the hit result; if that fails or gives no bitmap, nothing
							// more happens.
							bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(result.getExtra()));
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (bitmap == null) {
							return false;
						}
						try {
							String decodeResult = decode(bitmap);
							if (decodeResult == null) {
								// 识别失败
								return false;
							} else {
								// On success, asks for confirmation and then opens the decoded
								// text through Go2Util.
								DialogUtil.showCustomDialog(mContext, true, "", getString(R.string.identification_qr_code), getString(R.string.confirm), new DialogUtil.OnDialogClickListener() {

									@Override
									public void onClick() {
										Go2Util.goTo(mContext, "", decodeResult, "", null);
									}
								}, getString(R.string.cancel), null);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Reads a QR code from a bitmap with ZXing. It returns the decoded text, or null when the
	 * reader class can't be found or when no code, a bad checksum or a bad format is found.
	 */
	private String decode(Bitmap bitmap) {
		Class zxingrgbluminancesource = ReflectUtil.getClass("com.google.zxing.RGBLuminanceSource");
		if (zxingrgbluminancesource == null) {
			return null;
		}
		// Copies every ARGB pixel row by row into one array of width times height entries; a 100
		// by 50 image gives 5000 ints.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,
				bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(
				bitmap.getWidth(), bitmap.getHeight(), pixels);
		BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(
				rgbLuminanceSource));
		try {
			// The hints read text as UTF-8, allow the slower, more thorough search, and limit the
			// search to QR codes.
			Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
			hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
			hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
			Result result = new QRCodeReader().decode(bBitmap, hints);
			return result.getText();
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Handles a like from the page (needAddZan true) or from the bottom bar (false). The bar path
	 * runs the normal praise toggle. The page path only syncs the shown count with the stored
	 * record, taking the larger value, for example shown 8 and stored 9 gives 9.
	 */
	protected void setLikeQuickComment(boolean needAddZan) {
		if (!needAddZan) {
			onSupportActionHandle();
		} else {
			DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
			if (dbPraiseBean != null) {
				int praiseBeanCount = ConvertUtils.toInt(dbPraiseBean.getPraiseNum());
				int currentShowCont = ConvertUtils.toInt(currentSupportNum);
				currentSupportNum = String.valueOf(Math.max(currentShowCont, praiseBeanCount));

			} else {
				currentSupportNum = String.valueOf(ConvertUtils.toInt(currentSupportNum) - 1);
			}
			onSupport(true, false, currentSupportNum);
			mWebView.loadUrl("javascript:newsZanStatus()");
		}
		String quickCommentContext = mNewsDetailSimpleUtil.getQuickCommentContext();
		// The quick comment goes out only when the article was not praised before this call, the
		// user has a token and a quick-comment text is set up.
		if (!praiseStatus && !Util.isEmpty(Variable.SETTING_USER_TOKEN) && !TextUtils.isEmpty(quickCommentContext)) {
			mNewsDetailSimpleUtil.goQuickComment(bean, id_2, quickCommentContext, platformType);
		}
		onLikeQuickCommentActn(quickCommentContext, praiseStatus);
		// Refreshed last, so the quick-comment check above still saw the state from before this
		// like.
		praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(),
				bean.getId(), bean.getModule_id());
	}

	/**
	 * Hook that runs after every like or quick-comment action with the text and the earlier praise
	 * state; it does nothing here.
	 */
	protected void onLikeQuickCommentActn(String quickContext, boolean isPraised) {

	}

	/**
	 * 点赞操作
	 */
	protected void onSupportActionHandle() {
		// Shows the credit tip by default; the automatic like in doAutoOperation calls the other
		// overload with false.
		onSupportActionHandle(true);
	}
	/**
	 * Toggles the like using the local praise record. If not praised, it praises and grants
	 * credit. If praised, it either cancels when openCancleLike is set, or adds another like when
	 * supportContinuousZan is set; with neither set it does nothing.
	 */
	protected void onSupportActionHandle(boolean showTips) {
		boolean isPraise = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
		int currentShow = 0;
		if (!isPraise) {
			currentSupportNum = mNewsDetailSimpleUtil.goPraise(bean);
			onSupport(true, false, currentSupportNum);
			CCMemberCreditUtil.creditOprationWithParam("praise", id_2, null,showTips);
			Bundle bundle = new Bundle();
			bundle.putString("id", !Util.isEmpty(bean.getXhzy_id()) ? bean.getXhzy_id() : bean.getContent_id());
			ThirdStatisticsUtil.onEventSHW(bundle, "praise");
			mWebView.loadUrl("javascript:newsZanStatus()");
		} else {
			/**
			 * 取消点赞
			 */
			if (openCancleLike) {
				// Cancelling lowers the shown count but never below zero: "5" becomes 4, and "0"
				// becomes -1, which is then clamped to 0.
				CommomLocalPraiseUtil.canclePraiseAction(fdb, bean.getId(), bean.getModule_id());
				currentShow = ConvertUtils.toInt(currentSupportNum) - 1;
				currentShow = currentShow<0?0:currentShow;
				bean.setPraiseCount(currentShow + "");
				currentSupportNum = String.valueOf(currentShow);
				onSupport(true, false, currentSupportNum);
				mWebView.loadUrl("javascript:newsZanStatus()");
			}
			/**
			 * 支持连续点赞
			 */
			if (!openCancleLike && supportContinuousZan) {
				// Only reached when cancelling is off; each tap praises again and shows the new
				// count from goPraise.
				currentSupportNum = mNewsDetailSimpleUtil.goPraise(bean);
				onSupport(true, false, currentSupportNum);
			}
		}
	}

	/**
	 * Sets goCommentList to 0 so that, after leaving for the comment editor, onPause skips the
	 * page-end report and the comment-success event skips its statistics.
	 */
	protected void onCommentClick() {
		if (bean != null) {
			mNewsDetailSimpleUtil.goCommentList = 0;
			HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击评论框", "", ""));
			HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300028",
					mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)), "TianMuYun");
		}
	}

	/**
	 * Sets goCommentList to 1 before the null check, so the list visit is marked even when no
	 * detail has loaded yet.
	 */
	protected void onCommentListClick() {
		mNewsDetailSimpleUtil.goCommentList = 1;
		if (bean == null) return;
		HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页", "点击评论标识", "", ""));
		CloudStatisticsShareBean bean1 = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
		HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "300013",
				bean1, String.valueOf(StatsEventType.comment)), "TianMuYun");
		reportGeneralCommentListEnter();
		reportCommentListEnter();
	}

	protected void onFavorAction(boolean isCollected) {
		if (isCollected) {
			reportGeneralCollect();
		}
	}

	/**
	 * The arguments are ignored; the bar always shows currentSupportNum and the praise state read
	 * again from the local database.
	 */
	protected void onSupport(Boolean clickMode, Boolean color, String num) {
		if (detailBottomView != null && detailBottomView.getLike() != null) {
			detailBottomView.setLikeNum(currentSupportNum,
					CommomLocalPraiseUtil.isPraise(Util.getFinalDb(),
							bean.getId(), bean.getModule_id()));
		}
	}

	/**
	 * 分享模块，子类可改写
	 */
	protected Bundle getShareBundle() {
		// Share panel options for the top "more" menu; subclasses may override it. Only the font
		// entry depends on configuration.
		Bundle bundle = new Bundle();
		bundle.putBoolean("showCopyLink", true);
		bundle.putBoolean("showCollection", true);
		bundle.putBoolean("showBrightness", true);
		bundle.putBoolean("showNightMode", true);
		bundle.putBoolean("showFont", isShowFont);
		bundle.putBoolean("showNewReport", true);
		bundle.putBoolean("showFuncMenu", true);
		return bundle;
	}

	/**
	 * No options for the bottom share button; goShareActivity gets null here.
	 */
	protected Bundle getBottomShareBundle() {
		return null;
	}

	/**
	 * True when the article has no special operation set.
	 */
	protected boolean isCommonOperate() {
		return TextUtils.isEmpty(specialOperation);
	}

	/**
	 * Lets the font, collect, like and night-mode popups and helpers change this activity; each
	 * method simply forwards to the matching member.
	 */
	protected INewsDetailCallBack newsDetailCallBack = new INewsDetailCallBack() {

		@Override
		public void setFontSize(int fontSize) {
			// 设置字体大小值
			NewsDetailSimpleBaseActivity.this.fontSize = fontSize;
			mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, fontSize);
		}

		@Override
		public void setFavor(boolean isFavor) {
			onFavorAction(isFavor);
		}

		@Override
		public void setSupport(boolean isSupport) {
			onSupportActionHandle();
		}

		@Override
		public void changeStyle(boolean isNightStyle, boolean isChangeWeb) {
			setChangeNightMode(isNightStyle, isChangeWeb);
		}
	};

	/**
	 * 改变夜间模式
	 *
	 * @param isNightStyle
	 * @param isNightMode  true：同时切换网页样式
	 */
	protected void setChangeNightMode(boolean isNightStyle, boolean isNightMode) {
		// Switching to the style already in use does nothing, so repeated events don't redraw
		// anything. The second argument also restyles the page content when true.
		if (NewsDetailSimpleBaseActivity.this.isNightStyle == isNightStyle) return;

		NewsDetailSimpleBaseActivity.this.isNightStyle = isNightStyle;

		// When the page itself is restyled here, a later page load does not need its body class
		// rewritten.
		if (isNightMode) {
			mNewsDetailSimpleUtil.setNightStyle(mWebView, isNightStyle);
		}
		mNewsDetailSimpleUtil.setNightMode(isNightStyle);

		detailBottomView.changeStyle(isNightStyle);
		initActionBarColor();
		// Night uses the dark drawable on the loading and failure views; day goes back to light
		// grey and a see-through WebView parent.
		if (isNightStyle) {
			mRequestLayout.setBackgroundResource(R.drawable.night_bg_color);
			mLoadingFailureLayout.setBackgroundResource(R.drawable.night_bg_color);
			((ViewGroup) mWebView.getParent()).setBackgroundColor(0xFF999999);
		} else {
			mRequestLayout.setBackgroundColor(0xFFF9F9F9);
			mLoadingFailureLayout.setBackgroundColor(0xFFF9F9F9);
			((ViewGroup) mWebView.getParent()).setBackgroundColor(Color.TRANSPARENT);
		}
	}

	/**
	 * Appends "&id=<id_2>" and, if present, "&topic_id=<topicId>" to the detail address. For id 42
	 * and topic 7 the suffix is "&id=42&topic_id=7".
	 */
	protected void getDetailData() {
		StringBuilder str = new StringBuilder();
		str.append("&id=").append(id_2);
		if(!TextUtils.isEmpty(topicId)){
			str.append("&topic_id=").append(topicId);
		}
		String url;
		// Module-specific APIs come first; otherwise the global "publish" address is used, with a
		// separate one for the "plus" platform.
		if (detail_api_data != null) {
			url = ConfigureUtils.getUrl(detail_api_data, "detail_url") + str.toString();
		} else {
			if ("plus".equals(platformType)){
				url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url_plus") + str.toString();
			}else {
				url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/detail_url") + str.toString();
			}
		}
		mNewsDetailPresenter.getDetailData(url);
	}

	/**
	 * Asks the presenter for the comment count, which arrives later in setCommentCount; it does
	 * nothing until the detail has loaded.
	 */
	protected void checkComment() {
		if (bean == null) return;
		String url = NewsDetailApiUtil.getCommentCountUrl(detail_api_data, platformType);
		mNewsDetailPresenter.getCommentCount(url, bean, id_2, comment_request_id_type);
	}

	/**
	 * Requests the first page of comments, offset 0, for the current article; it does nothing
	 * before the detail has loaded.
	 */
	protected void loadCommentList() {
		if (bean == null) return;
		String url = NewsDetailApiUtil.getCommentListUrl(id_2, bean, 0, platformType);
		mNewsDetailPresenter.getCommentListData(url, bean, id_2);
	}

	/**
	 * Each return to the page restarts the dwell timer, reports a page start unless coming back
	 * from sharing, refreshes the comment count and favourite state, and resumes players. The
	 * navigation flags are reset only at the end, after they have been checked.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mRecordPageStart = System.currentTimeMillis();
		// goShare is still set from the share screen, so coming back from sharing is not counted
		// as a new page visit.
		if (!mNewsDetailSimpleUtil.goShare) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("module_id", moduleId);
			params.put("event_page_tag", getEventTrackingPageTag());
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams(sign, "稿件详情页", params));
		}
		checkComment();
		if (getNewComment) {
			mWebView.loadUrl("javascript:getNewComment()");
		}
		// The favourite check prefers the list item's info id and falls back to the article id.
		String id = itemBaseBean != null && !TextUtils.isEmpty(itemBaseBean.getInfoId()) ?
				itemBaseBean.getInfoId() : id_2;
		mNewsDetailSimpleUtil.checkFavorite(id, fdb, newsDetailCallBack);

		if (mVideoViewLayout != null) {
			mVideoViewLayout.onResume();
		}

		if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null)
			mBridgeUtil.getWebViewLifeCycle().onResume();

		// Grants the share credit at most once for each share that set the flag.
		if (addPointsFromShare) {
			CCMemberCreditUtil.creditOprationWithParam("share", id_2, null);
			addPointsFromShare = false;
		}
		// Clears the goCommentList, goShare and goImageViewer flags so the next onPause handles an
		// ordinary leave.
		mNewsDetailSimpleUtil.goCommentList = -1;
		mNewsDetailSimpleUtil.goShare = false;
		mNewsDetailSimpleUtil.goImageViewer = false;
	}

	/**
	 * Page-enter report under the "general" module; it is sent after the page finishes loading and
	 * does nothing before bean is set.
	 */
	private void reportGeneralEnter() {
		if (bean == null) return;
		HashMap<String, Object> params = new HashMap<>();
		params.put("module_id", moduleId);
		params.put("data_content_id", bean.getId());
		params.put("data_title", bean.getTitle());
		params.put("is_support", is_support);
		params.put("list_pic", bean.getIndexpic());
		HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEnterParams("general", getEventTrackingPageTag(), params));
	}

	/**
	 * Comment-list enter report; it builds a fresh statistics bean and changes only its module
	 * sign to "general".
	 */
	private void reportGeneralCommentListEnter() {
		if (bean == null) return;
		CloudStatisticsShareBean shareBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
		shareBean.setModuleSign("general");
		HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, shareBean, EventTrackNameUtil.EventTrackOpType.comment_enter.name(), getEventTrackingPageTag()));
	}

	/**
	 * Comment-list enter report with this page's own module sign and the last comment count.
	 */
	private void reportCommentListEnter() {
		if (bean == null) return;
		HashMap<String, Object> params = new HashMap<>();
		params.put("module_id", moduleId);
		params.put("event_page_tag", getEventTrackingPageTag());
		params.put("data_content_id", bean.getId());
		params.put("data_title", bean.getTitle());
		params.put("data_module_sign", sign);
		params.put("data_publish_time", bean.getPublishFormat());
		params.put("comment_num", mCommentNum);
		params.put("op_type", EventTrackNameUtil.EventTrackOpType.comment_list_enter.name());
		HGLNewsReport.sendNewsReportWithDict(params);
	}

	/**
	 * Collect report; onFavorAction sends it only when the item has just become collected.
	 */
	private void reportGeneralCollect() {
		if (bean == null) return;
		HashMap<String, Object> params = new HashMap<>();
		params.put("module_id", moduleId);
		params.put("event_page_tag", getEventTrackingPageTag());
		params.put("data_content_id", bean.getId());
		params.put("data_title", bean.getTitle());
		params.put("data_module_sign", "general");
		params.put("op_type", EventTrackNameUtil.EventTrackOpType.collect.name());
		HGLNewsReport.sendNewsReportWithDict(params);
	}

	/**
	 * Dwell time in whole seconds since the last onResume, sent under "general". For example,
	 * resumed 90500 ms ago gives "90".
	 */
	private void reportGeneralPageDuration() {
		if (bean == null) return;
		HashMap<String, Object> params = new HashMap<>();
		params.put("module_id", moduleId);
		params.put("event_page_tag", getEventTrackingPageTag());
		params.put("content_type", StatsContentType.content.getValue());
		params.put("data_content_id", bean.getId());
		params.put("data_title", bean.getTitle());
		params.put("data_module_sign", "general");
		params.put("op_type", EventTrackNameUtil.EventTrackOpType.pageViewDuration.name());
		params.put("data_duration", String.valueOf((System.currentTimeMillis() - mRecordPageStart) / 1000));
		HGLNewsReport.sendNewsReportWithDict(params);
	}

	/**
	 * Same dwell time as the general report, with this page's sign plus publish time and column
	 * details.
	 */
	private void reportPageDuration() {
		if (bean == null) return;
		HashMap<String, Object> params = new HashMap<>();
		params.put("module_id", moduleId);
		params.put("event_page_tag", getEventTrackingPageTag());
		params.put("content_type", StatsContentType.content.getValue());
		params.put("data_content_id", bean.getId());
		params.put("data_title", bean.getTitle());
		params.put("data_module_sign", sign);
		params.put("data_publish_time", bean.getPublishFormat());
		params.put("op_type", EventTrackNameUtil.EventTrackOpType.pageViewDuration.name());
		params.put("data_column_name", bean.getColumn_name());
		params.put("data_column_id", bean.getColumn_id());
		params.put("data_duration", String.valueOf((System.currentTimeMillis() - mRecordPageStart) / 1000));
		HGLNewsReport.sendNewsReportWithDict(params);
	}

	/**
	 * 加载json
	 * @param newsDetailObj
	 * @param bean
	 * @param isNet
	 */
	@Override
	public void showSuccessPage(JSONObject newsDetailObj, NewsDetailBean bean, boolean isNet) {
		// Called by the presenter with the parsed detail. It first changes the JSON that the
		// template will show, then stores bean and sets up menus, bridge parameters, click count,
		// likes and auto operations. Any error while changing the JSON is ignored, and the rest
		// still runs.
		try {
			this.isNet = isNet;
			// Keywords are shown only when "attrs/daftKeywordsSearch" is "1"; otherwise the page
			// gets an empty keywords field.
			if (!"1".equals(daftKeywordsSearch)) {
				newsDetailObj.put("keywords", "");// 赋值为空
			}
			// Shows the larger of the server and stored counts, so a like made on this device is
			// not lost to a slower server. Server 10 and stored 12 gives 12 in both the JSON and
			// the bean.
			int praiseCount = ConvertUtils.toInt(newsDetailObj.optString("praise_num"));
			DBPraiseBean dbPraiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
			if (dbPraiseBean != null) {
				praiseCount = Math.max(praiseCount, ConvertUtils.toInt(dbPraiseBean.getPraiseNum()));
			}
			newsDetailObj.put("praise_num", praiseCount);
			bean.setPraiseCount(String.valueOf(praiseCount));

			if (newsRemoveClickNum) {
				newsDetailObj.remove("click_num");
			}

			// Saved after all changes above, so the template gets the adjusted JSON.
			responseData = newsDetailObj.toString();
			JSONObject ad = newsDetailObj.optJSONObject("ad");
			if (ad != null) {
				adBaseBean = ADJsonUtil.getAdBean(ad);
			}
		} catch (Exception e) {

		}
		// Checked only after the JSON work, so a null bean would already have failed at bean.getId
		// inside the try.
		if (bean == null) return;

		/**
		 * 记录时间以计算停留时间
		 */
		pageShownTime = System.currentTimeMillis();
		pageEnterTime = pageShownTime;
		// Kept in seconds from here on; page_duration and the destroy report subtract it from the
		// current time in seconds.
		pageShownTime = pageShownTime / 1000;
		this.bean = bean;
		specialOperation = bean.getOperation();

		Util.preLoadImageUrl(mContext, bean.getPoster_img());// 缓存详情页轮播图

		/** 顶部栏 **/
		addRightMenu();
		checkComment();
		// With comments turned off and no bottom bar in this style, the like options sent to the
		// bridge below are forced off. Otherwise the bar is shown and the "more" button is forced
		// on.
		if (TextUtils.equals("0", bean.getIsComment()) && !showDetailBottomView()) {
			showZan = "0";
			daftDigg = "0";
			addShareMenu(false);
		} else {
			Util.setVisibility(detailBottomView, View.VISIBLE);
			addShareMenu(true);
		}

		// Runs after showZan and daftDigg may have been forced to "0", so the bridge sees the
		// final values.
		mBridgeUtil.setCommomParams(mNewsDetailSimpleUtil, bean, id_2, showZan, daftDigg, moduleSignForApi);
		// Reports the click and pushes the returned data to the page through setClickNum.
		NewsRequestUtil.onClickAction(bean, new ICommonRequestListenter() {
			@Override
			public void next(String data) {
				mWebView.loadUrl("javascript:setClickNum(" + data + ")");
			}
		});

		setActionTitle(bean);
		mNewsDetailSimpleUtil.recordEvent(!Util.isEmpty(bean.getXhzy_id()) ? bean.getXhzy_id() : bean.getContent_id(), true);
		mNewsDetailSimpleUtil.getQuickCommentList(bean);
		// Sets the shown like count and praise state before the auto operations, which rely on
		// them.
		setDefaultLikeCount();
		doAutoOperation();
		// Articles opened from a push are saved to the local detail database.
		if (!Util.isEmpty(pushId)) {
			NewsDetailDbUtil.save(fdb, bean);
		}
	}

	/**
	 * Runs automatic like, comment and share actions for an article once, each after its own delay
	 * from AutoOperationUtil. The status is saved before the tasks are posted, so a second load of
	 * the same article within those delays does not queue them again.
	 */
	private void doAutoOperation() {
		AutoOperationUtil instance = AutoOperationUtil.getInstance();
		if (bean != null && instance.shouldDoAutoAction(bean.getId())) {
			final String id = bean.getId();
			instance.saveAutoOperationStatus(id);
			final String title = bean.getTitle();
			if (instance.isAutoLike()) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onSupportActionHandle(false);
						onLikeQuickCommentActn(null, true);
						instance.reportAutoAction(mContext, id, title, "like");

					}
				}, instance.getLikeExecTime());
			}
			if (instance.isAutoComment()) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						autoComment(bean,
								new ViewModelProvider(NewsDetailSimpleBaseActivity.this)
										.get(XYCommentViewModel.class),
								NewsReportDataUtil.getContentDataParams(NewsDetailSimpleBaseActivity.this,
										mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), EventTrackNameUtil.EventTrackOpType.comment.name(),
										getEventTrackingPageTag()));
						instance.reportAutoAction(mContext, id, title, "comment");

					}
				}, instance.getCommentExecTime());
			}
			if (instance.isAutoShare()) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						instance.reportAutoShareEvent(NewsReportDataUtil.getContentShareParams(
								NewsDetailSimpleBaseActivity.this,
								mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), "WeiXin", getEventTrackingPageTag()));
						instance.reportAutoAction(mContext, id, title, "share");

					}
				}, instance.getShareExecTime());
			}
		}
	}

	/**
	 * Posts a random automatic comment through the XY comment view model and reports it with the
	 * comment text. It does nothing unless Variable.USE_XY_MEMBER is set.
	 */
	private void autoComment(NewsDetailBean bean, XYCommentViewModel xyCommentViewModel, HashMap<String, Object> params) {
		if (bean != null && Variable.USE_XY_MEMBER) {
			String xyModuleId = XYCommentUtil.getXYModuleId(bean.getModule_id());
			String obj_source = XYCommentUtil.getRequestSourceType(xyModuleId);
			String comment = AutoOperationUtil.getInstance().getRandomComment();
			XYCreateCommentParam xyCreateCommentParam = new XYCreateCommentParam(comment, "1", obj_source, bean.getId(), xyModuleId, new XYCommentTargetContent(bean.getId(), bean.getTitle()));
			if (!TextUtils.isEmpty(bean.getSite_id())) {
				xyCreateCommentParam.setSite_id(bean.getSite_id());
			}
			xyCommentViewModel.createComment(xyCreateCommentParam);
			params.put("data_comment_content", comment);
			HGLNewsReport.sendNewsReportWithDict(params);
		}
	}
	/**
	 * 设置默认赞
	 */
	protected void setDefaultLikeCount() {
		// Shows the larger of the article's and the stored like count, or "0" when neither is
		// present. For example article "7" and stored "9" gives "9". The finally block updates the
		// bar even when reading fails.
		if (bean == null) return;
		// 判断是否被点赞
		praiseStatus = CommomLocalPraiseUtil.isPraise(Util.getFinalDb(),
				bean.getId(), bean.getModule_id());
		try {
			String default_praise = bean.getPraiseCount();
			DBPraiseBean praiseBean = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), bean.getId(), bean.getModule_id());
			String local_praise = null;
			if (praiseBean != null && !TextUtils.isEmpty(praiseBean.getPraiseNum())) {
				local_praise = praiseBean.getPraiseNum();
			}
			if (!TextUtils.isEmpty(local_praise)) {
				default_praise = ConvertUtils.toString(Math.max(ConvertUtils.toInt(local_praise), ConvertUtils.toInt(default_praise)));
			}
			if (TextUtils.isEmpty(default_praise)) {
				currentSupportNum = "0";
			} else {
				currentSupportNum = String.valueOf(default_praise);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			onSupport(false, true, currentSupportNum);
		}
		// Tells the page script to refresh its like state to match.
		mWebView.loadUrl("javascript:newsZanStatus()");
	}

	/**
	 * 设置标题
	 *
	 * @param bean
	 */
	protected void setActionTitle(NewsDetailBean bean) {
		// Puts either a logo or the column name in the title area. The logo is 40 dp high and 40
		// dp times navigateMaginPercent wide, so the default of 4 gives 160 dp.
		if (newsDetailShowLogo) {
			ImageView imageView = new ImageView(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (Util.dip2px(40) * navigateMaginPercent), Util.dip2px(40));
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageView.setLayoutParams(params);
			int defaultRid = ThemeUtil.getImageRid("app_left_log");
			// Uses "app_left_log" when that image exists, since a rid of 0 means it is missing,
			// and falls back to "daohanglogo".
			ThemeUtil.setImageResource(imageView, defaultRid == 0 ? ThemeUtil.getImageRid("daohanglogo") : defaultRid);
			actionBar.setTitleView(imageView);
		} else {
			if (showTitle && !TextUtils.isEmpty(bean.getColumn_name())) {
				actionBar.setTitle(bean.getColumn_name());
			}

		}
	}

	@Override
	public void showFailurePage() {
		// Shows the failure layout in place of the WebView.
		showLoadingFailureContainer(false, mWebView);
	}

	@Override
	public void setCommentCount(int num) {
		// The count is always stored, but the bar is left unchanged when it is 0, so a zero count
		// never clears a number already shown.
		mCommentNum = String.valueOf(num);
		if (num == 0) return;
		detailBottomView.setCommentNum(num + "");
	}

	/**
	 * 加载Web数据
	 *
	 * @param content
	 */
	@Override
	public void loadWebData(final String content) {
		// Feeds the page. When isNet is set, the already loaded page is updated through script;
		// otherwise the template is filled and loaded as data. Any exception while filling is
		// ignored.
		if (openDetailReadNext) {
			htmlUrl = mNewsDetailSimpleUtil.getHtmlUrl(getTemplate());
		}
		try {
			// Here the detail JSON and the quoted content go to updateNewsdetail and
			// updateContent, then images, font size and top autoplay follow on the UI thread.
			if (isNet) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String json = "{\"detail\":" + responseData + "}";
						mWebView.loadUrl("javascript:updateNewsdetail(" + json + ")");
						mWebView.loadUrl("javascript:updateContent(" + JSONObject.quote(content) + ")");
						mNewsDetailPresenter.startLoadImg();
						mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, fontSize);
						autoPlayOnTop();
					}
				});
			} else {
				long current = System.currentTimeMillis();
				// After the asset path, {appFontSize} becomes screen width in dp divided by 750
				// times 100. A 1080 px screen at density 3 is 360 dp, giving "48.0".
				htmlUrl = htmlUrl.replace("{appDIYSystem}", LOCAL_PATH);

				// 按照宽为750进行丈量，替换webview里的字体基准
				htmlUrl = htmlUrl.replace("{appFontSize}", String.valueOf(Variable.WIDTH / Variable.DESITY / 750f * 100));
				// The text size index becomes a class name through getFontSize, for example 2
				// becomes "bigfont".
				htmlUrl = htmlUrl.replace("{##fontSize##}", getFontSize());
				// When enabled, the "content" field in responseData is replaced by the loaded
				// content. If responseData is an array, only its first element is kept.
				if(solveNewsErrorCode){
					try {
						JSONObject dataJson;
						if(responseData.startsWith("[")){
							dataJson = (new JSONArray(responseData)).getJSONObject(0);
						}else{
							dataJson = new JSONObject(responseData);
						}
						if(dataJson.has("content")){
							dataJson.put("content",content);
						}
						responseData = dataJson.toString();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Each placeholder found is replaced everywhere in the text at once; any name
				// other than newdetail or content is left as written.
				Matcher m = pattern.matcher(htmlUrl);
				while (m.find()) {
					if (TextUtils.equals("newdetail", m.group(1))) {
						htmlUrl = htmlUrl.replace("{##newdetail##}",
								"{\"detail\":" + responseData + "}");
					} else if (TextUtils.equals("content", m.group(1))) {
						htmlUrl = htmlUrl.replace("{##content##}", content);
					}
				}
				// Adds the night class to a plain "<body>" tag, so the page starts dark without
				// waiting for a later style switch.
				if (isNightStyle) {
					htmlUrl = htmlUrl.replace("<body>", "<body class=\"nightStyle\">");
					mNewsDetailSimpleUtil.setNightMode(isNightStyle);
				}
				htmlUrl = WebViewUtil.autoAdaptWithViewport(htmlUrl);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Empty history address; LOCAL_PATH as base lets the template's relative
						// asset links resolve.
						mWebView.loadDataWithBaseURL(LOCAL_PATH, htmlUrl, "text/html", "UTF-8", "");
						autoPlayOnTop();
					}
				});
				Log.i("devtag", "请求完:" + System.currentTimeMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 定义字体大小，数字越大越大
	 */
	public String getFontSize() {// 获取字体大小
		// Maps the stored index 0 to 3 to the class names the template uses; any other value gives
		// an empty text, which leaves the {##fontSize##} spot empty.
		switch (fontSize) {
			case 0:// 小号字
				return "smallfont";
			case 1:// 中号字
				return "midfont";
			case 2:// 大号字
				return "bigfont";
			case 3:// 超大字
				return "mostfont";

			default:
				return "";
		}
	}

	@Override
	public void showAllImg(List<String> imgArr) {
		// An empty or null list leaves the earlier images in place.
		if (!ListUtils.isEmpty(imgArr)) {
			allShowImgList.clear();
			allShowImgList.addAll(imgArr);
		}
	}

	/**
	 * 加载图片成功
	 */
	@Override
	public void loadimgSuccess(String imglist, String imgUrl) {
		// The first argument is the key that the image click handlers look up later; the address
		// is quoted as a script string for showPic.
		mWebView.loadUrl("javascript:showPic(" + JSONObject.quote(imgUrl) + ")");
		isSuccessLoadImageMap.put(imglist, true);
	}

	/**
	 * 加载图片失败
	 */
	@Override
	public void loadimgFailed(String imglist, String imgUrl) {
		// Only the page is told to offer a reload; the image stays unmarked, so a later click asks
		// for the image again.
		mWebView.loadUrl("javascript:showReloadPic(" + JSONObject.quote(imgUrl) + ")");
	}

	@Override
	public void onEventMainThread(EventBean event) {
		// Handles app events for this sign: collect from the share panel, font popups, font size,
		// night mode, brightness, new comment and like results, screenshots, speech end and share
		// credit. The first condition that matches wins.
		super.onEventMainThread(event);
		// The collect event is handled only when its object is this article's id.
		if (EventUtil.isEvent(event, sign, "share_action_collect") && TextUtils.equals(id_2, (CharSequence) event.object)) {
			mNewsDetailSimpleUtil.onStoreAction(fdb, bean, id_2, newsDetailCallBack);
		} else if (EventUtil.isEvent(event, sign, "share_action_change_font")) {
			new X5FontPopWindow(mContext, newsDetailCallBack).show(fontSize);
		} else if (EventUtil.isEvent(event, sign, "share_action_change_font_style2")) {
			new X5FontPopWindowStyle2(mContext, newsDetailCallBack).show(fontSize);
		}
		/** 调节字体大小 **/
		else if (EventUtil.isEvent(event, sign, "news_font_size")) {
			// Saves the new size to preferences and the database so the next page opens with it.
			int fontSize = (Integer) event.object;
			mSharedPreferenceService.put("myFontUrl", fontSize);
			Util.save(fdb, DBDetailBean.class, fontSize + "", "myFontUrl");
			mNewsDetailSimpleUtil.setAdjustFontSize(mWebView, fontSize);
		}
		/** 夜间模式切换 **/
		else if (EventUtil.isEvent(event, sign, "news_change_nightmode")) {
			// Saves the night choice in the database record read in onCreate and in preferences,
			// then restyles both the native views and the page.
			boolean isNight = (Boolean) event.object;
			Util.save(Util.getFinalDb(), DBDetailBean.class, isNight ? "1" : "0", "myStyleUrl");
			mSharedPreferenceService.put("myStyleUrl", isNight ? 1 : 0);
			setChangeNightMode(isNight, true);
		} else if (EventUtil.isEvent(event, sign, mContext.toString())) {
			BrightPop = new BrightnessPopWindow(mContext, newsDetailCallBack);
			BrightPop.show();
		} else if (EventUtil.isEvent(event, sign, "comment_action_comment")) {
			// The page reloads its comments on every comment event, even when the statistics below
			// are skipped.
			mWebView.loadUrl("javascript:getNewComment()");//h5有新评论
			if(!(event.object instanceof String)){
				return;
			}
			String result = (String)event.object;
			if(TextUtils.isEmpty(result)){
				return;
			}
			// Statistics are sent only for a published, waiting-for-review or reply result, and
			// not while goCommentList is 0.
			if ((!TextUtils.equals(result, "success")//发布评论
					&& !TextUtils.equals(result, "WAIT_FOR_VERIFYING_COMMENT")//已提交审核
					&& !TextUtils.equals(result, "reply_success"))//回复成功
					|| mNewsDetailSimpleUtil.goCommentList == 0) {
				return;
			}
			NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_comment", "");
			if (bean != null) {
				String moduleName = TextUtils.equals(bean.getModule_id(), "vod") ? "视频详情页" : "普通稿件详情页";
				boolean isReply =TextUtils.equals("reply_success",result);
				HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams(moduleName, isReply?"回复评论成功":"发布评论成功", isReply?"评论": TextUtils.equals(bean.getModule_id(), "vod") ? "视频" : "稿件", "C01"));
				HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0023",
						mNewsDetailSimpleUtil.getCloudStatiticsBean(bean), String.valueOf(StatsEventType.comment)), "TianMuYun", "WM");
			}
		}else if(EventUtil.isEvent(event, sign, "comment_action_parise")){
			// The next onResume asks the page for new comments.
			getNewComment = true;
		} else if (EventUtil.isEvent(event, "SCREEN_SHOT_EVENT", "SCREEN_SHOT_EVENT_NEWS") || EventUtil.isEvent(event, "SCREEN_SHOT_EVENT", "SCREEN_SHOT_EVENT_VOD")) {
			// Screenshot reports tag the attribute as an article or video screenshot depending on
			// the action text.
			CloudStatisticsShareBean shareBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
			if (TextUtils.equals(event.action, "SCREEN_SHOT_EVENT_NEWS")) {
				shareBean.setOperate_attribute(StatsEventAttributeType.article_screenshot.getValue());
			} else if (TextUtils.equals(event.action, "SCREEN_SHOT_EVENT_VOD")) {
				shareBean.setOperate_attribute(StatsEventAttributeType.video_screenshot.getValue());
			}
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, shareBean, StatsEventType.click.getValue(), sign));
		} else {
			// Events not matched above are passed to speech handling only while speech reading is
			// on.
			if (readNewsStyle != 0) {
				speechPlayFinish(event);
			}
			if(EventUtil.isEvent(event, "share_jifen", "share_jifen")){
				addPointsFromShare = true;
			}
		}
	}

	protected void speechPlayFinish(EventBean event) {
		mNewsDetailDBReadUtil.onEventMainThreadAction(event, img, id_2);
	}

	protected int videoPlayerPosition;// 视频播放位置，0-嵌入视频内容，1-顶部浮动播放，2-置顶播放
	protected VideoPlayerBase mVideoViewLayout;

	/**
	 * Creates the shared player once and attaches the play, vertical-full and completion
	 * listeners. If the factory returns null, mVideoViewLayout stays null.
	 */
	protected void initVideoView() {
		if (mVideoViewLayout != null) return;
		mVideoViewLayout = VideoPlayer.getVideoPlayerStandard(mContext);
		if (mVideoViewLayout == null) return;
		mVideoViewLayout.setOnVideoPlayListener(videoPlayListener);
		mVideoViewLayout.setVideoVerticalFullListener(verticalFullListener);
		mVideoViewLayout.setShowAdBack(false);
		mVideoViewLayout.setOnCompletionListener(completionListener);
		mVideoViewLayout.setBanSlide(true);
	}

	/**
	 * When a video ends, vertical fullscreen or landscape is left first and any floating window
	 * closed. The player is then released, and the next item is started when the module allows
	 * autoplay.
	 */
	protected OnCompletionListener completionListener = new OnCompletionListener() {
		@Override
		public void onComplement() {
			if (mVideoViewLayout.isVerticalFull()) {
				mVideoViewLayout.updateOrientationPortraitFull();
			} else if (mVideoViewLayout.isFull()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				portrait();
			} else if (floatShown()) {
				floatingPlayerClose();
			}

			releaseVideoPlayer();
			if (module_data != null && vodPlayAutoNext) {
				right2Left();
			}
		}
	};

	/**
	 * Player events: loading a new address rebuilds the play and ad data; fullscreen brings the
	 * floating player back first and then picks vertical or landscape; share and comment open the
	 * usual screens; back goes to onVideoBack.
	 */
	protected VideoPlayListener videoPlayListener = new VideoPlayListener() {
		@Override
		public void loadVideoUrl(String url) {
			PlayBean playBean = getPlayBean(url, "");
			mVideoViewLayout.setUploadData(false, url, "", "", "");
			mVideoViewLayout.initAdData(adBaseBean, playBean);
			// Vertical videos turn off auto-rotate, so turning the device does not force
			// landscape.
			if (playBean.isVertical()) {
				mVideoViewLayout.setAutoRoate(false);
			}
		}

		@Override
		public void fullScreen() {
			// The floating player is put back in its normal place before going fullscreen, so the
			// player is moved from its regular parent.
			if (floatShown()) {
				floatingPlayerRestore();
			}
			if (mVideoViewLayout.videoIsVertical()) {
				landscapeVertical();
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		@Override
		public void share() {
			mNewsDetailSimpleUtil.goShareActivity(sign, bean, id_2, false, getShareBundle());
		}

		@Override
		public void comment() {
			mNewsDetailSimpleUtil.goCommentActivity(sign, bean, id_2, moduleSignForApi, mCommentNum, true);
		}

		@Override
		public void back() {
			onVideoBack();
		}

		@Override
		public void finish() {

		}
	};

	/**
	 * Enters or leaves vertical fullscreen. Sliding gestures are allowed only while full, matching
	 * the landscape rule in onConfigurationChangedAction.
	 */
	protected VideoOrientationPortraitFullListener verticalFullListener = new VideoOrientationPortraitFullListener() {
		@Override
		public void verticalFull(boolean isFull) {
			if (mVideoViewLayout == null) return;
			if (isFull) {
				mVideoViewLayout.setBanSlide(false);
				landscapeVertical();
			} else {
				mVideoViewLayout.setBanSlide(true);
				portraitVertical();
			}
		}
	};


	// 当前播放控件的位置与尺寸
	private int x, y, ratioWidth, ratioHeight, verticalRealHeigh;

	/**
	 * Places the player for a page video. The position text is "x,y,width,height" from the page
	 * script, and y is shifted by the current scroll so it is a page position. Any floating window
	 * is closed first, since only one player is kept.
	 */
	public void addVideoView(String url, String postion, String material) {
		mCurrentVideoUrl = url;
		if (floatShown()) {
			floatingPlayerClose();
		}

		initVideoView();
		// The stored size and position change only when there are exactly four fields; otherwise
		// the values from the last placement are reused.
		String[] positionInfo = postion.split(",");
		if (positionInfo.length == 4) {
			x = NewsDetailH5MarkUtil.parseRealSize(positionInfo[0]);
			y = NewsDetailH5MarkUtil.parseRealSize(positionInfo[1].trim()) + mWebView.getScrollY();
			ratioWidth = NewsDetailH5MarkUtil.parseRealSize(positionInfo[2]);
			ratioHeight = NewsDetailH5MarkUtil.parseRealSize(positionInfo[3]);
		}
		PlayBean playBean = getPlayBean(url, material);
		// Positions 1 and 2 stretch the player to the full screen width while keeping the page's
		// ratio. A 300 by 169 slot on a 1080 px screen becomes 1080 by 608. A vertical video keeps
		// its true height in verticalRealHeigh and is shown at width times heightWidthRatio.
		if (videoPlayerPosition == 1 || videoPlayerPosition == 2) {
			if (playBean.isVertical()) {
				verticalRealHeigh = Variable.WIDTH * ratioHeight / ratioWidth;
				ratioHeight = (int) (Variable.WIDTH * heightWidthRatio);
			} else {
				ratioHeight = Variable.WIDTH * ratioHeight / ratioWidth;
			}
			ratioWidth = Variable.WIDTH;
		}
		LogUtil.e("宽高：" + ratioWidth + " " + ratioHeight);
		try {
			mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, ratioWidth)
					.setProgramName(bean.getTitle()).setAutoRoate(true)
					.setOnVideoPlayListener(videoPlayListener).onOrientationPortrait();
			mVideoViewLayout.hideLoadingColor(true);
			mVideoViewLayout.setVideoLayout(true);
			mVideoViewLayout.showVideoCloseBtn();
			mVideoViewLayout.setShowAdBack(false);
			// The same player can be reused, so it is taken off its old parent before being added
			// again.
			if (mVideoViewLayout.getParent() != null) {
				((ViewGroup) mVideoViewLayout.getParent()).removeView(mVideoViewLayout);
			}
			if (videoPlayerPosition == 1) {
				playVideoFloatTop(playBean.isVertical());
			} else if (videoPlayerPosition == 2) {
				playVideoAddTop();
			} else {
				// An embedded player is one pixel wider and taller than the slot and placed at its
				// page coordinates inside the WebView.
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight + 1, x, y);
				mWebView.addView(mVideoViewLayout, params);
			}
			mVideoViewLayout.setUploadData(false, url, "", "", "");

			mVideoViewLayout.initAdData(adBaseBean, playBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the player under the action bar and scrolls the page so the video's spot lines up under
	 * it. With a notch, the top margin is the bar height, and the scroll also adds the difference
	 * between a vertical video's true and shown heights.
	 */
	private void playVideoFloatTop(boolean vertical) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ratioWidth, ratioHeight);
		if (NotchScreenUtil.needShowNotch(mContext)) {
			params.setMargins(0, barHeight, 0, 0);
			mWebView.scrollTo(0, y + barHeight + (vertical ? verticalRealHeigh - ratioHeight : 0));
		} else {
			mWebView.scrollTo(0, y + actionBar.getActionBarHeight());
			mVideoViewLayout.setTopBarMargin(0, barHeight, 0, 0);
		}
		layout_4.addView(mVideoViewLayout, params);
		mVideoViewLayout.setShowTitle(false);
		mVideoViewLayout.showVideoCloseBtn();// 显示
	}

	/**
	 * Only works when the subclass made videoContainer and videoLayout. When it also provides
	 * ivVideoBack, that button replaces the player's own close button.
	 */
	private void playVideoAddTop() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ratioWidth, ratioHeight);
		if (videoContainer != null && videoLayout != null) {
			videoContainer.addView(mVideoViewLayout, params);
			videoLayout.setVisibility(View.VISIBLE);
			mVideoViewLayout.setShowTitle(false);
			if (ivVideoBack != null) {
				mVideoViewLayout.hideCloseBackBtn();
				ivVideoBack.setVisibility(View.VISIBLE);
				ivVideoBack.setOnClickListener(new OnClickEffectiveListener() {
					@Override
					public void onClickEffective(View v) {
						onVideoBack();
					}
				});
			}
		}
	}

	/**
	 * For position 2, plays the first material entry whose key starts with "livmedia_" or
	 * "material_" without waiting for a tap. Keys are visited in the JSON object's order, and only
	 * one video is started.
	 */
	private void autoPlayOnTop() {
		if (videoPlayerPosition == 2) {
			String material_list = bean.getContent_material_list();
			if (!TextUtils.isEmpty(material_list)) {
				try {
					JSONObject object = new JSONObject(material_list);
					Iterator it = object.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						if (!key.startsWith("livmedia_") && !key.startsWith("material_")) {
							continue;
						}
						JSONObject videoObj = object.getJSONObject(key);
						String videoUrl = JsonUtil.parseJsonBykey(videoObj, "video_url");
						String aspect = JsonUtil.parseJsonBykey(videoObj, "aspect");
						String[] ratio = new String[]{};
						float height = 0.5625f;
						ratio = aspect.split(":");
						// The "aspect" value gives height over width, for example "16:9" gives
						// 0.5625, the same as the default. A width of 1000 then gives a height of
						// 562.
						if (ratio != null && ratio.length > 1 && Integer.parseInt(ratio[0]) > 0 && Integer.parseInt(ratio[1]) > 0) {
							height = (float) (Integer.parseInt(ratio[1]) * 1.0 / Integer.parseInt(ratio[0]));
						}
						int w = Variable.WIDTH - NewsDetailH5MarkUtil.parseRealSize(24);
						int h = (int) (w * height);
						// The position text starts with two empty fields, so only the size part is
						// taken from the numbers given here.
						addVideoView(videoUrl, ",," + w + "," + h, key);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Saves the agent string of the given WebView; onCreate overwrites it right after with the
	 * agent of a new plain WebView.
	 */
	private void initWebviewUserAgent(WebView mWeb) {
		if (mWeb == null) return;
		Variable.webviewDefaultAgent = mWeb.getSettings().getUserAgentString();
	}

	/**
	 * Methods called by the page script. Script calls arrive off the UI thread, so every method
	 * that touches views posts its work with runOnUiThread.
	 */
	public class NewsDetailJsInterface implements INewsDetailJSCallback {

		/**
		 * 播放视频
		 */
		@Override
		@JavascriptInterface
		public void openVideoUrl(final String materialId, final String imgUrl, final String videoUrl) {
			// Asks the page for the video element's position; the page answers through
			// getPosition.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfVideoPosition(imgUrl, videoUrl, materialId));
				}
			});
		}

		/**
		 * Two-argument form without a material id: places the player if none is attached,
		 * otherwise only shows or hides its controls.
		 */
		@Override
		public void getPosition(String url, String postion) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mVideoViewLayout == null || mVideoViewLayout.getParent() == null) {
						NewsDetailSimpleBaseActivity.this.addVideoView(url, postion, "");
					} else {
						mVideoViewLayout.showOrHideController();
					}
				}
			});
		}

		@Override
		@JavascriptInterface
		public void getPosition(final String postion, final String url, final String materialId) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mVideoViewLayout == null || mVideoViewLayout.getParent() == null) {
						NewsDetailSimpleBaseActivity.this.addVideoView(url, postion, materialId);
					} else {
						// Tapping the video already playing shows or hides its controls; tapping
						// another one closes the current player and places a new one.
						if (TextUtils.equals(mCurrentVideoUrl, url)) {
							mVideoViewLayout.showOrHideController();
						} else {
							onVideoBack();
							NewsDetailSimpleBaseActivity.this.addVideoView(url, postion, materialId);
						}
					}
				}
			});
		}

		/**
		 * Opens the single-choice vote screen with the given ids.
		 */
		@JavascriptInterface
		public void submitVote(String ids) {
			Bundle bun = new Bundle();
			bun.putString("id", ids);

			Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "",bun);
		}

		/**
		 * Opens the same vote screen for a multi-choice vote, with "isShow" false and "isActive"
		 * "0".
		 */
		@JavascriptInterface
		public void multivotesubmit(String ids) {
			Bundle bun = new Bundle();
			bun.putBoolean("isShow", false);
			bun.putString("isActive", "0");
			bun.putString("id", ids);
			Go2Util.goTo(mContext, Go2Util.join("vote", "ModVoteStyle1Detail", null), "", "",bun);
		}

		@Override
		@JavascriptInterface
		public void openImageUrl(final String imgUrl, final int position) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Opens the viewer over the full image list only if this image loaded;
					// otherwise the image is reloaded. A click is reported either way.
					if (isSuccessLoadImageMap.get(imgUrl) != null && isSuccessLoadImageMap.get(imgUrl)) {
						if (!ListUtils.isEmpty(allShowImgList)) {
							int size = allShowImgList.size();
							String[] all = allShowImgList.toArray(new String[size]);
							mNewsDetailSimpleUtil.openImageUrl(imgUrl, all, position);
						}
					} else {
						mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(imgUrl));
						mNewsDetailPresenter.startLoadImg(imgUrl);
					}
					CloudStatisticsShareBean shareBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
					shareBean.setOperate_attribute(StatsEventAttributeType.article_see_pic.getValue());
					HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, shareBean,
							StatsEventType.click.getValue(), sign));
				}
			});
		}

		@Override
		@JavascriptInterface
		public void openImageUrls(final String imgUrl, final String materialId) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// For an image group, the viewer is built from the article's material list and
					// the material id.
					if (isSuccessLoadImageMap.get(imgUrl) != null && isSuccessLoadImageMap.get(imgUrl)) {
						mNewsDetailSimpleUtil.openImageUrls(bean.getContent_material_list(), materialId);
					} else {
						mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfReloadImg(imgUrl));
						mNewsDetailPresenter.startLoadImg(imgUrl);
					}
				}
			});
		}

		@Override
		@JavascriptInterface
		public void openAudioUrl(final String audioUrl, final String imgUrl, final String name, String duration) {
			// Stores the audio details for addAudioView, then asks the page for the audio
			// element's position.
			seekbar_show = 3000;
			audio_url = audioUrl;
			audio_title = name;
			audio_duration = duration;
			runOnUiThread(new Runnable() {

				public void run() {
					mWebView.loadUrl(NewsDetailH5MarkUtil.getJSOfAudioPosition(imgUrl, audioUrl));
				}
			});
		}

		@Override
		@JavascriptInterface
		public void getAudioPosition(final String postion, final String url) {
			runOnUiThread(new Runnable() {

				public void run() {
					// An empty address places nothing; otherwise the position is also saved per
					// article id.
					if (!TextUtils.isEmpty(url)) {
						addAudioView(postion);
						if (id_2 != null) {
							audioSharedPreference.putString(id_2, postion);
						}
					}
				}
			});
		}

		@Override
		@JavascriptInterface
		public void goToLink(String url) {
			// Ad links that match the article's custom ad are reported as ad clicks before
			// navigating; every non-empty link is then opened through Go2Util.
			if (TextUtils.isEmpty(url)) return;
			CustomAdBean customAdBean = bean.getCustomAd();
			if (customAdBean != null && TextUtils.equals(url, customAdBean.getAd_outlink())) {
				HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdContentParams(mContext,
						customAdBean.getAd_id(), customAdBean.getAd_content_fromid(), customAdBean.getAd_pos_id(), customAdBean.getAd_name(), customAdBean.getAd_publish_time(), customAdBean.getAd_title()));
				NewsDetailSimpleUtil.sendStatisticsEventToYichun(bean, "sw_clickads", "");
			}
			Go2Util.goTo(mContext, "", url, "", null);
		}
	}

	/**
	 * 初始化音频布局
	 */
	protected void initAudioView() {
		// Creates the audio bar once in the configured style: 2 gives Style4, 1 gives Style2,
		// anything else gives Style1. Its receiver is registered, and a failure there is ignored.
		if (mAudioViewLayout != null) return;
		audioSharedPreference = AudioSharedPreference.getInstance(mContext);
		if (newsAudioStyle == 2) {
			mAudioViewLayout = new NewAudioViewStyle4Layout(mContext, mSharedPreferenceService, id_2);
		} else if (newsAudioStyle == 1) {
			mAudioViewLayout = new NewAudioViewStyle2Layout(mContext, mSharedPreferenceService, id_2);
		} else {
			mAudioViewLayout = new NewAudioViewStyle1Layout(mContext, mSharedPreferenceService, id_2);
		}
		try {
			mAudioViewLayout.registerReceiver();// 注册广播
		} catch (Exception e) {
			e.printStackTrace();// registerReceiver错误
		}
		mAudioViewLayout.initProgress();// 初始化播放进度
	}

	private NewAudioViewLayout mAudioViewLayout;

	/**
	 * Places the audio bar at the page position "x,y,width,height", with y shifted by the scroll,
	 * and starts it. All other children of the WebView, including an embedded video, are removed
	 * first.
	 */
	protected void addAudioView(String postion) {
		if (mAudioViewLayout == null) initAudioView();
		mAudioViewLayout.resetBg();
		mAudioViewLayout.setUrl(audio_url);
		mAudioViewLayout.setName(audio_title);
		mAudioViewLayout.setTime(audio_duration);
		// The position text must have four comma-separated fields; only the first two are used for
		// placement, and y is made a page position.
		String[] positionInfo = postion.split(",");

		x = NewsDetailH5MarkUtil.parseRealSize(positionInfo[0]);
		y = NewsDetailH5MarkUtil.parseRealSize(positionInfo[1].trim()) + mWebView.getScrollY();
		ratioWidth = NewsDetailH5MarkUtil.parseRealSize(positionInfo[2]);
		ratioHeight = NewsDetailH5MarkUtil.parseRealSize(positionInfo[3]);

		if (mWebView.getChildCount() > 0) {
			mWebView.removeAllViews();
		}
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1, ratioHeight, x, y);
		mAudioViewLayout.setParams(ratioHeight + 1);
		mAudioViewLayout.setLayoutParams(params);
		if (mAudioViewLayout.getParent() != null) {
			((ViewGroup) mAudioViewLayout.getParent()).removeView(mAudioViewLayout);
		}
		mWebView.addView(mAudioViewLayout);
		mAudioViewLayout.invalidate();

		// Play is posted so it runs after the bar is attached. The seek bar appears after
		// seekbar_show milliseconds, and five seconds later the state poll starts.
		handler.post(new Runnable() {
			@Override
			public void run() {
				mAudioViewLayout.play();
			}
		});
		try {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mAudioViewLayout != null) {
						mAudioViewLayout.showSeekbar();
					}
				}
			}, seekbar_show);
		} catch (Exception e) {
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isRefresh = true;
				checkAudioClick();
			}
		}, 5000);
	}

	/**
	 * Restarts the one-second poll; clearing the pending run first keeps only one loop going.
	 */
	public void checkAudioClick() {
		newDetailHandler.removeCallbacks(audioCheckRunnable);
		newDetailHandler.postDelayed(audioCheckRunnable, 1000);
	}

	/**
	 * Runs every second until the activity is destroyed. While isRefresh is set, it reads the
	 * stored state and sends REFRESH_AUDIO to newDetailHandler. It always posts itself again, so
	 * onDestroy must clear the handler to end the loop.
	 */
	private final Runnable audioCheckRunnable = new Runnable() {

		@Override
		public void run() {
			if (isDestroyed()) {
				return;
			}
			if (isRefresh) {
				audio_state = audioSharedPreference.getString(NewAudioViewLayout.AUDIO_STATE, "");
				Message msg = Message.obtain();
				msg.what = REFRESH_AUDIO;
				newDetailHandler.sendMessage(msg);
			}
			newDetailHandler.postDelayed(this, 1000);
		}
	};
	private static final int REFRESH_AUDIO = 1;
	/**
	 * Main-thread handler that runs refreshAudio for REFRESH_AUDIO messages and carries the poll
	 * loop.
	 */
	private Handler newDetailHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			if (msg.what == REFRESH_AUDIO) {
				refreshAudio();
			}
			return false;
		}

	});

	/**
	 * Stops the state polling once the audio service reports it is no longer playing and a bar
	 * exists.
	 */
	public void refreshAudio() {
		if (!AudioService.playing && mAudioViewLayout != null) {
			isRefresh = false;
		}
	}

	/**
	 * 转屏
	 *
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onConfigurationChangedAction(newConfig);
	}

	/**
	 * Only matters while a player exists. Landscape allows sliding and moves to fullscreen,
	 * portrait blocks sliding and goes back. The bridge lifecycle is told about the change only
	 * when there is a player.
	 */
	protected void onConfigurationChangedAction(Configuration newConfig) {
		if (mVideoViewLayout == null) return;
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 切换为横屏
			mVideoViewLayout.setBanSlide(false);
			landscape();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 切换为竖屏
			mVideoViewLayout.setBanSlide(true);
			portrait();
		}
		if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
			mBridgeUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
		}
	}

	/**
	 * @param t    新的滚动位置
	 * @param oldt 旧的滚动位置
	 */
	@Override
	public void onScrollChanged(int t, int oldt) {
		// Moves the floating player, tracks how far the page was read, and pins or releases the
		// audio bar as the page scrolls.
		floatingPlayerScroll(t, oldt);
		// Keeps the deepest bottom edge seen: scroll 4000 with a 2000 high view gives 6000 unless
		// more was already seen.
		maxScrollY = Math.max(mWebView.getScrollY() + mWebView.getHeight(), maxScrollY);
		// Until the script gives the real height, the scaled content height is used as an
		// estimate.
		if (!gotContentRealHeight) {
			totalWebHeight = mWebView.getContentHeight() * mWebView.getScale();
		}
		// Pinning needs an audio bar, a container from the subclass and a positive placement.
		if (mAudioViewLayout == null || audioContainer == null || x <= 0 || y <= 0)
			return;
		//音频条滑出可视区域
		if (t > ratioHeight + y || y > t + Variable.HEIGHT - Util.dip2px(50) - Util.dip2px(70)) {
			// The bar counts as out of view when scrolled past its bottom, or when its top is
			// below the screen height less 120 dp for the bars. It is then moved once into
			// audioContainer at full width and position 0,0.
			if (audioContainer.getChildCount() == 0) {
				//固定音频条
				AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
				params.y = 0;
				params.width = Variable.WIDTH;
				params.x = 0;
				audioContainer.setVisibility(View.VISIBLE);
				audioContainer.removeAllViews();
				mWebView.removeView(mAudioViewLayout);
				if (mAudioViewLayout.getParent() != null) {
					((ViewGroup) mAudioViewLayout.getParent()).removeAllViews();
				}
				mAudioViewLayout.setBg();
				audioContainer.addView(mAudioViewLayout, params);
			}
		} else {
			//复位音频条位置
			if (audioContainer.getChildCount() != 0) {
				AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) mAudioViewLayout.getLayoutParams();
				audioContainer.removeAllViews();
				audioContainer.setVisibility(View.INVISIBLE);
				params.x = x;
				params.y = y;
				params.width = ratioWidth;
				params.height = ratioHeight;
				mAudioViewLayout.resetBg();
				mWebView.addView(mAudioViewLayout, params);
			}
		}
	}


	/**
	 * Builds the play data from the loaded article. The material's "is_svideo" flag decides the
	 * orientation; if it is missing, the aspect is compared, so "9:16" counts as vertical and
	 * "16:9" does not.
	 */
	private PlayBean getPlayBean(String url, String material) {
		PlayBean playBean = new PlayBean();
		playBean.setM3u8(url);
		playBean.setId(bean.getId());
		playBean.setColumnName(bean.getColumn_name());
		playBean.setTitle(bean.getTitle());
		playBean.setName(bean.getTitle());
		playBean.setModuleId(moduleId);
		playBean.setPageTag(getEventTrackingPageTag());
		// The publish time is read as a number and shown as "yyyy-MM-dd HH:mm".
		playBean.setPublishtime(DataConvertUtil.timestampToString(ConvertUtils.toLong(bean.getPublish_time()), "yyyy-MM-dd HH:mm"));
		if (!TextUtils.isEmpty(material)) {
			try {
				JSONObject obj = new JSONObject(bean.getContent_material_list());
				obj = obj.optJSONObject(material);
				if (obj != null) {
					if (!TextUtils.isEmpty(obj.optString("is_svideo"))) {
						playBean.setVertical(TextUtils.equals("1", obj.optString("is_svideo")));
					} else {
						String str = obj.optString("aspect");
						if (!TextUtils.isEmpty(str)) {
							String[] ratios = str.split(":");
							if (ratios != null && ratios.length >= 2 && Util.isNumeric(ratios[0]) && Util.isNumeric(ratios[1])) {
								playBean.setVertical(ConvertUtils.toInt(ratios[0]) < ConvertUtils.toInt(ratios[1]));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return playBean;
	}

	/**
	 * Back from the player: a floating player is closed and destroyed. In landscape, the device
	 * goes back to portrait and the position is kept for playback to continue. Otherwise the
	 * player is destroyed and taken out of the WebView or the top container.
	 */
	private void onVideoBack() {

		if (floatShown()) {
			floatingPlayerClose();
			if (mVideoViewLayout != null) {
				mVideoViewLayout.onDestroy();
			}
			mWebView.removeAllViews();
			mVideoViewLayout = null;
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mVideoViewLayout.setPlay_position(mVideoViewLayout.getCurrentPosition());
		} else {
			if (mVideoViewLayout != null) {
				mVideoViewLayout.onDestroy();
				mWebView.removeAllViews();
				if (videoPlayerPosition != 0 && mVideoViewLayout.getParent() != null) {
					((ViewGroup) mVideoViewLayout.getParent()).removeView(mVideoViewLayout);
				}
				if (videoPlayerPosition == 2 && videoLayout != null) {
					videoLayout.setVisibility(View.GONE);
				}
				mVideoViewLayout = null;
			}
		}
	}

	/**
	 * 页面加载完毕
	 */
	protected void onPageFinish() {
		// Reveals the WebView when the page finishes loading; subclasses may replace it.
		showContentView(true, mWebView);
	}

	/**
	 * 页面开始加载
	 */
	protected void onPageStart() {
		// Reveals the WebView as soon as loading starts, so the page is visible while it fills.
		showContentView(true, mWebView);
	}

	/**
	 * 点击菜单栏中的复制
	 */
	@Override
	public void onCopy() {
		// Copy statistics are sent only when the module sign is "news".
		if (TextUtils.equals(sign, "news")) {
			CloudStatisticsShareBean shareBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
			shareBean.setOperate_attribute(StatsEventAttributeType.article_copy.getValue());
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, shareBean, StatsEventType.click.getValue(), sign));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always handled here: it leaves vertical fullscreen first and otherwise calls
		// goBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mVideoViewLayout != null && mVideoViewLayout.isVerticalFull()) {
				mVideoViewLayout.updateOrientationPortraitFull();
			} else {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pauses players and the bridge. When finishing, it also releases the floating player, the
	 * audio bar and the bridge lifecycle. Leaving for share, the image viewer or the comment
	 * editor does not count as a page end.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoViewLayout != null) {
			mVideoViewLayout.onPause();
		}
		if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
			mBridgeUtil.getWebViewLifeCycle().onPause();
		}

		if (isFinishing()) {
			floatingPlayerClose();
			if (mAudioViewLayout != null) {
				mAudioViewLayout.unregisterReceiver(false);
				mAudioViewLayout = null;
			}
			if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
				mBridgeUtil.getWebViewLifeCycle().onDestroy();
			}
			if (mVideoViewLayout != null) {
				mVideoViewLayout.onPause();
			}
		}
		// goCommentList is 0 only after the comment editor was opened, so the page-end report is
		// skipped for that trip.
		if (!mNewsDetailSimpleUtil.goShare && !mNewsDetailSimpleUtil.goImageViewer && mNewsDetailSimpleUtil.goCommentList != 0) {
			trackPageEnd();
		}

		// Without a floating window, the reader is destroyed on every pause, so reading stops when
		// the page is left.
		if (mNewsDetailDBReadUtil != null && !readServiceShowFloatWindow)
			mNewsDetailDBReadUtil.destory();
	}

	/**
	 * Sends the page-end report with the share address, read percent and stay time; with no
	 * article loaded, only the module and page tag are sent.
	 */
	private void trackPageEnd() {
		if (bean != null) {
			CloudStatisticsShareBean statisticsBean = mNewsDetailSimpleUtil.getCloudStatiticsBean(bean);
			Bundle shareBundle = mNewsDetailSimpleUtil.getShareBundle(bean, bean.getId(), new Bundle());
			if (shareBundle != null && !TextUtils.isEmpty(shareBundle.getString("content_url"))) {
				statisticsBean.setShareUrl(shareBundle.getString("content_url"));
			}
			HashMap<String, Object> params = NewsReportDataUtil.getContentDataParams(mContext, statisticsBean, "");
			double percent = 0;
			params.putAll(NewsReportExtraUtil.getTRSExtraParams("稿件详情页", "", "", "C01"));
			// If the script height never arrived, the current scaled content height is used.
			if (totalWebHeight == 0) {
				totalWebHeight = mWebView.getContentHeight() * mWebView.getScale();
			}
			// A page no taller than the screen counts as fully read.
			if (totalWebHeight <= Variable.HEIGHT) {
				maxScrollY = totalWebHeight;
			}
			if (totalWebHeight != 0) {
				// The read share is rounded to four places, and 0.995 or more counts as 1. For
				// example 4975 of 5000 gives 0.995, which becomes 1, and 3000 of 5000 gives 0.6.
				BigDecimal cNum = new BigDecimal(maxScrollY / totalWebHeight);
				percent = cNum.setScale(4, RoundingMode.HALF_UP).doubleValue();
				if (cNum.compareTo(new BigDecimal(1)) >= 0 || cNum.compareTo(BigDecimal.valueOf(0.9950)) >= 0) {
					percent = 1;
				}
			}
			long pageLeaveTime = 0;
			// Stay time in seconds: shown at 1000 s and leaving at 1065 s gives 65.
			if (pageShownTime > 0) {
				pageLeaveTime = System.currentTimeMillis();
				params.put("page_duration", System.currentTimeMillis() / 1000 - pageShownTime);
			}
			// Video detail pages leave out the read percent.
			if (this instanceof VideoDetailSimpleBaseActivity || this instanceof VideoAudioDetailBaseActivity) {
				//不传分页率
			} else {
				params.put("data_page_percent", percent);
			}
			params.put("module_id", moduleId);
			params.put("event_page_tag", getEventTrackingPageTag());
			params.put("type", "3");
			params.put("data_leave_page_time", pageLeaveTime);
			params.put("data_enter_page_time", pageEnterTime);
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "稿件详情页", params));
		} else {
			HashMap<String, Object> params = new HashMap<>();
			params.put("module_id", moduleId);
			params.put("event_page_tag", getEventTrackingPageTag());
			HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "稿件详情页", params));
		}
	}

	/**
	 * Sends both dwell-time reports on every stop, counting from the last onResume.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		reportGeneralPageDuration();
		reportPageDuration();
		if (mVideoViewLayout != null) {
			mVideoViewLayout.onStop();
		}
	}

	/**
	 * Releases everything in order. Children and players come off the WebView before it is
	 * destroyed, the audio poll is cleared, and event delivery stops. Leave statistics go out
	 * last.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bean != null) {
			mNewsDetailSimpleUtil.recordEvent(!Util.isEmpty(bean.getXhzy_id()) ? bean.getXhzy_id() : bean.getContent_id(), false);
		}

		if (mBridgeUtil != null && mBridgeUtil.getWebViewLifeCycle() != null) {
			mBridgeUtil.getWebViewLifeCycle().onDestroy();
		}

		if (mVideoViewLayout != null) {
			mVideoViewLayout.onDestroy();
			mVideoViewLayout = null;
		}
		if (mAudioViewLayout != null) {
			mAudioViewLayout.unregisterReceiver(false);

			mAudioViewLayout = null;
		}
		// Child views are removed before destroy so no player stays attached to a destroyed
		// WebView.
		if (mWebView.getChildCount() > 0) {
			mWebView.removeAllViews();
		}

		if (mNewsDetailDBReadUtil != null) {
			mNewsDetailDBReadUtil.unbindReadNewsService();
		}
		// Clearing everything on this handler ends the self-posting audio poll.
		newDetailHandler.removeCallbacksAndMessages(null);

		mWebView.destroy();
		layout_4.removeAllViews();
		EventUtil.getInstance().unregister(this);

		//上报停留时长
		if (pageShownTime > 0) {
			// Shown at 1000 s and destroyed at 1300 s gives 300 seconds.
			long staticduration = System.currentTimeMillis() / 1000 - pageShownTime;

			mNewsDetailSimpleUtil.onDurationStatisticByPlatForm("ZTTJ_statistics", bean, staticduration);
		}

		HGLNewsReport.sendNewsReportByPlat(NewsReportExtraUtil.getNewYiChunUserInfoParams(
				"visit",System.currentTimeMillis() / 1000 + "",Variable.SETTING_USER_ID,Variable.DEVICE_TOKEN,Variable.APP_VERSION_NAME,"leave","文稿详情","","","",""
		),"Yichun");
		mNewsDetailSimpleUtil.onStatisticsExitAction(bean, String.valueOf(StatsEventType.click), pageShownTime);
	}

	/**
	 * Runs the exit transition with id 106 after the normal finish.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityTransferUtil.finishActivity(this, 106);
	}


	@Override
	protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
		return EventTrackNameUtil.EventTrackPageTag.newsDetail;
	}


	/**
	 * 布局相关 开始
	 */
	protected abstract int getResId();

	protected abstract void initView();

	protected abstract String getTemplate();

	/**
	 * Passed to setContentView in onCreate; subclasses may return false to change where the
	 * content sits relative to the action bar.
	 */
	protected boolean isBelowBar() {
		return true;
	}

	/**
	 * 布局相关 结束
	 */

	/**
	 * 工具方法
	 */

	public String getNextNewsID() {
		// Returns the entry after id_2 in the list and stores it in mCurrentNewsId. For [a,b,c],
		// id b gives c, while c gives null. An id not in the list returns null and leaves
		// mCurrentNewsId as it was.
		if (newsIdList != null && newsIdList.size() > 0) {
			for (int i = 0; i < newsIdList.size(); i++) {
				if (newsIdList.get(i).equals(id_2)) {
					if ((i + 1) < newsIdList.size()) {
						mCurrentNewsId = newsIdList.get(i + 1);
					} else {
						mCurrentNewsId = null;
					}
					return mCurrentNewsId;
				}
			}
		}
		return null;
	}

	/**
	 * Auto comments shown over the page; the base page shows none, a style may override it.
	 */
	public void showAutoComment(List<AutoCommentBean> beans) {
	}

	/**
	 * Equal when both lists have the same size and the same content text at each index. Order
	 * counts, so [x,y] and [y,x] are not equal.
	 */
	public static boolean compareList(List<AutoCommentBean> list1, List<AutoCommentBean> list2) {
		if (list1.size() != list2.size()) {
			return false;
		}
		for (int i = 0; i < list1.size(); i++) {
			if (!list1.get(i).getContent().equals(list2.get(i).getContent())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the player is currently in the floating window.
	 */
	private boolean floatShown() {
		return floatingPlayerShown;
	}

	private boolean floatingPlayerShown = false;

	/**
	 * Moves the player into the floating window at the size last placed and clears its screen. It
	 * does nothing when the floating button is off or the window is already shown.
	 */
	private void floatingPlayerShow() {
		if (!isShowFloatingBtn) return;
		if (floatingPlayerShown) {
			return;
		}
		floatingPlayViewHelper.show(mVideoViewLayout, ratioWidth, ratioHeight, new NewsDetailFloatPlayerHelper.CalBack() {
			@Override
			public void close() {
				floatingPlayerClose();
			}

			@Override
			public void restore() {
				if (floatingPlayerRestore()) {
					mWebView.scrollTo(0, y);
				}
			}
		});
		mVideoViewLayout.clearScreen();
		floatingPlayerShown = true;
	}

	/**
	 * Hides the window and releases the player; it does nothing when the player is not floating.
	 */
	private void floatingPlayerClose() {
		if (floatShown()) {
			floatingPlayViewHelper.hide();
			floatingPlayerShown = false;
			releaseVideoPlayer();
		}
	}

	/**
	 * Takes the player out of the floating window and puts it back where videoPlayerPosition says.
	 * It returns true only after a new placement, and false when the player is already in the
	 * WebView or placement fails.
	 */
	private boolean floatingPlayerRestore() {
		floatingPlayViewHelper.hide();
		floatingPlayerShown = false;
		mVideoViewLayout.restoreScreen();
		if (mVideoViewLayout.getParent() != null) {
			if (mVideoViewLayout.getParent() == mWebView) return false;
			((ViewGroup) mVideoViewLayout.getParent()).removeView(mVideoViewLayout);
		}
		try {
			if (videoPlayerPosition == 1) {
				playVideoFloatTop(mVideoViewLayout.videoIsVertical());
			} else if (videoPlayerPosition == 2) {
				playVideoAddTop();
			} else {
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ratioWidth + 1,
						ratioHeight + 1, x, y);
				mWebView.addView(mVideoViewLayout, params);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * Stops, detaches, hides the top container for position 2, destroys and clears the player, in
	 * that order, so the view leaves its parent before it is destroyed.
	 */
	protected void releaseVideoPlayer() {
		if (mVideoViewLayout != null) {
			mVideoViewLayout.onStop();
			if (mVideoViewLayout.getParent() != null) {
				((ViewGroup) mVideoViewLayout.getParent()).removeView(mVideoViewLayout);
			}
			if (videoPlayerPosition == 2 && videoLayout != null) {
				videoLayout.setVisibility(View.GONE);
			}
			mVideoViewLayout.onDestroy();
			mVideoViewLayout = null;
		}
	}

	/**
	 * Floats a playing portrait player once its spot leaves the screen and brings it back when the
	 * spot returns. With y 2000, a 600 high player and t 2500, offY is -500, which is above -600,
	 * so the player stays in place.
	 */
	protected void floatingPlayerScroll(int t, int oldT) {
		if (mVideoViewLayout == null || x == 0 || y == 0 || !isShowFloatingBtn)
			return;
		if (!mVideoViewLayout.isPlaying()) return;
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return;
		int offY = y - t;
		if (offY > -ratioHeight && offY < Variable.HEIGHT - actionBar.getActionBarHeight()) {
			floatingPlayerRestore();
		} else {
			floatingPlayerShow();
		}
	}

	/**
	 * Leaves vertical fullscreen and allows sensor rotation again.
	 */
	private void portraitVertical() {
		portrait();
		//恢复自动旋转
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		mVideoViewLayout.onOrientationPortrait();
	}

	/**
	 * Vertical videos stay in portrait but fill the screen.
	 */
	private void landscapeVertical() {
		//锁定竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		//竖屏进入全屏
		mVideoViewLayout.onOrientationPortraitFull();
		landscapeVideoConfig();
	}

	/**
	 * Landscape fullscreen: the player switches mode, then is moved over the whole content view.
	 */
	private void landscape() {
		mVideoViewLayout.onOrientationLandscape();
		landscapeVideoConfig();
	}

	/**
	 * Back to the normal layout: floating and the close and back buttons are hidden for positions
	 * 0 and 2, the system bars come back, and the player returns to its usual place.
	 */
	private void portrait() {
		mVideoViewLayout.orientationPortrait();
		mVideoViewLayout.setShowFloating(false);
		if (videoPlayerPosition == 0 || videoPlayerPosition == 2) {
			mVideoViewLayout.hideCloseBackBtn();// 横转竖时隐藏关闭返回按钮
		}
		setNavigationBar(false);
		floatingPlayerRestore();
	}


	/**
	 * Hides the floating window, shows the back button, goes fullscreen and moves the player into
	 * android.R.id.content at match-parent size, unless it is already there.
	 */
	private void landscapeVideoConfig() {
		mVideoViewLayout.setShowFloating(false);// 隐藏悬浮窗口
		mVideoViewLayout.showVideoBackBtn();// 全屏时显示返回按钮
		setNavigationBar(true);
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ViewGroup contenViewGroup = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
		if (contenViewGroup instanceof FrameLayout) {
			if (mVideoViewLayout.getParent() != contenViewGroup) {
				((ViewGroup) mVideoViewLayout.getParent()).removeView(mVideoViewLayout);
				contenViewGroup.addView(mVideoViewLayout, new FrameLayout.LayoutParams(-1, -1));
			}
		}
	}

	/**
	 * Saved by setNavigationBar when hiding and put back when showing, so the original UI flags
	 * and cutout mode return after fullscreen.
	 */
	private int defaultSystemUI;
	private int defaultDisplayCutoutMode;

	/**
	 * Hiding saves the current flags and cutout mode before going fullscreen, and showing restores
	 * them. A show before any hide therefore restores zeros.
	 */
	private void setNavigationBar(boolean hide) {
		Window window = mActivity.getWindow();
		View decorView = window.getDecorView();
		WindowManager.LayoutParams params = window.getAttributes();
		//设置全屏，状态栏不显示，位于activity之上
		if (!hide) {
			decorView.setSystemUiVisibility(defaultSystemUI);
			if (NotchScreenUtil.hasNotch(mActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				window.getAttributes().layoutInDisplayCutoutMode = defaultDisplayCutoutMode;
			}
		} else {
			defaultSystemUI = decorView.getSystemUiVisibility();
			mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			if (NotchScreenUtil.hasNotch(mActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				defaultDisplayCutoutMode = params.layoutInDisplayCutoutMode;
				params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			}
		}
		window.setAttributes(params);
	}

	/**
	 * When false, an article with comments off has no bottom bar and no like controls; subclasses
	 * return true to keep the bar.
	 */
	public boolean showDetailBottomView() {
		return false;
	}
}
