/*
 * Lists live types as selectable rows. A row is marked selected when its id equals typeId, and
 * only the first row shows the top divider. Tapping a row stores its id as typeId, posts
 * "createLiveType" with that item under sign and rebinds every row, so only the tapped row stays
 * selected. A typeId of "-1" preselects the first row and posts its event while binding.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;

/**
 * 视频直播模板1的类型列表adapter
 */

public class AnchorShow1TypeAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Channel that "createLiveType" events are posted on.
     */
    private String sign;
    /**
     * Id of the selected type; "-1" means none has been chosen yet, and a tap overwrites it.
     */
    private String typeId;
    private Context mContext;

    public AnchorShow1TypeAdapter(Context mContext, String sign, String typeId) {
        super(mContext);
        this.mContext = mContext;
        this.sign = sign;
        this.typeId = typeId;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_type_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The base adapter holds untyped items, so each one is cast to AnchorShowBean here.
        final AnchorShowBean itemBean = (AnchorShowBean) items.get(position);
        if (itemBean == null) {
            return;
        }
        ImageView ivSign = (ImageView) holder.retrieveView(R.id.anchorshow1_type_item_sign);
        // The top divider shows only above the first row.
        if (position == 0) {
            holder.setVisibility(R.id.anchorshow1_type_item_line0, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.anchorshow1_type_item_line0, View.GONE);
        }
        holder.setTextView(R.id.anchorshow1_type_item_name, itemBean.getTitle());
        // TextUtils.equals is null-safe, so an item id and typeId that are both null also count as
        // selected.
        if (TextUtils.equals(itemBean.getId(), typeId)) {
            ivSign.setSelected(true);
        } else {
            ivSign.setSelected(false);
        }
        // While typeId stays "-1", every bind of row 0 selects it and posts the event again, for
        // example when it scrolls back into view.
        if (position == 0 && TextUtils.equals(typeId, "-1")) {
            // typeId为-1时默认选中第一项
            ivSign.setSelected(true);
            EventUtil.getInstance().post(sign, "createLiveType", itemBean);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting typeId ends the "-1" default, and notifyDataSetChanged rebinds all rows
                // so the selection marker moves.
                typeId = itemBean.getId();
                EventUtil.getInstance().post(sign, "createLiveType", itemBean);
                notifyDataSetChanged();
            }
        });
    }
}
