/*
 * Shows the fan-level rules as rows, each with a level icon and the range of intimacy that level
 * covers. Items come from the inherited items list and are filled in onBindViewHolder after the
 * base class binding.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowLevelRuleBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * 粉丝等级列表adapter
 */
public class AnchorShow1FansLevelInfoAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowLevelRuleBean.LevelRuleInfo, RVBaseViewHolder> {

    public AnchorShow1FansLevelInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_fans_level_info_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view){
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // items must hold no null at a bound position, since the getters below are called without
        // a check.
        AnchorShowLevelRuleBean.LevelRuleInfo itemBean = items.get(position);

        // 图标
        ImageView ivIcon = (ImageView) holder.retrieveView(R.id.iv_anchorshow11_fans_level_info_icon);
        // 等级区间
        TextView tvSection = (TextView) holder.retrieveView(R.id.tv_anchorshow11_fans_level_info_section);

        // The icon is requested at 30 by 15 dp, twice as wide as it is tall.
        ImageLoaderUtil.loadingImg(mContext, itemBean.getIconUrl(), ivIcon, Util.dip2px(30), Util.dip2px(15));
        // The label joins the two bounds, e.g. startNum 100 and endNum 499 give "亲密度：100 - 499".
        Util.setText(tvSection, "亲密度：" + itemBean.getStartNum() + " - " + itemBean.getEndNum());
    }
}
