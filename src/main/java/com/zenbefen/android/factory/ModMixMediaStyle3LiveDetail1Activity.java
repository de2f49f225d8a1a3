/*
 * Opens a live channel detail screen and chooses an audio or video detail fragment for it. It
 * takes id and isAudio from the incoming bundle. If isAudio is empty or "0", it first asks the
 * channel_detail API and takes audio_only from the first channel returned. getDetailFragment then
 * builds the fragment, records a credit action, and replaces the whole content area through
 * gotoChild. The back key and goBack first return a landscape screen to portrait and leave only
 * from portrait. Swipe gestures are passed on to the current fragment.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

/**
 * 通用直播详情 
 */
public class ModMixMediaStyle3LiveDetail1Activity extends BaseActivity implements HomeEvent {
	private String id;
	private String isAudio;
	private BaseSimpleFragment mFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bundle is inherited from BaseActivity and holds the extras this screen was started with.
		id = bundle.getString("id");
		isAudio = bundle.getString("isAudio");
		getLiveDtailData();
	}
	private void getLiveDtailData() {
		// An empty or "0" value is treated as unknown and resolved over the network; any other
		// value goes straight to building the fragment.
		if (TextUtils.isEmpty(isAudio) || TextUtils.equals(isAudio, "0")) {
			getChannelDataFromNet();
		}else {
			getDetailFragment();
		}
	}
	/**
	 * no isAudio
	 */
	private void getChannelDataFromNet() {
        // The channel id is appended as a query parameter to the configured channel_detail URL.
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String json) {
				if (!Util.isEmpty(json)) {

					List<MixMediaChannelBean> mLiveBeans = MixMediaJsonParse.getChannelData(json);
					// If the JSON is empty or holds no channel, no fragment is created and the
					// screen keeps no content.
					if (mLiveBeans != null && mLiveBeans.size()> 0) {
						MixMediaChannelBean mLiveBean = mLiveBeans.get(0);
						// The first channel's audio_only value replaces isAudio and so decides
						// which fragment getDetailFragment builds.
						isAudio = mLiveBean.getAudio_only();
						getDetailFragment();
					}
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String s) {
				// The toast appears only when Util.isConnected() returns true; goBack runs in both
				// cases.
				if (Util.isConnected()){
					showToast(R.string.error_connection,100);
				}
				goBack();
			}
		});
	}
	private void getDetailFragment() {
		// For video, orientation follows the sensor, so rotating the device can switch to
		// landscape; the audio branch leaves orientation unchanged.
		if (ConvertUtils.toBoolean(isAudio)) {
			mFragment = new ModMixMediaStyle3LiveDetailAudioFragment(id);
			CCMemberCreditUtil.creditOpration("listen_gb",null);
		}else {
			mFragment = new ModMixMediaStyle3LiveDetailVideoFragment(id);
			((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			CCMemberCreditUtil.creditOpration("live",null);
		}
		// The whole incoming bundle, id and isAudio included, becomes the fragment's arguments.
		mFragment.setArguments(bundle);
		// gotoChild reads mFragment rather than its argument, so mFragment must be assigned before
		// this call.
		gotoChild(null);
	}



	@Override
	public void toHome() {
		goBack();
	}

	@Override
	public void gotoChild(Bundle bundle) {
		// Replaces everything in android.R.id.content with mFragment; commitAllowingStateLoss
		// avoids an exception if state was already saved.
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		mFragmentTransaction.replace(android.R.id.content, mFragment);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void left2Right() {
		// mFragment stays null until getDetailFragment runs, which may wait on the network, so
		// gestures before then are ignored.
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
	public void goBack() {
		// In landscape, back only asks for portrait and the screen stays open; a second back in
		// portrait leaves through super.goBack.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else {
			super.goBack();
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack runs first, so the audio fragment's saveSharePre is still called when back
			// only rotated the screen to portrait.
			goBack();
			if (mFragment != null && mFragment instanceof ModMixMediaStyle3LiveDetailAudioFragment) {
				((ModMixMediaStyle3LiveDetailAudioFragment)mFragment).saveSharePre();
			}
			// Returning true consumes the back key, so the default activity finish never runs from
			// here.
			return true;
		}
		return super.onKeyDown(keyCode,event);
	}


	@Override
	public boolean isMenuOpen() {
		// Always reports the menu as closed.
		return false;
	}
}
