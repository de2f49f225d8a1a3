/*
 * Feeds an album list to a list or grid view, building each cell in code: a cover picture with the
 * album name and picture count under it. Positions are mirrored, and getView reads its bucket
 * through getItem, so both use the same mirror. Cells are reused through a Holder kept in the view
 * tag. The cover is loaded with Glide from the file of the album's first picture.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The albums of the phone for the picture picker: the first picture of each album, its name and
 * its count. The albums are shown last first, so position p shows album size-1-p.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<ImageBucket> dataList;

    public ImageBucketAdapter(Activity activity, List<ImageBucket> list) {
        this.mActivity = activity;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem is never asked for a position.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Mirrors the position: with 5 albums, position 0 gives index 4 and position 4 gives index
        // 0.
        return dataList.get(dataList.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the shown position, not the index in dataList.
        return position;
    }

    private static class Holder {
        ImageView cover;
        TextView name;
        TextView count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = createCell(parent, holder);
            // The holder travels in the tag, so a reused cell skips createCell.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ImageBucket bucket = (ImageBucket) getItem(position);
        holder.name.setText(bucket.bucketName);
        holder.count.setText(String.valueOf(bucket.imageList.size()));
        // An album with no pictures clears the cover, so a reused cell does not keep the previous
        // album's picture.
        if (!bucket.imageList.isEmpty()) {
            Glide.with(mActivity).load(new File(bucket.imageList.get(0).getImagePath())).centerCrop().into(holder.cover);
        } else {
            holder.cover.setImageDrawable(null);
        }
        return convertView;
    }

    private View createCell(ViewGroup parent, Holder holder) {
        // The cell width is half the parent's width, or half the screen's while the parent is not
        // yet measured (width 0), which fits two columns.
        int width = (parent.getWidth() > 0 ? parent.getWidth() : mActivity.getResources().getDisplayMetrics().widthPixels) / 2;
        LinearLayout cell = new LinearLayout(mActivity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(8);
        cell.setPadding(pad, pad, pad, pad);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.cover = new ImageView(mActivity);
        holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover's height is the half width less the left and right padding, so it comes out
        // close to square. On a 1080 px parent at density 3: 540 - 2 * 24 = 492 px.
        cell.addView(holder.cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width - 2 * pad));
        holder.name = new TextView(mActivity);
        holder.name.setTextSize(14);
        holder.name.setTextColor(0xFF333333);
        holder.name.setSingleLine(true);
        cell.addView(holder.name);
        holder.count = new TextView(mActivity);
        holder.count.setTextSize(12);
        holder.count.setTextColor(0xFF999999);
        cell.addView(holder.count);
        return cell;
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and truncates: 8 dp at density 2.625
        // gives 21 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }
}
