/*
 * Builds the list of share targets from a configured comma-separated platform string, fills in
 * default fields in a share Bundle, starts a share on one platform, and loads the image that goes
 * with it. The class is all static, so the last loaded thumbnail (loadBitmap), the last share sign
 * and the image-load guard flag live in shared fields that every caller sees. A typical flow is
 * displayImg to load and shrink the picture into loadBitmap, then startShare, which attaches a
 * result listener, runs editParams (which embeds loadBitmap as PNG bytes when no bitmap was given)
 * and hands the Bundle to the platform. Success and failure are reported through toasts, EventUtil
 * events, credit calls and, for failures, a main-thread Handler.
 */
package com.zenbefen.android.factory.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.utils.share.DingTalk;
import com.zenbefen.android.factory.utils.share.Email;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.LINE;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.PosterShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SMS;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareUtils {

    /**
     * Path of the last image written or found on disk by saveToPath; stays empty until a save
     * succeeds or a matching file already exists.
     */
    private static String imgSavePath = "";

    /**
     * Thumbnail produced by saveThumbBit from the last loaded image; reset to null at the start of
     * every load and embedded by editParams into share Bundles that carry no bitmap of their own.
     */
    public static Bitmap loadBitmap;
    /**
     * Sign of the most recent share, overwritten on each startShare call and read later by the
     * success callbacks, so overlapping shares see whichever sign was set last.
     */
    private static String sign = "web";

    /**
     * msg.obj must be an Activity because it is cast directly; what 0 shows the success toast and
     * runs the share-back callback with the current sign, and what 1 shows the error toast and
     * posts the share error event.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Activity mContext = (Activity) msg.obj;
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(mContext, mContext.getString(R.string.share_success), 102);
                    ShareCallBackUtil.goShareBack(mContext, sign);
                    break;
                case 1:
                    CustomToast.showToast(mContext, mContext.getString(R.string.share_error), 101);
                    EventUtil.getInstance().post("share_error_sign", "share_error_action", null);
                    break;
            }
        }

    };

    /**
     * @param mContext
     * @return
     * @Description: 获取分享平台
     */
    public static ArrayList<IShare> getSharePlats(Activity mContext) {
        return getSharePlats(mContext, false);
    }

    /***
     * 根据类型判断是否添加图片分享
     *
     * @param mContext
     * @param isWeb
     * @return
     */
    public static ArrayList<IShare> getSharePlats(Activity mContext, boolean isWeb) {
        // Each known token adds one platform object in the order it appears, so a repeated token
        // gives a repeated entry; unknown tokens are skipped.
        ArrayList<IShare> list = new ArrayList<>();
        // An empty or null configuration gives an empty list.
        if (TextUtils.isEmpty(ShareVariable.SHARE_PLATS)) {
            return new ArrayList<>();
        }

        boolean hasPic = false;
        String[] plats = ShareVariable.SHARE_PLATS.split(",");
        for (String p : plats) {
            if (p.equals(SharePlatform.SHARE_SINA)) {
                list.add(new SinaWeibo(mContext));
            } else if (p.equals(SharePlatform.SHARE_MESSAGE)) {
                list.add(new SMS(mContext));
            } else if (p.equals(SharePlatform.SHARE_EMAIL)) {
                list.add(new Email(mContext));
            } else if (p.equals(SharePlatform.SHARE_QQ)) {
                list.add(new QQ(mContext));
            } else if (p.equals(SharePlatform.SHARE_QQZONE)) {
                list.add(new QQZone(mContext));
            } else if (p.equals(SharePlatform.SHARE_WEIXINFRIEND)) {
                list.add(new WeiXin(mContext));
            } else if (p.equals(SharePlatform.SHARE_WEIXINTIMELINE)) {
                list.add(new WeiXinMoments(mContext));
            } else if (p.equals(SharePlatform.SHARE_FACEBOOK)) {
                list.add(new FaceBook(mContext));
            } else if (p.equals(SharePlatform.SHARE_DINGTALK)) {
                list.add(new DingTalk(mContext));
            } else if (p.equals(SharePlatform.SHARE_LINE)) {
                list.add(new LINE(mContext));
            } else if (p.equals(SharePlatform.SHARE_PICTURE)) {
                // The picture entry is only flagged here and added once after the loop, however
                // many times the token occurs.
                hasPic = true;
            } else if (p.equals(SharePlatform.SHARE_POSTER)) {
                list.add(new PosterShare(mContext));
            }
        }

        // For web pages the picture option goes last; otherwise it is put first, e.g.
        // "qq,picture,sina" gives [QQ, SinaWeibo, PicShare] for web and [PicShare, QQ, SinaWeibo]
        // otherwise.
        if (hasPic) {
            if (isWeb) {
                list.add(new PicShare(mContext));
            } else {
                list.add(0, new PicShare(mContext));
            }
        }

        return list;
    }

    /**
     * Fills missing fields with defaults and returns the same Bundle it was given (a new one only
     * when null), so the caller's Bundle is changed in place.
     */
    private static Bundle editParams(Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        if (TextUtils.isEmpty(params.getString("content_url"))) {
            params.putString("content_url", ShareVariable.SHARE_URL_DEFAULT);
        }

        if (TextUtils.isEmpty(params.getString("pic_url"))) {
            params.putString("pic_url", "");
        }

        if (TextUtils.isEmpty(params.getString("title"))) {
            params.putString("title", ShareVariable.APP_NAME);
        }

        // 添加内容后缀
        String content = params.getString("content");
        // An explicit share_from suffix wins and is appended on a new line only when the content
        // does not already contain it; the client-name suffix applies only when no share_from is
        // given, the prefix setting is on and no title replacement suffix is set.
        if (!TextUtils.isEmpty(params.getString("share_from"))) {
            if (!content.contains(params.getString("share_from"))) {
                content = content + "\n" + params.getString("share_from");
                params.putString("content", content);
            }

        } else if (ShareVariable.SHARE_PREIX_CONMENT && TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
            String app_name = ShareCommonUtil.getShareClientName();

            // Empty content becomes just the client name; otherwise the name is added on a new
            // line unless already present.
            if (TextUtils.isEmpty(content)) {
                content = app_name;
            } else if (!content.contains(app_name)) {
                content = content + "\n" + app_name;
            }
            params.putString("content", content);
        }

        // A bitmap already supplied by the caller is kept as is and the shared thumbnail is
        // ignored.
        byte[] bitmap = params.getByteArray("bitmap");
        if (bitmap != null && bitmap.length > 0) {
            return params;
        }

        // The shared thumbnail is attached as full-quality PNG bytes unless the caller sets the
        // crete_no_bitmap flag to true.
        if (loadBitmap != null && !params.getBoolean("crete_no_bitmap")) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            loadBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            params.putByteArray("bitmap", bos.toByteArray());
        }
        return params;
    }

    /**
     * @param title
     * @param content
     * @param url
     * @return
     * @Description: 获取content
     */
    public static String getContent(Activity mContext, String title, String content, String url) {
        // Content that already contains the URL is returned unchanged; otherwise non-empty content
        // takes the place of the title.
        if (!TextUtils.isEmpty(content) && content.contains(url)) {
            return content;
        }
        if (!TextUtils.isEmpty(content)) {
            title = content;
        }
        String res;
        try {
            if (TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
                // split treats the share_from string as a regular expression and only the text
                // before its first match is kept. Example: title "Hello", url "u", prefix on and
                // client name "N" give "Hello" + "u " + " " + "N" = "Hello u  N".
                String[] temp = title.split(mContext.getString(R.string.share_from));
                res = temp[0] + (TextUtils.isEmpty(url) ? "" : url + " ") + " " + (ShareVariable.SHARE_PREIX_CONMENT ? ShareCommonUtil.getShareClientName() : "");
            } else {
                // With a replacement suffix set, the title is dropped and only the suffix and URL
                // remain, e.g. suffix "S" and url "u" give " S u".
                res = " " + Variable.ShareTitleReplacementSuffix + " " + url;
            }
        } catch (Exception e) {
            // Any exception in building the text, such as a null title, falls back to the title
            // followed by the URL.
            res = title + " " + (TextUtils.isEmpty(url) ? "" : url + " ");
        }

        return res;
    }

    /**
     * 无来源的标题
     *
     * @param mContext
     * @param title
     * @param content
     * @param url
     * @return
     */
    public static String getContentNoForm(Activity mContext, String title, String content, String url) {
        // Same early return and content-over-title rule as getContent, but no source name is ever
        // added.
        if (!TextUtils.isEmpty(content) && content.contains(url)) {
            return content;
        }
        if (!TextUtils.isEmpty(content)) {
            title = content;
        }
        String res;
        try {
            if (TextUtils.isEmpty(Variable.ShareTitleReplacementSuffix)) {
                // Without a replacement suffix the result is only the URL plus a space, or "" when
                // there is no URL; the title is used only by the exception fallback.
                res = TextUtils.isEmpty(url) ? "" : url + " ";
            } else {
                res = " " + Variable.ShareTitleReplacementSuffix + " " + url;
            }
        } catch (Exception e) {
            res = title + " " + (TextUtils.isEmpty(url) ? "" : url + " ");
        }

        return res;
    }


    /**
     * @param mContext
     * @param sign
     * @param sharePlat
     * @param params
     * @Description: 开始分享
     */
    public static void startShare(final Activity mContext, final String sign, final IShare sharePlat, final Bundle params) {
        startShare(mContext, sign, sharePlat, params, true);
    }

    /**
     * 开始分享 （lastShare参数，true-分享成功后finish页面）
     */
    public static void startShare(final Activity mContext, final String sign, final IShare sharePlat, final Bundle params, final boolean lastShare) {
        // Stored before the listener is set so the success callbacks and the Handler read this
        // share's sign.
        ShareUtils.sign = sign;

        // The listener is attached before send so any result the platform reports during or after
        // send reaches it; it reads the same Bundle that editParams fills in.
        sharePlat.setShareListener(new IShare.ShareListener() {
            @Override
            public void startShare() {
                //不做处理
            }

            @Override
            public void shareSuccess() {
                // On success: analytics, toast, forum share count, optional page finish, then a
                // credit operation whose sign falls back to "share" and whose content id prefers
                // content_id over id.
                ShareCallBackUtil.onEventMAgent(mContext, ShareUtils.sign);
                CustomToast.showToast(BaseApplication.getInstance(), ResourceUtils.getString(R.string.share_success), 102);

                shareCommiunityNum(params.getString("bbs_forumid"));

                // Only when lastShare is true is the platform page finished and the page-finished
                // event posted, so chained shares can leave it open.
                if (lastShare) {
                    sharePlat.finishActivity();

                    EventUtil.getInstance().post("sign", "share_action_page_finished", null);
                }

                //根据标识进行积分操作

                String opration = ConvertUtils.outFirstNotEmpty(params.getString("share_operation_sign"), "share");
                CCMemberCreditUtil.creditShareOpration(
                        opration,
                        TextUtils.isEmpty(params.getString("content_id")) ? params.getString("id") : params.getString("content_id"),
                        params.getString("app_uniqueid"),
                        sharePlat.getPlatSign());
                EventUtil.getInstance().post("share_success_sign", "share_success_action", null);

            }

            @Override
            public void shareFail() {
                // Failure is posted to the Handler with the Activity as obj, which the Handler
                // needs for its toast.
                Message msg = new Message();
                msg.obj = mContext;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

        Bundle finalParams = editParams(params);
        sharePlat.send(finalParams);

    }

    /**
     * Reports a share of a forum post; does nothing when no post id is given.
     */
    private static void shareCommiunityNum(String bbs_forumid) {
        if (TextUtils.isEmpty(bbs_forumid))
            return;

        String shareNumUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/bbs_share_statistics");
        // The post id is appended with "&", so the configured statistics URL is expected to
        // already contain a query string.
        shareNumUrl = shareNumUrl + "&post_id=" + bbs_forumid;

        // The response is only logged and no error listener is passed, so a failed request has no
        // effect on the share.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(shareNumUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                LogUtil.i("wangming", result);
            }
        }, null);


    }


    /**
     * @return
     * @Description: 返回分享图片
     */
    public static Bitmap getShareUtilBmp() {
        // Returns null before any image has loaded, or while a new load is in progress, since each
        // load clears it first.
        return loadBitmap;
    }

    /**
     * @param mContext
     * @param imgUrl
     * @param displayListener
     * @Description: 图片处理
     */
    public static void displayImg(final Activity mContext, String imgUrl, final IDisplayImgListener displayListener) {
        displayImg(mContext, imgUrl, false, displayListener);
    }

    /***
     * 加载并封装图片
     *
     * @param mContext
     * @param imgUrl
     * @param saveToPath
     * @param displayListener
     */
    public static void displayImg(final Activity mContext, final String imgUrl, boolean saveToPath, final IDisplayImgListener displayListener) {
        // Saving to disk needs the image storage permission; without it the permission is
        // requested with code 7, but only when the Activity is a CompShareBaseActivity.
        if (saveToPath) {
            if (EasyPermissions.hasPermissions(mContext, PermissionUtil.getImageStoragePermission())) {
                loadAndDisplayImg(mContext, imgUrl, true, displayListener);
            } else {
                if (mContext instanceof CompShareBaseActivity) {
                    ((CompShareBaseActivity) mContext).requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            loadAndDisplayImg(mContext, imgUrl, true, displayListener);
                        }

                        // On denial, or when the Activity cannot request permissions, the listener
                        // is never called.
                        @Override
                        public void permissionsDenied() {

                        }
                    });
                }
            }
        } else {
            loadAndDisplayImg(mContext, imgUrl, false, displayListener);
        }
    }

    private static void loadAndDisplayImg(final Activity mContext, final String imgUrl, boolean saveToPath, final IDisplayImgListener displayListener) {
        // Clearing the thumbnail and re-arming the guard flag here means a new load discards the
        // previous image and its callbacks can run again.
        loadBitmap = null;
        isShared = true;

        // Screen metrics are initialised on first use, before toDip is used for the 200 x 200 load
        // size.
        if (ShareVariable.DENSITY == 0.0f) {
            ShareCommonUtil.initScreenSize();
        }
        final String path = StorageUtils.getPath(BaseApplication.getInstance());

        // An empty URL or the placeholder value "hoge" returns before any dialog is shown and
        // without calling the listener.
        if (TextUtils.isEmpty(imgUrl) || TextUtils.equals(imgUrl, "hoge")) {
            return;
        }
        final Dialog mDialog = MMProgress.showProgress(mContext, mContext.getString(R.string.share_prepare_image), true);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        HGLImageLoader.loadingImg(mContext, imgUrl, new LoadingImageListener() {
            @Override
            public void onLoadFailed() {
                // A failure disarms the guard, so any later callback for the same load is ignored
                // until the next load re-arms it.
                if (!isShared) {
                    return;
                }
                isShared = false;
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (displayListener != null) {
                    displayListener.displayListener(null, "");
                }
            }

            @Override
            public <T> void onResourceReady(T resource) {
                if (!isShared) {
                    return;
                }
                MMProgress.dismissProgress(mDialog);
                // A null resource only shows a toast; the listener is not called in that case.
                if (resource == null) {
                    CustomToast.showToast(mContext, mContext.getString(R.string.share_prepare_image_fail), 101);
                } else {
                    Bitmap bitmap = (Bitmap) resource;
                    // The listener receives the recompressed thumbnail in loadBitmap, while
                    // saveToPath writes the original decoded bitmap.
                    saveThumbBit(bitmap);
                    if (saveToPath) {
                        saveToPath(imgUrl, bitmap, displayListener);
                    } else {
                        if (displayListener != null) {
                            displayListener.displayListener(loadBitmap, "");
                        }
                    }
                }
            }
        }, ShareCommonUtil.toDip(200.0f), ShareCommonUtil.toDip(200.0f));
    }

    private static void saveToPath(String imgUrl, Bitmap bitmap, IDisplayImgListener displayListener) {
        String imgSign;
        try {
            // The file name is the last path segment without its extension, e.g.
            // ".../img/photo.jpg" gives "photo"; with no dot, or a dot before the last slash,
            // substring throws and the current time in milliseconds is used.
            imgSign = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
            imgSign = String.valueOf(System.currentTimeMillis());
        }

        String imgPath = Util.getPicSavePath() + imgSign + ".png";
        // An existing file with the same name is reused without being written again, so two URLs
        // ending in the same name share one file.
        if (new File(imgPath).exists()) {
            imgSavePath = imgPath;
            if (displayListener != null) {
                displayListener.displayListener(loadBitmap, imgSavePath);
            }
        } else {
            BitmapCompressUtil.saveBitmapToSD(imgPath, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                @Override
                public void success(String savePath) {
                    imgSavePath = savePath;
                    if (displayListener != null) {
                        displayListener.displayListener(loadBitmap, imgSavePath);
                    }
                }

                @Override
                public void failed() {
                    // A failed save still reports the thumbnail, but with an empty path.
                    if (displayListener != null) {
                        displayListener.displayListener(loadBitmap, "");
                    }
                }
            });
        }
    }

    /**
     * Re-encodes the image as JPEG and lowers quality in steps of 10 while the output is over 2000
     * KB (integer division by 1024), stopping at quality 10. Example: 3500 KB at 100 goes to 90,
     * then repeats until it fits or quality reaches 10. The decoded result becomes the shared
     * thumbnail.
     */
    private static void saveThumbBit(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int option = 100;
        while ((output.toByteArray().length / 1024 > 2000) && (option > 10)) {
            output.reset();
            option -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, option, output);
        }
        ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
        loadBitmap = BitmapFactory.decodeStream(input, null, null);
    }

    /**
     * Builds a share URL from a prefix picked by module type plus type-specific query parameters;
     * returns "" when the module is unknown or its prefix is missing. module_id must not be null
     * because a switch on a null String throws.
     */
    public static String getShareLink(String module_id, String id, String site_id, String id_plus) {
        HashMap<String, String> map = new HashMap<>();
        String share_url = "";
        StringBuilder builder = new StringBuilder();

        // The configuration is a ";"-separated list of key=value pairs split at the first "=", so
        // values may themselves contain "=" but each entry must contain one.
        String[] Urls = ShareVariable.share_url_prefix.split(";");
        for (int i = 0; i < Urls.length; i++) {
            String keys = Urls[i].substring(0, Urls[i].indexOf("="));
            String values = Urls[i].substring(Urls[i].indexOf("=") + 1, Urls[i].length());
            map.put(keys, values);
        }

        switch (module_id) {
            case "news":
                share_url = map.get("share_news_url_prefix");
                break;
            case "tuji":
                share_url = map.get("share_pics_url_prefix");
                break;
            case "vod":
                share_url = map.get("share_video_url_prefix");
                break;
            case "youliao":
                // For this module id_plus holds the info type, and an unrecognised type leaves the
                // prefix empty.
                String infotype = id_plus; //article,video,picset
                if (TextUtils.equals(infotype, "article")) {
                    share_url = map.get("share_ylnews_url_prefix");
                } else if (TextUtils.equals(infotype, "picset")) {
                    share_url = map.get("share_ylpics_url_prefix");
                } else if (TextUtils.equals(infotype, "video")) {
                    share_url = map.get("share_ylvideo_url_prefix");
                }
                break;
            case "tv_live":
            case "live":
                share_url = map.get("share_tv_live_url_prefix");
                break;
            case "spot_live":
                share_url = map.get("share_twzb_url_prefix");
                break;
            case "spot_special":
                share_url = map.get("share_zbzt_url_prefix");
                break;
            case "spot_host_live":
                share_url = map.get("share_daren_url_prefix");
                break;
            case "live_review":
                share_url = map.get("share_live_review_url_prefix");
                break;
            case "tv_video":
                share_url = map.get("share_tv_video_url_prefix");
                break;
            case "special":
                share_url = map.get("share_special_url_prefix");
                break;
            case "contribute":
                share_url = map.get("share_contribute_url_prefix");
                break;
            case "harvest":
                share_url = map.get("share_harvest_url_prefix");
                break;
        }
        if (TextUtils.isEmpty(share_url)) {
            return builder.toString();
        }

        builder.append(share_url);
        // Example: prefix "p/news.html" with id "12" for news gives "p/news.html?rid=12". Values
        // are appended without URL encoding.
        builder.append(getEndPix(share_url));
        switch (module_id) {
            case "news":
            case "tuji":
            case "vod":
                builder.append("rid=");
                builder.append(id);
                break;
            // Here site_id is sent as infoid and id_plus as infotype.
            case "youliao":
                builder.append("infotype=");
                builder.append(id_plus);
                builder.append("&infoid=");
                builder.append(site_id);
                break;
            case "tv_live":
            case "live":
                builder.append("channel_id=");
                builder.append(id);
                builder.append("&site_id=");
                builder.append(site_id);
                break;
            case "spot_live":
                builder.append("topic_id=");
                builder.append(id);
                break;
            case "spot_host_live":
            case "spot_special":
                builder.append("id=");
                builder.append(id);
                break;
            case "live_review":
                //site_id  title  brief
                builder.append("site_id=");
                builder.append(id);
                builder.append("&title=");
                builder.append(site_id);
                builder.append("&brief=");
                builder.append(id_plus);
                break;
            case "tv_video":
                builder.append("exclude_id=");
                builder.append(id);
                builder.append("&site_id=");
                builder.append(site_id);
                builder.append("&title=");
                builder.append(id_plus);
                break;
            case "special":
                builder.append("special_id=");
                builder.append(id);
                break;
            case "contribute":
            case "harvest":
                builder.append("id=");
                builder.append(id);
                break;
        }
        return builder.toString();
    }

    /**
     * Picks the separator before the first parameter: "?" when the URL has no query, "" when it
     * already ends in "?" or "&", otherwise "&"; e.g. "a?x=1" gives "&".
     */
    private static String getEndPix(String url) {

        if (!url.contains("?"))
            return "?";

        if (url.endsWith("?") || url.endsWith("&"))
            return "";

        return "&";
    }

    /**
     * Guard for image-load callbacks, set true at the start of each load and cleared by a load
     * failure.
     */
    private static boolean isShared = false;

    /**
     * Receives the loaded thumbnail, or null on load failure, and the saved file path, or "" when
     * nothing was saved.
     */
    public interface IDisplayImgListener {
        void displayListener(Bitmap bit, String path);
    }

    public static String getShareContent(String shareinfo) {
        // Turns null into "" and returns any other value unchanged.
        return TextUtils.isEmpty(shareinfo) ? "" : shareinfo;
    }

    /**
     * 释放分享所用静态变量
     *
     * @param mContext
     */
    public static void releaseShareData(Context mContext) {
        // Releases the static platform clients held by the Weibo and WeChat share classes once
        // sharing is finished.
        SinaWeibo.destroySinaWeibo();
        WeiXin.destroyWXApi();
    }
}
