/*
 * Builds the list's image slider from module config and binds each slide's image and click
 * behaviour. getSlideImage first calls initViewConfig, which stores style, corner, side width,
 * spacing and height in fields of one shared instance. It then sizes the slider view to the screen
 * width and that height. initImageView reads the same fields, so it depends on getSlideImage
 * having last run with the matching module config. Tapping a slide tracks ads or statistics,
 * navigates, and saves browse history.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.StyleListBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图封装
 */
public class StyleListSliderManager {

    private String sliderStyle;

    private boolean contentShowCircularBead;

    private int mItemCorner;

    private int imageSideWidth;

    private int imageSpacing;

    private int extraWidth;

    private int slideHeight;

    /**
     * Created on first use and shared by every caller, so config fields set for one module are
     * overwritten by the next.
     */
    private static StyleListSliderManager mInstance;

    public static StyleListSliderManager getInstance() {
        if (mInstance == null) {
            mInstance = new StyleListSliderManager();
        }
        return mInstance;
    }

    public SliderImageViewBase getSlideImage(Context mContext, Map<String, String> module_data) {
        if (module_data == null) {
            return null;
        }

        int width = Variable.WIDTH;
        // Must run before the view is sized, because it computes slideHeight.
        initViewConfig(module_data);

        // CompUtil chooses the concrete slider; a null result yields null here.
        SliderImageViewBase sliderImageBase = CompUtil.getSliderImage(mContext, module_data);

        if (sliderImageBase != null) {
            sliderImageBase.setAttr(mContext, module_data, width, slideHeight);
            // Starts the indicator at the first page and shows the view.
            sliderImageBase.setPageIndicator(0);
            sliderImageBase.setVisibility(View.VISIBLE);

            return sliderImageBase;
        }

        return null;
    }

    public void initImageView(final Context mContext, List headerItems, int pos, SliderImageViewItem slideItem) {
        if (headerItems == null || slideItem == null) {
            return;
        }

        // pos must be a valid index and the item a StyleListBean; a bad index or type throws here,
        // outside the try block.
        final StyleListBean bean = (StyleListBean) headerItems.get(pos);
        try {
            ImageView imageView = slideItem.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                // Resized URL for full screen width and slide height, used by the plain loads.
                String url = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, slideHeight);
                // Rounded corners apply when config asks for them or for styles 11 and 18; a zero
                // corner or any URL containing "gif" falls back to the plain resized load.
                if (contentShowCircularBead || TextUtils.equals("CompSliderStyle11", sliderStyle) || TextUtils.equals("CompSliderStyle18", sliderStyle)) {
                    if (mItemCorner != 0 && !bean.getImgUrl().endsWith(".gif") && !bean.getImgUrl().contains("gif")) {
                        // The rounded load uses the original URL and width minus extraWidth, which
                        // is non-zero only for style 18.
                        ImageLoaderUtil.loadingCircleImage(mContext, bean.getImgUrl(), imageView, Variable.WIDTH - extraWidth, slideHeight, mItemCorner, ImageLoaderUtil.loading_400);
                    } else {
                        ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
                    }
                } else {
                    ImageLoaderUtil.loadingImg(mContext, url, imageView, ImageLoaderUtil.loading_400);
                }
            } else {
                // Without an image URL the placeholder is shown, and the click handler is still
                // attached.
                ThemeUtil.setImageResource(imageView, ImageLoaderUtil.loading_400);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    // Ad click tracking runs only for ad items that have a response while the
                    // AdHub switch is on.
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                        Util.AdHubClickEvent(bean.getResponse());
                    }

                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
                    }
                    map.put("title", bean.getTitle());
                    map.put("content_fromid", bean.getContent_fromid());

                    Bundle mBundle = new Bundle();
                    // The id travels in a Bundle rather than the route map, and the link is always
                    // outlink, with no css "22" case.
                    mBundle.putString("id", bean.getId());
                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", mBundle);
                    // The history row uses the shared database and an empty content URL; the item
                    // is not marked read here.
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(),
                            bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(),
                            bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewConfig(Map<String, String> module_data) {
        if (module_data == null) {
            return;
        }

        // Every value has a default, so an unconfigured module gets style 1, 6dp corners, 10dp
        // side width and spacing, and height 200 scaled by parseSize320.
        sliderStyle = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/compUIStyleUniqueid", "CompSliderStyle1");
        contentShowCircularBead = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/contentShowCircularBead", "0"));
        mItemCorner = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/mItemCorner", 6));
        imageSideWidth = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSideWidth", 10));
        imageSpacing = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSpacing", 10));
        slideHeight = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
        String imageRatio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.685");

        extraWidth = 0;
        if (TextUtils.equals("CompSliderStyle18", sliderStyle)) {
            // Example: spacing 10dp and side 10dp give extraWidth = (10+10)*2 = 40dp in px. The
            // value is reset to 0 for every other style.
            extraWidth = (imageSpacing + imageSideWidth) * 2;
        }
        // A non-empty ratio other than "0" replaces the configured height: with the default 0.685,
        // a 1080px width and a style other than 18, slideHeight = (int)(1080 × 0.685) = 739. A
        // non-numeric ratio throws NumberFormatException.
        if (!TextUtils.isEmpty(imageRatio) && !"0".equals(imageRatio)) {
            slideHeight = (int) ((Variable.WIDTH - extraWidth) * Float.parseFloat(imageRatio));
        }
    }

}
