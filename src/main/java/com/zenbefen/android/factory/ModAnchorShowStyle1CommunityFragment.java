package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.AnchorShow1CommunityListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowCommunityBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;

public class ModAnchorShowStyle1CommunityFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private static final String TAG = "ModAnchorShowStyle1CommunityFragment";
    private SmartRecyclerViewLayout mSmartRecyclerViewLayout;
    private AnchorShow1CommunityListAdapter mAdapter;
    private int mCommunityType;
    private String mAmiUserId;
    private String mAnchorId;
    private View header;
    private TextView tvTip;
    private boolean isMine; //是否是个人发帖

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.anchorshow1_community_fragment_layout, null);
        mSmartRecyclerViewLayout = contentView.findViewById(R.id.rv_anchorshow1_community_list);
        getBundle();
        initHeaderView();
        initRecyclerView();
        initListener();
        getUnreadCommentNum();
        return contentView;
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mCommunityType = bundle.getInt("CommunityType");
        mAmiUserId = bundle.getString("userId");
        mAnchorId = bundle.getString("anchorId");
        isMine = bundle.getBoolean("isMine");
    }

    private void initHeaderView() {
        header = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_community_fragment_header_layout, null);
        tvTip = header.findViewById(R.id.tv_anchorshow1_community_header_unread_comment_tip);
    }

    private void initRecyclerView() {
        mSmartRecyclerViewLayout.setPullLoadEnable(true);
        mSmartRecyclerViewLayout.setPullRefreshEnable(true);
        mSmartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mSmartRecyclerViewLayout.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        mSmartRecyclerViewLayout.setEmptyLayoutBackgroundColor(Color.WHITE);
        mAdapter = new AnchorShow1CommunityListAdapter(mContext, sign);

        mSmartRecyclerViewLayout.setAdapter(mAdapter);
        mAdapter.setCommunityType(mCommunityType);
        mAdapter.setAmiUserId(mAmiUserId);
        mAdapter.setMine(isMine);
        mSmartRecyclerViewLayout.startRefresh();
    }

    private void initListener() {
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("anchorId", mAnchorId);
                bundle.putString("userId", mAmiUserId);
                Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1CommentList", null, bundle);
            }
        });
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            offset = mAdapter.getAdapterItemCount();
        }
        if (mCommunityType == 0 && TextUtils.isEmpty(mAnchorId)) {
            mAdapter.clearData();
            mSmartRecyclerViewLayout.showEmpty();
            return;
        }

        String url = ConfigureUtils.getUrl(api_data, "get_community_post_list");
        if (mCommunityType == 0) {
            url = url + "&user_id=" + mAmiUserId;
        } else {
            if (TextUtils.isEmpty(mAnchorId)) {
                mAnchorId = "0";
            }
            url = url + "&anchor_id=" + mAnchorId + "&_userid=" + mAmiUserId;
        }

        url = url + "&offset=" + offset;
        LogUtil.i(TAG, "url is --- " + url);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String string) {
                if (!ValidateHelper.isValidData(mContext, string, false)) {
                    if (!TextUtils.isEmpty(string) && !string.equals("[]") && !string.equals("\"\"")
                            && !string.equalsIgnoreCase("null") && !string.equals("{}")) {
                        if (isRefresh) {
                            mAdapter.clearData();
                            mSmartRecyclerViewLayout.showFailure();
                        } else {
                            // 结束动画
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            mSmartRecyclerViewLayout.stopRefresh();
                        }
                    } else {
                        if (isRefresh) {
                            mAdapter.clearData();
                            mSmartRecyclerViewLayout.showEmpty();
                        } else {
                            // 结束动画
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            mSmartRecyclerViewLayout.stopRefresh();
                        }
                    }
                } else {
                    ArrayList<AnchorShowCommunityBean> list = AnchorShowJsonUtil.parseCommunityList(string);
                    if (ListUtils.isEmpty(list)) {
                        if (isRefresh) {
                            mAdapter.clearData();
                            mSmartRecyclerViewLayout.showEmpty();
                        } else {
                            // 结束动画
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            mSmartRecyclerViewLayout.stopRefresh();
                        }
                    } else {
                        if (isRefresh) {
                            mAdapter.clearData();
                        }
                        mAdapter.appendData(list);
                        mSmartRecyclerViewLayout.stopRefresh();
                        mSmartRecyclerViewLayout.showData(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                if (isRefresh) {
                    mSmartRecyclerViewLayout.showFailure();
                }
                ToastUtil.showToast(mContext, "请求失败，请稍后重试");
            }
        });
    }


    //获取头部评论未读数
    private void getUnreadCommentNum() {
        if (mCommunityType != 0) {
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "getUnreadCommentCount");
        url = url + "&anchor_id=" + mAnchorId;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    String tips = AnchorShowJsonUtil.parseUnreadCommentCount(result);
                    if (mCommunityType == 0 && isMine && !TextUtils.isEmpty(tips) && !TextUtils.equals(tips, "0")) {
                        mAdapter.setHeaderView(header);
                        Util.setText(tvTip, String.format("%s条新评论 >", tips));
                        EventUtil.getInstance().post(sign, "show_unread_comments_tip_dot", null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    @Override
    protected void initActionBar() {
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (!TextUtils.isEmpty(eventBean.action)) {
            if (TextUtils.equals(eventBean.action, "DeletePostSuccess")) {
                if (mSmartRecyclerViewLayout != null) {
                    mSmartRecyclerViewLayout.startRefresh();
                }
            }else if (TextUtils.equals(eventBean.action, "refresh_unread_comments")){
                mAdapter.removeHeaderView(header);
            }else if (TextUtils.equals(eventBean.action, "delete_comment_success")){
                if (isMine && mCommunityType == 0 && mSmartRecyclerViewLayout != null){
                    mSmartRecyclerViewLayout.startRefresh();
                }
            }else if (EventUtil.isEvent(eventBean, sign, "event_refresh_care_num")|| TextUtils.equals(eventBean.action, "event_follow_anchor")) {
                if (mSmartRecyclerViewLayout != null) {
                    mSmartRecyclerViewLayout.startRefresh();
                }
            }
        }
    }

}
