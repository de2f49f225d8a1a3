/*
 * Bottom sheet that lists the gift ranking for one anchor show activity. onCreate loads module and
 * API config by the "sign" argument, along with the activity info. bindView wires the views, and
 * onViewCreated starts the first refresh and fills the row about the user's own rank. Pages come
 * from onLoadMore. Each page is fetched with an offset taken from the adapter's item count, and
 * the list is then either replaced or extended. After each reply, the empty view or the list is
 * shown depending on whether the adapter holds any rows. The action button leads to the gift panel
 * or to login, and the sheet closes either way.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.AnchorShow1GiftTrendAdapter;
import com.zenbefen.android.factory.base.BottomFragment;
import com.zenbefen.android.factory.bean.Anchor1GiftTrendBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShow1DataUtil;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

/***
 * 榜单
 */
public class GiftTrendFragment extends BottomFragment implements SmartRecyclerDataLoadListener {

    private AnchorShow1GiftTrendAdapter trendAdapter;

    private LinearLayout topLayout;
    private RelativeLayout dataLayout;
    private SmartRecyclerViewLayout rvGiftList;
    private LinearLayout llGiftEmpty;

    private LinearLayout llMineRankLayout;
    private TextView tvGiftTips, tvGiftAction;

    private Context mContext;

    private String sign;
    private AnchorShowBean activityInfo;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    private String requestTimeLimit;
    private boolean openUnionPay = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
            if (!TextUtils.isEmpty(sign)) {
                module_data = ConfigureUtils.getModuleData(sign);
                api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            }
            activityInfo = (AnchorShowBean) getArguments().getSerializable("activityInfo");
        }

        // Defaults: the time limit is "1" when not configured, and union pay stays off unless
        // "AnchorShow_Pay" converts to true.
        requestTimeLimit = ConfigureUtils.getMultiValue(module_data, "attrs/time_limit", "1");
        openUnionPay = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/AnchorShow_Pay", "0"), false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.anchorshow1_gift_trend_layout;
    }

    @Override
    public void bindView(View contentView) {
        initView(contentView);
        initListener();
        // Lets a tap outside the sheet close it.
        setCancelOutside(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts a pull refresh so the list loads its first page as soon as the view exists.
        rvGiftList.startRefresh();

        // Anchors (is_anchor == 1) have no rank of their own to show. Everyone else sees the rank
        // row, with either a tip or a login prompt.
        if (activityInfo != null && activityInfo.getIs_anchor() == 1) {
            llMineRankLayout.setVisibility(View.GONE);
        } else {
            llMineRankLayout.setVisibility(View.VISIBLE);
            if (MemberManager.isUserLogin()) {
                showUserRank();
            } else {
                tvGiftTips.setText(ResourceUtils.getString(mContext, R.string.anchorshow1_gift_trend_unlogin));
                tvGiftAction.setText(ResourceUtils.getString(mContext, R.string.anchorshow1_gift_action_login));
            }
        }
    }

    private void initView(View contentView) {
        topLayout = (LinearLayout) contentView.findViewById(R.id.gift_trend_top_layout);
        dataLayout = (RelativeLayout) contentView.findViewById(R.id.gift_trend_data_layout);
        rvGiftList = (SmartRecyclerViewLayout) contentView.findViewById(R.id.gift_trend_list);
        llGiftEmpty = (LinearLayout) contentView.findViewById(R.id.gift_trend_empty);

        llMineRankLayout = (LinearLayout) contentView.findViewById(R.id.gift_trend_mine_rank);
        tvGiftTips = (TextView) contentView.findViewById(R.id.gift_trend_tips);
        tvGiftAction = (TextView) contentView.findViewById(R.id.gift_trend_action);

        trendAdapter = new AnchorShow1GiftTrendAdapter(mContext, sign);
        rvGiftList.setAdapter(trendAdapter);
        rvGiftList.setPullRefreshEnable(true);
        // Load-more starts on. It is turned off when a page comes back invalid or a request fails,
        // and turned back on by a successful refresh.
        rvGiftList.setPullLoadEnable(true);
        rvGiftList.setSmartRecycleDataLoadListener(this);
    }

    private void showUserRank() {
        // Checks login again because this can run apart from the check in onViewCreated.
        if (!MemberManager.isUserLogin()) {
            tvGiftTips.setText(mContext.getString(R.string.anchorshow1_gift_trend_unlogin));
            tvGiftAction.setText(mContext.getString(R.string.anchorshow1_gift_action_login));
            return;
        }
        tvGiftTips.setText(mContext.getString(R.string.anchorshow1_gift_trend_tip));
    }

    /***
     * 刷新数据
     */
    private void refreshDatas(ArrayList<Anchor1GiftTrendBean> mAnchorInfos) {
        // A null or empty page shows the empty view without clearing the adapter.
        if (mAnchorInfos != null && mAnchorInfos.size() > 0) {
            // Clears before appending so a refresh replaces the rows instead of adding to them.
            trendAdapter.clearData();
            trendAdapter.appendData(mAnchorInfos);
            showData(false);
        } else {
            showData(true);
        }
    }

    private void showData(boolean isEmpty) {
        if (isEmpty) {
            llGiftEmpty.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            llGiftEmpty.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            // The list's own content is switched on too, not only its container.
            rvGiftList.showData(true);
        }
    }

    private void initListener() {
        // The top area sits above the sheet's content, so tapping it closes the sheet.
        topLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
            }
        });

        tvGiftAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (MemberManager.isUserLogin()) {
                    // Logged-in users go to the gift panel with the configured union-pay flag. The
                    // sheet closes so the panel is not opened beneath it.
                    AnchorShow1GotoUtil.goGift(mContext, sign, getActivity().getSupportFragmentManager(), activityInfo, openUnionPay);
                    dismiss();
                } else {
                    // Guests are sent to login instead, and the sheet closes on this path too.
                    Go2Util.goLoginActivity(mContext, sign);
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // The offset is 0 on refresh and otherwise the count already shown. For example, with 20
        // rows loaded, the next request asks from offset 20 for Variable.DEFAULT_COUNT more.
        int offset = isRefresh ? 0 : trendAdapter.getAdapterItemCount();
        // Without activity info, activity_id and anchor_id are sent as empty values.
        String request_url = ConfigureUtils.getUrl(api_data, "getRewardRecord")
                + "&offset=" + offset
                + "&count=" + Variable.DEFAULT_COUNT
                + "&activity_id=" + (activityInfo != null ? activityInfo.getId() : "")
                + "&time_limit=" + requestTimeLimit
                + "&anchor_id=" + (activityInfo != null ? activityInfo.getAnchorId() : "");

        DataRequestUtil.getInstance(mContext).request(request_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    // An invalid reply clears the rows on refresh. On load-more, it is treated as
                    // the end of the list: a toast is shown and further loading is disabled.
                    boolean isSuccess = AnchorShowJsonUtil.dataTokenValid(mContext, json, false);
                    if (!isSuccess) {
                        if (isRefresh) {
                            trendAdapter.clearData();
                        }
                        if (!isRefresh) {
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            rvGiftList.setPullLoadEnable(false);
                        }
                        return;
                    }

                    ArrayList<Anchor1GiftTrendBean> mAnchorInfos = AnchorShow1DataUtil.getGiftTrendData(json);
                    // A refresh turns load-more back on before replacing the data. A load-more
                    // page is appended only when it holds rows.
                    if (isRefresh) {
                        rvGiftList.setPullLoadEnable(true);
                        refreshDatas(mAnchorInfos);
                    } else if (mAnchorInfos != null && mAnchorInfos.size() > 0) {
                        trendAdapter.appendData(mAnchorInfos);
                        showData(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, an invalid reply or a parse failure alike. It shows the
                    // list first, then falls back to the empty view when the adapter holds no
                    // rows.
                    showData(false);
                    if (trendAdapter.getAdapterItemCount() == 0) {
                        showData(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                // On failure, rows already loaded stay visible, and the empty view appears only
                // when there are none.
                if (trendAdapter.getAdapterItemCount() > 0) {
                    showData(false);
                } else {
                    showData(true);
                }
                // Load-more stays disabled after an error until a later successful refresh turns
                // it back on.
                rvGiftList.setPullLoadEnable(false);
                // The network toast appears only when the device is offline. Other failures are
                // silent.
                if (!Util.isConnected()) {
                    ToastUtil.showToast(mContext, "网络连接错误");
                }
            }
        });
    }
}
