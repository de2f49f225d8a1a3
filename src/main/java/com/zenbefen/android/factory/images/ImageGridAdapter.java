/*
 * Shows one album's pictures as cells sized to a third of the width, each with a tick badge in the
 * top corner, and lets the user pick or unpick them by tapping. The picked state lives in three
 * places that toggle keeps in step: the item's selected flag, map (id to path) and
 * tempSelectBitmap (the order of picking). The limit counts the size of Bimp.drr plus the pictures
 * picked here, against maxCount. When the limit is reached, message 0 goes to the handler and
 * nothing changes. After each change that takes effect, the tick is redrawn and the TextCallback
 * gets the number picked here.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one album, three a row, each with a tick to pick it. No more than the allowed
 * count (less what was picked before, Bimp.drr) can be picked; trying says so through message 0
 * of the handler.
 */
public class ImageGridAdapter extends BaseAdapter {

    /** Told the number of pictures picked on this page after each change. */
    public interface TextCallback {
        /**
         * Gets the size of tempSelectBitmap after each pick or unpick that took effect; it is not
         * called when the limit refuses a pick.
         */
        void onListen(int count);
    }

    private final Activity mActivity;
    private final List<ImageItem> dataList;
    private final Handler mHandler;
    /**
     * Any negative value turns the limit off, not only -1.
     */
    private final int maxCount;
    private TextCallback textCallback;

    /** The picked pictures: image id to path. */
    public Map<String, String> map = new LinkedHashMap<>();
    /** The picked pictures, in the order they were picked. */
    public ArrayList<ImageItem> tempSelectBitmap = new ArrayList<>();

    /**
     * @param maxCount the most pictures that may be picked in all; -1 for no limit
     */
    public ImageGridAdapter(Activity activity, List<ImageItem> list, Handler handler, int maxCount) {
        this.mActivity = activity;
        this.dataList = list;
        this.mHandler = handler;
        this.maxCount = maxCount;
    }

    public void setTextCallback(TextCallback callback) {
        this.textCallback = callback;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Holder {
        ImageView image;
        TextView tick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = createCell(parent, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The tick shown comes from the item's own flag, so a pick survives cell reuse and
        // scrolling.
        final ImageItem item = dataList.get(position);
        Glide.with(mActivity).load(new File(item.getImagePath())).centerCrop().into(holder.image);
        showTick(holder.tick, item.isSelected());
        final TextView tick = holder.tick;
        // Each bind sets a new listener, holding this position's item and this cell's tick, in
        // place of the one left from the cell's previous item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item, tick);
            }
        });
        return convertView;
    }

    private void toggle(ImageItem item, TextView tick) {
        if (item.isSelected()) {
            item.setSelected(false);
            map.remove(item.getImageId());
            tempSelectBitmap.remove(item);
        } else {
            // Example: maxCount 9, with 6 in Bimp.drr and 3 picked here, gives 9 >= 9, so a fourth
            // pick is refused; unpicking is never limited.
            if (maxCount >= 0 && Bimp.drr.size() + tempSelectBitmap.size() >= maxCount) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
                // Returns before showTick and the callback, so a refused pick redraws and reports
                // nothing.
                return;
            }
            item.setSelected(true);
            map.put(item.getImageId(), item.getImagePath());
            tempSelectBitmap.add(item);
        }
        showTick(tick, item.isSelected());
        if (textCallback != null) {
            textCallback.onListen(tempSelectBitmap.size());
        }
    }

    private void showTick(TextView tick, boolean selected) {
        // A new oval is built on every call: filled blue when picked, translucent black when not,
        // with a 1 dp white ring.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(selected ? 0xFF2497F2 : 0x66000000);
        circle.setStroke(dp(1), Color.WHITE);
        tick.setBackground(circle);
        // The check mark shows only when the picture is picked; otherwise the badge is an empty
        // ring.
        tick.setText(selected ? "✓" : "");
    }

    private View createCell(ViewGroup parent, Holder holder) {
        // The cell side is a third of the parent's width, or of the screen's before the parent is
        // measured: a 1080 px width gives cells 360 px high, which fits three columns.
        int size = (parent.getWidth() > 0 ? parent.getWidth() : mActivity.getResources().getDisplayMetrics().widthPixels) / 3;
        FrameLayout cell = new FrameLayout(mActivity);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        holder.image = new ImageView(mActivity);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(holder.image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        holder.tick = new TextView(mActivity);
        holder.tick.setGravity(Gravity.CENTER);
        holder.tick.setTextColor(Color.WHITE);
        holder.tick.setTextSize(12);
        // The badge is a 22 dp circle in the top end corner, 5 dp in from the top and right edges.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END);
        lp.topMargin = lp.rightMargin = dp(5);
        cell.addView(holder.tick, lp);
        return cell;
    }

    private int dp(float value) {
        // Truncates the result: 22 dp at density 1.75 is 38.5, which gives 38 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
