/*
 * Builds and fills the slider header of a refreshable list from a JSON array, and supplies static
 * helpers for share bundles, comment bundles and statistics beans of Harvest5ItemBean items. The
 * constructor reads the slider aspect ratio and share-name flag from module configuration once.
 * adapterSliderData later reuses or creates the header slider and wires each page's image through
 * initImageView. The static share and comment helpers both attach the bean from
 * getCloudStatiticsBean under the same "CloudStatisticsbean" key.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest5ItemBean;
import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.statistics.CloudContentType;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Harvest5Helper {

    private Context mContext;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private Map<String, String> module_data;
    /**
     * Pixel height of slider images, fixed in the constructor from screen width and aspect ratio.
     */
    private int slideHeight;
    private SliderImageViewBase sliderImageView;
    /**
     * Read from configuration in the constructor, where a missing value falls back to "1".
     */
    private boolean shareShowName = true;

    public Harvest5Helper(Context context, Map<String, String> module_data, SmartRecyclerViewLayout smartRecyclerViewLayout) {
        this.mContext = context;
        this.module_data = module_data;
        this.smartRecyclerViewLayout = smartRecyclerViewLayout;

        // The default ratio gives, for a width of 1080, 1080 × 0.563 = 608.04, truncated to 608.
        String slider_aspect_ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        slideHeight = (int) (Variable.WIDTH * ConvertUtils.toFloat(slider_aspect_ratio));
        shareShowName = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareShowName", "1"));
    }


    /**
     * Replaces the slider's content with the items parsed from sliderJson. An empty result removes
     * the header view entirely. Any parse or view error is printed and swallowed, leaving the
     * header as it was at that point.
     */
    public void adapterSliderData(String sliderJson) {
        try {
            final List slideList = Harvest5JsonUtil.getItemBeanList(new JSONArray(sliderJson));
            ArrayList<String> list = new ArrayList<>();
            if (listIsEmpty(slideList)) {
                smartRecyclerViewLayout.removeHeaderView();

            } else {
                // Titles are collected in item order, so title i matches slide i.
                for (int i = 0; i < slideList.size(); i++) {
                    Harvest5ItemBean itemBean = (Harvest5ItemBean) slideList.get(i);
                    list.add(itemBean.getTitle());
                }

                // The existing header view is reused across calls. A new slider is created and
                // installed only when none is set yet.
                SliderImageViewBase sliderImage = (SliderImageViewBase) smartRecyclerViewLayout.getHeaderView();
                if (sliderImage == null) {
                    sliderImage = getSlideImage();
                    if (sliderImage != null) {
                        smartRecyclerViewLayout.setHeaderView(sliderImage);
                    }
                }


                sliderImage.setVisibility(View.VISIBLE);
                sliderImage.setTitles(list);
                sliderImage.setHeadItems(slideList);

                // The slider asks for each page's image by position, and the callback fills it
                // from the same slideList captured here.
                sliderImage.setImages(slideList.size(), new LoadImageCallback() {
                    @Override
                    public void loadImage(int position, SliderImageViewItem slideItem) {
                        initImageView(slideList, position, slideItem);

                    }
                });
                sliderImage.show(mContext);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the item's image at full screen width and slideHeight, and sets a click handler on the
     * image. The handler reports ad and news statistics, opens the item, then records it in browse
     * history.
     */
    private void initImageView(final List headerItems, final int position, final SliderImageViewItem slideItem) {
        final Harvest5ItemBean bean = (Harvest5ItemBean) headerItems.get(position);
        try {
            ImageView mImageView = slideItem.getImageView();
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), mImageView, ImageLoaderUtil.loading_400, Variable.WIDTH, slideHeight);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Map<String, String> params = new HashMap<String, String>();
                    // Ad click reporting needs the item to be an ad, the global ad switch to be on
                    // and a stored response.
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB) {
                        if (bean.getResponse() != null) {
                            Util.AdHubClickEvent(bean.getResponse());
                        }
                    }
                    // The news statistics action runs only for items that carry an outlink.
                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(mContext, bean);
                    }
                    params.put("id", bean.getId());
                    params.put("title", bean.getTitle());
                    params.put("content_fromid", bean.getContent_fromid());
                    // Tells the target page which module opened it, using the module's uniqueid
                    // from configuration.
                    params.put("moduleSignForApi", module_data.get("uniqueid"));

                    Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", params), bean.getOutlink(), "", null);
                    // History is saved after navigation starts, with an empty final argument.
                    BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates a slider for this module sized to screen width and slideHeight, starting on page 0.
     * Returns null when CompUtil gives no slider for the module.
     */
    private SliderImageViewBase getSlideImage() {
        SliderImageViewBase mSliderImageView = CompUtil.getSliderImage(mContext, module_data);
        if (mSliderImageView != null) {
            mSliderImageView.setAttr(mContext, module_data, Variable.WIDTH, slideHeight);
            mSliderImageView.setPageIndicator(0);
            mSliderImageView.setVisibility(View.VISIBLE);
            return mSliderImageView;
        }
        return null;
    }

    private boolean listIsEmpty(List list) {
        return (list == null || list.size() == 0);
    }

    /**
     * Treats "0" the same as empty, so a count of "0" shows nothing. Any other value comes back
     * unchanged.
     */
    public static String getText(String origin) {
        if (TextUtils.equals(origin, "0") || TextUtils.isEmpty(origin)) {
            return "";
        }
        return origin;
    }


    /**
     * Returns null for a null item or one without a title. Otherwise it picks a share URL in this
     * order: a link from ShareUtils when a share prefix is configured, then the item's content
     * URL, with a client route added for items that have a bundle id.
     */
    public static Bundle getShareBundle(Harvest5ItemBean item, boolean shareShowName) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return null;
        }


        String shareUrl = "";
        // With no share prefix configured, shareUrl stays empty and the fallback branch below
        // always runs.
        if (!TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            shareUrl = ShareUtils.getShareLink(item.getModule_id(), item.getId(), null, null);
        }

        if (Util.isEmpty(shareUrl)) {
            if (!Util.isEmpty(item.getContent_url())) {
                shareUrl = item.getContent_url();
            } else {
                shareUrl = "";
            }

            // Item "12" with content URL "a/b" in bundle "news" and no default link gives
            // "a/b?_hgOutLink=news/NewsDetail&id=12". The separator is '&' if the URL already has
            // a query.
            if (!TextUtils.isEmpty(item.getBundle_id())) {
                String client_url = "";
                // Only vod, news and tuji map to a route. Any other bundle id appends an empty
                // _hgOutLink value.
                if (TextUtils.equals(item.getBundle_id(), "vod")) {
                    client_url = "vod/VideoDetail";
                } else if (TextUtils.equals(item.getBundle_id(), "news")) {
                    client_url = "news/NewsDetail";
                } else if (TextUtils.equals(item.getBundle_id(), "tuji")) {
                    client_url = "tuji/PhotosDetail";
                }

                if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
                    if (shareUrl.contains("?")) {
                        shareUrl += "&_hgOutLink=" + client_url + "&id=" + item.getId();
                    } else {
                        shareUrl += "?_hgOutLink=" + client_url + "&id=" + item.getId();
                    }
                } else {
                    // With a default share link set, the content URL is replaced by a page under
                    // it. vod and news share the news page, and other bundle ids keep the content
                    // URL.
                    if (TextUtils.equals(item.getBundle_id(), "vod")) {
                        shareUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + item.getId();
                    } else if (TextUtils.equals(item.getBundle_id(), "news")) {
                        shareUrl = Variable.SHARE_Default_Link + "pages/news/index.html?id=" + item.getId();
                    } else if (TextUtils.equals(item.getBundle_id(), "tuji")) {
                        shareUrl = Variable.SHARE_Default_Link + "pages/tuji/index.html?id=" + item.getId();
                    }
                }
            }
        }

        // The generic builder sets id, content, title and picture. This method then adds the
        // copy-link flag and the statistics bean.
        Bundle bundle = HarvestHelper.getShareBundle(item.getId(), item.getTitle(), item.getBrief(), item.getImgUrl(), shareUrl, shareShowName);
        bundle.putBoolean("showCopyLink", true);
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(item));
        return bundle;

    }

    /**
     * Item must be non-null, since its fields are read without a check. Author, site id and brief
     * come from the subscription and are left out when the item has none.
     */
    public static Bundle getCommentBundle(Harvest5ItemBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("cmid", item.getId());
        bundle.putString("app_uniqueid", item.getBundle_id());
        bundle.putString("mod_uniqueid", item.getModule_id());
        bundle.putString("content_id", item.getContent_fromid());
        bundle.putString("column_id", item.getColumn_id()); //频道号
        bundle.putString("column_name", item.getColumn_name()); //频道名
        bundle.putString("content_title", item.getTitle()); //标题供云点用
        SubscribeBean subscribeBean = item.getSubscribeBean();
        if (subscribeBean != null) {
            bundle.putString("site_id", subscribeBean.getSite_id());
            bundle.putString("author", subscribeBean.getName());
            bundle.putString("brief", subscribeBean.getBrief());
        }
        bundle.putString("data_content_id", item.getId());
        bundle.putString("data_publish_time", item.getPublish_time());
        bundle.putSerializable("CloudStatisticsbean", getCloudStatiticsBean(item));

        return bundle;
    }

    /**
     * Returns null for a null item. The content type is always the generic content type, stored as
     * a string.
     */
    private static CloudStatisticsShareBean getCloudStatiticsBean(Harvest5ItemBean item) {
        CloudStatisticsShareBean cloudStatiticsBean = null;
        if (item != null) {
            cloudStatiticsBean = new CloudStatisticsShareBean();
            cloudStatiticsBean.setSite_id(item.getSite_id());//site_id

            cloudStatiticsBean.setBundle_id(item.getBundle_id());
            cloudStatiticsBean.setColumn_id(item.getColumn_id());
            cloudStatiticsBean.setColumn_name(item.getColumn_name());
            cloudStatiticsBean.setContent_fromid(item.getContent_fromid());
            cloudStatiticsBean.setContent_id(item.getContent_id());
            cloudStatiticsBean.setPublish_time(item.getPublish_time());
            cloudStatiticsBean.setTitle(item.getTitle());
            cloudStatiticsBean.setModule_id(item.getModule_id());
            cloudStatiticsBean.setContent_type(CloudContentType.content + "");
            cloudStatiticsBean.setId(item.getId());
        }
        return cloudStatiticsBean;
    }

    /**
     * Returns the index of the first bean whose site_id equals that of mSubscribeBean, or -1 when
     * none match or either argument is null. Two null site ids count as equal under
     * TextUtils.equals.
     */
    public static int isContainsSubscribeBean(ArrayList<SubscribeBean> beans, SubscribeBean mSubscribeBean) {
        if (beans == null || mSubscribeBean == null) {
            return -1;
        }
        int size = beans.size();
        for (int i = 0; i < size; i++) {
            String site_id = beans.get(i).getSite_id();
            String site_id2 = mSubscribeBean.getSite_id();
            if (TextUtils.equals(site_id, site_id2)) {
                return i;
            }
        }
        return -1;
    }


}
