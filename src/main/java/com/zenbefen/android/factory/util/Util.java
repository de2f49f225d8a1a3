package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.encrypt.SHA1;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.newsfeed.HogeNewsFeedUtil;
import com.zenbefen.android.factory.util.system.SystemUtils;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.browsesign.BrowseSignView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SPUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.zenbefen.android.util.security.EncryptUtils;
import com.zenbefen.android.util.security.SecurityUtil;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.tsz.afinal.db.FinalDb;
import net.tsz.afinal.db.reflect.ClassUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 杂七杂八的常用方法
 *
 */

public class Util {
    /**
     * First non-loopback IPv4 address found by getPhoneIP; once non-empty it is returned without
     * walking the interfaces again, and an enumeration failure stores "Unknown" here.
     */
    private static String phoneIp;
    /**
     * OS label built once by getSystem from Build.VERSION.RELEASE, for example "Android 12" when
     * the release string is "12".
     */
    private static String systemType;
    private static String systemModel;
    /**
     * Version code cached by getVersionCode; -1 means not read yet, and because a package code of
     * 0 is stored as 1, the sentinel is never what gets cached.
     */
    private static int verCode = -1;
    /**
     * Archive version code cached by getApkVersion; -1 means not read, and once set it is returned
     * for any later apk path.
     */
    private static int appVersion = -1;
    /**
     * Version name cached by getVersionName after the first successful package lookup.
     */
    private static String verName;
    /**
     * Copy buffer size for upZipFile, 1024 × 1024 bytes, allocated anew for each extracted entry.
     */
    private static final int BUFF_SIZE = 1024 * 1024;
    private static final String TAG = "Util";
    /**
     * Digest helper created on first use by getXXRequestHeaders and reused for both of its
     * signatures.
     */
    private static SHA1 sha1;
    /**
     * Time in milliseconds of the last click that isFastDoubleClick let through; rejected clicks
     * do not move it.
     */
    private static long lastClickTime;
    /**
     * Address text cached by GetNetIp; the empty string means no successful fetch yet.
     */
    private static String sLocalIP = "";
    /**
     * Single database handle built by getFinalDb on its first call and shared by clearDatabase,
     * loginOut and every other caller of getFinalDb.
     */
    private static FinalDb fdb;

    /**
     * Outcome of getNetState: OffLine when isConnected is false, Wifi when isWifiActive finds a
     * connected Wi-Fi or Ethernet entry, and G4 for any other connected case.
     */
    public enum NetState {
        OffLine, Wifi, G4
    }

    /**
     * Strings that isEmpty treats as empty, including "null", "[]" and "{}", return false first;
     * after that the whole string must be ASCII digits, so "0123" is numeric while "-1", "1.5" and
     * " 12" are not.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * A successful close returns at once and null does nothing; when close throws, the message is
     * logged and a second close is tried, whose failure is logged as well.
     */
    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
                return;
            }
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        }
        // 首次关闭失败时再尝试关闭一次
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * 保存文件路径
     *
     * @return
     */
    public static String getPath() {
        // Returns the configured path without creating the directory; getPath(Context) further
        // down also creates it.
        return Variable.FILE_PATH;
    }

    /**
     * 获取截图文件夹路径
     *
     * @return
     */
    public static String getScreenShotPath() {
        // Creates the screenshot folder under Variable.IMAGE_PATH on demand; the trailing slash
        // lets callers append a file name directly.
        String path = Variable.IMAGE_PATH + "screenshot/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * 获取保存图片路径
     *
     * @return
     */
    public static String getScreenShotSaveOnPath() {
        String path = "";
        // With mounted external storage the result is the DCIM camera folder with a trailing
        // separator, created if missing; otherwise it is the app cache directory's path with no
        // trailing separator, and nothing is created.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // SDcard存在，则图片/数据库保存SDcard
            path = FilePathUtil.getBaseSDPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            path += BaseApplication.getInstance().getCacheDir();
        }
        return path;
    }

    /**
     * Collects absolute paths of files directly in the screenshot folder whose names end with
     * ".png" or ".jpg" (case-sensitive, subfolders not searched), in the order listFiles gives
     * them; null rather than an empty list comes back when nothing matches or listing fails.
     */
    public static ArrayList getScreenShotPicture() {
        ArrayList list = new ArrayList();
        String savePath = Util.getScreenShotPath();
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().endsWith(".png") || pathname.getName().endsWith(".jpg")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                list.add(files[i].getAbsolutePath());
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * 获取程序名称
     *
     * @param context
     * @return
     */
    public static String getProgramName(Context context) {
        // The application label is read through the package manager; if the package lookup fails
        // the method returns null rather than an empty string.
        String name = null;
        if (context == null) {
            // as getVersionName: callers such as field initialisers pass a context not set yet
            context = BaseApplication.getInstance();
        }
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {

        }
        return name;
    }

    /**
     * 根据路径打开浏览器
     *
     * @param mContext
     * @param url
     */
    public static void openBrowser(Context mContext, String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
            Uri uri = Uri.parse(url);
            // 打开系统自带的浏览器
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            ToastUtil.showToast(mContext, "");
        }
    }

    /**
     * 打开网络连接设置界面
     *
     * @param mContext
     */
    public static void openNet(Context mContext) {
        // 2.3的版本后系统提供新的api来打开设置,之前版本则使用旧的api
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mContext.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
        } else {
            mContext.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /**
     * 根据设置裁减图片宽高
     *
     * @param url
     * @param w
     * @param h
     * @return
     */
    public static String getImageUrlByWidthHeight(String url, int w, int h) {
        // Three rewrite strategies in priority order: template markers, the LOADIMG_BY_M2OPLUS
        // query form, then the "/img/" path form. With both markers present they are stripped and
        // the placeholders filled, e.g.
        // "p/{$hgPicSizeStart}w{$hgPicSizeWidth}_h{$hgPicSizeHeight}{$hgPicSizeEnd}" with 200 and
        // 100 becomes "p/w200_h100". Null or empty urls come back unchanged.
        if (!TextUtils.isEmpty(url)) {
            String old_start = "{$hgPicSizeStart}";
            String old_end = "{$hgPicSizeEnd}";
            String old_w = "{$hgPicSizeWidth}";
            String old_h = "{$hgPicSizeHeight}";
            if (url.contains(old_start) && url.contains(old_end)) {
                return url.replace(old_start, "").replace(old_end, "").replace(old_w, w + "").replace(old_h, h + "");
            } else if (Variable.LOADIMG_BY_M2OPLUS) {
                if (!url.contains("imageView/0/w/")) {
                    url += "?imageView/0/w/" + w + "" + h;
                }
            } else {
                // Every "/img/" occurrence gets the size inserted after it, since String.replace
                // is not limited to the first match.
                if (url.contains("/img/")) {
                    url = url.replace("/img/", "/img/" + w + "" + h + "/");
                }
            }
        }

        return url;
    }

    /**
     * 根据设置裁减图片宽
     *
     * @param url
     * @param w
     * @return
     */
    public static String getImageUrlByWidthHeight(String url, int w) {
        // Width-only variant: the marker form drops the whole "/h/{$hgPicSizeHeight}" segment, so
        // "{$hgPicSizeStart}a/w/{$hgPicSizeWidth}/h/{$hgPicSizeHeight}{$hgPicSizeEnd}" with 300
        // becomes "a/w/300".
        if (!TextUtils.isEmpty(url)) {
            String old_start = "{$hgPicSizeStart}";
            String old_end = "{$hgPicSizeEnd}";
            String old_w = "{$hgPicSizeWidth}";
            String old_h = "/h/{$hgPicSizeHeight}";
            if (url.contains(old_start) && url.contains(old_end)) {
                return url.replace(old_start, "").replace(old_end, "").replace(old_w, w + "").replace(old_h, "");
            } else if (Variable.LOADIMG_BY_M2OPLUS) {
                if (!url.contains("imageView/0/w/")) {
                    url += "?imageView/0/w/" + w;
                }
            } else {
                if (url.contains("/img/")) {
                    url = url.replace("/img/", "/img/" + w + "");
                }
            }
        }

        return url;
    }

    /**
     * 判断手机是否安装指定地图
     *
     * @param context
     * @param mapPackName 百度地图"com.baidu.BaiduMap"
     * @return
     */
    public static boolean isInstallMap(Context context, String mapPackName) {
        // Walks every installed package visible to the app and returns true on the first name
        // equal to the trimmed mapPackName; a null mapPackName throws once any package is listed.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(mapPackName.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The result only reflects whether this process can see the fixed directory path; the package
     * manager is not asked.
     */
    public static boolean isInstallGaoDeMap() {
        File file = new File("/data/data/com.autonavi.minimap");
        return file.exists();
    }

    /**
     * The cache is returned first; otherwise nothing is read until PrivacyPolicyUtil.grantedPolicy
     * allows it, and the first non-loopback IPv4 address across all interfaces is cached and
     * returned. With no match, no consent or an exception, "" is returned this time; after an
     * exception the cache holds "Unknown", so the next call returns "Unknown" without retrying.
     */
    public static String getPhoneIP(Context context) {
        if (!TextUtils.isEmpty(phoneIp)) {
            return phoneIp;
        } else {
            if (PrivacyPolicyUtil.grantedPolicy(context)) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                phoneIp = inetAddress.getHostAddress();
                                return phoneIp;
                            }
                        }
                    }
                } catch (Exception ex) {
                    phoneIp = "Unknown";
                }
            }
            return "";
        }
    }

    /**
     * The release string is prefixed with "Android " unless it already contains "android" in any
     * letter case, so "12" becomes "Android 12".
     */
    public static String getSystem() {
        if (!TextUtils.isEmpty(systemType)) {
            return systemType;
        } else {
            systemType = android.os.Build.VERSION.RELEASE;
            if (!systemType.toLowerCase().contains("android")) {
                systemType = "Android " + systemType;
            }
            return systemType;
        }
    }

    public static String getTypes() {
        if (!TextUtils.isEmpty(systemModel)) {
            return systemModel;
        } else {
            systemModel = android.os.Build.MODEL;
            return systemModel;
        }
    }

    /**
     * A null context falls back to the application object, and a NullPointerException from a
     * missing instance is caught along with the lookup failure. A null versionName is cached as
     * "test_version"; failures return "Unknown" without caching, so the next call tries again.
     */
    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(verName)) return verName;
        try {
            if (context == null) {
                context = BaseApplication.getInstance();
            }
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = pi.versionName == null ? "test_version" : pi.versionName;
            return verName;
        } catch (NullPointerException | PackageManager.NameNotFoundException e) {

        }
        return "Unknown";
    }

    /**
     * Returns the cache unless it is -1, and a package version code of 0 is stored as 1. A failed
     * lookup returns -1 without caching, and unlike getVersionName a null context is not replaced,
     * so it throws.
     */
    public static int getVersionCode(Context context) {
        if (verCode != -1) return verCode;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = pi.versionCode == 0 ? 1 : pi.versionCode;
            return verCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return -1;
    }

    /**
     * The archive is parsed only while the cache is -1; after the first readable apk every later
     * call returns that same code whatever apkpath is passed. An unreadable archive leaves the
     * cache at -1, so the next call parses again.
     */
    public static int getApkVersion(Context ctx, String apkpath) {
        if (appVersion != -1) return appVersion;

        PackageInfo packageInfo = ctx.getPackageManager().getPackageArchiveInfo(apkpath,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            appVersion = packageInfo.versionCode;
        }
        return appVersion;
    }

    /**
     * 多分辨率适配 数字（单位DIP）--pixel
     *
     * @param dipValue
     * @return
     */
    public static int dip2px(float dipValue) {
        // Multiplies by the density kept in Variable.DESITY and adds 0.5 before truncating, which
        // rounds positive values to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
        // px.
        return (int) (dipValue * Variable.DESITY + 0.5f);
    }

    /**
     * 多分辨率适配 字体 sp--px
     *
     * @param ctx
     * @param size
     * @return
     */
    public static int px2sp(Context ctx, float size) {
        // Divides by the same Variable.DESITY used for dp, so the user's font scale plays no part:
        // 42 px at density 3 gives 14 + 0.5 = 14.5, truncated to 14.
        return (int) (size / Variable.DESITY + .5f);
    }

    /**
     * Needs privacy consent or a debug build. The token is EncodeUtils.md5 of getUniqueID plus the
     * package name; since getUniqueID returns "" without consent, a debug build without consent
     * hashes the package name alone.
     */
    public static String getDeviceToken(Context context) {

        if (PrivacyPolicyUtil.grantedPolicy(context) || Variable.IS_DEBUG) {
            String devicetoken = getUniqueID(context) + context.getPackageName();
            devicetoken = EncodeUtils.md5(devicetoken);
            LogUtil.i("uuid", "devicetoken = " + devicetoken);
            return devicetoken;
        }

        return "";
    }


    /**
     * Builds the identifier from two persisted parts. The first is, with the phone permission,
     * "35" followed by a chain of Build fields, otherwise the current time in milliseconds; it is
     * stored under APP_CLIENT_INFO the first time and reused afterwards. The second is the device
     * serial, or "serial" when the permission is missing or reading fails, stored under
     * APP_CLIENT_INFO_SERIAL.
     */
    public static String getUniqueID(Context context) {
        if (!PrivacyPolicyUtil.grantedPolicy(context)) {
            return "";
        }
        String unique_local = SharedPreferenceService.getInstance(context).get(Constants.APP_CLIENT_INFO, "");
        // Read on every call but used only when no first part has been stored yet.
        String systemTime = "" + System.currentTimeMillis();
        if (TextUtils.isEmpty(unique_local)) {
            if (PermissionUtil.Phone(context)) {
                unique_local = "35" + Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE + Build.DISPLAY + Build.HOST + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
            } else {
                unique_local = systemTime;
            }
            SharedPreferenceService.getInstance(context).put(Constants.APP_CLIENT_INFO, unique_local);
        }

        String serialId = SharedPreferenceService.getInstance(context).get(Constants.APP_CLIENT_INFO_SERIAL, "");
        if (TextUtils.isEmpty(serialId)) {
            if (PermissionUtil.Phone(context)) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        serialId = Build.getSerial();
                    } else {
                        serialId = Build.SERIAL;
                    }
                } catch (Exception exception) {
                    serialId = "serial";
                }
            } else {
                serialId = "serial";
            }
            SharedPreferenceService.getInstance(context).put(Constants.APP_CLIENT_INFO_SERIAL, serialId);
        }
        // The push installation id is loaded from preferences into Variable when the variable is
        // empty; it is appended below but never saved together with the first part.
        if (TextUtils.isEmpty(Variable.TUISONG_INSTALLATIONID)) {
            Variable.TUISONG_INSTALLATIONID = SharedPreferenceService.getInstance(context).get("TUISONG_INSTALLATIONID", "");
            LogUtil.i("uuid", "Variable.TUISONG_INSTALLATIONID = " + Variable.TUISONG_INSTALLATIONID);
        }
        // Because this suffix is not stored with the rest, the returned id changes when an
        // installation id first becomes available.
        unique_local += Variable.TUISONG_INSTALLATIONID;
        // Each half of the UUID is a 32-bit String.hashCode widened with sign extension, so a hash
        // of -1 fills its 64-bit half with ones; different inputs with equal hashes yield the same
        // id.
        UUID uuid = new UUID(unique_local.hashCode(), serialId.hashCode());
        String uuidStr = uuid.toString();
        LogUtil.i("uuid", "uuid = " + uuidStr);
        return uuidStr;

    }

    @Deprecated
    public static int toDip(float a) {
        return dip2px(a);
    }

    /**
     * Scales a size designed on a 640-wide layout to Variable.WIDTH and then treats the result as
     * dp: 320 on a 1080 width gives 540, truncated to an int before dip2px multiplies it by the
     * density.
     */
    public static int parseSize(int curRe) {
        return dip2px((int) (curRe * 1.0 / 640.0 * Variable.WIDTH));
    }

    /**
     * 获取320规范化后的尺寸
     *
     * @param size
     * @return
     */
    public static int parseSize320(float size) {
        // Scales a size from a 320-wide design to Variable.WIDTH with truncation and no density
        // step: 160 on a 1080 width gives 540.
        float scale = size * 1f / 320f;
        scale *= Variable.WIDTH;
        return (int) scale;
    }

    /**
     * 解析颜色值，解析失败时返回白色
     *
     * @param txt
     * @return
     */
    public static int parseColor(String txt) {
        // Empty-like text in the isEmpty sense and anything Color.parseColor rejects both give
        // white, so callers cannot tell a failure from a real white.
        if (isEmpty(txt)) {
            return Color.WHITE;
        }
        // A missing leading "#" is added, so "ff0000" and "#ff0000" parse alike.
        String finalColor = txt.startsWith("#") ? txt : "#" + txt;
        try {
            return Color.parseColor(finalColor);
        } catch (Exception e) {
            return Color.WHITE;
        }

    }


    /**
     * 判断是否有网络存在
     *
     * @return
     */
    public static boolean isConnected() {
        // Uses the application context rather than any caller context; a missing service or no
        // active network counts as offline.
        ConnectivityManager conn = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return false;
        }
        NetworkInfo net = conn.getActiveNetworkInfo();
        return net != null && net.isAvailable() ? true : false;
    }

    public static String getDebug() {
        return Variable.IS_DEBUG ? "1" : "0";
    }

    /**
     * 判断当前网络是否在wifi或以太网状态下
     *
     * @param context
     * @return
     */
    public static boolean isWifiActive(Context context) {
        // The context argument is not used; every network entry is checked by type name, and any
        // connected "WIFI" or "ETHERNET" entry returns true.
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if ((info[i].getTypeName().equals("WIFI") || info[i].getTypeName().equals("ETHERNET")) && info[i].isConnected()) {
                        return true;
                    }
        }

        return false;
    }

    /**
     * 网络名
     *
     * @param context
     * @return
     */
    public static String getNetName(Context context) {
        // Returns the type name of the first connected entry in array order, or "" when none is
        // connected or the service is missing.
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++) {
                    if (info[i].isConnected()) {
                        return info[i].getTypeName();
                    }
                }
        }

        return "";
    }

    /**
     * @return
     */
    public static NetState getNetState(Context mContext) {
        // The G4 default is overwritten on every path: offline first, then Wi-Fi or Ethernet, then
        // any other connection.
        NetState state = NetState.G4;
        if (Util.isConnected()) {
            if (Util.isWifiActive(mContext)) {
                state = NetState.Wifi;
            } else {
                state = NetState.G4;
            }
        } else {
            state = NetState.OffLine;
        }
        return state;
    }

    /**
     * 显示新建频道引导界面
     *
     * @param context
     */
    public static void showGuideDialog(Context context, String sign) {
        // Appends a fixed path and query to sign and routes it through Go2Util.goTo with no
        // extras.
        String url = sign + "/hogeguidedialog?guide_new_style=1&hoge_guide_dialog=1";
        Go2Util.goTo(context, url, "", "", null);
    }

    /**
     * 根据url提取保存的频道信息
     *
     * @param puburl
     * @return
     */
    public static <T> T find(FinalDb fdb, Class<?> clazz, String puburl) {
        // Device, location and credential parameters are stripped with getfiliteUrl so the lookup
        // matches rows written by save for the same page; an empty-like puburl is used as given.
        String url = puburl;
        if (!isEmpty(puburl)) {
            url = getfiliteUrl(puburl);
        }
        T t = null;
        try {
            // Only the first matching row is returned; any exception from the query is printed and
            // yields null. The unchecked cast means a wrong T fails only where the caller uses the
            // result.
            List<?> topList = fdb.findAllByWhere(clazz, new String[]{"url"}, new String[]{url});
            if (topList != null && !topList.isEmpty()) {
                t = (T) topList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 保存频道信息
     *
     * @param fdb
     * @param data
     * @param puburl
     */
    public static void save(final FinalDb fdb, final Class<?> clazz, final String data, String puburl) {
        // Empty data or data containing "ErrorText" is not cached at all, so an earlier row for
        // the url stays.
        if (TextUtils.isEmpty(data) || data.contains("ErrorText")) {
            return;
        }
        // The url is filtered here, on the calling thread, so find and save agree on the key.
        final String url = !isEmpty(puburl) ? getfiliteUrl(puburl) : puburl;
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // clazz needs a no-argument constructor, fields named data, url and save_time,
                    // and setters setData, setUrl and setSave_time taking those field types; all
                    // three receive Strings. Any mismatch throws, is logged, and nothing is
                    // written.
                    Object clz = clazz.newInstance();
                    Field fieldData = clazz.getDeclaredField("data");
                    Field fieldUrl = clazz.getDeclaredField("url");
                    Field fieldTime = clazz.getDeclaredField("save_time");

                    Method dataMethod = clazz.getDeclaredMethod("setData", fieldData.getType());
                    Method urlMethod = clazz.getDeclaredMethod("setUrl", fieldUrl.getType());
                    Method timeMethod = clazz.getDeclaredMethod("setSave_time", fieldTime.getType());

                    dataMethod.invoke(clz, data);
                    urlMethod.invoke(clz, url);
                    String time = String.valueOf(System.currentTimeMillis());
                    timeMethod.invoke(clz, time);

                    // Rows with the same url are deleted before saving, leaving one cached copy
                    // per page after this write.
                    fdb.deleteByWhere(clazz, new String[]{"url"}, new String[]{url});
                    fdb.save(clz);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    public static String replaceParameter(String url, String name, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name)) {
            url = url.replaceAll("(" + name + "", name + "=" + value);
        }
        return url;
    }

    /**
     * Each name is applied in turn through String.replaceAll, so it is read as a regular
     * expression; names holding characters such as "." or "+" match more than their literal text.
     */
    public static String removeParameter(String url, String... name) {
        for (int i = 0, len = name.length; i < len; i++) {
            url = url.replaceAll("&?" + name[i] + "", "");
        }
        return url;
    }

    /**
     * find and save both key rows on this result, so two urls that differ only in these device,
     * location, version and credential parameters map to the same stored row.
     */
    public static String getfiliteUrl(String url) {
        url = removeParameter(url, "app_version", "latitude", "longitude", "phone_models", "language", "client_type",
                "locating_city", "location_city", "city_latitude", "city_longitude", "_member_id", "version", "system_version"
                , "appid", "appkey", "device_token", "package_name", "client_id_android");
        return url;
    }

    /**
     * 根据url删除保存的频道信息
     *
     * @param url
     */
    public static void delete(final FinalDb fdb, final Class<?> clazz,
                              final String url) {
        // Unlike find and save this uses the url as given, so callers have to pass an already
        // filtered url to remove rows that save wrote.
        fdb.deleteByWhere(clazz, new String[]{"url"},
                new String[]{url});
    }

    /**
     * Goes through getFinalDb, so it first creates the database when no handle exists yet.
     */
    public static void clearDatabase() {
        getFinalDb().clearDatabase();
    }

    /**
     * Table, column and type are joined into the statement text unquoted. A SQLException, logged
     * as an already applied update, is swallowed, which lets onUpgrade replay its whole list on
     * every version change.
     */
    public static void addTableColumn(SQLiteDatabase db, String tableName, String addedColumnName, String columnParam) {
        try {
            String sql = "alter table " + tableName + " add " + addedColumnName + " " + columnParam;
            db.execSQL(sql);
        } catch (SQLException e) {
            LogUtil.e("DB update:" + tableName + "-" + addedColumnName + " already updated.");
        }
    }

    /**
     * SoftHasStorage
     *
     * @return
     */
    public static boolean hasStorage() {
        String stage = Environment.getExternalStorageState();

        if (stage.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新图库显示
     *
     * @param filename
     */
    public static void updateGallery(Context mContext, String filename) {
        // Broadcasts a media-scanner request for the file so the gallery can list it; any failure
        // is silently dropped.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filename));
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The number of chunks is the ceiling of the list size over size: 7 items in chunks of 3 give
     * 3 chunks, holding indexes 0-2, 3-5 and 6. An empty list gives no chunks, and a size of 0
     * throws ArithmeticException.
     */
    public static List<List> splitList(List targe, int size) {
        List<List> listArr = new ArrayList<List>();
        // 获取被拆分的数组个数
        int arrSize = targe.size() % size == 0 ? targe.size() / size : targe.size() / size + 1;
        for (int i = 0; i < arrSize; i++) {
            List sub = new ArrayList();
            // 把指定索引数据放入到list中
            for (int j = i * size; j <= size * (i + 1) - 1; j++) {
                // Guards the final chunk, which holds fewer than size items when the count does
                // not divide evenly.
                if (j <= targe.size() - 1) {
                    sub.add(targe.get(j));
                }
            }
            listArr.add(sub);
        }
        return listArr;
    }

    /**
     * FinalDb
     *
     * @return
     */
    public static FinalDb getFinalDb() {
        // Double-checked creation: the outer test skips the lock once fdb is set, and the second
        // test inside the lock keeps two first callers from both creating a handle.
        if (fdb == null) {
            synchronized (Util.class) {
                if (fdb == null) {
                    try {
                        // DATABASE_NAME is loaded from the system properties here when still
                        // empty, so opening the database does not depend on another caller having
                        // run initSystemProperties first.
                        if (TextUtils.isEmpty(Variable.DATABASE_NAME)) {
                            SystemPropertyUtil.initSystemProperties(BaseApplication.getInstance());
                        }
                        fdb = FinalDb.create(BaseApplication.getInstance(), Variable.DATABASE_NAME, Variable.IS_DEBUG, Variable.DATABASE_VERSION, new FinalDb.DbUpdateListener() {

                            @Override
                            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                                // Every upgrade replays the full column list regardless of
                                // oldVersion and newVersion; columns that already exist fail
                                // inside addTableColumn and are skipped, so a new column is added
                                // by appending a line here and raising DATABASE_VERSION.
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "workplace", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "center_token", "text");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "center_token_expires_in", "INT");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "current_month_credits", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "avatar_status", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "avatar_check", "varchar(100)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "current_month_share_credits", "varchar(10)");

                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "createTime", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "unit_id", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "unit_name", "varchar(50)");

                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "is_need_verify", "varchar(10)");

                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "varify_phone", "varchar(50)");

                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "dh_access_token", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "identity", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "rc_cloud_id", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "rc_cloud_token", "varchar(100)");

                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "mobile_province", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "mobile_city", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "mobile_operator", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "mobile_area_code", "varchar(50)");

                                Util.addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class), "is_have_content_tuji", "varchar(5)");
                                Util.addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class), "is_have_content_video", "varchar(5)");
                                Util.addTableColumn(db, ClassUtils.getTableName(BrowseHistoryBean.class), "is_have_content_audio", "varchar(5)");

                                // These tables are named by string literals instead of
                                // ClassUtils.getTableName, so renaming the matching bean class
                                // does not update them.
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_CommunityDataBean", "user_tag", "varchar(50)");

                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_CommunityDataBean", "order_type", "varchar(50)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_CommunityDataBean", "order_field", "varchar(50)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_CommunityDataBean", "is_solve", "varchar(50)");

                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_CommunityDataBean", "user_id", "varchar(50)");

                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_CommunityDataBean", "savetime", "varchar(100)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_SpotBean", "login_user_id", "varchar(50)");

                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_SpotBean", "is_wallet", "varchar(50)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_SpotBean", "extend_share_url", "varchar(50)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_SpotBean", "time_status_text", "varchar(50)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_SpotBean", "poster_img", "varchar(50)");

                                Util.addTableColumn(db, ClassUtils.getTableName(TagBean.class), "", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(TagBean.class), "father_id", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(TagBean.class), "father_name", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(TagBean.class), "is_lock", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(TagBean.class), "brief", "varchar(50)");

                                Util.addTableColumn(db, ClassUtils.getTableName(AudioHistoryBean.class), "", "varchar(50)");

                                Util.addTableColumn(db, ClassUtils.getTableName(FavorBean.class), "introduce", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(FavorBean.class), "content_count", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(FavorBean.class), "member_id", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(FavorBean.class), "column_type", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(FavorBean.class), "", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(FavorBean.class), "", "varchar(50)");
                                Util.addTableColumn(db, ClassUtils.getTableName(FavorBean.class), "status", "varchar(50)");

                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_BusBean", "passStationNum", "varchar(50)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_BusBean", "saveLocalTime", "varchar(50)");
                                Util.addTableColumn(db, "com_zenbefen_android_factory_bean_BusStationBean", "saveLocalTime", "varchar(50)");

                                Util.addTableColumn(db, ClassUtils.getTableName(UserBean.class), "permanent_id", "varchar(50)");
                            }
                        });
                    } catch (Exception e) {
                        // If creation throws, a database named after the configured name plus the
                        // current time in milliseconds is opened with no upgrade listener, so this
                        // fallback always starts from a fresh, empty file.
                        fdb = FinalDb.create(BaseApplication.getInstance(), Variable.DATABASE_NAME + String.valueOf(System.currentTimeMillis()), Variable.IS_DEBUG, Variable.DATABASE_VERSION, null);
                    }
                }
            }
        }

        return fdb;
    }

    /**
     * utf-8编码请求参数值
     *
     * @param param 请求参数值
     * @return utf-8编码后的值
     * @throws UnsupportedEncodingException
     */
    public static String enCodeUtf8(String param) throws UnsupportedEncodingException {
        // null and "" give "" instead of throwing; other text is form-encoded, so a space becomes
        // "+" and non-ASCII characters become %XX bytes of UTF-8.
        if (TextUtils.isEmpty(param)) {
            return "";
        } else {
            return URLEncoder.encode(param, "UTF-8");
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public static void hideSoftInput(View view) {
        // Null views are ignored; the application window token of the view is used, and nothing
        // happens when the input method manager reports itself inactive.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 强制隐藏键盘
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

    }

    /**
     * 显示键盘
     *
     * @param view
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when the input method manager reports inactive, then asks for the keyboard
        // with both showSoftInput and toggleSoftInput using SHOW_FORCED.
        if (!imm.isActive()) {
            //显示键盘
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }

    }

    /**
     * 图片文件夹路径
     *
     * @param context
     * @return
     */
    public static File getExternalCacheDir(Context context) {

        // The context is ignored and the directory is not created; the result is simply
        // Variable.FILE_PATH as a File.
        return new File(Variable.FILE_PATH);
    }

    /**
     * @param str 字符串
     * @return true 如果字符串为空、"null"、"[]" 或 "{}"
     * @description 字符串判空
     */
    public static boolean isEmpty(String str) {
        // Besides null and "", the strings "null" in any letter case, "[]" and "{}" count as
        // empty; whitespace such as " " does not.
        return TextUtils.isEmpty(str) || str.equalsIgnoreCase("null") || str.equals("[]") || str.equals("{}");
    }

    /**
     * 获取脱敏字符串
     *
     * @param srcString
     * @return
     */
    public static String getDesensitizationString(String srcString) {

        // Trims first, then keeps the first character and, for two or more characters, the last:
        // "abcdef" becomes "a******f" and "a" becomes "a*******". An all-space string becomes "",
        // and null throws.
        String desensitizationString = srcString.trim();
        if (desensitizationString.length() > 0) {
            if (desensitizationString.length() < 2) {
                desensitizationString = desensitizationString.charAt(0) + "*******";
            } else {
                desensitizationString = desensitizationString.charAt(0) + "******" + desensitizationString.charAt(desensitizationString.length() - 1);
            }
        }
        return desensitizationString;

    }

    /**
     * 设置View的显示还是隐藏
     *
     * @param view
     * @param flag
     */
    public static void setVisibility(View view, boolean flag) {
        // false maps to GONE, so a hidden view gives up its layout space rather than staying
        // INVISIBLE.
        setVisibility(view, flag ? View.VISIBLE : View.GONE);
    }

    public static void setVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置是否隐藏actionbar
     *
     * @param actionbar
     * @param hide
     */
    public static void setHideActionBar(HogeActionBar actionbar, boolean hide) {
        if (actionbar != null) {
            actionbar.setHide_actionBar(hide);
        }

    }

    /**
     * 启动动画
     *
     * @param animation
     */
    public static void startAnimation(View view, Animation animation) {
        if (view == null || animation == null) {
            return;
        }
        view.startAnimation(animation);
    }

    /**
     * 设置网页内容
     *
     * @param wv
     * @param content
     */
    public static void setWebViewData(WebView wv, String content) {
        // Whether the theme name is "dark" is read once here and used only in the body colour rule
        // below.
        boolean flag_night = TextUtils.equals("dark", ThemeUtil.getThemeName());
        String data = "";
        String font = "hogefont";
        // A fragment without "<!DOCTYPE html>" is wrapped in a full page with a head, viewport
        // meta tag, body and an @font-face rule for the asset font fonts/hogefont.ttf; the style
        // element opened here is closed after the shared rules below.
        if (!content.contains("<!DOCTYPE html>")) {
            data = "<!DOCTYPE html>\n" +
                    "<html lang=\"en\">\n" +
                    "<head>\n" +
                    "    <meta charset=\"UTF-8\">\n" +
                    "    <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                    "    <title>Document</title>\n" +
                    "</head>\n" +
                    "<body>\n";
            data += "<style>@font-face {\n" +
                    "    font-family: '" + font + "';\n" +
                    "    src: url('file:///android_asset/fonts/" + font + ".ttf');\n" +
                    "    font-weight: normal;\n" +
                    "    font-style: normal;\n" +
                    "}\n";
        }
        // The shared CSS caps every element at the page width and sets body padding, paragraph
        // indent and centred images; the body font is Arial for full documents and the asset font
        // for wrapped fragments, with the same switch applied to h2.
        data += "*{-webkit-tap-highlight-color:rgba(0,0,0,0); -webkit-touch-callout:none; -webkit-text-size-adjust: none;max-width:100%!important;}"
                + "body{margin: 0px;padding: 0 15px;line-height: 1.8;font-family: " + (content.contains("<!DOCTYPE html>") ? "Arial" : "'hogefont'") + " !important;color:" + (flag_night ? "" : "") + ";text-align:justify;word-wrap:break-word;max-width:100%;}"
                + "p{text-indent:2em;padding:0;}"
                + "h1{font-size: 20px;color:#111111;line-height:1;margin-top:20px;margin-bottom:0;}"
                + "h2{font-family: " + (content.contains("<!DOCTYPE html>") ? "Helvetica" : "'hogefont'") + " !important;font-size: 11px;font-weight:normal;line-height:1;color:#999999;margin-top:15px;}"
                + ".brief{color:gray;margin:0 0 20px 0;}"
                + "img{display:block;margin:5px auto!important;}"
                + ".img-a{display:block;margin:20px auto;}"
                + ".img-a img{margin:0;max-width:100%;}"
                + "p .img_pos{margin-left: 0px;}"
                + ".img-desc, .video-desc{position: relative;display: block;margin:20px auto 0;}"
                + "br{display:none;}"
                + ".img-desc .xtj{font-size:17px;background: rgba(0, 0, 0, .5);color: #fff;position: absolute;bottom: 0;left: 0px;width: 50px;height: 30px;line-height:30px;text-align:center;}"
                + ".video-desc .ximg{position: absolute;left: 50%;top:50%;margin:-22px 0 0 -22px;width : 44px;height : 44px;}"
                + ".xabox{position:absolute;opacity:0;left:0;top:0;z-index:10;width:290px;}"
                + ".desc-img{margin:0 !important;}"
                + ".xabox img{margin:0;}"
                + ".vote{padding:10px 20px;border:1px solid #d4d4d4;display:block;line-height:1.5;font-size:17px;}"
                + ".vote .head{font-weight:bold;1letter-spacing:-0.1em;}"
                + ".vote .fu-head{font-size:.8em;}"
                + ".vote .type{padding:0.35em 10px;margin:.41em 5px 0 -40;background:#33b5e6;color:#f4fafa;font-size:.7em;line-height:0.5;font-weight:normal;}"
                + ".vote-list{list-style:decimal inside;margin:15px 0;padding:0;font-size:.8em;}"
                + ".vote-list li{margin:10px 0;}"
                + ".set-button{text-align:center;margin:15px 0;}"
                + ".set-button a{display:inline-block;padding:0 30px;line-height:2;color:#fff; background-color:#47bce8;}"
                + ".set-button .vote-btn{margin-right:20px;}"
                + ".vote >span {display:block;margin:10px 0;}"
                + ".intro{border-bottom:1px solid #bfbfbf;background:#ddd;color:#666;font-size:12px;padding:15px;margin:19px 0;}"
                + "</style>"
                + content + (content.contains("<!DOCTYPE html>") ? "" : "</body>\n" +
                "</html>");

        // The page passes through WebViewUtil.autoAdaptWithoutViewport before loading.
        data = com.zenbefen.android.factory.util.ui.WebViewUtil.autoAdaptWithoutViewport(data);
        // With a null base URL the page is loaded as about:blank, so relative links and image
        // paths in content have nothing real to resolve against.
        wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * 获取系统 信息
     */
    public static String getDeviceInfo(Context mContext, String lat, String lon, String code) {
        // Serializes the map from getDeviceInfoMap to JSON with CoreJsonUtil.map2json.
        return CoreJsonUtil.map2json(getDeviceInfoMap(mContext, lat, lon, code));
    }

    /**
     * Builds one entry per device fact, each encoded value in its own try block, so a failure
     * drops only that key while the rest are still filled. Values sent through enCodeUtf8 are
     * URL-encoded; client_id, appid, appkey, child_customer_id, appStatusBarHeight, phone_num,
     * systemThemeStyle and errorCode are stored raw.
     */
    public static Map<String, String> getDeviceInfoMap(Context mContext, String lat, String lon, String code) {

        Map<String, String> map = new HashMap<>();
        //操作系统
        try {
            map.put("system", Util.enCodeUtf8(Util.getSystem()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //程序名称
        try {
            map.put("program_name", Util.enCodeUtf8(Util.getProgramName(mContext)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //手机型号
        try {
            map.put("types", Util.enCodeUtf8(Util.getTypes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取调试模式
        try {
            map.put("debug", Util.enCodeUtf8(Util.getDebug()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            map.put("program_version", Util.enCodeUtf8(Util.getVersionName(mContext)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Stored as is; HashMap accepts a null value, so an unset installation id produces a
            // null entry rather than a missing key.
            map.put("client_id", Variable.TUISONG_INSTALLATIONID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            map.put("device_token", Util.enCodeUtf8(Util.getDeviceToken(mContext)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            map.put("build_version_code", Util.enCodeUtf8(String.valueOf(android.os.Build.VERSION.SDK_INT)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empty or null lat and lon become "" through enCodeUtf8, so both keys are present even
        // when no position is known.
        try {
            map.put("long", Util.enCodeUtf8(lon));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            map.put("lat", Util.enCodeUtf8(lat));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("appid", Variable.ANDROID_ID);
        map.put("appkey", Variable.ANDROID_KEY);

        if (!TextUtils.isEmpty(Variable.CHILD_CUSTOMER_ID)) {
            map.put("child_customer_id", Variable.CHILD_CUSTOMER_ID);
        }

        // Only Activity contexts add the status bar height, converted from pixels to dp by
        // SizeUtils.px2dp.
        if (mContext instanceof Activity) {
            map.put("appStatusBarHeight", String.valueOf(SizeUtils.px2dp(ScreenUtil.getStatusBarHeightDimen(mContext))));
        }
        map.put("phone_num", Variable.SETTING_USER_MOBILE);
        // "1" when the theme name is "dark", otherwise "0".
        map.put("systemThemeStyle", TextUtils.equals("dark", ThemeUtil.getThemeName()) ? "1" : "0");

        // errorCode is added only for a non-empty code, so the overloads that pass "" leave it
        // out.
        if (!TextUtils.isEmpty(code)) {
            map.put("errorCode", code);
        }

        return map;
    }

    /**
     * 获取系统 信息
     *
     * @param mContext
     * @return
     */
    public static String getDeviceInfo(Context mContext) {
        // Convenience overload that fills lat, lon and code with "".
        return getDeviceInfo(mContext, "", "", "");
    }

    /**
     * 获取系统 信息
     */
    public static String getDeviceInfo(Context mContext, String lat, String lon) {
        return getDeviceInfo(mContext, lat, lon, "");
    }

    /**
     * 获取系统 信息
     */
    public static Map<String, String> getDeviceInfoMap(Context mContext, String lat, String lon) {
        return getDeviceInfoMap(mContext, lat, lon, "");
    }

    /**
     * 获取系统 信息
     */
    public static String getDeviceInfo(Context mContext, String code) {
        return getDeviceInfo(mContext, "", "", code);
    }

    /**
     * 发送短信
     *
     * @param mContext
     * @param tel
     */
    public static void sendMsg(Context mContext, String tel, String content) {
        // Opens an SMS composer addressed to tel with content prefilled; any failure, such as no
        // app handling smsto:, is printed and ignored.
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
            sendIntent.putExtra("sms_body", content);
            sendIntent.putExtra("compose_mode", true);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            mContext.startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike sendMsg there is no catch here, so a device without a mail app throws
     * ActivityNotFoundException to the caller.
     */
    public static void sendEmail(Context mContext, String email, String subject, String content) {
        Intent data = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        data.putExtra(Intent.EXTRA_TEXT, content);
        mContext.startActivity(data);
    }

    /**
     * 判断位置服务是否开启
     *
     * @param mContext
     */
    public static void openGPSSettings(Context mContext) {
        // This opens no settings screen: when the GPS provider is enabled it returns, otherwise it
        // only shows a toast with the location-service-closed message.
        LocationManager alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return;
        }
        CustomToast.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.location_service_close), 1, 100);
    }

    /**
     * 格式化时间
     *
     * @param millisecond 毫秒
     * @return xx:xx or xx:xx:xx
     */
    public static String generateTime(long millisecond) {
        // Whole seconds are split into hours, minutes within the hour and seconds within the
        // minute, with hours unbounded: 3,725,000 ms gives 3725 s, so hour 1, minute 2, second 5;
        // the hour-less format is chosen only when hour is 0.
        int seconds = (int) (millisecond / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;

        return hour > 0
                ? String.format("", hour, minute, second)
                : String.format("", minute, second);
    }

    /**
     * 格式化时间
     *
     * @param millisecond 毫秒
     * @return xx:xx or xx:xx:xx
     */
    public static String generateTimeAsIos(long millisecond) {
        // Same split as generateTime: 59,999 ms truncates to 59 s, giving minute 0 and second 59
        // and the hour-less format.
        int seconds = (int) (millisecond / 1000);
        int second = seconds % 60;
        int minute = (seconds / 60) % 60;
        int hour = seconds / 3600;

        return hour > 0
                ? String.format("", hour, minute, second)
                : String.format("", minute, second);
    }


    /**
     * 重构时间
     *
     * @param milliseconds xx:xx:xx
     * @return 毫秒
     */
    public static long reGenerateTime(String milliseconds) {
        // Reads colon-separated parts from the right, multiplying each by a growing power of 60:
        // "1:02:05" gives 5 + 2×60 + 1×3600 = 3725 s, so 3,725,000 ms. Text without a colon, even
        // "45", returns 0, and a non-numeric part throws NumberFormatException.
        long millis = 0;
        if (milliseconds.contains(":")) {
            String[] split = milliseconds.split(":");
            // Float parsing allows fractional seconds, so "1:30.5" gives 90.5 s, i.e. 90,500 ms.
            for (int x = split.length - 1, y = 0; x >= 0; x--, y++) {
                millis += (Float.valueOf(split[x]) * Math.pow(60, y) * 1000);
            }
        }
        return millis;
    }

    public static boolean isServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Compares full class names of running services; from Android 8.0 this list only holds the
        // caller's own services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 停止所有服务
     *
     * @param context
     */
    public static void stopService(Context context) {
        // All names in Variable.SERVICE_NAMES share one try block, so an unknown class name or
        // other failure stops the remaining services from being checked.
        try {
            for (String serviceName : Variable.SERVICE_NAMES) {
                if (Util.isServiceRunning(serviceName)) {
                    Class clz = Class.forName(serviceName);
                    Intent intent = new Intent(context, clz);
                    context.stopService(intent);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Reads the whole response with 30-second connect and read timeouts; lines are joined without
     * separators and decoded with the platform default charset, and any failure, including an HTTP
     * error status, is thrown to the caller.
     */
    public static String loadUrl(String url) throws Exception {
        StringBuilder result = new StringBuilder();
        String line;
        URL urls = new URL(url);
        HttpURLConnection urlConnection = (HttpURLConnection) urls.openConnection();
        urlConnection.setUseCaches(true);
        urlConnection.setConnectTimeout(30000);
        urlConnection.setReadTimeout(30000);
        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
        while ((line = br.readLine()) != null) {
            result.append(line);
        }
        return result.toString();
    }

    /**
     * Extracts and then deletes the archive.
     */
    public static void upZipFile(File zipFile, String path) throws IOException {
        upZipFile(zipFile, path, true);
    }

    /**
     * 解压zip到指定的路径
     *
     * @param zipFile
     * @param folderPath
     * @throws ZipException IOException
     */
    public static void upZipFile(File zipFile, String folderPath, boolean autodelete) throws ZipException, IOException {
        LogUtil.i("");
        // Each entry is handled in its own try, so a rejected or failing entry is logged and
        // skipped while the rest continue; the archive is deleted afterwards when autodelete is
        // set, even if some entries failed.
        long startTime = System.currentTimeMillis();
        //目标目录
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            desDir.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        File baseDir = new File(folderPath + File.separator);
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            try {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // Names containing "../" are refused before any file is touched.
                if (entryName.contains("../")) {
                    LogUtil.e("unsecurity zipfile!");
                    throw new Exception("unsecurity zipfile!");
                }
                InputStream in = zf.getInputStream(entry);
                String str = folderPath + File.separator + entryName;
                str = new String(str.getBytes("8859_1"), "");
                File desFile = new File(str);
                // A second check compares canonical paths, which resolves symbolic links and "."
                // or ".." parts, so each file written stays under folderPath.
                if (!isInsideDir(baseDir, desFile)) {
                    in.close();
                    LogUtil.e("unsecurity zipfile!");
                    throw new Exception("unsecurity zipfile!");
                }
                // Missing parent folders are created before the output file itself.
                if (!desFile.exists()) {
                    File fileParentDir = desFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    desFile.createNewFile();
                }
                OutputStream out = new FileOutputStream(desFile);
                byte buffer[] = new byte[BUFF_SIZE];
                int realLength;
                while ((realLength = in.read(buffer)) > 0) {
                    out.write(buffer, 0, realLength);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                LogUtil.i("" + e.getMessage());
            }
        }

        if (autodelete && zipFile.exists()) {
            zipFile.delete();// 删除.zip文件
        }


        LogUtil.i("完成解压ZIP包，耗时:" + (System.currentTimeMillis() - startTime) + "");
    }

    /**
     * Accepts the folder itself or any path below it. A separator is appended to the base before
     * the prefix test, so for base "/data/app" the path "/data/app2/x" is refused while
     * "/data/app/x" passes.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        if (target.equals(base)) {
            return true;
        }
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return target.startsWith(base);
    }

    /**
     * Returns the live response stream, which the caller has to close; a malformed URL yields
     * null, while connection errors are thrown as IOException.
     */
    public static InputStream getInputStream(String strurl) throws IOException {
        InputStream is = null;
        try {
            URL url = new URL(strurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * 从assets路径获取网页进行显示
     *
     * @param mContext
     * @param filename
     * @return
     */
    public static String getHtmlInputStream(Context mContext, String filename) {
        // The buffer is sized from available() and filled by one read, then decoded as UTF-8; a
        // missing asset or read error returns null.
        InputStream in = null;
        try {
            in = mContext.getResources().getAssets().open(filename);
            byte[] stream = new byte[in.available()];
            in.read(stream);
            String fileData = new String(stream, "UTF-8");
            return fileData;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 此方法描述的是：判断服务是否开启
     *
     * @param className
     * @return true : 已经开启
     * <p>
     * fasle : 没有开启
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Same test as isServiceRunning(String) but through the given context; an empty service
        // list returns false at once.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * True only in the process whose name equals the package name, the app's default process; a
     * secondary process with a ":name" suffix gets false.
     */
    public static boolean isRunning(Context ctx) {
        String packname = ctx.getPackageName();
        String currentProcessName = SystemUtils.getProcessName(ctx);
        return TextUtils.equals(currentProcessName, packname);
    }

    /**
     * Compares minutes since midnight: 7 and 30 give 450, which matches for the whole minute from
     * 07:30:00 to 07:30:59.
     */
    public static boolean isThisTime(int alarmHour, int alarmMinute) {
        Calendar alarmCalendar = Calendar.getInstance();
        int alram_time = alarmHour * 60 + alarmMinute;
        int calendar_time = alarmCalendar.get(Calendar.HOUR_OF_DAY) * 60 + alarmCalendar.get(Calendar.MINUTE);
        return calendar_time == alram_time;
    }

    /**
     * Keeps only packages without FLAG_SYSTEM, so preinstalled system apps never appear and
     * getAppState reports them as not installed.
     */
    private static List<String> getInstalledPackages(Context mContext) {
        List<String> packages = new ArrayList<String>();
        List<PackageInfo> pkgList = mContext.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if ((pI.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                packages.add(pI.packageName);
        }
        return packages;
    }

    /**
     * 切换Fragment
     *
     * @return 当前的 sign
     */
    public static String changeMainFragment(FragmentTransaction transaction, int contentId, HashMap<String, Fragment> fragments,
                                            String previous, String key, Fragment current, Bundle extras) {
        // Hides the fragment stored under previous and either shows current, if already added, or
        // adds it to contentId, then commits; onPause and onResume are invoked directly on top of
        // the transaction. Returns key so the caller can pass it back as previous next time.
        Fragment fragment = fragments.get(previous);
        if (fragment != null) {
            fragment.onPause();
            transaction.hide(fragment);
        }

        try {
            // A BaseSimpleFragment being shown again receives extras through setDynamicBundle
            // before onResume.
            if (current.isAdded()) {
                if (current instanceof BaseSimpleFragment) {
                    ((BaseSimpleFragment) current).setDynamicBundle(extras);
                }
                current.onResume();
                transaction.show(current);
            } else {
                // New fragments get no extras here, so extras only reach a BaseSimpleFragment that
                // was already added.
                transaction.add(contentId, current);
            }
        } catch (IllegalStateException e) {
        }
        // commitAllowingStateLoss lets the switch run after the activity has saved its state, at
        // the cost of the change not being part of that saved state.
        transaction.commitAllowingStateLoss();
        // Only the first fragment seen for a key is stored; a different current passed later under
        // the same key is shown but not recorded.
        if (!fragments.containsKey(key)) {
            fragments.put(key, current);
        }
        return key;
    }

    /**
     * 获取UserAgent
     *
     * @return
     */
    public static String getUserAgent() {
        // Layout: a leading space and a fixed prefix joined to Variable.APP_USER_AGENT, then
        // "1.0.0", the app version name and "native_app", separated by spaces.
        StringBuilder sb = new StringBuilder();
        String userAgent = Variable.APP_USER_AGENT;
        String version = "1.0.0";
        String app_version = Variable.APP_VERSION_NAME;
        sb.append(" m2oSmartCity_");
        sb.append(userAgent).append(" ");
        sb.append(version).append(" ");
        sb.append(app_version).append(" ");
        sb.append("native_app");
        return sb.toString();
    }

    /**
     * 获取请求userAgent
     *
     * @return
     */
    public static String getRequestUserAgent() {
        StringBuilder sb = new StringBuilder();
        String userAgent = Variable.APP_USER_AGENT;
        String version = "1.0.0";
        // Variable.APP_PROPERT leads the agent only after privacy consent; otherwise the string
        // starts with the space before the fixed prefix. Unlike getUserAgent it ends at "1.0.0".
        if (PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            sb.append(Variable.APP_PROPERT);
        }
        sb.append(" m2oSmartCity_");
        sb.append(userAgent).append(" ");
        sb.append(version);
        return sb.toString();
    }

    /**
     * The context argument is ignored; the application object is used throughout.
     */
    public static Map<String, String> getRequestHeader(Context context) {
        BaseApplication mContext = BaseApplication.getInstance();
        String appVersionCode = Util.getVersionName(mContext);
        // The six-character random value from SecurityUtil is sent as X-API-TIMESTAMP and is also
        // fed to the signature.
        String random = SecurityUtil.getRandomData(6);
        String sigture = null;
        try {
            // The native helper class is loaded by name; verify(Context) runs before
            // signature(versionName, random), each on a fresh instance. If the class or a method
            // is missing or throws, the error is printed and the signature stays null.
            Class clz = Class.forName("com.zenbefen.android.jni.Utils");
            Method verifyM = clz.getDeclaredMethod("verify", Context.class);
            verifyM.invoke(clz.newInstance(), mContext);

            Method signatureM = clz.getDeclaredMethod("signature", String.class, String.class);
            sigture = (String) signatureM.invoke(clz.newInstance(), appVersionCode, random);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Map<String, String> headers = new HashMap<>();
        // The signature bytes are Base64 encoded; a null signature is stored as a null value
        // rather than leaving the key out.
        headers.put("X-API-SIGNATURE", sigture != null ? com.zenbefen.android.util.security.Base64.encode(sigture.getBytes()) : null);
        headers.put("X-API-TIMESTAMP", random);
        // A module-specific key, when set, takes precedence over the app key.
        headers.put("X-API-KEY", TextUtils.isEmpty(Variable.MODULE_API_KEY) ? Variable.API_KEY : Variable.MODULE_API_KEY);
        headers.put("X-AUTH-TYPE", "sha1");
        headers.put("X-API-VERSION", appVersionCode);
        if (!TextUtils.isEmpty(Variable.API_SITE_ID)) {
            headers.put("X-API-SITEID", Variable.API_SITE_ID);
        }
        if (ConvertUtils.toBoolean(Variable.API_IS_PLUS, false)) {
            headers.put("X-API-PLUS", "");
        }

        // NEW_HARVEST_TOKEN is the value refreshHarvestToken saves.
        if (!TextUtils.isEmpty(Variable.NEW_HARVEST_TOKEN)) {
            headers.put("Authorization", Variable.NEW_HARVEST_TOKEN);
        }

        if (!TextUtils.isEmpty(Variable.SETTING_XY_USER_TOKEN)) {
            headers.put("Member-User-Authorization", Variable.SETTING_XY_USER_TOKEN);
        }

        // Merged last, so any key getXYAppHeaders also sets replaces the value above; both write
        // X-API-VERSION with the same version name.
        headers.putAll(getXYAppHeaders(false));

        return headers;
    }

    /**
     * 获取XY应用的请求头参数
     *
     * @return
     */
    public static Map<String, String> getXYAppHeaders(boolean isUnApp) {
        // The company id comes from Variable.CUSTOMER_ID, while client key and secret come from
        // ThirdPlatVariable and feed the signature.
        String clientId = Variable.CUSTOMER_ID;
        String clientKey = ThirdPlatVariable.UNIAPP_CLIENT_ID;
        String clientSecret = ThirdPlatVariable.UNIAPP_CLIENT_SECRET;

        String appVersionCode = Util.getVersionName(BaseApplication.getInstance());
        // The random part is (Math.random() × 9 + 1) × 100000 truncated, always six digits from
        // 100000 to 999999; a draw of 0.5 gives 550000.
        String requestTime = String.format(Locale.getDefault(), "", System.currentTimeMillis(),
                (int) ((Math.random() * 9 + 1) * 100000));

        // The signature is the SHA-1 text of key, secret, version name and request time, so the
        // same requestTime has to travel in the timestamp header.
        String sigture = EncryptUtils.encryptSHA1ToString(
                String.format("", clientKey, clientSecret, appVersionCode, requestTime));

        HashMap<String, String> headers = new HashMap<>();
        // isUnApp picks the names: "X-" prefixed signature, timestamp and client id headers when
        // true, "XY-" prefixed ones when false.
        if (isUnApp) {
            headers.put("X-API-SIGNATURE", sigture);
            headers.put("X-API-TIMESTAMP", requestTime);
            headers.put("X-CLIENT-ID", clientKey);
        } else {
            headers.put("XY-API-SIGNATURE", sigture);
            headers.put("XY-API-TIMESTAMP", requestTime);
            headers.put("XY-CLIENT-ID", clientKey);
        }

        // Version, source, company and device headers are set in both modes; the device id is
        // getDeviceToken, so it is "" without consent outside debug builds.
        headers.put("X-API-VERSION", appVersionCode);
        headers.put("X-API-SOURCE", "android");
        headers.put("X-COMPANY-ID", clientId);
        headers.put("X-DEVICE-ID", Util.getDeviceToken(BaseApplication.getInstance()));
        return headers;
    }

    /**
     * Starts from the full getRequestHeader map and reuses its version and six-character
     * timestamp, then replaces X-API-SIGNATURE with Base64 of the digest of API_KEY, APP_SECRIET,
     * version and timestamp joined by "&".
     */
    public static Map<String, String> getXXRequestHeaders() {
        Map<String, String> headers = Util.getRequestHeader(BaseApplication.getInstance());
        String API_KEY = Variable.API_KEY;
        String APP_SECRIET = Variable.APP_SECRIET;
        String appVersionCode = headers.get("X-API-VERSION");
        String timestamp = headers.get("X-API-TIMESTAMP");
        String data = API_KEY + "&" + APP_SECRIET + "&" + appVersionCode + "&" + timestamp;
        if (sha1 == null) {
            sha1 = new SHA1();
        }
        data = sha1.getDigestOfString(data.getBytes());
        String sigture = new String(android.util.Base64.encode(data.getBytes(), android.util.Base64.NO_WRAP));
        headers.put("X-API-SIGNATURE", sigture);

        // With a logged-in user whose id, salt and secret are all present, AUTHORIZATION becomes
        // "signature " plus Base64 of the trimmed id, a colon and the digest of key, secret,
        // trimmed salt, trimmed secret and timestamp joined by "&"; otherwise no user header is
        // added.
        if (Variable.MOD_XX_IS_LOGIN && !Util.isEmpty(Variable.MOD_XX_USER_ID)) {
            String user_id = Variable.MOD_XX_USER_ID;
            String user_salt = Variable.MOD_XX_SALT;
            String user_secret = Variable.MOD_XX_SECRET;
            if (!TextUtils.isEmpty(user_salt) && !TextUtils.isEmpty(user_secret) && !TextUtils.isEmpty(user_id)) {
                String user_data = API_KEY + "&" + APP_SECRIET + "&" + user_salt.trim() + "&" + user_secret.trim() + "&" + timestamp;
                user_data = user_id.trim() + ":" + sha1.getDigestOfString(user_data.getBytes());
                user_data = new String(android.util.Base64.encode(user_data.getBytes(), android.util.Base64.NO_WRAP));
                headers.put("AUTHORIZATION", "signature " + user_data);
            }
        }
        return headers;
    }

    public static Map<String, String> getSocketRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-API-RD-SESSION", "");
        return headers;
    }

    /**
     * Repeats getRequestHeader's native signature steps with the given context, but uses
     * lower-case underscore names and adds none of the optional or XY headers; a null signature is
     * sent as a null value.
     */
    public static Map<String, String> getSocketRequestHeaders(Context mContext) {
        Map<String, String> headers = new HashMap<>();
        String appVersionCode = Util.getVersionName(mContext);
        String random = SecurityUtil.getRandomData(6);
        String sigture = null;
        try {
            Class clz = Class.forName("com.zenbefen.android.jni.Utils");
            Method verifyM = clz.getDeclaredMethod("verify", Context.class);
            verifyM.invoke(clz.newInstance(), mContext);

            Method signatureM = clz.getDeclaredMethod("signature", String.class, String.class);
            sigture = (String) signatureM.invoke(clz.newInstance(), appVersionCode, random);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if (sigture != null) {
            sigture = com.zenbefen.android.util.security.Base64.encode(sigture.getBytes());
        }
        headers.put("x_api_key", TextUtils.isEmpty(Variable.MODULE_API_KEY) ? Variable.API_KEY : Variable.MODULE_API_KEY);
        headers.put("x_api_signature", sigture);
        headers.put("x_api_timestamp", random);
        headers.put("x_auth_type", "sha1");
        headers.put("x_api_version", appVersionCode);
        return headers;
    }

    /**
     * 给控件的compound Drawables设置localBounds
     *
     * @param toID       0 左，1 上， 2 右，3 下
     */
    public static void setCompoundDrawables(TextView view, int width, int height, int toID) {
        // toID indexes the drawable array directly, so values outside 0..3 throw
        // ArrayIndexOutOfBoundsException; a side with no drawable is left unchanged.
        if (view == null) {
            return;
        }
        Drawable[] imgArray = view.getCompoundDrawables();
        Drawable img = imgArray[toID];
        if (img == null) {
            return;
        }
        // setCompoundDrawables uses these bounds as given, so the drawable is drawn at width ×
        // height rather than at its intrinsic size.
        img.setBounds(0, 0, width, height);

        switch (toID) {
            case 0:
                view.setCompoundDrawables(img, imgArray[1], imgArray[2], imgArray[3]);
                break;
            case 1:
                view.setCompoundDrawables(imgArray[0], img, imgArray[2], imgArray[3]);
                break;
            case 2:
                view.setCompoundDrawables(imgArray[0], imgArray[1], img, imgArray[3]);
                break;
            case 3:
                view.setCompoundDrawables(imgArray[0], imgArray[1], imgArray[2], img);
                break;
        }
    }

    /**
     * 给控件的compound Drawables设置localBounds
     *
     * @param toID       0 左，1 上， 2 右，3 下
     */
    public static void updateCompoundDrawables(int imgId, TextView view, int width, int height, int toID) {
        // Replaces the drawable at toID with one loaded from the application's resources, sized to
        // width × height. Here toID is used only in the switch, so an out-of-range value silently
        // changes nothing.
        if (view == null) {
            return;
        }
        Drawable[] imgArray = view.getCompoundDrawables();
        Drawable img = BaseApplication.getInstance().getResources().getDrawable(imgId);
        img.setBounds(0, 0, width, height);

        switch (toID) {
            case 0:
                view.setCompoundDrawables(img, imgArray[1], imgArray[2], imgArray[3]);
                break;
            case 1:
                view.setCompoundDrawables(imgArray[0], img, imgArray[2], imgArray[3]);
                break;
            case 2:
                view.setCompoundDrawables(imgArray[0], imgArray[1], img, imgArray[3]);
                break;
            case 3:
                view.setCompoundDrawables(imgArray[0], imgArray[1], imgArray[2], img);
                break;
        }
    }

    /**
     * 给控件的compound Drawables设置localBounds
     *
     * @param toID       0 左，1 上， 2 右，3 下
     */
    public static void updateCompoundDrawables2(Drawable img, TextView view, int width, int height, int toID) {
        // Same as updateCompoundDrawables with a ready drawable, but neither view nor img is
        // checked for null.
        Drawable[] imgArray = view.getCompoundDrawables();
        img.setBounds(0, 0, width, height);

        switch (toID) {
            case 0:
                view.setCompoundDrawables(img, imgArray[1], imgArray[2], imgArray[3]);
                break;
            case 1:
                view.setCompoundDrawables(imgArray[0], img, imgArray[2], imgArray[3]);
                break;
            case 2:
                view.setCompoundDrawables(imgArray[0], imgArray[1], img, imgArray[3]);
                break;
            case 3:
                view.setCompoundDrawables(imgArray[0], imgArray[1], imgArray[2], img);
                break;
        }
    }

    /**
     * 获取H5页面的openapp链接(优先取二级链接)
     *
     * @param mActivity
     * @return
     */
    public static String getH5OpenAppLink(Activity mActivity) {
        String link = "";
        try {
            String data = mActivity.getIntent().getDataString();
            // Returns "" when the intent data has no text after the "hogeapp/" marker; because
            // split is used, the link is only the text between the first marker and any second
            // one, e.g. "a/hogeapp/b/hogeapp/c" gives "b/".
            if (Util.isEmpty(data) || data.split("hogeapp/").length <= 1 || Util.isEmpty(data.split("hogeapp/")[1])) {
                return link;
            }
            link = data.split("hogeapp/")[1];
            if ((link.startsWith("http:") || link.startsWith("https:")) || (link.startsWith(""))) {
                return link;
            }
            if (link.startsWith("hooapp://")) {
                return link;
            }

            // Keeps only the last two slash-separated segments, so "x/y/z" becomes "y/z"; fewer
            // than two segments give "".
            String[] arr = link.split("/");
            StringBuilder sb = new StringBuilder();
            if (arr.length < 2) {
                return "";
            }
            sb.append(arr[arr.length - 2]);
            sb.append("/");
            sb.append(arr[arr.length - 1]);
            link = sb.toString();

            if (Util.isEmpty(link)) {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return link;
    }

    /**
     * 判断第三方App的安装状态
     *
     * @param packageName
     * @return
     */
    public static boolean getAppState(String packageName, Context mContext) {
        // Looks only among non-system packages from getInstalledPackages; a null or empty name
        // returns false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        boolean isInstall = false;
        List<String> pList = getInstalledPackages(mContext);
        for (String packageN : pList) {
            if (TextUtils.equals(packageName, packageN)) {
                isInstall = true;
            }
        }
        return isInstall;
    }

    /**
     * 打开第三方应用
     *
     * @param packageName
     * @param mainActivity
     */
    public static void openApp(final Context mContext, String packageName, String mainActivity, String params) {
        // An empty package name shows the open-failure toast and returns.
        if (TextUtils.isEmpty(packageName)) {
            ToastUtil.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.open_failure));
            return;
        }
        // Name and download link for the missing-app dialog come from the scswitchapp entries of
        // ConfigureUtils.api_map.
        String appName = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "scswitchapp/appName", "");
        final String androidLink = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "scswitchapp/androidLink", "");

        // For a package that is not installed: with a configured link, a dialog offers cancel or
        // download, and download routes the link through Go2Util; without one a not-installed
        // toast is shown.
        if (!getAppState(packageName, mContext)) {
            if (!TextUtils.isEmpty(androidLink)) {
                CustomDialog dialog = new CustomDialog(mContext).setTitle(Util.getString(com.zenbefen.android.factory.compbase.R.string.no_download) + appName + Util.getString(com.zenbefen.android.factory.compbase.R.string.client) + "" + Util.getString(com.zenbefen.android.factory.compbase.R.string.download_now_ornot) + "");
                dialog.addButton(Util.getString(com.zenbefen.android.factory.compbase.R.string.app_cancel), null);
                dialog.addButton(Util.getString(com.zenbefen.android.factory.compbase.R.string.download), new OnClickEffectiveListener() {

                    @Override
                    public void onClickEffective(View view) {
                        Go2Util.goTo(mContext, null, androidLink, null, null);
                    }
                });
                dialog.show();
            } else {
                ToastUtil.showToast(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.app_not_install));
            }
            return;
        } else {
            try {
                // With mainActivity the explicit component is started in a new task with
                // RESET_TASK_IF_NEEDED; without it the package's launch intent is used.
                if (!TextUtils.isEmpty(mainActivity)) {
                    ComponentName componentName = new ComponentName(packageName, mainActivity);
                    Intent itt = new Intent();
                    itt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    itt.setAction(Intent.ACTION_VIEW);
                    // params has to be a JSON object; each value is added as a String extra via
                    // getString, and malformed JSON is ignored so the app still starts without
                    // extras.
                    if (!isEmpty(params)) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                itt.putExtra(key, jsonObject.getString(key));
                            }
                        } catch (JSONException e) {

                        }
                    }
                    itt.setComponent(componentName);
                    mContext.startActivity(itt);
                } else {
                    // getLaunchIntentForPackage returns null for packages without a launcher
                    // activity; the resulting exception is caught below and shown as the
                    // unable-to-start toast.
                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(
                            packageName);
                    if (!isEmpty(params)) {
                        try {
                            JSONObject jsonObject = new JSONObject(params);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                intent.putExtra(key, jsonObject.getString(key));
                            }
                        } catch (JSONException e) {

                        }
                    }
                    mContext.startActivity(intent);
                }
            } catch (Exception e) {
                // Any launch failure, including ActivityNotFoundException, ends here.
                Toast.makeText(mContext, Util.getString(com.zenbefen.android.factory.compbase.R.string.unable_start_app),
                        Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    public static void checkIsAndroidO(Context mContext, String path) {
        // From Android 8.0 the unknown-sources permission is checked first; without it the
        // settings page is opened for a result with UpDateInfoUtil.INSTALL_PERMISS_CODE, which
        // needs mContext to be an Activity, and nothing is installed in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = mContext.getPackageManager().canRequestPackageInstalls();
            if (b) {
                Util.InstallApp(mContext, path);
            } else {
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ActivityCompat.startActivityForResult((Activity) mContext, intent, UpDateInfoUtil.INSTALL_PERMISS_CODE, null);
                // On Android 11 and later the apk path is also stored through
                // UpDateInfoUtil.putLocalFileApkPath.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    UpDateInfoUtil.putLocalFileApkPath(mContext, path);
                }

            }
        } else {
            Util.InstallApp(mContext, path);
        }
    }

    /**
     * 安装apk
     *
     * @param fileName
     */
    public static void InstallApp(Context mContext, String fileName) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7.0 the file is exposed through FileProvider with authority package
                // name plus ".fileprovider", which has to match a declared provider covering the
                // file's folder or getUriForFile throws; the intent flag grants the installer read
                // access.
                Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(fileName));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            } else {
                // Older versions pass a plain file URI, and no NEW_TASK flag is set in this
                // branch.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(fileName)),
                        "application/vnd.android.package-archive");
                mContext.startActivity(intent);
            }

            // For a forced update the process is ended right after the installer starts, which
            // needs mContext to be an Activity; a failed cast is caught below.
            if (UpDateInfoUtil.getForce()) {
                BaseApplication.getInstance().killProcess((Activity) mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 卸载某个包
     *
     * @param context
     * @param packer
     */
    public static void uninstallApp(Context context, String packer) {
        Uri packageURI = Uri.parse("package:" + packer);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    /**
     * activity有没被销毁
     *
     * @param mContext
     * @return false--被销毁
     */
    public static boolean isActivityRun(Context mContext) {
        // null gives false and the application object gives true. For an Activity the result is
        // "not destroyed" on Android 4.2 and later and "not finishing" before; any other Context
        // gives false because isFinish starts as true.
        if (mContext == null) {
            return false;
        }
        boolean isFinish = true;
        if (mContext instanceof Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isFinish = ((Activity) mContext).isFinishing();
            } else {
                isFinish = ((Activity) mContext).isDestroyed();
            }
        }
        if (mContext instanceof BaseApplication) {
            return true;
        }
        return !isFinish;
    }

    /**
     * 重启应用
     */
    public static void restartApplication(final Context mContext) {
        if (mContext == null) return;
        restartApplication(mContext, true);
    }

    public static void restartApplication(final Context mContext, final boolean isReStart) {
        // All cleanup steps share one try, so a failure in any step skips those after it:
        // notification removal, process-kill statistics, stopping listed services, resetting the
        // news report, clearing the floating list and closing the news-reading service.
        try {
            new RadioNotification(mContext).remove();
            ThirdStatisticsUtil.onKillProcessEvent(mContext);
            stopService(BaseApplication.getInstance());
            HGLNewsReport.onReset();
            // 清除悬浮list
            if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))) {
                ConfigureUtils.mAppFloatList.clear();
            }

            NewsReadManager.closeService(mContext);
            NewsReadManager.unbindReadNewsService(mContext);
        } catch (Exception e) {

        }
        if (mContext instanceof Activity) ((Activity) mContext).finish();

        Activity oldActivity = BaseApplication.getInstance().getActivity();
        if (oldActivity != null && !Util.isActivityRun(oldActivity)) {
            oldActivity.finish();
        }


        // With isReStart the welcome activity is started from a background thread in a cleared new
        // task and the process is then killed; otherwise the process is killed 500 ms later on the
        // context's handler.
        if (isReStart) {
            ThreadPoolUtil.executeCachedThread(new Runnable() {
                @Override
                public void run() {
                    // The welcome activity class is looked up by name through ReflectUtil.
                    Class clz = ReflectUtil.getClass("com.zenbefen.android.factory.welcome.WelcomeActivity");
                    Intent restart = new Intent(mContext, clz);
                    restart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(restart);
                    try {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).overridePendingTransition(com.zenbefen.android.factory.compbase.R.anim.anim_welcome_in, com.zenbefen.android.factory.compbase.R.anim.anim_welcome_out);
                        }
                    } catch (Exception e) {

                    }
                    killProcess();
                }
            });
        } else {
            getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    killProcess();
                }

            }, 500);

        }

    }

    private static void killProcess() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Clicks less than 200 ms after the last accepted one return true and leave lastClickTime
     * alone: with clicks at 0, 150 and 300 ms, the 150 ms click is rejected and the 300 ms one
     * accepted, since 300 − 0 ≥ 200. The time is shared by every caller in the process.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 200L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 是否需要进入互动栏目
     *
     * @param mContext
     * @param url
     * @param moduleId
     * @param iGoNext
     */
    public static void isNeedCheck(final Context mContext, String url, final String moduleId, final IGoNextListener iGoNext) {

        // The response decides between continuing and opening the interaction page; goNext(true)
        // is called for every empty, unusable or failed response, while the interaction route does
        // not call goNext.
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String data) {
                // "", "[]", a quoted empty JSON string and "null" count as no activity.
                if (TextUtils.isEmpty(data) || data.equals("[]") || data.equals("\"\"") || data.equalsIgnoreCase("null")) {
                    iGoNext.goNext(true);
                    return;
                }
                String activity_id = "";
                String title = "";
                String co_request_probality = "";
                List<String> unaward_feedbacks = new ArrayList<>();

                if (data.contains("")) {
                    try {
                        JSONObject obj = new JSONObject(data);
                        activity_id = JsonUtil.parseJsonBykey(obj, "");
                        co_request_probality = JsonUtil.parseJsonBykey(obj, "co_request_probality");
                        title = JsonUtil.parseJsonBykey(obj, "title");

                        // unaward_feedback may arrive as an array of objects or as an object whose
                        // values are objects; only their brief fields are kept.
                        if (obj.has("unaward_feedback")) {
                            try {
                                JSONArray unaward_feedback = obj.getJSONArray("unaward_feedback");
                                for (int i = 0; i < unaward_feedback.length(); i++) {
                                    unaward_feedbacks.add(JsonUtil.parseJsonBykey(unaward_feedback.getJSONObject(i), "brief"));
                                }
                            } catch (JSONException e) {
                                // If reading the array form fails, the list is reset and the
                                // object form is tried; a failure there leaves the list empty.
                                unaward_feedbacks = new ArrayList<>();
                                try {
                                    JSONObject obj1 = obj.getJSONObject("unaward_feedback");
                                    Iterator<String> keys = obj1.keys();
                                    while (keys.hasNext()) {
                                        unaward_feedbacks.add(JsonUtil.parseJsonBykey(obj1.getJSONObject(keys.next()), "brief"));
                                    }
                                } catch (JSONException e1) {

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Both activity_id and title are required; without either, the user continues
                // instead.
                if (TextUtils.isEmpty(activity_id) || TextUtils.isEmpty(title)) {
                    iGoNext.goNext(true);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("activity_id", activity_id);
                bundle.putString("title", title);
                if (!TextUtils.isEmpty(co_request_probality)) {
                    bundle.putString("co_request_probality", co_request_probality);
                }
                if (unaward_feedbacks != null && unaward_feedbacks.size() > 0) {
                    bundle.putStringArrayList("unaward_feedback", (ArrayList<String>) unaward_feedbacks);
                }
                // The bundle carries activity_id, title and, when present, co_request_probality
                // and the feedback list, routed to the module's ShakeRadiovisorInteraction page.
                Go2Util.goTo(mContext, Go2Util.join(moduleId, "ShakeRadiovisorInteraction", null), "", "", bundle);
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                // Network errors also let the user continue.
                iGoNext.goNext(true);

            }
        });
    }

    /**
     * Holds the split report URLs between the split and the requests in customADStatistics and is
     * reset to null afterwards; it is public and static, so every call shares it.
     */
    public static String[] urls;

    /**
     * 自定义adhub广告位
     *
     * @param mContext
     * @param type
     * @param ad_url
     * @param ad_id
     * @param ad_title
     * @param reportUrl
     */
    public static void customADStatistics(final Context mContext, String type, String ad_url, String ad_id, String ad_title, String reportUrl) {
        // 上报到服务端
        Map<String, Object> params = new HashMap<>();
        // Fills the statistics map with customer, device, member and app details; this post is
        // made for every type before the type check below.
        params.put("customer_id", Variable.CUSTOMER_ID);
        params.put("device_token", getDeviceToken(BaseApplication.getInstance()));
        params.put("member_id", Variable.SETTING_USER_ID);
        params.put("member_name", Variable.SETTING_USER_NAME);
        params.put("source", "1");
        params.put("client_type", "1");     // 客户端类型(1:Android 2:iPhone 3:iPad 4:WAP 5:PC)
        params.put("type", type);           //广告类型：1:点击，2:曝光，3:展示(加载跟展示同时发生，且只有一次)，4:展示上报时有id,没有url
        params.put("ad_url", ad_url);       //客户端带有广告URL的上报使用该值
        params.put("", ad_id);              //对于adhub不带URL参数，使用adid带服务端进行对应的查询
        params.put("ad_title", ad_title);   //广告标题
        params.put("app_version", Util.getVersionName(BaseApplication.getInstance()));
        params.put("package_name", BaseApplication.getInstance().getPackageName());
        params.put("system_version", android.os.Build.VERSION.RELEASE);
        params.put("phone_models", android.os.Build.MODEL);

        DataRequestUtil.getInstance(mContext).post("http://stats.example/app/ad_stat.php", null, null, params);

        // Types "3" and "4" stop after the statistics post; only other types go on to the report
        // URLs.
        if (TextUtils.equals("3", type) || TextUtils.equals("4", type)) {
            //各个平台独立监测代码
            return;
        }
        //服务器端上报
        if (!TextUtils.isEmpty(reportUrl)) {
            // Several report URLs can be joined with the literal "{_hgnext}"; the braces are
            // escaped because split takes a regular expression. Each piece is requested with no
            // listeners, and failures are ignored.
            if (reportUrl.contains("{_hgnext}")) {
                urls = reportUrl.split("\\{_hgnext\\}");
                if (urls != null) {
                    for (int i = 0, len = urls.length; i < len; i++) {
                        try {
                            DataRequestUtil.getInstance(mContext).request(urls[i], null, null);
                        } catch (Exception e) {

                        }
                    }
                    urls = null;
                }
            } else if (reportUrl.startsWith("http://") || reportUrl.startsWith("https://")) {
                DataRequestUtil.getInstance(mContext).request(reportUrl, null, null);
            }

        }
    }

    /**
     * 登录
     *
     * @param mContext
     * @param name
     * @param pwd
     */
    public static void goLogin(final Context mContext, String name, String pwd) {
        // The user name and password are encoded with Uri.encode and appended as query parameters
        // to the configured login URL.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_login") + "&username=" + Uri.encode(name) + "&password=" + Uri.encode(pwd);
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String data) {
                // Only valid data that parses into a UserBean saves the login through
                // MemberManager.onUserLogin; errors and invalid responses go unreported, since no
                // error listener is passed.
                if (ValidateHelper.isValidData(mContext,data)) {
                    UserBean userBean = JsonUtil.getLoginDataOfTJ(data);
                    if(userBean!=null){
                        // 保存用户数据
                        MemberManager.onUserLogin(mContext, userBean);
                    }
                }
            }
        }, null);
    }

    /**
     * module_data is not used; the app id and secret come from Variable and are passed to the
     * static setAppIdAndSecret of an optional SDK class found by name, and a missing class only
     * prints a stack trace.
     */
    public static void registerBeeCloud(Map<String, String> module_data) {
        try {
            String beecloud_appid = Variable.BEECLOUD_APPID;
            String beecloud_appsecret = Variable.BEECLOUD_APPSECRET;
            Class clz = Class.forName("cn.beecloud.BeeCloud");
            Method method = clz.getMethod("setAppIdAndSecret", String.class, String.class);
            method.invoke(null, beecloud_appid, beecloud_appsecret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取新华社用户信息
     *
     * @param mContext
     * @param mLoadUserInfoListener
     */
    public static void getXinHuaUserInfo(final Context mContext, final LoadUserInfoListener mLoadUserInfoListener) {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_member");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                // Invalid data also clears the stored user info before the error is reported.
                if (!ValidateHelper.isHogeValidData(mContext, data, false)) {
                    // 清空用户错误登录信息
                    MemberManager.onUserInfoClear();
                    if (mLoadUserInfoListener != null) {
                        mLoadUserInfoListener.error();
                    }
                    return;
                } else {
                    UserBean userBean = null;
                    try {
                        // A parse failure is printed and leaves userBean null, which is reported
                        // as an error below.
                        userBean = JsonUtil.getXinHuaUserData(data);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (userBean != null) {
                        // 保存用户数据
                        MemberManager.onUserLogin(mContext, userBean);
                        // 返回信息
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.success(userBean);
                        }
                    } else {
                        if (mLoadUserInfoListener != null) {
                            mLoadUserInfoListener.error();
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A no-connection toast is shown only when isConnected reports offline; the
                // listener's error is reported either way.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, com.zenbefen.android.factory.compbase.R.string.no_connection, 0, 100);
                }
                if (mLoadUserInfoListener != null) {
                    mLoadUserInfoListener.error();
                }
            }
        });
    }

    /**
     * Runs the HTTP call synchronously, so it has to be called off the main thread, where Android
     * refuses network access.
     */
    public static String refreshHarvestToken() {
        // Without a user token there is nothing to exchange, and "" is returned at once.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) return "";

        String apiUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/authorize_login");
        apiUrl += "?access_token=" + Variable.SETTING_USER_TOKEN;

        // Only the read timeout is set, to 5 seconds, and a new client is built on every call.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        final Request request = new Request.Builder()
                .url(apiUrl)
                .build();
        try {
            Response execute = client.newCall(request).execute();
            String string = execute.body().string();
            JSONObject json = new JSONObject(string);
            JSONObject optJSONObject = json.optJSONObject("result");
            // The token is read from result.token; a missing result object throws and returns "",
            // while a missing token field is saved as "".
            String token = optJSONObject.optString("token");
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put(Constants.SP_NEW_HARVEST_TOKEN, token);
            // Saved in preferences and in Variable.NEW_HARVEST_TOKEN, which getRequestHeader sends
            // as the Authorization header.
            Variable.NEW_HARVEST_TOKEN = token;
            return token;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取用户信息
     *
     * @param mContext
     * @param mLoadUserInfoListener
     */
    public static void getUserInfo(final Context mContext, final LoadUserInfoListener mLoadUserInfoListener) {
        // Same as the three-argument form with checkBind true.
        getUserInfo(mContext,mLoadUserInfoListener,true);
    }

    public static void getUserInfo(final Context mContext, final LoadUserInfoListener mLoadUserInfoListener, final boolean checkBind) {
        UserApiRepo.getUserInfo(new Function1<UserBean, Unit>() {
            @Override
            public Unit invoke(UserBean userBean) {
                // A null user clears stored user info only while the network is up, so an offline
                // failure keeps the cached login; the error is reported either way.
                if (userBean == null) {
                    if (Util.isConnected()) {
                        MemberManager.onUserInfoClear();
                    }
                    if (mLoadUserInfoListener != null) {
                        mLoadUserInfoListener.error();
                    }
                    return null;
                }
                // On success the steps run in order: login credit operation, user info update,
                // access token hand-off, success callback, then, with checkBind, checkForceBind
                // one second later on the context's handler.
                CCMemberCreditUtil.creditOpration("login",null);
                // 保存用户数据
                MemberManager.onUserInfoUpdate(mContext,userBean);
                transmittingUserInfo(userBean);
                // 返回信息
                if (mLoadUserInfoListener != null) {
                    mLoadUserInfoListener.success(userBean);
                }
                if(checkBind){
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkForceBind(mContext);
                        }
                    },1000);
                }
                return null;
            }
        });

    }

    /**
     * Passes the access token on only when it is non-empty.
     */
    private static void transmittingUserInfo(UserBean userBean) {

        if (!TextUtils.isEmpty(userBean.getDh_access_token())) {
            DHJSSDKUtils.transmittingUserInfo(userBean.getDh_access_token());
        }
    }

    public static void checkForceBind(Context mContext) {
    }

    /**
     * 退出登录
     *
     * @param mContext
     */
    public static void loginOut(final Context mContext) {
        // Logout order: user rows are deleted, cookies cleared, preference flags reset, a
        // third-party session ended when the user type is "qq", an optional module logout posted
        // to the handler, token and user info cleared, request defaults rebuilt, cached lists and
        // credentials reset, the authority-failure event posted and, if configured, the login
        // screen opened.
        getFinalDb().deleteByWhere(UserBean.class, null);

        clearSession();
        SharedPreferenceService mPs = SharedPreferenceService.getInstance(mContext);
        mPs.put("", 0);
        mPs.put("ISFIRSTIN", true);
        mPs.put("READALL", true);
        mPs.put(Constants.SP_USER_COOKIE_CLEAR, true);
        // The third-party SDK is reached by reflection, so its absence or any failure is silently
        // ignored.
        if (TextUtils.equals("qq", Variable.SETTING_USER_TYPE)) {
            try {

                Class clz = Class.forName("com.tencent.tauth.Tencent");
                Method creators = clz.getMethod("createInstance", String.class, Context.class);
                Object mTencent = creators.invoke(null, ThirdPlatVariable.TENCENT_ZONE_APP_ID, mContext);
                if (mTencent != null) {
                    Method isSessionValid = clz.getMethod("isSessionValid");
                    boolean b = (boolean) isSessionValid.invoke(mTencent, mContext);
                    if (mTencent != null && b) {
                        Method logout = clz.getMethod("logout", Context.class);
                        logout.invoke(mTencent, mContext);
                    }
                }

            } catch (Exception e1) {

            }

        }

        // Posted to the handler, so this module logout runs after the current call returns.
        getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {

                try {
                    Class clz = Class.forName("com.zenbefen.android.factory.youzan.CompYouZanUtil");
                    Method getInterface = clz.getMethod("userLogout", Context.class);
                    getInterface.invoke(null, mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //清除token
        MemberManager.clearUserToken();
        // 重新设置用户信息
        MemberManager.clearUserInfo();

        // Runs after the member token and user info are cleared.
        DataRequestUtil.getInstance(mContext).addCommonConfigers();
        // 清除悬浮list
        if (!ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"))) {
            ConfigureUtils.mAppFloatList.clear();
        }
        //清除权限缓存
        ConfigureUtils.mauthorityList.clear();

        Variable.user_name = "";
        Variable.pwd = "";

        SubscribeActionUtil.clear();

        // Posts AUTHORITY_PRMS_FAIL through EventUtil after the authority list is emptied.
        EventUtil.getInstance().post("", "AUTHORITY_PRMS_FAIL", "");
        // When attrs/startAppLoginFirst is "1", the login flow starts again at once.
        if (TextUtils.equals("1", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/startAppLoginFirst", ""))) {
            LoginUtil.getInstance(mContext).goLogin("", null);
        }
    }

    /**
     * 获取本机IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        // Unlike getPhoneIP there is no consent check and no caching, and IPv6 addresses qualify
        // too; the first non-loopback address in enumeration order is returned, or null when none
        // is found or enumeration fails.
        String address = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        address = inetAddress.getHostAddress().toString();
                        return address;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return address;
    }

    /**
     * 释放ImageView的图片资源
     *
     * @param imageView
     */
    public static void releaseImageViewResouce(ImageView imageView) {
        // Recycles the bitmap but leaves the drawable on the view, so the view has to get another
        // image before it draws again, as drawing a recycled bitmap throws.
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * The new view receives the theme font from ThemeUtil.setTextFont.
     */
    public static TextView getNewTextView(Context mContext) {
        TextView tv = new TextView(mContext);
        ThemeUtil.setTextFont(mContext, tv);
        return tv;
    }

    /**
     * 获取资源文件里的string串
     */
    public static String getString(int resId) {
        // Resolved through the application object, so no caller context is needed.
        return BaseApplication.getInstance().getString(resId);
    }

    /**
     * The resource text is used as a String.format pattern with the default locale.
     */
    public static String getString(int resId, Object... args) {
        return String.format(BaseApplication.getInstance().getString(resId), args);
    }

    /**
     * A null context gives "".
     */
    public static String getString(Context context, int resId) {
        if (context != null && context.getResources() != null) {
            return context.getResources().getString(resId);
        } else
            return "";
    }

    /**
     * 设置text,null数据的隐藏text
     *
     * @param tv
     * @param strId
     */
    public static void setText(TextView tv, int strId) {
        // Loads the text through the application object and applies the show-or-hide rule of
        // setText(TextView, String).
        setText(tv, Util.getString(strId));
    }

    /**
     * Empty-like data in the isEmpty sense, including "null" and "[]", hides the view with GONE
     * instead of showing that text.
     */
    public static void setText(TextView tv, String data) {
        if (tv == null) return;
        if (!isEmpty(data)) {
            tv.setText(data);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }


    /**
     * Same rule as setText(TextView, String), applied to the browse count of the view.
     */
    public static void setText(BrowseSignView tv, String data) {
        if (tv == null) return;
        if (!isEmpty(data)) {
            tv.setBrowseNum(data);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility is never touched here; empty-like data just clears the text.
     */
    public static void setTextView(TextView tv, String data) {
        if (tv == null) {
            LogUtil.d("TextView为null");
            return;
        }
        if (!isEmpty(data)) {
            tv.setText(data);
        } else {
            tv.setText("");
        }
    }

    public static void setClickListener(View view, OnClickEffectiveListener listener) {
        if (view == null) {
            LogUtil.d("View为null");
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Width and height are scaled independently, so the aspect ratio can change: 400 × 200 to 100
     * × 100 uses factors 0.25 and 0.5; filtering is turned on for the scaled copy.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {

        // 获得图片的宽高.
        int width = bm.getWidth();

        int height = bm.getHeight();

        // 计算缩放比例.

        float scaleWidth = ((float) newWidth) / width;

        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数.
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片.

        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

        return newbm;
    }

    public static int getColor(Context mContext, int id) {
        return mContext.getResources().getColor(id);
    }

    /**
     * Visibility is toggled on the container v, not on tv, and tv keeps its old text while hidden.
     */
    public static void setText(String str, TextView tv, View v) {
        if (!isEmpty(str)) {
            v.setVisibility(View.VISIBLE);
            tv.setText(str);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * BaseFragmentActivity contexts use the activity's own handler; any other context, including
     * null, uses the application handler.
     */
    public static Handler getHandler(Context context) {
        if (context != null && context instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) context).getHandler();
        }
        return BaseApplication.getInstance().getHandler();
    }

    /**
     * null counts as destroyed, while non-Activity contexts count as alive; isActivityRun returns
     * false for those same contexts unless they are the application object.
     */
    public static boolean isActivityDestory(Context context) {
        if (context == null) return true;

        boolean isDestory = false;
        if (context instanceof Activity) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestory = ((Activity) context).isFinishing();
            } else {
                isDestory = ((Activity) context).isDestroyed();
            }
        }
        return isDestory;
    }

    /**
     * Forwards registParams to the static registTrackingEvent of the optional AdHubUtils class; if
     * the class is absent the error is only logged.
     */
    public static void AdHubTrankEvent(Object registParams) {
        try {
            Class clz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method method = clz.getMethod("registTrackingEvent", Object.class);
            method.invoke(null, registParams);
        } catch (Exception e) {
            LogUtil.e("", "AdHubTrankEvent:" + e.getMessage());
        }
    }

    /**
     * Forwards clickEventParams to the static registClickEvent of AdHubUtils, logging any failure.
     */
    public static void AdHubClickEvent(Object clickEventParams) {
        try {
            Class clz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            Method method = clz.getMethod("registClickEvent", Object.class);
            method.invoke(null, clickEventParams);
        } catch (Exception e) {
            LogUtil.e("", "registClickEvent:" + e.getMessage());
        }
    }

    /**
     * True only when the AdCSPUtil class loads and both the app id and splash id are set and
     * differ from the literal "111111".
     */
    public static boolean isExistAdCSP() {
        boolean isCom = false;
        try {
            Class clz = Class.forName("com.zenbefen.android.factory.AdCSPUtil");
            if (!TextUtils.isEmpty(Variable.ADCDSP_APPID)) {
                if (clz != null && !TextUtils.equals("111111", Variable.ADCDSP_APPID) && !isEmpty(Variable.ADCDSP_SPLASH_POSTID) && !TextUtils.equals("111111", Variable.ADCDSP_SPLASH_POSTID)) {
                    isCom = true;
                }
            }
        } catch (Exception e) {
        }
        return isCom;
    }

    /**
     * Same rule as isExistAdCSP, applied to the AdHubUtils class and the ADHUB app and splash ids.
     */
    public static boolean isExistAdHub() {
        boolean isCom = false;
        try {
            Class clz = Class.forName("com.zenbefen.android.factory.AdHubUtils");
            if (!TextUtils.isEmpty(Variable.ADHUB_APPID)) {
                if (clz != null && !TextUtils.equals("111111", Variable.ADHUB_APPID) && !isEmpty(Variable.ADHUB_SPLASH_AD_ID) && !TextUtils.equals("111111", Variable.ADHUB_SPLASH_AD_ID)) {
                    isCom = true;
                }
            }
        } catch (Exception e) {
        }
        return isCom;
    }

    /**
     * Clears the cookies held by the shared OkGo client's cookie jar through HogeCookieUtil.
     */
    public static void clearSession() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        HogeCookieUtil.clearCookie(client.cookieJar());
    }

    public static CookieJar getCookieJar(Context context) {
        return HogeCookieUtil.getCookieJar(context);
    }

    /**
     * Copies cached OkHttp cookies whose domain equals the host of path exactly into the web
     * view's cookie manager, so a cookie set for a parent domain does not match a subdomain host.
     * Nothing is copied when the cache is null, and a malformed path is ignored.
     */
    public static void setHTTPCookieToX5WebView(Context context, String path) {
        List<Cookie> cookies = HogeCookieUtil.getCookieCatch();
        if (cookies == null) return;
        try {
            Iterator<Cookie> iterator = cookies.iterator();
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            URL url = new URL(path);
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                if (TextUtils.equals(cookie.domain(), url.getHost())) {
                    cookieManager.setCookie(path, cookie.toString());
                    // Syncs after every copied cookie.
                    CookieSyncManager.getInstance().sync();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取保存路径
     *
     * @return
     */
    public static String getPicSavePath() {
        // Both branches place an APP_NAME folder under DCIM of the base storage path and create it
        // if missing; the brand check only decides whether it sits inside the Camera folder.
        String savePath = "";
        if (Build.BRAND.equals("")) {
            savePath = FilePathUtil.getBaseSDPath() + "/DCIM/Camera/" + Variable.APP_NAME + "/";
        } else {
            savePath = FilePathUtil.getBaseSDPath() + "/DCIM/" + Variable.APP_NAME + "/";
        }
        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return savePath;
    }

    public static boolean isNeedOtherPermission(Activity acvitity) {
        boolean flag = false;
        boolean judgeNewFeeds = false;
        // A failure in the news-feed check counts as false.
        try {
            judgeNewFeeds = HogeNewsFeedUtil.checkNewsFeeds(acvitity);

        } catch (Exception e) {

        }
        // Also true for a fixed set of package names or when the pay utility class is present.
        flag = judgeNewFeeds
                || TextUtils.equals(acvitity.getPackageName(), "com.zenbefen.android.app.qpd")
                || TextUtils.equals(acvitity.getPackageName(), "com.changcheng.newsapp")
                || TextUtils.equals(acvitity.getPackageName(), "")
                || TextUtils.equals(acvitity.getPackageName(), "com.zenbefen.android.app.jinshan")
                || isExistPayUtil();
        return flag;
    }

    /**
     * 是否存在支付模块
     *
     * @return
     */
    public static boolean isExistPayUtil() {
        // True exactly when the class can be loaded by name.
        boolean isCom = false;
        try {
            Class clz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            if (clz != null) {
                isCom = true;
            } else {
                isCom = false;
            }
        } catch (Exception e) {
        }
        return isCom;
    }

    /**
     * Falls back to the last dot-separated part of the package name, e.g. "com.a.b.shop" gives
     * "shop".
     */
    public static String getAppName() {
        String appName = Variable.APP_NAME_EN;
        if (TextUtils.isEmpty(appName)) {
            try {
                int count = BaseApplication.getInstance().getPackageName().lastIndexOf(".");
                appName = BaseApplication.getInstance().getPackageName().substring(count + 1, BaseApplication.getInstance().getPackageName().length());
            } catch (Exception e) {
                e.printStackTrace();
                appName = "appname_en";
            }
        }
        return appName;
    }

    /**
     * 获得应用的签名信息
     *
     * @param context
     * @return
     */
    public static String getSignature(Context context) {
        // Returns the first signing certificate as hex text from toCharsString, or "" on any
        // failure.
        String signature = "";
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signature = packageInfo.signatures[0].toCharsString();
            LogUtil.i("get signature", signature);
            return signature;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 根据名字获取Drawable的ID
     *
     */
    public static int getConfigDrawable(Context mContext, String resid) {
        // Strips the first extension found, ".png" checked before ".jpg", wherever it appears:
        // "logo.png" becomes "logo"; the id is then looked up by name through ReflectResourceUtil.
        String imgResId = resid;
        if (imgResId.contains(".png")) {
            imgResId = imgResId.replace(".png", "");
        } else if (imgResId.contains(".jpg")) {
            imgResId = imgResId.replace(".jpg", "");
        }
        return ReflectResourceUtil.getDrawableId(mContext, imgResId);
    }

    /**
     * Empty unless APP_LANGUAGE is "Tibetan". The text is parsed with dateFormat in the default
     * locale; if parsing fails it is read as a number by convertTimeStamp, where ten digits mean
     * seconds.
     */
    public static String getTibetanTime(String time, String dateFormat) {

        if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)) {
            long timeStamp;
            try {
                timeStamp = new SimpleDateFormat(dateFormat).parse(time).getTime();

            } catch (ParseException e) {
                timeStamp = Util.convertTimeStamp(time);
            }

            return Util.getTibetanTime(timeStamp);
        } else {
            return "";
        }

    }

    /**
     * Empty unless the language is "Tibetan"; otherwise the timestamp is formatted as yyyy-MM-dd
     * and its first two characters dropped, giving yy-MM-dd.
     */
    public static String getTibetanTime(long timeStamp) {

        if (TextUtils.equals("Tibetan", Variable.APP_LANGUAGE)) {
            try {
                String data = DataConvertUtil.timestampToString(timeStamp, "yyyy-MM-dd");
                if (!TextUtils.isEmpty(data)) {
                    data = data.substring(2, data.length());
                    return data;
                } else {
                    return data;
                }
            } catch (Exception e) {
                return "";
            }

        } else {
            return "";
        }

    }

    /**
     * 获取底部虚拟按键高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // Looks up the platform's navigation_bar_height dimension only when hasNavBar reports a
        // bar; otherwise, or without the resource, the height is 0.
        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        if (hasNavBar(context)) {
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                navigationBarHeight = rs.getDimensionPixelSize(id);
            }
        }
        return navigationBarHeight;
    }

    /**
     * Reads the real display height through a reflective getRealMetrics call and subtracts the
     * usable height, leaving the height taken by system bars; a failure gives 0.
     */
    public static int getVirtualBarHeight(Context context) {
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 判断是否有底部虚拟按键
     *
     * @param context
     * @return
     */
    public static boolean hasNavBar(Context context) {
        // Starts from the platform's config_showNavigationBar flag; an override property of "1"
        // forces false and "0" forces true. Without the flag resource, a device with no permanent
        // menu key is taken to have a bar.
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads a system property through reflection from Android 4.4 on; earlier versions and any
     * failure return null, which hasNavBar treats as no override.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * Uses getConstructor, so only a public constructor whose parameter types match params is
     * found; any failure is printed and returns null.
     */
    public static Object getInstance(String clzPaht, Class[] params, Object[] obj) {
        try {
            Class clz = Class.forName(clzPaht);
            Constructor constructor = clz.getConstructor(params);
            return constructor.newInstance(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Limit 0 splits each item at every colon.
     */
    public static Map<String, String> getSplitMap(String behavios, String split) {
        return getSplitMap(behavios, split, 0);
    }

    /**
     * behavios is split on split, read as a regular expression, and each piece on ":" with limit
     * i; pieces with fewer than two parts are skipped and later keys overwrite earlier ones. With
     * limit 0, "a:b:c" gives a→b; with limit 2 it gives a→"b:c". Text not containing split yields
     * an empty map even if it is a single "k:v" pair.
     */
    public static Map<String, String> getSplitMap(String behavios, String split, int i) {
        Map<String, String> map = new HashMap<>();
        try {
            if (!isEmpty(behavios) && behavios.contains(split)) {
                String[] bs = behavios.split(split);
                if (bs != null && bs.length > 0) {
                    for (String item : bs) {
                        String[] keyValue = item.split(":", i);
                        if (keyValue != null && keyValue.length > 1) {
                            //按照:分割，得到一个key-value的结果，加入map中
                            map.put(keyValue[0], keyValue[1]);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Relative time: 0 or under one minute is "just now", under 60 minutes "N minutes ago", under
     * 24 hours "N hours ago", else the date in format; 90 minutes gives 1 hour. Future times also
     * count as just now, since the negative difference is under one.
     */
    public static String getNewTimeHasNowYear(long timeMillis, String format) {
        if (timeMillis == 0) {
            return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
        }
        long time = (System.currentTimeMillis() - timeMillis);
        time = time / 1000 / 60;
        if (time < 60) {
            if (time < 1) {
                return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
            }
            return time + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_mins_ago);
        } else {
            long hours = time / 60;
            long days = hours / 24;
            if (hours < 24) {
                return hours + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_hour_ago);
            } else {
                return DataConvertUtil.timestampToString(timeMillis, format);
            }
        }
    }

    /**
     * Same steps as getNewTimeHasNowYear plus a day stage: up to 4 days shows "N days ago", from 5
     * days on the formatted date; 100 hours is 4 days, 120 hours is 5.
     */
    public static String getTimeHasNowYear(long timeMillis, String format) {
        if (timeMillis == 0) {
            return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
        }
        long time = (System.currentTimeMillis() - timeMillis);
        time = time / 1000 / 60;
        if (time < 60) {
            if (time < 1) {
                return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
            }
            return time + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_mins_ago);
        } else {
            long hours = time / 60;
            long days = hours / 24;
            if (hours < 24) {
                return hours + ResourceUtils.getString(com.zenbefen.android.util.R.string.time_hour_ago);
            } else {
                if (days <= 4) {
                    return days + ResourceUtils.getString(com.zenbefen.android.factory.compbase.R.string.time_day_ago);
                } else {
                    return DataConvertUtil.timestampToString(timeMillis, format);
                }
            }
        }
    }

    /**
     * Uses the pattern "yyyy-MM-dd".
     */
    public static String getTimeHasNowYear(long timeMillis) {
        return getTimeHasNowYear("yyyy-MM-dd", timeMillis);
    }

    public static String getTimeHasNowYear(String pattern, long timeMillis) {
        if (timeMillis == 0) {
            return ResourceUtils.getString(com.zenbefen.android.util.R.string.time_justnow);
        }
        // A timestamp with more than two fewer digits than the current time is converted by
        // DataConvertUtil.timestampToLong; a 10-digit seconds value against a 13-digit now
        // qualifies, as 10 < 11.
        long currentTime = System.currentTimeMillis();
        String curentLen = Long.toString(currentTime);
        String timeLen = Long.toString(timeMillis);
        //时间戳长度必须一致，如果不一致转换成一致
        if (timeLen.length() < curentLen.length() - 2) {
            timeMillis = DataConvertUtil.timestampToLong("" + timeMillis);
        }
        // A conversion that yields 0 is shown as just now.
        if (timeMillis == 0) {
            return ResourceUtils.getString(com.zenbefen.android.factory.compbase.R.string.time_justnow);
        }
        long subCurrent = currentTime - timeMillis;
        int curentYear = DataConvertUtil.getNowYear();
        int modifyYear = ConvertUtils.toInt(DataConvertUtil.timestampToString(timeMillis, "yyyy"));

        // Future times are shown as dates, with one pattern for the current year and another
        // otherwise.
        if (subCurrent < 0) {
            if (curentYear == modifyYear) {
                return DataConvertUtil.timestampToString(timeMillis, "");
            }
            return DataConvertUtil.timestampToString(timeMillis, "");
        }
        long temp = (subCurrent) / 1000 / 60;
        if (temp < 60) {
            if (temp < 1) {
                return ResourceUtils.getString(com.zenbefen.android.factory.compbase.R.string.time_justnow);
            }
            return temp + ResourceUtils.getString(com.zenbefen.android.factory.compbase.R.string.time_mins_ago);
        }
        // Minutes become hours; from 24 hours on the date is shown, using the caller's pattern
        // only for other years.
        temp /= 60;
        if (temp < 24) {
            return temp + ResourceUtils.getString(com.zenbefen.android.factory.compbase.R.string.time_hour_ago);
        } else {
            if (curentYear == modifyYear) {
                return DataConvertUtil.timestampToString(timeMillis, "");
            } else {
                return DataConvertUtil.timestampToString(timeMillis, pattern);
            }
        }
    }

    /**
     * Ten-character strings are taken as seconds and multiplied by 1000, any other length as
     * milliseconds: "1234567890" gives 1,234,567,890,000. null or "" give 0.
     */
    public static long convertTimeStamp(String millTimeStr) {
        if (!TextUtils.isEmpty(millTimeStr)) {
            long millTime = ConvertUtils.toLong(millTimeStr);
            return millTime * (millTimeStr.length() == 10 ? 1000 : 1);
        }
        return 0;
    }

    /**
     * All eight radii, an x and a y value for each corner, get the same value in pixels.
     */
    public static Drawable getDrawableOfSolide2(int mcolor, int mCornerradius) {
        GradientDrawable mGrad = new GradientDrawable();
        mGrad.setColor(mcolor);

        mGrad.setCornerRadii(new float[]{mCornerradius, mCornerradius, mCornerradius, mCornerradius,
                mCornerradius, mCornerradius, mCornerradius, mCornerradius});
        return mGrad;
    }

    /**
     * duration is in seconds; without whole hours the result is the minutes within the hour as
     * plain text, so 125 gives "2" and 59 gives "0".
     */
    public static String formatDuration(int duration) {
        int i = duration / 3600;
        int j = duration % 3600 / 60;
        if (i > 0) {
            return String.format("", i, j);
        } else {
            return j + "";
        }
    }

//设置不带背景的无遮罩状态

    public static void setStrokeBgWithoutBg(View view, int strokeColor, int raduis) {
        GradientDrawable gd = new GradientDrawable();//创建drawable

        // 指定圆角半径
        float radius = raduis;
        gd.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});

        //设置1dp宽的边框
        int dpWidth = Util.toDip(1);
        // The stroke is 1 dp through toDip; no fill colour is set, so only the outline is drawn.
        gd.setStroke(dpWidth, strokeColor);

        view.setBackgroundDrawable(gd);
    }

    /**
     * Solid fill with equal corner radii from getDrawableOfSolide2.
     */
    public static void setSolideBgWithoutPush(View view, int bgColor, int raduis) {
        view.setBackgroundDrawable(Util.getDrawableOfSolide2(bgColor, raduis));
    }

    /**
     * 获取屏幕分辨率
     *
     * @param context
     * @return 高*宽
     */
    public static String getScreenInfo(Context context) {
        // Returns "height*width" in pixels from the default display metrics, e.g. "2340*1080"; a
        // null context gives "".
        if (context == null) {
            return "";
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        return screenHeight + "*" + screenWidth;
    }

    /**
     * The context is unused; unlike getPath(), the directory is created if missing.
     */
    public static String getPath(Context mContext) {
        File file = new File(Variable.FILE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return Variable.FILE_PATH;
    }

    /**
     * 设置用户协议数据
     */
    public static void setUserAgreementData(WebView webView, String data) {
        // A nine-character colorScheme such as "#80FF0000" drops its alpha pair to give "#FF0000";
        // other lengths are used as is for the link colour.
        String newColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "");
        try {
            if (newColor.length() == 9) {
                newColor = "#" + newColor.substring(3, 9);
            }
        } catch (Exception e) {

        }
        // The paragraph and link style block is put in front of the data, which is then adapted
        // and loaded with a null base as in setWebViewData.
        String header = "<style>p{font-size:16px !important; color:#999;}a{color:" + newColor + "!important;}</style>";
        data = header + data;

        data = com.zenbefen.android.factory.util.ui.WebViewUtil.autoAdaptWithoutViewport(data);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * 访问网络获取实际ip
     *
     * @return
     */
    public static String GetNetIp() {
        // The cache is returned once non-empty; otherwise an HTTP request is made, and only a 200
        // response updates the cache.
        if (!TextUtils.isEmpty(sLocalIP)) {
            return sLocalIP;
        }
        String ip = "";
        try {
            String strUrl = "";
            URL url = new URL(strUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                StringBuilder sb = new StringBuilder();
                while ((ip = reader.readLine()) != null) {
                    sb.append(ip + "\n");
                }
                inputStream.close();
                //返回的内容
                String s = sb.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
                // The JSON object is the text from the first "{" through the first "}" in the
                // body.
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        ip = json.optString("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                sLocalIP = ip;
                return ip;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;

    }

    /**
     * 修改列表位置
     *
     * @param list
     * @param from
     * @param to
     */
    public static <T> void swapListPosition(List<T> list, int from, int to) {
        // Moves rather than swaps: the element at from is taken out and those in between shift one
        // place toward from, so [A, B, C, D] with from 0 and to 2 becomes [B, C, A, D]. Equal
        // indexes leave the list unchanged; a null list throws IllegalStateException and
        // out-of-range indexes IndexOutOfBoundsException.
        if (list == null) {//获取传入的List
            throw new IllegalStateException("The list can not be empty...");
        }
        T temp = list.get(from);//获取原来位置的节点
        if (from < to) {//当新的位置大于原来的位置时
            for (int i = from; i < to; i++) {
                list.set(i, list.get(i + 1));//分别将原来位置以后的节点依次向前推一位
            }
            list.set(to, temp);//将刚才获取的节点添加到新的位置
        }
        if (from > to) {//当新的位置小于原来的位置时
            for (int i = from; i > to; i--) {
                list.set(i, list.get(i - 1));//分别将原来位置以前的节点依次向后推一位
            }
            list.set(to, temp);//将刚才获取的节点添加到新的位置
        }
    }

    public static String getPackageName(Context mContext) {
        return mContext == null ? "" : mContext.getPackageName();
    }

    /**
     * Fake bold is set on the paint and a redraw posted, which also works off the main thread; any
     * error is ignored.
     */
    public static void setTextBold(TextView tv, boolean isBold) {
        if (tv != null) {
            try {
                TextPaint paint = tv.getPaint();
                if (paint != null) {
                    paint.setFakeBoldText(isBold);
                }
                tv.postInvalidate();
            } catch (Throwable e) {
            }
        }
    }

    public static String getDns(Context context) {
        ArrayList<String> result = new ArrayList<String>();
        // From Android 5.0, DNS servers are gathered from every network whose type equals the
        // active one's, so two matching networks add both lists; earlier versions or no active
        // network give "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            //获取所有网络连接的信息
            Network[] networks = cm.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo info = cm.getNetworkInfo(network);
                //通过对比获取到当前正在连接的网络（wifi或3g）
                if (activeInfo != null && info.getType() == activeInfo.getType()) {
                    //获取当前Mobile网络或者WiFi连接到网络
                    LinkProperties prop = cm.getLinkProperties(network);
                    //遍历获取到的DNS列表
                    for (InetAddress dns : prop.getDnsServers()) {
                        result.add(dns.getHostAddress());
                    }
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String temp : result) {
            stringBuilder.append(temp);
            stringBuilder.append("|");
        }
        String dns = stringBuilder.toString();
        // Entries are joined with "|" and the trailing bar removed: servers a and b give "a|b".
        return dns.isEmpty() ? dns : dns.substring(0, dns.length() - 1);
    }

    /**
     * 检查应用的MainActivity是否正在运行
     *
     * @param context
     * @param activityClassName
     * @return
     */
    public static boolean isExistMainActivity(Activity context, Class<?> activityClassName) {
        // Resolves the class to a component, then checks whether any of up to 10 running tasks has
        // it as base activity; from Android 5.0 getRunningTasks only reports the caller's own
        // tasks.
        boolean isExist = false;
        Intent intent = new Intent(context, activityClassName);
        ComponentName cmpName = intent.resolveActivity(context.getPackageManager());
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            ActivityManager.RunningTaskInfo runningTaskInfo= taskInfoList.get(0);
            int top = taskInfoList.get(0).numActivities;
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                if (taskInfo.baseActivity.equals(cmpName)) {
                    isExist = true;
                    break;
                }
            }
        }

        return isExist;
    }

    /**
     * 将字符串中的\\uxxxx及转义字符还原
     *
     * @param line
     * @return
     */
    public static String unicode2Utf8(String line) {
        // Walks the text once: a backslash, the letter u and four hex digits become that one
        // character, so u0041 after a backslash gives "A". Backslash t, r, n and f become control
        // characters, and any other escaped character is kept without its backslash. A trailing
        // backslash or short escape throws StringIndexOutOfBoundsException, and a non-hex digit
        // throws IllegalArgumentException.
        char aChar;
        int len = line.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = line.charAt(x++);
            if (aChar == '\\') {
                aChar = line.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = line.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the value left four bits before being
                                // added: digits 0, 0, 4, 1 give 0x41.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }
    /**
     * 根据当前设定的多语言，获取指定语言
     * */
    public static String getStringWithLocal(Context context,int strResId){
        // Variable.APP_LANGUAGE picks a Locale in the switch; an unknown or empty value keeps the
        // default locale.
        Locale appLocal = Locale.getDefault();
        if(!TextUtils.isEmpty(Variable.APP_LANGUAGE)){
            switch (Variable.APP_LANGUAGE){
                case "English":
                    appLocal = new Locale("","");
                    break;
                case "Korean":
                    appLocal = new Locale("","");
                    break;
                case "Traditional":
                    appLocal = new Locale("","");
                    break;
                case "Chinese":
                    appLocal = new Locale("", "");
                    break;
                case "Tibetan":
                    appLocal = new Locale("", "");
                    break;
                default:
                    break;
            }
        }
        // From Android 4.2 the string is read through a configuration context; earlier versions
        // build a temporary Resources object.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
           return getStringByLocalPlus17(context,strResId,appLocal);
        }else{
            return getStringByLocalBefore17(context,strResId,appLocal);
        }
    }
    /**
     * The configuration is copied, so the context's own resources keep their locale.
     */
    private static String getStringByLocalPlus17(Context context,int strResId,Locale appLocal){
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(appLocal);
        return context.createConfigurationContext(conf).getResources().getString(strResId);
    }
    private static String getStringByLocalBefore17(Context context,int strResId,Locale appLocal){
        Resources resources = context.getResources();
        AssetManager assets = resources.getAssets();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = new Configuration(resources.getConfiguration());
        Locale locale = appLocal;
        // Locale.setDefault changes the process-wide default locale and is not reverted here.
        Locale.setDefault(locale);
        config.locale = locale;
        String result = new Resources(assets, dm, config).getString(strResId);
        config = resources.getConfiguration();
        resources = new Resources(assets, dm, config);  // 用原配置还原资源
        return result;
    }

    /**
     * null, "" and exactly "0" give false; "00" or " 0" give true.
     */
    public static boolean checkIdEnable(String id){
        if(TextUtils.isEmpty(id)){
            return false;
        }
        return !TextUtils.equals(id,"0");
    }

    /**
     * Durations: "success" 100 ms, "warning" 300 ms, "error" 500 ms; other types and devices
     * without a vibrator do nothing.
     */
    public static void vibrateFeedback(String vibratetype){
        Vibrator vibrator = (Vibrator)BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        if(!vibrator.hasVibrator()){
            return;
        }
        if(TextUtils.equals(vibratetype,"success")){
            vibrator.vibrate(100);
        }else if(TextUtils.equals(vibratetype,"error")){
            vibrator.vibrate(500);
        }else if(TextUtils.equals(vibratetype,"warning")){
            vibrator.vibrate(300);
        }

    }
    /**
     * Calls the static logoutQRCode of the optional WXBusCodeUtils class; an exception thrown
     * inside it is unwrapped before printing, and a missing class is printed too.
     */
    public static void logoutQRCode(Context context){
        try{
            Class clz = Class.forName("com.zenbefen.android.factory.WXBusCodeUtils");
            Method loginOut = clz.getMethod("logoutQRCode", Context.class);
            loginOut.invoke(null, context);
        }catch(InvocationTargetException targetException){
            targetException.getTargetException().printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public static void loadQRCode(Context context){
        try {
            Class clz = Class.forName("com.zenbefen.android.factory.WXBusCodeUtils");
            Method loadQRCode = clz.getMethod("loadQRCode", Context.class, String.class);
            // The user's phone, token and id from Variable are passed to loadQRCode as one JSON
            // string.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("telephone",Variable.SETTING_USER_MOBILE);
            jsonObject.put("userToken",Variable.SETTING_USER_TOKEN);
            jsonObject.put("userid",Variable.SETTING_USER_ID);
            loadQRCode.invoke(null,context,jsonObject.toString());
        }catch(InvocationTargetException targetException){
            targetException.getTargetException().printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Starts a load through ImageLoaderUtil and only logs success or failure; empty urls are
     * skipped.
     */
    public static void preLoadImageUrl(Context context, String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtil.loadingImg(context, imgUrl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T imgUrl) {
                    LogUtil.e("preLoadImageUrl success");
                }

                @Override
                public void onLoadFailed() {
                    LogUtil.e("preLoadImageUrl failed");
                }
            });
        }
    }

    /**
     *
     * @param context
     * @param packageName
     * @return true表示安装，反之未安装
     */
    public static boolean isAvilible(Context context, String packageName){
        // Builds the names of all visible installed packages, system ones included, and tests
        // exact membership; unlike isInstallMap the name is not trimmed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        return pName.contains(packageName);
    }

    public static boolean checkHtml(String content) {
        boolean flag = false;
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            flag = true;
            break;
        }
        return flag;
    }

    /**
     * 使用TextView的ellipsize属性，并实现展开和缩回的效果
     */
    public static void toggleEllipsize(
            final Context ctx,
            final TextView tv,
            final int maxLine,
            final String text,
            final String action,
            final int actionColor) {
        // Empty text leaves the view untouched.
        if(TextUtils.isEmpty(text)){
            return;
        }
        // Runs on the first global layout, once tv has a width; the listener removes itself
        // afterwards, so later size changes do not recompute.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                final int paddingLeft = tv.getPaddingLeft();
                final int paddingRight = tv.getPaddingRight();
                final TextPaint paint = tv.getPaint();

                // The action width is estimated as text size × character count, and the room is
                // the inner width times maxLine minus that: width 1000, padding 20 each, 3 lines,
                // size 40 and a 4-character action give 960 × 3 − 160 = 2720 px, measured as one
                // line.
                final float moreLen = tv.getTextSize() * action.length();
                final float width = (tv.getWidth() - paddingLeft - paddingRight) * maxLine - moreLen;

                final CharSequence ellipsized = TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END);
                // If shortened, action is appended in the colour of the resource actionColor;
                // otherwise it is appended uncoloured to the full text.
                if (ellipsized.length() < text.length()) {
                    final CharSequence ellipsizedText = ellipsized + action;
                    final SpannableStringBuilder ss = new SpannableStringBuilder(ellipsizedText);
                    ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(actionColor)),
                            ellipsizedText.length() - action.length(), ellipsizedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(ss);
                } else {
                    tv.setText(text + action);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

    }

    /**
     * Parsed by convertTimeStamp, so ten-digit strings are seconds, and formatted with the China
     * locale.
     */
    public static String getFormatTime(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(new Date(convertTimeStamp(time)));
    }

    /**
     * One desaturating paint (saturation 0) is built lazily and shared; the view is then drawn
     * through a hardware layer with it.
     */
    public static void setViewGray(View view) {
        if (mGrayPaint == null) {
            Paint grayPaint = new Paint();
            ColorMatrix grayColorMatrix = new ColorMatrix();
            grayColorMatrix.setSaturation(0);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(grayColorMatrix));
            mGrayPaint = grayPaint;
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, mGrayPaint);
    }
    /**
     * Shared gray paint created by setViewGray.
     */
    private static Paint mGrayPaint;
    /**
     * 全局置灰
     * */
    public static void enableGlobalGray(boolean enable){
        // Reaches the hidden WindowManagerGlobal list of root views by reflection; any failure is
        // logged, and one before the set leaves the list as it was.
        try {
            Paint grayPaint = new Paint();
            ColorMatrix grayColorMatrix = new ColorMatrix();
            grayColorMatrix.setSaturation(0);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(grayColorMatrix));
            Class wmClz = Class.forName("android.view.WindowManagerGlobal");
            Method getInstanceM = wmClz.getDeclaredMethod("getInstance");
            getInstanceM.setAccessible(true);
            Object wmInstance = getInstanceM.invoke(wmClz);
            Field viewField = wmClz.getDeclaredField("mViews");
            viewField.setAccessible(true);
            Object viewList = viewField.get(wmInstance);
            if(enable){
                LogUtil.d(TAG,"");
                // The list is replaced by an observable copy whose onAdd gives each newly added
                // root view a hardware layer with the gray paint, so windows opened later are
                // grayed.
                ObservableArrayList<View> cacheList = new ObservableArrayList<>();
                cacheList.addOnListChangedListener(new ObservableArrayList.OnListChangeListener() {
                    @Override
                    public void onAdd(ArrayList mArrayList, int args0, int args1) {
                        View view = (View) mArrayList.get(args0);
                        if(view != null){
                            view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
                        }
                    }

                    @Override
                    public void onChange(ArrayList mArrayList, int args0, int args1) {
                    }

                    @Override
                    public void onRemove(ArrayList mArrayList, int args0, int args1) {
                    }
                });
                cacheList.addAll((ArrayList)viewList);
                viewField.set(wmInstance,cacheList);

            }else{
                LogUtil.d(TAG,"");
                // Disabling swaps in a plain ArrayList copy, so windows opened later get no gray
                // layer.
                ArrayList<View> cacheList = new ArrayList<>();
                cacheList.addAll((ArrayList) viewList);
                viewField.set(wmInstance, cacheList);
            }

        }catch (Exception e){
            LogUtil.d(TAG,"全局置灰发生异常:"+e.getMessage());
            e.printStackTrace();
        }

    }
    /**
     * All four integer keys are read before any flag changes, so a missing key throws and leaves
     * every flag and the saved config untouched. Only a change of global, off to on or on to off,
     * calls enableGlobalGray.
     */
    public static void saveGrayConfig(String data){
        LogUtil.d(TAG,"saveGrayConfig:"+data);
        if(TextUtils.isEmpty(data)){
            return;
        }
        LogUtil.d(TAG,"");
        try {
            JSONObject jsonObject = new JSONObject(data);
            int global = jsonObject.getInt("global");
            int splash = jsonObject.getInt("splash");
            int maintab = jsonObject.getInt("mainTab");
            int detailPage = jsonObject.getInt("detailPage");
            boolean lastGlobal = Variable.GRAY_GLOBAL;
            Variable.GRAY_GLOBAL = global == 1;
            Variable.GRAY_SPLASH = splash == 1;
            Variable.GRAY_MAIN_TAB = maintab == 1;
            Variable.GRAY_DETAIL_PAGE = detailPage == 1;
            LogUtil.d(TAG,"最新飘灰配置为:"+ Variable.GRAY_GLOBAL+ Variable.GRAY_SPLASH + Variable.GRAY_MAIN_TAB + Variable.GRAY_DETAIL_PAGE);
            if(Variable.GRAY_GLOBAL && !lastGlobal){
                enableGlobalGray(true);
            }else if(lastGlobal && !Variable.GRAY_GLOBAL){
                enableGlobalGray(false);
            }
            // The raw text is saved for loadGrayConfig.
            SPUtils.getInstance().put("GRAY_CONFIG", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG,"");
    }

    /**
     * Restores the four flags from the saved text without calling enableGlobalGray, so applying
     * the global filter is left to the caller.
     */
    public static void loadGrayConfig(){
        String data = SPUtils.getInstance().getString("GRAY_CONFIG","");
        LogUtil.d(TAG,"loadGrayConfig:"+data);
        if(TextUtils.isEmpty(data)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            int global = jsonObject.getInt("global");
            int splash = jsonObject.getInt("splash");
            int maintab = jsonObject.getInt("mainTab");
            int detailPage = jsonObject.getInt("detailPage");
            Variable.GRAY_GLOBAL = global == 1;
            Variable.GRAY_SPLASH = splash == 1;
            Variable.GRAY_MAIN_TAB = maintab == 1;
            Variable.GRAY_DETAIL_PAGE = detailPage == 1;
            LogUtil.d(TAG,"上次飘灰配置为:"+ Variable.GRAY_GLOBAL+ Variable.GRAY_SPLASH + Variable.GRAY_MAIN_TAB + Variable.GRAY_DETAIL_PAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
