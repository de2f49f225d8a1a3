/*
 * Shows the detail screen for the item whose "id" is in the bundle. loadVodData requests the item
 * URL and parses the reply into a VodBean. getDetailFragment then puts an audio or a video
 * fragment into root_view, chosen by the bean's is_audio flag. Swipes are forwarded to that
 * fragment, and event-bus messages about picking an episode or switching video reach it only when
 * it is the video fragment. The activity registers with EventUtil in onCreate and unregisters in
 * onDestroy, and a new intent clears bean and reloads after a short delay.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModVodStyle8DetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModVodStyle8DetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modvodstyle8.R;
import com.zenbefen.android.factory.parse.VodJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.Injection;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ModVodStyle8Detail2Activity extends BaseActivity implements HomeEvent {
	@InjectByName
	private RelativeLayout root_view;
	private String id_2;
	private String column_id;
	private VodBean bean;
	private BaseSimpleFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventUtil.getInstance().register(this);
		setContentView(R.layout.vod_style8_detail2_mainlayout);
		// Runs after setContentView and before loadVodData, because root_view is marked for
		// injection and the request callbacks pass it to the loading, content and failure views.
		Injection.init(this);
		initBaseViews();
		loadVodData();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		getModuleData();
		// bean is cleared so that a reload whose reply fails to parse leaves it null, and
		// getDetailFragment then shows the failure view instead of the previous item.
		bean = null;
		// The reload is posted 100 ms later instead of running inline.
		Util.getHandler(mContext).postDelayed(new Runnable() {
			@Override
			public void run() {
				loadVodData();
			}
		}, 100);
	}

	@Override
	public void rightClick() {}

	@Override
	public boolean isMenuOpen() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventUtil.getInstance().unregister(this);
	}

	private void loadVodData() {
		// id_2 is kept in a field because getDetailFragment hands it to whichever fragment it
		// builds.
		id_2 = bundle.getString("id");
		String url = ConfigureUtils.getUrl(api_data, "item") + "&id=" + id_2;
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String response) {
				// An invalid reply only shows the failure container; the retry click is attached
				// in the network error path alone.
				if (!ValidateHelper.isValidData(ModVodStyle8Detail2Activity.this, response)) {
					showLoadingFailureContainer(false,root_view);
					return;
				}
				try {
					// If parsing throws, bean keeps its previous value (null on first load or
					// after onNewIntent), and getDetailFragment reports failure.
					bean = VodJsonParse.getVodBean(new JSONObject(response));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				getDetailFragment();
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String error) {
				// The connection-error toast appears only when the device reports a connection;
				// the failure container is shown either way.
				if (Util.isConnected()) {
					showToast(R.string.error_connection, 100);
				}
				showLoadingFailureContainer(false,root_view);
				// Tapping the failure layout switches to the progress view and repeats the whole
				// request.
				mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showProgressView(false,root_view);
						loadVodData();
					}
				});
			}
		});
	}

	private void getDetailFragment() {
		if(bean == null){
			showLoadingFailureContainer(false,root_view);
			return;
		}
		showContentView(false,root_view);
		// Any value ConvertUtils reads as true selects the audio fragment; everything else,
		// including a missing flag, selects video.
		if (ConvertUtils.toBoolean(bean.getIs_audio())) {// 音频
			mFragment = new ModVodStyle8DetailAudioFragment(id_2, bean);
		} else {
			mFragment = new ModVodStyle8DetailVideoFragment(id_2, bean);
		}
		// The fragment receives the activity's own bundle as its arguments.
		mFragment.setArguments(bundle);
		// gotoChild ignores its argument and always installs the current mFragment.
		gotoChild(null);
	}

	@Override
	public void toHome() {
		goBack();
	}
	@Override
	public void gotoChild(Bundle bundle) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.root_view, mFragment);
		// commitAllowingStateLoss lets this run from a network callback after the activity state
		// is saved, at the cost of the change being lost if that state is restored.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void left2Right() {
		if(mFragment!=null){
			mFragment.left2Right();
		}
	}

	@Override
	public void right2Left() {
		if(mFragment!=null){
			mFragment.right2Left();
		}
	}

	@Override
	public void goBack() {
		// In landscape, back only rotates the screen to portrait; a second back in portrait leaves
		// the screen.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else {
			super.goBack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same path as goBack, so it also rotates first when in
		// landscape.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBean eventBean) {
		super.onEventMainThread(eventBean);
		if (EventUtil.isEvent(eventBean, "vod", "drama_change")) {//点击剧集列表播放视频
			// The event's object must be an Integer episode index, or the cast throws.
			int index = (int) eventBean.object;
			if(mFragment instanceof ModVodStyle8DetailVideoFragment){
				((ModVodStyle8DetailVideoFragment)mFragment).refreshData(index);
			}
		}
		// Unlike the episode event, which is matched on the fixed "vod" sign, this one is matched
		// on this module's own sign.
		if (EventUtil.isEvent(eventBean, sign, "video_change")) {//视频切换
			VodBean objectBean = (VodBean) eventBean.object;
			if(mFragment instanceof ModVodStyle8DetailVideoFragment){
				((ModVodStyle8DetailVideoFragment)mFragment).refreshData(objectBean);
			}
		}
	}
}
