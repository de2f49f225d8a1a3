/*
 * Runs the app's main screen inside a two-sided sliding menu. The left side holds a menu fragment,
 * the right side a user-center fragment, and the center shows a fragment chosen by a module sign.
 * Navigation arrives through gotoChild, either through the HomeEvent interface or from an "extra"
 * bundle read on each onResume, and center fragments are cached per sign in fmap. onCreate builds
 * the menus, runs startup checks and starts a per-minute usage counter, which stops itself once
 * onStop has set isRunInBack. Configuration values read at construction set the left menu width,
 * an optional timed first opening of the menu, and how a repeated sign is refreshed.
 */
package com.zenbefen.android.factory.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.MineRightForDefaultFragment;
import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.EmptyFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.main.menu.slide.SlideLeftMenuFragment;
import com.zenbefen.android.factory.monitorreport.InfoReportUtil;
import com.zenbefen.android.factory.util.CacheUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.PushUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class MainSlideActivity extends BaseSlidingActivity implements HomeEvent{

    private View mContentView;
    /**
     * Assigned in every onCreate; being static, it refers to the menu of the most recently created
     * instance.
     */
    public static SlidingMenu mSlidingMenu;
    private Fragment mLeftFragment;
    /**
     * False only while the timed first opening runs; gotoChild skips showContent then, so the menu
     * stays open until the timer from initSlidingMenu ends.
     */
    private boolean isOpenDelay = true;
    private ScheduledExecutorService service;
    /**
     * Written by onStart and onStop and read by the usage tick on the schedule's thread.
     */
    private boolean isRunInBack;

    private Fragment rightFragment = null;
    private String leftMenuWeight = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/leftMenuWeight", "0.4");//默认值为0.4
    /**
     * Seconds the left menu stays open after launch; 0, the default, turns the timed opening off.
     */
    private int time = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuFirstShowTime", "0"));
    /**
     * True when the showWebTitle setting is "0", which is also its default; a repeated sign pushes
     * a refresh bundle only when this is false.
     */
    private boolean showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"));
    /**
     * Center fragments keyed by sign, so returning to a module reuses its instance; nothing here
     * removes entries.
     */
    private HashMap<String, Fragment> fmap = new HashMap<String, Fragment>();
    private Fragment fragment;
    /**
     * Sign of the center fragment last switched to, as returned by Util.changeMainFragment; null
     * before the first switch.
     */
    private String oldSign = null;
    private String userCenterSign = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainSlideActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防录屏
        mContentView = LayoutInflater.from(this).inflate(R.layout.main_slide, null, false);
        setContentView(mContentView);
        mSlidingMenu = getSlidingMenu();
        initSlidingMenu();
        SystemBarTintUtil.initBarFragmentForLollipop(this, 0, mSlidingMenu, ConfigureUtils.config_map, null);
        // The startup dialogs, update check and theme check run only outside multi-app mode.
        if (!ConfigureUtils.isMultiAppModle()) {
            this.initData();
            UpDateInfoUtil.checkUpdate(this, true, new UpDateInfoUtil.OnUpdateCheckCallback() {
                @Override
                public void nextAction(boolean isBlocked) {
                    // The theme is checked only when the update check did not block the app.
                    if (!isBlocked) {
                        ThemeUtil.checkTheme(mContext);
                    }
                }
            });
        }
        cacul();
        String autoGetClipboard = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/auto_get_clipboard", "1");
        ConvertUtils.toBoolean(autoGetClipboard);
    }

    /**
     * onStart判断是在前后台
     */
    @Override
    public void onStart() {
        super.onStart();
        isRunInBack = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunInBack = true;
    }


    /**
     * 前台使用时每分钟累计一次使用次数，当天累计满30次时上报积分操作 use_client_three_minute
     */
    private void cacul() {
        // The stored timestamp marks the day the count belongs to; a count already at 30 today
        // means the credit was reported, so no schedule starts.
        if (MXUTimeFormatUtil.isToday(SharedPreferenceService.getInstance(mContext).get("use_client_three_minutetime", 0L))) {
            if (SharedPreferenceService.getInstance(mContext).get("use_client_three_minute", 0)
                    >= 30) {
                return;
            }
        } else {
            // A new day resets the count to 0 and stamps the current time, so yesterday's 30 no
            // longer blocks counting.
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", 0);
            SharedPreferenceService.getInstance(mContext).put("use_client_three_minutetime", System.currentTimeMillis());
        }
        // First tick after 60 seconds, then every 60 seconds; a stored 29 becomes 30 on the next
        // foreground minute.
        service = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // After onStop the next tick ends the schedule for good; only another cacul call,
                // made from onCreate, starts it again.
                if (isRunInBack) {
                    release();
                    return;
                }
                int count = SharedPreferenceService.getInstance(mContext)
                        .get("use_client_three_minute", 0);
                count++;
                // The 30th minute is stored and reported, so a later onCreate today sees the cap
                // and does not count again.
                if (count >= 30) {
                    SharedPreferenceService.getInstance(mContext).put("use_client_three_minute", count);
                    CCMemberCreditUtil.creditOpration("use_client_three_minute", null);
                    release();
                    return;
                }
                SharedPreferenceService
                        .getInstance(mContext)
                        .put("use_client_three_minute", count);
            }
        }, 1000 * 60, 1000 * 60);
    }

    private void release() {
        // Clearing the field after releasing makes later calls do nothing.
        if (service != null) {
            ThreadPoolUtil.releaseThreadPool(service);
            service = null;
        }
    }

    private void initData() {
        PushUtil.mxuCheckPush(mActivity);
        CacheUtil.showUpgradeDialog(mContext, mSharedPreferenceService);
        DialogUtil.showLocationChangeDialog(mActivity, false, mSharedPreferenceService);
        // The report is deferred 3 seconds on the shared handler; onDestroy drops it if the
        // activity goes first.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                InfoReportUtil.initMobile_client(mContext, mSharedPreferenceService);
            }
        }, 3000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the onResume that follows read the new "extra" bundle in getModuleDate.
        setIntent(intent);//更新intent参数
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.getInstance().setActivity(this);
        getModuleDate();
        ThirdStatisticsUtil.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(mContext);
    }

    private void getModuleDate() {
        // Writes the inherited bundle field; with no "extra" bundle nothing is navigated.
        bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) {
            return;
        }
        gotoChild(bundle);
        // An empty Bundle replaces the extra so the same navigation is not repeated; it is still
        // non-null, so later resumes call gotoChild without a sign, which only shows the content.
        getIntent().putExtra("extra", new Bundle());
        if (mLeftFragment instanceof SlideLeftMenuFragment) {
            ((SlideLeftMenuFragment) mLeftFragment).isWelcomeClick(true);
        }
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With a timed opening configured, the left menu is shown after setup; the delayed task
        // from initSlidingMenu closes it after time seconds.
        if (time > 0) {
            Util.getHandler(mContext).post(new Runnable() {
                @Override
                public void run() {
                    mSlidingMenu.showMenu(true);
                }
            });
        }
    }

    public void initSlidingMenu() {
        // set the Behind View
        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setShadowDrawable(R.drawable.homepage_shadow_left);
        slidingMenu.setSecondaryMenu(R.layout.menu_right_frame);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.homepage_shadow_right);
        // customize the Behind View
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        // The offset is the width left uncovered by the left menu: with WIDTH 1080 and weight 0.4
        // it is 648, so the menu spans 432 pixels.
        slidingMenu.setBehindOffset((int) (Variable.WIDTH * (1 - ConvertUtils.toFloat(leftMenuWeight))));
        //设置右侧菜单的偏移量
        slidingMenu.setBehindSecondaryOffset((int) (Variable.WIDTH * 0.2));
        slidingMenu.setBehindScrollScale(0.43f);
        slidingMenu.setShadowWidth(20);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.66f);
        slidingMenu.invalidate();
        initMenuView();
        // For time 3, isOpenDelay stays false for 3000 ms, then the content is shown and gotoChild
        // may close the menu again.
        if (time > 0) {
            isOpenDelay = false;
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isOpenDelay = true;
                    mSlidingMenu.showContent();
                }
            }, time * 1000);
        }
    }

    private void initMenuView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        setBehindContentView(R.layout.menu_left_frame);
        if (mLeftFragment == null) {
            mLeftFragment = new SlideLeftMenuFragment();
        }
        ft.add(R.id.menu_frame, mLeftFragment);
        userCenterSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/UserCenterSign", "");
        // A configured user-center sign whose module uses native_ui ModUserCenterStyle8 gets that
        // fragment by reflection and becomes the sign; otherwise the default right fragment is
        // used.
        if (!TextUtils.isEmpty(userCenterSign)) {
            Map<String, String> userMap = ConfigureUtils.getModuleData(userCenterSign);
            if (userMap != null) {
                String native_ui = ConfigureUtils.getMultiValue(userMap, "native_ui", "");
                if (TextUtils.equals("ModUserCenterStyle8", native_ui)) {
                    sign = userCenterSign;
                    rightFragment = ReflectUtil.getFragment("com.zenbefen.android.factory.ModUserCenterStyle8Fragment");
                }
            }
        }
        if (rightFragment == null) {
            rightFragment = new MineRightForDefaultFragment();//右边的菜单，已放在右侧slidingMenu中
        }
        Bundle bundle = new Bundle();
        // The right fragment receives the current sign field, which keeps its inherited value
        // unless the branch above set it.
        bundle.putString("sign", sign);
        rightFragment.setArguments(bundle);
        ft.add(R.id.menu_frame_two, rightFragment);
        // Commits even after state was saved, without raising an exception in that case.
        ft.commitAllowingStateLoss();
        // Both listeners send the same local SLIDE_ACTION broadcast, limited to this package, with
        // isOpen telling receivers whether a menu opened or closed.
        mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                Intent intent = new Intent();
                intent.setAction("com.zenbefen.android.factory.main.SLIDE_ACTION");
                intent.setPackage(Variable.PACKAGE_NAME);
                intent.putExtra("isOpen", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
        mSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                Intent intent = new Intent();
                intent.setAction("com.zenbefen.android.factory.main.SLIDE_ACTION");
                intent.setPackage(Variable.PACKAGE_NAME);
                intent.putExtra("isOpen", false);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no menu showing is handled normally; back while a menu shows asks the
        // application to exit with a confirmation text and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!getSlidingMenu().isMenuShowing()) {
                return super.onKeyDown(keyCode, event);
            } else {
                MainApplication.getInstance().exitApp(this, getString(R.string.confirm_exit_system));
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (getSlidingMenu().isMenuShowing()) {
                toggle();
            } else {
                showMenu();
            }
        }
        return false;
    }

    @Override
    public void toHome() {
        getSlidingMenu().showMenu();
    }

    @Override
    public void rightClick() {
        showSecondaryMenu();//右侧侧滑弹出用户中心
        // The right menu's fragment is resumed 500 ms after the menu opens so it refreshes its
        // content.
        if (rightFragment != null) {//延时刷新右侧菜单
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    rightFragment.onResume();
                }
            }, 500);
        }
    }

    @Override
    public void gotoChild(final Bundle bundle) {
        // A bundle without a sign, including the empty one left by getModuleDate, only shows the
        // content.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("sign"))) {
            sign = bundle.getString("sign");
            // The pseudo-sign showMenu opens the left menu instead of changing the center.
            if (TextUtils.equals("showMenu", sign)) {
                getSlidingMenu().showMenu();
                return;
            }
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
            if (isOpenDelay) {
                getSlidingMenu().showContent();
            }
            // A repeated sign switches nothing; only an attached BaseSimpleFragment, with
            // showWebTitle false, gets the bundle with index "1".
            if(TextUtils.equals(oldSign, sign)){
                if(!showWebTitle && fragment != null && fragment.isAdded() && fragment instanceof BaseSimpleFragment){
                    bundle.putString("index", "1");
                    ((BaseSimpleFragment)fragment).setDynamicBundle(bundle);
                }
                return;
            }
            // Only an uncached fragment waits 350 ms, and only when others are already cached: the
            // very first module switches at once, a second new one waits.
            int delay = 0;
            fragment = fmap.get(sign);
            if (fragment == null && fmap.size() != 0) {
                delay = 350;
            }
            if (fragment == null) {
                fragment = ConfigureUtils.getFragment(mContext, bundle);
                // A sign that ConfigureUtils cannot map still gets an EmptyFragment, cached under
                // that sign.
                if(fragment == null){
                    fragment = new EmptyFragment();
                }
                fmap.put(sign, fragment);
            }
            // sign and fragment are fields read when this runnable runs, and oldSign changes only
            // then, so a second call within the delay changes what this transaction commits.
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    oldSign = Util.changeMainFragment(transaction, R.id.sild_menu,
                            fmap, oldSign, sign, fragment, bundle);
                }
            }, delay);
        } else {
            if (isOpenDelay) {
                getSlidingMenu().showContent();
            }
        }
    }

    @Override
    public boolean isMenuOpen() {
        return mSlidingMenu.isMenuShowing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending callback on that handler, including the delayed report, menu and
        // fragment posts queued above.
        Util.getHandler(mContext).removeCallbacksAndMessages(null);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (!Variable.APP_AUTO_KILL) {
            return;
        }
        if (level == TRIM_MEMORY_BACKGROUND//进程已进入后台
                || level == TRIM_MEMORY_MODERATE//后台进程列表中部
                || level == TRIM_MEMORY_COMPLETE) {//后台进程中最先被kill
            // The process is killed only when the application does not report foreground running
            // and SDK_INT is at most 28.
            if (BaseApplication.getInstance().isForegroundRunning()) {
                return;
            }
            if (Build.VERSION.SDK_INT > 28) {
                return;
            }
            LogUtil.d("appplant", "低内存自动回收>>>>>>>>>" + level);
            BaseApplication.getInstance().killProcess(this);
        }
    }
}
