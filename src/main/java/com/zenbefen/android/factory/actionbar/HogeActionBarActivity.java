/*
 * Builds an activity whose root is a RelativeLayout holding a custom action bar, and places caller
 * content either below that bar or, when not below it, under an optional notch spacer view.
 * onCreate creates the root, adds the bar, reads the status bar height, styles the bar from module
 * and global config, then sets up system bar tinting. Every setContentView overload funnels into
 * the (View, boolean) form, which inserts content at child index 0. The spacer's height switches
 * between 0 and the status bar height through notchAuto and resetNotch, and orientation changes
 * hide or show it.
 */
package com.zenbefen.android.factory.actionbar;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ResourceUtils;

public class HogeActionBarActivity extends BaseFragmentActivity implements HogeActionBar.OnMenuClickListener,
		HogeActionBar.OnBackLongClickListener {

	protected HogeActionBar actionBar;
	protected final int ACTIONBAR_ID = 1;
	protected int barHeight;//状态栏高度
	protected SystemBarTintManager tintManager = null;
	protected RelativeLayout layout_4 = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout_4 = new RelativeLayout(this);
		// Goes to super directly because this class's own setContentView overloads would try to
		// add the view into layout_4 itself.
		super.setContentView(layout_4);

		actionBar = new HogeActionBar(mContext, null);
		actionBar.setMenuClickListener(this);
		actionBar.setOnBackLongClickListener(this);
		// The fixed id lets content and the progress bar attach beneath the bar through
		// RelativeLayout.BELOW rules.
		actionBar.setId(ACTIONBAR_ID);
		layout_4.addView(actionBar);

		barHeight = ScreenUtil.getStatusBarHeight(mActivity);

		initActionBar();
		tintManager = SystemBarTintUtil.initBarFragmentForLollipop
				(mActivity, 0, layout_4, module_data, actionBar);
	}

	protected void initActionBarProgressBar() {

		ProgressBar actionBarProgressBar = actionBar.initActionBarProgressBar();
		// The cast needs the progress bar's params to be RelativeLayout.LayoutParams; when they
		// are null the progress bar is never added to the layout.
		LayoutParams layoutParams = (LayoutParams)actionBarProgressBar.getLayoutParams();
		if(layoutParams != null) {
			layoutParams.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
			actionBarProgressBar.setLayoutParams(layoutParams);
			layout_4.addView(actionBarProgressBar);
		}
	}

	protected void initActionBar() {
		actionBar.setBackView(R.drawable.nav_back_selector);
		actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
		initActionBarColor();
		// A value of 0 (the default when "attrs/naviTitleSize" is absent) leaves the bar's own
		// title size unchanged.
		float title_size = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs" + "/" + "naviTitleSize", 0);//字号
		if (title_size != 0) {
			actionBar.setTitleTextSize(title_size);
		}
	}

	//动态初始化actionBar颜色和样式
	protected void initActionBarColor() {
		//背景图
		String navBarBackgroundImageKey = ConfigureUtils.getMultiValue(module_data, "attrs" + "/" + "navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs" + "/" + "navBarBackgroundImage", ""));
		// Each value in this method is looked up in module_data first, then in the global
		// config_map, then falls back to a literal default.
		Drawable bgDrawable = ThemeUtil.getDrawable(navBarBackgroundImageKey);

		//背景颜色
		String defColor = "#ffffff";
		// With nothing configured in either map, the background colour falls back to white.
		int bgColor = ConfigureUtils.getMultiColor(module_data, "attrs" + "/" + "navBarBackground", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs" + "/" + "navBarBackground", defColor));

		// In the MultiAppsActionBar override, a non-null drawable is layered over the colour
		// rather than replacing it.
		actionBar.setConfigBackground(bgDrawable, bgColor);

		//标题文字颜色
		defColor = "#ffffff";
		int titleColor = ConfigureUtils.getMultiColor(module_data, "attrs" + "/" + "navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs" + "/" +"navBarTitleColor", defColor));
		actionBar.setTitleColor(titleColor);

		//分割线颜色
		defColor = "#333333";
		int dividerColor = ConfigureUtils.getMultiColor(module_data, "attrs" + "/" + "navbarDividerColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs" + "/" + "navbarDividerColor", defColor));
		actionBar.setDividerColor(dividerColor);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The status bar mode is applied again on every resume, dark when moduleBatteryBar is set
		// and light otherwise.
		if (mActivity != null) {
			if (moduleBatteryBar) {
				SystemBarTintUtil.StatusBarDarkMode(mActivity);
			} else {
				SystemBarTintUtil.StatusBarLightMode(mActivity);
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(layoutResID, true);
	}

	/**
	 * Uses an id different from ACTIONBAR_ID so that the content's BELOW rule targets the spacer
	 * instead of the bar.
	 */
	private final int NOTCH_AUTO_ID = 2;
	private View notchAutoView = null;
	public void setContentView(int layoutResID, boolean isBelowActionBar) {
		// Inflating with a null parent drops the XML root's layout params; the params built in the
		// two-argument View form are used instead.
		setContentView(mLayoutInflater.inflate(layoutResID, null), isBelowActionBar);
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, true);
	}

	public void setContentView(android.view.View view, boolean isBelowActionBar){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (isBelowActionBar) {
			params.addRule(RelativeLayout.BELOW, ACTIONBAR_ID);
		} else {
			// The spacer is only created on devices that need notch handling, and it starts at
			// height 0, so it takes no space until it is sized.
			if (NotchScreenUtil.needShowNotch(mContext)) {
				notchAutoView = new View(mContext);
				notchAutoView.setId(NOTCH_AUTO_ID);
				notchAutoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
				notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
				layout_4.addView(notchAutoView);
				params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
			}
			// notchAuto returns false here, so in this class the spacer stays at height 0 unless
			// resetNotch sizes it.
			showNotchSpace = notchAuto();
			if (showNotchSpace) {
				if (notchAutoView != null && notchAutoView.getLayoutParams() != null) {
					notchAutoView.getLayoutParams().height = barHeight;
				}
			}
		}
		// Index 0 puts the content first among the root's children, so the action bar and spacer
		// are drawn over it.
		layout_4.addView(view, 0, params);
	}

	public void isBelowActionBar(boolean isBelowActionBar) {
		// Reads child 0, which setContentView fills with the content view; before any content is
		// set, child 0 is the action bar itself.
		LayoutParams params = (LayoutParams)layout_4.getChildAt(0).getLayoutParams();
		if(isBelowActionBar) {
			actionBar.setVisibility(View.VISIBLE);
			params.setMargins(0, 0, 0, 0);
		} else {
			actionBar.setVisibility(View.GONE);
			// With the bar gone, a top margin of barHeight keeps the content clear of the status
			// bar.
			params.setMargins(0, barHeight, 0, 0);
		}
		layout_4.requestLayout();
		layout_4.invalidate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// On API 28 and above in landscape, the window is allowed to extend into the short-edge
		// display cutout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

		// notchAutoView exists only after content was set with isBelowActionBar false on a device
		// needing notch handling.
		if (notchAutoView != null && NotchScreenUtil.needShowNotch(mContext)) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				//横屏
				ScreenUtil.hideBottomUIMenu(mContext);
				notchAutoView.setVisibility(View.GONE);
			} else {
				//竖屏
				ScreenUtil.showBottomUIMenu(mContext);
				// Returning to portrait shows the spacer again only if showNotchSpace or
				// Variable.showStatusBarInVideo is set; otherwise it stays GONE from the last
				// landscape change.
				if (showNotchSpace || Variable.showStatusBarInVideo) {
					notchAutoView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private boolean showNotchSpace = false;
	protected void resetNotch(boolean showSpace) {
		// The height changes only if the device has a notch and the spacer was created.
		if (NotchScreenUtil.hasNotch(mContext) && notchAutoView != null) {
			showNotchSpace = showSpace;
			if (showSpace) {
				notchAutoView.getLayoutParams().height = barHeight;
			} else {
				notchAutoView.getLayoutParams().height = 0;
			}
		}
	}

	protected boolean notchAuto() {
		return false;
	}

	/**
	 * No BELOW rule is added, so the view fills the root from the top with the action bar drawn
	 * over it.
	 */
	public void setContentViewOfBelowActionBar(android.view.View view) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout_4.addView(view, 0, params);
	}

	@Override
	public void onMenuClick(int id, View view) {
		switch (id) {
		// The back button reports id -2; every other id is ignored here.
		case -2: // 返回按钮
			finish();
			break;
		}
	}

	public void enabledActionBar(boolean visiable) {
		if(!visiable){
			// The hide flag is only ever set to true here; calling with true does not clear it.
			actionBar.setHide_actionBar(true);
		}
		actionBar.setVisibility(visiable ? View.VISIBLE : View.GONE);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar.hideProgress();
	}

	@Override
	public void OnBackLongClickListener(int id, View view) {
		// A long press on the back button (id -2) clears the stacked second-level and module
		// activities, then posts the back-long-click event.
		if (-2 == id) {
			Go2Util.clearAllSecondActivity(mContext);
			Go2Util.clearAllModuleActivity(mContext);
			EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
		}
	}
}
