/*
 * Builds a configured image slider from SliderDataBean items and assembles share bundles for
 * subscriptions or plain field values. getSlideImage creates and sizes the slider, and
 * initImageView loads each page's picture and opens the item on click. The getShareBundle
 * overloads all end in the six-argument version, which fills the Bundle keys a share screen reads.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharvestbase.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HarvestHelper {

    /**
     * Returns null when the list is empty or CompUtil has no slider for the module, so callers
     * must check before adding it as a view.
     */
    public SliderImageViewBase getSlideImage(final Context context, final Map<String, String> module_data, final List<SliderDataBean> slideList) {
        if (ListUtils.isEmpty(slideList)) {
            return null;
        }
        final SliderImageViewBase mSliderImageView = CompUtil.getSliderImage(context, module_data);
        if (mSliderImageView == null) {
            return null;
        }

        // Default ratio 0.506: a width of 1080 gives 546.48, truncated to 546 pixels.
        String slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.506");
        double ratio = ConvertUtils.toDouble(slider_aspect_ratio);
        final int imageHeight = (int) (Variable.WIDTH * ratio);

        mSliderImageView.setAttr(context, module_data, Variable.WIDTH, imageHeight);
        mSliderImageView.setVisibility(View.VISIBLE);
        mSliderImageView.setHeadItems(slideList);
        mSliderImageView.setSliderData(slideList, null);

        // Pages are filled lazily by position through initImageView, which reads from the same
        // slideList.
        mSliderImageView.setImages(slideList.size(), new LoadImageCallback() {

            @Override
            public void loadImage(int position, final SliderImageViewItem slideItem) {
                initImageView(context, module_data, slideList, position, slideItem);

            }
        });

        mSliderImageView.show(context);
        return mSliderImageView;
    }


    /**
     * Recomputes the same height as getSlideImage and requests an image URL sized to width ×
     * height. Items with no index picture get the loading placeholder instead.
     */
    private void initImageView(final Context context, Map<String, String> module_data, final List<SliderDataBean> headerItems, int position, SliderImageViewItem slideItem) {
        ImageView mImageView = slideItem.getImageView();

        final SliderDataBean item = headerItems.get(position);
        if (item.getIndexPic() != null && !TextUtils.isEmpty(item.getIndexPic().getUrl())) {
            String slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.506");
            double ratio = ConvertUtils.toDouble(slider_aspect_ratio);
            int imageHeight = (int) (Variable.WIDTH * ratio);
            ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(item.getIndexPic().getUrl(), Variable.WIDTH, imageHeight), mImageView, R.drawable.default_logo_loading_400);
        } else {
            ThemeUtil.setImageResource(mImageView, R.drawable.default_logo_loading_400);
        }
        // A click opens the item through Go2Util, passing only its id and title as parameters.
        mImageView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View arg0) {
                if (item != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", item.getId());
                    params.put("title", item.getTitle());
                    Go2Util.goTo(context, Go2Util.join(item.getModule_id(), "", params), item.getOutlink(), "", null);
                }
            }
        });

    }

    /**
     * 默认标题
     *
     * @param subscribeBean
     * @return
     */
    public static Bundle getShareBundle(SubscribeBean subscribeBean, String shareUrl) {
        return getShareBundle(subscribeBean, shareUrl, true);
    }

    /**
     * A null subscription yields an empty bundle. Otherwise the site id is used as the share id,
     * and the name, brief and index picture as title, content and image.
     */
    public static Bundle getShareBundle(SubscribeBean subscribeBean, String shareUrl, boolean shareShowTitle) {
        Bundle bundle = new Bundle();
        if (subscribeBean != null) {
            return getShareBundle(subscribeBean.getSite_id(), subscribeBean.getName(), subscribeBean.getBrief(), subscribeBean.getIndexpic(), shareUrl, shareShowTitle);
        }
        return bundle;
    }

    /**
     * Same as the six-argument form with the title shown.
     */
    public static Bundle getShareBundle(String id, String title, String brief, String indexpicUrl, String shareUrl) {
        return getShareBundle(id, title, brief, indexpicUrl, shareUrl, true);
    }

    /**
     * Content is the brief prefix plus the shared brief text. The image URL is resized to a 640 by
     * 480 dp variant converted to pixels.
     */
    public static Bundle getShareBundle(String id, String title, String brief, String indexpicUrl, String shareUrl, boolean shareShowTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("content", Variable.briefPrefix + ShareUtils.getShareContent(brief));
        bundle.putString("content_url", shareUrl);
        // Hiding the title still appends the global title postfix, so the shared title becomes
        // just that postfix.
        if (!shareShowTitle) {
            title = "";
        }
        bundle.putString("title", title + Variable.titlePostfix);
        indexpicUrl = Util.getImageUrlByWidthHeight(indexpicUrl, SizeUtils.dp2px(640), SizeUtils.dp2px(480));
        bundle.putString("pic_url", indexpicUrl);
        return bundle;
    }

}
