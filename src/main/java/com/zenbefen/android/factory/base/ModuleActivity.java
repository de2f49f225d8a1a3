/*
 * Hosts a single module as a fragment. On creation the inherited bundle is passed to gotoChild,
 * which looks up the module by its sign, picks a soft-input mode from the module's native_ui
 * setting, and places the fragment from ConfigureUtils.getFragment into the content area. Home
 * events and left/right view switches are forwarded to that fragment, the back key first rotates
 * landscape back to portrait before leaving, and activity results are rebroadcast as an event
 * bundle.
 */
package com.zenbefen.android.factory.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.library.EventUtil;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * 一个模块对应一个Activity的基类
 * <p>
 * 说明：
 * 该类重写了切换不同的模块的方法以及切换左右视图的方法
 *
 * </p>
 */
public class ModuleActivity extends BaseActivity implements HomeEvent, FlutterEngineConfigurator {

    /**
     * Set by gotoChild; it stays null when no bundle or sign is given, so the forwarding methods
     * check it.
     */
    protected BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getModuleDate();
    }


    /**
     * 获得该条模块各自的信息
     */
    private void getModuleDate() {
        if (bundle == null) {
            return;
        }
        gotoChild(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape only switches to portrait, and back in portrait calls goBack; false is
        // returned in every case, so the key is not reported as consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                goBack();
            }
        }
        return false;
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

    @Override
    protected void onResume() {
        super.onResume();
        ThirdStatisticsUtil.onResume(this);
    }

    public void onPause() {
        super.onPause();
        ThirdStatisticsUtil.onPause(this);
    }

    @Override
    public void toHome() {
        goBack();
    }

    public void gotoChild(Bundle bundle) {
        String sign = bundle.getString("sign");
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        String nativeUI = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "native_ui", "");
        // ModLiveStyle3 keeps the keyboard hidden on entry; every other module pans the window for
        // the keyboard instead.
        if ("ModLiveStyle3".equals(nativeUI)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        mFragment = (BaseSimpleFragment) ConfigureUtils
                .getFragment(mContext, bundle);
        // Without a fragment the activity closes itself, first showing the bundle's no_module_tip
        // when one is given.
        if (mFragment == null) {
            if (!TextUtils.isEmpty(bundle.getString("no_module_tip"))) {
                showToast(bundle.getString("no_module_tip"), 101);
            }
            goBack();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(android.R.id.content, mFragment);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // at the cost of the transaction not being restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its codes, is packed with the request code, result code and
        // Intent and posted as WEIBO_LOGIN_ACTION for subscribers.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", requestCode);
        bundle.putInt("resultCode", resultCode);
        bundle.putParcelable("intent", data);
        EventUtil.getInstance().post("", "WEIBO_LOGIN_ACTION", bundle);

    }


    public boolean isMenuOpen() {
        return false;
    }

    /**
     * 获取当前的Fragment
     */
    public BaseSimpleFragment getFragment() {
        return mFragment;
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {

    }
}
