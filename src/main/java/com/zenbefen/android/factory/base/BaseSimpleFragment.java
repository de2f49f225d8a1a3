/*
 * Base fragment that switches between a loading layout, a failure layout and a content view, adds
 * optional action-bar extras from module configuration, and loads network data that it returns to
 * a caller's Handler. onCreate prepares the database, request helper and page report manager and
 * registers for events; onDestroy cancels requests and unregisters. getModuleData reads the
 * arguments and module attributes into shortCutStyle and showLanguageSwitch, which initActionBar
 * then reads. If getModuleData returned early, shortCutStyle is still null, and null differs from
 * "0", so the shortcut icon is still added. Lifecycle and visibility changes are forwarded to
 * pageReportManager for page reporting.
 */
package com.zenbefen.android.factory.base;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.actionbar.HogeActionBarFragment;
import com.zenbefen.android.factory.adapter.ShortCutAdapter;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.listeners.IColumnScrollChangedListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.PageReportManager;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ResourceLoadUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.func.IShortCutListener;
import com.zenbefen.android.factory.views.func.IShortCutView;
import com.zenbefen.android.factory.views.func.ShortCutUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSimpleFragment extends HogeActionBarFragment implements ModuleBackEvent, View.OnTouchListener{
	/**
	 * Message what codes that loadData posts to the caller's Handler: success carries the response
	 * body as obj, failure carries the error message.
	 */
	public static final int LOAD_DATA_SUCCESS = 0;
	public static final int LOAD_DATA_FAILED = 1;

	protected View mContentView;
	/**
	 * The loading and failure views are set by initBaseViews; showProgressView uses them without
	 * null checks, so initBaseViews must first have run on a view holding both ids.
	 */
	protected LinearLayout mRequestLayout;
	protected ImageView mRequestLoadingIv;
	protected LinearLayout mLoadingFailureLayout;
	protected TextView mFailureRetryText;
	protected DataRequestUtil mDataRequestUtil;
	protected NetworkInfo networkInfo;
	protected FinalDb fdb;

	/**
	 * Raw "mxu_params" argument in "key=value&key=value" form; parseMxuParamsToMap splits it into
	 * mxuParamsMap.
	 */
	protected String mxu_param;
	protected Map<String, String> mxuParamsMap;

	protected IColumnScrollChangedListener columnScrollChangedListener;


	protected PageReportManager pageReportManager;

	/**
	 * Ids passed to actionBar.addMenu and addLeftView and received back as mid in onMenuClick.
	 */
	protected final int MENU_SHORTCUT = 2;//菜单--快捷，建议其它菜单都往后延
	protected final int MENU_SHARE = 3;
	protected final int MENU_COMMENTS = 4;
	protected final int MENU_SWITCH_LANGUAGE = 5;
	/**
	 * Non-null only while the style "1" shortcut popup exists; dismissPopWindow resets it, so
	 * showShortCutPop treats null as closed.
	 */
	protected PopupWindow popupWindow;

	protected ImageView shortcut;
	/**
	 * Filled by the ShortCutUtil callback; null means the shortcut data has not arrived yet.
	 */
	protected ArrayList<ModuleBean> shortMouleList;

	//左右切换栏目是否禁止
	protected boolean mCanR2L = true;
	/**
	 * Only mCanL2R is read here: left2Right calls goBack only while it is true, and right2Left
	 * ignores both flags.
	 */
	protected boolean mCanL2R = true;

	/**
	 * Created once, for shortcut styles other than "0" and "1", and reused on later taps to toggle
	 * its popup.
	 */
	private IShortCutView shortCutView;

	protected SharedPreferenceService mSharedPreferenceService = null;

	/**
	 * Taken from "attrs/navBarShortCut": "0" adds no shortcut, "1" uses this class's list popup,
	 * and any other value is passed to ShortCutUtil.getShortCutView.
	 */
	private String shortCutStyle;
	private String showLanguageSwitch;
	private ImageView switchLanguageIv;

	protected boolean dataInited = false;
	/**
	 * Tab index from the "index" argument; both getModuleData and setDynamicBundle overwrite it.
	 */
	protected int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helpers set here are used by later lifecycle steps, and the registration lets the
		// two @Subscribe methods receive events until onDestroy unregisters this fragment.
		ScreenUtil.initScreenProperties(mContext);
		fdb = Util.getFinalDb();
		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		mDataRequestUtil = DataRequestUtil.getInstance(getActivity());
		pageReportManager = new PageReportManager(this);
		EventUtil.getInstance().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// pageReportManager only exists after onCreate, hence the null check in each forwarding
		// callback.
		if(pageReportManager != null){
			pageReportManager.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(pageReportManager != null){
			pageReportManager.onPause();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (pageReportManager != null) {
			pageReportManager.setUserVisibleHint(isVisibleToUser);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (pageReportManager != null) {
			pageReportManager.onHiddenChanged(hidden);
		}
	}

	/**
	 * Looks up both state layouts in v, starts the loading animation and paints both layouts with
	 * the configured "attrs/globalBackground" color, white by default. Any exception is printed,
	 * and fields not yet reached stay unset.
	 */
	public void initBaseViews(View v) {
		if (v == null) {
			return;
		}
		try {
			mRequestLayout = (LinearLayout) v.findViewById(R.id.request_layout);
			mRequestLoadingIv = (ImageView) v.findViewById(R.id.request_loading_iv);
			startRequestLoadingAnimation(mRequestLoadingIv);

			mLoadingFailureLayout = (LinearLayout) v.findViewById(R.id.loading_failure_layout);
			initFailureLayout(mLoadingFailureLayout);
			int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
			if (null != mRequestLayout) {
				mRequestLayout.setBackgroundColor(color);
			}
			if (null != mLoadingFailureLayout) {
				mLoadingFailureLayout.setBackgroundColor(color);
				initFailureLayout(mLoadingFailureLayout);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void startRequestLoadingAnimation(ImageView ivLoading) {
		ResourceLoadUtil.startRequestLoadingAnimation(mContext, ivLoading);
	}

	/**
	 * Caches the retry text from the failure layout. The touch-swallowing listener goes on
	 * mRequestLayout, so initBaseViews finds that layout before calling this.
	 */
	private void initFailureLayout(View layout) {
		if (null == layout) {
			return;
		}
		mFailureRetryText = (TextView) layout.findViewById(R.id.failure_retry_text);
		if (null != mRequestLayout) {
			// Swallow touches while the loading layout is shown
			mRequestLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	public void setColumnScrollChangedListener(IColumnScrollChangedListener columnScrollChangedListener) {
		this.columnScrollChangedListener = columnScrollChangedListener;
	}

	/**
	 * The bundle must be non-null. "index" is parsed with Integer.valueOf, so a non-numeric value
	 * throws NumberFormatException. The no-argument hook runs before the bundle hook.
	 */
	public void setDynamicBundle(Bundle bundle) {
		if (bundle.getString("index") != null)
			index = Integer.valueOf(bundle.getString("index"));
		dynamicChangeTab();
		dynamicChangeTabWithBundle(bundle);
	}

	/**
	 * Both tab hooks are empty here; subclasses fill them in.
	 */
	protected void dynamicChangeTab() {
	}

	protected void dynamicChangeTabWithBundle(Bundle bundle) {
	}

	/**
	 * Without arguments this returns after the superclass step, skipping page reporting and
	 * leaving shortCutStyle and showLanguageSwitch null. Otherwise it feeds pageReportManager,
	 * parses the mxu params and reads index with "0" as default.
	 */
	@Override
	protected void getModuleData() {
		super.getModuleData();
		if (getArguments() == null)
			return;

		Bundle bundle = getArguments();
		pageReportManager.setData(getReportPageName(), getEventTrackingPageTag(), bundle);
		mxu_param = bundle.getString("mxu_params");
		parseMxuParamsToMap();
		index = ConvertUtils.toInt(bundle.getString("index","0"));

		String shareSetTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetTitle", "");
		String shareSetBrief = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetBrief", "");
		String shareSetLink = ConfigureUtils.getMultiValue(module_data, "attrs/shareSetLink", "");
		// JsonUtil gets module_data only when at least one of the three share attributes is
		// non-empty; otherwise it is set to null, so a module without share settings clears what
		// an earlier module stored.
		if (!TextUtils.isEmpty(shareSetTitle) || !TextUtils.isEmpty(shareSetBrief) || !TextUtils.isEmpty(shareSetLink)) {
			JsonUtil.setModuleData(module_data);
		}else{
			JsonUtil.setModuleData(null);
		}

		this.shortCutStyle = ConfigureUtils.getMultiValue(module_data, "attrs/navBarShortCut", "0");
		this.showLanguageSwitch = ConfigureUtils.getMultiValue(module_data, "attrs/language_switch", "0");
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();

		// Starts fetching shortcut data early so the first tap can open the popup at once. The
		// 38dp shortcut icon replaces menu 1.
		if (!TextUtils.equals("0", shortCutStyle)) {
			// 获取捷径模块数据
			ShortCutUtil.getShortCutData(mContext, new IShortCutListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void next(Object obj) {
					shortMouleList = (ArrayList<ModuleBean>) obj;
				}
			});

			shortcut = new ImageView(mContext);
			shortcut.setLayoutParams(new RelativeLayout.LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38)));
			ThemeUtil.setImageResource(shortcut, R.drawable.nav_icon_shortcut);
			actionBar.removeMenu(1);
			actionBar.addMenu(MENU_SHORTCUT, shortcut);
		}

		if (TextUtils.equals("1", showLanguageSwitch)) {
			switchLanguageIv = new ImageView(mContext);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
			lp.leftMargin = SizeUtils.dp2px(10);
			switchLanguageIv.setLayoutParams(lp);
			// Only the exact language value "Korean" shows the Korean icon; every other value,
			// null included, shows the Chinese one.
			if (TextUtils.equals("Korean", AppLanguageUtils.getAppLanguage(mContext))) {
				ThemeUtil.setImageResource(switchLanguageIv, R.drawable.switch_korean_icon);
			}else{
				ThemeUtil.setImageResource(switchLanguageIv, R.drawable.switch_chinese_icon);
			}
			actionBar.addLeftView(MENU_SWITCH_LANGUAGE, switchLanguageIv);
		}

		// The logo click action comes from the global configuration, not module_data, and is wired
		// only when it is non-empty.
		final String logoAction = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_action", "");
		if(!TextUtils.isEmpty(logoAction) && actionBar != null){
			actionBar.setOnLogoViewClickLisener(new HogeActionBar.LogoViewOnClickListener() {
				@Override
				public void onLogoViewClick(View view) {
					Go2Util.goTo(mContext, logoAction, "","",null);
				}
			});
		}

	}

	/**
	 * Falls back to 45dp plus barHeight when no action bar exists; at a density of 2 that is 90 px
	 * plus barHeight.
	 */
	protected int getActionBarHeight() {
		if (actionBar == null) {
			return SizeUtils.dp2px(45) + barHeight;
		} else {
			return actionBar.getActionBarHeight();

		}
	}

	/**
	 * The superclass handles the click first. Here a shortcut tap fetches the data if the early
	 * fetch has not delivered yet and opens the popup from that callback. Other ids are ignored.
	 */
	@Override
	public void onMenuClick(int mid, View v) {
		super.onMenuClick(mid, v);
		switch (mid) {
			case MENU_SHORTCUT:
				if (shortMouleList == null) {
					ShortCutUtil.getShortCutData(mContext, new IShortCutListener() {

						@SuppressWarnings("unchecked")
						@Override
						public void next(Object obj) {
							shortMouleList = (ArrayList<ModuleBean>) obj;
							showShortCutPop();
						}
					});
				} else {
					showShortCutPop();
				}
				break;
			case MENU_SWITCH_LANGUAGE: {
				DialogUtil.showSwitchingLanguageDialog(mContext, switchLanguageIv);
				break;
			}
		}
	}

	/**
	 * An empty or missing list shows a toast. Style "1" toggles this class's own popup through
	 * popupWindow. Other styles build shortCutView once with the list held at that moment and
	 * later only show or hide it.
	 */
	private void showShortCutPop() {
		if (shortMouleList == null || shortMouleList.size() == 0) {
			showToast("没有相关数据", 101);
			return;
		}
		if (TextUtils.equals("1", shortCutStyle)) {
			if (popupWindow != null) {
				dismissPopWindow();
			} else {
				createShortCut();
			}
		} else {
			if (shortCutView == null) {
				shortCutView = ShortCutUtil.getShortCutView(mContext, shortCutStyle);
				shortCutView.setShortMouleList(shortMouleList);
				shortCutView.showPopwindow(shortcut);
			} else {
				if (shortCutView.isShowing()) {
					shortCutView.dismissPopWindow();
				} else {
					shortCutView.showPopwindow(shortcut);
				}
			}
		}
	}

	public void showToast(String content) {
		ToastUtil.showToast(mContext, content);
	}

	public void showToast(int rid) {
		ToastUtil.showToast(mContext, getString(rid));
	}

	public void showToast(String content, int width) {
		ToastUtil.showToast(mContext, content);
	}

	/**
	 * The CustomToast overloads pass time and width through; the (int, int) overload uses a time
	 * of 0.
	 */
	public void showToast(String content, int time, int width) {
		CustomToast.showToast(mContext, content, time, width);
	}

	public void showToast(int rid, int width) {
		CustomToast.showToast(mContext, rid, 0, width);
	}

	public void showToast(int rid, int time, int width) {
		CustomToast.showToast(mContext, rid, time, width);
	}

	/**
	 * Hides the loading and failure layouts and shows view. Each change happens only when
	 * visibility differs, so repeated calls replay no animation; a view that is INVISIBLE rather
	 * than GONE is left as it is.
	 */
	protected void showContentView(boolean animation, View view) {
		if (null != mRequestLayout && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (animation) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mRequestLayout.setVisibility(View.GONE);
		}
		if (null != mLoadingFailureLayout && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (animation) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}
		if (null != view && view.getVisibility() == View.GONE) {
			if (animation) {
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the loading layout and hides the failure layout and the content view, with fades only
	 * on the views that actually change.
	 */
	protected void showProgressView(boolean animation, View view) {
		if (mRequestLayout.getVisibility() == View.GONE) {
			if (animation) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			mRequestLayout.setVisibility(View.VISIBLE);
		}

		if (mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
			if (animation) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mLoadingFailureLayout.setVisibility(View.GONE);
		}

		if (null != view && view.getVisibility() == View.VISIBLE) {
			if (animation) {
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the failure layout in place of the loading layout and the content view, changing
	 * visibility through Util.setVisibility.
	 */
	protected void showLoadingFailureContainer(boolean animation, View view) {
		if (null != mRequestLayout && mRequestLayout.getVisibility() == View.VISIBLE) {
			if (animation) {
				mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			Util.setVisibility(mRequestLayout, View.GONE);
		}
		if (null != mLoadingFailureLayout && mLoadingFailureLayout.getVisibility() == View.GONE) {
			if (animation) {
				mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
		}
		if (null != view && view.getVisibility() == View.VISIBLE) {
			if (animation) {
				view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			Util.setVisibility(view, View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void destoryRequest() {
		if (mDataRequestUtil != null) {
			// Cancels the pending requests that DataRequestUtil holds for mContext.
			mDataRequestUtil.cancel(mContext);
		}
	}

	/**
	 * A NullPointerException from the superclass is caught so that request cancelling and event
	 * unregistering still run.
	 */
	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
		} catch (NullPointerException e) {
			e.getStackTrace();
		}
		destoryRequest();
		System.gc();
		EventUtil.getInstance().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Looks up Fragment's private mChildFragmentManager and makes it accessible; if the
			// Fragment library in use has no such field, detaching throws a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	public void left2Right() {
		if (mCanL2R)
			goBack();
	}

	public void right2Left() {
	}

	/**
	 * Starts the activity from the outermost ancestor fragment when this fragment is nested, so
	 * the result reaches that ancestor's onActivityResult.
	 */
	public void startActivityForResultByChild(Intent intent, int requestCode) {
		if (getRootFragment() != null) {
			getRootFragment().startActivityForResult(intent, requestCode);
		} else {
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Returns null for a fragment with no parent instead of the fragment itself. If A hosts B and
	 * B hosts this, the loop climbs from B to A and returns A.
	 */
	private Fragment getRootFragment() {
		Fragment fragment = getParentFragment();
		if (fragment == null) {
			return null;
		}
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}

	/**
	 * When offline, a toast is shown, but the request is still sent.
	 */
	public void loadData(final String url, final Handler handler, final long timeStameOffset) {
		if (!Util.isConnected()) {
			showToast(R.string.no_connection, 101);
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				// An invalid response returns without posting any message, so the Handler hears
				// nothing for this request.
				if (!ValidateHelper.isHogeValidData(mActivity, response)) {
					return;
				}

				// The raw response is stored in the database under its url before the Handler is
				// told.
				Util.save(fdb, DBListBean.class, response, url);
				Message msg = handler.obtainMessage(LOAD_DATA_SUCCESS, response);
				Bundle data = new Bundle();
				data.putString("url", url);
				msg.setData(data);
				// The delay is in milliseconds: 500 delivers the message 500 ms later, while 0 or
				// less sends it at once. The failure message below carries no url bundle.
				if (timeStameOffset > 0) {
					handler.sendMessageDelayed(msg, timeStameOffset);
				} else {
					msg.sendToTarget();
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String errorMsg) {
				if (mRequestLayout != null) {
					mRequestLayout.setVisibility(View.GONE);
				}
				// The no-connection toast was already shown when the request started, so the error
				// toast appears only while a connection exists.
				if (Util.isConnected()) {
					showToast(R.string.error_connection, 101);
				}
				Message msg = handler.obtainMessage(LOAD_DATA_FAILED, errorMsg);
				if (timeStameOffset > 0) {
					handler.sendMessageDelayed(msg, timeStameOffset);
				} else {
					msg.sendToTarget();
				}
			}
		});
	}

	/**
	 * Rotates the shortcut icon to 45 degrees and opens a full-screen focusable popup with the
	 * shortcut list below the action bar. Dismissing rotates the icon back. A touch on the content
	 * or the back key also closes the popup.
	 */
	public void createShortCut() {
		if (shortMouleList == null || shortMouleList.size() == 0) {
			showToast("没有相关数据", 101);
			return;
		}
		shortcut.startAnimation(getRotateAnim(0f, 45f));
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View contentView = inflater.inflate(R.layout.shortcut_grid_layout, null, false);
		ListView gridView = (ListView) contentView.findViewById(R.id.list_layout);
		ShortCutAdapter adapter = new ShortCutAdapter(mContext, shortMouleList, new ShortCutAdapter.OnShortCutClickListener() {

			@Override
			public void onShortCutClick(View view) {
				// Picking an entry closes the popup; the adapter receives the click first.
				dismissPopWindow();
			}
		});
		gridView.setAdapter(adapter);

		popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				shortcut.startAnimation(getRotateAnim(45f, 0f));
			}
		});
		popupWindow.showAsDropDown(actionBar);
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);

		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismissPopWindow();
				// Returning false leaves the touch unconsumed after the popup is closed.
				return false;
			}
		});

		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismissPopWindow();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Builds a fresh map on each call. For example, "a=1&b=2&c" yields {a=1, b=2}: "c" has no '='
	 * and is skipped. "k=v=w" maps k to v, a repeated key keeps its last value, and an empty
	 * parameter gives an empty map.
	 */
	public void parseMxuParamsToMap() {
		mxuParamsMap = new HashMap<String, String>(8);
		if (TextUtils.isEmpty(mxu_param)) {
			return;
		}
		String[] array = mxu_param.split("&");
		if (array == null || array.length == 0) {
			return;
		}
		for (String str : array) {
			String[] array2 = str.split("=");
			if (array2 != null && array2.length >= 2) {
				mxuParamsMap.put(array2[0], array2[1]);
			}
		}
	}

	private void dismissPopWindow() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// Clearing the field even after a dismiss is needed so the next shortcut tap creates a
			// new popup instead of dismissing again.
			popupWindow = null;
		}
	}

	/**
	 * Rotates about the view's centre for 300 ms, and fillAfter keeps the icon at the end angle
	 * until the reverse rotation runs.
	 */
	protected RotateAnimation getRotateAnim(Float angleFrom, Float angleTo) {
		RotateAnimation rotateImage = new RotateAnimation(angleFrom, angleTo, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateImage.setDuration(300);
		rotateImage.setFillAfter(true);
		rotateImage.setStartOffset(0);
		return rotateImage;
	}

	/**
	 * Receives EventBean posts on the main thread; it does nothing here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean event) {
	}

	/**
	 * In the tabbed layout, a "more" module finishes its activity and any other module returns
	 * home. Every other layout returns home, so the host activity must implement HomeEvent or the
	 * cast throws ClassCastException.
	 */
	@Override
	public void goBack() {
		MainUI mainUI = ConfigureUtils.getMainUI();
		switch (mainUI) {
			case tabbed:
				if (ConfigureUtils.isMoreModule(sign)) {
					getActivity().finish();
				} else {
					((HomeEvent) getActivity()).toHome();
				}
				break;
			default:
				((HomeEvent) getActivity()).toHome();
				break;
		}
	}

	/**
	 * Never consumes the touch, so events keep their normal dispatch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)	
    public void onEventMainThread(LoginEvent event){
		// A null action goes to every registered fragment; otherwise only instances whose fully
		// qualified class name equals the action pass the event to LoginUtil.
		if(event.getAction() == null || this.getClass().getName().equals(event.getAction())){
			LoginUtil.getInstance(mContext).onEventMainThread(event,this);
		}		
    }

	/**
	 * Both report hooks return null here and are passed to pageReportManager.setData in
	 * getModuleData; subclasses supply real values.
	 */
	protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag(){
		return null;
	}

	protected String getReportPageName(){
		return null;
	}

}
