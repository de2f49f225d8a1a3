/*
 * Draws the live channels as centred single-line TextViews built in code, each on a translucent
 * rounded background. setIdState records the playing channel's id and redraws the list. The row
 * whose LiveBaseBean id equals that id gets a stroke and text in selectedColor, which setSign
 * reads from module configuration. A tap on any other row first selects it through setIdState,
 * then reports the position and bean to the listener. A tap on the row already selected does
 * nothing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.LiveBaseBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

/**
 * The channels a live player can switch to, listed at its side. The channel playing is framed in
 * the module's colour; tapping another tells the listener with the channel.
 */
public class VideoChannelAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Used as the selection colour until setSign runs.
     */
    private static final int DEFAULT_COLOR = 0xFFFF6D4C;

    private OnItemClickListener onItemClickListener;
    /**
     * Compared with TextUtils.equals, so while this is null only a channel whose id is also null
     * is framed.
     */
    private String selectedId;
    private int selectedColor = DEFAULT_COLOR;

    public VideoChannelAdapter(Context context) {
        super(context);
    }

    /**
     * @param listSign   the module of the channels, whose button colour marks the one playing
     * @param playerSign the player's module, whose colour is used when the channels' has none
     */
    public void setSign(String listSign, String playerSign) {
        // The player module is consulted only when the list module has no data at all, not when
        // the list module merely lacks the colour attribute. "#ff6d4c" is passed as the fallback
        // value.
        Map<String, String> moduleData = ConfigureUtils.getModuleData(listSign);
        if (moduleData == null) {
            moduleData = ConfigureUtils.getModuleData(playerSign);
        }
        selectedColor = ConfigureUtils.getMultiColor(moduleData, "attrs/button_backgroundcolor", "#ff6d4c");
    }

    /** Marks the channel with this id as the one playing. */
    public void setIdState(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Rows are bare TextViews, which is why onBindViewHolder casts itemView straight back to
        // TextView.
        TextView row = new TextView(mContext);
        row.setTextSize(14);
        row.setTextColor(0xFFFFFFFF);
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setEllipsize(TextUtils.TruncateAt.END);
        int pad = dp(8);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RVBaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The items must be LiveBaseBean; any other type fails this cast.
        final LiveBaseBean bean = (LiveBaseBean) items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(bean.getName());
        // A new drawable is made on every bind, so a recycled row never keeps the stroke of the
        // channel it showed before. The else branch resets the text colour for the same reason.
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(4));
        frame.setColor(0x66000000);
        if (TextUtils.equals(selectedId, bean.getId())) {
            frame.setStroke(dp(1), selectedColor);
            row.setTextColor(selectedColor);
        } else {
            row.setTextColor(0xFFFFFFFF);
        }
        row.setBackground(frame);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(selectedId, bean.getId())) {
                    return;
                }
                // Because the selection changes before the listener is told, the listener already
                // sees the new selection and a redraw has been requested.
                setIdState(bean.getId());
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(position, bean);
                }
            }
        });
    }

    /**
     * Converts dp to pixels for this display and truncates. For example, dp(8) is 16 at density 2,
     * and dp(1) is 1 at density 1.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
