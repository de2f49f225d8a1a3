/*
 * Shows the launcher ad pictures in a ViewPager, one full-screen ImageView per page, which the
 * view itself keys. Each page loads the downloaded file when it exists, otherwise the remote
 * address. Taps are matched by position to a parallel list of CustomAdBean and passed to the
 * listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;

import java.io.File;
import java.util.List;

/**
 * Pages of the welcome screen's multi-picture ad: one full-screen picture a page, taken from the
 * downloaded copy when there is one. A tap hands the page's ad to the listener.
 */
public class MultiAdImgAdapter extends PagerAdapter {

    public interface OnMutliAdImageClickListener {
        void onMutliAdImageClick(CustomAdBean adBean);
    }

    private final Context mContext;
    private final List<LauncherAdBean> images;
    private final List<CustomAdBean> ads;
    private final OnMutliAdImageClickListener listener;

    public MultiAdImgAdapter(Context context, List<LauncherAdBean> images, List<CustomAdBean> ads,
                             OnMutliAdImageClickListener listener) {
        this.mContext = context;
        this.images = images;
        this.ads = ads;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The page count follows the picture list, not the ads list.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LauncherAdBean image = images.get(position);
        String local = image.getAdLocalImg();
        // The local copy is used only when its path is set and the file still exists; otherwise
        // the picture is loaded from the address. When neither is set, the page stays blank.
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            Glide.with(mContext).load(new File(local)).into(imageView);
        } else if (!TextUtils.isEmpty(image.getAdImg())) {
            Glide.with(mContext).load(image.getAdImg()).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // images and ads are matched by index. A page without a matching ad, a null ads
                // list or a missing listener makes the tap do nothing.
                if (listener != null && ads != null && position < ads.size()) {
                    listener.onMutliAdImageClick(ads.get(position));
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
