package com.zenbefen.android.factory.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;

/**
 * The camera angles of a multi-angle live stream, listed at the side of the player. Tapping an
 * angle marks it and makes the player play its stream.
 */
public class VisualAngleAdapter extends DataListAdapter {

    private static final int COLOR_NORMAL = 0xFFFFFFFF;
    private static final int COLOR_SELECTED = 0xFFFF8A00;

    private final Context mContext;
    private final VideoPlayerBase player;

    /**
     * @param viewModelType the player's view mode; the rows look the same in every mode (in mode
     *                      101 the player keeps the list hidden)
     */
    public VisualAngleAdapter(Context context, VideoPlayerBase player, int viewModelType) {
        this.mContext = context;
        this.player = player;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(mContext);
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setEllipsize(TextUtils.TruncateAt.END);
            row.setTextSize(14);
            int pad = dp(8);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final PlayBean bean = (PlayBean) getItem(position);
        String title = bean == null ? null : bean.getTitle();
        row.setText(TextUtils.isEmpty(title) ? "机位" + (position + 1) : title);
        row.setTextColor(position == getSelected() ? COLOR_SELECTED : COLOR_NORMAL);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == getSelected() || bean == null) {
                    return;
                }
                setSelected(position);
                player.setPlayBean(bean);
            }
        });
        return row;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
