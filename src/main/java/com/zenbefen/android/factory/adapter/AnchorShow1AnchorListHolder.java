/*
 * Shows a row of recommended anchors taken from a bean's child list. Each cell has an avatar, a
 * name, an authentication line and a follow toggle. The constructor reads the module configuration
 * for the sign and extracts its "api" map, from which the follow and unfollow URLs are built. A
 * follow tap goes through checkFollowingAnchor, which runs the login flow first when no user is
 * logged in. followAnchor then picks the cancel or care endpoint from the bean's is_care. On a
 * successful response the button text, background and the bean's is_care flip locally. A cell tap
 * opens the anchor center.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class AnchorShow1AnchorListHolder extends AnchorShowBaseViewHolder {
    private String sign;
    private Context mContext;
    /**
     * Each cell is one third of the screen width, e.g. 360 for a WIDTH of 1080, before margins.
     */
    private int itemWidth;
    private Map<String, String> moduleData;
    private Map<String, String> apiData;

    public AnchorShow1AnchorListHolder(Context context, String sign, ViewGroup parent) {
        super(context, sign, LayoutInflater.from(context).inflate(R.layout.anchorshow1_item_anchor_list, parent, false));
        this.sign = sign;
        mContext = context;
        itemWidth = Variable.WIDTH / 3;

        moduleData = ConfigureUtils.getModuleData(sign);
        // apiData stays null when the sign has no module data.
        apiData = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
    }

    @Override
    public void setData(final AnchorShowBean data) {
        // A null bean or an empty child list hides both the title and the row and stops there.
        if (data == null || data.getChilds() == null || data.getChilds().size() == 0) {
            Util.setVisibility(retrieveView(R.id.anchorshow1_anchor_list_title), View.GONE);
            Util.setVisibility(retrieveView(R.id.content_layout), View.GONE);
            return;
        }

        ArrayList<AnchorShowBean> childAnchor = data.getChilds();

        Util.setVisibility(retrieveView(R.id.anchorshow1_anchor_list_title), View.VISIBLE);
        Util.setVisibility(retrieveView(R.id.content_layout), View.VISIBLE);
        Util.setText((TextView) retrieveView(R.id.anchorshow1_anchor_list_title), "推荐主播");

        // Stops before the cast and removal below if the layout has no content row.
        if (retrieveView(R.id.content_layout) == null) {
            return;
        }
        ((LinearLayout) retrieveView(R.id.content_layout)).removeAllViews();
        for (int i = 0; i < childAnchor.size(); i++) {
            final AnchorShowBean bean = childAnchor.get(i);
            // Inflated without a parent; its layout params are supplied when it is added below.
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_anchorlist_item, null);
            CircleImageView anchorHeader = (CircleImageView) convertView.findViewById(R.id.anchorshow1_anchor_header);
            ImageLoaderUtil.loadingImg(mContext, bean.getAnchorAvatar(), anchorHeader, R.drawable.anchorshow1_header_icon);
            ((TextView) convertView.findViewById(R.id.anchorshow1_anchor_name)).setText(TextUtils.isEmpty(bean.getAnchorName()) ? "" : bean.getAnchorName());
            Util.setText((TextView) convertView.findViewById(R.id.anchorshow1_anchor_desc), bean.getAnchorAuthentication());
            final TextView anchorOrder = (TextView) convertView.findViewById(R.id.tv_anchorshow1_anchor_order);
            // is_care 1 means already followed, which sets the followed text and the cancel-style
            // background.
            if (bean.getIs_care() == 1) {
                Util.setText(anchorOrder, "已关注");
                anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_cancle_order_btn_bg);
            } else {
                Util.setText(anchorOrder, "关注");
                anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_order_btn_bg);
            }

            anchorOrder.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    checkFollowingAnchor(bean, new AnchorShowDataUtil.OnDataResponse() {
                        @Override
                        public void onResponse(Object response) {
                            // is_care still holds the state from before the request, which is the
                            // same value followAnchor used to choose the endpoint. The branch then
                            // shows the matching toast and flips the button and the bean.
                            if (bean.getIs_care() == 1) {
                                ToastUtil.showToast(mContext, "取消关注成功");
                                Util.setText(anchorOrder, "关注");
                                anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_order_btn_bg);
                                bean.setIs_care(0);
                            } else {
                                ToastUtil.showToast(mContext, "关注成功");
                                Util.setText(anchorOrder, "已关注");
                                anchorOrder.setBackgroundResource(R.drawable.anchorshow1_top_anchor_list_cancle_order_btn_bg);
                                bean.setIs_care(1);
                            }
                        }

                        // Failures and empty responses leave the button and is_care unchanged.
                        @Override
                        public void onFail(int errorCode, String errorMsg) {

                        }

                        @Override
                        public void onEmpty() {

                        }
                    });
                }
            });

            // Every cell gets a 12 dip left margin, and only the last also gets a 12 dip right
            // margin, so the row ends with the same gap it starts with.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Util.toDip(12);
            if (i == childAnchor.size() - 1) {
                lp.rightMargin = Util.toDip(12);
            }
            ((LinearLayout) retrieveView(R.id.content_layout)).addView(convertView, lp);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, bean.getAnchorId());
                }
            });
        }
    }

    /**
     * When logged out, the follow only happens from the login success callback, using the current
     * context's class name as a login argument. The callback's Context parameter shadows the field
     * but is not used.
     */
    private void checkFollowingAnchor(final AnchorShowBean bean, final AnchorShowDataUtil.OnDataResponse dataResponse) {
        if (bean == null) {
            return;
        }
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

    /**
     * The anchor id is appended with "&", so it joins the query string of the configured URL. Both
     * branches send the same callback to userFollowAction.
     */
    private void followAnchor(AnchorShowBean bean, AnchorShowDataUtil.OnDataResponse dataResponse) {
        if (bean == null) {
            return;
        }
        if (bean.getIs_care() == 1) {
            String url = ConfigureUtils.getUrl(apiData, "anchor_cancelCare") + "&anchor_id=" + bean.getAnchorId();
            AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);

        } else {
            String url = ConfigureUtils.getUrl(apiData, "anchor_care") + "&anchor_id=" + bean.getAnchorId();
            AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
        }
    }
}
