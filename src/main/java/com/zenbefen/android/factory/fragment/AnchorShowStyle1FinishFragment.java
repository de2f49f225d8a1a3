/*
 * Builds the finished-activity screen: once the view exists it requests the activity detail and
 * fills the header with the anchor's name, avatar, follow state and four counters, then requests a
 * list of activities and shows up to two of them as clickable tiles in the footer. The footer
 * request is sent after a valid detail response or after a network error, but not when the detail
 * response fails the token check or its handling throws. The follow button reads the shared
 * isFollowed flag to choose between the care and cancel-care endpoints, and that flag is flipped
 * only in the success callback. The "sign" and "activityID" arguments must be present at onCreate
 * for the API map and the detail request to be built.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class AnchorShowStyle1FinishFragment extends Fragment {
    private Context mContext;
    private View rootView;
    /**
     * Module sign from the arguments; it selects the module configuration and is passed on to
     * login and to detail navigation.
     */
    private String sign;
    private Map<String, String> module_data;
    /**
     * Map of API names to request URLs taken from the module's "api" entry; it stays null when
     * sign is empty or no module data is found.
     */
    private Map<String, String> api_data;
    /**
     * Set by showActivityData; while it is null followAction returns at once, so follow taps
     * before the detail arrives do nothing.
     */
    private AnchorShowBean detailBean;
    /**
     * Starts false, is set from the detail's care flag, and is inverted after each successful
     * follow or unfollow response.
     */
    private boolean isFollowed = false;
    private String activityId;

    /*header*/
    private ImageView tvClose;
    private CircleImageView userAvatar;
    private TextView tvUserName, tvFollowAction;
    private TextView tvClickCount, tvShareCount, tvChatCount, tvRewardCount;
    /*footer*/
    private LinearLayout moreLayout;
    private ImageView ivMorePic1, ivMorePic2;
    private TextView tvMoreTitle1, tvMoreTitle2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
            activityId = getArguments().getString("activityID");
            if (!TextUtils.isEmpty(sign)) {
                module_data = ConfigureUtils.getModuleData(sign);
                api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls so views are looked up and listeners
        // attached only once, while onViewCreated still reloads the data every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.anchorshow1_finish_layout, null);
            initView();
            setListener();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so both the header and the footer are refreshed whenever
        // the view is rebuilt.
        loadActivityData();
    }

    private void loadActivityData() {
        // The detail URL appends the activity id, the device token and refresh=1 to the configured
        // getActivityDetail address.
        String url = ConfigureUtils.getUrl(api_data, "getActivityDetail")
                + "&id=" + activityId + "&client_sign=" + Util.getDeviceToken(mContext) + "&refresh=1";
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // A failed token check stops here, so neither the header nor the footer is
                    // filled.
                    if (!AnchorShowJsonUtil.dataTokenValid(mContext, result, true)) {
                        return;
                    }
                    showActivityData(result);
                    // The footer is only requested after the header has been filled without an
                    // exception.
                    loadMoreData();//加载更多内容
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                ToastUtil.showToast(mContext, msg);
                // A network error still loads the footer, so the other activities can appear even
                // when the header stays empty.
                loadMoreData();
            }
        });
    }

    /**
     * 显示更多一些内容
     */
    private void loadMoreData() {
        // Requests the first page (offset 0, Variable.DEFAULT_COUNT items) of activityList with
        // time_status=1; showMoreData uses at most the first two entries.
        String url = ConfigureUtils.getUrl(api_data, "activityList") + "&offset=0&count=" + Variable.DEFAULT_COUNT + "&time_status=1";
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!AnchorShowJsonUtil.dataTokenValid(mContext, result, true)) {
                        // A failed token check hides the whole footer instead of leaving stale
                        // tiles visible.
                        moreLayout.setVisibility(View.GONE);
                        return;
                    }
                    showMoreData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                ToastUtil.showToast(mContext, msg);
                moreLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 头部的主播信息和点赞转发评论打赏的数值
     */
    private void showActivityData(String result) {
        detailBean = AnchorShowJsonUtil.getAnchorShowDetail(result);
        if (detailBean != null) {
            tvUserName.setText(detailBean.getAnchorName());
            ImageLoaderUtil.loadingImg(mContext, detailBean.getAnchorAvatar(), userAvatar, R.drawable.anchorshow1_header_icon);
            // Only a care value of exactly 1 counts as followed; any other value shows the follow
            // button.
            isFollowed = detailBean.getIs_care() == 1;
            updateFollowState();
            tvClickCount.setText(detailBean.getWatch_num());
            tvShareCount.setText(detailBean.getShare_num());
            tvChatCount.setText(detailBean.getComment_num());
            tvRewardCount.setText(detailBean.getReward_num());
        }
    }

    private void showMoreData(String result) {
        ArrayList<AnchorShowBean> dataList = AnchorShowJsonUtil.getAnchorShowList(result);
        // A null or empty list goes to the else branch, which hides the footer and both tiles.
        if (dataList != null && dataList.size() > 0) {
            moreLayout.setVisibility(View.VISIBLE);
            // One item shows only the first tile and hides the second; two or more items show
            // both.
            if (dataList.size() > 1) {//超过 1 条显示两条
                Util.setVisibility(ivMorePic1, View.VISIBLE);
                Util.setVisibility(tvMoreTitle1, View.VISIBLE);
                Util.setVisibility(ivMorePic2, View.VISIBLE);
                Util.setVisibility(tvMoreTitle2, View.VISIBLE);
            } else {
                Util.setVisibility(ivMorePic1, View.VISIBLE);
                Util.setVisibility(tvMoreTitle1, View.VISIBLE);
                Util.setVisibility(ivMorePic2, View.GONE);
                Util.setVisibility(tvMoreTitle2, View.GONE);
            }

            int index = 0;
            for (AnchorShowBean show : dataList) {
                // The index is incremented before the check, so the first item gets 1 and the
                // second 2, and the third ends the method; a list of five fills both tiles and
                // stops at its third entry.
                if (++index == 3) {
                    return;
                }

                if (index == 1) {
                    tvMoreTitle1.setText(show.getTitle());
                    ImageLoaderUtil.loadingImg(mContext, show.getIndexpic(), ivMorePic1);
                    // The listener keeps this item's id, so a tap opens that activity's detail
                    // under the same module sign.
                    ivMorePic1.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            AnchorShow1GotoUtil.goToDetail(mContext, sign, show.getId());
                        }
                    });
                } else if (index == 2) {
                    tvMoreTitle2.setText(show.getTitle());
                    ImageLoaderUtil.loadingImg(mContext, show.getIndexpic(), ivMorePic2);
                    ivMorePic2.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            AnchorShow1GotoUtil.goToDetail(mContext, sign, show.getId());
                        }
                    });
                }
            }
        } else {
            moreLayout.setVisibility(View.GONE);
            Util.setVisibility(ivMorePic1, View.GONE);
            Util.setVisibility(tvMoreTitle1, View.GONE);
            Util.setVisibility(ivMorePic2, View.GONE);
            Util.setVisibility(tvMoreTitle2, View.GONE);
        }
    }


    private void initView() {
        // header
        tvClose = rootView.findViewById(R.id.activity_finish_close);
        userAvatar = rootView.findViewById(R.id.activity_user_avatar);
        tvUserName = rootView.findViewById(R.id.activity_user_name);
        tvFollowAction = rootView.findViewById(R.id.activity_follow_action);

        tvClickCount = rootView.findViewById(R.id.activity_click_count);
        tvShareCount = rootView.findViewById(R.id.activity_share_count);
        tvChatCount = rootView.findViewById(R.id.activity_chat_count);
        tvRewardCount = rootView.findViewById(R.id.activity_reward_count);
        //footer
        moreLayout = rootView.findViewById(R.id.activity_more_layout);
        ivMorePic1 = rootView.findViewById(R.id.activity_more_one_pic);
        tvMoreTitle1 = rootView.findViewById(R.id.activity_more_one_title);
        ivMorePic2 = rootView.findViewById(R.id.activity_more_two_pic);
        tvMoreTitle2 = rootView.findViewById(R.id.activity_more_two_title);

        // Both tiles share one size so two fit side by side: if Variable.WIDTH is 1080 and
        // dip2px(50.0F) returns 150, the width is (1080 − 150) / 2 = 465 and the height is (int)
        // (465 × 0.53) = 246. The casts require both images to sit in a ConstraintLayout.
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ivMorePic1.getLayoutParams();
        int width = (Variable.WIDTH - Util.dip2px(50.0F)) / 2;
        int height = (int) (width * 0.53);
        if (params1 != null) {
            params1.width = width;
            params1.height = height;
        }
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) ivMorePic2.getLayoutParams();
        if (params2 != null) {
            params2.width = width;
            params2.height = height;
        }
    }


    private void setListener() {
        tvClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // getActivity can be null once the fragment is detached, so finish is only called
                // while it is attached.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        tvFollowAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A logged-out user is sent to login first, and the follow request runs from the
                // login success callback; a logged-in user follows directly.
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, AnchorShowStyle1FinishFragment.this.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            followAction();
                        }
                    });
                } else {
                    followAction();
                }
            }
        });
    }

    /**
     * Keeps the button's label and background in step with isFollowed; it is called after the
     * detail loads and after every successful toggle.
     */
    private void updateFollowState() {
        if (isFollowed) {
            tvFollowAction.setText(mContext.getString(R.string.anchorshow1_fans_followed));
            tvFollowAction.setBackgroundResource(R.drawable.anchorshow1_btn_bg_followed);
        } else {
            tvFollowAction.setText(mContext.getString(R.string.anchorshow1_fans_follow));
            tvFollowAction.setBackgroundResource(R.drawable.anchorshow1_btn_bg_follow);
        }
    }

    /**
     * Picks the endpoint from the current state, unfollowing when followed and following
     * otherwise, with the anchor id taken from the loaded detail.
     */
    private void followAction() {
        if (detailBean == null) {
            return;
        }

        if (isFollowed) {
            String url = ConfigureUtils.getUrl(api_data, "anchor_cancelCare") + "&anchor_id=" + detailBean.getAnchorId();
            AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
        } else {
            String url = ConfigureUtils.getUrl(api_data, "anchor_care") + "&anchor_id=" + detailBean.getAnchorId();
            AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
        }
    }

    /**
     * One callback serves both endpoints: the toast is chosen from the state before the change,
     * then the flag is inverted and the button is redrawn.
     */
    private AnchorShowDataUtil.OnDataResponse dataResponse = new AnchorShowDataUtil.OnDataResponse() {
        @Override
        public void onResponse(Object o) {
            if (isFollowed) {
                ToastUtil.showToast(mContext, "取消关注");
            } else {
                ToastUtil.showToast(mContext, "关注成功");
            }
            isFollowed = !isFollowed;
            updateFollowState();
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onFail(int code, String msg) {
            // A failure only shows the message, so isFollowed keeps its old value.
            ToastUtil.showToast(mContext, msg);
        }
    };


}
