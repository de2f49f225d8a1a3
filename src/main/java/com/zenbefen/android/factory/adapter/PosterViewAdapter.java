/*
 * Shows a list of image URLs in a RecyclerView, each in a poster item sized to the width and
 * height given to the constructor. A tapped row's position is reported to an OnItemClickListener.
 * Data is replaced through clearData and appendData, and both redraw the whole list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;

public class PosterViewAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private ArrayList<String> items = new ArrayList<>();
    private Context mContext;
    public OnItemClickListener onItemClickListener;
    /**
     * Applied to every poster image on bind, replacing the size from the item layout.
     */
    private int imgWidth, imgHeight;
    private String sign;

    public PosterViewAdapter(Context context, int imgWidth, int imgHeight) {
        this.mContext = context;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_view_item, null);
        return new RVBaseViewHolder(contentView);
    }

    public void clearData() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds non-empty data to the end of the list. Null or empty data clears the list instead, so
     * appending nothing resets it: for example, 3 items plus an empty list leaves 0.
     */
    public void appendData(ArrayList<String> data) {
        if (data != null && data.size() > 0) {
            this.items.addAll(data);
        } else {
            this.items.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        final String url = items.get(position);
        final ImageView imageView = (ImageView) holder.retrieveView(R.id.iv_poster);
        imageView.getLayoutParams().width = imgWidth;
        imageView.getLayoutParams().height = imgHeight;
        ImageLoaderUtil.loadingImg(mContext, url, imageView);
        // The click handler captures the position at bind time. It checks for a listener at click
        // time, so the listener can be set after binding.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.setOnItemClickListener(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
