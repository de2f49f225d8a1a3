/*
 * Builds the visuals and the share and statistics payloads for mixed live and on-demand media
 * screens, all as static helpers with no state of their own. The drawable helpers style progress
 * bars and rounded backgrounds from configured colors, and loadImage chooses between a network
 * load and a placeholder. The share methods build a base Bundle with getShareBundle, adjust its
 * link, attach a CloudStatisticsShareBean from the getLiveCloudBean or getVodCloudBean factories
 * and pass it to Go2Util. Most reporting methods return early when the bean is null, and otherwise
 * pass it to HGLNewsReport or CloudStatisticsUtil with the matching event type.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.MixMediaChannelBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class ModMixMediaUtil {

    /**
     * Returns a solid fill with every corner rounded by the same radius; the eight array values
     * are the x and y radius of each of the four corners, starting top-left and going clockwise.
     */
    public static GradientDrawable getGradientDrawable(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        int roundRadius = Util.toDip(2);// 矩形圆角弧度
        gradientDrawable.setCornerRadii(new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius});
        return gradientDrawable;
    }

    /**
     * Replaces the SeekBar's progress drawable with a three-layer LayerDrawable whose colors come
     * from the config map, with the given hex strings as defaults.
     */
    public static void setSeekBarBg(final Context mContext, final SeekBar seekbar) {
        int backcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressBackColor", "#777777");
        int startcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressStartColor", "#f1a24d");
        int endcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoProgressEndColor", "#ef4850");
        int beforestartcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressStartColor", "#585757");
        int beforeendcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/videoSecondProgressEndColor", "#585757");

        GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{backcolor, backcolor});
        gd1.setCornerRadius(Util.dip2px(3f));
        // The 15dp top and bottom insets shrink each bar to a thin strip centered in the SeekBar's
        // height, while the zero left and right insets keep it full width.
        Drawable mDrawable1 = new InsetDrawable(gd1, Util.toDip(0f), Util.toDip(15f), Util.toDip(0f), Util.toDip(15f));
        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startcolor, endcolor});
        gd2.setShape(GradientDrawable.RECTANGLE);
        gd2.setCornerRadius(Util.dip2px(3));
        Drawable mDrawable2 = new InsetDrawable(gd2, Util.toDip(0f), Util.toDip(15f), Util.toDip(0f), Util.toDip(15f));
        // A ClipDrawable with left gravity shows only a left-hand slice of the gradient, and the
        // SeekBar sets its level from progress, so at half progress half the width shows.
        Drawable mDrawable3 = new ClipDrawable(mDrawable2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        GradientDrawable gd3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{beforeendcolor, beforestartcolor});
        gd3.setShape(GradientDrawable.RECTANGLE);
        gd3.setCornerRadius(Util.dip2px(3f));
        Drawable mDrawable4 = new InsetDrawable(gd3, Util.toDip(0f), Util.toDip(15f), Util.toDip(0f), Util.toDip(15f));
        Drawable mDrawable5 = new ClipDrawable(mDrawable4, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Layer order sets drawing order: the background goes underneath, and primary progress
        // is drawn last, on top of the secondary progress.
        Drawable[] drawables = new Drawable[3];
        drawables[0] = mDrawable1;
        drawables[1] = mDrawable5;
        drawables[2] = mDrawable3;     //设置Drawable图层2 为进度条

        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // The SeekBar finds its progress and secondary-progress layers by these ids; without them
        // it would not know which layers to clip.
        layerDrawable.setId(0, android.R.id.background); // 设置drawable的id
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        seekbar.setProgressDrawable(layerDrawable);
        seekbar.setProgress(0);
        // Offsets the thumb by half its width so its center can sit on the ends of the track.
        seekbar.setThumbOffset(seekbar.getThumb().getIntrinsicWidth() / 2);
    }

    /**
     * Loads the URL in imagesData into imageView through ImageLoaderUtil. It shows default_pic
     * directly instead when imagesData is null, when its URL is empty, or when mContext is an
     * Activity that is finishing or destroyed. A default_pic of 0 is replaced by
     * ImageLoaderUtil.loading_50.
     */
    public static void loadImage(Context mContext, ImageData imagesData, ImageView imageView, int width, int height, int default_pic) {
        if (default_pic == 0) {
            default_pic = ImageLoaderUtil.loading_50;
        }
        if (imagesData != null && !isActivityRun(mContext)) {
            if (TextUtils.isEmpty(imagesData.getUrl())) {
                ThemeUtil.setImageResource(mContext, imageView, default_pic);
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imagesData.getUrl()) ? "" : imagesData.getUrl());
            int height_get = 0;
            int width_get = 0;
            if (!TextUtils.isEmpty("" + imagesData.getWidth())) {
                width_get = imagesData.getWidth();
            }
            if (!TextUtils.isEmpty("" + imagesData.getHeight())) {
                height_get = imagesData.getHeight();
            }
            map.put(ImageLoaderUtil.PLEASE_HOLDER, default_pic);
            // The loader gets both sizes as "w,h" strings: the source size from imagesData and the
            // requested display size, e.g. "640,360" and "320,180".
            map.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, width_get + "," + height_get);
            map.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);
            ImageLoaderUtil.loadingImg(mContext, imageView, map, null);
        } else {
            ThemeUtil.setImageResource(mContext, imageView, default_pic);
        }
    }

    // 为 true 表示 Activity 已结束或已销毁
    private static boolean isActivityRun(Context mContext) {
        // Non-Activity contexts never count as ended; below API 17 isDestroyed is not available,
        // so isFinishing is used instead.
        if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((Activity) mContext).isFinishing();
            } else {
                return ((Activity) mContext).isDestroyed();
            }
        } else {
            return false;
        }
    }

    /**
     * Shares a VOD item: after the base bundle is built, content_url is overwritten with the
     * item's raw content URL, so the default-link and appended-parameter forms from getShareBundle
     * are not kept. The brief becomes the share text.
     */
    public static void shareVod(Context context, String sign, Map<String, String> api_data, VodBean currentPlayBean) {
        Bundle share_bundle = getShareBundle(api_data, currentPlayBean.getId(), currentPlayBean.getTitle(), currentPlayBean.getContent_url(), currentPlayBean.getIndexpic());
        share_bundle.putString("content_url", currentPlayBean.getContent_url());
        share_bundle.putString("content", currentPlayBean.getBrief());
        share_bundle.putString("module", "common");
        share_bundle.putSerializable("CloudStatisticsbean", getVodCloudBean(sign, currentPlayBean));
        if (!TextUtils.isEmpty(currentPlayBean.getPoster_img())) {
            share_bundle.putString("poster_img", currentPlayBean.getPoster_img());
        }
        Go2Util.goShareActivity(context, sign, share_bundle, null);
    }

    /**
     * Shares a live channel: the link from getShareBundle is kept unless the item has its own
     * share URL, which then replaces it.
     */
    public static void shareLive(Context context, String sign, Map<String, String> api_data, MixMediaBean currentPlayBean) {
        Bundle share_bundle = getShareBundle(api_data, currentPlayBean.getId(), currentPlayBean.getName(), currentPlayBean.getContent_url(), currentPlayBean.getLogo());
        if (!TextUtils.isEmpty(currentPlayBean.getShare_url()))
            share_bundle.putString("content_url", currentPlayBean.getShare_url());
        share_bundle.putString("module", "common");
        share_bundle.putSerializable("CloudStatisticsbean", getLiveCloudBean(sign, currentPlayBean));
        if (!TextUtils.isEmpty(currentPlayBean.getPoster_img())) {
            share_bundle.putString("poster_img", currentPlayBean.getPoster_img());
        }
        Go2Util.goShareActivity(context, sign, share_bundle, null);
    }

    /**
     * Builds the common part of a share Bundle: the title with an optional configured prefix, an
     * optional share_from suffix, a 200dp thumbnail URL and a link.
     */
    public static Bundle getShareBundle(Map<String, String> api_data, String id, String title, String content_url, String pic) {
        String share_title = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String shareFrom = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        // Prefix and title are joined by one space, so prefix "Live" and title "Evening News" give
        // "Live Evening News".
        if (!TextUtils.isEmpty(share_title)) {
            title = share_title + " " + title;
        }
        Bundle bundle = new Bundle();
        String url;
        // The first matching case sets the link. A global default link yields its live page with
        // the id, and an empty content_url yields "". Otherwise the live-detail parameters are
        // appended with & when content_url already has a query ("a?x=1" becomes
        // "a?x=1&_hgOutLink=...") and with ? when it has none.
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            url = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + id;
        } else if (Util.isEmpty(content_url)) {
            url = "";
        } else {
            if (content_url.contains("?")) {
                url = content_url + "&_hgOutLink=live/livedetail&channel_id=" + id;
            } else {
                url = content_url + "?_hgOutLink=live/livedetail&channel_id=" + id;
            }
        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(shareFrom)) {
            bundle.putString("share_from", shareFrom);
        }
        // The picture URL is rewritten through the image loader for a 200dp by 200dp size,
        // converted to pixels for the current density.
        pic = ImageLoaderUtil.getImageUrlByWidthHeight(getPicMap(pic), SizeUtils.dp2px(200), SizeUtils.dp2px(200));
        bundle.putString("pic_url", pic);
        bundle.putString("title", title);
        bundle.putString("content_url", url);
        return bundle;
    }

    /**
     * Wraps a single URL in the key/value map form the image loader reads.
     */
    public static HashMap<String, Object> getPicMap(String pic) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ImageLoaderUtil.IMAGE_URL, pic);
        return map;
    }


    /**
     * 直播数据打点
     *
     * @param mLiveChannelBean
     * @return
     */
    public static CloudStatisticsShareBean getLiveCloudBean(MixMediaChannelBean mLiveChannelBean) {
        return getLiveCloudBean("", mLiveChannelBean);
    }

    /**
     * Returns null for a null channel. Otherwise the channel id fills id, content_id and
     * column_id, and the name fills both title and column name. The module sign is set only when
     * it is non-empty.
     */
    public static CloudStatisticsShareBean getLiveCloudBean(String sign, MixMediaChannelBean mLiveChannelBean) {
        CloudStatisticsShareBean mCloudShareBean = null;
        if (mLiveChannelBean != null) {
            mCloudShareBean = new CloudStatisticsShareBean();
            if (!TextUtils.isEmpty(sign)) {
                mCloudShareBean.setModuleSign(sign);
            }
            mCloudShareBean.setId(mLiveChannelBean.getId());
            mCloudShareBean.setBundle_id("live");
            mCloudShareBean.setContent_id(mLiveChannelBean.getId());
            mCloudShareBean.setTitle(mLiveChannelBean.getName());
            mCloudShareBean.setStsatis_sign("live");
            mCloudShareBean.setColumn_id(mLiveChannelBean.getId());
            mCloudShareBean.setColumn_name(mLiveChannelBean.getName());
            mCloudShareBean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return mCloudShareBean;
    }


    /**
     * Unlike the channel overload, this sets sign even when it is empty, copies the module id and
     * the program text, and fills no column fields.
     */
    public static CloudStatisticsShareBean getLiveCloudBean(String sign, MixMediaBean mixMediaBean) {
        CloudStatisticsShareBean mCloudShareBean = null;
        if (mixMediaBean != null) {
            mCloudShareBean = new CloudStatisticsShareBean();
            mCloudShareBean.setModuleSign(sign);
            mCloudShareBean.setId(mixMediaBean.getId());
            mCloudShareBean.setModule_id(mixMediaBean.getModule_id());
            mCloudShareBean.setBundle_id("live");
            mCloudShareBean.setContent_id(mixMediaBean.getId());
            mCloudShareBean.setTitle(mixMediaBean.getName());
            mCloudShareBean.setContent(mixMediaBean.getProgram());
            mCloudShareBean.setStsatis_sign("live");
            mCloudShareBean.setContent_type(String.valueOf(StatsContentType.live));
        }
        return mCloudShareBean;
    }


    /**
     * Builds a statistics bean from vodBean and reports a click; a null vodBean gives a null bean,
     * which the overload below skips.
     */
    public static void vodPlayClick(Context mContext, VodBean vodBean) {
        CloudStatisticsShareBean mVodBean = getVodCloudBean(vodBean);
        vodPlayClick(mContext, mVodBean);
    }

    public static void vodPlayClick(Context mContext, CloudStatisticsShareBean mVodBean) {
        if (mVodBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, mVodBean, String.valueOf(StatsEventType.click)));
        }
    }

    /**
     * Reports a click, then starts live online reporting through CloudStatisticsUtil and returns
     * the executor it gives back for the caller to hold. It returns null and sends nothing when
     * bean is null.
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context mContext, CloudStatisticsShareBean bean) {
        ScheduledExecutorService scheduledExecutorService = null;
        if (bean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, bean, String.valueOf(StatsEventType.click)));
            scheduledExecutorService = CloudStatisticsUtil.sendLiveOnlineContent(mContext, bean);
        }
        return scheduledExecutorService;
    }

    public static void sendStatisticsLiveDisconnet(Context mContext, CloudStatisticsShareBean bean, long duration) {
        if (bean != null) {
            // duration is cut to whole thousands by integer division, e.g. 90500 becomes "90".
            // This overwrites data_num on the caller's bean before both reports.
            bean.setData_num(ConvertUtils.toString(Long.valueOf(duration / 1000)));
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, bean, String.valueOf(StatsEventType.duration)));
            CloudStatisticsUtil.sendLiveOnDisContent(mContext, bean);
        }
    }


    /**
     * Reports with the click event type and the same payload that vodPlayClick sends.
     */
    public static void vodPageFinished(Context mContext, CloudStatisticsShareBean mVodBean) {
        if (mVodBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, mVodBean, String.valueOf(StatsEventType.click)));
        }
    }

    public static void vodCancelCollectEvent(Context mContext, CloudStatisticsShareBean mVodBean) {
        if (mVodBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, mVodBean, String.valueOf(StatsEventType.collect_cancel)));
        }
    }

    public static void vodCollectEvent(Context mContext, CloudStatisticsShareBean mVodBean) {
        if (mVodBean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, mVodBean, String.valueOf(StatsEventType.collect)));
        }
    }

    /**
     * Stores durtion unchanged in data_num, which changes the caller's bean, and reports it as a
     * duration event; no unit conversion happens here.
     */
    public static void onVodStatisticAction(Context mContext, CloudStatisticsShareBean bean, String durtion) {
        if (bean != null) {
            bean.setData_num(durtion);
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getLiveContentParams(mContext, bean, String.valueOf(StatsEventType.duration)));
        }
    }


    /**
     * The bean must not be null, because its fields are read without a check; isFinished is passed
     * through to mark whether playback ended.
     */
    public static void onPlayEndStatistics(CloudStatisticsShareBean cloudStatisticsShareBean, boolean isFinished) {
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getVideoStopParams(cloudStatisticsShareBean.getId(), cloudStatisticsShareBean.getTitle(), cloudStatisticsShareBean.getDuration(), isFinished));
    }


    public static CloudStatisticsShareBean getVodCloudBean(VodBean mVodBean) {
        return getVodCloudBean("", mVodBean);
    }

    /**
     * Maps a VodBean to a content-type statistics bean, or returns null for null input; sign is
     * set only when it is non-empty.
     */
    public static CloudStatisticsShareBean getVodCloudBean(String sign, VodBean mVodBean) {
        CloudStatisticsShareBean bean = null;
        if (mVodBean != null) {
            bean = new CloudStatisticsShareBean();
            bean.setId(mVodBean.getId());
            if (!TextUtils.isEmpty(sign)) {
                bean.setModuleSign(sign);
            }
            bean.setSite_id(mVodBean.getSite_id());
            bean.setFather_id(mVodBean.getFather_id());
            boolean isAudio = ConvertUtils.toBoolean(mVodBean.getIs_audio());
            // A bundle id on the item wins; when it is empty, the is_audio flag picks "audio" or
            // "vod".
            if (TextUtils.isEmpty(mVodBean.getBundle_id())) {
                if (isAudio) {
                    bean.setBundle_id("audio");
                } else {
                    bean.setBundle_id("vod");
                }
            } else {
                bean.setBundle_id(mVodBean.getBundle_id());
            }
            bean.setIsAudio(isAudio);
            bean.setShareUrl(mVodBean.getContent_url());
            bean.setColumn_id(mVodBean.getColumn_id());
            bean.setColumn_name(mVodBean.getColumn_name());
            bean.setContent_fromid(mVodBean.getContent_fromid());
            // Falls back to the item's own id when it has no separate content id.
            if (!TextUtils.isEmpty(mVodBean.getContent_id())) {
                bean.setContent_id(mVodBean.getContent_id());
            } else {
                bean.setContent_id(mVodBean.getId());
            }
            bean.setPublish_time(mVodBean.getPublish_time());
            bean.setTitle(mVodBean.getTitle());
            bean.setModule_id(mVodBean.getModule_id());
            bean.setContent_type(String.valueOf(StatsContentType.content));
            bean.setTrsThirdId(mVodBean.getTrsThirdId());
            bean.setKeywords(mVodBean.getKeywords());
            bean.setClick_num(mVodBean.getClick_num());
            bean.setAuthor(mVodBean.getAuthor());
            bean.setSource(mVodBean.getSource());
            bean.setPublish_user_id(mVodBean.getPublish_user_id());
            bean.setPublish_user_name(mVodBean.getPublish_user_name());
            // The release time comes from the content update time; the publish time is stored
            // separately above.
            bean.setRelease_time(mVodBean.getContent_update_time());
            bean.setEditor(mVodBean.getEditor());
            bean.setDuration(mVodBean.getDuration());
        }
        return bean;
    }


}
