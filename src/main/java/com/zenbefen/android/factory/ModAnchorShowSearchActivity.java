/*
 * Hosts the live-stream search as a single ModAnchorShowSearchFragment in content_layout.
 * Arguments come from the intent's "extra" bundle, read on creation and again for each new intent.
 * The same fragment instance is reused and swapped in with replace. HomeEvent swipe calls are
 * forwarded to the fragment, and the back key and toHome both leave through goBack.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modanchorshowbase.R;

/**
 * 直播搜索
 */
public class ModAnchorShowSearchActivity extends BaseActivity implements HomeEvent {

    /**
     * Created on the first non-null arguments and kept after that. Swipe events before that point
     * are dropped.
     */
    private BaseSimpleFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow_normal_activity);
        getModuleDate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getModuleDate();
    }

    private void getModuleDate() {
        // The arguments are read from the "extra" bundle in getIntent(). onNewIntent calls
        // setIntent(), so a new intent's extras are picked up here.
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back triggers goBack on key down. The method returns false for every key, so no key
        // press is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
        }
        return false;
    }

    @Override
    public void left2Right() {
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void right2Left() {
        if (mFragment != null) {
            mFragment.right2Left();
        }
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void toHome() {
        goBack();
    }


    @Override
    public void gotoChild(Bundle args) {
        // Without an "extra" bundle nothing is shown, and an existing fragment keeps its earlier
        // arguments.
        if (args == null) {
            return;
        }
        if (mFragment == null) {
            mFragment = new ModAnchorShowSearchFragment();
        }
        mFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_layout, mFragment);
        // commitAllowingStateLoss lets the transaction go through even when it runs after the
        // activity's state was saved, which can happen for a new intent.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

}
