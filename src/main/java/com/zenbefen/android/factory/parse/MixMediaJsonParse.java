/*
 * Static helpers that turn server JSON into beans for live channels, programmes, on-demand items,
 * news, messages and a slide carousel, and that drive the carousel view. adapterSliderData parses
 * a slide object through getSlideList and getBean (with parseVideoInfo and getIndexPic), reuses or
 * builds a SliderImageViewBase, and registers a callback that runs initImageView for each page; a
 * tap on a page ends in goDetail. Class-level statics carry state between calls: getSlideImage
 * sets slideWidth and slideHeight, adapterSliderData sets shouldShowSlideTitle and
 * relation_vod_module_sign, and initImageView and goDetail read them, so adapterSliderData has to
 * run first. parseJsonData and parseProgramData write nowPosition. On bad input some list parsers
 * clear the list they built, while others return the items parsed so far.
 */
package com.zenbefen.android.factory.parse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.AdBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.MixMediaMessageBean;
import com.zenbefen.android.factory.bean.MixMediaSlideBean;
import com.zenbefen.android.factory.bean.MixMediaSlider12Bean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.player.util.ADJsonUtil;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.extend.ExtendDBUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MixMediaJsonParse {

    /**
     * Written by parseJsonData and parseProgramData as the index of the last item whose zhi_play
     * is "1". It is not reset at the start of a parse, so a list with no such item leaves the
     * value from an earlier call.
     */
    public static int nowPosition;//当前直播节目的position
    /**
     * Pixel width of the centre slide image, computed in getSlideImage and later passed to
     * Util.getImageUrlByWidthHeight in initImageView.
     */
    private static int slideWidth;
    /**
     * Set only in getSlideImage and only when the configured ratio is non-empty and not "0".
     * Otherwise it keeps its earlier value, which is 0 before any slider has been built.
     */
    private static int slideHeight;
    /**
     * Raw string from the module config, default "1", turned into a boolean with
     * ConvertUtils.toBoolean. It decides whether the slider shows the shared titles or each page
     * writes its own title text.
     */
    private static String shouldShowSlideTitle;
    /**
     * An empty value sends goDetail to the "vod" entry of ConfigureUtils.module_go_map instead.
     */
    private static String relation_vod_module_sign;//点击轮播图 跳转详情vod模块标识

    /**
     * Asks CompUtil for a slider that matches the module config and sizes it. When CompUtil
     * returns null, this returns null and the static sizes stay as they were.
     */
    private static SliderImageViewBase getSlideImage(Context context, Map<String, String> module_data) {
        // The full screen width goes to setAttr, while the image URL later uses the narrower
        // slideWidth.
        int baseWith = Variable.WIDTH;


        SliderImageViewBase sliderImageView = CompUtil.getSliderImage(context, module_data);
        if (sliderImageView != null) {
            // The three spacing values are read in dp and converted to pixels. Their defaults are
            // 0, 10 and 10 dp.
            int horizontalMargin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slider_horizontal_margin", 0));
            int imageSpacing = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSpacing", 10));
            int imageSideWidth = SizeUtils.dp2px(ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompSlider/imageSideWidth", 10));
            String ratio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
            // Example: with Variable.WIDTH 1080, a margin of 0, and spacing and side width that
            // each convert to 30px, the width is 1080 - 0 - (30 + 30) * 2 = 960.
            slideWidth = Variable.WIDTH - (horizontalMargin * 2) - (imageSpacing + imageSideWidth) * 2;//屏幕宽度减去左右边距、图片间距和两侧图片宽度
            if (!TextUtils.isEmpty(ratio) && !"0".equals(ratio)) {
                // Example: the default ratio "0.563" with slideWidth 960 gives (int) 540.48 = 540.
                // A ratio that is not a number makes Float.parseFloat throw out of this method.
                slideHeight = (int) (Float.parseFloat(ratio) * slideWidth);
            }
            // The slider receives the screen width together with the derived height, so every page
            // shares one height.
            sliderImageView.setAttr(context, module_data, baseWith, slideHeight);
            // Starts the page indicator at the first page.
            sliderImageView.setPageIndicator(0);
            sliderImageView.setVisibility(View.VISIBLE);
            if (sliderImageView.getPager() != null) {
                // The pager background colour comes from ConfigureUtils, which looks up the
                // list-background and global-background attribute paths and falls back to #000000.
                sliderImageView.getPager().setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#000000"));
            }

        }

        return sliderImageView;
    }

    /**
     * Binds parsed slides to the slider held in slider_layout. It returns false when slideObj
     * yields no slides or no slider can be created, and true after show has been called.
     */
    public static boolean adapterSliderData(final Context context, Map<String, String> module_data, ViewGroup slider_layout, JSONObject slideObj) {
        final ArrayList<MixMediaSlider12Bean> slideList = getSlideList(slideObj);
        ArrayList<String> titles = new ArrayList<>();
        // Stops before any view work when the list is empty, so an empty feed leaves slider_layout
        // untouched.
        if (slideList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < slideList.size(); i++) {
            titles.add(slideList.get(i).getTitle());
        }
        SliderImageViewBase slideImageView = null;

        // The first child is assumed to be a SliderImageViewBase from an earlier call and the cast
        // depends on that. A reused slider skips getSlideImage, so slideWidth and slideHeight keep
        // the values from when it was built.
        if (slider_layout.getChildCount() > 0) {
            slideImageView = (SliderImageViewBase) slider_layout.getChildAt(0);
        }
        if (slideImageView == null) {
            slideImageView = getSlideImage(context, module_data);
            if (slideImageView == null) {
                return false;
            }
            slider_layout.addView(slideImageView);
        }

        // Both statics must be set before setImages and show, because the page callback and a
        // later tap read them through initImageView and goDetail.
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");
        relation_vod_module_sign = ConfigureUtils.getMultiValue(module_data, "attrs/relation_vod_module_sign", "");

        slideImageView.setVisibility(View.VISIBLE);
        slideImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
        slideImageView.setTitles(titles);

        // The video, index-video and title lists are parallel to slideList by index. Slides
        // without a video still add their getVideo value, so the positions stay aligned.
        List<String> videoList = new ArrayList<String>();
        for (int i = 0; i < slideList.size(); i++) {
            videoList.add(slideList.get(i).getVideo());
        }
        slideImageView.setVideoList(videoList);
        List<String> mIndexVideos = new ArrayList<String>();
        for (int i = 0; i < slideList.size(); i++) {
            mIndexVideos.add(slideList.get(i).getIndexVideo());
        }
        slideImageView.setIndexVideoList(mIndexVideos);
        slideImageView.setHeadItems(slideList);
        // The callback captures the final slideList and is called per page index. Each page is
        // bound lazily through initImageView instead of all at once here.
        slideImageView.setImages(slideList.size(), new LoadImageCallback() {
            @Override
            public void loadImage(int index, SliderImageViewItem imageViewItem) {
                initImageView(context, slideList, index, imageViewItem);
            }
        });

        // Shown only after titles, videos, head items and the image callback are in place.
        slideImageView.show(context);
        return true;
    }

    /**
     * Binds one carousel page. mHeadItems is a raw List whose entries must be
     * MixMediaSlider12Bean, because the element at bannerPosition is cast to that type.
     */
    private static void initImageView(final Context context, final List mHeadItems, final int bannerPosition, SliderImageViewItem imageViewItem) {
        final MixMediaSlider12Bean bean = (MixMediaSlider12Bean) mHeadItems.get(bannerPosition);
        if (imageViewItem.getSlider_suspend_view() != null) {
            // The suspend overlay exists only in some slider layouts. When it does, it shows the
            // publish time formatted as "MM月dd日" together with the title.
            imageViewItem.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM月dd日"));
            imageViewItem.getSuspend_title().setText(bean.getTitle());
        }
        // Each page writes its own caption only when the slider-wide title display is turned off.
        // Example: title "A" and column "B" give the text "A    #B", and an empty column gives
        // just "A".
        if (imageViewItem.getTitleView() != null && !ConvertUtils.toBoolean(shouldShowSlideTitle)) {

            StringBuilder sb = new StringBuilder();
            if (!Util.isEmpty(bean.getTitle())) {
                sb.append(bean.getTitle());
            }
            if (!Util.isEmpty(bean.getColumn_name())) {
                sb.append("    #" + bean.getColumn_name());
            }

            imageViewItem.getTitleView().setText(sb.toString());
            imageViewItem.getTitleView().getPaint().setFakeBoldText(true);
        }

        try {
            ImageView image = imageViewItem.getImageView();
            if (!TextUtils.isEmpty(bean.getImgUrl())) {

                // The image URL is rewritten for the current slideWidth by slideHeight. An empty
                // URL shows the loading_400 placeholder instead.
                ImageLoaderUtil.loadingImg(context, Util.getImageUrlByWidthHeight(bean.getImgUrl(), slideWidth, slideHeight), image, ImageLoaderUtil.loading_400);
            } else {
                ThemeUtil.setImageResource(context, image, ImageLoaderUtil.loading_400);// 无图片地址时显示占位图
            }
            // On tap, an ad slide reports an AdHub click when AdHub is enabled and a response is
            // present, and a slide with an outlink sends a statistics event. Every tap then
            // continues to goDetail.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> click_tags = new HashMap<>();
                    if (bean.isAd() && Variable.IS_OPEN_ADHUB && bean.getResponse() != null) {
                        Util.AdHubClickEvent(bean.getResponse());
                    }
                    if (!TextUtils.isEmpty(bean.getOutlink())) {
                        NewsJsonUtil.onNewsStatiticsAction(context, bean);
                    }
                    goDetail(context, bean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a tapped slide. Items whose module_id is exactly "vod" open the VOD detail with their
     * fields in a Bundle, and every other item goes through a module route built by Go2Util.join.
     */
    public static void goDetail(Context context, MixMediaSlider12Bean bean) {
        if (TextUtils.equals("vod", bean.getModule_id())) {
            Bundle mBundle = new Bundle();
            mBundle.putString("id", bean.getId());
            mBundle.putString("title", bean.getTitle());
            mBundle.putString("content_fromid", bean.getContent_fromid());
            mBundle.putString("from", bean.getFrom());
            mBundle.putString("channelTag", bean.getChannelTag());
            mBundle.putString("third_id", bean.getThird_id());
            mBundle.putString("third_sec_id", bean.getThird_sec_id());

            // These lines change the bean that was passed in: they stamp the current user and the
            // watch time in milliseconds, then store its JSON under the bean id through
            // ExtendDBUtil before navigating.
            bean.setUser_id(Variable.SETTING_USER_ID);
            bean.setWatch_time(System.currentTimeMillis() + "");
            ExtendDBUtil.update(JsonUtil.getJsonString(bean), bean.getId());//转json存入数据库中
            // A configured relation_vod_module_sign is passed as the second goTo argument;
            // otherwise the first argument is the "vod" route from module_go_map.
            if (!TextUtils.isEmpty(relation_vod_module_sign)) {
                Go2Util.goTo(context, "", relation_vod_module_sign, "", mBundle);
                return;
            } else {
                Go2Util.goTo(context, ConfigureUtils.getMultiValue(ConfigureUtils.module_go_map, "vod", ""), "", "", mBundle);
            }
        } else {
            // For non-VOD items the Bundle carries only the id and the whole bean as itemBaseBean.
            // The other fields travel as tags that Go2Util.join combines with module_id, and the
            // outlink is passed separately.
            Map<String, String> click_tags = new HashMap<>();
            Bundle mBundle = new Bundle();
            mBundle.putString("id", bean.getId());
            click_tags.put("title", bean.getTitle());
            click_tags.put("content_fromid", bean.getContent_fromid());
            // The source-related tags (channel tag, third ids, recId, infoId) are added only when
            // the item has a non-empty from value.
            if (!TextUtils.isEmpty(bean.getFrom())) {
                click_tags.put("from", bean.getFrom());
                click_tags.put("channelTag", bean.getChannelTag());
                click_tags.put("third_id", bean.getThird_id());
                click_tags.put("third_sec_id", bean.getThird_sec_id());
                click_tags.put("recId", bean.getRecId());
                click_tags.put("infoId", bean.getInfoId());
            }
            mBundle.putSerializable("itemBaseBean", bean);
            Go2Util.goTo(context, Go2Util.join(bean.getModule_id(), "", click_tags), bean.getOutlink(), "", mBundle);
            // The item is written to browse history after the navigation call, using the same id,
            // content id, image and outlink that the route used.
            BrowseHistoryDBUtil.save(Util.getFinalDb(), bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(),
                    bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
        }
    }


    /**
     * Turns slideObj's "list" array into beans in order. A missing array causes a
     * NullPointerException that the catch absorbs, so the result is empty; a bad element stops the
     * loop but keeps the beans already added.
     */
    public static ArrayList<MixMediaSlider12Bean> getSlideList(JSONObject slideObj) {
        JSONArray list;
        ArrayList<MixMediaSlider12Bean> slideList = new ArrayList<>();
        try {
            list = slideObj.optJSONArray("list");
            int length = list.length();
            for (int i = 0; i < length; i++) {
                JSONObject group = list.getJSONObject(i);
                slideList.add(getBean(group));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return slideList;
    }

    /**
     * Maps one slide JSON object onto a MixMediaSlider12Bean. It combines plain string fields with
     * nested objects for column, extend, subscribe, video, children, relations and feedbacks, and
     * adds local praise state from the database.
     */
    private static MixMediaSlider12Bean getBean(JSONObject group) {
        MixMediaSlider12Bean itemBaseBean = new MixMediaSlider12Bean();
        itemBaseBean.setId(JsonUtil.parseJsonBykey(group, "id"));
        itemBaseBean.setSite_id(JsonUtil.parseJsonBykey(group, "site_id"));

        JSONObject columnObj = group.optJSONObject("column_info");
        {
            itemBaseBean.setColumn_infos_name(JsonUtil.parseJsonBykey(columnObj, "name"));
            if (columnObj != null) {
                JSONObject indexpicinfo = columnObj.optJSONObject("indexpic");
                // The column picture URL is host, dir, filepath and filename joined with no
                // separator added, so the server values must already carry their slashes.
                itemBaseBean.setColumn_infos_index_pic(JsonUtil.parseJsonBykey(indexpicinfo, "host") + JsonUtil.parseJsonBykey(indexpicinfo, "dir") + JsonUtil.parseJsonBykey(indexpicinfo, "filepath") + JsonUtil.parseJsonBykey(indexpicinfo, "filename"));
                itemBaseBean.setColumn_infos_outlink(JsonUtil.parseJsonBykey(columnObj, "outlink"));
            }

        }
        itemBaseBean.setContent(JsonUtil.parseJsonBykey(group, "content"));
        itemBaseBean.setTitle(JsonUtil.parseJsonBykey(group, "title"));
        itemBaseBean.setIs_top(JsonUtil.parseJsonBykey(group, "is_top"));
        itemBaseBean.setIs_hot(JsonUtil.parseJsonBykey(group, "is_hot"));
        itemBaseBean.setIs_original(JsonUtil.parseJsonBykey(group, "is_original"));
        itemBaseBean.setBrief(JsonUtil.parseJsonBykey(group, "brief"));
        itemBaseBean.setModule_id(JsonUtil.parseJsonBykey(group, "module_id"));
        itemBaseBean.setBundle_id(JsonUtil.parseJsonBykey(group, "bundle_id"));
        itemBaseBean.setOutlink(JsonUtil.parseJsonBykey(group, "outlink"));
        itemBaseBean.setPublish_time(JsonUtil.parseJsonBykey(group, "publish_time"));
        itemBaseBean.setContent_id(JsonUtil.parseJsonBykey(group, "content_id"));
        itemBaseBean.setCssid(JsonUtil.parseJsonBykey(group, "cssid"));
        itemBaseBean.setIs_have_content_video(JsonUtil.parseJsonBykey(group, "is_have_content_video"));
        itemBaseBean.setContent_fromid(JsonUtil.parseJsonBykey(group, "content_fromid"));
        itemBaseBean.setColumn_name(JsonUtil.parseJsonBykey(group, "column_name"));
        itemBaseBean.setColumn_id(JsonUtil.parseJsonBykey(group, "column_id"));
        itemBaseBean.setBundle_id(JsonUtil.parseJsonBykey(group, "bundle_id"));
        itemBaseBean.setData_api(JsonUtil.parseJsonBykey(group, "data_api"));
        try {
            // Keywords may arrive as a JSON array, in which case the first entry is used and an
            // empty array leaves them unset, or as a single value. A value that does not parse, or
            // a first entry that is not a String, is caught and leaves keywords unset.
            Object keywordsObj = new JSONTokener(JsonUtil.parseJsonBykey(group, "keywords")).nextValue();
            if (keywordsObj instanceof JSONArray) {
                JSONArray keyArray = (JSONArray) keywordsObj;
                if (keyArray.length() != 0) {
                    itemBaseBean.setKeywords((String) keyArray.get(0));
                }
            } else {
                itemBaseBean.setKeywords((String) keywordsObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemBaseBean.setComment_num(JsonUtil.parseJsonBykey(group, "comment_num"));
        itemBaseBean.setShare_num(JsonUtil.parseJsonBykey(group, "share_num"));
        itemBaseBean.setOri_url(JsonUtil.parseJsonBykey(group, "ori_url"));
        itemBaseBean.setContent_url(JsonUtil.parseJsonBykey(group, "content_url"));
        // The server's child_num feeds two properties: the tuji count here, through
        // parseJsonBykey, and child_num below, through optString.
        itemBaseBean.setTuji_num(JsonUtil.parseJsonBykey(group, "child_num"));
        itemBaseBean.setThird_id(JsonUtil.parseJsonBykey(group, "third_id"));
        itemBaseBean.setThird_sec_id(JsonUtil.parseJsonBykey(group, "third_sec_id"));
        itemBaseBean.setInfoType(JsonUtil.parseJsonBykey(group, "type"));
        itemBaseBean.setLive_status(group.optString("live_status"));
        itemBaseBean.setChild_num(group.optString("child_num"));
        itemBaseBean.setPraise_num(JsonUtil.parseJsonBykey(group, "praise_num"));
        itemBaseBean.setAuthorInfo(JsonUtil.parseJsonBykey(group, "author_info"));
        itemBaseBean.setEditor(JsonUtil.parseJsonBykey(group, "editor"));
        String click_num = JsonUtil.parseJsonBykey(group, "click_num");
        // Example: when click_num is empty and clicks is "35", the bean's click count becomes
        // "35".
        itemBaseBean.setClick_num(TextUtils.isEmpty(click_num) ? JsonUtil.parseJsonBykey(group, "clicks") : click_num);
        JSONObject _extend = group.optJSONObject("_extend");
        itemBaseBean.setSource(JsonUtil.parseJsonBykey(group, "source"));
        if (_extend != null) {
            // Extend fields are read only when the _extend object exists, and the index video URL
            // only when it also holds an _index_video object.
            itemBaseBean.set_ext_tag(_extend.optString("_ext_tag"));
            itemBaseBean.setIs_news_flash(_extend.optString("is_news_flash"));
            itemBaseBean.setSuper_title(_extend.optString("super_title"));
            itemBaseBean.setXz_tag(_extend.optString("xz_tag"));
            JSONObject _videoindex = _extend.optJSONObject("_index_video");
            if (_videoindex != null) {
                itemBaseBean.setIndexVideo(_videoindex.optString("url"));
            }
        }
        try {

            // The subscribe block fills the subscriber fields and also reconciles the praise count
            // with the local praise database. Items without a subscribe object keep the raw
            // praise_num string.
            JSONObject subscribeObject = group.optJSONObject("subscribe");

            if (subscribeObject != null) {
                itemBaseBean.setSubscribe_name(subscribeObject.optString("name"));
                itemBaseBean.setSubscribe_logo(getIndexPic(JsonUtil.parseJsonBykey(subscribeObject, "indexpic")));
                itemBaseBean.setIsSubscribe(subscribeObject.optString("is_subscribe"));
                itemBaseBean.setSubscribeTime(subscribeObject.optString("publish_time"));
                itemBaseBean.setSubscribeBrief(subscribeObject.optString("brief"));
                itemBaseBean.setSubscribe_id(subscribeObject.optString("site_id"));//我的订阅的site_id
                String praise_num = itemBaseBean.getPraise_num();
                int praiseNum = 0;
                if (!TextUtils.isEmpty(praise_num)) {
                    praiseNum = ConvertUtils.toInt(praise_num);
                }
                DBPraiseBean localPraise = CommomLocalPraiseUtil.checkPraise(Util.getFinalDb(), itemBaseBean.getId(), itemBaseBean.getModule_id());
                if (localPraise != null) {
                    int localPraiseNum = ConvertUtils.toInt(localPraise.getPraiseNum());
                    // Example: a server count of "12" and a stored local count of "15" give "15",
                    // so a praise made on this device is not hidden by a stale server value. An
                    // empty server value counts as 0.
                    praiseNum = Math.max(praiseNum, localPraiseNum);
                }
                itemBaseBean.setPraise_num(String.valueOf(praiseNum));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cover image uses getIndexPic, which accepts the indexpic value as an array of
        // strings, an object of URL parts, or plain text.
        itemBaseBean.setImgUrl(getIndexPic(JsonUtil.parseJsonBykey(group, "indexpic")));
        parseVideoInfo(group, itemBaseBean);
        List<String> childDatas = new ArrayList<>();
        // Each childs_data element is turned into a picture URL, and empty results are skipped. A
        // missing array is caught, so the bean still receives an empty list.
        try {
            JSONArray childs_data = group.optJSONArray("childs_data");
            int length = childs_data.length();
            for (int j = 0; j < length; j++) {
                JSONObject childdata = childs_data.getJSONObject(j);
                String indexPic = getIndexPic(childdata.toString());
                if (!TextUtils.isEmpty(indexPic)) {
                    childDatas.add(indexPic);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemBaseBean.setChild_datas(childDatas);
        //相关推荐
        try {
            // Related items become lightweight beans with only list-display and routing fields.
            // Each one also stores the entire relations JSON of the parent group, not only its own
            // element.
            JSONArray jsonArray = group.optJSONArray("relations");
            if (jsonArray != null && jsonArray.length() > 0) {
                ArrayList<MixMediaSlider12Bean> relationsBeans = new ArrayList<>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MixMediaSlider12Bean bean = new MixMediaSlider12Bean();
                    bean.setTitle(jsonObject.optString("title"));
                    bean.setId(jsonObject.optString("id"));
                    bean.setComment_num(jsonObject.optString("comment_num"));
                    bean.setPraise_num(jsonObject.optString("praise_num"));
                    bean.setPublish_time(jsonObject.optString("publish_time"));
                    bean.setImgUrl(getIndexPic(JsonUtil.parseJsonBykey(jsonObject, "indexpic")));
                    bean.setModule_id(jsonObject.optString("module_id"));
                    bean.setOutlink(jsonObject.optString("outlink"));
                    bean.setContent_fromid(jsonObject.optString("content_fromid"));
                    bean.setRelationJson(JsonUtil.parseJsonBykey(group, "relations"));
                    relationsBeans.add(bean);
                }
                // The same relations list is set as both the comment list and the portrait list.
                itemBaseBean.setCommentList(relationsBeans);
                itemBaseBean.setPortraitList(relationsBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        itemBaseBean.setChannelTag(group.optString("channelTag"));
        itemBaseBean.setFrom(group.optString("from"));
        //点击反馈
        JSONArray feedbacks = group.optJSONArray("feedbacks");
        // Feedback reasons map the server's name to the reason text and value to reason_id,
        // keeping the server order.
        if (feedbacks != null && feedbacks.length() > 0) {
            ArrayList<ReasonBean> feedbacksList = new ArrayList<>();
            int length = feedbacks.length();
            for (int j = 0; j < length; j++) {
                ReasonBean bean = new ReasonBean();
                JSONObject reasonobj = feedbacks.optJSONObject(j);
                bean.setReason(reasonobj.optString("name"));
                bean.setReason_id(reasonobj.optString("value"));
                feedbacksList.add(bean);
            }
            itemBaseBean.setFeedbacks(feedbacksList);
        }
        itemBaseBean.setInfoId(group.optString("infoId"));
        itemBaseBean.setRecId(group.optString("recId"));

        // Whether the item is praised comes from the local praise database, looked up by id and
        // module_id.
        itemBaseBean.setPraise(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), itemBaseBean.getId(), itemBaseBean.getModule_id()));
        return itemBaseBean;
    }


    /**
     * Fills duration, video URL, stream URL and type on the bean. If the video object yields no
     * video address, it falls back to the first entry of the "videos" array.
     */
    private static void parseVideoInfo(JSONObject group, MixMediaSlider12Bean itemBaseBean) {
        try {
            String format_duration = JsonUtil.parseJsonBykey(group, "format_duration");
            itemBaseBean.setFormat_duration(format_duration);
            JSONObject videoObj = group.optJSONObject("video");
            if (videoObj != null) {
                String dir = videoObj.optString("dir");
                if (TextUtils.isEmpty(dir)) dir = "";
                else dir = dir + "/";
                itemBaseBean.setVideo(videoObj.optString("host") + dir + videoObj.optString("filepath") + videoObj.optString("filename"));
                itemBaseBean.setVideoInfoType(videoObj.optString("infoType"));
                itemBaseBean.setIs_svideo(JsonUtil.parseJsonBykey(videoObj, "is_svideo"));
                // The raw video duration is used only when the item has no preformatted
                // format_duration.
                if (TextUtils.isEmpty(format_duration)) {
                    itemBaseBean.setDuration(JsonUtil.parseJsonBykey(videoObj, "duration"));
                }
                // optString gives "" when "url" is absent, so play_stream is used as the fallback.
                if (!TextUtils.isEmpty(videoObj.optString("url"))) {
                    itemBaseBean.setVideoUrl(videoObj.optString("url"));
                } else if (!TextUtils.isEmpty(videoObj.optString("play_stream"))) {
                    itemBaseBean.setVideoUrl(videoObj.optString("play_stream"));
                }

            }


            // The fallback runs only when the composed address is empty, so a video object with
            // any non-empty part never reaches it. A missing "videos" array throws into the outer
            // catch, and the fields already set are kept.
            if (TextUtils.isEmpty(itemBaseBean.getVideo())) {

                itemBaseBean.setVideoInfoType(group.optString("infoType"));

                JSONArray videos = group.optJSONArray("videos");
                if (videos.length() != 0) {
                    JSONObject videoObject = (JSONObject) videos.get(0);
                    if (videoObject != null) {
                        itemBaseBean.setVideo(videoObject.optString("url"));

                        // The first video's duration, converted through
                        // MXUTimeFormatUtil.getChangchengDuration, fills in only when no duration
                        // has been set yet.
                        if (TextUtils.isEmpty(itemBaseBean.getDuration())) {
                            itemBaseBean.setDuration(MXUTimeFormatUtil.getChangchengDuration(videoObject.optString("duration")));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves an indexpic value of any shape. A JSON array yields its first element, which must
     * be a String, and an empty array yields null. A JSON object yields its joined URL parts. Any
     * other value returns the input text unchanged. A parse or cast failure returns null.
     */
    private static String getIndexPic(String json) {
        String result = null;
        try {
            Object thumbObj = new JSONTokener(json).nextValue();
            if (thumbObj instanceof JSONArray) {
                JSONArray thumbs = (JSONArray) thumbObj;
                if (thumbs.length() == 0) return null;
                json = (String) thumbs.get(0);
            } else if (thumbObj instanceof JSONObject) {
                JSONObject indexPicObj = (JSONObject) thumbObj;
                json = getIndexPic(indexPicObj);
            }
            result = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Joins host, dir, filepath and filename with no separators added. It returns null, not an
     * empty string, for a null object.
     */
    private static String getIndexPic(JSONObject object) {
        if (object != null) {
            return object.optString("host") + object.optString("dir") + object.optString("filepath") + object.optString("filename");
        }
        return null;
    }

    /**
     * 解析json数据
     *
     * @param result 返回为array的 串
     */
    public static ArrayList<MixMediaBean> getLiveData(String result) {
        // Parses a top-level array of live items. Non-object entries are skipped, but an exception
        // anywhere clears the whole list, so the caller gets all items or none.
        ArrayList<MixMediaBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    MixMediaBean bean = parseMixMediaBean(item);
                    if (bean != null) {
                        list.add(bean);
                    }
                }
            }

        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Builds one live item. Each optional section sits in its own try, so a missing program, logo
     * or video block leaves just those fields unset and the bean is still returned.
     */
    private static MixMediaBean parseMixMediaBean(JSONObject item) {
        MixMediaBean bean = null;
        try {
            bean = new MixMediaBean();
            bean.setId(JsonUtil.parseJsonBykey(item, "id"));
            bean.setModule_id(JsonUtil.parseJsonBykey(item, "module_id"));
            bean.setName(JsonUtil.parseJsonBykey(item, "name"));
            bean.setAudio_only(JsonUtil.parseJsonBykey(item, "audio_only"));
            bean.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
            bean.setContent_url(JsonUtil.parseJsonBykey(item, "content_url"));
            bean.setClick_num(JsonUtil.parseJsonBykey(item, "click_num"));
            bean.setM3u8(JsonUtil.parseJsonBykey(item, "m3u8"));
            bean.setLike_num(JsonUtil.parseJsonBykey(item, "like_num"));
            bean.setSave_time(JsonUtil.parseJsonBykey(item, "save_time"));
            bean.setOrigin_id(JsonUtil.parseJsonBykey(item, "origin_id"));
            bean.setPraise_num(JsonUtil.parseJsonBykey(item, "praise_num"));
            bean.setSite_id(JsonUtil.parseJsonBykey(item, "site_id"));
            bean.setNode_id(JsonUtil.parseJsonBykey(item, "node_id"));
            bean.setPoster_img(JsonUtil.parseJsonBykey(item, "poster_img"));
            bean.setShare_url(JsonUtil.parseJsonBykey(item, "share_url"));
            try {
                JSONObject cur_program = item.optJSONObject("cur_program");
                bean.setProgram(JsonUtil.parseJsonBykey(cur_program, "program"));
                bean.setTime(JsonUtil.parseJsonBykey(cur_program, "start_time"));
                bean.setCuranchor(JsonUtil.parseJsonBykey(cur_program, "anchor"));
            } catch (Exception e) {

            }
            try {
                JSONObject next_program = item.optJSONObject("next_program");
                bean.setNextprogram(JsonUtil.parseJsonBykey(next_program, "program"));
                bean.setNexttime(JsonUtil.parseJsonBykey(next_program, "start_time"));
                bean.setNextanchor(JsonUtil.parseJsonBykey(next_program, "anchor"));
            } catch (Exception e) {

            }
            try {
                JSONObject snap = item.optJSONObject("snap");
                JSONObject logo = item.optJSONObject("logo").optJSONObject("rectangle");
                StringBuilder sb = new StringBuilder();
                // The snapshot picture is used when present; otherwise the rectangle logo's URL
                // parts are joined.
                if (snap != null) {
                    sb.append(JsonUtil.parseJsonBykey(snap, "host"));
                    sb.append(JsonUtil.parseJsonBykey(snap, "dir"));
                    sb.append(JsonUtil.parseJsonBykey(snap, "filepath"));
                    sb.append(JsonUtil.parseJsonBykey(snap, "filename"));
                } else {
                    sb.append(JsonUtil.parseJsonBykey(logo, "host"));
                    sb.append(JsonUtil.parseJsonBykey(logo, "dir"));
                    sb.append(JsonUtil.parseJsonBykey(logo, "filepath"));
                    sb.append(JsonUtil.parseJsonBykey(logo, "filename"));
                }

                bean.setLogo(sb.toString());
            } catch (Exception e) {

            }
            try {
                // Example: aspect "16:9" gives 16 by 9, and "0:9" gives 4 by 9 because each
                // non-positive side falls back on its own. A missing value or one without a colon
                // ends in the catch and gives 4 by 3.
                String aspect = JsonUtil.parseJsonBykey(item, "aspect");
                String[] rate = aspect.split(":");
                if (Integer.parseInt(rate[0]) <= 0) {
                    bean.setRatioWidth(4);
                } else {
                    bean.setRatioWidth(Integer.parseInt(rate[0]));
                }
                if (Integer.parseInt(rate[1]) <= 0) {
                    bean.setRatioHeight(3);
                } else {
                    bean.setRatioHeight(Integer.parseInt(rate[1]));
                }

            } catch (Exception e) {
                bean.setRatioWidth(4);
                bean.setRatioHeight(3);
            }
            //视频详情数据
            try {
                // The nested video bean carries only the video's id and node_id.
                JSONObject json = item.optJSONObject("video");
                String json_id = JsonUtil.parseJsonBykey(json, "id");
                String json_node_id = JsonUtil.parseJsonBykey(json, "node_id");
                MixMediaBean video_bean = new MixMediaBean();
                video_bean.setId(json_id);
                video_bean.setNode_id(json_node_id);
                bean.setVideo(video_bean);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * 解析json数据
     *
     * @param result 含有data数组的对象串
     */
    public static ArrayList<MixMediaBean> getLiveDataObj(String result) {
        // Same mapping as parseMixMediaBean but reads the array from the object's "data" key and
        // fills fewer fields, with no aspect, video or share data. Any failure clears the list.
        ArrayList<MixMediaBean> list = new ArrayList<MixMediaBean>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                MixMediaBean bean = new MixMediaBean();
                bean.setId(JsonUtil.parseJsonBykey(item, "id"));
                bean.setModule_id(JsonUtil.parseJsonBykey(item, "module_id"));
                bean.setName(JsonUtil.parseJsonBykey(item, "name"));
                bean.setAudio_only(JsonUtil.parseJsonBykey(item, "audio_only"));
                bean.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
                bean.setContent_url(JsonUtil.parseJsonBykey(item, "content_url"));
                bean.setClick_num(JsonUtil.parseJsonBykey(item, "click_num"));
                bean.setM3u8(JsonUtil.parseJsonBykey(item, "m3u8"));
                try {
                    JSONObject cur_program = item.optJSONObject("cur_program");
                    bean.setProgram(JsonUtil.parseJsonBykey(cur_program, "program"));
                    bean.setTime(JsonUtil.parseJsonBykey(cur_program, "start_time"));
                    bean.setCuranchor(JsonUtil.parseJsonBykey(cur_program, "anchor"));
                } catch (Exception e) {

                }
                try {
                    JSONObject next_program = item.optJSONObject("next_program");
                    bean.setNextprogram(JsonUtil.parseJsonBykey(next_program, "program"));
                    bean.setNexttime(JsonUtil.parseJsonBykey(next_program, "start_time"));
                    bean.setNextanchor(JsonUtil.parseJsonBykey(next_program, "anchor"));
                } catch (Exception e) {

                }
                try {
                    JSONObject snap = item.optJSONObject("snap");
                    JSONObject logo = item.optJSONObject("logo").optJSONObject("rectangle");
                    StringBuilder sb = new StringBuilder();
                    if (snap != null) {
                        sb.append(JsonUtil.parseJsonBykey(snap, "host"));
                        sb.append(JsonUtil.parseJsonBykey(snap, "dir"));
                        sb.append(JsonUtil.parseJsonBykey(snap, "filepath"));
                        sb.append(JsonUtil.parseJsonBykey(snap, "filename"));
                    } else {
                        sb.append(JsonUtil.parseJsonBykey(logo, "host"));
                        sb.append(JsonUtil.parseJsonBykey(logo, "dir"));
                        sb.append(JsonUtil.parseJsonBykey(logo, "filepath"));
                        sb.append(JsonUtil.parseJsonBykey(logo, "filename"));
                    }

                    bean.setLogo(sb.toString());
                } catch (Exception e) {

                }
                list.add(bean);
            }

        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Parses an array of programme entries into PlayBeans and records the live entry's index in
     * nowPosition. Only JSONException is caught, and that case returns the entries added so far
     * instead of clearing them.
     */
    public static ArrayList<PlayBean> parseJsonData(String result) {
        ArrayList<PlayBean> lists = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                // Several entries marked "1" leave nowPosition at the last one. Example: flags
                // "0", "1", "1" give 2.
                if (JsonUtil.parseJsonBykey(item, "zhi_play").equals("1")) {
                    nowPosition = i;
                }
                PlayBean bean = new PlayBean();
                bean.setId(JsonUtil.parseJsonBykey(item, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(item, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(item, "display"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(item, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(item, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(item, "start"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(item, "end"));
                bean.setDates(JsonUtil.parseJsonBykey(item, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(item, "stime"));
                bean.setDuration(JsonUtil.parseJsonBykey(item, "toff"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(item, "channel_id"));
                bean.setLive(JsonUtil.parseJsonBykey(item, "zhi_play").equals("1"));
                bean.setCanplay(JsonUtil.parseJsonBykey(item, "display").equals("1"));
                try {
                    ArrayList<VideoRateBean> ratelist = new ArrayList<>();
                    // channel_stream is read as text and parsed again as an array of bit-rate
                    // streams. If that fails, the bean's stream list is not set at all.
                    JSONArray rates = new JSONArray(JsonUtil.parseJsonBykey(item, "channel_stream"));//码流
                    int ratelength = rates.length();
                    for (int j = 0; j < ratelength; j++) {
                        JSONObject rate = rates.optJSONObject(j);
                        VideoRateBean ratebean = new VideoRateBean();
                        ratebean.setM3u8(JsonUtil.parseJsonBykey(rate, "m3u8"));
                        ratebean.setName(JsonUtil.parseJsonBykey(rate, "name"));
                        ratebean.setStream_name(JsonUtil.parseJsonBykey(rate, "stream_name"));
                        ratelist.add(ratebean);
                    }
                    bean.setChannel_stream(ratelist);
                } catch (Exception e) {

                }

                lists.add(bean);
            }

        } catch (JSONException e) {
        }
        return lists;
    }

    /**
     * Same as parseJsonData, with the start timestamp, the channel name and the rectangle channel
     * logo added. It also overwrites nowPosition.
     */
    public static ArrayList<PlayBean> parseProgramData(String result) {
        ArrayList<PlayBean> lists = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (JsonUtil.parseJsonBykey(item, "zhi_play").equals("1")) {
                    nowPosition = i;
                }
                PlayBean bean = new PlayBean();
                bean.setId(JsonUtil.parseJsonBykey(item, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(item, "theme"));
                bean.setDisplay(JsonUtil.parseJsonBykey(item, "display"));
                bean.setZhi_play(JsonUtil.parseJsonBykey(item, "zhi_play"));
                bean.setM3u8(JsonUtil.parseJsonBykey(item, "m3u8"));
                bean.setStart_time(JsonUtil.parseJsonBykey(item, "start"));
                bean.setStartTimeStamp(JsonUtil.parseJsonBykey(item, "start_time"));
                bean.setEnd_time(JsonUtil.parseJsonBykey(item, "end"));
                bean.setChannel_name(JsonUtil.parseJsonBykey(item, "channel_name"));
                bean.setDates(JsonUtil.parseJsonBykey(item, "dates"));
                bean.setStime(JsonUtil.parseJsonBykey(item, "stime"));
                bean.setDuration(JsonUtil.parseJsonBykey(item, "toff"));
                bean.setChannel_id(JsonUtil.parseJsonBykey(item, "channel_id"));
                bean.setLive(JsonUtil.parseJsonBykey(item, "zhi_play").equals("1"));
                bean.setCanplay(JsonUtil.parseJsonBykey(item, "display").equals("1"));
                try {
                    ArrayList<VideoRateBean> ratelist = new ArrayList<>();
                    JSONArray rates = new JSONArray(JsonUtil.parseJsonBykey(item, "channel_stream"));//码流
                    int ratelength = rates.length();
                    for (int j = 0; j < ratelength; j++) {
                        JSONObject rate = rates.optJSONObject(j);
                        VideoRateBean ratebean = new VideoRateBean();
                        ratebean.setM3u8(JsonUtil.parseJsonBykey(rate, "m3u8"));
                        ratebean.setName(JsonUtil.parseJsonBykey(rate, "name"));
                        ratebean.setStream_name(JsonUtil.parseJsonBykey(rate, "stream_name"));
                        ratelist.add(ratebean);
                    }
                    bean.setChannel_stream(ratelist);
                } catch (Exception e) {

                }
                try {
                    // A missing channel_logo object throws here, is printed, and leaves the bean's
                    // image unset.
                    JSONObject channel_logo = item.optJSONObject("channel_logo").optJSONObject("rectangle");
                    bean.setImg(JsonUtil.parseJsonBykey(channel_logo, "host") + JsonUtil.parseJsonBykey(channel_logo, "dir") + JsonUtil.parseJsonBykey(channel_logo, "filepath") + JsonUtil.parseJsonBykey(channel_logo, "filename"));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                lists.add(bean);
            }

        } catch (JSONException e) {
        }
        return lists;
    }

    /**
     * 解析json数据
     *
     * @param result 返回为array的 串
     */
    public static List<MixMediaChannelBean> getChannelData(String result) {
        // Maps a top-level array of channels through getChannelDetail. An exception anywhere
        // empties the whole list.
        List<MixMediaChannelBean> list = new ArrayList<MixMediaChannelBean>();
        try {
            JSONArray array = new JSONArray(result);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                MixMediaChannelBean bean = getChannelDetail(item);
                if (bean != null) {
                    list.add(bean);
                }
            }

        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Parses the text as one channel object. It returns null when the text is not a JSON object.
     */
    public static MixMediaChannelBean getChannelDetail(String result) {
        try {
            JSONObject object = new JSONObject(result);
            return getChannelDetail(object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Builds a channel bean with its aspect ratio, pictures, current and next programme, stream
     * list, start and pause ads, and share map. Each optional section fails on its own without
     * affecting the others.
     */
    public static MixMediaChannelBean getChannelDetail(JSONObject object) {
        MixMediaChannelBean bean = new MixMediaChannelBean();
        bean.setId(JsonUtil.parseJsonBykey(object, "id"));
        bean.setName(JsonUtil.parseJsonBykey(object, "name"));
        bean.setAudio_only(JsonUtil.parseJsonBykey(object, "audio_only"));
        bean.setSave_time(JsonUtil.parseJsonBykey(object, "save_time"));
        bean.setM3u8(JsonUtil.parseJsonBykey(object, "m3u8"));
        bean.setContent_url(JsonUtil.parseJsonBykey(object, "content_url"));
        bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
        bean.setClick_num(JsonUtil.parseJsonBykey(object, "click_num"));
        String aspect = JsonUtil.parseJsonBykey(object, "aspect");
        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(aspect)) {
            String[] aspects = aspect.split(":");
            // Example: "16:9" gives 16 by 9. "0:9" or "a:b" resets both sides to 4 by 3, unlike
            // the per-side fallback in parseMixMediaBean.
            if (aspects.length == 2) {
                try {
                    width = Integer.parseInt(aspects[0]);
                    height = Integer.parseInt(aspects[1]);
                } catch (NumberFormatException e) {
                    width = 0;
                    height = 0;
                }
                if (width <= 0 || height <= 0) {
                    width = 4;
                    height = 3;
                }
            }
        }
        // Catches the cases the block above skips, an empty aspect or a part count other than two,
        // so the ratio is never left at 0.
        if (width <= 0 || height <= 0) {
            width = 4;
            height = 3;
        }
        bean.setRatioWidth(width);
        bean.setRatioHeight(height);
        // The index picture goes through IndexPicBean.parse, and its URL is stored only when
        // parsing returns a bean.
        String indexpic = JsonUtil.parseJsonBykey(object, "indexpic");
        if (!TextUtils.isEmpty(indexpic)) {
            IndexPicBean picBean = IndexPicBean.parse(indexpic);
            if (picBean != null) {
                bean.setIndexpic(picBean.getUrl());
            }
        }
        try {

            // Rectangle and square logos share one try, so a missing "logo" object leaves both
            // unset.
            JSONObject logoObject = object.optJSONObject("logo").optJSONObject("rectangle");
            bean.setLogo(JsonUtil.parseJsonBykey(logoObject, "host") + JsonUtil.parseJsonBykey(logoObject, "dir") + JsonUtil.parseJsonBykey(logoObject, "filepath") + JsonUtil.parseJsonBykey(logoObject, "filename"));
            JSONObject squareObject = object.optJSONObject("logo").optJSONObject("square");
            bean.setLogo_square(JsonUtil.parseJsonBykey(squareObject, "host") + JsonUtil.parseJsonBykey(squareObject, "dir") + JsonUtil.parseJsonBykey(squareObject, "filepath") + JsonUtil.parseJsonBykey(squareObject, "filename"));//方形logo

        } catch (Exception e) {

        }
        try {
            JSONObject cur_program = object.optJSONObject("cur_program");
            bean.setCur_program_time(JsonUtil.parseJsonBykey(cur_program, "start_time"));
            bean.setCur_program_name(JsonUtil.parseJsonBykey(cur_program, "program"));
        } catch (Exception e) {

        }

        try {
            JSONObject next_program = object.optJSONObject("next_program");
            bean.setNext_program_time(JsonUtil.parseJsonBykey(next_program, "start_time"));
            bean.setNext_program_name(JsonUtil.parseJsonBykey(next_program, "program"));
        } catch (Exception e) {

        }
        // The stream list is always set, and stays empty when channel_stream is missing or does
        // not parse.
        ArrayList<VideoRateBean> ratelist = new ArrayList<>();
        try {
            JSONArray rates = new JSONArray(JsonUtil.parseJsonBykey(object, "channel_stream"));//码流
            int ratelength = rates.length();
            for (int j = 0; j < ratelength; j++) {
                JSONObject rate = rates.optJSONObject(j);
                VideoRateBean ratebean = new VideoRateBean();
                ratebean.setM3u8(JsonUtil.parseJsonBykey(rate, "m3u8"));
                ratebean.setName(JsonUtil.parseJsonBykey(rate, "name"));
                ratebean.setStream_name(JsonUtil.parseJsonBykey(rate, "stream_name"));
                ratelist.add(ratebean);
            }

        } catch (Exception ex) {

        }
        bean.setChannel_stream(ratelist);
        try {
            // Start and pause ads come from the "ad" object's mlive_start and mlive_pause arrays.
            // A missing ad object or array is caught and leaves that ad null.
            JSONArray mLiveStartArray = object.optJSONObject("ad").getJSONArray("mlive_start");
            AdBean startAdBean = parseAdBean(mLiveStartArray);
            bean.setStart_ad(startAdBean);
        } catch (Exception e) {

        }
        try {
            JSONArray mLivePauseArray = object.optJSONObject("ad").getJSONArray("mlive_pause");
            AdBean pauseAdBean = parseAdBean(mLivePauseArray);
            bean.setPause_ad(pauseAdBean);
        } catch (Exception e) {

        }
        bean.setCopywriting_credit(JsonUtil.parseJsonBykey(object, "copywriting_credit"));
        bean.setShareMap(JsonUtil.getShareMap(object));
        bean.setContent_update_time(JsonUtil.parseJsonBykey(object, "content_update_time"));

        return bean;
    }

    /**
     * Reads only the first element of the array. An image ad's material is built from URL parts, a
     * video ad's material is taken as a string, and other types get no material. A failure while
     * building the bean returns null.
     */
    public static AdBean parseAdBean(JSONArray mLivePauseArray) {
        AdBean pauseAdBean = null;
        try {
            JSONObject object = mLivePauseArray.optJSONObject(0);
            pauseAdBean = new AdBean();
            pauseAdBean.setLink(JsonUtil.parseJsonBykey(object, "link"));
            pauseAdBean.setType(JsonUtil.parseJsonBykey(object, "type"));
            try {
                JSONObject param = object.optJSONObject("param");
                pauseAdBean.setTime(JsonUtil.parseIntJsonBykey(param, "time"));
            } catch (Exception e) {

            }
            // The type is compared exactly, so values such as "Image" set neither material branch.
            if (JsonUtil.parseJsonBykey(object, "type").equals("image")) {
                try {
                    JSONObject materialObj = object.optJSONObject("material");
                    pauseAdBean.setMaterial(JsonUtil.parseJsonBykey(materialObj, "host") + JsonUtil.parseJsonBykey(materialObj, "dir") + JsonUtil.parseJsonBykey(materialObj, "filepath") + JsonUtil.parseJsonBykey(materialObj, "filename"));
                } catch (Exception e) {

                }
            }
            if (JsonUtil.parseJsonBykey(object, "type").equals("video")) {
                pauseAdBean.setMaterial(JsonUtil.parseJsonBykey(object, "material"));
            }
        } catch (Exception e) {
            return null;
        }
        return pauseAdBean;
    }


    /**
     * 解析json数据
     */
    public static ArrayList<VodBean> getVodList(String result) {
        // Maps every array element through getVodDetailBean without a null filter. Any exception
        // clears the list.
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONArray array = new JSONArray(result);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                VodBean bean = getVodDetailBean(item);
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * 解析json数据
     */
    public static ArrayList<VodBean> getVodListObj(String result) {
        // Same as getVodList for an object whose "data" key holds the array.
        ArrayList<VodBean> list = new ArrayList<VodBean>();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("data");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                VodBean bean = getVodDetailBean(item);
                list.add(bean);
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    /**
     * Returns the object's "name", or "" when the text is not an object or the key is missing.
     */
    public static String getVodListTitle(String json) {
        String result = "";
        try {
            JSONObject obj = new JSONObject(json);
            result = obj.getString("name");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 解析json数据
     */
    public static VodBean getVodDetailBean(JSONObject item) {
        VodBean bean = new VodBean();
        bean.setId(JsonUtil.parseJsonBykey(item, "id"));
        bean.setFather_id(JsonUtil.parseJsonBykey(item, "father_id"));
        bean.setColumn_id(JsonUtil.parseJsonBykey(item, "column_id"));
        bean.setContent_fromid(JsonUtil.parseJsonBykey(item, "content_fromid"));
        bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
        bean.setSubtitle(JsonUtil.parseJsonBykey(item, "subtitle"));
        bean.setIs_audio(JsonUtil.parseJsonBykey(item, "is_audio"));
        bean.setAuthor(JsonUtil.parseJsonBykey(item, "author"));
        try {
            bean.setName(JsonUtil.parseJsonBykey(item, "name"));
        } catch (Exception e) {

        }
        bean.setModule_id(JsonUtil.parseJsonBykey(item, "module_id"));
        String pt = JsonUtil.parseJsonBykey(item, "publish_time");
        if (!TextUtils.isEmpty(pt)) {
            // Example: a 19-character timestamp keeps its first 10 characters. A value of 10
            // characters or fewer is not stored at all, and publish and update time get the same
            // cut.
            if (pt.length() > 10) {
                bean.setPublish_time(pt.substring(0, 10));
                bean.setUpdate_time(pt.substring(0, 10));
            }
        }
        pt = JsonUtil.parseJsonBykey(item, "create_time");
        if (!TextUtils.isEmpty(pt)) {
            if (pt.length() > 10) {
                bean.setCreate_time(pt.substring(0, 10));
            }
        }
        bean.setUpdated_at(JsonUtil.parseJsonBykey(item, "updated_at"));
        bean.setCreate_time_stamp(JsonUtil.parseJsonBykey(item, "create_time_stamp"));
        bean.setPublish_time_stamp(JsonUtil.parseJsonBykey(item, "publish_time_stamp"));
        bean.setPublish_time_format(JsonUtil.parseJsonBykey(item, "publish_time_format"));
        bean.setContent_url(JsonUtil.parseJsonBykey(item, "content_url"));
        bean.setColumn_url(JsonUtil.parseJsonBykey(item, "column_url"));
        bean.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
        bean.setLink(JsonUtil.parseJsonBykey(item, "link"));
        bean.setShare_num(JsonUtil.parseJsonBykey(item, "share_num"));
        bean.setClick_num(JsonUtil.parseJsonBykey(item, "click_num"));
        bean.setVirtual_click_num(JsonUtil.parseJsonBykey(item, "virtual_click_num"));
        bean.setComment_num(JsonUtil.parseJsonBykey(item, "comment_num"));
        bean.setBundle_id(JsonUtil.parseJsonBykey(item, "bundle_id"));
        bean.setSource(JsonUtil.parseJsonBykey(item, "source"));
        bean.setBrief(JsonUtil.parseJsonBykey(item, "brief"));
        bean.setLinkurl(JsonUtil.parseJsonBykey(item, "linkurl"));
        bean.setUser_name(JsonUtil.parseJsonBykey(item, "user_name"));
        bean.setSite_name(JsonUtil.parseJsonBykey(item, "site_name"));
        bean.setIs_have_content_video(JsonUtil.parseJsonBykey(item, "is_have_content_video"));
        bean.setMore_link(JsonUtil.parseJsonBykey(item, "more_link"));
        bean.setPoster_img(JsonUtil.parseJsonBykey(item, "poster_img"));
        bean.setPublish_user_id(JsonUtil.parseJsonBykey(item, "publish_user_id"));
        bean.setPublish_user_name(JsonUtil.parseJsonBykey(item, "publish_user_name"));
        bean.setEditor(JsonUtil.parseJsonBykey(item, "editor"));
        String duration_format = JsonUtil.parseJsonBykey(item, "duration_format");
        // Example: duration_format "00:00" with format_duration "03:12" stores "03:12".
        if (TextUtils.isEmpty(duration_format) || TextUtils.equals("00:00", duration_format)) {
            duration_format = JsonUtil.parseJsonBykey(item, "format_duration");
        }
        bean.setDurationFormat(duration_format);
        try {
            // This raw logo value is replaced further down by the joined parts of the logo object
            // whenever that later step runs without an exception.
            bean.setLogo(JsonUtil.parseJsonBykey(item, "logo"));
            bean.setContent_update_time(JsonUtil.parseJsonBykey(item, "content_update_time"));
        } catch (Exception e) {

        }
        bean.setKeywords(JsonUtil.parseJsonBykey(item, "keywords"));
        bean.setSite_id(JsonUtil.parseJsonBykey(item, "site_id"));
        bean.setContent_id(JsonUtil.parseJsonBykey(item, "content_id"));
        bean.setColumn_name(JsonUtil.parseJsonBykey(item, "column_name"));
        bean.setTrsThirdId(JsonUtil.parseJsonBykey(item, "third_id"));
        try {
            JSONObject video = item.optJSONObject("video");

            String host = JsonUtil.parseJsonBykey(video, "host");
            if (!TextUtils.isEmpty(host) && !host.endsWith("/")) host += "/";
            String dir = JsonUtil.parseJsonBykey(video, "dir");
            if (TextUtils.isEmpty(dir)) dir = "";
            else dir = dir + "/";
            bean.setVideo(host + dir + JsonUtil.parseJsonBykey(video, "filepath") + JsonUtil.parseJsonBykey(video, "filename"));

            bean.setInfoType(JsonUtil.parseJsonBykey(video, "infoType"));
            // 视频里有is_audio时覆盖外层的值
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(video, "is_audio"))) {
                bean.setIs_audio(JsonUtil.parseJsonBykey(video, "is_audio"));
            }
            bean.setDuration(JsonUtil.parseJsonBykey(video, "duration"));
            try {
                // Uses the same per-side 4-by-3 fallback as parseMixMediaBean, but reads the
                // aspect from the video object.
                String rate = JsonUtil.parseJsonBykey(video, "aspect");
                String[] rates = rate.split(":");
                if (Integer.parseInt(rates[0]) <= 0) {
                    bean.setRatioWidth(4);
                } else {
                    bean.setRatioWidth(Integer.parseInt(rates[0]));
                }
                if (Integer.parseInt(rates[1]) <= 0) {
                    bean.setRatioHeight(3);
                } else {
                    bean.setRatioHeight(Integer.parseInt(rates[1]));
                }

            } catch (Exception e) {
                bean.setRatioWidth(4);
                bean.setRatioHeight(3);
            }

        } catch (Exception e) {

        }
        try {
            JSONObject _extend = item.optJSONObject("_extend");
            bean.setAuditor(JsonUtil.parseJsonBykey(_extend, "auditor"));//审核人
        } catch (Exception e) {

        }
        try {
            JSONObject logoObj = item.optJSONObject("logo");
            bean.setLogo(JsonUtil.parseJsonBykey(logoObj, "host")
                    + JsonUtil.parseJsonBykey(logoObj, "dir")
                    + JsonUtil.parseJsonBykey(logoObj, "filepath")
                    + JsonUtil.parseJsonBykey(logoObj, "filename"));
        } catch (Exception e) {

        }
        // The index picture is stored three ways: as URL parts, as a joined URL string, and as an
        // ImageData whose width and height fall back to 0 when they are not numbers.
        try {
            JSONObject indexpic = item.optJSONObject("indexpic");
            IndexPicBean picBean = new IndexPicBean();
            if (indexpic != null) {
                picBean.setHost(JsonUtil.parseJsonBykey(indexpic, "host"));
                picBean.setDir(JsonUtil.parseJsonBykey(indexpic, "dir"));
                picBean.setFilepath(JsonUtil.parseJsonBykey(indexpic, "filepath"));
                picBean.setFilename(JsonUtil.parseJsonBykey(indexpic, "filename"));
                bean.setIndexpicBean(picBean);
                bean.setIndexpic(JsonUtil.parseJsonBykey(indexpic, "host")
                        + JsonUtil.parseJsonBykey(indexpic, "dir")
                        + JsonUtil.parseJsonBykey(indexpic, "filepath")
                        + JsonUtil.parseJsonBykey(indexpic, "filename"));
                ImageData data = new ImageData();
                String imgwidth = JsonUtil.parseJsonBykey(indexpic, "imgwidth");
                String imgheight = JsonUtil.parseJsonBykey(indexpic, "imgheight");
                data.setUrl(JsonUtil.parseJsonBykey(indexpic, "host")
                        + JsonUtil.parseJsonBykey(indexpic, "dir")
                        + JsonUtil.parseJsonBykey(indexpic, "filepath")
                        + JsonUtil.parseJsonBykey(indexpic, "filename"));
                data.width = ConvertUtils.toInt(imgwidth, 0);
                data.height = ConvertUtils.toInt(imgheight, 0);
                bean.setPic(data);
            }
        } catch (Exception e) {

        }
        try {
            // The icon comes from icon.icon_1.default. If any level is missing, the exception path
            // reuses the index picture URL when there is one.
            JSONObject icon1 = item.optJSONObject("icon").optJSONObject("icon_1");
            JSONObject obj = icon1.optJSONObject("default");

            bean.setIcon(JsonUtil.parseJsonBykey(obj, "host")
                    + JsonUtil.parseJsonBykey(obj, "dir")
                    + JsonUtil.parseJsonBykey(obj, "filepath")
                    + JsonUtil.parseJsonBykey(obj, "filename"));

        } catch (Exception e) {
            if (!Util.isEmpty(bean.getIndexpic())) {
                bean.setIcon(bean.getIndexpic());
            }
        }
        bean.setShareMap(JsonUtil.getShareMap(item));
        bean.setIs_subscrible(JsonUtil.parseJsonBykey(item, "is_subscribe"));//是否已经订阅
        bean.setMmid(JsonUtil.parseJsonBykey(item,"mdid"));
        bean.setPraise_count(JsonUtil.parseJsonBykey(item, "praise_count"));
        bean.setIs_praise(JsonUtil.parseJsonBykey(item, "is_praise"));
        bean.setBelong(JsonUtil.parseJsonBykey(item, "belong"));
        bean.setFatherName(JsonUtil.parseJsonBykey(item, "father_name"));
        bean.setContentNum(JsonUtil.parseJsonBykey(item, "content_num"));

        //广告
        JSONObject _adObject = item.optJSONObject("ad");
        // Ad data is handed to ADJsonUtil and attached only when it returns a bean.
        if (_adObject != null) {
            AdBaseBean adBaseBean = ADJsonUtil.getAdBean(_adObject);
            if (adBaseBean != null) {
                bean.setAd_basebean(adBaseBean);
            }
        }

        try {
            // Child items are parsed with this same method. A failure is printed and leaves the
            // sub list unset, while the parent bean is still returned.
            if (item.has("data")) {
                ArrayList<VodBean> list = new ArrayList<VodBean>();
                JSONArray array = item.getJSONArray("data");
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = array.optJSONObject(i);
                    VodBean subBean = getVodDetailBean(object);
                    list.add(subBean);
                }
                bean.setSubListBeans(list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject _extend = item.optJSONObject("_extend");
        if (_extend != null) {
            JSONObject shareJson = _extend.optJSONObject("share");
            if (shareJson != null) {
                bean.setExtend_share_url(JsonUtil.parseJsonBykey(shareJson, "url"));
            }
        }
        return bean;
    }

    /**
     * Parses an array of index slides. An item without an indexpic object, or whose picture fails
     * to parse, gets the empty ImageData from setImages. An outer failure returns the items
     * already added.
     */
    public static ArrayList<MixMediaSlideBean> getIndexList(String result) {
        ArrayList<MixMediaSlideBean> list = new ArrayList<MixMediaSlideBean>();
        try {
            JSONArray array = new JSONArray(result);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                MixMediaSlideBean bean = new MixMediaSlideBean();
                JSONObject item = array.optJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(item, "id"));
                bean.setContent_fromid(JsonUtil.parseJsonBykey(item, "content_fromid"));
                bean.setModule_id(JsonUtil.parseJsonBykey(item, "module_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(item, "title"));
                bean.setColumn_name(JsonUtil.parseJsonBykey(item, "column_name"));
                bean.setOutlink(JsonUtil.parseJsonBykey(item, "outlink"));
                try {
                    JSONObject indexpic = item.optJSONObject("indexpic");
                    if (indexpic != null) {
                        ImageData imageData = parseImages(indexpic);
                        bean.setIndexpic(imageData);
                    } else {
                        bean.setIndexpic(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setIndexpic(setImages());
                }
                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Joins the picture URL and reads the height and width only when those keys exist. A
     * conversion failure sets that side to 0.
     */
    public static ImageData parseImages(JSONObject indexpic) {
        ImageData imageData = new ImageData();
        imageData.setUrl(JsonUtil.parseJsonBykey(indexpic, "host")
                + JsonUtil.parseJsonBykey(indexpic, "dir")
                + JsonUtil.parseJsonBykey(indexpic, "filepath")
                + JsonUtil.parseJsonBykey(indexpic, "filename"));

        try {
            if (indexpic.has("imgheight")) {
                int height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexpic, "imgheight"));
                imageData.setHeight(height);
            }
        } catch (Exception e) {
            imageData.setHeight(0);
        }

        try {
            if (indexpic.has("imgwidth")) {
                int width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(indexpic, "imgwidth"));
                imageData.setWidth(width);
            }
        } catch (Exception e) {
            imageData.setWidth(0);
        }
        return imageData;
    }

    /**
     * Placeholder picture with an empty URL and zero size, so callers never receive a null
     * ImageData.
     */
    public static ImageData setImages() {
        ImageData imageData = new ImageData();
        imageData.setUrl("");
        imageData.setHeight(0);
        imageData.setWidth(0);
        return imageData;

    }

    /**
     * 解析新闻列表
     */
    public static ArrayList<NewsBean> getNewsBeanList(String result) {
        // Maps a news array. indexpic arrives as text and is parsed again as an object, and a
        // failure there leaves the image URL unset. Any outer failure returns the items added so
        // far.
        ArrayList<NewsBean> list = new ArrayList<NewsBean>();
        try {
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    NewsBean bean = new NewsBean();
                    bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                    bean.setTitle(JsonUtil.parseJsonBykey(object, "title"));
                    bean.setBrief(JsonUtil.parseJsonBykey(object, "brief"));
                    bean.setModule_id(JsonUtil.parseJsonBykey(object, "module_id"));
                    bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));
                    bean.setOutlink(JsonUtil.parseJsonBykey(object, "outlink"));
                    bean.setPublish_time(JsonUtil.parseJsonBykey(object, "publish_time"));
                    bean.setContent_id(JsonUtil.parseJsonBykey(object, "content_id"));
                    bean.setCssid(JsonUtil.parseJsonBykey(object, "cssid"));
                    bean.setSource(JsonUtil.parseJsonBykey(object, "source"));
                    bean.setContent_fromid(JsonUtil.parseJsonBykey(object, "content_fromid"));
                    bean.setAuthor(JsonUtil.parseJsonBykey(object, "author"));
                    bean.setCreate_user(JsonUtil.parseJsonBykey(object, "create_user"));
                    bean.setColumn_name(JsonUtil.parseJsonBykey(object, "column_name"));
                    bean.setColumn_id(JsonUtil.parseJsonBykey(object, "column_id"));
                    bean.setBundle_id(JsonUtil.parseJsonBykey(object, "bundle_id"));

                    try {
                        JSONObject indexpic = new JSONObject(JsonUtil.parseJsonBykey(object, "indexpic"));
                        String indexpicUrl = JsonUtil.parseJsonBykey(indexpic, "host")
                                + JsonUtil.parseJsonBykey(indexpic, "dir")
                                + JsonUtil.parseJsonBykey(indexpic, "filepath")
                                + JsonUtil.parseJsonBykey(indexpic, "filename");
                        bean.setImgUrl(indexpicUrl);
                    } catch (Exception e) {
                    }
                    list.add(bean);
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Parses the "messages" array into message beans with an avatar, tag icon, images, and the
     * first audio and video. Any failure outside the optional sections empties the whole list.
     */
    public static List<MixMediaMessageBean> parseMessageData(String result) {
        List<MixMediaMessageBean> lists = new ArrayList<MixMediaMessageBean>();
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.getJSONArray("messages");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                MixMediaMessageBean bean = new MixMediaMessageBean();
                bean.setId(JsonUtil.parseJsonBykey(object, "id"));
                bean.setSession_id(JsonUtil.parseJsonBykey(object, "session_id"));
                bean.setSend_uid(JsonUtil.parseJsonBykey(object, "send_uid"));
                bean.setSend_uname(JsonUtil.parseJsonBykey(object, "send_uname"));
                bean.setSend_time(JsonUtil.parseJsonBykey(object, "send_time"));
                bean.setMessage(JsonUtil.parseJsonBykey(object, "message"));
                // The longitude is read from the server key "longtitude", spelled as shown.
                bean.setLongitude(JsonUtil.parseJsonBykey(object, "longtitude"));
                bean.setLatitude(JsonUtil.parseJsonBykey(object, "latitude"));
                bean.setLocation(JsonUtil.parseJsonBykey(object, "location"));
                try {
                    JSONObject uAvatarIcon = object.getJSONObject("send_uavatar");
                    bean.setSend_uavatar(JsonUtil.parseJsonBykey(uAvatarIcon, "host")
                            + JsonUtil.parseJsonBykey(uAvatarIcon, "dir")
                            + JsonUtil.parseJsonBykey(uAvatarIcon, "filepath")
                            + JsonUtil.parseJsonBykey(uAvatarIcon, "filename"));
                } catch (Exception e) {

                }
                try {
                    JSONObject object_tag = object.getJSONObject("tag_info");
                    JSONObject tagIconObject = object_tag.getJSONObject("indexpic");
                    bean.setTag_url(JsonUtil.parseJsonBykey(tagIconObject, "host")
                            + JsonUtil.parseJsonBykey(tagIconObject, "dir")
                            + JsonUtil.parseJsonBykey(tagIconObject, "filepath")
                            + JsonUtil.parseJsonBykey(tagIconObject, "filename"));
                } catch (Exception e) {

                }
                try {
                    // Every image object becomes a joined URL. The audio and video sections below
                    // use only the first entry of their arrays.
                    JSONArray imgs = object.getJSONArray("imgs");
                    ArrayList<String> img_list = new ArrayList<String>();
                    int img_length = imgs.length();
                    for (int m = 0; m < img_length; m++) {
                        JSONObject img_object = imgs.getJSONObject(m);
                        img_list.add(JsonUtil.parseJsonBykey(img_object, "host")
                                + JsonUtil.parseJsonBykey(img_object, "dir")
                                + JsonUtil.parseJsonBykey(img_object, "filepath")
                                + JsonUtil.parseJsonBykey(img_object, "filename"));
                    }
                    bean.setImgs(img_list);
                } catch (Exception e) {
                }
                try {
                    JSONArray audios = object.getJSONArray("audios");
                    JSONObject object_audio = audios.getJSONObject(0);
                    bean.setAudio_url(JsonUtil.parseJsonBykey(object_audio, "host")
                            + JsonUtil.parseJsonBykey(object_audio, "dir")
                            + JsonUtil.parseJsonBykey(object_audio, "filepath")
                            + JsonUtil.parseJsonBykey(object_audio, "filename"));
                    bean.setAudio_duration(JsonUtil.parseJsonBykey(object_audio, "audio_duration"));
                } catch (Exception e) {

                }
                try {
                    JSONArray videos = object.getJSONArray("videos");
                    JSONObject object_video = videos.getJSONObject(0);
                    // The video URL is set before the cover image is read, so a video without an
                    // "img" object keeps its URL and only its picture stays unset.
                    bean.setVideo_url(JsonUtil.parseJsonBykey(object_video, "video_mp4"));
                    JSONObject object_img = object_video.getJSONObject("img");
                    bean.setVideo_pic_url(JsonUtil.parseJsonBykey(object_img, "host")
                            + JsonUtil.parseJsonBykey(object_img, "dir")
                            + JsonUtil.parseJsonBykey(object_img, "filepath")
                            + JsonUtil.parseJsonBykey(object_img, "filename"));
                } catch (Exception e) {

                }
                lists.add(bean);
            }
        } catch (Exception e) {
            lists.clear();
        }
        return lists;
    }
}
