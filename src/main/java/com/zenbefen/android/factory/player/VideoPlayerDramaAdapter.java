/*
 * Turns each PlayBean item into a plain TextView row built in code, and passes the chosen bean to
 * the VideoPlayerBase given to the constructor. onClick and next move the selection and start
 * playback. getView colours the selected row with selectedColor and every other row white.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/**
 * The episodes of a series (or the programmes to play back) in the player's episode list. The one
 * playing is marked in the module's button colour; choosing another, or "next", plays it.
 */
public class VideoPlayerDramaAdapter extends DataListAdapter {

    private static final int COLOR_NORMAL = 0xFFFFFFFF;

    private final Context mContext;
    private final VideoPlayerBase player;
    private final int selectedColor;

    public VideoPlayerDramaAdapter(Context context, VideoPlayerBase player, Map<String, String> moduleData) {
        this.mContext = context;
        this.player = player;
        this.selectedColor = ConfigureUtils.getMultiColor(moduleData, "attrs/button_backgroundcolor", "#ff6d4c");
    }

    /** Plays the episode at position. */
    public void onClick(int position) {
        // Out-of-range positions, such as a stale index after the list shrank, do nothing.
        if (position < 0 || position >= getCount()) {
            return;
        }
        // The selection is set before the bean goes to the player, so rows drawn afterwards mark
        // the new episode.
        setSelected(position);
        player.setPlayBean((PlayBean) getItem(position));
    }

    /** Plays the episode after the one playing, if there is one. */
    public void next() {
        int next = getSelected() + 1;
        // After the last episode nothing happens; playback does not wrap round to the first.
        if (next < getCount()) {
            onClick(next);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        // A recycled row is reused only if it is a TextView; anything else gets a new row.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(mContext);
            row.setTextSize(15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setSingleLine(true);
            row.setEllipsize(TextUtils.TruncateAt.END);
            // 14 dp of padding, converted to pixels for this screen.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    mContext.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        PlayBean bean = (PlayBean) getItem(position);
        String title = bean == null ? null : bean.getTitle();
        // Items without a title show their 1-based position; e.g. position 0 shows "1".
        row.setText(TextUtils.isEmpty(title) ? String.valueOf(position + 1) : title);
        // Set on every call because a recycled row may still carry the colour of the row it showed
        // before.
        row.setTextColor(position == getSelected() ? selectedColor : COLOR_NORMAL);
        return row;
    }
}
