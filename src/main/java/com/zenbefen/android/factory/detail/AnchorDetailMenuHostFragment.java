/*
 * Builds the host's version of the anchor detail header: it inflates its own layout, wires the
 * share, menu and top-right buttons, and on each showData call switches the header between the
 * liveStatus 0 form, which shows the start time, and the form used for every other status, where
 * the time is hidden and the count is centred. It also implements PopHostMoreCallBack, so the
 * DetailHostMorePop built in init calls back into this fragment through popShowStart, popStartPush
 * and popDeleteActivity. The top-right icon and its click use the same liveStatus test.
 */
package com.zenbefen.android.factory.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.detail.callback.PopHostMoreCallBack;
import com.zenbefen.android.factory.detail.pop.DetailHostMorePop;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

public class AnchorDetailMenuHostFragment extends AnchorDetailBaseFragment implements PopHostMoreCallBack {
    private ImageView share, menu;
    private TextView orderNum, orderTime;
    private DetailHostMorePop morePop;
    private ImageView topMoreIv;

    /**
     * 主播信息布局
     */
    @Override
    protected int layout() {
        return R.layout.anchor_detail_menu_host;
    }

    @Override
    protected void init(View mainView) {
        super.init(mainView);
        share = mainView.findViewById(R.id.xx_detail_share);
        menu = mainView.findViewById(R.id.xx_detail_menu);
        orderNum = mainView.findViewById(R.id.xx_detail_top_header_num);
        orderTime = mainView.findViewById(R.id.xx_detail_top_header_time_data);
        Util.setCompoundDrawables(orderNum, Util.toDip(12.0f), Util.toDip(10.0f), 0);
        // Created once per init with this fragment as its callback, then reused for every tap on
        // topMoreIv.
        morePop = new DetailHostMorePop(mContext, this);
        topMoreIv = mainView.findViewById(R.id.xx_detail_top_header_iv);
    }

    @Override
    protected void initListener() {
        super.initListener();
        share.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showSharePop();
            }
        });
        menu.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                showHostMenuPop(menu);
            }
        });

        topMoreIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // This matches the liveStatus == 1 test that showData uses to pick the close
                // image, so the tap stops the push exactly when that image is shown and opens the
                // more pop otherwise.
                if (liveStatus == 1) {
                    stopPush();
                } else {
                    morePop.show(topMoreIv);
                }
            }
        });

    }

    @Override
    protected void showData(AnchorShowBean bean) {
        super.showData(bean);
        // For any liveStatus other than 0, the start time is hidden and the count is centred
        // vertically in its RelativeLayout by adding a rule to its existing params.
        if (liveStatus != 0) {
            orderTime.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) orderNum.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            orderNum.setLayoutParams(params);
        } else {
            orderTime.setVisibility(View.VISIBLE);
            // start_time is converted to a long and multiplied by 1000 before formatting, e.g.
            // "1700000000" becomes 1700000000000.
            Util.setTextView(orderTime, String.format("开始时间：%1$s", DataConvertUtil.timestampToString(ConvertUtils.toLong(bean.getStart_time()) * 1000, "yyyy-MM-dd HH:mm")));
        }
        //显示在线状态
        setAudienceNum();

        //处理显示推送状态
        if (liveStatus == 1) {
            ThemeUtil.setImageResource(topMoreIv, R.drawable.ach_live_push_close);
        } else {
            ThemeUtil.setImageResource(topMoreIv, R.drawable.ach_live_top_more_icon);
        }
    }

    @Override
    protected void setAudienceNum() {
        super.setAudienceNum();
        // The base update runs first, and then the count it exposes is written into this layout's
        // only counter.
        String mNum = getAudienceNum();
        Util.setText(orderNum, mNum);
    }

    @Override
    protected boolean showNoticeView() {
        return false;
    }

    /**
     * 是否显示推送状态
     */
    @Override
    public boolean popShowStart() {
        // True only when liveStatus is 0 and the bean's status is 2; both come from data already
        // shown, so bean must be set before the pop asks.
        return liveStatus == 0 && bean.getStatus() == 2;
    }

    /**
     * 进入推送页面
     */
    @Override
    public void popStartPush() {
        startPush();
    }

    /**
     * 点击删除直播间
     */
    @Override
    public void popDeleteActivity() {
        delete();
    }

}
