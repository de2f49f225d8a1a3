/*
 * Supplies ViewPager pages for a photo gallery. Each position below the image count shows one
 * zoomable image. When the page count is larger than that count, the last position shows a
 * related-pictures page filled by IRelateTujiCallback. Pages are inflated once per position and
 * cached in itemViews, so later instantiations re-add the cached view. Image loading sizes a
 * second ImageView to the loaded bitmap and hands both views to ITujiItemCallback, while show and
 * hide events from the zoom view are forwarded to the related-pictures callback.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.IRelateTujiCallback;
import com.zenbefen.android.factory.callbacks.ITujiItemCallback;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.util.NestViewPager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;
import com.zenbefen.android.widget.fimg.zoom.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private PhotosBean photosBean;
    private Context mContext;
    private ITujiItemCallback callback;
    /**
     * Page count reported to ViewPager. Set it to the image count plus one to get the related page
     * at the end; setSize changes it later.
     */
    private int size;
    /**
     * Page views cached by position. destroyItem only detaches a view from the container, so its
     * entry here stays and is reused.
     */
    private SparseArray<View> itemViews;
    private IRelateTujiCallback relateTujiCallback;

    public PhotoPagerAdapter(PhotosBean photosBean, Context context, int size) {
        this.photosBean = photosBean;
        this.mContext = context;
        this.size = size;
        itemViews = new SparseArray<>();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRelateTujiCallback(IRelateTujiCallback callback) {
        this.relateTujiCallback = callback;
    }

    public void setTujiItemCallBack(ITujiItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public int getItemPosition(Object object) {
        // 这里利用PagerAdapter进行重载
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved across recreation.
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        // Example: with 5 images and size 6, position 5 takes this branch and positions 0 to 4
        // show images. With size 5 there is no related page.
        if (position == getCount() - 1 && photosBean.getImgs() != null && getCount() > photosBean.getImgs().size()) {
            view = itemViews.get(position);
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.photo_detail_related_pic_base, null);

                NestViewPager viewPager = view.findViewById(R.id.photodetail_pagerview);
                RelativeLayout item = view.findViewById(R.id.photodetail_item_layout);
                LinearLayout indicatorLayout = view.findViewById(R.id.photodetail_indicator_layout);

                // The callback fills the nested pager, item layout and indicator. Without a
                // callback the page stays as inflated, and it is cached either way.
                if (relateTujiCallback != null) {
                    relateTujiCallback.initModuleGridViews(viewPager, item, indicatorLayout);
                }
                itemViews.put(position, view);
            }
            // The cached view is added again each time ViewPager asks for this position.
            container.addView(view, 0);
            return view;
        }

        view = itemViews.get(position);
        if (view == null) {
            View parent = LayoutInflater.from(mContext).inflate(R.layout.photo_pager, null);
            final PhotoView img = parent.findViewById(R.id.photo_pager_img);
            final ImageView emptyView = parent.findViewById(R.id.photo_empty_img);
            // position indexes the image list directly, so image pages rely on position being
            // below the list size.
            final ImageData bean = photosBean.getImgs().get(position);
            ImageLoaderUtil.loadingImg(mContext,
                    Util.getImageUrlByWidthHeight(bean.url, Variable.WIDTH),
                    img,
                    R.drawable.transparence,
                    new LoadingImageListener() {
                        @Override
                        public <T> void onResourceReady(T resource) {
                            // URLs ending in gif are treated as a GifDrawable and shown as they
                            // are. Any other resource is cast to Bitmap, so the loader must
                            // deliver that type.
                            if (bean.url.endsWith("gif")) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                emptyView.setImageDrawable(gifDrawable);
                            } else {
                                Bitmap bitmap = (Bitmap) resource;
                                int width = bitmap.getWidth();
                                int height = bitmap.getHeight();
                                emptyView.getLayoutParams().width = Variable.WIDTH;
                                // The empty view is resized to Variable.WIDTH while keeping the
                                // bitmap's aspect ratio, multiplying before dividing to limit
                                // integer rounding. For example, an 800x600 bitmap with WIDTH 1080
                                // gives 600*1080/800 = 810.
                                emptyView.getLayoutParams().height = height * Variable.WIDTH / width;
                                // The item callback runs only for non-gif images, after the size
                                // is set.
                                if (callback != null) {
                                    callback.callback(position, img, emptyView);
                                }
                            }

                        }

                        @Override
                        public void onLoadFailed() {

                        }
                    }, 0, 0);

            // Show and hide events of the zoom view are passed to the related-pictures callback
            // when one is set, and ignored otherwise.
            img.setOnImageViewShowListener(new OnImageViewShowListener() {
                @Override
                public void show() {
                    if (relateTujiCallback != null) {
                        relateTujiCallback.show();
                    }
                }
            });
            img.setOnImageViewHideListener(new OnImageViewHideListener() {
                @Override
                public void hide() {
                    if (relateTujiCallback != null) {
                        relateTujiCallback.hide();
                    }
                }
            });

            view = parent;
            itemViews.put(position, view);
        }

        container.addView(view, 0);
        return view;
    }

}
