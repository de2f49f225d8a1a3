/*
 * Hosts a column detail page. It requests the column list, picks the entry whose id matches the
 * launch bundle's "id", and shows an audio or a video detail fragment depending on that entry's
 * is_audio flag. Progress, content and failure states are all switched on root_view, which is also
 * the container that the chosen fragment replaces. A new intent clears the selected entry and
 * reloads after a short delay. Back, whether from the key or from toHome, first turns a landscape
 * screen back to portrait and only leaves when the screen is already in portrait.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModMixMediaStyle3ColumnDetail1Activity extends BaseActivity implements HomeEvent {

    private RelativeLayout root_view;
    private String id;
    private BaseSimpleFragment mFragment;
    /**
     * Selected column entry. It is null until an entry with a matching id is found. A new intent
     * resets it, so a failed reload shows the failure state instead of the old entry.
     */
    private VodBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia3_vod_detail_layout);
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        initBaseViews();
        loadVodData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored and the module data is refreshed from it before the delayed
        // reload runs.
        setIntent(intent);
        getModuleData();
        bean=null;
        // The reload is posted to the handler and runs 100 ms later, not at once.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVodData();
            }
        },100);
    }

    /**
     * 单个栏目接口
     */
    private void loadVodData() {
        // The id is read again on every load, including retries and reloads after a new intent.
        id = bundle.getString("id");
        String url = ConfigureUtils.getUrl(api_data, "column");
        url = url + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response shows the failure state and stops before any fragment is
                // built.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    showLoadingFailureContainer(false, root_view);
                    return;
                }
                try {
                    // Linear search where the first entry with an equal id wins, and
                    // TextUtils.equals also counts two nulls as equal. A parse exception or no
                    // match leaves bean as it was, so getDetailFragment shows the failure state
                    // when it is null.
                    ArrayList<VodBean> vodBeans = MixMediaJsonParse.getVodList(response);
                    if (vodBeans != null && vodBeans.size() > 0) {
                        for (VodBean b : vodBeans) {
                            if (TextUtils.equals(id, b.getId())) {
                                bean = b;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getDetailFragment();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The connection toast appears only while connected, but the failure container is
                // shown either way. The retry listener is set again on each error; it shows
                // progress and calls loadVodData again.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                showLoadingFailureContainer(false, root_view);
                if (mFailureRetryText != null) {
                    mFailureRetryText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressView(false, root_view);
                            loadVodData();
                        }
                    });
                }
            }
        });
    }

    private void getDetailFragment() {
        if (bean == null) {
            showLoadingFailureContainer(false, root_view);
            return;
        }
        showContentView(false, root_view);
        // is_audio is converted to a boolean to choose the audio or the video fragment. Both
        // fragments get sign, id and the selected entry, plus the launch bundle as arguments.
        if (ConvertUtils.toBoolean(bean.getIs_audio())) {
            mFragment = new ModMixMediaStyle3VodDetailAudioFragment(sign, id, bean);
        } else {
            mFragment = new ModMixMediaStyle3VodDetailVideoFragment(sign, id, bean);
        }
        mFragment.setArguments(bundle);
        // gotoChild ignores its argument. It replaces any fragment already in root_view, so a
        // reload swaps the detail in place instead of stacking it.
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
        // Allowing state loss lets the commit go through from a network callback that arrives
        // after the activity's state was saved. The cost is that the swap may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {
    }

    @Override
    public void left2Right() {
        // Swipe events go to the detail fragment only once one has been created.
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
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    public void goBack() {
        // In landscape, back only requests portrait and stays on this screen. In portrait it
        // leaves through the base goBack.
        if ((this.getResources().getConfiguration().orientation) == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.goBack();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and routed through goBack, so the landscape rule
        // also applies to hardware back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
