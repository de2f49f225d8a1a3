/*
 * Shows recommended SpotLiveInfo entries as picture cards with a name and marks one as selected.
 * Tapping another card moves the selection, posts a "refresh_spot_program" event under sign with
 * the card's position, and redraws every card. setSelectedItem moves the selection from code
 * without posting.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SpotLiveInfo;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.ArrayList;

public class Spot6DetailRecommendAdapter extends RecyclerView.Adapter<Spot6DetailRecommendAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<SpotLiveInfo> infos;
    private String sign;
    /**
     * Position of the highlighted card; starts at the first card.
     */
    private int selectedItem = 0;
    private final int width, height;

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public Spot6DetailRecommendAdapter(Context context, String sign, ArrayList<SpotLiveInfo> infos) {
        this.mContext = context;
        this.sign = sign;
        this.mInflater = LayoutInflater.from(context);
        this.infos = infos;
        // Card image width is a third of the screen width less 8dp, and its height is three fifths
        // of that; with a 1080-pixel screen and 8dp as 24 pixels, that gives 336 by 201.
        width = Variable.WIDTH / 3 - Util.dip2px(8);
        height = width * 3 / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.spot1_live_detail_reco_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        SpotLiveInfo info = infos.get(position);
        if (info == null) {
            return;
        }
        SpotUtil.loadImage(mContext, info.getIndexPic(), viewHolder.item_iv, width, height, 0);
        viewHolder.item_tv.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        // Every bind resets the background, so a recycled card never keeps another position's
        // highlight; the selected card gets a Color.RED drawable from ShapeUtil, and the rest get
        // colour 0.
        if (selectedItem == position) {
            viewHolder.rela.setBackgroundDrawable(ShapeUtil.getDrawable(0, 0, 2, Color.RED));
        } else {
            viewHolder.rela.setBackgroundDrawable(ShapeUtil.getDrawable(0, 0, 2, 0));
        }
        viewHolder.rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the card already selected does nothing, so the event is posted only
                // when the selection actually changes.
                if (position == selectedItem) {
                    return;
                }
                selectedItem = position;
                EventUtil.getInstance().post(sign, "refresh_spot_program", position);
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return infos.size() > 0 ? infos.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rela;
        public ImageView item_iv;
        public TextView item_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            rela = (RelativeLayout) itemView.findViewById(R.id.item_rl);
            item_iv = (ImageView) itemView.findViewById(R.id.item_iv);
            item_tv = (TextView) itemView.findViewById(R.id.item_tv);
        }
    }

}
