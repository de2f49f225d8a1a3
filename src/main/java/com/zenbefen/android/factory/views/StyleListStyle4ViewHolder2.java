/*
 * Shows a carousel of slides for one home-page module entry inside a list row. setData serializes
 * the bean to JSON and rebuilds the slider only when that string differs from styleListKey. A
 * rebuild copies the first entry's items and turns each into a SliderDataBean caption. It then
 * fetches a slider view from StyleListSliderManager and adds it to the row's RelativeLayout. The
 * slider calls back per page into initImageView, which loads that item's picture and sets its
 * click to the detail screen.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.StyleListSliderManager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播
 */
public class StyleListStyle4ViewHolder2 extends StyleListStyle4BaseHolder {

    private int slideWidth = Variable.WIDTH;
    /**
     * Field initializers run after the superclass constructor returns, so module_data is already
     * set here; the constructor may then replace this configured height (fallback 200).
     */
    private int slideHeight = ModuleData.getSlideHeight(module_data, 200);

    public StyleListStyle4ViewHolder2(Context context, ViewGroup parent) {
        super(context, R.layout.style4_list_item_item2, parent);

        // The ratio is height over width, held as a string; the fallback passed is "0.563".
        String apectRatio2 = ModuleData.getSliderAspectRatio(module_data, "0.563");
        // An empty string or "0" keeps the configured height. Example: WIDTH 1080 and "0.563" give
        // (int)(1080 × 0.563) = (int)608.04 = 608.
        if (!TextUtils.isEmpty(apectRatio2) && !"0".equals(apectRatio2)) {
            slideHeight = (int) (Variable.WIDTH * Float.parseFloat(apectRatio2));
        }
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
    }

    @Override
    public void setData(HomePageBean mBean) {
        super.setData(mBean);
        // An equal JSON string means the slider already shows this data, so a rebind with
        // identical content keeps it running; any difference triggers a full rebuild.
        if (!TextUtils.equals(styleListKey, JsonUtil.getJsonString(mBean))) {
            styleListKey = JsonUtil.getJsonString(mBean);
            adapterSliderData(mBean);
        }
    }

    private void adapterSliderData(HomePageBean mBean) {
        if (retrieveView(R.id.style_list_slide_rl) != null) {
            RelativeLayout mSlideLayout = (RelativeLayout) retrieveView(R.id.style_list_slide_rl);
            // The container is emptied before the null and empty checks, so an entry without items
            // leaves the row with no slider at all.
            mSlideLayout.removeAllViews();
            final List<HomePageBean.DataBeanX.DataBean> slideList = new ArrayList<>();
            List<SliderDataBean> mDataList = new ArrayList<>();
            if (mBean.data.get(0).data == null) {
                return;
            }
            // Copied into a final list, which the page callback below captures; later adds or
            // removals on the bean's own list don't reach it.
            slideList.addAll(mBean.data.get(0).data);
            if (slideList.size() == 0) {
                return;
            }
            for (int i = 0; i < slideList.size(); i++) {
                SliderDataBean item = new SliderDataBean();
                HomePageBean.DataBeanX.DataBean b = slideList.get(i);
                // The caption title falls back to subtitle when title is null or empty.
                if (!TextUtils.isEmpty(b.title)) {
                    item.setTitle(b.title);
                } else {
                    item.setTitle(b.subtitle);
                }
                item.setBrief(b.brief);
                mDataList.add(item);
            }
            // Clears the children of the slider from the previous rebuild before a new one is
            // requested.
            if (sliderImageView != null) {
                sliderImageView.removeAllViews();
            }
            // A null result from the manager leaves the row empty.
            sliderImageView = StyleListSliderManager.getInstance().getSlideImage(mContext, module_data);

            if (sliderImageView != null) {
                sliderImageView.setVisibility(View.VISIBLE);
                // Items and captions are handed over in the same order, so caption i describes
                // slideList item i.
                sliderImageView.setHeadItems(slideList);
                sliderImageView.setSliderData(mDataList, null);
                // A page for each slide; positions given to the callback index into slideList
                // directly.
                sliderImageView.setImages(slideList.size(), new LoadImageCallback() {
                    @Override
                    public void loadImage(int position, SliderImageViewItem item) {
                        initImageView(slideList, position, item);
                    }
                });
                sliderImageView.show(mContext);
                mSlideLayout.addView(sliderImageView);
            }

        }
    }

    /**
     * The slider currently shown in this row, kept so the next rebuild can clear it.
     */
    private SliderImageViewBase sliderImageView;

    private void initImageView(final List<HomePageBean.DataBeanX.DataBean> slideList, final int position, SliderImageViewItem item) {
        final HomePageBean.DataBeanX.DataBean styleListBean = slideList.get(position);
        try {
            ImageView image = item.getImageView();
            if (!TextUtils.isEmpty(styleListBean.index_pic)) {
                // The picture is requested at screen width by slideHeight, the page size computed
                // in the constructor.
                String imageUrl = Util.getImageUrlByWidthHeight(styleListBean.index_pic, Variable.WIDTH, slideHeight);
                ImageLoaderUtil.loadingImg(mContext, imageUrl, image, ImageLoaderUtil.loading_400);
            } else {
                // Items without index_pic show the loading placeholder instead.
                ThemeUtil.setImageResource(mContext, image, ImageLoaderUtil.loading_400);
            }
            image.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    // Numeric fields are turned into strings with + "" before being passed on.
                    readedHistoryUtil.goDetail(fdb, mContext, styleListBean.title, styleListBean.content_fromid + "", styleListBean.site_id + "", styleListBean.bundle_id, styleListBean.column_id + "",
                            styleListBean.column_name, styleListBean.id + "", styleListBean.publish_time + "", styleListBean.module_id, styleListBean.link,
                            styleListBean.outlink, styleListBean.cssid + "", styleListBean.index_pic);
                }
            });
        } catch (Exception e) {
            // An exception while binding one page is printed and swallowed. That page keeps no
            // picture or click handler, and the other pages still bind.
            e.printStackTrace();
        }
    }

}
