package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

/** The fan level rules of an anchor's room, one numbered line each ("1. ..."). */
public class AnchorShow1FansLevelIntroAdapter extends BaseSimpleSmartRecyclerAdapter<String, RVBaseViewHolder> {

    public AnchorShow1FansLevelIntroAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        TextView line = new TextView(mContext);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        line.setTextColor(0xFF666666);
        line.setLineSpacing(SizeUtils.dp2px(2), 1);
        line.setPadding(0, SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4));
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RVBaseViewHolder(line);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        ((TextView) holder.itemView).setText((position + 1) + ". " + items.get(position));
    }
}
