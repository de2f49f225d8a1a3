/*
 * Renders the popularity ranking with the income-rank row layout: a rank marker, the anchor's
 * avatar and name, the fan count in the monthly-total text and an optional level icon.
 * checkAndShowRankIcon decides the rank marker. Positions 0 to 2 show a medal image and gold count
 * text, and later positions show a 1-based number and blue text. The sum tag is always hidden, and
 * the total container gets 20dp of right padding on each bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class AnchorShow1PopularityRankAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowBean,RVBaseViewHolder> {
    public AnchorShow1PopularityRankAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_income_rank,parent,false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The rank styling below depends only on position, so it runs even when this bean is null.
        AnchorShowBean bean = items.get(position);
        ImageView ivRankIcon = holder.retrieveView(R.id.iv_item_income_rank_icon);//排名图标容器
        TextView tvRankNum = holder.retrieveView(R.id.tv_item_income_rank_num);//排名数字
        ImageView ivAvatar = holder.retrieveView(R.id.iv_item_income_rank_avatar);//头像
        TextView tvName = holder.retrieveView(R.id.tv_item_income_rank_username);//用户名
        LinearLayout llMonthTotalContainer = holder.retrieveView(R.id.ll_item_income_rank_monthly_container);//月度总计容器
        TextView tvMonthTotal = holder.retrieveView(R.id.tv_item_income_rank_monthly_total);//月度总计
        TextView tvSumTag = holder.retrieveView(R.id.tv_item_income_rank_monthly_sum_tag);//总计标签
        ImageView ivLevelIcon = holder.retrieveView(R.id.iv_item_income_rank_anchor_level);//主播等级

        //动态设置排名图标
        if (checkAndShowRankIcon(position, ivRankIcon)) {//前三位用图标代替
            Util.setVisibility(ivRankIcon,View.VISIBLE);
            Util.setVisibility(tvRankNum,View.GONE);
            tvMonthTotal.setTextColor(Color.parseColor("#FEAE30"));//设置字体颜色，金色
        }else{//三位以后用数字
            Util.setVisibility(ivRankIcon,View.GONE);
            Util.setVisibility(tvRankNum,View.VISIBLE);
            // Adds 1 to turn the 0-based position into the shown rank.
            Util.setText(tvRankNum,String.valueOf(position+1));

            tvMonthTotal.setTextColor(Color.parseColor("#03A4F6"));//设置字体颜色，蓝色
        }

        // A null bean returns here, so the rank marker is set but the avatar, name, count and
        // level icon are left as they were.
        if(bean == null){
            return;
        }

        //头像
        ImageLoaderUtil.loadingImg(mContext, bean.getAnchorAvatar(), ivAvatar,R.drawable.anchorshow1_header_icon, Util.dip2px(33), Util.dip2px(33));
        llMonthTotalContainer.setPadding(0,0,Util.dip2px(20),0);
        //用户名
        Util.setText(tvName,bean.getAnchorName());
        //粉丝数
        Util.setText(tvMonthTotal,bean.getFansNum());
        //总计标签
        Util.setVisibility(tvSumTag,View.GONE);
        //主播等级
        if(TextUtils.isEmpty(bean.getAnchorLevelIconUrl())){
            Util.setVisibility(ivLevelIcon,View.GONE);
        }else{
            Util.setVisibility(ivLevelIcon,View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, bean.getAnchorLevelIconUrl(), ivLevelIcon);
        }
    }


    /**
     * 根据排名设置小图的显示
     * 若排名三位以内用图标代替，否则用文字代替
     *
     * @param position      当前项的排名位置   0：第一名，1：第二名， 。。。。。n
     * @param ivRankIcon    用于显示排名图标的ImageView
     * @return  是否使用了小图
     */
    private boolean checkAndShowRankIcon(int position, ImageView ivRankIcon){

        // A missing image view returns false, so the caller takes the number path.
        if(ivRankIcon == null){
            return false;
        }

        // Any position outside 0 to 2 falls through to false without changing the image.
        switch (position){
            case 0:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no1);
                return true;
            case 1:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no2);
                return true;
            case 2:
                ivRankIcon.setImageResource(R.drawable.anchorshow1_icon_no3);
                return true;
        }

        return false;
    }
}
