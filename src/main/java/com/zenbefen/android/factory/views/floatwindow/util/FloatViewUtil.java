/*
 * Static helpers and shared static flags for the floating media window: they start and stop
 * FloatWindowService, keep the current playback beans in a FinalDb, and toggle program-list bottom
 * dialogs. saveMusic2DBTask sets OPENSHOWQUICKENTRY from the attrs/canShowQuickEntry config and
 * saves an AudioHistoryBean on a background task. showFloatView starts the service only when that
 * flag, the config value, ISAUDIO and a saved bean all agree. So the saving task has to finish
 * before showFloatView can pass. The close methods clear the flag again, and closeFloatView also
 * wipes the stored beans.
 */
package com.zenbefen.android.factory.views.floatwindow.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseBottomFragment;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class FloatViewUtil {
    /**
     * Reset to true each time a close method stops FloatWindowService.
     */
    public static boolean IS_SHOW_FLOATWINDOWS_EYES = true;

    /**
     * Gate checked by showFloatView. saveMusic2DBTask sets it from config,
     * SimpleFloatViewUtil.openMediaFloat forces it true, and the close methods clear it.
     */
    public static boolean OPENSHOWQUICKENTRY = false;
    /**
     * Latch that keeps the permission request to one per play action: set when permission is
     * requested, cleared only by saveMusic2DBTask when the call is not a fast double click.
     */
    public static boolean isShowPermision = false;
    public static String ISFromFloatView = "isFromFloatView";
    public static boolean ISAUDIO = true;//模板是否支持音频
    public static boolean ISAUDIODOWNLOAD = false;//是否支持音频的下载
    public static boolean openMediaFloat = false;//是否主动开启了悬浮球
    /**
     * Refreshed from config on every showFloatView call, defaulting to 0.
     */
    public static int floatWindowStyle = 0;

    /**
     * The overloads chain down to the four-argument version, filling appName and data with null
     * and isShowPermission with true.
     */
    public static void showFloatView(Context mContext) {
        showFloatView(mContext, null);
    }

    public static void showFloatView(Context mContext, String appName) {
        showFloatView(mContext, appName, null);
    }

    /**
     * Uses the five-argument variant so that result1 reaches applyPermission if overlay permission
     * is missing.
     */
    public static void showFloatView1(Context mContext, FloatPermissionUtil.OnConfirmResult1 result1) {
        showFloatView(mContext, null, null, true, result1);
    }

    public static void showFloatView(Context mContext, String appName, Bundle data) {
        showFloatView(mContext, appName, data, true);
    }

    /**
     * Returns silently for a null context or a finishing or destroyed Activity, because starting a
     * service or a permission screen from a dead Activity is pointless. If isShowPermission is
     * false, missing permission just means nothing happens.
     */
    public static void showFloatView(Context mContext, String appName, Bundle data, boolean isShowPermission) {
        if (mContext == null) return;
        if (mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
        }
        // canShow defaults to "0" when the key is absent and is parsed by ConvertUtils.toBoolean.
        String canShow = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0");
        floatWindowStyle = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, TemplateConstants.floatWindowStyle, 0);

        // getSavedBean queries the database on the calling thread. Without a saved
        // AudioHistoryBean the window never opens, even if the flags are on.
        if (ConvertUtils.toBoolean(canShow) && OPENSHOWQUICKENTRY && ISAUDIO && getSavedBean() != null) {
            openMediaFloat = false;
            // Overlay permission is a runtime grant from API 23 onward, so older devices start the
            // service without any check.
            if (Build.VERSION.SDK_INT >= 23) {
                if (FloatPermissionUtil.checkPermission(mContext)) {
                    OPENSHOWQUICKENTRY = true;
                    Intent intent = new Intent(mContext, FloatWindowService.class);
                    if (data == null) {
                        data = new Bundle();
                    }
                    // A caller-supplied Bundle is changed in place: "sign" is overwritten with
                    // appName, which may be null. The service receives it as the "media_data"
                    // extra.
                    data.putString("sign", appName);
                    intent.putExtra("media_data", data);
                    mContext.startService(intent);
                    Variable.showFloatPermissionDialog = true;
                } else {
                    // Requests permission only if no request has been made since the latch was
                    // last cleared, and only if the caller allowed a request.
                    if (!isShowPermision && isShowPermission) {
                        isShowPermision = true;
                        FloatPermissionUtil.applyPermission(mContext);
                    }
                }
            } else {
                OPENSHOWQUICKENTRY = true;
                Intent intent = new Intent(mContext, FloatWindowService.class);
                if (data == null) {
                    data = new Bundle();
                }
                data.putString("sign", appName);
                intent.putExtra("media_data", data);
                mContext.startService(intent);
                Variable.showFloatPermissionDialog = true;
            }
        }
    }

    /**
     * Same flow as the four-argument version, except that a missing permission is requested
     * through applyPermission(mContext, result1) so the caller can learn the outcome.
     */
    public static void showFloatView(Context mContext, String appName, Bundle data, boolean isShowPermission, FloatPermissionUtil.OnConfirmResult1 result1) {
        if (mContext == null) return;
        if (mContext instanceof Activity) {
            Activity mActivity = (Activity) mContext;
            if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
        }
        String canShow = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0");
        floatWindowStyle = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, TemplateConstants.floatWindowStyle, 0);
        if (ConvertUtils.toBoolean(canShow) && OPENSHOWQUICKENTRY && ISAUDIO && getSavedBean() != null) {
            openMediaFloat = false;
            if (Build.VERSION.SDK_INT >= 23) {
                if (FloatPermissionUtil.checkPermission(mContext)) {
                    OPENSHOWQUICKENTRY = true;
                    Intent intent = new Intent(mContext, FloatWindowService.class);
                    if (data == null) {
                        data = new Bundle();
                    }
                    data.putString("sign", appName);
                    intent.putExtra("media_data", data);
                    mContext.startService(intent);
                    Variable.showFloatPermissionDialog = true;
                } else {
                    if (!isShowPermision && isShowPermission) {
                        isShowPermision = true;
                        FloatPermissionUtil.applyPermission(mContext, result1);
                    }
                }
            } else {
                OPENSHOWQUICKENTRY = true;
                Intent intent = new Intent(mContext, FloatWindowService.class);
                if (data == null) {
                    data = new Bundle();
                }
                data.putString("sign", appName);
                intent.putExtra("media_data", data);
                mContext.startService(intent);
                Variable.showFloatPermissionDialog = true;
            }
        }
    }

    /**
     * Caches one fragment per class name, created lazily, so repeated calls toggle the same dialog
     * instance instead of stacking new ones.
     */
    private static HashMap<String, Fragment> programDlgMap;

    /**
     * 挂件节目单
     */
    public static void showProgramList(String dlgClassName, Bundle args) {
        if (programDlgMap == null) {
            programDlgMap = new HashMap<>();
        }
        Fragment fragment = programDlgMap.get(dlgClassName);
        if (fragment == null) {
            // If reflection yields null, null is stored. The next call retries, because get
            // returns null again.
            fragment = ReflectUtil.getFragment(dlgClassName);
            programDlgMap.put(dlgClassName, fragment);
        }

        // Only BaseBottomFragment instances are shown or dismissed; other cached types are
        // ignored.
        if (fragment instanceof BaseBottomFragment) {
            BaseBottomFragment dialog = (BaseBottomFragment) fragment;
            // Acts as a toggle: a visible dialog is dismissed, a hidden one is shown.
            if (dialog.isVisible()) {
                dialog.dismiss();
            } else {
                //标记为从悬浮球打开
                if (args == null) {
                    args = new Bundle();
                }
                args.putBoolean(ISFromFloatView, true);
                dialog.setArguments(args);
                Activity top = BaseApplication.getInstance().getTopActivity();
                // If the top Activity is missing or not a FragmentActivity, nothing is shown, but
                // the arguments have already been set.
                if (top instanceof FragmentActivity) {
                    dialog.show(((FragmentActivity) top).getSupportFragmentManager());
                }
            }
        }
    }

    /**
     * 关闭所有的节目单
     */
    public static void hideProgramList() {
        // Dismisses every cached dialog, whether visible or not, and skips null or empty keys. The
        // fragments stay in the cache for reuse.
        if (programDlgMap != null && programDlgMap.size() > 0) {
            for (String key : programDlgMap.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    Fragment fragment = programDlgMap.get(key);
                    if (fragment instanceof BaseBottomFragment) {
                        ((BaseBottomFragment) fragment).dismiss();
                    }
                }
            }
        }
    }

    /**
     * Acts only while the service is running. The check uses the service's fully qualified class
     * name as a string, so renaming or moving FloatWindowService means updating this literal. It
     * also wipes the stored beans and hides program lists.
     */
    public static void closeFloatView(Context mContext) {
        if (mContext == null) return;
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            FloatViewUtil.OPENSHOWQUICKENTRY = false;
            FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = true;
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
            clearCurrentChannle();
        }
    }

    /**
     * Unlike closeFloatView, this stops FloatWindowService only while OPENSHOWQUICKENTRY is true
     * and keeps the stored beans, but it also stops AudioService when that is running.
     */
    public static void closeFloatViewAndSerivce(Context mContext) {
        if (mContext == null) return;
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            if (FloatViewUtil.OPENSHOWQUICKENTRY) {
                FloatViewUtil.OPENSHOWQUICKENTRY = false;
                FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = true;
                mContext.stopService(new Intent(mContext, FloatWindowService.class));
            }
        }
        if (Util.isServiceRunning("com.zenbefen.android.factory.service.AudioService")) {
            mContext.stopService(new Intent(mContext, AudioService.class));
        }
    }

    /**
     * Same as the first half of closeFloatViewAndSerivce, leaving AudioService and the database
     * untouched.
     */
    public static void closeFloatView1(Context mContext) {
        if (mContext == null) return;
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            if (FloatViewUtil.OPENSHOWQUICKENTRY) {
                FloatViewUtil.OPENSHOWQUICKENTRY = false;
                FloatViewUtil.IS_SHOW_FLOATWINDOWS_EYES = true;
                mContext.stopService(new Intent(mContext, FloatWindowService.class));
            }
        }
    }


    public static void saveCurrentChannleBean(Context mContext, final VodBean vodBean) {
        if (mContext == null || vodBean == null) return;
        final FinalDb fdb = Util.getFinalDb();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the thread that calls execute, before doInBackground
                // begins, so the delete always finishes before the new bean is saved.
                fdb.deleteByWhere(VodBean.class, null);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                fdb.save(vodBean);
                return null;
            }
        }.execute();
    }

    /**
     * Deletes run synchronously on the caller's thread, then all program-list dialogs are
     * dismissed. Afterwards getSavedBean returns null until something is saved again.
     */
    public static void clearCurrentChannle() {
        Util.getFinalDb().deleteByWhere(VodBean.class, null);
        Util.getFinalDb().deleteByWhere(AudioHistoryBean.class, null);
        hideProgramList();
    }

    /**
     * Returns the first stored row, or null when the table is empty. showFloatView uses this null
     * check as its gate.
     */
    public static AudioHistoryBean getSavedBean() {
        List<AudioHistoryBean> list = Util.getFinalDb().findAll(AudioHistoryBean.class);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Updated only when a call is not judged a fast click, so the 1500 ms window counts from the
     * last accepted call.
     */
    private static long lastClickTime = 0;

    /**
     * 判断是否快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: with lastClickTime 10000, a call at 11000 gives 1000 < 1500 and returns true,
        // leaving lastClickTime at 10000. A call at 11600 gives 1600, returns false and moves
        // lastClickTime to 11600.
        if (timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 将音频内容存入到数据库中
     */
    public static void saveMusic2DBTask(Context mContext, final VodBean bean, final List<VodBean> list, final String vod_indexpic, final boolean isLive) {
        if (mContext == null || bean == null) return;
        // Re-reads the config on every call. When it is off, the method returns before touching
        // the database, so any previously saved bean stays.
        OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0"));
        // Clearing the latch lets showFloatView request permission again for this new play action.
        // A repeat within 1500 ms keeps the latch, so permission is not asked twice in a row.
        if (!isFastDoubleClick()) {
            isShowPermision = false;
        }
        if (!OPENSHOWQUICKENTRY) {
            return;
        }
        final FinalDb fdb = Util.getFinalDb();
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs before doInBackground, so the old history row is gone before the new one is
                // written.
                fdb.deleteByWhere(AudioHistoryBean.class, null);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // The main bean is built from bean. When list is non-empty, each item is converted
                // with the same vod_indexpic and isLive, serialized to JSON and followed by ";".
                // Two items give "{…};{…};".
                AudioHistoryBean audioBean = saveSignleAudioBean(bean, vod_indexpic, isLive);
                if (list != null && list.size() > 0) {
                    String audio_data_list = "";
                    for (VodBean vb : list) {
                        audio_data_list += JsonUtil.getJsonFromObject(saveSignleAudioBean(vb, vod_indexpic, isLive)) + ";";
                    }
                    audioBean.setAudio_list(audio_data_list);
                }
                fdb.save(audioBean);
                return null;
            }
        }.execute();
    }

    /**
     * vod must not be null. Its id fills both cid and audioid.
     */
    public static AudioHistoryBean saveSignleAudioBean(VodBean vod, String vod_indexpic, boolean isLive) {
        AudioHistoryBean audioBean = new AudioHistoryBean();
        audioBean.setCid(vod.getId());
        audioBean.setAudioid(vod.getId());
        audioBean.setIndexPic(vod.getIndexpic());
        audioBean.setTitle(vod.getTitle());
        audioBean.setProgram(vod.getBrief());
        audioBean.setUrl(vod.getVideo());
        audioBean.setEnUSUrl(vod.getEnUSUrl());
        audioBean.setLiveAudio(isLive);
        audioBean.setF_indexPic(vod_indexpic);
        audioBean.setBundle_id(vod.getBundle_id());
        audioBean.setModule_id(vod.getModule_id());
        audioBean.setColumn_id(vod.getColumn_id());
        audioBean.setContent_fromid(vod.getContent_fromid());
        audioBean.setContent_id(vod.getContent_id());
        return audioBean;
    }
}
