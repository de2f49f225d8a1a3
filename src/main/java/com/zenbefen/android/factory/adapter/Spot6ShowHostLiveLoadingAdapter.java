/*
 * Fills a RecyclerView with an endless run of identical loading rows, each inflated from the
 * loading item layout, and binds no data to them.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modspotstyle6.R;

public class Spot6ShowHostLiveLoadingAdapter extends RecyclerView.Adapter {
    private Context mContext;

    public Spot6ShowHostLiveLoadingAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_tencent_live_item_loading_item, null));
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list effectively endless, so scrolling never reaches a last
        // row.
        return Integer.MAX_VALUE;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView live_iv_loadding_item;

        public ViewHolder(View itemView) {
            super(itemView);
            live_iv_loadding_item = itemView.findViewById(R.id.live_iv_loadding_item);
        }
    }

    /**
     * Every row shows the same static loading image, so there is nothing to bind per position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
