/*
 * Builds a seven-column GridView of a fixed emoji list plus a trailing delete key, and puts it
 * into the given container in place of whatever the container held. The adapter and the click
 * handler share one index rule: positions below EMOJIS.length are emoji, and the single position
 * equal to EMOJIS.length is the delete key. The click handler reads the listener field on every
 * tap, so setFaceOpreateListener may be called after construction.
 */
package com.zenbefen.android.factory.views.emoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Fills an emoji panel (the given container) with a grid of emoji and a delete key; taps go to
 * the OnFaceOprateListener, which puts the emoji into the input or deletes before the cursor.
 */
public class EmojiSelectFaceHelper {

    /**
     * Text shown in the delete cell at the end of the grid.
     */
    private static final String DELETE = "\u232B";
    /**
     * Each entry is sent unchanged to onFaceSelected and is two chars long, so the listener must
     * insert whole strings rather than single chars.
     */
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83E\uDD23", "\uD83D\uDE03", "\uD83D\uDE04",
            "\uD83D\uDE05", "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0E",
            "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83E\uDD70", "\uD83D\uDE17", "\uD83D\uDE42", "\uD83E\uDD17",
            "\uD83E\uDD29", "\uD83E\uDD14", "\uD83D\uDE10", "\uD83D\uDE11", "\uD83D\uDE36", "\uD83D\uDE44",
            "\uD83D\uDE0F", "\uD83D\uDE23", "\uD83D\uDE25", "\uD83D\uDE2E", "\uD83D\uDE2F", "\uD83D\uDE2A",
            "\uD83D\uDE2B", "\uD83D\uDE34", "\uD83D\uDE0C", "\uD83D\uDE1B", "\uD83D\uDE1C", "\uD83D\uDE1D",
            "\uD83D\uDE12", "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE15", "\uD83D\uDE32", "\uD83D\uDE16",
            "\uD83D\uDE1E", "\uD83D\uDE1F", "\uD83D\uDE24", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE28",
            "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE21", "\uD83D\uDE20", "\uD83D\uDE37", "\uD83D\uDC4D",
            "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39"
    };

    private OnFaceOprateListener listener;

    public EmojiSelectFaceHelper(Context context, View container) {
        // If the container is not a ViewGroup, no grid is built; a listener can still be set, but
        // it is never called.
        if (!(container instanceof ViewGroup)) {
            return;
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setVerticalSpacing(SizeUtils.dp2px(6));
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new EmojiAdapter(context));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are dropped.
                if (listener == null) {
                    return;
                }
                // Position EMOJIS.length is the extra cell the adapter appends; with the sixty
                // entries above, that is position 60.
                if (position == EMOJIS.length) {
                    listener.onFaceDeleted();
                } else {
                    listener.onFaceSelected(EMOJIS[position]);
                }
            }
        });
        ViewGroup panel = (ViewGroup) container;
        // Clears the container first, so building the helper again on the same panel does not
        // stack grids.
        panel.removeAllViews();
        panel.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        this.listener = listener;
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(String emoji);

        void onFaceDeleted();
    }

    /**
     * The emoji, then the delete key.
     */
    private static class EmojiAdapter extends BaseAdapter {

        private final Context context;

        EmojiAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // One more than the emoji count, for the delete key. The 61 cells in 7 columns make 8
            // full rows and a last row of 5.
            return EMOJIS.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < EMOJIS.length ? EMOJIS[position] : DELETE;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the list never changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when the grid offers one. Every property is set again
            // below because the recycled view may have shown another cell.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            view.setText((String) getItem(position));
            return view;
        }
    }
}
