/*
 * Fragment form of the column detail screen. It resolves a column id, requests the column list,
 * picks the matching entry and embeds an audio or video detail child in root_view. The id comes
 * from mxu_param when that is non-empty, and otherwise from the "id" argument. Requests go through
 * the DataRequestUtil instance obtained with the application context. The child is committed
 * through the child fragment manager only while this fragment is added. Swipes and rightClick are
 * passed to the child, and toHome does nothing.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailAudioFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle3VodDetailVideoFragment;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class ModMixMediaStyle3ColumnDetail1Fragment extends BaseFragment implements HomeEvent {

    private RelativeLayout root_view;
    private String id;
    private BaseSimpleFragment mFragment;
    private VodBean bean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The load starts from onCreateView, so it runs again each time the view is recreated.
        mContentView = inflater.inflate(R.layout.mixmedia3_vod_detail_layout, null);
        root_view = (RelativeLayout) mContentView.findViewById(R.id.root_view);
        initBaseViews();
        loadVodData();
        return mContentView;
    }

    /**
     * 单个栏目接口
     */
    private void loadVodData() {
        // Without arguments the id keeps its previous value. The first time that value is null,
        // and string concatenation then puts "&id=null" into the URL.
        if (getArguments() != null) {
            if (!Util.isEmpty(mxu_param)) {
                // When mxu_param is set, its parsed "id" takes precedence over the "id" argument.
                // If parsing gives no map, the id keeps its previous value.
                Map<String, String> map = Go2Util.parseParams(mxu_param);
                if (map != null) {
                    id = map.get("id");
                }
            } else {
                id = getArguments().getString("id");
            }
        }
        String url = ConfigureUtils.getUrl(api_data, "column");
        url = url + "&id=" + id;
        // The shared instance is obtained with the application context instead of this fragment's
        // context.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response shows the failure state and stops before any child is built.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    showLoadingFailureContainer(false, root_view);
                    return;
                }
                try {
                    ArrayList<VodBean> vodBeans = MixMediaJsonParse.getVodList(response);
                    if (vodBeans != null && vodBeans.size() > 0) {
                        // The first entry with an equal id is selected. If none matches, bean
                        // stays null and getDetailFragment shows the failure state.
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
                // The connection toast appears only while connected. The retry listener set here
                // shows progress and runs the whole load again, including id resolution.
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
        if (ConvertUtils.toBoolean(bean.getIs_audio())) {
            mFragment = new ModMixMediaStyle3VodDetailAudioFragment(sign, id, bean);
        } else {
            mFragment = new ModMixMediaStyle3VodDetailVideoFragment(sign, id, bean);
        }
        // The child gets this fragment's own arguments, not a copy built from the resolved id.
        mFragment.setArguments(getArguments());
        gotoChild(null);
    }

    @Override
    public void toHome() {
    }

    @Override
    public void gotoChild(Bundle bundle) {
        // A response that arrives after this fragment was removed builds no transaction, because
        // the child fragment manager needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.root_view, mFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void rightClick() {
        // rightClick is passed to the child as left2Right.
        if (mFragment != null) {
            mFragment.left2Right();
        }
    }

    @Override
    public void left2Right() {
        // Swipe events go to the child only once one has been created.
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
}
