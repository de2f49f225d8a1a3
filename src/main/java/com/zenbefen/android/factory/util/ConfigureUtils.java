/*
 * Loads the app's JSON configuration and DES3-decodes each file before flattening it into string
 * maps. Each file comes from a per-app directory in multi-app mode, from a themed or SD-card
 * directory, or from bundled assets. init sets up preferences and base properties, then
 * initConfigData picks the source, reads main.json and splits it into the shared static maps (api,
 * baseset, attrs and others). It then builds the main module list and copies settings into
 * Variable. Callers read those maps through getMultiValue, whose slash-separated keys walk nested
 * JSON, and build request URLs that carry the common HTTP parameters. getFragment turns a module
 * sign or link from a Bundle into a web, Flutter or native Fragment by reflection, and the rest
 * supplies colour lists, guide assets, check-in requests and preference helpers.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBAppBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.file.ClearCacheTask;
import com.zenbefen.android.factory.util.file.WriteConfigures;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.security.DES3;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigureUtils {

    /**
     * Log tag used by getOriginConfigString when it reports which path a config file was read
     * from.
     */
    public static final String TAG = "HOGE_CONFIG";

    public static final String CONFIG_VIEW_STYLE_RIGHT_IMAGE = "2";
    /**
     * Compared with the status field of a check-in response in checkInBase, where only "1" counts
     * as success.
     */
    public static final String CONFIG_STR_TRUE = "1";
    public static final String CONFIG_STR_FALSE = "0";

    /**
     * Main modules in config order, replaced wholesale by getAppModule and capped at
     * tabMenuMaxCount when the UI is tabbed; initMultiApp reads index 0 as the first tab.
     */
    public static List<ModuleBean> mAppList = new ArrayList<ModuleBean>();
    /**
     * Upper bound on tab modules kept in mAppList and mAppMap, applied only while getMainUI() is
     * MainUI.tabbed.
     */
    public static final int tabMenuMaxCount = 5;
    /**
     * Module id to bean, filled in step with mAppList; isMoreModule, isFlutterMoreModule and
     * isAppMainTab test membership here to decide whether a module is a main tab.
     */
    public static Map<String, ModuleBean> mAppMap = new HashMap<String, ModuleBean>();

    /**
     * Last MainUI resolved by getMainActivity or readMenuStyle from "ui_uniqueid"; getMainUI
     * parses the value again rather than reading this field.
     */
    public static MainUI mainUI = MainUI.tabbed;

    /**
     * Flattened main.json: each top-level key maps to its value as trimmed text, with nested
     * objects kept as JSON strings. Null until initConfigData or getMainUI reads it, and also when
     * main.json is missing or cannot be parsed.
     */
    public static Map<String, String> config_map;
    /**
     * Each of these maps holds one nested section of main.json flattened again by toMap. systemset
     * is taken from inside api rather than the top level, and list_style from attrs/_listStyleSet.
     */
    public static Map<String, String> module_go_map;
    public static Map<String, String> baseset_map;
    public static Map<String, String> api_map;
    public static Map<String, String> list_style_map;

    public static Map<String, String> systemset_map;
    public static Map<String, String> attrs_map;
    /**
     * Decoded file text keyed by "main.json" or by module sign. A null read is cached too, because
     * containsKey stays true, so a failed file is not retried until initConfigData clears the map.
     */
    public static Map<String, String> mConfigString = new HashMap<String, String>();
    public static List<ModuleBean> mAppFloatList = new ArrayList<ModuleBean>();
    public static List<String> mauthorityList = new ArrayList<String>();
    /**
     * Side length in pixels of the loading GIF, fixed when gifpl is first built.
     */
    private static int minHeight, minWidth;
    /**
     * The "module" preferences file, opened only by init(); changeSubModule and the
     * home-background helpers dereference it, so init() must have run first.
     */
    private static SharedPreferences preferences;

    /**
     * Asset folder prefixes for normal and dark-theme configs; initFragment also lists
     * ACCESS_FILENAME to find every bundled config file.
     */
    public final static String ACCESS_FILENAME = "android/";
    public final static String ACCESS_FILENAME_DARK = "android-dark/";

    /**
     * Runs init() on a cached pool thread and reports back on the UI thread. mContext must be an
     * Activity because both outcomes cast it to post the callback. The callback receives null on
     * success and "failed" on any exception, and a null callback is allowed.
     */
    public static void init(final Context mContext, final InItCallBack inItCallBack) {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Config reading and DES3 decoding happen here, off the main thread, so large
                    // files do not block the UI.
                    init();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (inItCallBack != null) {
                                inItCallBack.onFinish(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Only the message is logged; the caller learns of the failure solely through
                    // the "failed" string.
                    LogUtil.e(e.getMessage());
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (inItCallBack != null) {
                                inItCallBack.onFinish("failed");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronous setup: the preferences field is opened first so the preference helpers work,
     * then base properties, then the full config parse.
     */
    public static void init() {

        Context context = BaseApplication.getInstance().getApplicationContext();

        preferences = context.getSharedPreferences("module", Context.MODE_PRIVATE);

        InitUtil.initBaseProperty(context);

        initConfigData();
    }

    /**
     * 获取主配置或者其他配置文件
     *
     * @param fileName
     * @return
     */
    private static String getConfigString(String fileName) {
        // A null name yields null. In multi-app mode the file is read from that app's config
        // directory, otherwise getOriginConfigString picks among theme, asset and SD locations.
        // Either way the text passes through decodeJosn, so an empty or undecodable file also
        // yields null.
        if (fileName != null) {
            if (isMultiAppModle()) {
                return decodeJosn(FileHelper.readFromSDCard(MultiAppsConfigureUtil.getAppConfigDir(BaseApplication.getInstance()) + fileName));
            } else {
                return getOriginConfigString(fileName);
            }
        }
        return null;
    }

    private static String getOriginConfigString(String fileName) {
        String result = null;
        final Context context = BaseApplication.getInstance();
        String configDir;
        // The theme branch applies only outside multi-app mode when ThemeUtil reports a theme
        // name; the theme's own configs directory wins when the file exists there, otherwise the
        // matching asset folder is used.
        if (!TextUtils.isEmpty(ThemeUtil.getThemeName()) && !isMultiAppModle()) {
            LogUtil.d(TAG, "当前主题：" + ThemeUtil.getThemeName());
            if (TextUtils.equals("dark", ThemeUtil.getThemeName())) {
                configDir = ThemeUtil.getDarkThemeDir() + "android/configs/";
                // Example: theme "dark" with no main.json under the dark theme directory reads
                // assets "android-dark/main.json" instead.
                if (checkExists(configDir, fileName)) {//判断是否存在该配置文件
                    LogUtil.d(TAG, "配置读取路径：" + configDir + fileName);
                    result = FileHelper.readFromSDCard(configDir + fileName);
                } else {
                    LogUtil.d(TAG, "配置读取路径：" + ACCESS_FILENAME_DARK + fileName);
                    result = FileHelper.readAssetFile(context, ACCESS_FILENAME_DARK + fileName);
                }
            } else {
                configDir = ThemeUtil.getThemeDir() + "android/configs/";
                if (checkExists(configDir, fileName)) {//判断是否存在该配置文件
                    LogUtil.d(TAG, "配置读取路径：" + configDir + fileName);
                    result = FileHelper.readFromSDCard(configDir + fileName);
                } else {
                    LogUtil.d(TAG, "配置读取路径：" + ACCESS_FILENAME + fileName);
                    result = FileHelper.readAssetFile(context, ACCESS_FILENAME + fileName);
                }
            }
        } else {
            // Without a theme, IS_APK_CONFIG (set by checkAndInitConfig) chooses between the
            // bundled "android/" assets and the downloaded config directory.
            if (Variable.IS_APK_CONFIG) {
                LogUtil.d(TAG, "配置读取路径：" + ACCESS_FILENAME + fileName);
                result = FileHelper.readAssetFile(context, ACCESS_FILENAME + fileName);
            } else {
                LogUtil.d(TAG, "配置读取路径：" + WriteConfigures.getConfigDir(context) + fileName);
                result = FileHelper.readFromSDCard(WriteConfigures.getConfigDir(context) + fileName);
            }
        }
        // Every source is treated as DES3-encoded text, so a file stored as plain JSON decodes to
        // null here.
        return decodeJosn(result);
    }

    /**
     * Walks every config file, either each asset under "android/" when IS_APK_CONFIG is set or
     * every file in the multi-app or downloaded config directory. Each file is decoded and
     * flattened, and its native_ui is passed to getFragmentBySign.
     */
    public static void initFragment() {
        Context context = BaseApplication.getInstance();
        String data = null;
        if (Variable.IS_APK_CONFIG) {//从assets里获取
            String[] mainJson;
            try {
                // AssetManager.list returns names relative to the folder, so the "android/" prefix
                // is added back before reading each file.
                mainJson = BaseApplication.getInstance().getAssets().list(ACCESS_FILENAME);
                for (String json : mainJson) {
                    data = FileHelper.readAssetFile(context, ACCESS_FILENAME + json);
                    // An undecodable file gives a null map; getMultiValue then returns "", so the
                    // class name tried becomes GENERAL_PACKAGE_NAME followed by just "Fragment".
                    getFragmentBySign(toMap(decodeJosn(data)));
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {//从sd卡所有文件获取
            String configPath;
            if (isMultiAppModle()) {
                configPath = MultiAppsConfigureUtil.getAppConfigDir(context);
            } else {
                configPath = WriteConfigures.getConfigDir(context);
            }
            File[] files = new File(configPath).listFiles();
            for (File file : files) {
                data = FileHelper.readFromSDCard(file.getAbsolutePath());
                getFragmentBySign(toMap(decodeJosn(data)));
            }
        }
    }

    /**
     * Builds GENERAL_PACKAGE_NAME + native_ui + "Fragment", e.g. native_ui "ModNewsStyle1" gives
     * "…ModNewsStyle1Fragment", and calls ReflectUtil.getFragment on it while discarding the
     * returned instance.
     */
    private static void getFragmentBySign(final Map<String, String> module_data) {
        final String sign = getMultiValue(module_data, "native_ui", "");
        ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + sign + "Fragment");
    }

    /**
     * Full reparse. It clears the text cache, decides the config source, flattens main.json into
     * the shared maps, rebuilds the module list, copies values into Variable and finally sets up
     * multi-app action-bar links, in that order.
     */
    public static void initConfigData() {
        // Clearing first makes readConfig and getModuleDataString reread files instead of
        // returning text from a previous source or theme.
        mConfigString.clear();
        LogUtil.i("TAG-CONFIG", "开始解析");
        // Must precede readConfig because it sets Variable.IS_APK_CONFIG, which
        // getOriginConfigString uses to choose between assets and the SD directory.
        checkAndInitConfig();
        long start = System.currentTimeMillis();

        String main_json = readConfig();
        config_map = toMap(main_json);
        // When main.json is missing or unparsable the section maps, module list and Variable
        // values keep whatever a previous run left.
        if (null != config_map) {
            api_map = toMap(config_map.get("api"));
            baseset_map = toMap(config_map.get("baseset"));
            // systemset lives inside the api section, so it is flattened from api_map rather than
            // from config_map.
            systemset_map = toMap(api_map.get("systemset"));
            module_go_map = toMap(config_map.get("module_go"));
            // The slash key makes getMultiValue parse the attrs JSON and return its _listStyleSet
            // object as text, which toMap flattens again.
            list_style_map = toMap(getMultiValue(config_map, "attrs/_listStyleSet", ""));
            attrs_map = toMap(config_map.get("attrs"));

            String module_list_data = config_map.get("module_list");
            // getAppModule must run before initMultiApp, which reads mAppList.get(0) to find the
            // first tab.
            getAppModule(module_list_data);

            initVariable();
            initMultiApp();
        }
        LogUtil.i("TAG-CONFIG", "解析完毕,耗时:" + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * Multi-app mode is signalled solely by a non-empty Variable.MULTI_APP_ID; it switches every
     * config read to MultiAppsConfigureUtil's per-app directory.
     */
    public static boolean isMultiAppModle() {
        return !TextUtils.isEmpty(Variable.MULTI_APP_ID);//判断是否为多应用
    }

    /**
     * Outside multi-app mode, the main config is handed to MultiAppsConfigureUtil as the origin
     * config before the right action-bar link is chosen.
     */
    private static void initMultiApp() {
        if (isMultiAppModle()) {

        } else {
            MultiAppsConfigureUtil.origin_config_map = config_map;
            MultiAppsConfigureUtil.getOriginConfigData(BaseApplication.getInstance());
        }
        if (isMultiAppModle()) {
            // For a sub-app, both flags equal to "1" copy the first tab's navigate_right_action
            // link and icon. A show flag other than "1" clears the link, and a show flag of "1"
            // with a read flag other than "1" leaves both untouched here.
            if (TextUtils.equals("1", MultiAppsConfigureUtil.subapp_show_navRightButton)) {
                if (TextUtils.equals("1", MultiAppsConfigureUtil.subApp_read_subAppRigntLink)) {
                    ModuleBean mainTab = mAppList.get(0);
                    Map<String, String> actionMap = getModuleData(mainTab.getModule_id());
                    String actionLink = getMultiValue(actionMap, "attrs/navigate_right_action", "");
                    String actionIcon = getMultiValue(actionMap, "attrs/navigate_right_action_icon", "");
                    MultiAppsConfigureUtil.setActionBarRightOutlink(actionLink);
                    MultiAppsConfigureUtil.setActionBarRightImg(actionIcon);
                }
            } else {
                MultiAppsConfigureUtil.setActionBarRightOutlink("");
            }
        } else {
            //单应用走原来的逻辑
            ModuleBean mainTab = mAppList.get(0);
            Map<String, String> actionMap = getModuleData(mainTab.getModule_id());
            String actionLink = getMultiValue(actionMap, "attrs/navigate_right_action", "");
            String actionIcon = getMultiValue(actionMap, "attrs/navigate_right_action_icon", "");
            MultiAppsConfigureUtil.setActionBarRightOutlink(actionLink);
            MultiAppsConfigureUtil.setActionBarRightImg(actionIcon);
        }
    }

    /**
     * Sets IS_APK_CONFIG true exactly when main.json is absent from the active config directory,
     * so bundled assets are used until a downloaded or per-app config exists.
     */
    private static void checkAndInitConfig() {
        String dirPath;
        if (isMultiAppModle()) {
            dirPath = MultiAppsConfigureUtil.getAppConfigDir(BaseApplication.getInstance());
        } else {
            dirPath = WriteConfigures.getConfigDir(BaseApplication.getInstance());
        }
        //检查是否需要初始化mian.json
        LogUtil.i("TAG-CONFIG", "path = " + Variable.CONFIG_PATH);
        LogUtil.i("TAG-CONFIG", "ConfigDir = " + dirPath);
        Variable.IS_APK_CONFIG = !checkExists(dirPath, "main.json");
        LogUtil.i("TAG-CONFIG", "Variable.IS_APK_CONFIG = " + !checkExists(dirPath, "main.json"));
    }

    /**
     * Checks only for existence; an empty or unreadable file still counts as present.
     */
    private static boolean checkExists(String configDir, String fileName) {
        File file = new File(configDir, fileName);
        return file.exists();
    }

    /**
     * Parses the server's app response. It stores device flags, care style, unique ids, navigator
     * and template ids, release config and theme data, then picks the module list from the
     * response, the local database or main.json, in that order, and hands it to getAppModule.
     */
    public static void initAppData(String result) {

        String module_list_data = null;
        Context context = BaseApplication.getInstance();

        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing "config" object is passed on as null to JsonUtil for the two emulator
            // flags.
            JSONObject config = jsonObject.has("config") ? jsonObject.optJSONObject("config") : null;
            Variable.EMU_MAC = JsonUtil.parseJsonBykeyBool(config, "emuMac");
            Variable.EMU_SIZE = JsonUtil.parseJsonBykeyBool(config, "emuSize");

            String modcare_template = JsonUtil.parseJsonBykey(jsonObject, "modcare_template");
            // Example: "style2" becomes toInt("2", -1) = 2; a missing template or a non-numeric
            // suffix gives -1.
            Variable.APP_CARE_STYLE = !TextUtils.isEmpty(modcare_template) ? ConvertUtils.toInt(modcare_template.replace("style", ""), -1) : -1;

            // "menus" must be a JSON object string; if this or any earlier step throws, the catch
            // leaves module_list_data null and the database and main.json fallbacks below take
            // over.
            JSONObject menusData = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "menus"));
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("m_up_uniqueid", JsonUtil.parseJsonBykey(menusData, "uniqueid"));

            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("timeout", JsonUtil.parseJsonBykey(jsonObject, "timeout"));

            // These two flags clear the database and start a cache-clearing task before the
            // remaining sections are parsed.
            boolean clearDB = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "d_hoge_b"));
            boolean clearCache = ConvertUtils.toBoolean(JsonUtil.parseJsonBykey(jsonObject, "ca_hoge_che"));
            checkClearData(clearDB, clearCache);
            // Each helper catches its own JSONException, so a malformed navigators, diy_tpls or
            // m_configs section does not stop the others or the theme and module list steps.
            getNavigators(JsonUtil.parseJsonBykey(jsonObject, "navigators"));//导航菜单ids
            getDiyTpls(JsonUtil.parseJsonBykey(jsonObject, "diy_tpls"));
            getReleaseCinfigs(JsonUtil.parseJsonBykey(jsonObject, "m_configs"));//发布环境配置信息

            Variable.THEME_DATA = JsonUtil.parseJsonBykey(jsonObject, "theme");// 主题信息

            // An empty theme, or one containing "is_show":0, is replaced by the theme settings
            // saved under APP_THEME_SETTINGS, but only when that saved value is non-empty.
            if (TextUtils.isEmpty(Variable.THEME_DATA) || Variable.THEME_DATA.contains("\"is_show\":0")) {
                String appData = SharedPreferenceService.getInstance(context).get(Constants.APP_THEME_SETTINGS, "");
                if (!TextUtils.isEmpty(appData)) {
                    Variable.THEME_DATA = appData;
                }
            }


            module_list_data = JsonUtil.parseJsonBykey(menusData, "list");

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TAG-CONFIG", "应用接口数据解析出错" + e.getMessage());
        }

        // First fallback, single-app only: when the response's list is not valid data, the first
        // stored DBAppBean row is parsed the same way to recover menus.list.
        if (!(ValidateHelper.isHogeValidData(context, module_list_data, false))) {
            if (!isMultiAppModle()) {
                // 接口数据无效时从数据库中读取模块列表
                List<DBAppBean> dbs = Util.getFinalDb().findAll(DBAppBean.class);
                if (dbs != null && dbs.size() > 0) {
                    DBAppBean dbAppBean = dbs.get(0);
                    if (dbAppBean != null && !TextUtils.isEmpty(dbAppBean.getData())) {
                        try {
                            JSONObject jsonObject = new JSONObject(dbAppBean.getData());
                            JSONObject menusData = new JSONObject(JsonUtil.parseJsonBykey(jsonObject, "menus"));
                            module_list_data = JsonUtil.parseJsonBykey(menusData, "list");
                            LogUtil.i("TAG-CONFIG", "从数据库中获取模块列表数据");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Second fallback: the module_list from main.json, when config_map has been loaded.
        if (!(ValidateHelper.isHogeValidData(context, module_list_data, false))) {
            if (!(config_map == null)) {
                module_list_data = config_map.get("module_list");
                LogUtil.i("TAG-CONFIG", "模块列表数据来源：" + (Variable.IS_APK_CONFIG ? "apk内部配置" : "SD卡最新配置"));
            }
        }
        // If every source fails to parse, getAppModule leaves the previous mAppList and mAppMap in
        // place.
        getAppModule(module_list_data);
    }

    /**
     * Database clearing is synchronous; the cache task runs through ClearCacheTask.execute and may
     * finish after this method returns.
     */
    private static void checkClearData(boolean clearDB, boolean clearCache) {
        if (clearDB) {
            Util.clearDatabase();
        }
        if (clearCache) {
            new ClearCacheTask(BaseApplication.getInstance(), false, true, null).execute();
        }
    }

    /**
     * Takes a full response, stores m_configs.uniqueid under "module_up_uniqueid" and sets
     * RELEASE_CONFIGURE_URL. Returns that URL, or "" when the response or its m_configs section is
     * not valid JSON.
     */
    public static String parseReleaseConfigs(String result) {
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(result);

            String m_configs = JsonUtil.parseJsonBykey(jsonObject, "m_configs");
            JSONObject m_configs_data = new JSONObject(m_configs);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("module_up_uniqueid", JsonUtil.parseJsonBykey(m_configs_data, "uniqueid"));
            url = JsonUtil.parseJsonBykey(m_configs_data, "url");
            Variable.RELEASE_CONFIGURE_URL = url;
            LogUtil.e("TAG-CONFIG", "接口返回的Variable.RELEASE_CONFIGURE_URL =" + Variable.RELEASE_CONFIGURE_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Same storage as parseReleaseConfigs but starts from the m_configs text already extracted by
     * initAppData and returns nothing.
     */
    private static void getReleaseCinfigs(String m_configs) {
        try {
            JSONObject m_configs_data = new JSONObject(m_configs);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("module_up_uniqueid", JsonUtil.parseJsonBykey(m_configs_data, "uniqueid"));
            Variable.RELEASE_CONFIGURE_URL = JsonUtil.parseJsonBykey(m_configs_data, "url");
            LogUtil.e("TAG-CONFIG", "Variable.RELEASE_CONFIGURE_URL =" + Variable.RELEASE_CONFIGURE_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the navigators unique id under "nav_uniqueid" and replaces Variable.NAV_IDS with the
     * parsed nav_ids list.
     */
    private static void getNavigators(String navigators) {//导航菜单ids
        try {
            JSONObject jsonObject = new JSONObject(navigators);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("nav_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "uniqueid"));
            String nav_ids = JsonUtil.parseJsonBykey(jsonObject, "nav_ids");
            Variable.NAV_IDS = JsonUtil.getJsonList(nav_ids, String.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a diy_tpls section despite the parameter name; its tpl_ids list becomes
     * Variable.DIY_IDS and its unique id goes to "diy_up_uniqueid".
     */
    private static void getDiyTpls(String navigators) {//模板ids
        try {
            JSONObject jsonObject = new JSONObject(navigators);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("diy_up_uniqueid", JsonUtil.parseJsonBykey(jsonObject, "uniqueid"));
            String diy_ids = JsonUtil.parseJsonBykey(jsonObject, "tpl_ids");
            Variable.DIY_IDS = JsonUtil.getJsonList(diy_ids, String.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array of modules and, only when at least one module results, replaces mAppList
     * and mAppMap together. A parse error or empty array keeps the previous contents.
     */
    public static void getAppModule(String result) {
        List<ModuleBean> list = null;
        try {
            JSONArray array = new JSONArray(result);
            list = JsonUtil.parseModuleList(array);
            LogUtil.d("TAG-CONFIG", "主模块个数：" + list.size());
        } catch (Exception e) {
            LogUtil.e("getAppModule:" + e.getMessage());
        }

        if (list != null && list.size() != 0) {
            mAppList.clear();
            mAppMap.clear();
            for (ModuleBean moduleBean : list) {
                mAppList.add(moduleBean);
                mAppMap.put(moduleBean.getModule_id(), moduleBean);
                // Example: seven modules under a tabbed UI keep only the first five; under any
                // other MainUI all seven are kept. getMainUI is called on each pass and may load
                // main.json if config_map is still null.
                if (getMainUI() == MainUI.tabbed && tabMenuMaxCount == mAppList.size()) {
                    break;
                }
            }
        }
    }

    /**
     * 根据ui_uniqueid获取主界面Activity
     *
     * @return
     * @see MainUI
     */
    public static Class<? extends Activity> getMainActivity() {
        // MainUI.valueOf needs "ui_uniqueid" to match a constant name exactly; a missing key
        // yields "" and valueOf then throws IllegalArgumentException. The field mainUI is updated
        // as a side effect.
        String tabStyle = getMultiValue(config_map, "ui_uniqueid", "");
        mainUI = MainUI.valueOf(tabStyle);

        Class<? extends Activity> clazz;
        // tabbed picks the multi-tab or main-tab activity by app mode, drawerList and drawerRight
        // have their own activities, and every other MainUI falls to the slide activity.
        switch (mainUI) {
            case tabbed:
                if (isMultiAppModle()) {
                    clazz = ReflectUtil.getClass("com.zenbefen.android.factory.main.MultiTabActivity");
                } else {
                    clazz = ReflectUtil.getClass("com.zenbefen.android.factory.main.MainTabActivity");
                }
                break;
            case drawerList:
                clazz = ReflectUtil.getClass("com.zenbefen.android.factory.main.MainDrawerActivity");
                break;
            case drawerRight:
                clazz = ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideOnlyRightActivity");
                break;
            default:
                clazz = ReflectUtil.getClass("com.zenbefen.android.factory.main.MainSlideActivity");
                break;
        }
        return clazz;
    }

    /**
     * Loads and flattens main.json on first use when initConfigData has not run. It returns a
     * freshly parsed MainUI without storing it in mainUI.
     */
    public static MainUI getMainUI() {
        if (null == config_map) {
            try {
                String main_json = readConfig();
                config_map = toMap(main_json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MainUI.valueOf(config_map.get("ui_uniqueid"));
    }

    public static int getMenuStyle() {
        return readMenuStyle();
    }

    /**
     * Copies main.json settings into Variable fields, each with a literal default when the key is
     * absent or empty. Some values are derived: the English app name, user agent, statistics URL,
     * clipboard switch and care-mode labels. It also initialises sharing, request parameters and
     * IM delay.
     */
    public static void initVariable() {
        Context context = BaseApplication.getInstance();

        Variable.APISECRET = ConvertUtils.toBoolean(getMultiValue(systemset_map, "apiSecret", "0"));
        String hasInvitationCode = getMultiValue(config_map, "attrs/hasInvitationCode", "0");
        // Only the exact string "1" enables the invitation code.
        Variable.HAS_INVITATIONCODE = hasInvitationCode != null && hasInvitationCode.equals("1");
        Variable.APP_NAME_EN = getMultiValue(baseset_map, "useragent", "");
        Variable.APP_NAME = getMultiValue(config_map, "app_name", Util.getString(R.string.app_name));
        // When the config gives no useragent, the last segment of the package name is used, e.g.
        // "com.example.news" gives "news"; any exception falls back to "appname_en".
        if (TextUtils.isEmpty(Variable.APP_NAME_EN)) {
            try {
                String packageName = context.getPackageName();
                Variable.APP_NAME_EN = context.getPackageName().substring(packageName.lastIndexOf(".") + 1, context.getPackageName().length());
            } catch (Exception e) {
                Variable.APP_NAME_EN = "appname_en";
            }
        }
        Variable.APP_ID = getMultiValue(config_map, "app_id", "");
        Variable.APP_KEY = getMultiValue(config_map, "appkey", "");
        Variable.API_SITE_ID = getMultiValue(config_map, "API_Site_ID", "");
        Variable.API_IS_PLUS = getMultiValue(config_map, "isPlusData", "");
        Variable.ANDROID_ID = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appid", "");
        Variable.ANDROID_KEY = getMultiValue(config_map, "thirdparty/m2oApiKey/android_appkey", "");
        Variable.CUSTOMER_ID = getMultiValue(config_map, "customer_id", "");
        Variable.CUSTOMER_KEY = getMultiValue(config_map, "customer_key", "");
        Variable.CHILD_CUSTOMER_ID = getMultiValue(config_map, "child_customer_id", "");
        Variable.IS_MXU_DEBUG = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/debug", "0"));
        Variable.APP_LANGUAGE = getMultiValue(config_map, "attrs/appLanguage", "Chinese");
        Variable.SharePrefixforContent = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/addSharePrefixforContent", "1"));
        Variable.ShareTitleReplacementSuffix = getMultiValue(config_map, "attrs/shareTitleReplacementSuffix", "");
        Variable.OPEN_FONT_SIZE = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/systemWordSize", "0"));
        Variable.HASDANMU = ConvertUtils.toInt(getMultiValue(config_map, "attrs/movieHasBarrage", "0"));
        Variable.DANMUDEFAULTSTATE = ConvertUtils.toInt(getMultiValue(config_map, "attrs/danmuDefaultState", "0"));

        Variable.API_KEY = getMultiValue(config_map, "appkey", "");
        Variable.APP_SECRIET = getMultiValue(config_map, "appsecret", "");
        // Runs after CUSTOMER_ID is assigned above, so a missing useragent defaults to the
        // customer id.
        Variable.APP_USER_AGENT = getMultiValue(baseset_map, "useragent", Variable.CUSTOMER_ID);
        Variable.SHARE_URL_DEFAULT = getMultiValue(baseset_map, "shareUrlDefault", "");
        Variable.SHARE_Default_Link = getMultiValue(baseset_map, "shareDefaultLink", "");

        Variable.APP_AUTO_KILL = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/android_auto_kill", "1"));

        // Latitude and longitude are only filled from config when still empty, so coordinates
        // already held in Variable are kept.
        if (Util.isEmpty(Variable.LAT)) {
            Variable.LAT = getMultiValue(config_map, "attrs/city_latitude", "");
        }
        if (Util.isEmpty(Variable.LNG)) {
            Variable.LNG = getMultiValue(config_map, "attrs/city_longitude", "");
        }
        Variable.CITY_NAME = getMultiValue(config_map, "baseset/city", "");
        Variable.isShowLocationChangeView = getMultiValue(config_map, "attrs/showLocationOperate", "0");

        // Any non-empty statusbar_color turns this on; the colour value itself is not parsed here.
        Variable.STATUSBAR_ALLOCHROMASIA = !TextUtils.isEmpty(getMultiValue(config_map, "attrs/statusbar_color", ""));
        // MAIN_COLOR, with "#ff0000" as the default, is also the last fallback used by
        // getButtonColor and getNavbarBackgroundColor.
        Variable.MAIN_COLOR = getMultiColor(config_map, "attrs/colorScheme", "#ff0000");
        Variable.openTranslationAnimation = getMultiNum(config_map, "attrs/openTranslationAnimation", 0);
        Variable.HAS_REFRESH_AD = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/hasRefreshAdvertisement", "0"));
        Variable.ListScroll2TopAction = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/ListScroll2TopAction", "0"));

        ThirdPlatVariable.initVariable();
        Variable.startAdIntervalTime = getMultiNum(config_map, "attrs/startAdIntervalTime", 0);
        Variable.BROWSEHISTORY_SHOW_CURRENTTIME = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/browseHistoryShowCurrentTime", "0"));
        Variable.UploadOpen = false;
        Variable.SOCKETSTATISTICURL = getMultiValue(config_map, "baseset/socketStatisticsUrl", "");
        Variable.HGRefreshStyle = getMultiValue(config_map, "attrs/HGRefreshStyle", "0");
        Variable.VIDEOCACHE = TextUtils.equals(getMultiValue(config_map, "attrs/openVideoCache", "0"), "1");
        // The statistics socket URL is base + "/android/" + customer id + "/" + device token + the
        // secret query, using the configured cloudStatisticsLinkUrl when present and the built-in
        // wss base otherwise.
        if (!Util.isEmpty(getMultiValue(config_map, "baseset/cloudStatisticsLinkUrl", ""))) {
            String linkUrl = getMultiValue(config_map, "baseset/cloudStatisticsLinkUrl", "");
            Variable.CLOUDSTATISTICURL = linkUrl + "/android/" + Variable.CUSTOMER_ID + "/" + Util.getDeviceToken(context) +
                    "?secret=YOUR_STATISTICS_SECRET";
        } else {
            Variable.CLOUDSTATISTICURL = "wss://ldas.example/produce/pcontent/android/" + Variable.CUSTOMER_ID + "/" + Util.getDeviceToken(context) +
                    "?secret=YOUR_STATISTICS_SECRET";
        }
        Variable.LOADIMG_BY_M2OPLUS = TextUtils.equals("1", getMultiValue(config_map, "attrs/loadimg_by_m2oplus", "0"));
        Variable.titlePostfix = getMultiValue(config_map, "attrs/titlePostfix", "");
        Variable.briefPrefix = getMultiValue(config_map, "attrs/briefPrefix", "");

        Variable.APP_THEME_URL = getMultiValue(config_map, "baseset/apptheme", "");
        // A non-empty brief prefix gets a trailing newline so it sits on its own line before the
        // brief.
        if (!TextUtils.isEmpty(Variable.briefPrefix)) {
            Variable.briefPrefix = Variable.briefPrefix + "\n";
        }
        Variable.shareShowCollect = getMultiValue(config_map, "attrs/shareShowCollect", "1");
        Variable.moviePlayerShowScreenshot = getMultiValue(config_map, "attrs/moviePlayerShowScreenshot", "1");
        Variable.shareImageIsCustomIcon = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/shareImageIsCustomIcon", ""));

        Variable.shareImageIsCustomUrl = getMultiValue(config_map, "attrs/shareImageIsCustomUrl", "");
        Variable.subscribe_button_title = getMultiValue(config_map, "attrs/subscribe_button_title", "+订阅");
        Variable.subscribed_button_title = getMultiValue(config_map, "attrs/subscribed_button_title", "已订阅");
        Variable.videoPlayEffectiveTime = ConvertUtils.toInt(getMultiValue(config_map, "attrs/videoPlayEffectiveTime", "0"));

        Variable.DEFAULT_VIDEO_RATIO = ConvertUtils.toInt(getMultiValue(config_map, "attrs/videoPlayerDefaultRatio", "3"));
        Variable.STATCOLLECT_DOMAIN = getMultiValue(config_map, "baseset/abnormal_report_url", "https://statcollect.example");

        ShareCommonUtilInit();

        // Called after the app id, keys and user agent fields above are set.
        DataRequestUtil.getInstance(context).addCommonConfigers();
        Variable.DEVICE_TOKEN = Util.getDeviceToken(BaseApplication.getInstance());
        Variable.showStatusBarInVideo = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/showStatusBarInVideo", "0"));
        Variable.OPEN_PRIVACY_UPLOAD = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/privacy_parameters_upload", "1"));
        Variable.URLPRIVACY = getMultiValue(config_map, "baseset/urlPrivacy", "");
        boolean isClipboard = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/auto_get_clipboard", "0"));
        boolean isClipboardOpen = false;
        // Clipboard reading needs both the config switch and the user's saved preference, which
        // defaults to true when never saved.
        if (isClipboard) {
            isClipboardOpen = SharedPreferenceService.getInstance(context).get(Constants.SP_READ_CLIPBOARD, true);
        }
        Variable.IS_CLIPBOARD_OPEN = isClipboard && isClipboardOpen;

        //子线程获取ip地址
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                Variable.NET_IP = Util.GetNetIp();
            }
        });

        Variable.NEW_HARVEST_TOKEN = SharedPreferenceService.getInstance(context).get(Constants.SP_NEW_HARVEST_TOKEN, "");

        // Expects exactly two ';'-separated parts, e.g. "normalText:Normal;changeText:Care" gives
        // "Normal" and "Care"; any other count leaves both labels unchanged.
        String styles = getMultiValue(config_map, "attrs/switchCarefulMode", "");
        if (!TextUtils.isEmpty(styles)) {
            String[] ss = styles.split(";");
            if (ss != null && ss.length == 2) {
                Variable.APP_CARE_NORMALNAME = ss[0].replace("normalText:", "");
                Variable.APP_CARE_CARENAME = ss[1].replace("changeText:", "");
            }
        }
        Variable.commentDetailListStyle = getMultiValue(config_map, "attrs/commentDetailListStyle", "0");

        Variable.aihoge_store_host = getMultiValue(config_map, "attrs/aihoge_store_host", "");
        Variable.aihoge_hoo_app_host = getMultiValue(config_map, "attrs/aihoge_hoo_app_host", "");

        Variable.USE_XY_MEMBER = TextUtils.equals(getMultiValue(config_map, "attrs/useXYMember", "0"), "1");
        Variable.closeCreditUpdate = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/closeCreditUpdate", "0"));
        Variable.hgMemberBehaviorCollection = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/hgMemberBehaviorCollection", "0"));

        Variable.initRCWhenLaunch = ConvertUtils.toBoolean(getMultiValue(config_map, "attrs/initRCWhenLaunch", "0"));
        // When initRCWhenLaunch is false, IM initialisation is marked to be delayed.
        IMManagerUtils.setDelayInit(!Variable.initRCWhenLaunch);
    }

    /**
     * Looks up ShareCommonUtil by name and invokes its static init(); any failure, including the
     * class being absent, is silently ignored.
     */
    public static void ShareCommonUtilInit() {
        try {
            Class cls = Class.forName("com.zenbefen.android.factory.utils.ShareCommonUtil");
            Method intet = cls.getMethod("init");
            intet.invoke(null);
        } catch (Exception e) {
        }
    }

    /**
     * Splits the module's attrs/solidify on commas and then adds "invitationCode" when main.json's
     * hasInvitationCode is "1" or removes it otherwise. Example: "phone,email" with the flag "1"
     * gives [phone, email, invitationCode]. Returns null if anything throws.
     */
    public static List<String> readModuleSolidify(Map<String, String> module_data) {
        try {
            String data = getMultiValue(module_data, "attrs/solidify", "");
            String[] datas = data.split(",");

            List<String> list = new ArrayList<>();

            for (String d : datas) {
                list.add(d);
            }

            String invitationcode = getMultiValue(config_map, "attrs/hasInvitationCode", "");
            if (list != null && list.size() > 0) {
                if (TextUtils.equals(invitationcode, "1")) {
                    if (!list.contains("invitationCode")) {
                        list.add("invitationCode");
                    }
                } else {
                    if (list.contains("invitationCode")) {
                        list.remove("invitationCode");
                    }
                }
            }

            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 1 before main.json is loaded. Otherwise a tabbed UI defaults attrs/tabStyle to "1",
     * drawer defaults it to "2", and every other MainUI returns 0; mainUI is updated along the
     * way.
     */
    private static int readMenuStyle() {

        if (config_map == null) {
            return 1;
        }

        int style = 0;
        String tabStyle = null;
        mainUI = MainUI.valueOf(config_map.get("ui_uniqueid"));
        switch (mainUI) {
            case tabbed:
                // tab按钮的风格，默认为通栏风格
                tabStyle = getMultiValue(config_map, "attrs/tabStyle", "1");
                style = ConvertUtils.toInt(tabStyle);
                break;
            case drawer:
                tabStyle = getMultiValue(config_map, "attrs/tabStyle", "2");
                style = ConvertUtils.toInt(tabStyle);
                break;
            default:
                break;
        }
        return style;
    }

    /**
     * Linear search by module id over mAppList; returns null for an empty sign or no match.
     */
    public static ModuleBean getModuleBeanBySign(String sign) {
        if (null != mAppList && !TextUtils.isEmpty(sign)) {
            for (ModuleBean entity : mAppList) {
                if (sign.equals(entity.getModule_id())) {
                    return entity;
                }
            }
        }
        return null;
    }

    /**
     * Returns the main-tab name for a module id, or "" when the id is empty or not among the main
     * modules.
     */
    public static String getCurrentTabName(String module_sign) {
        if (null != mAppList && !TextUtils.isEmpty(module_sign)) {
            ModuleBean moduleBean = getModuleBeanBySign(module_sign);
            if (mAppList.contains(moduleBean)) {
                return moduleBean.getName();
            }
        }
        return "";
    }

    /**
     * 是否为更多模块单独处理
     */

    public static boolean isMoreModule(String sign) {
        // Ids outside the main module map count as more-modules. For main modules the answer comes
        // from the module file's attrs/tabar_navi, defaulting to "0".
        if (!ConfigureUtils.mAppMap.containsKey(sign)) {
            return true;
        }
        Map<String, String> map = getModuleData(sign);
        return ConvertUtils.toBoolean(getMultiValue(map, "attrs/tabar_navi", "0"));
    }

    /**
     * 是否为更多页面
     */
    public static boolean isFlutterMoreModule(String module_id, String outLink) {
        // Only a main module whose outLink equals its id or its configured outlink is checked
        // against attrs/tabar_navi; every other combination returns true.
        if (ConfigureUtils.mAppMap.containsKey(module_id)) {
            ModuleBean moduleBean = ConfigureUtils.mAppMap.get(module_id);
            if (TextUtils.equals(module_id, outLink) || TextUtils.equals(outLink, moduleBean.getOutlink())) {
                Map<String, String> map = getModuleData(module_id);
                return ConvertUtils.toBoolean(getMultiValue(map, "attrs/tabar_navi", "0"));
            }
        }
        return true;
    }

    /**
     * 判断模块是否为当前选中的主tab
     *
     * @return
     */
    public static boolean isSelectCurrentTab(String module_sign) {
        // Uses an empty fallback sign, and getModuleBeanBySign("") returns null.
        return isSelectCurrentTab(module_sign, "");
    }

    public static boolean isSelectCurrentTab(String module_sign, String sign) {
        // The second sign is tried only when the first is not a main module.
        ModuleBean moduleBean1 = getModuleBeanBySign(module_sign);
        if (moduleBean1 == null) {
            moduleBean1 = getModuleBeanBySign(sign);
        }
        ModuleBean moduleBean = null;
        // An index past the end of mAppList leaves moduleBean null, so the result is false rather
        // than an exception.
        if (Variable.CURRENT_MAIN_TAB_INDEX < mAppList.size()) {
            moduleBean = mAppList.get(Variable.CURRENT_MAIN_TAB_INDEX);
        }
        // Tabs are matched by display name, so two modules with the same name both count as
        // selected.
        return moduleBean1 != null && moduleBean != null && TextUtils.equals(moduleBean1.getName(), moduleBean.getName());
    }

    public static boolean isHomePage() {
        // True when the current tab index equals the configured tab-bar select index.
        return Variable.CURRENT_MAIN_TAB_INDEX == Variable.TABBAR_SELECT_INDEX;
    }

    /**
     * Returns null for null or empty input and when DES3.decode throws; callers treat null as a
     * missing file.
     */
    public static String decodeJosn(String encryptJson) {
        String result = null;
        if (!TextUtils.isEmpty(encryptJson)) {
            try {
                result = DES3.decode(encryptJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Mirror of decodeJosn: null for empty input or when DES3.encode throws.
     */
    public static String encode(String json) {
        String result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = DES3.encode(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Synchronized so concurrent first reads decode main.json once. Returns the cached text,
     * including a cached null, until initConfigData clears mConfigString.
     */
    public synchronized static String readConfig() {
        final String MAIN_JOSN = "main.json";
        if (mConfigString.containsKey(MAIN_JOSN)) {
            return mConfigString.get(MAIN_JOSN);
        }
        String data = getConfigString(MAIN_JOSN);
        mConfigString.put(MAIN_JOSN, data);
        return data;
    }

    public static Map<String, String> getModuleData(String sign) {
        return toMap(getModuleDataString(sign));
    }

    /**
     * Module text is read from "module_<sign>.json" and cached under the bare sign; an empty sign
     * returns null without touching the cache.
     */
    public static String getModuleDataString(String sign) {
        if (TextUtils.isEmpty(sign)) return null;
        if (mConfigString.containsKey(sign)) {
            return mConfigString.get(sign);
        }
        String data = getConfigString("module_" + sign + ".json");
        mConfigString.put(sign, data);
        return data;
    }

    /**
     * Navigator files are read from "nav_<id>.json" on every call and not cached.
     */
    public static String getNavData(String nav_id) {
        return getConfigString("nav_" + nav_id + ".json");
    }

    public static String getMultiValueByMain(Map<String, String> map1, Map<String, String> map2, String s,
                                             String defaultString) {
        return getMultiValueByMain(map1, map2, s, s, defaultString);
    }

    /**
     * Tries s1 in map1, then s2 in map2, then the default. An empty string counts as missing at
     * each step.
     */
    public static String getMultiValueByMain(Map<String, String> map1, Map<String, String> map2, String s1,
                                             String s2, String defaultString) {
        String result = getMultiValue(map1, s1, "");
        if (!TextUtils.isEmpty(result)) {
            return result;
        } else {
            result = getMultiValue(map2, s2, "");
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return defaultString;
    }

    public static int getMultiColorByMain(Map<String, String> map1, Map<String, String> map2, String s1, String s2,
                                          String defaultString) {
        return ColorUtil.getColor(getMultiValueByMain(map1, map2, s1, s2, defaultString));
    }

    /**
     * Both maps are searched with "" as default, so the integer default is applied only by
     * ConvertUtils.toInt.
     */
    public static int getMultiNumByMain(Map<String, String> map1, Map<String, String> map2, String s1, String s2,
                                        int defaultValue) {
        try {
            String result = getMultiValueByMain(map1, map2, s1, s2, "");
            return ConvertUtils.toInt(result, defaultValue);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Resolves slash-separated keys through nested JSON. Example: with config_map "attrs" holding
     * {"tabStyle":"2"}, "attrs/tabStyle" parses attrs and returns "2". A missing first segment,
     * absent or empty leaf, or parse error gives the default. Keys without '/' are plain lookups.
     */
    public static String getMultiValue(Map<String, String> map, String key, String defaultString) {
        if (Util.isEmpty(key)) {
            return defaultString;
        }
        if (null != map) {
            if (key.contains("/")) { //进入内层取值
                String[] keys = key.split("/");
                int length = keys.length;
                // The first segment must hold a JSON object string; an empty value returns the
                // default before any parsing.
                String values = getSingleValue(map, keys[0], "");
                if (TextUtils.isEmpty(values)) {
                    return defaultString;
                }
                try {
                    JSONObject jsonObject = new JSONObject(getSingleValue(map, keys[0], ""));

                    // Only middle segments are walked, e.g. in
                    // "thirdparty/m2oApiKey/android_appid" only m2oApiKey; the last segment is
                    // read as a string below.
                    for (int i = 1; i < length - 1; i++) {
                        if (jsonObject.has(keys[i])) {
                            jsonObject = jsonObject.optJSONObject(keys[i]);
                        }
                    }
                    if (null != jsonObject && jsonObject.has(keys[length - 1])) {
                        values = jsonObject.optString(keys[length - 1]);
                        if (!TextUtils.isEmpty(values)) {
                            return values;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return defaultString;
                }
                return defaultString;
            } else {
                return getSingleValue(map, key, defaultString);
            }
        }
        // Reached only with a null map, where getSingleValue returns the default or "".
        return getSingleValue(map, key, defaultString);
    }

    public static int getMultiColor(Map<String, String> map, String s, String defaultString) {
        return ColorUtil.getColor(getMultiValue(map, s, defaultString));
    }

    /**
     * A missing key falls back to the default's text, but an unparsable value returns 0 rather
     * than the default, e.g. "abc" gives 0.
     */
    public static int getMultiNum(Map<String, String> map, String s, int defaultValue) {
        try {
            return Integer.parseInt(getMultiValue(map, s, String.valueOf(defaultValue)));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same as getMultiNum for floats: an unparsable value gives 0.0f, not the default.
     */
    public static float getMultiFloatNum(Map<String, String> map, String s, int defaultValue) {
        try {
            return Float.parseFloat(getMultiValue(map, s, String.valueOf(defaultValue)));
        } catch (Exception e) {
            return 0.0f;
        }
    }

    /**
     * Never returns null: an empty or missing value gives the default, and a null or empty default
     * gives "".
     */
    public static String getSingleValue(Map<String, String> map, String key, String defaultString) {
        String result;
        if (null != map && !TextUtils.isEmpty(key)) {
            result = map.get(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return TextUtils.isEmpty(defaultString) ? "" : defaultString;
    }

    /**
     * Flattens one JSON object level into trimmed strings; nested objects and arrays become their
     * JSON text and numbers become strings. Returns null for empty input or invalid JSON, and a
     * key that differs only in surrounding spaces overwrites another after trimming.
     */
    public static Map<String, String> toMap(String jsonString) {
        if (Util.isEmpty(jsonString))
            return null;
        Map<String, String> maps = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.getString(key);
                if (TextUtils.isEmpty(value)) {
                    maps.put(key.trim(), "");
                } else {
                    maps.put(key.trim(), value.trim());
                }
            }
            return maps;
        } catch (Exception e) {
            LogUtil.e(e.getMessage() + "======" + jsonString);
            return null;
        }
    }

    /**
     * Same flattening as toMap but typed with Object values; each value stored is still a String.
     */
    public static HashMap<String, Object> toHashMap(String jsonString) {
        if (Util.isEmpty(jsonString))
            return null;
        HashMap<String, Object> maps = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.getString(key);
                if (TextUtils.isEmpty(value)) {
                    maps.put(key.trim(), "");
                } else {
                    maps.put(key.trim(), value.trim());
                }
            }
            return maps;
        } catch (Exception e) {

            LogUtil.e(e.getMessage() + "======" + jsonString);
            return null;
        }
    }

    /**
     * 获取当前url，同时加上jsonkey为param中的key的值
     *
     * @param json
     * @param key
     * @param param
     * @return
     */
    public static String getUrl(Map<String, String> json, String key, Map<String, String> param) {
        // Resolves the key's URL with the common request parameters, then appends the given extra
        // parameters.
        return getUrl(getUrl(json, key), param);
    }

    public static String getUrl(Map<String, String> json, String key, Map<String, String> param, boolean isPrivacy) {
        return getUrl(getUrl(json, key, true, isPrivacy), param);
    }

    /**
     * Appends parameters as key=value pairs without URL-encoding. Example: "h/x" with {k=v, p=q}
     * gives "h/x?k=v&p=q", and "h/x?a=1" with {k=v} gives "h/x?a=1&k=v". An empty or null map
     * returns url unchanged.
     */
    public static String getUrl(String url, Map<String, String> param) {
        if (null != param && param.size() > 0) {
            if (!url.contains("?")) {
                url += "?";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            for (Map.Entry<String, String> entry : param.entrySet()) {
                // Checking the builder each time lets the first pair follow a trailing '?'
                // directly while later pairs get '&'.
                if (!sb.toString().endsWith("?")) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
            return sb.toString();
        }
        return url;
    }

    /**
     * Unlike getUrl, adds only the given parameters and not the common request parameters.
     */
    public static String getUrl2(Map<String, String> json, String key, Map<String, String> param) {
        String url = getMultiValue(json, key, "");
        return getUrl(url, param);
    }

    public static String getUrl(Map<String, String> json, String name) {
        if (TextUtils.isEmpty(name))
            return "";
        return getUrl(getMultiValue(json, name, ""));
    }

    public static String getUrl(Map<String, String> json, String name, boolean is_contain_access_token) {
        if (TextUtils.isEmpty(name))
            return "";
        return getUrl(getMultiValue(json, name, ""), is_contain_access_token);
    }

    public static String getUrl(Map<String, String> json, String name, boolean is_contain_access_token, boolean isPrivacy) {
        if (TextUtils.isEmpty(name))
            return "";
        return getUrl(getMultiValue(json, name, ""), is_contain_access_token, isPrivacy);
    }

    /**
     * Appends a path segment before the common parameters, e.g. base "h/api" and param "12" give
     * "h/api/12?…"; a param already starting with '/' is used as is.
     */
    public static String getPutUrl(Map<String, String> json, String name, String param) {
        if (TextUtils.isEmpty(name))
            return "";
        if (!TextUtils.isEmpty(param) && !param.startsWith("/")) {
            param = "/" + param;
        }
        return getUrl(getMultiValue(json, name, "") + param);
    }

    /**
     * url must not be null. When the common parameters are empty the result ends with a bare '?'.
     */
    public static String getUrl(String url) {
        if (!url.contains("?")) {
            url += "?";
        }
        return getUrl(url, DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpParams());
    }

    public static String getUrl(String url, boolean is_contain_access_token) {
        if (!url.contains("?")) {
            url += "?";
        }
        return getUrl(url, DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpParams(is_contain_access_token));
    }

    public static String getUrl(String url, boolean is_contain_access_token, boolean isPrivacy) {
        if (!url.contains("?")) {
            url += "?";
        }
        return getUrl(url, DataRequestUtil.getInstance(BaseApplication.getInstance()).getHttpParams(is_contain_access_token, isPrivacy));
    }

    /**
     * 替换map中指定key的值
     *
     * @param oldMap
     * @param key
     * @param value
     * @return
     */
    public static Map<String, String> replaceMap(Map<String, String> oldMap, String key, String value) {
        // Mutates and returns the same map; an empty key or value leaves it unchanged, and a null
        // map returns null.
        if (null == oldMap) {
            return null;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            oldMap.remove(key);
            oldMap.put(key, value);
        }
        return oldMap;
    }

    /**
     * Treats the literal text "null" like an empty string, e.g. ("null", "0") gives "0" and
     * ("null", "null") gives "".
     */
    public static String checkNode(String value, String defaultValue) {
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null")) {
            return value;
        } else if (!TextUtils.isEmpty(defaultValue) && !TextUtils.equals(defaultValue, "null")) {
            return defaultValue;
        }
        return "";
    }

    /**
     * Resolves the Bundle's "sign" and "outLink" into a Fragment. Web links come first, then
     * Flutter and native templates from the module file, then a module outlink, then
     * "sign/Template" and "outLink" forms, and finally a "sign?k=v" form. Null data returns null.
     */
    public static Fragment getFragment(Context context, Bundle data) {
        if (null == data) {
            return null;
        }
        Fragment fragment = null;
        String sign = data.getString("sign");
        ModuleBean moduleBean = getModuleBeanBySign(sign);
        String outLink = "";
        if (moduleBean != null) {
            outLink = moduleBean.getOutlink();
        }

        if (!TextUtils.isEmpty(sign) && sign.startsWith("file://") && TextUtils.isEmpty(outLink)) {
            outLink = sign;
        }

        if (TextUtils.isEmpty(outLink)) {
            outLink = data.getString("outLink");
        }

        // Host markers from Constants select the shop web fragment, the refresh web fragment or
        // the general out-link fragment. A malformed URL leaves fragment null and null is
        // returned, although the Bundle has already been rewritten.
        if (!TextUtils.isEmpty(outLink) && (outLink.startsWith("http://") || outLink.startsWith("https://") || outLink.startsWith("file://"))) {
            try {
                URL url = new URL(outLink);
                String host = url.getHost();
                if (host.contains(Constants.YouZanSign1) || host.contains(Constants.YouZanSign2)
                        || host.contains(Constants.YouZanSign3)) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "YouZanWebFragment");
                } else if (host.contains(Constants.HOGE_EXAM)) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5WebRefreshFragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "X5OutLinkFragment");
                }
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            }
            boolean maintab = data.getBoolean("maintab");
            // The sign is normalised to the module id, or the literal "sign" when the link did not
            // come from a main module.
            data.putString("sign", (moduleBean != null ? moduleBean.getModule_id() : "sign"));
            data.putString("outLink", outLink);
            data.putBoolean("maintab", maintab);
            if (null != fragment) {
                fragment.setArguments(data);
            }
            return fragment;
        }

        try {
            Map<String, String> module = getModuleData(sign);
            String module_id = getMultiValue(module, "module_id", "");
            String template = getMultiValue(module, "native_ui", "");

            // Example: native_ui "FlutterList" with Bundle native_ui "Detail" becomes
            // "FlutterList/Detail", then "modList/Detail", then the route "modlist/detail?…". If
            // the reflective call fails, resolution continues with the native template below.
            if (isFlutterModule(sign)) {

                if (!TextUtils.isEmpty(data.getString("native_ui")) && !TextUtils.equals(template, data.getString("native_ui"))) {
                    template = template + "/" + data.getString("native_ui");
                }
                /** Flutter模块名规范 **/
                template = template.replaceAll("Flutter", "mod");

                try {
                    boolean isShowColumnBg = ConvertUtils.toBoolean(data.getString("isShowColumnBg"));
                    String url = template.toLowerCase() + "?" + SpecialGo2Util.getFlutterParams(sign, outLink, data);
                    Class clazz = Class.forName("com.zenbefen.android.factory.flutter.FlutterUtil");

                    // The three-argument getFlutterFragment is used by default; isShowColumnBg
                    // selects the four-argument overload, passed false.
                    if (!isShowColumnBg) {
                        Method mHideClose = clazz.getMethod("getFlutterFragment", Context.class, String.class, String.class);
                        return (Fragment) mHideClose.invoke(null, context, sign, url);
                    } else {
                        Method mHideClose = clazz.getMethod("getFlutterFragment", Context.class, String.class, String.class, boolean.class);
                        return (Fragment) mHideClose.invoke(null, context, sign, url, false);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

            // A native_ui in the Bundle overrides both template and module id from the module
            // file.
            if (!TextUtils.isEmpty(data.getString("native_ui"))) {
                module_id = data.getString("module_id");
                template = data.getString("native_ui");
            }

            // Inside a list container, styles 1, 8, 10, 11, 12 and 13 of ModMixListStyle switch to
            // their "Sub" variants, e.g. "ModMixListStyle8" becomes "ModMixListStyle8Sub".
            if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle1", template)) {
                template = "ModMixListStyle1Sub";
            }

            if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle8", template)) {
                template = "ModMixListStyle8Sub";
            }

            if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle10", template)) {
                template = "ModMixListStyle10Sub";
            }

            if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle12", template)) {
                template = "ModMixListStyle12Sub";
            }

            if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle11", template)) {
                template = "ModMixListStyle11Sub";
            }

            if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle13", template)) {
                template = "ModMixListStyle13Sub";
            }
            String uniqueid = getMultiValue(module, "uniqueid", "");
            String fullClassName = Variable.GENERAL_PACKAGE_NAME + template + "Fragment";
            // The module map's entry keyed by the module_id value being "0" selects MoreFragment
            // instead of the template class.
            if (module != null && "0".equals(module.get(module_id))) {        //  更多tab
                fullClassName = Variable.GENERAL_PACKAGE_NAME + "MoreFragment";
                fragment = ReflectUtil.getFragment(fullClassName);
            } else if ("shopUserList".equals(template)) {
                // The shopUserList template resolves by login state: user centre when logged in,
                // login page otherwise.
                if (MemberManager.isUserLogin()) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "UCenterFragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "LoginFragment");
                }
            } else if ("hospital_list".equals(template)) {
                // Only showOrderFunctions equal to "0" selects the list-only hospital fragment;
                // any other value, including absent, selects the full one.
                if ("0".equals(getMultiValue(module, "attrs/showOrderFunctions", ""))) {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalListFragment");
                } else {
                    fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalFragment");
                }
            } else {
                fragment = ReflectUtil.getFragment(fullClassName);
            }
            if (null != data) {
                // After native resolution the Bundle's sign holds the module's uniqueid, which is
                // "" when the module file lacks it.
                data.putString("sign", uniqueid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }

        if (fragment == null) {
            // Fallback for a main module with an outlink whose template yielded no class: the
            // out-link fragment with the module id and link written into the Bundle.
            if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getOutlink())) {
                fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "OutLinkFragment");
                String sign2 = moduleBean.getModule_id();
                String outLink2 = moduleBean.getOutlink();
                boolean maintab = data.getBoolean("maintab");
                data.putString("sign", sign2);
                data.putString("outLink", outLink2);
                data.putBoolean("maintab", maintab);
            }
        }

        // Example: sign "42/ModDetail" tries ModDetailFragment and rewrites sign to "42".
        if (null == fragment && !TextUtils.isEmpty(sign) && sign.contains("/")) {
            String[] strings = sign.split("/");
            if (null != strings && strings.length > 1) {
                fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + strings[1] + "Fragment");
                data.putString("sign", strings[0]);
            }
        }


        if (fragment == null) {
            try {
                // The same split is tried on the Bundle's outLink, which may have been rewritten
                // above.
                outLink = data.getString("outLink", "");
                if (!Util.isEmpty(outLink) && outLink.contains("/")) {
                    String[] strings = outLink.split("/");
                    if (null != strings && strings.length > 1) {
                        fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + strings[1] + "Fragment");
                        data.putString("sign", strings[0]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        try {
            // Example: sign "12?id=5&type=a" loads module "12" and puts id=5 and type=a into the
            // Bundle as strings. A pair such as "a=b=c" stores only "b", and pairs without a value
            // are skipped.
            if (fragment == null && sign.contains("?")) {
                String module_id = sign.substring(0, sign.indexOf("?"));
                String other_params = sign.substring(sign.indexOf("?") + 1);

                Map<String, String> module = getModuleData(module_id);
                String template = getMultiValue(module, "native_ui", "");
                String module_id1 = getMultiValue(module, "module_id", "");
                if (!TextUtils.isEmpty(data.getString("native_ui"))) {
                    module_id1 = data.getString("module_id");
                    template = data.getString("native_ui");
                }

                if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle1", template)) {
                    template = "ModMixListStyle1Sub";
                }

                if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle8", template)) {
                    template = "ModMixListStyle8Sub";
                }

                if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle10", template)) {
                    template = "ModMixListStyle10Sub";
                }

                if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle12", template)) {
                    template = "ModMixListStyle12Sub";
                }

                if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle11", template)) {
                    template = "ModMixListStyle11Sub";
                }

                if (data.getInt("isFromListContainer") == 1 && TextUtils.equals("ModMixListStyle13", template)) {
                    template = "ModMixListStyle13Sub";
                }

                // sign is reassigned to the module's uniqueid, which is what the Bundle receives
                // at the end of this branch.
                sign = getMultiValue(module, "uniqueid", "");
                String fullClassName = Variable.GENERAL_PACKAGE_NAME + template + "Fragment";
                if (module != null && "0".equals(module.get(module_id1))) {        //  更多tab
                    fullClassName = Variable.GENERAL_PACKAGE_NAME + "MoreFragment";
                    fragment = ReflectUtil.getFragment(fullClassName);
                } else if ("shopUserList".equals(template)) {
                    if (MemberManager.isUserLogin()) {
                        fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "UCenterFragment");
                    } else {
                        fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "LoginFragment");
                    }
                } else if ("hospital_list".equals(template)) {
                    if ("0".equals(getMultiValue(module, "attrs/showOrderFunctions", ""))) {
                        fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalListFragment");
                    } else {
                        fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "HospitalFragment");
                    }
                } else {
                    fragment = ReflectUtil.getFragment(fullClassName);
                }

                if (!Util.isEmpty(other_params) && other_params.contains("&")) {
                    String[] array = other_params.split("&");
                    if (null != array && array.length > 0) {
                        for (String params : array) {
                            if (!Util.isEmpty(params) && params.contains("=")) {
                                String[] arr = params.split("=");
                                if (arr.length > 1)
                                    data.putString(arr[0], arr[1]);
                            }
                        }
                    }
                } else if (!Util.isEmpty(other_params) && other_params.contains("=")) {
                    String[] arr = other_params.split("=");
                    if (arr.length > 1)
                        data.putString(arr[0], arr[1]);
                }
                data.putString("sign", sign);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }

        // Arguments are attached only when some step produced a fragment; otherwise null is
        // returned with the Bundle possibly modified.
        if (null != fragment) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    /**
     * Pressed text uses menuTextPressColor and every other state uses menuTextNormalColor, both
     * white by default; ColorStateList uses the first matching state.
     */
    public static ColorStateList getMenuTextColor() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_pressed},
        };
        int[] colors = new int[]{
                ConfigureUtils.getMultiColor(config_map, "attrs/menuTextPressColor", "#FFFFFF"),
                ConfigureUtils.getMultiColor(config_map, "attrs/menuTextNormalColor", "#FFFFFF"),
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Orientations below 1 are raised to 1. Example: "guide" with 0 on a 16:9 screen gives
     * "guide_1080_1920_1", and on an 18:9 screen "guide_1080_2160_1".
     */
    public static String getGuideDensityName(String habitName, int orientation) {
        if (orientation < 1) {
            orientation = 1;
        }
        return habitName + (isDesnityOf18x9() ? "_1080_2160_" : "_1080_1920_") + orientation;
    }

    /**
     * Orientations below 1 are raised to 1, e.g. ("guide", 2) gives "guide_guide_audio_2".
     */
    public static String getGuideAudioName(String habitName, int orientation) {
        if (orientation < 1) {
            orientation = 1;
        }
        return habitName + "_guide_audio_" + orientation;
    }

    /**
     * 根据屏幕比例，判断是否为18:9的屏幕
     *
     * @return
     */
    private static boolean isDesnityOf18x9() {
        // Height over width above 16/9 counts as tall: 2160/1080 = 2.0 is tall, while 1920/1080
        // equals the threshold and is not.
        return Variable.HEIGHT * 1.0f / Variable.WIDTH > 1.7777778f;
    }

    /**
     * 判断视频引导页是否存在
     */
    public static boolean existGuideRes() {
        // True when at least one guide image asset exists or a raw resource named "guide_video"
        // resolves to a non-zero id.
        return getGuidePicPath().size() > 0 || ReflectResourceUtil.getRawId(BaseApplication.getInstance(), "guide_video") != 0 ? true : false;
    }

    /**
     * 获取引导页图片
     *
     * @return
     */
    public static List<String> getGuidePicPath() {
        // Picks assets prefixed "guide_18_" on tall screens or "guide_16_" otherwise. If none
        // match, it takes every asset starting with "guide_", in the order AssetManager lists
        // them.
        List<String> data = new ArrayList<String>();
        try {
            String[] guideImgs = BaseApplication.getInstance().getAssets().list("");
            if (isDesnityOf18x9()) {
                for (int i = 0; i < guideImgs.length; i++) {
                    if (guideImgs[i].startsWith("guide_18_")) {
                        data.add(guideImgs[i]);
                    }
                }
            } else {
                for (int i = 0; i < guideImgs.length; i++) {
                    if (guideImgs[i].startsWith("guide_16_")) {
                        data.add(guideImgs[i]);
                    }
                }
            }
            if (data.size() == 0) {
                for (int i = 0; i < guideImgs.length; i++) {
                    if (guideImgs[i].startsWith("guide_")) {
                        data.add(guideImgs[i]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * gif加载中
     */
    private static LinearLayout.LayoutParams gifpl;

    /**
     * Uses the built-in request_layout_gif raw resource.
     */
    public static void getLoadingGifView(Context context, LinearLayout layout) {
        getLoadingGifView(context, layout, R.raw.request_layout_gif);
    }

    public static void getLoadingGifView(Context context, LinearLayout layout, int drawableId) {

        if (layout == null)
            return;
        ImageView iv = new ImageView(context);
        ThemeUtil.setGifResource(context, iv, drawableId);
        // Layout params are computed once per process from the first call's screen width, e.g.
        // width 1080 with the 1/10 fallback gives 108×108, and are shared by later calls.
        if (gifpl == null) {
            // A null default makes getMultiValue return "" when the key is missing, leaving the
            // choice to ConvertUtils.toFloat's 1/10 fallback.
            float ratio = ConvertUtils.toFloat(getMultiValue(config_map, "loadingImageWidthAsScreenRatio", null), 1 / 10f);
            minWidth = (int) (Variable.WIDTH * ratio);
            minHeight = minWidth;
            gifpl = new LinearLayout.LayoutParams(minWidth, minHeight);
        }
        layout.addView(iv, gifpl);
    }


    /**
     * 解析颜色字符串，解析失败时返回白色
     *
     * @param key      String
     * @return int
     */
    public static int parseColor(String key) {
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white, which is returned when the string cannot
        // be parsed.
        int color = -1;
        try {
            color = Color.parseColor(key);
        } catch (Exception e) {
        }
        return color;
    }

    /**
     * Returns the input when Color.parseColor accepts it, otherwise "#FFFFFF".
     */
    public static String checkColor(String color) {
        try {
            Color.parseColor(color);

        } catch (Exception e) {
            e.printStackTrace();
            return "#FFFFFF";
        }
        return color;
    }

    /**
     * 从多页面配置指定颜色，并返回，默认为白色
     *
     * @param key String
     * @return int
     */
    public static int parseAttrColor(String key) {
        // Reads a top-level main.json key only, with no slash walking; failure gives -1.
        int color = -1;
        try {
            color = Color.parseColor(config_map.get(key));
        } catch (Exception e) {
        }
        return color;
    }


    /**
     * Stores a per-module on/off flag under the module id in the "module" preferences; commit
     * writes synchronously.
     */
    public static void changeSubModule(String module_id, boolean onOff) {
        preferences.edit().putBoolean(module_id, onOff).commit();
    }


    /**
     * Maps an image URL to its local file path in the "module" preferences.
     */
    public static void mappingHomeBackground(String url, String filePath) {
        preferences.edit().putString(url, filePath).commit();
    }

    /**
     * Returns "" when no home background URL has been saved.
     */
    public static String getHomeBackground() {
        return preferences.getString("home_bg", "");
    }

    public static void setHomeBackground(String url) {
        preferences.edit().putString("home_bg", url).commit();
    }

    //按钮下划线颜色
    public static int getUnderLineColor(Map<String, String> map) {
        // When button_backgroundcolor is present the same value is read twice; otherwise "#000000"
        // is passed to ColorUtil.
        String colorstr = ConfigureUtils.getMultiValue(map, "attrs/button_backgroundcolor", "#000000");
        return ConfigureUtils.getMultiColor(map, "attrs/button_backgroundcolor", colorstr);
    }

    /**
     * Alpha is the configured fraction times 255, e.g. the 0.2 default gives 51. The RGB channels
     * come from the normal or press colour, selected state last.
     */
    public static ColorStateList getItemBgSelector() {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected},
        };
        int[] colors = new int[]{
                Color.argb((int) (ConvertUtils.toFloat(ConfigureUtils.getMultiValue(config_map, "menuItemBgNormalAlpha", "0.2"), 0.2f) * 255),
                        Color.red(ConfigureUtils.getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF")),
                        Color.green(ConfigureUtils.getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF")),
                        Color.blue(ConfigureUtils.getMultiColor(config_map, "menuItemBgNormalColor", "#FFFFFF"))
                ),
                Color.argb((int) (ConvertUtils.toFloat(ConfigureUtils.getMultiValue(config_map, "menuItemBgPressAlpha", "0.2"), 0.2f) * 255),
                        Color.red(ConfigureUtils.getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")),
                        Color.green(ConfigureUtils.getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF")),
                        Color.blue(ConfigureUtils.getMultiColor(config_map, "menuItemBgPressColor", "#FFFFFF"))
                )
        };
        return new ColorStateList(states, colors);
    }


    /**
     * Unselected tabs use the column font colour, #999999 by default, and selected tabs the button
     * colour, #3d9ac6 by default.
     */
    public static ColorStateList getTabTextColor(Map<String, String> map) {

        int buttonColor = getMultiColor(map, "attrs/button_backgroundcolor", "#3d9ac6");

        int columncolor = getMultiColor(map, "attrs/CompColumnBar/columnFontColor", "#999999");
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_selected},
                new int[]{android.R.attr.state_selected},
        };
        int[] colors = new int[]{
                columncolor, buttonColor,
        };
        return new ColorStateList(states, colors);
    }

    /**
     * An empty or unparsable button_backgroundcolor falls back to Variable.MAIN_COLOR.
     */
    @Deprecated
    public static int getButtonColor(Map<String, String> map) {
        try {
            String buttonColorStr = ConfigureUtils.getMultiValue(map, "attrs/button_backgroundcolor", "");
            if (Util.isEmpty(buttonColorStr)) {
                return Variable.MAIN_COLOR;
            }
            return Color.parseColor(buttonColorStr);
        } catch (IllegalArgumentException e) {
            //当传入的值为非RGB格式或寻则配置中的背景色为空字符串时会抛出
            return Variable.MAIN_COLOR;
        }
    }

    /**
     * 传入模块列表数据,或者传null,获取导航栏背景色
     *
     * @param moduleData
     * @return
     */
    public static int getNavbarBackgroundColor(Map<String, String> moduleData) {
        // Tries the module's navBarBackground, then main.json's, then MAIN_COLOR. An empty string
        // can raise StringIndexOutOfBoundsException from Color.parseColor, which is why both
        // exception types are caught.
        try {
            String navBarBgColor = getMultiValue(moduleData, "attrs/navBarBackground", "");
            return Color.parseColor(navBarBgColor);
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            try {
                String navBarBgColor = getMultiValue(config_map, "attrs/navBarBackground", "");
                return Color.parseColor(navBarBgColor);
            } catch (IllegalArgumentException | StringIndexOutOfBoundsException ex) {
                return Variable.MAIN_COLOR;
            }
        }
    }

    /**
     * The split result from Arrays.asList is fixed-size, so callers cannot add to it; an empty
     * setting returns a new empty ArrayList.
     */
    public static List<String> readSharePlat() {
        List<String> spList = new ArrayList<String>();
        try {
            String sharePlat = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_plant", "");
            if (!TextUtils.isEmpty(sharePlat)) {
                spList = Arrays.asList(sharePlat.split(","));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spList;
    }

    /**
     * 判断是否为关于我们自定义的模块
     *
     * @param type
     * @return
     */
    public static boolean isAboutUs(String type) {
        return "about_us".equals(type);
    }

    /**
     * 关于我们的网址
     *
     * @return
     */
    public static String getAboutUsUrl(Map<String, String> module_data) {
        // A module-level aboutUs_url takes precedence and gets the common parameters appended;
        // otherwise api userInfo/aboutUs_url is used.
        String url = null;
        if (module_data != null) {
            url = ConfigureUtils.getMultiValue(module_data, "aboutUs_url", "");
        }
        if (TextUtils.isEmpty(url)) {
            url = ConfigureUtils.getUrl(api_map, "userInfo/aboutUs_url");
        } else {
            url = ConfigureUtils.getUrl(url);
        }
        return url;
    }

    /**
     * 举报的网址
     *
     * @return
     */
    public static String getJuBaoUrl(Map<String, String> api_map) {
        // Uses the jubao URL from the passed map, not the shared api_map.
        return getUrl(api_map, "jubao");
    }

    /*
     * 是否对模块与模块之间设置隔断
     */
    public static boolean hasSeparatorline() {
        // A missing, empty or "null" hasSeparatorline counts as "0"; only exactly 1 enables
        // separators.
        int hasSeparatorline = ConvertUtils.toInt(checkNode(config_map.get("hasSeparatorline"), "0"), 0);
        return hasSeparatorline == 1;
    }

    /**
     * 天气集成网址
     *
     * @param name
     * @return
     */
    public static String getWeatherUrl(String name) {
        // The base URL always contains '?', so with no common parameters the result reads like
        // "h/w?&name=weather"; a null name becomes "weather".
        return getUrl(api_map, "weather/weather_index") + "&name=" + (name == null ? "weather" : name);
    }

    /**
     * Same as getWeatherUrl but sends the name as city_name.
     */
    public static String getWeatherCloudUrl(String name) {
        return getUrl(api_map, "weather/weather_index") + "&city_name=" + (name == null ? "weather" : name);
    }

    /**
     * 用户签到接口
     *
     * @param mContext
     * @param goto_login
     */
    public static void checkInBase(final Context mContext, String goto_login) {
        // Logged-out users go to the login screen with goto_login and no request is sent.
        // Otherwise the sign-in API is called and the credit animation appears only for status
        // "1".
        if (!MemberManager.isUserLogin()) {
            Go2Util.goLoginActivity(mContext, goto_login);
            return;
        }
        DataRequestUtil.getInstance(mContext).request(getUrl(api_map, "userInfo/m_membersign"),
                new HGLNet.SuccessResponseListener() {

                    @Override
                    public void successResponse(String response) {
                        // Invalid data is left to ValidateHelper with the failure text; valid data
                        // with any other status, or a parse error, shows the failure toast.
                        if (ValidateHelper.isHogeValidData(mContext, response, Util.getString(R.string.sign_failure) + "！")) {
                            try {
                                CheckInBean checkInBean = JsonUtil.getCheckInBean(response);
                                if (checkInBean != null && CONFIG_STR_TRUE.equals(checkInBean.getStatus())) {
                                    ShareCallBack.showScoreAnimofCenterText(mContext, checkInBean.getCopywriting_credit(), "",
                                            0, true);
                                } else {
                                    CustomToast.showToast(mContext, Util.getString(R.string.sign_failure) + "！", 0, 101);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                CustomToast.showToast(mContext, Util.getString(R.string.sign_failure) + "！", 0, 101);
                            }
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {

                    @Override
                    public void errorResponse(String result) {
                        // The error toast distinguishes no connectivity from other request
                        // failures.
                        if (!Util.isConnected()) {
                            CustomToast.showToast(mContext, R.string.no_connection, 0, 101);
                        } else {
                            CustomToast.showToast(mContext, R.string.error_connection, 0, 101);
                        }
                    }
                });
    }

    /**
     * A module is Flutter when its native_ui starts with "Flutter"; a missing module file gives ""
     * and so false.
     */
    public static boolean isFlutterModule(String sign) {
        Map<String, String> moduleData = getModuleData(sign);
        String native_ui = getMultiValue(moduleData, "native_ui", "");
        return native_ui.startsWith("Flutter");
    }

    /**
     * Saves the id in its own preferences file, separate from the "module" file used above; a null
     * context does nothing.
     */
    public static void saveCurrentAppId(Context ctx, String currentAppId) {
        if (null == ctx)
            return;
        SharedPreferences sp = ctx.getSharedPreferences(Constants.SAVED_APP_UUID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constants.KEY_CURRENT_APP_UUID, currentAppId);
        editor.commit();
    }

    /**
     * Returns "" for a null context or when nothing has been saved.
     */
    public static String getLastSavedAppId(Context ctx) {
        if (null == ctx)
            return "";
        SharedPreferences sp = ctx.getSharedPreferences(Constants.SAVED_APP_UUID, Context.MODE_PRIVATE);
        return sp.getString(Constants.KEY_CURRENT_APP_UUID, "");
    }

    /**
     * 判断当前app是否为MainTab 主线
     *
     * @param module_id
     */
    public static boolean isAppMainTab(String module_id) {
        // True only for ids kept in mAppMap, i.e. the capped main module list.
        return mAppMap.keySet().contains(module_id);
    }

    /**
     * onFinish receives null on success and "failed" when init throws.
     */
    public interface InItCallBack {
        void onFinish(String errDes);
    }


    public static void addIngoreView(View view) {
    }

    public static void removeIngoreView(View view) {

    }

}
