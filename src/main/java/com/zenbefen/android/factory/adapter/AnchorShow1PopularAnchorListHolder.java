/*
 * Holder for the popular-anchor block of the main list: a header with a fixed title and "view all"
 * controls, and a LinearLayout of anchor cells rebuilt from the bean's child list on every
 * setData. Each child gets a new cell with its avatar, a rank badge for the first three, its name
 * and fan count, and a tap opens that anchor's center through AnchorShow1GotoUtil. The "view all"
 * text and icon both call startPopularityRankActivity, which sends a user who is not logged in
 * through login first. A bean with no children hides the header and the content.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

public class AnchorShow1PopularAnchorListHolder extends AnchorShowBaseViewHolder {

    private Context mContext;
    private String sign;
    /**
     * Module config looked up by sign in the constructor; apiData is its "api" entry turned into a
     * map, or null when there is no module data.
     */
    private Map<String, String> moduleData;
    private Map<String, String> apiData;

    public AnchorShow1PopularAnchorListHolder(Context mContext, String sign, ViewGroup parent) {
        super(mContext, sign, LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_popular_anchor_list, parent, false));
        this.mContext = mContext;
        this.sign = sign;
        this.moduleData = ConfigureUtils.getModuleData(sign);
        this.apiData = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
    }

    @Override
    public void setData(final AnchorShowBean bean) {
        // A null bean, null children or zero children hide both the header and the content, so a
        // recycled holder does not keep showing earlier cells.
        if (bean == null || bean.getChilds() == null || bean.getChilds().size() == 0) {
            Util.setVisibility(retrieveView(R.id.rl_anchorshow1_poppular_anchor_header),View.GONE);
            Util.setVisibility(retrieveView(R.id.ll_anchorshow1_popular_content_layout),View.GONE);
            return;
        }

        final ArrayList<AnchorShowBean> lists = bean.getChilds();
        // Both sections are made visible again here, because an earlier bind of this holder may
        // have hidden them.
        Util.setVisibility(retrieveView(R.id.rl_anchorshow1_poppular_anchor_header),View.VISIBLE);
        Util.setVisibility(retrieveView(R.id.ll_anchorshow1_popular_content_layout),View.VISIBLE);

        // The header title is a fixed string and does not come from the bean.
        Util.setText((TextView) retrieveView(R.id.anchorshow1_popular_anchor_header_title), "人气主播");
        TextView tvMore = retrieveView(R.id.tv_anchorshow1_popular_anchor_header_more);//查看全部
        ImageView ivMore = retrieveView(R.id.iv_anchorshow1_popular_anchor_header_more);//查看全部图标
        // The text and the icon get the same action, so either one opens the ranking.
        tvMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //人气主播排行
                startPopularityRankActivity();
            }
        });
        ivMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                //人气主播排行
                startPopularityRankActivity();
            }
        });
        final View content = retrieveView(R.id.ll_anchorshow1_popular_content_layout);
        // If the content view cannot be found, the method returns after the header is set up and
        // no cells are built.
        if(content == null){
            return;
        }
        ((LinearLayout)retrieveView(R.id.ll_anchorshow1_popular_content_layout)).removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            final AnchorShowBean anchorShowBean = lists.get(i);
            // Each cell is inflated with no parent, so its layout params are set below before it
            // is added.
            View anchorView = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_popular_anchorlist_item, null);
            CircleImageView imgMain = (CircleImageView) anchorView.findViewById(R.id.anchorshow1_popular_anchor_item_avatar);
            ImageLoaderUtil.loadingImg(mContext, anchorShowBean.getAnchorAvatar(), imgMain,R.drawable.anchorshow1_header_icon);

            ImageView ivNum = (ImageView)anchorView.findViewById(R.id.anchorshow1_popular_anchor_item_num);//列表序号标识
            // Only indices 0, 1 and 2 get the first, second and third badges; from the fourth
            // child on, the badge is hidden.
            if(i == 0){
                Util.setVisibility(ivNum,View.VISIBLE);
                ivNum.setImageResource(R.drawable.anchorshow1_icon_no1);
            }else if(i == 1){
                Util.setVisibility(ivNum,View.VISIBLE);
                ivNum.setImageResource(R.drawable.anchorshow1_icon_no2);
            }else if(i == 2){
                Util.setVisibility(ivNum,View.VISIBLE);
                ivNum.setImageResource(R.drawable.anchorshow1_icon_no3);
            }else{
                Util.setVisibility(ivNum,View.GONE);
            }
            TextView title = (TextView) anchorView.findViewById(R.id.tv_anchorshow1_popular_anchor_item_name);
            Util.setText(title, anchorShowBean.getAnchorName());

            TextView tvFans = (TextView)anchorView.findViewById(R.id.tv_anchorshow1_popular_anchor_item_fans);
            // The fan count is added after a fixed label and a space.
            Util.setText(tvFans,"粉丝 " +anchorShowBean.getFansNum());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With one to four children, each cell gets weight 1 and an equal share of the screen
            // width minus 24dp, and its name is held to two lines with an ending ellipsis.
            // Example: WIDTH 1080, dip2px(24) = 72 and 4 children give (1080 - 72) / 4 = 252px per
            // cell. With five or more, cells keep WRAP_CONTENT. The size > 0 test always passes
            // here, because an empty list returned earlier.
            if(lists.size() <= 4 && lists.size() > 0){
                title.setLines(2);
                title.setEllipsize(TextUtils.TruncateAt.END);//省略号
                params.weight = 1;
                params.width = (Variable.WIDTH - Util.dip2px(24)) / lists.size();
            }
            anchorView.setLayoutParams(params);
            ((LinearLayout)retrieveView(R.id.ll_anchorshow1_popular_content_layout)).addView(anchorView);
            anchorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own child bean, so a tap opens the anchor id of
                    // the cell that was tapped.
                    AnchorShow1GotoUtil.goToAnchorCenter(mContext,sign,anchorShowBean.getAnchorId());
                }
            });
        }
    }

    /**
     * 人气主播排行
     */
    private void startPopularityRankActivity(){
        // A user who is not logged in is sent to login with this class name as the tag, and the
        // ranking opens in onLoginSuccess with the context passed back. A logged-in user goes to
        // the ranking directly. Neither path passes a bundle.
        if(!MemberManager.isUserLogin()){//未登入
            LoginUtil.getInstance(mContext).goLogin(sign, "AnchorShow1PopularAnchorListHolder", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1PopularityRank",null,null);
                }
            });
        }else{
            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1PopularityRank",null,null);
        }
    }
}
