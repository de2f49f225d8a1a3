/*
 * Checks a remote version endpoint for a newer build and walks the user through upgrading.
 * checkUpdate builds the request, sussess parses the reply and picks one of three dialogs by
 * configuration flags, and their buttons open the market, open a browser, or call downloadAPK,
 * which saves the APK in a per-package folder and hands it to Util.checkIsAndroidO. All state is
 * static and shared across calls: isDownloading blocks new checks during a download, isRejected
 * plus a stored version remember a declined offer, and apkPath and isForeced expose the last
 * download. Apart from the early return while downloading, each check ends by reporting through
 * OnUpdateCheckCallback on a network error, an empty reply, a skipped rejected version or a dialog
 * button.
 */
package com.zenbefen.android.factory.util.file;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.AppUpdateBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.TmfUpgradeUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;

public class UpDateInfoUtil {
    public static int INSTALL_PERMISS_CODE = 1001;
    /**
     * Set by any decline and cleared only by reset(); together with the stored
     * REJECTED_UPDATE_VERSION it skips a declined version only until the process restarts or
     * reset() runs.
     */
    private static boolean isRejected = false;
    /**
     * True from the start of downloadAPK until its success or error callback; while set,
     * checkUpdate returns without calling back.
     */
    private static boolean isDownloading = false;
    /**
     * Copied from the offer in downloadAPK and read through getForce().
     */
    private static boolean isForeced = false;// 下载进来的这个框是否是强制更新
    /**
     * Resolved from configuration on the first check and then cached for the process; reset()
     * leaves it alone.
     */
    private static String versionUrl;
    /**
     * Set only by a successful download; reset() sets it to null, so getFileApkPath may return an
     * empty string or null before any download.
     */
    private static String apkPath = "";// 下载完成的 apk 文件路径
    /**
     * Kept so the download callbacks can close the dialog and drop the reference.
     */
    private static ProgressDialog progressDialog;
    /**
     * Preference key for an APK path that callers store and clear through the LocalFileApkPath
     * methods.
     */
    private static String LOCAL_FILE_PATH = "LOCAL_FILE_PATH";
    private final static String REJECTED_UPDATE_VERSION = "rejected_update_version";

    private static final String UPDATEAPKDIR = "updateapk/";
    private final static String baseUrl = "http://versionsc.api.vendor.example?m=version&c=version";
    /**
     * Used both to test that a download address ends in .apk and as the saved file's extension.
     */
    private final static String apkName = ".apk";

    /**
     * 更新检查结束后的回调
     */
    public interface OnUpdateCheckCallback {
        /**
         * apkIsUpdate is true when the user chose to update, and in the two download-capable
         * dialogs also when a forced offer is declined right before the process is killed.
         */
        void nextAction(boolean apkIsUpdate);
    }

    /**
     * 重置变量
     */
    public static void reset() {
        // Clears the session flags so a later check acts as if nothing was declined and no
        // download is running; the stored rejected version and versionUrl are kept.
        isRejected = false;
        isDownloading = false;
        isForeced = false;
        apkPath = null;
    }

    public static void checkUpdate(final Context mContext, boolean checkReject, final OnUpdateCheckCallback checkCallback) {
        checkUpdate(mContext, checkReject, checkCallback, false);
    }

    /**
     * Passes checkReject as false, so a version declined earlier is offered again.
     */
    public static void checkUpdate(final Context mContext, final OnUpdateCheckCallback checkCallback, final boolean isShowEmpty) {
        checkUpdate(mContext, false, checkCallback, isShowEmpty);
    }

    /**
     * 检查更新
     *
     * @param mContext
     * @param checkCallback
     * @param isShowEmpty   没找到新版本时是否提示
     */
    public static void checkUpdate(final Context mContext, final boolean checkReject, final OnUpdateCheckCallback checkCallback, final boolean isShowEmpty) {
        // The TmfUpgradeUtils check runs on every call, even when the download guard below returns
        // early.
        TmfUpgradeUtils.manualCheckUpgrade();
        if (isDownloading)
            return;
        // uuid falls back to "1" when configuration lacks it.
        final String uuid = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "uuid", "1");
        if (TextUtils.isEmpty(versionUrl)) {
            versionUrl = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "baseset/version_api", baseUrl);
        }
        // Example: for package com.a.b and uuid 42 the query ends with
        // &bundle_id=com.a.b&client_type=android&uuid=42, appended to whatever getUrl returns for
        // versionUrl.
        String url = ConfigureUtils.getUrl(versionUrl, true, true) + "&bundle_id=" + mContext.getPackageName() + "&client_type=android&uuid=" + uuid;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String result) {
                sussess(result, mContext, checkReject, checkCallback, isShowEmpty);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // A network failure counts as no update so the caller can carry on.
                if (checkCallback != null)
                    checkCallback.nextAction(false);
            }
        });
    }


    /**
     * Treats the reply as having no update when validation fails or the bean has no download
     * address; either way isShowEmpty decides the toast and the callback gets false.
     */
    private static void sussess(String result, final Context mContext, boolean checkReject, OnUpdateCheckCallback checkCallback, boolean isShowEmpty) {
        if (!ValidateHelper.isHogeValidData(mContext, result, false)) {
            if (isShowEmpty) {
                CustomToast.showToast(mContext, ResourceUtils.getString(R.string.umeng_update_no_update), 0);
            }
            if (checkCallback != null) {
                checkCallback.nextAction(false);
            }
        } else {
            AppUpdateBean bean = JsonUtil.getJsonBean(result, AppUpdateBean.class);
            // Both flags are read as strings and only an exact "1" turns them on; missing values
            // default to "0".
            String isForceUpdate = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isforceUpdate", "0");
            String isChangChengVersionUpdateTips = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isChangChengVersionUpdateTips", "0");
            if (bean != null && !TextUtils.isEmpty(bean.getDownload_addr())) {
                // A version declined earlier in this process is skipped silently, but only when
                // the caller passed checkReject.
                if (checkReject && isRejected(mContext, bean)) {
                    if (checkCallback != null) {
                        checkCallback.nextAction(false);
                    }
                    return;
                }
                // The tips flag wins over the force flag: with both at "1" the DialogUtil dialog
                // is shown, not the one-tap one.
                if (TextUtils.equals("1", isChangChengVersionUpdateTips)) {
                    showUpDataDialog(mContext, bean, checkCallback);
                } else {
                    if ("1".equals(isForceUpdate)) {//一键升级
                        updateAppDirectly(mContext, bean, checkCallback);
                    } else {
                        showUpgradeDialog(mContext, bean, checkCallback);
                    }
                }

            } else {
                if (isShowEmpty) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.umeng_update_no_update), 0);
                }
                if (checkCallback != null) {
                    checkCallback.nextAction(false);
                }
            }
        }
    }


    /**
     * 展示对话框
     *
     * @param mContext
     * @param bean
     */
    private static void showUpgradeDialog(final Context mContext, final AppUpdateBean bean, final OnUpdateCheckCallback checkCallback) {
        // Force comes from the offer itself; when true the decline button is left out, so updating
        // is the only choice.
        final boolean isForece = ConvertUtils.toBoolean(bean.getForce_update());
        final String upUrl = bean.getDownload_addr();
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        if (!isForece) {
            dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onRejectClick(mContext, bean);
                    if (checkCallback != null)
                        checkCallback.nextAction(false);
                }
            });
        }

        dialog.addButton(Util.getString(R.string.update_now), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (shouldJumpToMarket(upUrl))
                    Go2Util.goToMarket(mContext, mContext.getPackageName());
                else if (!TextUtils.isEmpty(upUrl) && (upUrl.startsWith("http://") || upUrl.startsWith("https://"))) {
                    Util.openBrowser(mContext, upUrl);
                } else {
                    ToastUtil.showToast(mContext, "下载链接无效！");
                }
                // Reports true even when the link was invalid and only a toast appeared.
                if (checkCallback != null) {
                    checkCallback.nextAction(true);
                }
                // For a forced offer the process is killed after handing off to the store or
                // browser; the cast requires mContext to be an Activity.
                if (isForece)
                    BaseApplication.getInstance().killProcess((Activity) mContext);
            }
        });
        String title = bean.getTitle();
        String version = bean.getVersion();
        // Example: title "New" and version "2.1" give "New v:2.1"; an empty title shows the
        // generic tip string without the version.
        dialog.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : (title + " v:" + version));
        dialog.setMessage(bean.getContent());
        dialog.show();
    }

    /**
     * 展示对话框
     *
     * @param mContext
     * @param bean
     */
    private static void showUpDataDialog(final Context mContext, final AppUpdateBean bean, final OnUpdateCheckCallback checkCallback) {
        // Unlike showUpgradeDialog, non-market links go to downloadAPK, and the callback fires
        // before that action starts.
        final boolean isForece = ConvertUtils.toBoolean(bean.getForce_update());
        final String version = bean.getVersion();
        final String upUrl = bean.getDownload_addr();
        DialogUtil.updateAppDialog(mContext, false, version, bean.getTitle(), bean.getContent(), new DialogUtil.OnDialogClickListener() {

            @Override
            public void onClick() {
                if (checkCallback != null) {
                    checkCallback.nextAction(true);
                }
                if (shouldJumpToMarket(upUrl)) {
                    Go2Util.goToMarket(mContext, mContext.getPackageName());
                } else {
                    downloadAPK(mContext, version, isForece, upUrl);
                }
            }
        }, new DialogUtil.OnDialogCancleListener() {

            @Override
            public void cancel() {
                // Records the decline even for forced offers, though isRejected ignores it for
                // those.
                onRejectClick(mContext, bean);
                if (checkCallback != null) {
                    // Reports isForece, so a declined forced offer tells the caller true just
                    // before the process is killed.
                    checkCallback.nextAction(isForece);
                }
                if (isForece)
                    BaseApplication.getInstance().killProcess((Activity) mContext);
            }
        });
    }

    private static String getfilename(Context mContext, String version) {
        // Example: package com.a.b, offered version 2.1 and current version code 15 give
        // com.a.b2.115, and downloadAPK appends .apk.
        return mContext.getPackageName() + version + Util.getVersionCode(mContext);
    }

    /**
     * 一键升级
     *
     * @param mContext
     * @param bean
     * @param checkCallback
     */
    private static void updateAppDirectly(final Context mContext, final AppUpdateBean bean, final OnUpdateCheckCallback checkCallback) {

        // Same actions as showUpDataDialog, but in a CustomDialog whose decline button stays even
        // for forced offers, where declining kills the process.
        final boolean isForece = ConvertUtils.toBoolean(bean.getForce_update());
        final String version = bean.getVersion();
        final String upUrl = bean.getDownload_addr();

        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setDialogCancleable(false);
        dialog.addButton(Util.getString(R.string.update_now), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (checkCallback != null) {
                    checkCallback.nextAction(true);
                }
                if (shouldJumpToMarket(upUrl)) {
                    Go2Util.goToMarket(mContext, mContext.getPackageName());
                } else {
                    downloadAPK(mContext, version, isForece, upUrl);
                }
            }
        });

        dialog.addButton(Util.getString(R.string.update_no), new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onRejectClick(mContext, bean);
                if (checkCallback != null) {
                    checkCallback.nextAction(isForece);
                }
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        });

        String title = bean.getTitle();
        dialog.setTitle(TextUtils.isEmpty(title) ? Util.getString(R.string.app_tip) : (title + " v:" + version));
        dialog.setMessage(bean.getContent());
        dialog.show();
    }


    /**
     * 是否拒绝
     *
     * @param context
     * @param updateBean
     * @return
     */
    private static boolean isRejected(Context context, AppUpdateBean updateBean) {
        //如果是强制升级
        boolean isForceUpgrade = ConvertUtils.toBoolean(updateBean.getForce_update());
        // Forced offers are never treated as rejected.
        if (isForceUpgrade) {
            return false;
        }

        String rejectedVersionCode = SharedPreferenceService.getInstance(context).get(REJECTED_UPDATE_VERSION, "");
        // Needs both the in-memory flag and an exact match with the stored version; after a
        // restart isRejected is false, so the stored version alone does not suppress the offer.
        return isRejected && TextUtils.equals(rejectedVersionCode, updateBean.getVersion());
    }

    /**
     * 记录用户拒绝更新的版本
     *
     * @param context
     * @param updateBean
     */
    private static void onRejectClick(Context context, AppUpdateBean updateBean) {
        isRejected = true;
        // Only the latest declined version is kept; a new decline overwrites it.
        SharedPreferenceService.getInstance(context).put(REJECTED_UPDATE_VERSION, updateBean.getVersion());

    }

    /**
     * Removes children depth-first before the directory itself; a path that does not exist is left
     * alone and failed deletes are ignored.
     */
    public static void deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File f : files)
                    deleteFile(f);
                file.delete();
            }
        }
    }

    public static String getFileApkPath() {
        return apkPath;
    }

    public static void putLocalFileApkPath(Context mContext, String addressPath) {
        SharedPreferenceService.getInstance(mContext).put(LOCAL_FILE_PATH, addressPath);
    }

    public static String getLocalFileApkPath(Context mContext) {
        return SharedPreferenceService.getInstance(mContext).get(LOCAL_FILE_PATH, "");
    }

    public static void removeLocalFileApkPath(Context mContext) {
        // Writes an empty string rather than removing the key, which matches the "" default in
        // getLocalFileApkPath.
        SharedPreferenceService.getInstance(mContext).put(LOCAL_FILE_PATH, "");

    }

    public static boolean getForce() {
        return isForeced;
    }

    private static void downloadAPK(final Context mContext, final String version, final boolean isForece, final String upUrl) {
        // Addresses not ending in .apk open in the browser instead, and a forced offer then exits;
        // isForeced is not touched on this path.
        if (!upUrl.endsWith(apkName)) {
            Util.openBrowser(mContext, upUrl);
            if (isForece) {
                BaseApplication.getInstance().killProcess((Activity) mContext);
            }
            return;
        }
        isForeced = isForece;// 记录下是否是强制更新
        String mFilePath = Variable.FILE_PATH + UPDATEAPKDIR + mContext.getPackageName() + "/";
        String savename = getfilename(mContext, version) + apkName;
        File file = new File(mFilePath);
        // Any earlier download folder for this package is wiped and recreated, so at most one
        // downloaded APK is kept.
        if (file.exists()) {
            UpDateInfoUtil.deleteFile(file);
            file.mkdirs();
        } else {
            file.mkdirs();
        }
        progressDialog = MMProgress.showProgressDlg(mContext, null, "有版本更新，请稍后...", false);
        isDownloading = true;
        // file.getName() of the folder path yields the package name, which is reported as the
        // download label.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getDownloadApkParams(mContext,
                String.valueOf(StatsContentType.updateApk), file.getName(), upUrl));
        DataRequestUtil.getInstance(mContext).downLoad(upUrl, mFilePath, savename, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                isDownloading = false;
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
                // Stores the path for getFileApkPath before handing the file to
                // Util.checkIsAndroidO.
                apkPath = file.getPath();
                Util.checkIsAndroidO(mContext, file.getPath());
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                isDownloading = false;
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }

                // On failure a forced update still kills the process, while a normal one only
                // shows the toast.
                Toast.makeText(mContext, "下载失败...", Toast.LENGTH_SHORT).show();
                if (isForece) {
                    BaseApplication.getInstance().killProcess((Activity) mContext);
                }
            }
        }, new HGLNet.ProgressResponseListener() {
            @Override
            public void progressResponse(int progressLength) {
                if (progressDialog != null) {
                    progressDialog.setProgress(progressLength);
                }
            }
        }, new HGLNet.TotalFileResponseListener() {
            @Override
            public void totalFileResponse(long currentTemp, long fileTotleSize, int progressLength) {
                if (progressDialog != null) {
                    // Max is in megabytes, e.g. 10,485,760 bytes gives 10.
                    progressDialog.setMax((int) fileTotleSize / 1024 / 1024);
                }
            }
        });
    }

    private static boolean shouldJumpToMarket(String upUrl) {
        return !TextUtils.isEmpty(upUrl) && upUrl.startsWith("market://");
    }

}
