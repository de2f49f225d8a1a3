/*
 * Opens a live channel by choosing between an audio fragment and an extended video fragment and
 * putting it into the content area. onCreate reads "id" and "isAudio" from the inherited bundle,
 * sends a statistics report, and either uses isAudio as given or fetches the channel detail to
 * read audio_only from the first channel. The fragment is built with the id, the channel list and
 * the raw response, which remain null when no fetch was needed. A back press first turns a
 * landscape screen back to portrait, and an audio fragment stores its record on each back press.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.fragment.ComLiveInteractiveStyle1AudioFragment;
import com.zenbefen.android.factory.fragment.CompLiveInteractiveStyle1VideoExtFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.parse.LiveInteractiveJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

public class CompLiveInteractiveStyle1ExtActivity extends BaseActivity implements HomeEvent {
    private String id;
    private String isAudio;
    private BaseSimpleFragment mFragment;
    private List<ComLiveInteractiveChannelBean> channellist;
    private String response1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is used without a null check here.
        id = bundle.getString("id");
        isAudio = bundle.getString("isAudio");

        // 统计
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getModuleParams(mContext, "", "", "live", id, ""));
        getLiveDtailData();
    }

    private void getLiveDtailData() {
        // Only an empty isAudio triggers the channel request; otherwise the fragment is created
        // straight away with null list and response.
        if (TextUtils.isEmpty(isAudio)) {
            getChannelDataFromNet();
        } else {
            getDetailFragment();
        }
    }

    private void getChannelDataFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // If the response is empty or parses to no channels, no fragment is added and
                // nothing is reported to the user.
                if (!Util.isEmpty(response)) {
                    response1 = response;
                    channellist = LiveInteractiveJsonParse.getChannelData(response);
                    if (channellist != null && channellist.size() > 0) {
                        ComLiveInteractiveChannelBean bean = channellist.get(0);
                        // Only the first channel decides between audio and video.
                        isAudio = bean.getAudio_only();
                        getDetailFragment();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A toast is shown only when the device is connected; either way the screen goes
                // back.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                goBack();
            }
        });
    }

    private void getDetailFragment() {
        if (ConvertUtils.toBoolean(isAudio)) {
            mFragment = new ComLiveInteractiveStyle1AudioFragment(id, channellist, response1);
        } else {
            mFragment = new CompLiveInteractiveStyle1VideoExtFragment(id, channellist, response1);
        }
        mFragment.setArguments(bundle);
        gotoChild(null);
    }

    @Override
    public void toHome() {
        goBack();
    }

    @Override
    public void gotoChild(Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, mFragment);
        ft.commitAllowingStateLoss();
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
    public void goBack() {
        // Landscape back requests portrait instead of leaving, so two presses are needed to leave
        // from full screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The audio record is saved after goBack on every back press, including one that only
            // rotated the screen; the key is always consumed.
            goBack();
            //音频会存储一份记录
            if (mFragment != null && mFragment instanceof ComLiveInteractiveStyle1AudioFragment) {
                ((ComLiveInteractiveStyle1AudioFragment) mFragment).saveSharePre();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void rightClick() {

    }
}
