/*
 * Shows interest tags as tappable labels whose background follows each bean's selected flag. A tap
 * flips that flag on the bean itself, redraws the row and posts a selectTagUpdate event, so the
 * selection lives only in the item list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.User19InterestSignBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle19.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.library.EventUtil;

/**
 * 兴趣选择的adapter
 */
public class User19SelectInterestAdapter extends BaseSimpleSmartRecyclerAdapter<User19InterestSignBean, RVBaseViewHolder> {
    public User19SelectInterestAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.user19_select_interest_item_layout, viewGroup, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder rvBaseViewHolder, final int i, boolean isItem) {
        super.onBindViewHolder(rvBaseViewHolder, i, isItem);
        final User19InterestSignBean content = items.get(i);
        rvBaseViewHolder.setTextView(R.id.user19_tv_select_interest_, content.getSignName());
        // The background is chosen on every bind, so a recycled view always matches its bean's
        // current flag.
        if (content.isSelected()) {
            rvBaseViewHolder.setBackgroundDrawable(R.id.user19_tv_select_interest_, R.drawable.user19_select_interested);
        } else {
            rvBaseViewHolder.setBackgroundDrawable(R.id.user19_tv_select_interest_, R.drawable.icon_select_interest);
        }
        rvBaseViewHolder.setOnClickListener(R.id.user19_tv_select_interest_, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Toggles the bean captured for this bind; the adapter keeps no selection set of
                // its own.
                if (content.isSelected()) {
                    content.setSelected(false);
                } else {
                    content.setSelected(true);
                }
                // Rebinding position i repaints the label with its new background.
                notifyItemChanged(i);
                // The event carries no payload, so receivers must read the selected flags from the
                // items.
                EventUtil.getInstance().post("selectTagUpdate",null);
            }

        });
    }
}
