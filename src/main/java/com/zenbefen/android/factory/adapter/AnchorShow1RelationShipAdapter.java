/*
 * Binds each user row of a follow, fan or like list: avatar, name, authentication text and an
 * optional fan level icon. When pageType is 0 the row also shows a follow toggle. A tap runs
 * checkFollowingAnchor, which sends the user to login first if needed and then calls followAnchor.
 * followAnchor picks the cancel or follow API from the item's current is_care. On a response, the
 * callback flips the button text and background and the item's is_care, then posts a refresh event
 * under sign. apiData is resolved once in the constructor from the module data for sign, and every
 * follow request reads it.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * 直播1的关注，粉丝列表的粉丝，点赞列表
 */
public class AnchorShow1RelationShipAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowUserDetail, RVBaseViewHolder> {

    /**
     * Module key used to read configuration, to start login, and as the channel for EventUtil
     * posts.
     */
    private String sign;
    /**
     * Any value other than 0 hides the follow button; it is read on each bind, so a change shows
     * only on the next bind.
     */
    private int pageType = 0;// 0 关注页，显示关注按钮，默认0
    private Map<String, String> moduleData;
    /**
     * Null when no module data exists for sign; followAnchor passes it unchecked to
     * ConfigureUtils.getUrl.
     */
    private Map<String, String> apiData;

    public AnchorShow1RelationShipAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
        moduleData = ConfigureUtils.getModuleData(sign);
        // The "api" entry of the module data is itself turned into a map of endpoint names to
        // URLs.
        apiData = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_relationship_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final AnchorShowUserDetail userDetail = items.get(position);
        CircleImageView ivAvatar = (CircleImageView) holder.retrieveView(R.id.iv_anchorshow1_relationship_avatar);
        TextView tvName = (TextView) holder.retrieveView(R.id.tv_anchorshow1_relationship_name);
        TextView tvBrief = (TextView) holder.retrieveView(R.id.tv_anchorshow1_relationship_brief);
        final TextView tvCare = (TextView) holder.retrieveView(R.id.tv_anchorshow1_relationship_care);
        Util.setText(tvName, userDetail.getUser_name());
        Util.setText(tvBrief, userDetail.getAuthentication());
        ImageLoaderUtil.loadingImg(mContext, userDetail.getAvatar(), ivAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(45f), Util.dip2px(45f));
        if (pageType == 0) {
            // 0 用户关注页面 ，显示关注按钮
            Util.setVisibility(tvCare, View.VISIBLE);
            // Adding "" turns the value into a string for ConvertUtils.toBoolean; for example
            // is_care 1 becomes "1".
            boolean isCare = ConvertUtils.toBoolean("" + userDetail.getIs_care());
            Util.setText(tvCare, isCare ? "已关注" : "关注");
            tvCare.setBackgroundResource(isCare ? R.drawable.anchorshow1_item_relationship_cared_bg : R.drawable.anchorshow1_item_relationship_uncared_bg);
            // The listener captures this row's userDetail and tvCare; rebinding a recycled holder
            // replaces it with a listener for the new item.
            tvCare.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    checkFollowingAnchor(userDetail, new AnchorShowDataUtil.OnDataResponse() {
                        @Override
                        public void onEmpty() {
                        }

                        @Override
                        public void onFail(int errorCode, String msg) {
                        }

                        @Override
                        public void onResponse(Object resultObj) {
                            // is_care still holds its value from before the request, so 1 means
                            // the cancel call just succeeded and the row switches to the
                            // unfollowed state; any other value means a follow succeeded.
                            if (userDetail.getIs_care() == 1) {
                                ToastUtil.showToast(mContext, "取消关注成功");
                                Util.setText(tvCare, "关注");
                                tvCare.setBackgroundResource(R.drawable.anchorshow1_item_relationship_uncared_bg);
                                // Writing the new state into the item keeps later binds in step,
                                // and the next tap then sends the opposite request.
                                userDetail.setIs_care(0);
                            } else {
                                ToastUtil.showToast(mContext, "关注成功");
                                Util.setText(tvCare, "已关注");
                                tvCare.setBackgroundResource(R.drawable.anchorshow1_item_relationship_cared_bg);
                                userDetail.setIs_care(1);
                            }
                            // Posted after both directions with a null payload, so listeners on
                            // the same sign can reload their counts.
                            EventUtil.getInstance().post(sign, "event_refresh_care_num", null);// 用于通知关注数变化
                        }
                    });
                }
            });
        } else {
            // 非关注页面 ，不显示关注按钮
            Util.setVisibility(tvCare, View.GONE);
        }
        ImageView ivLevelIcon = (ImageView) holder.retrieveView(R.id.iv_anchorshow1_relationship_level);
        // TextUtils.isEmpty covers both null and "", so either hides the level icon.
        if (TextUtils.isEmpty(userDetail.getFansLevelIconUrl())) {
            Util.setVisibility(ivLevelIcon, View.GONE);
        } else {
            Util.setVisibility(ivLevelIcon, View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, userDetail.getFansLevelIconUrl(), ivLevelIcon);
        }
    }

    // Step1: 首先检查登录状态
    private void checkFollowingAnchor(final AnchorShowUserDetail bean, final AnchorShowDataUtil.OnDataResponse dataResponse) {
        if (bean == null) {
            return;
        }
        // When not logged in, the follow request runs only if login reports success; otherwise
        // nothing is sent and the callback never fires.
        if (!MemberManager.isUserLogin()) {
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    followAnchor(bean, dataResponse);
                }
            });
        } else {
            followAnchor(bean, dataResponse);
        }
    }

    // Step2: 关注/取关
    private void followAnchor(AnchorShowUserDetail bean, AnchorShowDataUtil.OnDataResponse dataResponse) {
        if (bean == null) {
            return;
        }
        // is_care 1 selects the cancel endpoint, and any other value selects follow. The anchor id
        // is appended with "&", so the configured URL must already carry a query string.
        if (bean.getIs_care() == 1) {
            String cancelCareUrl = ConfigureUtils.getUrl(apiData, "anchor_cancelCare") + "&anchor_id=" + bean.getAnchor_id();
            AnchorShowDataUtil.userFollowAction(mContext, cancelCareUrl, dataResponse);
        } else {
            String careUrl = ConfigureUtils.getUrl(apiData, "anchor_care") + "&anchor_id=" + bean.getAnchor_id();
            AnchorShowDataUtil.userFollowAction(mContext, careUrl, dataResponse);
        }
    }

    /**
     * Does not notify the adapter; call it before items are bound, or refresh afterwards.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

}
