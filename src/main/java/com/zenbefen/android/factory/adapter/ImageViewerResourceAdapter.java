/*
 * Pages a fixed array of drawable resource ids for a ViewPager. Each page is a plain ImageView
 * that is created on demand and removed when the pager drops it, and the view itself serves as the
 * page's key.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The pages of the picture viewer when it shows pictures of the app (drawable resources) instead
 * of pictures from the net: one picture a page, fitted to the screen.
 */
public class ImageViewerResourceAdapter extends PagerAdapter {

    private final Context mContext;
    private final int[] resources;

    public ImageViewerResourceAdapter(Context context, int[] resources) {
        this.mContext = context;
        this.resources = resources;
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager.
        return resources == null ? 0 : resources.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        // FIT_CENTER keeps the picture's aspect ratio and letterboxes it inside the page.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(resources[position]);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view returned by instantiateItem, so pages do not pile up in the
        // container.
        container.removeView((View) object);
    }
}
