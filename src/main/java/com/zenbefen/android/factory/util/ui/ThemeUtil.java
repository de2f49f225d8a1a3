/*
 * Manages the app's downloadable skin themes on top of the skin-support library, and offers
 * helpers that resolve images, colours and shaped backgrounds for views. A theme change starts in
 * checkTheme, which reads a JSON payload and then takes one of three paths. It may download and
 * unzip a package and load it as a skin, it may restore the default skin, or it may just post
 * MAINACTIVITY_DO_NEXT so MainActivity can continue. After a skin loads successfully,
 * notifyUpdateSkin maps the files in the theme's android/images folder onto drawable ids, and
 * reStartMainActivity restarts the home screen. The skin name held by SkinPreference is the shared
 * state throughout: empty means the default theme, and "dark" switches every directory choice to
 * the dark folder. The image helpers look first for a theme file named <name>_<skinName><suffix>
 * and then fall back to bundled resources or assets.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.SettingsBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FilePathUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.ZipUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.file.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import net.ellerton.japng.android.api.PngAndroid;
import net.ellerton.japng.error.PngException;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.content.res.SkinCompatResources;
import skin.support.content.res.SkinCompatUserThemeManager;
import skin.support.design.app.SkinMaterialViewInflater;
import skin.support.utils.SkinPreference;

public class ThemeUtil {
    public static final String TAG = "Theme";
    public static final String IMAGE_PNG = ".png";
    public static final String IMAGE_JPG = ".jpg";
    public static final String ZIP = ".zip";
    /**
     * Shared-preference key for the last non-empty theme url seen by checkTheme. It is reread when
     * the local package is missing, and restoreDefaultTheme blanks it.
     */
    public static final String THEME_URL = "THEME_URL";
    /**
     * Shared-preference key for the last non-empty theme mark. It pairs with THEME_URL so that a
     * forced redownload lands in the right directory.
     */
    public static final String THEME_MARK = "THEME_MARK";
    public static final String THEME_CUSTOM = "THEME_CUSTOM";
    /**
     * Skin name that makes every directory choice in this class use getDarkThemeDir instead of
     * getThemeDir.
     */
    public static final String THEME_DARK = "dark";

    /**
     * 初始化主题---适配SkinCompatManager
     */
    public static void initTheme() {
        // Registers inflaters so that AppCompat, Material, ConstraintLayout and CardView widgets
        // are re-skinned. Status bar and window background skinning stay off. The argument-less
        // loadSkin reapplies the skin the library has stored.
        SkinCompatManager.withoutActivity(BaseApplication.getInstance())
                .addInflater(new SkinAppCompatViewInflater()) // 基础控件换肤初始化
                .addInflater(new SkinMaterialViewInflater())
                .addInflater(new SkinConstraintViewInflater())
                .addInflater(new SkinCardViewInflater())
                .setSkinStatusBarColorEnable(false)
                .setSkinWindowBackgroundEnable(false)
                .loadSkin();
        // Runs after the skin is loaded so that image overrides from the unpacked theme folder are
        // registered for the current skin name.
        notifyUpdateSkin();
    }

    /**
     * 检测并设置主题
     */
    public static void checkTheme(Context mContext) {

        // THEME_DATA is a one-shot payload. Nothing happens when it is empty, and a successful
        // pass sets it to null at the end so the work is not repeated.
        if (TextUtils.isEmpty(Variable.THEME_DATA))
            return;

        LogUtil.d(TAG, "Variable.THEME_DATA:" + Variable.THEME_DATA);
        try {
            // The payload is expected to be a JSON object with theme_uniqueid, theme_mark, url,
            // is_show and need_download. The two flags arrive as strings and
            // ConvertUtils.toBoolean turns them into booleans.
            JSONObject jsonObject = new JSONObject(Variable.THEME_DATA);
            String theme_uniqueid = JsonUtil.parseJsonBykey(jsonObject, "theme_uniqueid");
            String theme_mark = JsonUtil.parseJsonBykey(jsonObject, "theme_mark");
            String theme_url = JsonUtil.parseJsonBykey(jsonObject, "url");
            boolean isShow = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "is_show"));
            boolean needDownload = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "need_download"));
            // theme_uniqueid is always written, even when empty. Mark and url are written only
            // when non-empty, so the last good values survive a payload that leaves them out.
            SharedPreferenceService.getInstance(mContext).put("theme_uniqueid", theme_uniqueid);
            if (!TextUtils.isEmpty(theme_mark))
                SharedPreferenceService.getInstance(mContext).put(THEME_MARK, theme_mark);
            if (!TextUtils.isEmpty(theme_url))
                SharedPreferenceService.getInstance(mContext).put(THEME_URL, theme_url);

            if (isShow) {
                // The directory depends on the payload's mark, not on the current skin. A mark of
                // "dark" checks mxudarktheme; any other mark checks mxutheme.
                String themeDir = TextUtils.equals(theme_mark, THEME_DARK) ? getDarkThemeDir() : getThemeDir();
                File file = new File(themeDir + "android/configs");//主题配置文件目录存在即可
                // An existing android/configs folder with at least one entry counts as an
                // installed package. If it is absent or empty, a download is forced using the url
                // and mark read back from preferences, which may come from an earlier payload.
                if (!file.exists() || file.listFiles().length == 0) {//如果当前主题失效或者文件丢失则需要强制重新下载
                    LogUtil.d(TAG, "↓↓↓注意↓↓↓:本地文件丢失需要重新下载");
                    needDownload = true;
                    theme_url = SharedPreferenceService.getInstance(mContext).get(THEME_URL, "");
                    theme_mark = SharedPreferenceService.getInstance(mContext).get(THEME_MARK, "");
                }
            }

            LogUtil.d(TAG, "is_show>>>" + isShow);
            LogUtil.d(TAG, "need_download>>>" + needDownload);
            LogUtil.d(TAG, "theme_url>>>" + theme_url);

            // Branches are tried in order. For example, need_download=true with a url downloads.
            // Otherwise, is_show=false while a skin is active restores the default. Otherwise, for
            // example is_show=true with configs present, only the event is posted.
            if (needDownload && !TextUtils.isEmpty(theme_url)) {//需要下载
                downloadTheme(mContext, theme_mark, theme_url, isShow);
            } else if (!isShow && !TextUtils.isEmpty(getThemeName())) {//切换至默认主题
                restoreDefaultTheme(mContext);
            } else {
                // 主题包生效中或者不需要处理，则通知MainActivity进行后续操作
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
            }
            // Consumes the payload. A JSONException skips this line because it lies inside the try
            // block.
            Variable.THEME_DATA = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取后台主题信息---用于设置主题
     */
    public static void getSettingsTheme(final Context mContext, String theme_url, final HGLNet.SuccessResponseListener successResponseListener) {
        // An empty url shows a toast and sends no request, so the listener is never called.
        if (TextUtils.isEmpty(theme_url)) {
            CustomToast.showToast(mContext, "主题信息异常，请稍后重试。", Toast.LENGTH_SHORT);
            return;
        }
        // The parameter is joined with '&', so theme_url is expected to already carry a query
        // string.
        theme_url = theme_url + "&client_type=android";
        DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
        requestUtil.request(theme_url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Validation is only a substring check for the five key names; the JSON is not
                // parsed here. The raw response is handed on unchanged.
                if (!TextUtils.isEmpty(response) && response.contains("theme_mark") && response.contains("url") && response.contains("theme_uniqueid")
                        && response.contains("is_show") && response.contains("need_download")) {
                    LogUtil.d(TAG, "主题getSettingsTheme：" + response);
                    CustomToast.showToast(mContext, "主题生效中，请稍后。", Toast.LENGTH_LONG);
                    // With a null listener a valid response only produces the "in progress" toast.
                    if (successResponseListener != null)//返回成功
                        successResponseListener.successResponse(response);
                } else {
                    CustomToast.showToast(mContext, "主题切换失败，请稍后重试。", Toast.LENGTH_SHORT);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error the caller's listener is not called; the user only sees a
                // toast.
                LogUtil.d(TAG, "主题getSettingsTheme：设置主题下载失败");
                CustomToast.showToast(mContext, "主题切换失败，请稍后重试。", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 获取当前主题名称
     */
    public static String getThemeName() {
        // Any exception from SkinPreference turns into null. Callers test with TextUtils.isEmpty,
        // so null and "" both mean the default theme.
        try {
            return SkinPreference.getInstance().getSkinName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取主题压缩包存储目录
     */
    public static String getThemeDir() {
        // The trailing slash lets callers append "android/..." directly.
        return FilePathUtil.getBaseAppPath() + "/mxutheme/";
    }

    public static String getDarkThemeDir() {
        return FilePathUtil.getBaseAppPath() + "/mxudarktheme/";
    }

    /**
     * 下载主题包
     */
    private static void downloadTheme(final Context mContext, final String theme_mark, final String theme_url, final boolean is_show) {
        // The package is saved as <mark>.zip inside the directory for that mark. For example, the
        // mark "dark" gives <base>/mxudarktheme/dark.zip.
        final String mThemePath = TextUtils.equals(theme_mark, THEME_DARK) ? getDarkThemeDir() : getThemeDir();
        File file = new File(mThemePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        DataRequestUtil requestUtil = DataRequestUtil.getInstance(mContext);
        requestUtil.downLoad(theme_url, mThemePath, theme_mark + ZIP, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(final File file) {
                // The previous android/ tree is deleted before unzipping so that images from an
                // older package cannot survive beside the new files.
                File androidFile = new File(mThemePath + "android/");
                LogUtil.d(TAG, "删除老的主体包↓↓↓:" + androidFile.getAbsolutePath());// 删除老的主体包
                if (androidFile.exists())
                    FileHelper.deleteFile(androidFile);
                LogUtil.d(TAG, "当前主题是：" + theme_mark);
                LogUtil.d(TAG, "主题包保存在：" + file.getAbsolutePath());
                try {
                    // The archive is extracted next to the zip. It is expected to contain the
                    // android/ tree that the rest of this class reads.
                    ZipUtils.UnZipFolder(file.getPath(), file.getParent());
                    // The skin is applied only when the payload asks to show it or the dark skin
                    // is active. Otherwise the package just stays on disk and no event is posted
                    // from this path.
                    if (is_show || TextUtils.equals(ThemeUtil.THEME_DARK, ThemeUtil.getThemeName())) {
                        //这里是切换主题，并且只有这里才会刷新配置文件，因此只要不是夜间模式就会刷新首页配置文件接口
                        LogUtil.d(TAG, "下载主题成功" + theme_mark);
                        //去刷新首页 1、清除已有配置文件缓存 2、设置刷新状态
                        if (!TextUtils.equals(theme_mark, THEME_DARK))
                            Util.save(Util.getFinalDb(), DBDetailBean.class, "0", "myStyleUrl");

                        // The mark becomes the skin name, so getThemeName returns it afterwards
                        // and the image lookups build file names with it.
                        SkinCompatManager.getInstance().loadSkin(theme_mark, new SkinCompatManager.SkinLoaderListener() {
                            @Override
                            public void onStart() {
                                // The instance is not kept, so whatever ClearCacheTask does must
                                // start from its constructor.
                                ClearCacheTask clearCache = new ClearCacheTask(mContext, false, null);
                            }

                            @Override
                            public void onSuccess() {
                                // Steps run in this order: reload configuration, register image
                                // overrides, schedule the restart, and re-show the floating view.
                                ConfigureUtils.init(mContext, null);//刷新配置项
                                notifyUpdateSkin();
                                reStartMainActivity(mContext);
                                TigerFloatViewUtil.reShowFloatView(mContext);
                                LogUtil.d(TAG, "主题包切换成功" + theme_mark);
                            }

                            @Override
                            public void onFailed(String errMsg) {
                                LogUtil.d(TAG, "主题包切换失败：" + errMsg);
                            }
                        }, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.d(TAG, "下载主题配置包失败：" + e.getMessage());
                    EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed download also releases MainActivity through the same event.
                LogUtil.d(TAG, "下载主题配置包失败：" + error);
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
            }
        }, null);
    }

    /**
     * 重启主页
     * 1000毫秒后重启MainActivity，1500毫秒后通知MainActivity进行后续操作
     */
    private static void reStartMainActivity(final Context mContext) {
        // The restart runs after 1000 ms. The config value attrs//hasThemeChangeAnimation defaults
        // to "1", which selects a full restart through BaseApplication. Any other value recreates
        // mContext, so in that branch mContext must be an Activity or the cast throws.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "重启MainActivity");
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//hasThemeChangeAnimation", "1"))) {
                    BaseApplication.getInstance().reStartMainActivity();
                } else {
                    ((Activity) mContext).recreate();
                }
            }
        }, 1000);

        // This runs 500 ms after the restart task, so MainActivity is told to continue only once
        // the restart has been triggered.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 通知MainActivity进行后续操作
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT", null);
            }
        }, 1500);
    }

    /**
     * 通知更新主题
     */
    private static void notifyUpdateSkin() {
        // Listing files and resolving ids by reflection happen on a cached pool thread, not on the
        // caller's thread.
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                // Unlike checkTheme, this picks the folder by the current skin name rather than by
                // a payload mark.
                String theme_dir = TextUtils.equals(THEME_DARK, getThemeName()) ? getDarkThemeDir() : getThemeDir();
                String imagePath = theme_dir + "android/images/";
                File file = new File(imagePath);
                File[] imagePathFiles = file.listFiles();
                // With no images the method returns before SkinCompatManager.notifyUpdateSkin, so
                // this path does not refresh the views.
                if (imagePathFiles == null || imagePathFiles.length == 0)
                    return;

                for (File tempFile : imagePathFiles) {
                    // Files without an extension are skipped.
                    if (tempFile.getName().contains(".")) {
                        String name = tempFile.getName();

                        String[] temps = name.split("\\.");
                        if (temps.length > 0 && !TextUtils.isEmpty(temps[0])) {
                            //先加载原文件名，如果找不到则去掉后缀
                            int resid = ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), name);
                            if (resid == 0) {
                                name = temps[0].replace("_" + ThemeUtil.getThemeName(), "");//去除掉图片名后面拼接的主题名
                                resid = ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), name);
                            }
                            if (resid != 0) {
                                LogUtil.d(TAG, "素材文件：" + name);
                                LogUtil.d(TAG, "素材文件resid：" + resid);
                                // Makes skin resources return this file for resid, which is how
                                // getDrawable(int) and setTextColor-style lookups pick up theme
                                // images.
                                SkinCompatUserThemeManager.get().addDrawablePath(resid, tempFile.getPath());
                            }
                        }
                    }
                }
                //通知更新主题
                SkinCompatManager.getInstance().notifyUpdateSkin();
            }
        });
    }

    /**
     * 切换夜间模式
     */
    public static void darkTheme(final Context mContext) {
        // Switches to the dark skin without downloading or clearing caches. Images come from
        // whatever is already in the dark directory.
        SkinCompatManager.getInstance().loadSkin(THEME_DARK, new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                ConfigureUtils.init(mContext, null);//刷新配置项
                // Registers dark-folder overrides before the restart.
                notifyUpdateSkin();
                reStartMainActivity(mContext);
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtil.d(TAG, "主题包切换失败：" + errMsg);
            }
        }, 1);
    }

    /**
     * 恢复为默认主题
     */
    public static void restoreDefaultTheme(final Context mContext) {
        // An empty skin name means the default theme is already active, so nothing is reloaded.
        if (TextUtils.isEmpty(getThemeName()))//已经是默认主题---return
            return;

        // Loading the empty name returns to built-in resources. The restore passes -1 as the
        // strategy argument, while every load in this class passes 1.
        SkinCompatManager.getInstance().loadSkin("", new SkinCompatManager.SkinLoaderListener() {
            @Override
            public void onStart() {
                //去刷新首页 1、清除已有配置文件缓存 2、设置刷新状态
                ClearCacheTask clearTask = new ClearCacheTask(mContext, false, null);
                //清除已下载的主题包
                FileHelper.deleteFile(new File(getThemeDir()));
                // Both theme directories are deleted, and the drawable overrides registered by
                // notifyUpdateSkin are dropped.
                FileHelper.deleteFile(new File(getDarkThemeDir()));
                SkinCompatUserThemeManager.get().clearDrawables();
                //清除已下载的主题包配置
                SharedPreferenceService.getInstance(mContext).put("theme_uniqueid", "");
                SharedPreferenceService.getInstance(mContext).put(THEME_MARK, "");
                SharedPreferenceService.getInstance(mContext).put(THEME_URL, "");
            }

            @Override
            public void onSuccess() {
                // notifyUpdateSkin is not needed because the overrides were cleared. The event is
                // posted here at once, and reStartMainActivity posts it again after 1500 ms.
                ConfigureUtils.init(mContext, null);//刷新配置项
                reStartMainActivity(mContext);
                // 通知MainActivity进行后续操作
                EventUtil.getInstance().post("MAINACTIVITY_DO_NEXT", "MAINACTIVITY_DO_NEXT");
            }

            @Override
            public void onFailed(String errMsg) {
                LogUtil.d(TAG, "主题包还原失败：" + errMsg);
            }
        }, -1);
    }


    //==============设置图片SetView======================

    /**
     * 设置assets下面的图片
     */
    public static void setAssetsDrawable(Context mContext, View view, String menuImg, int defaule) {
        // menuImg must be non-null; ".png" is appended when missing. The drawable comes from
        // assets, not from the theme folder.
        if (!menuImg.endsWith(IMAGE_PNG))
            menuImg += IMAGE_PNG;
        // A missing asset yields the loading_50 placeholder.
        Drawable draw = getDrawableFromAssets(menuImg);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(draw);
        } else {
            // Views that are not ImageViews get the image as their background.
            view.setBackground(draw);
        }
    }

    public static void setTabSelector(Context mContext, final ImageView view, final String module_Id) {
        // For module_Id "3", module_3_press.png from assets is shown when the tab is focused,
        // checked, pressed or selected, and module_3.png otherwise.
        StateListDrawable draw = getSelecorDrawableByAssets("module_" + module_Id + "_press", "module_" + module_Id);
        view.setImageDrawable(draw);
    }

    /**
     * 设置Gif
     */
    public static void setGifResource(Context mContext, View view, int rid) {
        // Views that are not ImageViews are ignored.
        if (view instanceof ImageView)
            ImageLoaderUtil.loadingImg(mContext, rid, (ImageView) view, 0);
    }

    /**
     * 设置主题Apng
     * menuImg：获取主题的名不带后缀
     */
    public static void setThemeApngResource(Context mContext, ImageView imageView, String menuImg) {
        boolean mResult = false;
        //不是默认---才读本地主题
        if (!TextUtils.isEmpty(getThemeName()) && getImagePath(menuImg) != null) {
            File gifFile = new File(getImagePath(menuImg));
            try {
                // PngAndroid decodes APNG data. Animated files come back as an AnimationDrawable,
                // which must be started or only the first frame shows.
                Drawable drawable = PngAndroid.readDrawable(mContext, new FileInputStream(gifFile));
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                    mResult = true;
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        animationDrawable.start();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (PngException e) {
                e.printStackTrace();
            }
        }
        // If nothing from the theme was applied, the bundled resource of that name is loaded as
        // APNG. When no such id exists, setDrawable tries the generic name lookup.
        if (!mResult) {
            //主题中没有---去默认
            int rid = getImageRid(menuImg);
            if (rid != 0) {
                ImageLoaderUtil.loadingApngImage(mContext, imageView, rid);
            } else {
                setDrawable(imageView, menuImg);
            }
        }
    }

    /**
     * 设置主题Gif
     * menuImg：获取主题的名不带后缀
     */
    public static void setThemeGifResource(Context mContext, ImageView imageView, String menuImg) {
        boolean mResult = false;
        //不是默认---才读本地主题
        if (!TextUtils.isEmpty(getThemeName())) {
            // This looks for <name>_<skin>.gif in the current theme folder; the path is null when
            // no skin is active or the file is absent.
            String giffile_path = getGifPath(menuImg);//获取主题中.gif图片
            if (!TextUtils.isEmpty(giffile_path)) {
                mResult = true;
                ImageLoaderUtil.loadingGif(mContext, giffile_path, imageView);
            }
        }
        if (!mResult) {
            int rid = getImageRid(menuImg);
            if (rid != 0) {
                // The bundled GIF is loaded with loading_50 as the placeholder.
                HGLImageLoader.loadingGifImg(mContext, rid, imageView, ImageLoaderUtil.loading_50);
            } else {
                setDrawable(imageView, menuImg);
            }
        }
    }

    private static void setDrawable(ImageView imageView, String menuImg) {
        // getDrawable(String) can return null, in which case the ImageView is left unchanged.
        Drawable drawable = ThemeUtil.getDrawable(menuImg);
        if (drawable != null)
            imageView.setImageDrawable(drawable);
    }

    /**
     * 加载Gif图片
     */
    public static void loadGif(Context mContext, View view, int rid) {
        if (view instanceof ImageView)
            HGLImageLoader.loadingGifImg(mContext, rid, (ImageView) view);
    }

    /***设置默认图片*/
    @Deprecated
    public static void setImageResource(Context mContext, ImageView v, int rid) {
        // A null view is ignored. The drawable goes through getDrawable(int), so an id of 0 shows
        // the loading_50 placeholder.
        if (v == null) {
            return;
        }
        Drawable draw = getDrawable(rid);
        v.setImageDrawable(draw);
    }

    /**
     * 更换背景图片
     */
    public static void setImageResource(ImageView v, int rid) {
        if (v == null) {
            return;
        }
        // Skin resources take priority, so an active theme override for rid replaces the bundled
        // image.
        Drawable draw = getDrawable(rid);
        v.setImageDrawable(draw);
    }

    @Deprecated
    public static void setBackground(Context mContext, View v, int rid) {
        if (v == null) {
            return;
        }
        // Same lookup as setImageResource, applied as the view background.
        Drawable draw = getDrawable(rid);
        v.setBackground(draw);
    }

    /**
     * 设置默认背景图片
     */
    public static void setBackground(View v, int rid) {
        if (v == null) {
            return;
        }
        Drawable draw = getDrawable(rid);
        v.setBackground(draw);
    }

    /**
     * 设置text颜色
     */
    public static void setTextColor(Context mContext, TextView v, int rid) {
        if (v == null) {
            return;
        }
        try {
            // SkinCompatResources returns the active skin's colour. If it throws, the colour comes
            // from the application's own resources.
            v.setTextColor(SkinCompatResources.getInstance().getColor(rid));
        } catch (Exception e) {
            v.setTextColor(BaseApplication.getInstance().getResources().getColor(rid));
        }
    }

    /***设置drawableLeft*/
    public static void setDrawableLeft(Context mContext, TextView v, int rid) {
        // There is no null check on v or on the drawable. Bounds must be set to the drawable's
        // minimum size because setCompoundDrawables draws with the bounds it is given.
        Drawable draw = getDrawable(rid);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        Drawable[] drawable = v.getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom, so indexes 1 to 3 keep the other
        // sides unchanged.
        v.setCompoundDrawables(draw, drawable[1], drawable[2], drawable[3]);
    }

    /**
     * 通过资源名设置drawableLeft
     */
    public static void setDrawableLeft(Context mContext, TextView v, String menuImg) {
        // Unlike the id variant, a name that resolves to nothing leaves the TextView untouched.
        Drawable draw = getDrawable(menuImg);
        if (draw != null) {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            Drawable[] drawable = v.getCompoundDrawables();
            v.setCompoundDrawables(draw, drawable[1], drawable[2], drawable[3]);
        }
    }

    /***设置drawableTop*/
    public static void setDrawableTop(Context mContext, TextView v, int rid) {
        Drawable draw = getDrawable(rid);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        Drawable[] drawable = v.getCompoundDrawables();
        // Index 1 is the top slot; left, right and bottom are kept.
        v.setCompoundDrawables(drawable[0], draw, drawable[2], drawable[3]);
    }

    /***设置drawableRight*/
    public static void setDrawableRight(Context mContext, TextView v, int rid) {
        Drawable draw = getDrawable(rid);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        Drawable[] drawable = v.getCompoundDrawables();
        // Index 2 is the right slot; the other three are kept.
        v.setCompoundDrawables(drawable[0], drawable[1], draw, drawable[3]);
    }

    /**
     * 设置drawableBottom
     */
    public static void setDrawableBottom(Context mContext, TextView v, int rid) {
        Drawable draw = getDrawable(rid);
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        Drawable[] drawable = v.getCompoundDrawables();
        // Index 3 is the bottom slot; the other three are kept.
        v.setCompoundDrawables(drawable[0], drawable[1], drawable[2], draw);
    }

    /**
     * 设置默认文字颜色
     */
    public static ColorStateList getTextColorSelector(int selector, int normal) {
        // ColorStateList uses the first matching state set. Pressed+enabled gives selector, and
        // enabled+focused gives selector. Enabled alone gives normal. A disabled but focused view
        // gives selector, and anything else falls through to normal.
        int[] colors = new int[]{selector, selector, normal, selector, normal, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * selector
     *
     * @param selector 选中图片
     * @param normal   默认图片
     */
    public static StateListDrawable getButtonSelector(Drawable selector, Drawable normal) {
        // Delegates with canFocused=false, so only the pressed and selected states show the
        // selector image.
        return getButtonSelector(selector, normal, false);
    }

    /**
     * selector
     *
     * @param selectors  选中切换图片
     * @param normals    默认图片
     * @param canFocused 是否添加获取焦点和选中的状态
     */
    public static StateListDrawable getButtonSelector(int selectors, int normals, boolean canFocused) {
        // Ids are resolved through getDrawable(int), so 0 becomes the loading_50 placeholder.
        Drawable selector = getDrawable(selectors);
        Drawable normal = getDrawable(normals);
        return getButtonSelector(selector, normal, canFocused);
    }

    /**
     * selector
     *
     * @param selector   选中切换图片
     * @param normal     默认图片
     * @param canFocused 是否添加获取焦点和选中的状态
     */
    public static StateListDrawable getButtonSelector(Drawable selector, Drawable normal, boolean canFocused) {
        // StateListDrawable picks the first entry that matches the view's state. The empty set
        // added last is the catch-all and must stay last, or it would hide every other entry.
        StateListDrawable sl = new StateListDrawable();

        try {
            if (canFocused) {
                sl.addState(new int[]{android.R.attr.state_focused}, selector);
                sl.addState(new int[]{android.R.attr.state_checked}, selector);
            }
            sl.addState(new int[]{android.R.attr.state_pressed}, selector);
            sl.addState(new int[]{android.R.attr.state_selected}, selector);
            sl.addState(new int[]{}, normal);
        } catch (Exception e) {
            // If adding states throws, the list falls back to the default_pic asset. A second
            // failure is ignored and the list may be empty.
            try {
                sl.addState(new int[]{}, getDrawableFromAssets("default_pic"));
            } catch (Exception ignored) {
            }
        }

        return sl;
    }

    //====================帮助方法=====================

    /**
     * 从assets获取点击效果Drawable
     */
    public static StateListDrawable getSelecorDrawableByAssets(String selectorName, String defaultName) {
        // Both images come from assets, so a missing file becomes the loading_50 placeholder
        // rather than null.
        Drawable selector = getDrawableFromAssets(selectorName);
        Drawable normal = getDrawableFromAssets(defaultName);

        return getButtonSelector(selector, normal, true);
    }

    /**
     * 从assets获取资源
     */
    public static Drawable getDrawableFromAssets(String subName) {
        Bitmap bm = getBitmapFromAssets(subName);

        if (bm != null) {
            // A bitmap carrying a valid nine-patch chunk becomes a stretchable NinePatchDrawable;
            // otherwise it becomes a plain BitmapDrawable.
            byte[] chunk = bm.getNinePatchChunk();

            if (NinePatch.isNinePatchChunk(chunk)) {
                return new NinePatchDrawable(bm, chunk, new Rect(), null);
            } else {
                return new BitmapDrawable(bm);
            }
        } else {
            // A null bitmap means the asset could not be read, so the placeholder resource is
            // returned.
            return BaseApplication.getInstance().getResources().getDrawable(ImageLoaderUtil.loading_50);
        }
    }

    public static Bitmap getBitmapFromAssets(String subName) {
        // Names without ".png" get it appended, so "module_3" opens "module_3.png".
        if (!subName.endsWith(IMAGE_PNG)) {
            subName += IMAGE_PNG;
        }

        InputStream in = null;
        Bitmap bm = null;
        // Every failure, including a missing asset, is swallowed and null is returned. The stream
        // is always closed in finally.
        try {
            in = BaseApplication.getInstance().getResources().getAssets().open(subName);
            bm = ImageUtils.getBitMapFromInputStream(in);
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {

                }
            }

        }
        return bm;
    }

    /**
     * 设置DrawableId
     */
    public static Drawable getDrawable(int rid) {
        // An id of 0 is replaced by the loading_50 placeholder, so callers always request a real
        // resource.
        if (rid == 0) {
            rid = ImageLoaderUtil.loading_50;
        }
        try {
            // Skin resources serve theme overrides, including the file paths registered in
            // notifyUpdateSkin. Application resources are used only if that call throws.
            return SkinCompatResources.getInstance().getDrawable(rid);
        } catch (Exception e) {
            return BaseApplication.getInstance().getResources().getDrawable(rid);
        }
    }

    /**
     * 获取主题或者默认Drawable---非点击效果
     */
    public static Drawable getDrawable(String menuImg) {
        // Null or empty names return null instead of a placeholder.
        if (TextUtils.isEmpty(menuImg)) {
            return null;
        }
        // A bundled resource with this name wins. Its theme override still applies through
        // getDrawable(int), so the raw theme file is read only when no resource of that name
        // exists.
        if (getImageRid(menuImg) != 0) {
            return getDrawable(getImageRid(menuImg));
        }

        // This is the theme file <name>_<skin>.png, which exists only while a skin is active.
        if (!TextUtils.isEmpty(getImagePath(menuImg))) {
            return new BitmapDrawable(ImageUtils.getBitMapFromFile(getImagePath(menuImg)));
        }
        return null;
    }

    /**
     * 获取到9图
     */
    public static Drawable getNinePathDrawable(Context mContext, String menuImg) {
        if (TextUtils.isEmpty(menuImg)) {
            return null;
        }
        //本地主题优先
        NinePatchDrawable draw = getNinePatch(mContext, BitmapFactory.decodeFile(getImagePath(menuImg, true)));

        if (draw != null)
            return draw;

        //默认包次之
        int resId = getImageRid(menuImg);
        // Next comes the bundled resource of the same name, which must carry a nine-patch chunk to
        // count.
        draw = getNinePatch(mContext, BitmapFactory.decodeResource(mContext.getResources(), resId));
        if (draw != null)
            return draw;

        //这个有可能null
        return getDrawable(resId);
    }

    /**
     * Returns null unless the bitmap carries a valid chunk. Passing Resources gives the drawable
     * the density of those resources.
     */
    private static NinePatchDrawable getNinePatch(Context mContext, Bitmap bm) {

        if (bm != null) {
            byte[] chunk = bm.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(chunk)) {
                return new NinePatchDrawable(mContext.getResources(), bm, bm.getNinePatchChunk(), new Rect(), null);
            }
        }

        return null;
    }

    //=========================获取图片地址||资源===========================

    public static String getImagePath(String menuImg) {
        // Plain images use the ".png" suffix.
        return getImagePath(menuImg, false);
    }

    private static String getImagePath(String menuImg, boolean is9pth) {
        // Nine-patch theme files are looked up with the ".9.png" suffix.
        return getImagePath(menuImg, is9pth ? ".9.png" : IMAGE_PNG);
    }

    /**
     * 获取主题中.gif图片路径
     *
     * @param menuImg 图片
     */
    public static String getGifThemePath(String menuImg) {
        return getGifPath(menuImg);
    }


    /**
     * 获取.gif项目中完整绝对路径
     */
    private static String getGifPath(String menuImg) {
        // GIF theme files use the ".gif" suffix with the same naming scheme.
        return getImagePath(menuImg, ".gif");
    }

    //拼接得到图片完成绝对路径
    private static String getImagePath(String menuImg, String postStr) {
        // With the default theme there is no theme folder to search, so null is returned.
        if (TextUtils.isEmpty(getThemeName())) {
            return null;
        }
        //去除.png
        if (menuImg.contains(IMAGE_PNG)) {
            menuImg = menuImg.replace(IMAGE_PNG, "");
        } else if (menuImg.contains(IMAGE_JPG)) {
            menuImg = menuImg.replace(IMAGE_JPG, "");
        }
        //拼接图片完整路径
        String filepath = (TextUtils.equals(THEME_DARK, getThemeName()) ? getDarkThemeDir() : getThemeDir()) + ("android/images/" + menuImg + "_" + getThemeName() + postStr);
        //判断文件是否存在
        File file = new File(filepath);
        return file.exists() ? filepath : null;
    }

    /**
     * 设置主题中资源
     * menuImg：获取主题的名不带后缀
     */
    public static int getImageRid(String menuImg) {
        //去除.png
        if (menuImg.contains(IMAGE_PNG)) {
            menuImg = menuImg.replace(IMAGE_PNG, "");
        } else if (menuImg.contains(IMAGE_JPG)) {
            menuImg = menuImg.replace(IMAGE_JPG, "");
        } else if (menuImg.contains(".gif")) {
            menuImg = menuImg.replace(".gif", "");
        } else if (menuImg.contains(".")) {
            menuImg = menuImg.split("\\.")[0];
        }
        // Callers treat a result of 0 as "no bundled drawable with this name".
        return ReflectResourceUtil.getDrawableId(BaseApplication.getInstance(), menuImg);
    }

    /**
     * 设置字体
     */
    public static void setTextFont(Context mContext, TextView tv) {
        // Custom fonts apply only when Variable.HAS_NEW_FONT is set; otherwise the TextView keeps
        // its typeface.
        if (!Variable.HAS_NEW_FONT) {
            return;
        }
        if (tv == null) {
            return;
        }
        try {
            // The typeface is loaded from the assets path in R.string.font_path once and cached in
            // mtf. If loading fails, mtf stays null and the next call tries again.
            if (mtf == null) {
                mtf = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.font_path));
            }
            tv.setTypeface(mtf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Process-wide cache shared by every setTextFont call.
     */
    private static Typeface mtf = null;

    /**
     * drawable回收
     */
    public static void recycleBitmap(Bitmap bm) {
        if (bm != null) {
            // A recycled bitmap can no longer be drawn, so callers must drop every drawable that
            // wraps it.
            bm.recycle();
        }
    }

    public static ColorDrawable getColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    public static ClipDrawable getClipDrawable(Drawable drawable, int gravity, int orientation) {
        return new ClipDrawable(drawable, gravity, orientation);
    }

    public static ScaleDrawable getScaleDrawable(Drawable drawable, int gravity, int scale_width, int scale_height) {
        return new ScaleDrawable(drawable, gravity, scale_width, scale_height);
    }

    public static LayerDrawable getLayerDrawable(ProgressBar progress, int progressColor, int bgColor) {
        // The bar's progress drawable must be a LayerDrawable whose progress layer is a
        // ScaleDrawable, or the casts throw. Layers with other ids stay null in the new array.
        LayerDrawable layerDrawable = (LayerDrawable) progress.getProgressDrawable();
        Drawable[] drawables = new Drawable[layerDrawable.getNumberOfLayers()];
        for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
            int id = layerDrawable.getId(i);
            switch (id) {
                case android.R.id.progress:
                    ScaleDrawable scaleDrawable = (ScaleDrawable) layerDrawable.getDrawable(i);
                    ColorDrawable colorDrawable = getColorDrawable(progressColor);
                    ClipDrawable clipDrawable = new ClipDrawable(colorDrawable, Gravity.LEFT,
                            ClipDrawable.HORIZONTAL);
                    // Copying the level keeps the current fill. A clip level runs from 0 to 10000,
                    // so 5000 shows the left half.
                    clipDrawable.setLevel(scaleDrawable.getLevel());
                    drawables[i] = clipDrawable;
                    break;
                case android.R.id.background:
                    ColorDrawable backDrawable = getColorDrawable(bgColor);
                    drawables[i] = backDrawable;
                    break;
            }
        }
        // The new LayerDrawable carries no layer ids. It is returned to the caller, not set on the
        // bar.
        return new LayerDrawable(drawables);
    }

    public static void setSolideBgWithoutPush(View view, int solideColor, int corner) {
        // Uses a plain rounded fill with no pressed state.
        view.setBackgroundDrawable(getDrawableOfSolide2(solideColor, corner));
    }

    public static Drawable getDrawableOfSolide2(int color, int corner) {
        GradientDrawable gd_pic = new GradientDrawable();
        gd_pic.setColor(color);
        // Eight values give the x and y radius for each of the four corners, all equal here.
        gd_pic.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        return gd_pic;
    }

    public static void setSolideBg(View view, int solideColor, int corner) {
        view.setBackgroundDrawable(getDrawableOfSolide(solideColor, corner));
    }

    public static Drawable getDrawableOfSolide(int color, int corner) {
        GradientDrawable gd_pic = new GradientDrawable();
        gd_pic.setColor(color);
        gd_pic.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});


        // The grey shape is the pressed and selected image; the caller's colour is the normal
        // image.
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setColor(0xFFC6C6C6);
        gd2.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        return getButtonSelector(gd2, gd_pic);
    }


    public static void setStrokeBg(View view, int strokeColor, int corner) {
        view.setBackgroundDrawable(getDrawableOfStroke(strokeColor, corner));
    }

    public static Drawable getDrawableOfStroke(int stroke, int corner) {
        GradientDrawable gd1 = new GradientDrawable();//创建drawable
        gd1.setColor(Color.TRANSPARENT);
        gd1.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        // The stroke is 1 dip wide, converted to pixels by Util.toDip, around a transparent fill.
        gd1.setStroke(Util.toDip(1.0F), stroke);

        return gd1;
    }

    public static void setSolideAndStrokeBg(View view, int solideColor, int corner, int strokeColor) {
        view.setBackgroundDrawable(getDrawableOfSolideAndStroke(solideColor, corner, strokeColor));
    }

    public static Drawable getDrawableOfSolideAndStroke(int solideColor, int corner, int strokeColor) {
        GradientDrawable gd_pic = new GradientDrawable();
        gd_pic.setColor(solideColor);
        gd_pic.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});


        GradientDrawable gd2 = new GradientDrawable();
        gd2.setColor(0xFFC6C6C6);
        gd2.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});

        // Only the normal state gets the stroke; the grey pressed shape has none.
        gd_pic.setStroke(Util.toDip(1.0F), strokeColor);

        return getButtonSelector(gd2, gd_pic);
    }

    public static boolean checkCareMode(Context context) {
        // Care mode needs both a positive APP_CARE_STYLE and a stored CARE_MODE setting whose data
        // is true. A missing setting means off.
        if (Variable.APP_CARE_STYLE <= 0) {
            return false;
        }
        SettingsBean bean_care_mode = (SettingsBean) Util.find(Util.getFinalDb(), SettingsBean.class, "CARE_MODE");
        if (bean_care_mode != null) {
            return ConvertUtils.toBoolean(bean_care_mode.getData(), false);
        } else {
            return false;
        }
    }

    /**
     * 切换关怀模式
     * 1000毫秒后显示关怀模式弹窗
     *
     * @param isSwitch ：是否通过切换按钮来进行操作
     */
    public static void switchCareMode(final Context context, final boolean isSwitch) {
        try {
            // The Flutter entry point is reached by reflection. For style 2 the route is
            // "modcarestyle2". Any failure is only logged.
            final boolean isCareMode = checkCareMode(context);
            if (isCareMode) {
                // A current activity other than MainActivity is taken to mean the care screen is
                // already shown. Returning here also skips the dialog.
                if (BaseApplication.getInstance().getActivity() != null && !(BaseApplication.getInstance().getActivity() instanceof MainActivity))//如果关怀模式对应的flutter界面已经显示，则不操作
                    return;
                LogUtil.d(TAG, "switchCareMode>>>>>关怀模式");
                if (BaseApplication.getInstance().getActivity() != null)
                    BaseApplication.getInstance().getActivity().finish();
                try {
                    String flutterRouteName = "modcarestyle" + Variable.APP_CARE_STYLE;
                    Class clazz = Class.forName("com.zenbefen.android.factory.flutter.FlutterUtil");
                    Method method = clazz.getMethod("goCareFlutterActivity", Context.class, String.class);
                    method.invoke(null, context, flutterRouteName);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            } else {
                // If MainActivity is already the current activity, nothing is restarted.
                if (BaseApplication.getInstance().getActivity() != null && BaseApplication.getInstance().getActivity() instanceof MainActivity)//如果正常模式对应的main界面已经显示，则不操作
                    return;
                LogUtil.d(TAG, "switchCareMode>>>>>正常模式");
                //切换模式前先finish当前界面
                if (BaseApplication.getInstance().getActivity() != null)
                    BaseApplication.getInstance().getActivity().finish();
                //再跳转主页
                Intent intnet = new Intent(context, ConfigureUtils.getMainActivity());
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity))
                    intnet.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intnet);
            }
            // After 1000 ms, and only when the change came from the switch, the dialog opens on
            // whatever activity is current by then.
            Util.getHandler(BaseApplication.getInstance()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSwitch)
                        DialogUtil.showSwitchCareModeDialog(BaseApplication.getInstance().getActivity(), isCareMode);
                }
            }, 1000);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 设置View可见状态
     */
    public static void setViewVisible(View view, int visible) {
        // A null view is ignored.
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * 判断View是否可见
     */
    public static boolean getViewVisible(View view) {
        if (view == null)
            return false;

        // A null view counts as not visible. INVISIBLE and GONE both give false.
        return view.getVisibility() == View.VISIBLE;
    }


}
