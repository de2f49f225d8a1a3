/*
 * Measures the image cache and, when it passes a limit, clears app caches. showUpgradeDialog asks
 * the user first, using a configured megabyte limit, while cacheCheck clears silently above a
 * fixed 100 MB. Both measure through getCacheFileSize, post the work to a Handler, and end in
 * cacheClear. cacheClear saves a few SharedPreferences values, then gives ClearCacheTask a
 * listener that wipes web-view storage, cookies and reading tables and writes those values back.
 * webCacheClear repeats only the web-view part, without the database or preference steps.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.CleanUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.file.FileSizeHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

/**
 * 文件缓存管理
 */
public class CacheUtil {
    /**
     * Sums the bytes under the image loader's cache folder inside the image cache path. A
     * directory goes to getFileSize and anything else to getFileSizes. Any exception is printed
     * and the method returns 0, so callers see an empty cache and skip clearing.
     */
    private static long getCacheFileSize() {
        long cache_size = 0;
        FileSizeHelper helper_cache = new FileSizeHelper();
        File cache_file = new File(FilePathUtil.getImageCachePath() + File.separator + HGLImageLoader.getCacheDir() + File.separator);
        try {
            cache_size = cache_file.isDirectory() ? helper_cache.getFileSize(cache_file) : helper_cache.getFileSizes(cache_file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cache_size;
    }

    /**
     * The configured value attrs/clearCache is a limit in megabytes. Returns false without
     * scheduling anything when it is "0" or empty, or when the user earlier ticked the
     * no-longer-remind box. Otherwise it returns true once the check is posted, even if the cache
     * later proves too small for a dialog.
     */
    public static boolean showUpgradeDialog(final Context mContext, final SharedPreferenceService mSharedPreferenceService) {
        final String cache_size = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/clearCache", "");
        if ("0".equals(cache_size) || Util.isEmpty(cache_size) || mSharedPreferenceService.get("isChecked", false)) {
            return false;
        }

        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                final long cache_size_without_v = getCacheFileSize();
                // Megabytes become bytes: a setting of "50" gives 50 × 1024 × 1024 = 52,428,800,
                // and a cache of exactly that size already shows the dialog.
                if (cache_size_without_v >= ConvertUtils.toFloat(cache_size) * 1024 * 1024) {
                    final CustomDialog dialog = new CustomDialog(mContext);
                    dialog.setDialogCancleable(false);
                    dialog.addButton(Util.getString(R.string.app_ok), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Without storage the toast is shown and nothing is cleared or saved,
                            // so the reminder setting stays as it was.
                            if (!Util.hasStorage()) {
                                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.no_sdcard));
                                return;
                            }
                            cacheClear(null, true);
                            // Storing true makes later showUpgradeDialog calls return false. An
                            // unticked or absent box stores false, which keeps the reminder on.
                            if (dialog.getChk_no_longer_reminding() != null && dialog.getChk_no_longer_reminding().isChecked()) {
                                mSharedPreferenceService.put("isChecked", true);
                            } else {
                                mSharedPreferenceService.put("isChecked", false);
                            }
                        }
                    });
                    // Cancel neither clears the cache nor changes the stored reminder flag.
                    dialog.addButton(Util.getString(R.string.app_cancel), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.setCheckBox();
                    // The title shows the measured size, formatted by FileSizeHelper, not the
                    // configured limit.
                    dialog.setTitle((String.format(ResourceUtils.getString(R.string.cache_toast), new FileSizeHelper().FormetFileSize(cache_size_without_v))));
                    dialog.show();
                }
            }
        }, 100);

        return true;
    }

    //SD卡存在且缓存超100M时进行清理
    public static void cacheCheck() {
        // Without storage nothing is measured or posted.
        if (!Util.hasStorage()) return;

        Util.getHandler(BaseApplication.getInstance()).post(new Runnable() {
            @Override
            public void run() {
                //目录缓存计算
                long totalsize = getCacheFileSize();
                //超出则清除缓存
                if (totalsize > 100 * 1024 * 1024) {
                    // The limit is strict: exactly 104,857,600 bytes is not cleared, one byte more
                    // is. This path passes no TextView and turns the toast off.
                    cacheClear(null, false);
                }
            }
        });
    }


    /**
     * Any exception logs a message and skips every later step, so cookies or WebStorage may remain
     * if an earlier directory delete fails.
     */
    public static void webCacheClear() {
        try {
            CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getDir("appcache", 0).getPath());
            CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getDir("databases", 0).getPath());
            CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getDir("webview", 0).getPath());
            CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getCacheDir() + "/WebView");

            // CookieSyncManager.createInstance must run before the getInstance call two lines
            // below. The WebView is built only to call clearCache(true), which also drops
            // disk-cached files.
            CookieSyncManager.createInstance(BaseApplication.getInstance());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            WebView webView = new WebView(BaseApplication.getInstance());
            webView.clearCache(true);
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            LogUtil.e("自动清理异常 " + e.getMessage());
        }
    }

    public static void cacheClear(final TextView tv, boolean showClearToast) {
        // These values are read now, on the calling thread, before the task starts, and restored
        // after the deletions so they keep their earlier values. The guide flag is read under the
        // key whose name is stored in SP_APP_GUIDE_NAME.
        final SharedPreferenceService mSharedPreferenceService = SharedPreferenceService.getInstance(BaseApplication.getInstance());
        final String versionName = mSharedPreferenceService.get(Constants.SP_VERSION_FOR_PRIVACY, "");
        final String appGuideName = mSharedPreferenceService.get(Constants.SP_APP_GUIDE_NAME, "");
        final String sp_version_guide = mSharedPreferenceService.get(Constants.SP_VERSION_FOR_GUIDE, "");
        final String softVersion = mSharedPreferenceService.get(Constants.VERSION_NAME, "");
        final boolean lastHasGudie = mSharedPreferenceService.get(appGuideName, false);

        // The listener's clearNext holds all the deletion and restore work; ClearCacheTask decides
        // when it runs. showClearToast is passed to the task unchanged.
        new ClearCacheTask(BaseApplication.getInstance(), showClearToast, new ClearCacheTask.ClearListener() {
            @Override
            public void clearNext() {
                try {

                    CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getDir("appcache", 0).getPath());
                    CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getDir("databases", 0).getPath());
                    CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getDir("webview", 0).getPath());
                    CleanUtils.deleteFilesInDir(BaseApplication.getInstance().getCacheDir() + "/WebView");

                    CookieSyncManager.createInstance(BaseApplication.getInstance());
                    CookieManager.getInstance().removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                    WebView webView = new WebView(BaseApplication.getInstance());
                    webView.clearCache(true);
                    WebStorage.getInstance().deleteAllData();
                    // If deleteReadData throws, control reaches the catch below before any
                    // preference is restored.
                    deleteReadData();

                    // The privacy version is written back even when it was empty. The other values
                    // are restored only when the saved value was non-empty, and the guide flag
                    // only when its key name was known.
                    mSharedPreferenceService.put(Constants.SP_VERSION_FOR_PRIVACY, versionName);

                    if (!TextUtils.isEmpty(appGuideName)) {
                        mSharedPreferenceService.put(appGuideName, lastHasGudie);
                    }
                    if (!TextUtils.isEmpty(sp_version_guide)) {
                        mSharedPreferenceService.put(Constants.SP_VERSION_FOR_GUIDE, sp_version_guide);
                    }

                    if (!TextUtils.isEmpty(softVersion)) {
                        mSharedPreferenceService.put(Constants.VERSION_NAME, softVersion);
                    }

                } catch (Exception e) {
                    LogUtil.e("自动清理异常 " + e.getMessage());
                }
                // This runs after the catch as well, so the label reads 0.0K even when clearing
                // failed part way.
                if (tv != null) {
                    tv.setText("0.0K");
                }
            }
        }).execute();
    }


    /**
     * Resolves seven bean classes by name through Go2Util and ReflectUtil, and passes each to the
     * shared FinalDb's deleteByWhere with a null condition. All lookups finish before the first
     * delete. Anything thrown propagates to cacheClear, which logs it.
     */
    private static void deleteReadData() throws Exception {
        Class cls_read_toobar_bean = ReflectUtil.getClass(Go2Util.getClassName("DBDetailBean"));
        Class cls_read_detail_bean = ReflectUtil.getClass(Go2Util.getClassName("ReadArticleDetailBean"));
        Class cls_read_list_bean = ReflectUtil.getClass(Go2Util.getClassName("ReadArticleListBean"));
        Class cls_read_magazine_bean = ReflectUtil.getClass(Go2Util.getClassName("ReadMagazineBean"));
        Class cls_read_readed_bean = ReflectUtil.getClass(Go2Util.getClassName("DBReadedBean"));
        Class cls_read_tag_bean = ReflectUtil.getClass(Go2Util.getClassName("TagBean"));
        Class cls_read_history_bean = ReflectUtil.getClass(Go2Util.getClassName("BrowseHistoryBean"));

        Util.getFinalDb().deleteByWhere(cls_read_toobar_bean, null);
        Util.getFinalDb().deleteByWhere(cls_read_detail_bean, null);
        Util.getFinalDb().deleteByWhere(cls_read_list_bean, null);
        Util.getFinalDb().deleteByWhere(cls_read_magazine_bean, null);
        Util.getFinalDb().deleteByWhere(cls_read_readed_bean, null);
        Util.getFinalDb().deleteByWhere(cls_read_tag_bean, null);
        Util.getFinalDb().deleteByWhere(cls_read_history_bean, null);
    }
}
