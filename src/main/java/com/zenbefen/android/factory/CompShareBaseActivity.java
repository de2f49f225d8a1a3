/*
 * Shows a share sheet as a window-styled activity. onCreate reads app configuration, then the
 * intent's "extra" bundle, then builds the share platforms and the icon map before it inflates the
 * layout and binds both grids, so each step relies on fields the earlier steps filled. Flags from
 * the bundle (full-screen video, night mode, collect state, picture-share switches) choose the
 * layout, the window animation and which platforms and function items appear. The platform the
 * user taps is kept in iShare, and SDK results that arrive through onNewIntent, onActivityResult
 * or event-bus events are routed to it and followed by the statistics reports prepared in
 * initParams. Runtime permissions go through EasyPermissions, with callbacks stored per request
 * code.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareStyle12Utils;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Delete;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.Report;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.FaceBook;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.PicShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.thirdlibrary.easypermissions.AppSettingsDialog;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses customize through hooks such as getResLayoutId, initFuncPlats (empty here),
 * initIconSize and setNightMode, which the base calls from onCreate in a fixed order.
 */
public class CompShareBaseActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set to this only in getModuleData, and only when the intent carries an "extra" bundle;
     * otherwise it stays null while getSharePlats, initParams and the permission helpers pass it
     * on.
     */
    protected Activity mActivity;
    /**
     * The intent's "extra" bundle, shared with the share view. When it is non-null,
     * setViewListener adds night-mode and sign keys to this same object before the function view
     * receives it.
     */
    protected Bundle bundle;
    protected RelativeLayout mShareRootLayout;
    protected LinearLayout mShareLayout;
    protected CompShareView mShareView;
    protected CompShareFuncView mShareFuncView;
    protected TextView mCancleTv;
    //传递过来的字段
    private String module = "";
    protected String sign;
    protected String share_column_num;
    protected String id_2;
    protected String showOtherMenu = "";//只显示页面中存在的
    protected boolean is_support;
    protected String isFullVideo = "";//是否是全屏显示
    protected String collectState = "";//是否收藏 //0非收藏 1收藏
    protected boolean isFromPhoto;
    protected boolean isNightMode;
    /**
     * Not assigned in this class, so these reach the views as 0 unless a subclass sets them.
     */
    protected int fontSize, fontTextColor;
    /**
     * itemWidth is not assigned here; initIconSize fills iconWidth and both paddings, while the
     * full-screen branch of setViewListener sets only iconWidth.
     */
    protected int iconWidth, itemWidth, itemPadding, itemTopPadding;
    /**
     * Maps SharePlatform keys to drawable ids. It is filled by initIconResMap and can be
     * overwritten by initAllFuncPlats with the cancel-collection icon, so it must be complete
     * before the views receive it.
     */
    protected HashMap<String, Integer> iconResMap = new HashMap<>();
    /**
     * The platform last tapped in the share view, recorded through its callback; every result
     * handler below dispatches on its runtime type.
     */
    protected IShare iShare;

    protected ArrayList<IShare> mSharePlats;
    protected ArrayList<IShare> mFuncPlats;

    protected String showCopyLink;
    protected boolean showFont = true;//是否显示字体设置,默认显示
    /**
     * Starts true, so the first onStart sends nothing; onStop refreshes it from the application,
     * and the next onStart or onRestart then broadcasts the return to the foreground.
     */
    private boolean isCurrentRunningForeground = true;
    // 是否关闭图片分享,默认为false
    protected boolean isClosePicShare = false;
    protected boolean hasNewsPictureShare = false;
    protected String hasPictureShare;
    protected boolean share_from_news;
    protected boolean share_from_pic_style7; //是否是图集分享
    protected String share_poster_img;
    /**
     * initParams appends the parsed multi_poster_img entries to this list without clearing it
     * first.
     */
    protected ArrayList<String> share_multi_poster_images = new ArrayList<>();
    protected String newReportLink;
    protected CompShareFuncView.IShareFuncCallBack mFuncListener;

    protected RecyclerView mSharePosterView; //九宫格海报图

    /**
     * Report payload built once in initParams and sent after each share result; it stays empty
     * when the bundle carries no statistics bean.
     */
    private HashMap<String, Object> statisticsDataMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareCommonUtil.initScreenSize();
        EventUtil.getInstance().register(this);
        // Order matters: configuration and bundle fields must be read before getSharePlats, whose
        // picture-share filter reads isClosePicShare, hasPictureShare and share_from_pic_style7.
        // They must also be read before initView, which picks the layout from isFullVideo and
        // applies night mode.
        getConfigureData();
        getModuleData();
        initParams();
        getSharePlats();
        initIconResMap();
        initView();
        initWindow();

        // Function items are skipped for full-screen video, and with mFuncPlats left null,
        // setViewListener hides the function view.
        if (!"1".equals(isFullVideo)) {
            initFuncPlats();
        }
        setViewListener();

        mShareView.setIs_Support(is_support);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the app's chosen language before any view
        // is inflated.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase));
    }

    protected void getConfigureData() {
        // Each value falls back to its default when the config map lacks the key: "4" columns,
        // picture share not closed, and news picture share off.
        share_column_num = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/share_column_num", "4");
        isClosePicShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isClosePicShare", "0"));
        hasNewsPictureShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.hasNewsPictureShare, "0"));
    }

    protected void getModuleData() {
        // instanceof also rejects null, so this block runs only when the extra bundle exists.
        // Otherwise bundle, sign, id_2 and mActivity all stay null.
        if (getIntent().getBundleExtra("extra") instanceof Bundle) {
            Bundle bundleExtra = getIntent().getBundleExtra("extra");
            bundle = bundleExtra;
            sign = bundle != null ? bundle.getString("sign") : "";
            id_2 = bundle != null ? bundle.getString("id") : "";
            mActivity = this;
        }
    }

    protected void initWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full-screen video slides in from the right, and the root layout takes Variable.HEIGHT as
        // its width; otherwise the sheet slides up from the bottom at Variable.WIDTH.
        if (TextUtils.equals("1", isFullVideo)) {
            // When the root layout is missing from the inflated layout, none of the full-screen
            // window attributes are applied.
            if (mShareRootLayout != null) {
                params.windowAnimations = R.style.AnimRight;
                getWindow().setAttributes(params);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mShareRootLayout.getLayoutParams().width = Variable.HEIGHT;
            }
        } else {
            params.windowAnimations = R.style.AnimBottom;
            params.width = Variable.WIDTH;
            getWindow().setAttributes(params);
        }
    }

    //初始化分享图标对应的资源id
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.sharestyle5_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.sharestyle5_qq_friend);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.sharestyle5_wechat_friend);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.sharestyle5_wechat_circle);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        //海报分享图标
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);

        // Function-item icons; initAllFuncPlats may replace the collection entry.
        iconResMap.put(SharePlatform.SHARE_DELETE, R.drawable.share_favor_delete);
        iconResMap.put(SharePlatform.SHARE_REPORT, R.drawable.share_favor_jubao);
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.mxu_menu_function_changesize);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_collect);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
    }

    /**
     * Hook for subclasses to supply another non-full-screen layout; it must still contain the view
     * ids looked up in initView.
     */
    protected int getResLayoutId() {
        return R.layout.share_common_layout;
    }

    protected void initView() {
        if ("1".equals(isFullVideo)) {
            setContentView(R.layout.share_common_full_layout);
        } else {
            setContentView(getResLayoutId());
        }
        // Any of these can be null if the chosen layout lacks the id. Later code null-checks the
        // layout, cancel, function and root views, but mShareView is used without a check and must
        // exist.
        mShareLayout = findViewById(R.id.share_layout);
        mShareView = findViewById(R.id.share_view);
        mShareFuncView = findViewById(R.id.func_view);
        mCancleTv = findViewById(R.id.share_cancel_tv);
        ThemeUtil.setTextFont(this, mCancleTv);
        mShareRootLayout = findViewById(R.id.share_root_layout);
        if ("1".equals(isFullVideo)) {
            // Width is set from the height value, matching the root layout width that initWindow
            // sets in full-screen mode.
            mShareView.getLayoutParams().width = Variable.HEIGHT;
        }
        //夜间模式设置
        if (isNightMode) {
            setNightMode();
        }
    }

    //设置夜间模式
    protected void setNightMode() {
        // Views are null-checked because a subclass layout may omit them.
        if (mShareLayout != null) {
            mShareLayout.setBackgroundColor(0xf2333333);
        }
        if (mCancleTv != null) {
            mCancleTv.setTextColor(0xff666666);
            mCancleTv.setBackgroundResource(R.drawable.share_to_plats_canclebtn_selector_night);
        }
    }

    //初始化分享功能
    protected void initFuncPlats() {

    }

    //初始化分享功能（全功能）
    private void initAllFuncPlats() {
        // Builds the function items in display order: delete, report, night mode, collection,
        // font, copy link.
        mFuncPlats = new ArrayList<>();
        IShare iDelete = new Delete(mActivity);
        mFuncPlats.add(iDelete);
        IShare iReport = new Report(mActivity);
        mFuncPlats.add(iReport);
        NightMode iNightmode = new NightMode(mActivity);
        // In night mode the item is relabelled; the icon stored is the same drawable
        // initIconResMap already put under that key.
        if (isNightMode) {
            iNightmode.setPlatName(getString(R.string.share_style_night));
            iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.mxu_menu_function_night);
        }
        mFuncPlats.add(iNightmode);
        ShareCollection iCollection = new ShareCollection(mActivity, id_2);
        // When the content is already collected ("1"), the item is relabelled as cancel and the
        // shared map entry is switched, which any view reading the map later will see.
        if ("1".equals(collectState)) {
            iCollection.setPlatName(getString(R.string.share_function_cancel_collection));
            iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.mxu_menu_function_cancel_collection);
        }
        mFuncPlats.add(iCollection);
        Font iFont = new Font(mActivity);
        mFuncPlats.add(iFont);
        CopyLink iCopyLink = new CopyLink(mActivity);
        mFuncPlats.add(iCopyLink);
    }

    //Icon的大小
    protected void initIconSize() {
        // The divisor is a fixed 4, not share_column_num. Example: with a ShareVariable.WIDTH of
        // 1080 and a toDip(40f) result of 120, iconWidth is 1080 / 4 - 120 = 150.
        itemPadding = ShareCommonUtil.toDip(20f);
        iconWidth = ShareVariable.WIDTH / 4 - ShareCommonUtil.toDip(40f);
        itemTopPadding = ShareCommonUtil.toDip(15f);
    }

    /**
     * 因为分享中必须要的平台是自带的，所以可以从ShareUtils中拿，然后配置移除不要的平台
     */
    protected ArrayList<IShare> getSharePlats() {
        // ShareUtils supplies the default platforms, and setPicSharePlat can only remove an entry
        // from that list, never add one.
        mSharePlats = ShareUtils.getSharePlats(mActivity);
        setPicSharePlat();
        return mSharePlats;
    }

    /**
     * 处理图集 /  海报图的显示和隐藏
     */
    protected void setPicSharePlat() {
        // Picture-set content always drops PicShare. Otherwise it is dropped only when
        // configuration closes picture share and extraShowPicShare finds no override. For example,
        // with picture share closed, a hasPictureShare value that converts to true keeps it.
        if (mSharePlats != null) {
            if (share_from_pic_style7) {//图集都没有图片分享
                removePicSharePlat();
            } else {
                boolean extraShowPic = extraShowPicShare();
                if (isClosePicShare) { //配置是否关闭图片分享
                    if (!extraShowPic) {//其他不需要显示的判断
                        removePicSharePlat();
                    }
                }
            }

        }
    }

    /**
     * 额外需要显示图片分享的方法
     */
    private boolean extraShowPicShare() {
        //是否有传hasPictrueShare字段
        if (!TextUtils.isEmpty(hasPictureShare)) {
            // An explicit bundle value wins outright, even when it converts to false, so the news
            // and module checks are skipped.
            return ConvertUtils.toBoolean(hasPictureShare);
        }
        //新闻配置了图片分享则显示
        if (share_from_news && hasNewsPictureShare) {
            return true;
        }
        // Falls back to the module configuration looked up by sign, where either isOpenPicShare or
        // hasPictureShare enables it. An empty sign or an empty or null module map yields false.
        if (!TextUtils.isEmpty(sign)) {
            Map<String, String> dataMap = ConfigureUtils.getModuleData(sign);
            if (dataMap != null && dataMap.size() > 0) {
                boolean isOpenPicShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(dataMap, "attrs/isOpenPicShare", "0")) ||
                        ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(dataMap, "attrs/hasPictureShare", "0"));
                return isOpenPicShare;
            }
        }
        return false;
    }

    /**
     * 移除图片分享，默认移除
     */
    protected void removePicSharePlat() {
        // Only the first PicShare is removed. pos stays -1 when none is present, so the list is
        // left untouched. The caller has already checked mSharePlats for null.
        int pos = -1;
        for (int i = 0; i < mSharePlats.size(); i++) {
            if (mSharePlats.get(i) instanceof PicShare) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            mSharePlats.remove(pos);
        }
    }

    protected void setViewListener() {
        // Sizes must be set before the views receive them. The full-screen branch sets only
        // iconWidth, so the paddings stay at their current values.
        if ("1".equals(isFullVideo)) {
            iconWidth = ShareCommonUtil.toDip(40f);
        } else {
            initIconSize();
        }

        // The share view gets the same icon map and bundle. Its callback below records the tapped
        // platform so that the result handlers can reach it.
        mShareView.setData(this, iconResMap, mSharePlats, bundle, "1".equals(isFullVideo), sign);
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {

            @Override
            public void next(IShare _iShare) {
                iShare = _iShare;
            }
        });

        if (mShareFuncView != null) {
            if (mFuncPlats != null && mFuncPlats.size() != 0) {
                // Uses the intent bundle itself when present, so the keys added here also appear
                // in the bundle the share view already holds; a fresh bundle is used only when
                // none was passed.
                Bundle funcBundle = bundle;
                if (funcBundle == null) {
                    funcBundle = new Bundle();
                }
                funcBundle.putBoolean("news_change_nightmode", isNightMode);
                funcBundle.putString("sign", sign);
                mShareFuncView.setData(iconResMap, funcBundle, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                // Only a subclass assigns mFuncListener, and it takes effect only if it is set
                // before onCreate reaches this point.
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            } else {
                // Reached when the list is empty or null, for example for full-screen video, where
                // initFuncPlats is skipped.
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            }
        }

        // Both the cancel button and a tap on the root layout close the activity through finish.
        if (mCancleTv != null) {
            mCancleTv.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    finish();
                }
            });
        }
        if (mShareRootLayout != null) {
            mShareRootLayout.setOnClickListener(new OnClickEffectiveListener() {

                @Override
                public void onClickEffective(View v) {
                    finish();
                }
            });
        }
    }

    protected void initParams() {
        // Without a bundle, every field keeps its initializer; for example, isFullVideo stays ""
        // and the normal layout is used.
        if (bundle == null) {
            return;
        }
        module = bundle.getString("module", "");
        isNightMode = bundle.getBoolean("is_night_mode");//是否是夜间模式
        showOtherMenu = bundle.getString("show_other_menu", "");
        newReportLink = bundle.getString("newReportLink", "");
        isFullVideo = bundle.getString("from_full_video", "");
        collectState = bundle.getString("share_collect_state", "");
        // Several flags arrive as strings and go through ConvertUtils.toBoolean, while
        // is_night_mode, showFont and is_support are read as real booleans, so the sender must use
        // the matching type for each key.
        isFromPhoto = ConvertUtils.toBoolean(bundle.getString("from_full_photo"));
        showCopyLink = bundle.getString("show_copylink");
        showFont = bundle.getBoolean("showFont", true);
        share_from_news = ConvertUtils.toBoolean(bundle.getString("share_from_news", ""));
        hasPictureShare = bundle.getString("hasPictureShare");
        share_from_pic_style7 = ConvertUtils.toBoolean(bundle.getString("share_from_pic_style7", ""));
        share_poster_img = bundle.getString("poster_img", "");//海报分享的图片
        String multiImg = bundle.getString("multi_poster_img", "");
        if (!TextUtils.isEmpty(multiImg)) {
            share_multi_poster_images.addAll(ShareStyle12Utils.getPostImages(multiImg));
        }

        is_support = bundle.getBoolean("is_support", false);
        // Statistics are prepared only when the bundle carries this bean. Template extras are
        // merged over the base params, and share_action is put last as "2", so it overrides any
        // extra with that key.
        CloudStatisticsShareBean cloudBean = (CloudStatisticsShareBean) bundle.getSerializable("CloudStatisticsbean");
        if (cloudBean != null) {
            HashMap<String, Object> params = NewsReportDataUtil.getContentDataParams(mActivity, cloudBean, String.valueOf(StatsEventType.share_callback));
            if (params != null) {
                //模板统计扩展参数
                HashMap<String, Object> statisticsData = (HashMap<String, Object>) bundle.getSerializable("Statitics_data_extras");
                if (statisticsData != null) {
                    params.putAll(statisticsData);
                }

                // Cleared first so that this map holds only the current content's parameters.
                statisticsDataMap.clear();
                statisticsDataMap.putAll(params);
                statisticsDataMap.put("share_action", "2");
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //新浪分享结果处理
        if (iShare != null && iShare instanceof SinaWeibo) {
            IWBAPI wbAPI = (IWBAPI) iShare.getIShare();
            if (wbAPI != null) {
                wbAPI.doResultIntent(intent, (SinaWeibo) iShare);
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sends the foreground broadcast only after onStop found the app in the background.
        if (!isCurrentRunningForeground) {
            sendAppStateChangeBroadCast(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!isCurrentRunningForeground) {
            sendAppStateChangeBroadCast(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The application decides the foreground state. When it reports background, the broadcast
        // is sent and the floating view is hidden if its service is running.
        isCurrentRunningForeground = BaseApplication.getInstance().isForegroundRunning();
        if (!isCurrentRunningForeground) {// 处于后台
            sendAppStateChangeBroadCast(false);
            // 判断如果生成小窝图，就隐藏
            if (Util.isServiceRunning("com.zenbefen.android.factory.views.floattigerview.TigerFloatService")) {
                TigerFloatViewUtil.setFloatViewVisibility(this, false);
            }
        }
    }

    protected void sendAppStateChangeBroadCast(boolean isCurrentRunningForeground) {
        // A local broadcast, so only receivers registered through LocalBroadcastManager in this
        // process receive the foreground flag.
        Intent intent = new Intent();
        intent.setAction("com.zenbefen.android.factory.app.state.change.foreground");
        intent.putExtra("foreground", isCurrentRunningForeground);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //发送广播
        localBroadcastManager.sendBroadcast(intent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        // The weixin and dingtalk results arrive as events rather than activity results. A success
        // event notifies the chosen platform's listener and sends both the stored statistics and a
        // per-platform report keyed by id_2. A failure event only notifies the listener, and
        // events with no platform chosen are ignored.
        if (EventUtil.isEvent(eventBean, "weixin", "weixin_share_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareSuccess();
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                // currentTimeMillis() / 1000 gives whole seconds as text; for example, 12345678 ms
                // becomes "12345".
                HashMap<String, Object> params = NewsReportExtraUtil.getNewYiChunUserInfoParams("share", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id_2, "", "", "", "");
                HGLNewsReport.sendNewsReportByPlat(params, "Yichun");
            }
        } else if (EventUtil.isEvent(eventBean, "dingtalk", "dingtalk_share_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareSuccess();
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                HashMap<String, Object> params = NewsReportExtraUtil.getNewYiChunUserInfoParams("share", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id_2, "", "", "", "");
                HGLNewsReport.sendNewsReportByPlat(params, "Yichun");
            }
        } else if (EventUtil.isEvent(eventBean, "weixin", "weixin_share_fail_action")) {
            if (iShare != null) {
                iShare.getShareListener().shareFail();
            }
        }
    }

    @Override
    public void finish() {
        // Cancels the exit animation, tells listeners keyed by sign that the page closed, then
        // leaves the event bus that onCreate joined, so no share events are handled after finish.
        super.finish();
        overridePendingTransition(0, 0);
        EventUtil.getInstance().post(sign, "share_action_page_finished", "finish");
        EventUtil.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One handler serves several SDKs. QQ and QQZone results are passed on and reported, and
        // Weibo results likewise. Facebook is reached by reflection, so no compile-time reference
        // to its helper is needed.
        super.onActivityResult(requestCode, resultCode, data);
        //qq（包含qq空间）的分享必须要重写此方法
        if ((iShare != null && iShare instanceof QQ) || iShare instanceof QQZone) {
            // QQZone hands the result to its hgqqShare helper only when that helper exists.
            if (iShare instanceof QQ) {
                ((QQ) iShare).onActivityResultAction(requestCode, resultCode, data);
            } else if (((QQZone) iShare).hgqqShare != null) {
                ((QQZone) iShare).hgqqShare.onActivityResultAction(requestCode, resultCode, data);
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
            HashMap<String, Object> params = NewsReportExtraUtil.getNewYiChunUserInfoParams("share", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id_2, "", "", "", "");
            HGLNewsReport.sendNewsReportByPlat(params, "Yichun");

        }
        //微博分享结果处理
        if (this.iShare != null && this.iShare instanceof SinaWeibo) {
            IShare btn = this.iShare;
            IWBAPI api = (IWBAPI) btn.getIShare();
            if (api != null) {
                api.doResultIntent(data, (SinaWeibo) btn);
            }
            HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
            HashMap<String, Object> params = NewsReportExtraUtil.getNewYiChunUserInfoParams("share", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id_2, "", "", "", "");
            HGLNewsReport.sendNewsReportByPlat(params, "Yichun");
        }
        //通过反射调用FaceBookUtil
        if (this.iShare != null && this.iShare instanceof FaceBook) {
            try {
                // Any reflective failure, including a missing class or method, is caught and
                // printed, and in that case no report is sent.
                Object obj = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.FaceBookUtil",
                        "getInstance", new Class<?>[]{Activity.class}, new Object[]{mActivity});
                Method method2 = obj.getClass().getDeclaredMethod("faceBookCallBackData", new Class[]{Integer.class, Integer.class, Intent.class});
                method2.invoke(obj, requestCode, resultCode, data);
                HGLNewsReport.sendNewsReportWithDict(statisticsDataMap);
                HashMap<String, Object> params = NewsReportExtraUtil.getNewYiChunUserInfoParams("share", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID, Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", id_2, "", "", "", "");
                HGLNewsReport.sendNewsReportByPlat(params, "Yichun");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Handles the return from the settings screen that AppSettingsDialog opened. The original
        // request code comes back in the data, and -1 means none came back, so no callback runs.
        // On cancel, the stored missing permissions are checked again to choose between granted
        // and denied.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {//申请权限的回调处理
            int PermissionRequestCode = -1;
            if (data != null) {
                PermissionRequestCode = data.getIntExtra("PermissionRequestCode", -1);
            }
            if (resultCode == RESULT_CANCELED) {
                if (PermissionRequestCode != -1) {
                    if (PermissionUtil.checkPermission(mActivity, permissionsCallBack.get(PermissionRequestCode))) {
                        permissionCallBack.get(PermissionRequestCode).permissionsGranted();
                    } else {
                        permissionCallBack.get(PermissionRequestCode).permissionsDenied();
                    }
                }

            } else if (resultCode == RESULT_OK) {
                if (PermissionRequestCode != -1) {
                    permissionCallBack.get(PermissionRequestCode).permissionsDenied();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to EasyPermissions only while the shared Variable flag is set;
        // requestPermission sets it, and both EasyPermissions callbacks clear it.
        if (Variable.useEasyPermission) {
            try {
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, CompShareBaseActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both arrays are keyed by request code and hold the callback to notify and the permissions
     * still missing when the request was made. A later request with the same code overwrites them,
     * and nothing here removes entries.
     */
    private SparseArray<PermissionUtil.IPermissionCallBack> permissionCallBack = new SparseArray<PermissionUtil.IPermissionCallBack>();
    private SparseArray<String[]> permissionsCallBack = new SparseArray<String[]>();

    public void requestPermission(final int requestCode, final String[] permissions, final PermissionUtil.IPermissionCallBack callBack) {
        Variable.useEasyPermission = true;
        // PermissionBaseUtil runs first, and only on confirm are the permissions filtered down to
        // those not yet granted. Example: asking for camera and storage with camera already
        // granted requests only storage. If none are missing, the callback is told granted at once
        // and nothing is stored. cancle leaves the callback uncalled.
        PermissionBaseUtil.checkPermissionAction(mActivity, permissions, new PermissionBaseUtil.PermissionCallbck() {

            @Override
            public void confirm() {
                ArrayList<String> mpermissions = new ArrayList<String>();
                for (int i = 0; i < permissions.length; i++) {
                    if (ActivityCompat.checkSelfPermission(CompShareBaseActivity.this.mActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                        mpermissions.add(permissions[i]);
                    }
                }
                String[] allppermissions = new String[mpermissions.size()];
                allppermissions = mpermissions.toArray(allppermissions);
                if (allppermissions.length == 0) {
                    callBack.permissionsGranted();
                } else {
                    permissionCallBack.put(requestCode, callBack);
                    permissionsCallBack.put(requestCode, allppermissions);
                    EasyPermissions.requestPermissions(CompShareBaseActivity.this.mActivity, PermissionConstant.getPermissionText(mActivity, requestCode), requestCode, allppermissions);
                }
            }

            @Override
            public void cancle() {

            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions handles the request result.
        Variable.useEasyPermission = false;
        // Granted is reported only when the granted list is as long as the stored missing set, so
        // a partial grant does not trigger the callback here.
        if (perms != null && permissionsCallBack.get(requestCode) != null && permissionCallBack.get(requestCode) != null
                && permissionsCallBack.get(requestCode).length == perms.size()) {
            permissionCallBack.get(requestCode).permissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Variable.useEasyPermission = false;
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (perms != null && perms.size() > 0 && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // With a permanently denied permission, the settings dialog is shown carrying the
            // request code, and the answer arrives later in onActivityResult. Otherwise the stored
            // callback is told denied right away.
            new AppSettingsDialog.Builder(this).setPermissionRequestCode(requestCode).build().show();
        } else {
            if (permissionCallBack.get(requestCode) != null) {
                permissionCallBack.get(requestCode).permissionsDenied();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share state that ShareUtils holds for this activity.
        ShareUtils.releaseShareData(this);
    }
}
