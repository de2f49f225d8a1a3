/*
 * Reuses the single-list binding, click handling and cover builder, and replaces only the row with
 * a vertical grid cell: cover on top, title below at the cover's width. Both sizes are fixed once
 * in the constructor from Variable.WIDTH and the configured aspect ratio, so every cell has the
 * same size.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * VodNewSingleListAdapter for a two-column grid: each cell is the cover (width half the screen,
 * height by attrs/VodDetailAspectRatio, default 0.75) with the title below.
 */
public class VodNewTwoWayListAdapter extends VodNewSingleListAdapter {

    private final int imgWidth;
    private final int imgHeight;

    public VodNewTwoWayListAdapter(Context context, Map<String, String> module_data) {
        super(context, module_data);
        // For example, with Variable.WIDTH 1080 and Util.toDip(30) returning 90, imgWidth is (1080
        // - 90) / 2 = 495.
        imgWidth = (Variable.WIDTH - Util.toDip(30)) / 2;
        float ratio = 0.75f;
        String configured = ConfigureUtils.getMultiValue(module_data, "attrs/VodDetailAspectRatio", "");
        if (!TextUtils.isEmpty(configured)) {
            try {
                // A value that does not parse leaves the 0.75 ratio in place. At that ratio, a
                // 495-wide cover is (int) 371.25 = 371 high.
                ratio = Float.parseFloat(configured);
            } catch (NumberFormatException ignored) {
                // keeps 0.75
            }
        }
        imgHeight = (int) (imgWidth * ratio);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setPadding(Util.toDip(5), Util.toDip(5), Util.toDip(5), Util.toDip(5));
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout cover = createCover(imgWidth, imgHeight);
        cell.addView(cover);
        // No "time" view is added, so the parent's bind skips the publish time for these cells.
        // The title colour still comes from the parent's playing check.
        TextView title = new TextView(mContext);
        title.setTag("title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(0, Util.toDip(5), 0, 0);
        cell.addView(title, new LinearLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
