/*
 * Builds a bottom-sheet share screen with two rows: share platforms and function entries such as
 * collection, night mode, font, brightness, report and ID card. initParams reads boolean flags
 * from the bundle, initFuncPlats and getSharePlats turn those flags into the two lists, and
 * setViewListener binds each list to its view, hiding any view whose list is empty. Tapping cancel
 * or the area outside the panel closes the screen, while taps inside the panel are absorbed.
 * Choosing the font entry toggles an inline font-size view instead of leaving the screen.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.func.Brightness;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.IDCard;
import com.zenbefen.android.factory.utils.func.NewReport;
import com.zenbefen.android.factory.utils.func.NightMode;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.ScreenshotShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

public class CompShareStyle10Activity extends CompShareBaseActivity {
    private boolean showNightMode;
    private boolean showCollection;
    private boolean showCopyLink;
    /**
     * 亮度设置
     */
    private boolean showBrightness;
    private boolean showNewReport;

    /**
     * Divider above the cancel text; only recoloured in night mode.
     */
    View share_cancel_tv_line;

    /**
     * 分享菜单列表
     */
    private boolean showShareMenu;
    /**
     * 功能菜单列表
     */
    private boolean showFuncMenu;
    private boolean showIdCard;
    /**
     * 字体设置
     */
    private CompShareFontView mFontView;
    /**
     * 当前位置
     */
    private int currentPosition;

    private boolean showScreenshotShare;

    @Override
    protected void initView() {
        // Sets the layout and finds every view itself without calling the parent initView, so all
        // views used later must be found here.
        setContentView(getResLayoutId());
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mShareView = (CompShareView) findViewById(R.id.share_view);
        mShareFuncView = (CompShareFuncView) findViewById(R.id.func_view);
        share_cancel_tv_line = findViewById(R.id.share_cancel_tv_line);
        mCancleTv = (TextView) findViewById(R.id.share_cancel_tv);
        mShareRootLayout = (RelativeLayout) findViewById(R.id.share_root_layout);
        mFontView = (CompShareFontView) findViewById(R.id.font_view);
        // Night colours are applied right after the views are found, because setNightMode
        // null-checks them and would do nothing earlier.
        if (isNightMode) {
            setNightMode();
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Copy link and the share and function rows default to shown; every other entry must be
        // switched on explicitly by the caller.
        showCopyLink = bundle.getBoolean("showCopyLink", true);
        showCollection = bundle.getBoolean("showCollection", false);
        showNightMode = bundle.getBoolean("showNightMode", false);
        showFont = bundle.getBoolean("showFont", false);
        showBrightness = bundle.getBoolean("showBrightness", false);
        showNewReport = bundle.getBoolean("showNewReport", false);
        showShareMenu = bundle.getBoolean("showShareMenu", true);
        showFuncMenu = bundle.getBoolean("showFuncMenu", true);
        showIdCard = bundle.getBoolean("showIdCard", false);
        currentPosition = bundle.getInt("currentPosition");
        showScreenshotShare = bundle.getBoolean("showScreenshotShare", false);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style10_layout;
    }

    @Override
    protected void setNightMode() {
        if (null != mShareLayout) {
            // Packed ARGB colours as taken by setBackgroundColor, used for the panel and the
            // divider in night mode.
            mShareLayout.setBackgroundColor(0xF2333333);
        }
        if (null != share_cancel_tv_line) {
            share_cancel_tv_line.setBackgroundColor(0x82333333);
        }
    }

    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);//保存到手机
        iconResMap.put(SharePlatform.SHARE_SCREENSHOT, R.drawable.share_screenshot_picture);//保存到手机+截长图
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);//新浪微博
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);//短信
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);//邮件
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);//QQ好友
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);//QQ空间
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);//微信好友
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);//facebook
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);//微信朋友圈
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);//钉钉

        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);//海报分享

        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_8_font);//字号
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_8_collect);//收藏
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);//夜间
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_8_copy);//复制链接
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_8_report);//报料
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);//亮度
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);//身份证
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // The list is reset before the early return, so with showFuncMenu false it stays empty and
        // setViewListener hides the function row.
        mFuncPlats = new ArrayList<>();
        if (!showFuncMenu) {
            return;
        }
        if (showCollection) {
            ShareCollection collection = new ShareCollection(mActivity, id_2, currentPosition, collectState);
            // An item already collected ("1") is shown with the cancel-collection label and the
            // collected icon instead.
            if ("1".equals(collectState)) {
                collection.setPlatName(getString(R.string.share_function_cancel_collection));
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_8_collected);
            }
            mFuncPlats.add(collection);
        }
        if (showNightMode) {
            NightMode nightMode = new NightMode(mActivity);
            // When night mode is already on, the entry is relabelled to switch back to day; the
            // icon stays the night one.
            if (isNightMode) {
                nightMode.setPlatName(getString(R.string.share_style_day));
                iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);//夜间
            }
            mFuncPlats.add(nightMode);
        }
        // Written even when showFont is false, but only if the function menu is enabled, since the
        // early return above skips it.
        bundle.putString("FontStyle", "2");
        if (showFont) {
            Font font = new Font(mActivity);
            mFuncPlats.add(font);
        }
        if (showBrightness) {
            Brightness brightness = new Brightness(mActivity);
            mFuncPlats.add(brightness);
        }
        // The report entry needs both the flag and a non-empty newReportLink.
        if (showNewReport && !TextUtils.isEmpty(newReportLink)) {
            NewReport newReport = new NewReport(mActivity);
            mFuncPlats.add(newReport);
        }
        if (showIdCard) {
            IDCard card = new IDCard(mActivity);
            mFuncPlats.add(card);
        }
        mFuncListener = new CompShareFuncView.IShareFuncCallBack() {

            @Override
            public void nightModeNext(boolean isNightMode) {

            }

            @Override
            public void collectNext(boolean isCollect) {

            }

            @Override
            public void fontNext(IShare iShare) {
                // Font opens nothing new; it only toggles the inline font view, so a second tap
                // hides it again.
                if (mFontView.getVisibility() == View.VISIBLE) {
                    ShareCommonUtil.setVisibility(mFontView, View.GONE);
                } else {
                    ShareCommonUtil.setVisibility(mFontView, View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected ArrayList<IShare> getSharePlats() {
        mSharePlats = new ArrayList<>();
        if (showShareMenu) {
            // All configured platforms are added first; copy link goes last, and screenshot share
            // is then inserted at index 1.
            mSharePlats.addAll(ShareUtils.getSharePlats(mActivity));
            if (showCopyLink) {
                CopyLink copy = new CopyLink(mActivity);
                mSharePlats.add(copy);
            }
            // The size check keeps add(1, ...) in range: with one platform the screenshot entry is
            // simply appended, and with none it is skipped.
            if (showScreenshotShare && mSharePlats.size() > 0) {
                //截图分享放在第二位
                mSharePlats.add(1, new ScreenshotShare(mActivity));
            }
        }
        setPicSharePlat();
        return mSharePlats;
    }

    @Override
    protected void initIconSize() {
        // Always five columns; e.g. itemWidth = (width - toDip(20)) / 5.
        int plat_size = 5;
        if (ConvertUtils.toBoolean(isFullVideo)) {
            itemWidth = (Variable.HEIGHT - ShareCommonUtil.toDip(20)) / plat_size;
        } else {
            itemWidth = (Variable.WIDTH - ShareCommonUtil.toDip(20)) / plat_size;
        }
        itemTopPadding = ShareCommonUtil.toDip(5);
        iconWidth = ShareCommonUtil.toDip(50);
        fontSize = 12;
        fontTextColor = ColorUtil.getColor("#666666");

    }

    @Override
    protected void initWindow() {
        Window myWin = getWindow();
        WindowManager.LayoutParams winParams = myWin.getAttributes();
        winParams.windowAnimations = R.style.AnimBottom;
        // For full-screen video the window width is taken from ShareVariable.HEIGHT instead of
        // WIDTH; the height always fills the parent.
        if (ConvertUtils.toBoolean(isFullVideo)) {
            winParams.width = ShareVariable.HEIGHT;
        } else {
            winParams.width = ShareVariable.WIDTH;
        }
        winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(winParams);
    }

    @Override
    protected void setViewListener() {
        // Sizes must be computed before they are passed to the views below, because this override
        // does not call the parent.
        initIconSize();
        if (null != mShareView) {
            // A null or empty platform list hides the share row entirely rather than showing an
            // empty strip.
            if (mSharePlats == null || mSharePlats.size() == 0) {
                ShareCommonUtil.setVisibility(mShareView, View.GONE);
            } else {
                ShareCommonUtil.setVisibility(mShareView, View.VISIBLE);
                mShareView.setData(this, iconResMap, mSharePlats, bundle, "1".equals(isFullVideo), sign);
                mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
                mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
                    @Override
                    public void next(IShare iShare) {
                        // Keeps the most recently chosen platform on the activity.
                        CompShareStyle10Activity.this.iShare = iShare;
                    }
                });
            }
        }

        if (null != mShareFuncView) {
            if (mFuncPlats == null || mFuncPlats.size() == 0) {
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            } else {
                // params is the same object as bundle when bundle exists, so these puts also
                // change the bundle used by the share row.
                Bundle params = bundle;
                if (params == null) {
                    params = new Bundle();
                }
                //夜间模式
                params.putBoolean("news_change_nightmode", isNightMode);
                params.putString("sign", sign);
                params.putString("share_brightness", bundle.getString("share_brightness"));
                mShareFuncView.setData(iconResMap, params, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            }
        }
        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Taps on the dimmed area outside the panel close the screen.
        mShareRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (null != mShareLayout) {
            // An empty click listener makes the panel consume its own taps, so they do not reach
            // the root layout and close the screen.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Both rows get the same six sizing values again after binding, and then have an animation
        // applied to their list.
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareView.setAnimationToRecycleview(mActivity);
        mShareFuncView.setAnimationToRecycleview(mActivity);
        if (mFontView != null) {
            // Sets up the font view with the sign and the starting size from "share_font_size",
            // which is 0 when the key is absent.
            mFontView.setData(sign, bundle.getInt("share_font_size"));
        }
    }
}
