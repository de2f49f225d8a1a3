/*
 * Builds the viewer-side anchor detail screen: host avatar, name, follow button, a status badge,
 * and either a reservation block or an audience counter, plus gift, like, reload and more buttons.
 * init binds the views and reads the openRemind switch from module_data once. initListener
 * forwards taps to base-class actions. showData calls super first, then redraws the host info from
 * bean and picks which block to show from liveStatus. At liveStatus 0 the reservation block with
 * the start time and order button is shown and the notice view is suppressed; any other value
 * shows the audience block instead.
 */
package com.zenbefen.android.factory.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

public class AnchorDetailMenuUserFragment extends AnchorDetailBaseFragment {
    private CircleImageView hostHead;
    private TextView hostNickName;
    private ImageView hostHeadFollow;
    private ImageView giftIv, praiseIv, menuIv, reload;
    private TextView praiseNum;
    private View orderRoot, usersRoot, hostHeadSign, hostHeadStatusRoot, hostHeadStatus;
    private TextView hostHeadStatusText, orderNum, orderSub, orderTime, usersNumTv;
    /**
     * This is the reservation switch from configuration. It stays false unless module_data enables
     * attrs/openRemind, and while false it hides the order button even at liveStatus 0.
     */
    private boolean openOrder = false;

    /**
     * 主播信息布局
     */
    @Override
    protected int layout() {
        return R.layout.anchor_detail_menu_user;
    }

    @Override
    protected boolean showNoticeView() {
        // The notice view is shown for every liveStatus except 0, the state where the reservation
        // block already carries the start time.
        return liveStatus == 0 ? false : true;
    }

    @Override
    protected void init(View mainView) {
        super.init(mainView);
        hostHead = mainView.findViewById(R.id.xx_detail_top_header_image);
        hostNickName = mainView.findViewById(R.id.xx_detail_top_header_name);
        hostHeadSign = mainView.findViewById(R.id.xx_detail_top_header_sign);
        hostHeadStatusRoot = mainView.findViewById(R.id.xx_detail_top_header_status_root);
        hostHeadStatus = mainView.findViewById(R.id.xx_detail_top_header_status_sign);
        hostHeadStatusText = mainView.findViewById(R.id.xx_detail_top_header_status_tv);
        hostHeadFollow = mainView.findViewById(R.id.xx_detail_top_header_follow);
        orderRoot = mainView.findViewById(R.id.xx_detail_top_header_advance_notice);
        orderNum = mainView.findViewById(R.id.xx_detail_top_header_num);
        orderSub = mainView.findViewById(R.id.xx_detail_top_header_order);
        orderTime = mainView.findViewById(R.id.xx_detail_top_header_time_data);
        usersRoot = mainView.findViewById(R.id.xx_detail_top_header_info);
        usersNumTv = mainView.findViewById(R.id.xx_detail_top_header_info_num);
        // A missing entry falls back to "0", so reservations are off by default.
        openOrder = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openRemind", "0"));

        // Converted once and reused, so both counters get the same drawable sizing.
        int dp7 = SizeUtils.dp2px(7.0f);
        int dp9 = SizeUtils.dp2px(9.0f);
        Util.setCompoundDrawables(orderNum, dp7, dp9, 0);
        Util.setCompoundDrawables(usersNumTv, dp7, dp9, 0);

        giftIv = mainView.findViewById(R.id.xx_detail_gift_enter);
        praiseIv = mainView.findViewById(R.id.xx_detail_heart);
        praiseNum = mainView.findViewById(R.id.xx_detail_heart_num);
        menuIv = mainView.findViewById(R.id.xx_detail_more_iv);
        reload = mainView.findViewById(R.id.xx_detail_reload);
    }

    @Override
    protected void initListener() {
        super.initListener();
        hostHeadFollow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Sends the opposite of the current follow flag: is_care 1 requests false, and any
                // other value requests true.
                follow(bean.getAnchorId(), bean.getIs_care() == 1 ? false : true);
            }
        });
        orderSub.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Requests the inverse of the current reminder. The button text only changes when
                // showData runs again, because setOrderState is called nowhere else.
                order(bean.getId(), !bean.isRemind());
            }
        });
        giftIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showGiftPanelPop();
            }
        });
        praiseIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                updateHeartAnim(1);
            }
        });

        reload.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                refresh(true);
            }
        });

        menuIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showUserMenuPop(menuIv);
            }
        });
    }

    @Override
    protected void showData(AnchorShowBean bean) {
        super.showData(bean);
        // The host info is redrawn on every call, before the block switch, so the follow icon and
        // badge reflect the latest bean.
        setUserInfo();

        // Only liveStatus 0 shows the reservation block; 1, 2 or any other value shows the
        // audience block and hides reservations.
        if (liveStatus == 0) {
            usersRoot.setVisibility(View.GONE);
            orderRoot.setVisibility(View.VISIBLE);
            // Same seconds-to-milliseconds scaling as the host header: start_time is multiplied by
            // 1000 before it is formatted as a date and time.
            Util.setTextView(orderTime, String.format("开始时间：%1$s", DataConvertUtil.timestampToString(ConvertUtils.toLong(bean.getStart_time()) * 1000, "yyyy-MM-dd HH:mm")));
            setOrderState();
        } else {
            usersRoot.setVisibility(View.VISIBLE);
            orderRoot.setVisibility(View.GONE);
        }

        //显示在线状态
        setAudienceNum();
    }

    /**
     * 设置观众数量
     */
    @Override
    protected void setAudienceNum() {
        super.setAudienceNum();
        String mNum = getAudienceNum();
        // The same count goes to both counters, since showData keeps only one of their blocks
        // visible for a given liveStatus.
        Util.setText(orderNum, mNum);
        Util.setText(usersNumTv, mNum);
    }

    private void setUserInfo() {
        if (bean.getIs_care() == 1) {
            ThemeUtil.setImageResource(hostHeadFollow, R.drawable.anchor_detail_icon_followed);
        } else {
            ThemeUtil.setImageResource(hostHeadFollow, R.drawable.anchor_detail_icon_follow);
        }
        ImageLoaderUtil.loadingImg(mContext, bean.getAnchorAvatar(), hostHead, R.drawable.anchorshow1_header_icon, Util.dip2px(30.0f), Util.dip2px(30.0f));
        Util.setTextView(hostNickName, bean.getAnchorName());
        Util.setVisibility(hostHeadSign, View.VISIBLE);
        // -1 marks "no icon": a liveStatus outside 0, 1 and 2 leaves it unchanged and hides the
        // whole status badge.
        int icon = -1;
        if (liveStatus == 0) {
            icon = R.drawable.anchorshow1_notice_sign;
        } else if (liveStatus == 1) {
            icon = R.drawable.anchorshow1_live_sign;
        } else if (liveStatus == 2) {
            icon = R.drawable.anchorshow1_record_sign;
        }
        if (icon == -1) {
            hostHeadStatusRoot.setVisibility(View.GONE);
        } else {
            // The badge text comes from the bean's time_status_text, while the icon depends on
            // liveStatus.
            AnchorShowUtil.setItemStatus(hostHeadStatusRoot, hostHeadStatus, hostHeadStatusText, bean.getTime_status_text(), icon);
        }
    }

    /**
     * 设置预约状态
     */
    private void setOrderState() {
        // Both checks are needed, since openOrder gates the feature and liveStatus 0 is the only
        // state with a reservation; in every other case the button is hidden.
        if (openOrder && liveStatus == 0) {
            orderSub.setVisibility(View.VISIBLE);
            // When isRemind is true a reservation already exists, so the button offers 取消 with the
            // cancel background; when it is false it offers 预约 with the normal background.
            if (bean.isRemind()) {
                orderSub.setText("取消");
                orderSub.setBackgroundResource(R.drawable.anchor_detail_order_item_bg_cancel);
            } else {
                orderSub.setText("预约");
                orderSub.setBackgroundResource(R.drawable.anchor_detail_order_item_bg);
            }
        } else {
            orderSub.setVisibility(View.GONE);
        }
    }
}
