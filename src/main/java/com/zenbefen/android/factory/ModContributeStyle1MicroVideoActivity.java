/*
 * Hosts one ModContributeStyle1MicroVideoFragment in page_content_layout, passing it the "extra"
 * bundle of the launching intent. onCreate and onNewIntent both go through getModuleDate to
 * gotoChild, and onNewIntent calls setIntent first so the newer intent's bundle is read. Swipe
 * callbacks are forwarded to the fragment once it exists, and the back key and toHome both call
 * goBack.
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
import com.zenbefen.android.factory.modcontributestyle1.R;

public class ModContributeStyle1MicroVideoActivity extends BaseActivity implements HomeEvent {

	private BaseSimpleFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contribute1_userpage_layout);
		getModuleDate();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		getModuleDate();
	}

	private void getModuleDate() {
		// Stores the extras in the base class's bundle field before showing the fragment.
		bundle = getIntent().getBundleExtra("extra");
		gotoChild(bundle);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is acted on only for the key-down event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			goBack();
		}
		return false;
	}

	@Override
	public void rightClick() {
		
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
	public void toHome() {
		goBack();
	}

	@Override
	public boolean isMenuOpen() {
		return false;
	}


	@Override
	public void gotoChild(Bundle bundle) {
		// Without an "extra" bundle no fragment is shown.
		if(bundle==null){
			return;
		}
		// The same fragment instance is kept across new intents; only its arguments are replaced.
		if (mFragment == null) {
			mFragment = new ModContributeStyle1MicroVideoFragment();
		}
		mFragment.setArguments(bundle);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.page_content_layout, mFragment);
		// Allows the commit even after state was saved, e.g. when a new intent arrives while
		// stopped, at the cost of losing the transaction on restore.
		ft.commitAllowingStateLoss();
	}
}
