/*
 * Shows a list of tags as text chips in a RecyclerView and keeps at most one of them selected.
 * Tapping a chip toggles that tag, clears the others, then redraws every row so each background
 * and text colour matches its flag. The list passed in is held and changed in place, so its owner
 * sees the selection flags this adapter sets.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.LogUtil;

import java.util.List;

public class Contribute1BaoLiaoTypeAdapter extends RecyclerView.Adapter<RVBaseViewHolder>{
    private Context context;
    private List<ContributeTagBean> baoLiaoContentList;

    public Contribute1BaoLiaoTypeAdapter(Context context,
                                         List<ContributeTagBean> baoLiaoContentList){
        this.baoLiaoContentList = baoLiaoContentList;
        this.context = context;
    }

    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribute1_baoliao_column, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position) {
        try {
            // The bean is read at the holder's current position and captured by the click listener
            // below, so a tap acts on the item bound here.
            final ContributeTagBean baoLiaoContent = baoLiaoContentList.get(holder.getAdapterPosition());
            TextView view = (TextView) holder.retrieveView(R.id.tv_baoliao_content);
            view.setText(baoLiaoContent.getName());
            // Selected chips get the filled background with white text, and the rest get the
            // unselected background with black text.
            if(baoLiaoContent.isSelected()){
                view.setBackground(context.getResources().getDrawable(R.drawable.contribute1_background));
                view.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                view.setBackground(context.getResources().getDrawable(R.drawable.contribute1_background_no_selected));
                view.setTextColor(context.getResources().getColor(R.color.black));
            }
            // The listener is set again on every bind, so a recycled view always points at its
            // current bean.
            holder.retrieveView(R.id.tv_baoliao_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    singleSelect(baoLiaoContent);
                    // Every row is rebound, because one tap can clear a selection anywhere in the
                    // list.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e){
            LogUtil.e("hoge", e.toString());
        }
    }

    /**
     * For example, with ids 1, 2 and 3 and tag 2 selected, tapping 3 selects 3 and clears 2, and
     * tapping 3 again leaves none selected. Items that share the tapped id are each toggled.
     */
    private void singleSelect(ContributeTagBean baoLiaoContent){
        for(ContributeTagBean baoLiao: baoLiaoContentList){//可能有多个选中的，也有可能没有
            if(baoLiaoContent.getId() == baoLiao.getId()){
                if(baoLiao.isSelected()){
                    baoLiao.setSelected(false);
                } else {
                    baoLiao.setSelected(true);
                }
            } else {
                baoLiao.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return baoLiaoContentList.size();
    }
}
