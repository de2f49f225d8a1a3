/*
 * Switches between the main app and a sub-app by static state: Variable.MULTI_APP_ID names the
 * sub-app, and getAppConfigDir derives its files' location from that id. getAppConfigures uses
 * files already on disk when present; otherwise it asks the info address for a package URL,
 * downloads and unpacks the package, and then reloads the configuration and restarts the main
 * screen. Any failure goes to failed, which resets the state to the main app. getOriginConfigData
 * needs origin_config_map to be filled first.
 */
package com.zenbefen.android.factory.util.appdata;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Multi-app mode: the main app can switch to a sub-app (another app's configuration, named by
 * its uuid) and back. While a sub-app runs, Variable.MULTI_APP_ID is its uuid and its config is
 * read from getAppConfigDir; origin_config_map keeps the main app's config for the parts of the
 * screen that stay the main app's (its action bar).
 */
public class MultiAppsConfigureUtil {

    private static final String TAG = "TAG-CONFIG";
    /**
     * File name the downloaded package is saved under in the sub-app's directory.
     */
    private static final String CONFIG_ZIP = "config.zip";

    /** true while the main app (not a sub-app) is shown. */
    public static boolean IS_MAIN_MODULE = true;
    /** The main app's configuration (main.json). */
    public static Map<String, String> origin_config_map;
    /** "1": a sub-app shows a right button in the main app's action bar. */
    public static String subapp_show_navRightButton = "0";
    /** "1": that button is taken from the sub-app's first module instead of the main app. */
    public static String subApp_read_subAppRigntLink = "0";

    /**
     * Set by callers; the setters turn null into "" so the getters never return null.
     */
    private static String actionBarRightImg = "";
    private static String actionBarRightOutlink = "";
    /**
     * Filled from origin_config_map by getOriginConfigData.
     */
    private static String searchOutlink = "";
    private static String voiceOutlink = "";

    /**
     * Reads the multi-app settings from the main app's configuration (origin_config_map).
     */
    public static void getOriginConfigData(Context context) {
        // Missing keys leave the switches at "0" and the links at "", the fallbacks passed here;
        // the context is not used.
        subapp_show_navRightButton = ConfigureUtils.getMultiValue(origin_config_map, "attrs/subapp_show_navRightButton", "0");
        subApp_read_subAppRigntLink = ConfigureUtils.getMultiValue(origin_config_map, "attrs/subApp_read_subAppRigntLink", "0");
        searchOutlink = ConfigureUtils.getMultiValue(origin_config_map, "attrs/subApp_searchOutlink", "");
        voiceOutlink = ConfigureUtils.getMultiValue(origin_config_map, "attrs/subApp_voiceOutlink", "");
    }

    /**
     * The directory of the running sub-app's configuration files, ending with a separator.
     */
    public static String getAppConfigDir(Context context) {
        // A separator is added only when missing: base "/files/configs" with MULTI_APP_ID "abc"
        // gives "/files/configs/apps/abc/".
        String base = WriteConfigures.getConfigDir(context);
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        return base + "apps" + File.separator + Variable.MULTI_APP_ID + File.separator;
    }

    /**
     * Switches to the sub-app uuid: its configuration is used from the disk when there, else
     * fetched first (the address comes from the main app's attrs/subAppConfigUrl), and the main
     * screen is started again with it.
     */
    public static void getAppConfigures(final Context context, final String uuid) {
        if (context == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        // The id is set before getAppConfigDir runs, because the path is built from it.
        Variable.MULTI_APP_ID = uuid;
        final String dir = getAppConfigDir(context);
        // A main.json already in the directory counts as a downloaded configuration and is used
        // without contacting the server.
        if (new File(dir, "main.json").exists()) {
            applyConfig();
            return;
        }
        String infoUrl = ConfigureUtils.getMultiValue(origin_config_map, "attrs/subAppConfigUrl", "");
        if (TextUtils.isEmpty(infoUrl)) {
            failed(context, "no address for the configuration of " + uuid);
            return;
        }
        // The uuid is joined with "&" when the address already has a query and with "?" otherwise:
        // "/cfg" becomes "/cfg?uuid=abc" and "/cfg?a=1" becomes "/cfg?a=1&uuid=abc".
        infoUrl += (infoUrl.contains("?") ? "&" : "?") + "uuid=" + uuid;
        DataRequestUtil.getInstance(context).request(infoUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // The flow is: info answer, then package address, then download and unpack, then
                // applyConfig; a missing step at any point goes to failed.
                String zipUrl = getConfigZipUrl(response);
                if (TextUtils.isEmpty(zipUrl)) {
                    failed(context, "no configuration for " + uuid);
                    return;
                }
                download(context, zipUrl, dir);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                failed(context, error);
            }
        });
    }

    public static String getActionBarRightImg() {
        return actionBarRightImg;
    }

    public static void setActionBarRightImg(String img) {
        actionBarRightImg = img == null ? "" : img;
    }

    public static String getActionBarRightOutlink() {
        return actionBarRightOutlink;
    }

    public static void setActionBarRightOutlink(String outlink) {
        actionBarRightOutlink = outlink == null ? "" : outlink;
    }

    /** Link of the search box of the main app's action bar. */
    public static String getSearchOutlink() {
        return searchOutlink;
    }

    /** Link of the voice button of the main app's action bar. */
    public static String getVoiceOutlink() {
        return voiceOutlink;
    }

    /**
     * The address of the configuration package in the answer: m_configs.url, as for the main app.
     */
    private static String getConfigZipUrl(String response) {
        try {
            JSONObject answer = new JSONObject(response);
            // m_configs may arrive as an object or as JSON text. A missing one becomes "null"
            // through String.valueOf, fails to parse, and gives "".
            Object configs = answer.opt("m_configs");
            JSONObject configsObject = configs instanceof JSONObject ? (JSONObject) configs
                    : new JSONObject(String.valueOf(configs));
            return configsObject.optString("url");
        } catch (JSONException e) {
            return "";
        }
    }

    private static void download(final Context context, String zipUrl, final String dir) {
        // The directory is created first so the downloaded package has somewhere to be saved.
        new File(dir).mkdirs();
        DataRequestUtil.getInstance(context).downLoad(zipUrl, dir, CONFIG_ZIP, new HGLNet.FileResponseListener() {
            @Override
            public void successResponse(File file) {
                try {
                    // Unpacked into the same directory, so a later switch to this uuid finds
                    // main.json there (if the package holds one) and skips the network.
                    Util.upZipFile(file, dir);
                } catch (IOException e) {
                    failed(context, e.getMessage());
                    return;
                }
                applyConfig();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                failed(context, error);
            }
        }, null);
    }

    private static void applyConfig() {
        // The configuration is loaded again before the main screen restarts, so the restarted
        // screen uses the current MULTI_APP_ID.
        ConfigureUtils.initConfigData();
        BaseApplication.getInstance().reStartMainActivity();
    }

    /** The switch did not happen: back to the main app. */
    private static void failed(Context context, String reason) {
        LogUtil.e(TAG, "sub-app switch failed: " + reason);
        // Clearing the id and setting IS_MAIN_MODULE put the main app's state back for later
        // reads; unlike a successful switch, the screen is not restarted.
        Variable.MULTI_APP_ID = "";
        IS_MAIN_MODULE = true;
        CustomToast.showToast(context, "应用切换失败", CustomToast.TYPE_FAIL);
    }
}
