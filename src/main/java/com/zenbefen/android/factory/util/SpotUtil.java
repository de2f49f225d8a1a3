/*
 * Gathers helpers used by the live screens. The image methods build ImageViews into a given
 * LinearLayout and load them through loadImage. The statistics methods build beans from a SpotBean
 * and hand them to ModMixMediaUtil. sendDanMuNews posts a comment and keeps the send button
 * disabled until the answer arrives. None of them keeps state of its own; the listeners capture
 * the context, views and lists passed in.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.ThirdActionStatisticsBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Helpers of the image-and-text live ("图文直播", tuwenol api): pictures, statistics, danmu and
 * gifts.
 */
public class SpotUtil {

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        // ImageLoaderUtil takes the placeholder before the size, hence the changed order of the
        // arguments.
        ImageLoaderUtil.loadingImg(context, url, imageView, placeholder, width, height);
    }

    public static void loadImage(Context context, ImageData imageData, ImageView imageView, int width, int height, int placeholder) {
        // A null ImageData is passed on as an empty url.
        loadImage(context, imageData == null ? "" : imageData.getUrl(), imageView, width, height, placeholder);
    }

    /**
     * The balance does not pay for the gift.
     */
    public static void showSpotSendGiftNoMoneyDialog(Context context) {
        // Showing a dialog on a finishing activity fails because its window is going away, so
        // nothing is shown then.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("余额不足，充值后再送礼物吧")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * The live for the third-party statistics; playUrl is the stream being watched.
     */
    public static ThirdActionStatisticsBean getThirdStaticBean(SpotBean spotBean, String playUrl) {
        // A null live gives no bean at all, so callers check for null before reporting.
        if (spotBean == null) {
            return null;
        }
        ThirdActionStatisticsBean bean = new ThirdActionStatisticsBean();
        bean.setArticle_id(spotBean.getId());
        bean.setTitle(spotBean.getTitle());
        bean.setArticle_url(spotBean.getContent_url());
        bean.setIssue_date(spotBean.getStart_time());
        bean.setVideo_url(playUrl);
        return bean;
    }

    /**
     * The live for the app's own statistics and sharing; null for no live.
     */
    public static CloudStatisticsShareBean getCloudBean(SpotBean spotBean) {
        if (spotBean == null) {
            return null;
        }
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        // The live's id fills both id and content_id; the brief goes to content, and the content
        // url also serves as the share url.
        bean.setId(spotBean.getId());
        bean.setBundle_id("tuwenol");
        bean.setContent_id(spotBean.getId());
        bean.setTitle(spotBean.getTitle());
        bean.setContent(spotBean.getBrief());
        bean.setShareUrl(spotBean.getContent_url());
        bean.setStsatis_sign("tuwenol");
        // Content type live and the sign "tuwenol" mark the report as belonging to this module.
        bean.setContent_type(String.valueOf(StatsContentType.live));
        return bean;
    }

    /**
     * Counts the watching of the live and starts its online reports; the caller shuts the
     * returned executor down (null for no bean).
     */
    public static ScheduledExecutorService onSpotLiveStatistic(Context context, CloudStatisticsShareBean bean) {
        return ModMixMediaUtil.onLiveStatisticsAction(context, bean);
    }

    /**
     * Reports how long (milliseconds) the live was watched when the user leaves it.
     */
    public static void onSpotLiveStatisticsDisconnet(Context context, CloudStatisticsShareBean bean, long duration) {
        // Passes straight through; the bean and the duration go unchanged to ModMixMediaUtil.
        ModMixMediaUtil.sendStatisticsLiveDisconnet(context, bean, duration);
    }

    /**
     * Sends a danmu (a comment of the live). The send button is disabled while it goes out.
     */
    public static void sendDanMuNews(final Context context, final Activity activity, String topicId,
                                     Map<String, String> apiData, final Button sendButton, String message) {
        // Messages of only spaces are rejected too, but the text that is sent is the untrimmed
        // message.
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) {
            CustomToast.showToast(context, "请输入内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", message);
        params.put("topic_id", topicId);
        params.put("type", "comment");
        // The create url comes from the api map passed in by the screen, not from a global map.
        String url = ConfigureUtils.getUrl(apiData, "tuwenol_comment_create");
        // The button is disabled before the request so that a second tap cannot send the same
        // danmu twice; both listeners enable it again.
        if (sendButton != null) {
            sendButton.setEnabled(false);
        }
        DataRequestUtil.getInstance(context).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The button is re-enabled first, so it comes back even when the activity is
                // finishing or the answer is invalid.
                enable(sendButton);
                // A finishing screen gets no toast and no further handling.
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (!ValidateHelper.isHogeValidData(context, response)) {
                    return;
                }
                try {
                    // The answer is expected as an array whose first object may carry copywriting.
                    // Any parse error still counts as sent, because the answer has already passed
                    // validation.
                    JSONObject obj = new JSONArray(response).optJSONObject(0);
                    String copywriting = obj == null ? "" : JsonUtil.parseJsonBykey(obj, "copywriting");
                    CustomToast.showToast(context, TextUtils.isEmpty(copywriting) ? "发送成功" : copywriting);
                } catch (Exception e) {
                    CustomToast.showToast(context, "发送成功");
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                enable(sendButton);
                // Without an activity, a failure shows nothing.
                if (activity != null) {
                    ValidateHelper.showFailureError(activity, error);
                }
            }
        }, params);
    }

    /**
     * Adds the cover of the video material (its url; the stream is its content) with a play
     * button; a tap plays the video.
     */
    public static void addVideoToView2(final Context context, final ImageData videoData, LinearLayout layout) {
        if (videoData == null || layout == null) {
            return;
        }
        // The cover is 80% of the screen width at 16:9, e.g. 864 x 486 px on a screen 1080 px
        // wide.
        int width = layout.getResources().getDisplayMetrics().widthPixels * 8 / 10;
        int height = width * 9 / 16;
        // A frame stacks the centred play icon over the cover.
        FrameLayout frame = new FrameLayout(context);
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(cover, new FrameLayout.LayoutParams(width, height));
        loadImage(context, videoData, cover, width, height, 0);
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        frame.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A video without a stream does nothing on tap.
                if (TextUtils.isEmpty(videoData.getContent())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", videoData.getContent());
                Go2Util.goTo(context, Go2Util.join("video", "VideoPlayer", null), null, null, bundle);
            }
        });
        // The frame gets the same size as the cover.
        layout.addView(frame, new LinearLayout.LayoutParams(width, height));
    }

    /**
     * Adds the pictures one under another, width x height (height is only the size to load; the
     * picture keeps its ratio). With clickable, a tap opens the picture's link or the viewer over
     * all pictures.
     */
    public static void addImagesToView2(final String sign, final Context context, final ArrayList<String> picUrlList,
                                        ArrayList<ImageData> picList, LinearLayout layout, int width, int height,
                                        boolean clickable) {
        if (layout == null) {
            return;
        }
        // picList wins when both lists are given, and picUrlList then only feeds the viewer.
        // Without picList, each url comes from picUrlList at the same index.
        int count = picList != null ? picList.size() : (picUrlList != null ? picUrlList.size() : 0);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            final ImageData image = picList != null ? picList.get(i) : null;
            String url = image != null ? image.getUrl() : picUrlList.get(i);
            ImageView imageView = new ImageView(context);
            // The height is WRAP_CONTENT; the height argument only sizes the load.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // There is a 5 dp gap under each picture, e.g. 15 px at density 3.
            lp.bottomMargin = (int) (5 * density);
            imageView.setLayoutParams(lp);
            // With adjustViewBounds and a wrap_content height, the view takes the picture's ratio
            // at the given width, so FIT_XY fills it without visible stretching.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setMaxWidth(width);
            loadImage(context, url, imageView, width, height, 0);
            if (clickable) {
                // The index is copied to a final local so that each listener keeps its own value.
                final int position = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A picture's own link wins over the viewer; with no link and no url list,
                        // the tap does nothing.
                        if (image != null && !TextUtils.isEmpty(image.getAid_link())) {
                            Go2Util.goTo(context, "", image.getAid_link(), "", null);
                        } else if (picUrlList != null && !picUrlList.isEmpty()) {
                            Bundle bundle = new Bundle();
                            // The viewer gets every url and starts at the one that was tapped.
                            bundle.putSerializable("urls", picUrlList.toArray(new String[0]));
                            bundle.putInt("position", position);
                            Go2Util.goTo(context, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                        }
                    }
                });
            }
            layout.addView(imageView);
        }
    }

    /**
     * Shared by both answers of sendDanMuNews; a null button is ignored.
     */
    private static void enable(Button button) {
        if (button != null) {
            button.setEnabled(true);
        }
    }
}
