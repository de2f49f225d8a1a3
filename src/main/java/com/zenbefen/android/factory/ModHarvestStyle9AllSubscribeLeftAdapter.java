/*
 * Lists the sorts of the all-subscriptions screen in a left column. appendData adds sorts, and
 * setSelected moves the highlight and redraws every row. Each row is bound with its colours and a
 * click listener that reports the row's current position and the sort's id.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Harvest5SubscribeSortBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The left column of the "all subscriptions" screen: one row per sort; the selected row is
 * marked in the module's button colour. A click reports the position and the sort's id.
 */
public class ModHarvestStyle9AllSubscribeLeftAdapter extends RecyclerView.Adapter<ModHarvestStyle9AllSubscribeLeftAdapter.Holder> {

    private final Context mContext;
    /**
     * Read once in the constructor; it is "#448aff" when the module sets no button colour.
     */
    private final int selectedColor;
    private final ArrayList<Harvest5SubscribeSortBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is highlighted before any setSelected call.
     */
    private int selected;

    public ModHarvestStyle9AllSubscribeLeftAdapter(Context context, String sign) {
        this.mContext = context;
        this.selectedColor = ModuleData.getButtonBgColor(ConfigureUtils.getModuleData(sign), "#448aff");
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every row is rebound because both the old and the new selected row change colour; a position
     * outside the list highlights no row.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * Sorts are only ever added, never cleared; a null list just redraws.
     */
    public void appendData(List<Harvest5SubscribeSortBean> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(mContext);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(48)));
        name.setGravity(Gravity.CENTER);
        name.setTextSize(14);
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Harvest5SubscribeSortBean bean = items.get(position);
        boolean isSelected = position == selected;
        holder.name.setText(bean.getName());
        // The selected row has button-coloured text on white, and the others have dark grey text
        // on light grey.
        holder.name.setTextColor(isSelected ? selectedColor : Color.parseColor("#333333"));
        holder.name.setBackgroundColor(isSelected ? Color.WHITE : Color.parseColor("#f5f5f5"));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it stays right after rows shift; it
                    // can be NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.setOnItemClickListener(holder.getAdapterPosition(), bean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
