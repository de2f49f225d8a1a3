/*
 * Renders the notice history list and styles the first row as the latest notice. Row 0 gets a 9dp
 * tag with the "latest" drawable and a visible new marker. Every other row gets a 5dp common tag
 * and a hidden marker. Each row also shows the formatted create time and the notice content.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.DataConvertUtil;

public class AnchorShow1NoticeHistoryPopAdapter extends BaseSimpleSmartRecyclerAdapter<AnchorShowNotice,RVBaseViewHolder> {

    public AnchorShow1NoticeHistoryPopAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_item_notice_history_pop_layout,parent,false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Position 0 alone gets the latest styling, so the order of items decides which notice is
        // marked new.
        AnchorShowNotice bean = items.get(position);
        ImageView ivTag = holder.retrieveView(R.id.iv_anchorshow1_notice_history_tag);//标签
        TextView tvTime = holder.retrieveView(R.id.tv_anchorshow1_notice_history_time);//时间
        ImageView ivNew = holder.retrieveView(R.id.iv_anchorshow1_notice_history_new_tip);//new
        TextView content = holder.retrieveView(R.id.tv_anchorshow1_notice_history_content);//公告内容

        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ivTag.getLayoutParams());
        // Width and height are both 9dp for row 0 and 5dp for every other row.
        tagParams.width = (position == 0) ? Util.dip2px(9) : Util.dip2px(5);
        tagParams.height = (position == 0) ? Util.dip2px(9) : Util.dip2px(5);
        ivTag.setLayoutParams(tagParams);
        ivTag.setImageResource((position == 0) ? R.drawable.anchorshow1_notice_history_lastest_tag : R.drawable.anchorshow1_notice_history_common_tag);

        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(tvTime.getLayoutParams());
        // Tag width plus time margin is 21dp in both cases (9 + 12 and 5 + 16), so the time text
        // lines up across rows.
        timeParams.setMarginStart((position == 0) ? Util.dip2px(12) : Util.dip2px(16));
        tvTime.setLayoutParams(timeParams);

        Util.setText(tvTime, DataConvertUtil.setFormatData(bean.getCreate_time(), "yyyy-MM-dd HH:mm:ss"));

        // The marker is set both ways on every bind, so a recycled row that was once row 0 hides
        // it again.
        Util.setVisibility(ivNew, (position == 0) ? View.VISIBLE : View.GONE);
        Util.setText(content,bean.getContent());
    }
}
