/*
 * Hosts the browsing-history screen by showing a ModAnchorShowStyle1RecordFragment inside
 * content_layout. The "extra" bundle from the launching intent becomes the fragment's arguments,
 * both in onCreate and whenever a new intent arrives. HomeEvent swipe callbacks go on to the
 * fragment, and the back key and toHome both call goBack.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modanchorshowstyle1.R;

public class ModAnchorShowStyle1RecordActivity extends BaseActivity implements HomeEvent {
    /**
     * Created once on the first gotoChild and reused for later intents.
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
        // setIntent comes first so that getModuleDate reads the new intent's bundle and not the
        // one that created the activity.
        setIntent(intent);
        getModuleDate();
    }

    private void getModuleDate() {
        bundle = getIntent().getBundleExtra("extra");
        gotoChild(bundle);
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event calls goBack, and returning false reports the key as not
        // handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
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
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle tmpBundle) {
        // A missing "extra" bundle leaves content_layout without a fragment.
        if (tmpBundle == null) {
            return;
        }
        if (mFragment == null) {
            mFragment = new ModAnchorShowStyle1RecordFragment();
        }
        mFragment.setArguments(tmpBundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content_layout, mFragment);
        // commitAllowingStateLoss does not throw when this runs after the activity's state has
        // been saved.
        ft.commitAllowingStateLoss();
    }
}
