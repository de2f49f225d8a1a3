/*
 * Shows a bottom share panel built on CompShareBaseActivity, with a row of share targets, a row of
 * function items and a font-size view. Flags read from the launch bundle in initParams decide
 * which items initFuncPlats and getSharePlats put into mFuncPlats and mSharePlats. initIconResMap
 * maps each platform key to the drawable drawn for it. setViewListener sizes the items through
 * initIconSize, which reads mSharePlats, so the share list has to be built before it runs. It then
 * hands the lists, icon map and bundle to CompShareView and CompShareFuncView, and tapping cancel
 * or the root layout closes the activity.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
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

public class CompShareStyle8Activity extends CompShareBaseActivity {

    /**
     * Font-size panel that is shown and hidden by the font item's fontNext callback; it is not
     * itself part of the function list.
     */
    private CompShareFontView mFontView;

    /**
     * Visibility switches for each item, filled from the bundle in initParams; showPic is read
     * from the "showPoster" key.
     */
    private boolean showCopyLink, showCollection, showNightMode, showBrightness, showNewReport, showShareMenu,
            showFuncMenu, showPic, showIdCard, showScreenshotShare;
    /**
     * Position forwarded to ShareCollection; getInt gives 0 when the bundle has no
     * "currentPosition" entry.
     */
    private int currentPosition;

    @Override
    protected void initView() {
        // Views are looked up here instead of in the base initView, since this layout also holds
        // the font view.
        setContentView(getResLayoutId());
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mShareView = (CompShareView) findViewById(R.id.share_view);
        mShareFuncView = (CompShareFuncView) findViewById(R.id.func_view);
        mCancleTv = (TextView) findViewById(R.id.share_cancel_tv);
        mShareRootLayout = (RelativeLayout) findViewById(R.id.share_root_layout);
        mFontView = (CompShareFontView) findViewById(R.id.font_view);
        // Night styling is applied once, right after the views are found, and only when
        // isNightMode is already true.
        if (isNightMode) {
            setNightMode();
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style8_layout;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Copy link, share menu, function menu and poster are on unless the bundle turns them off;
        // every other item stays off unless the bundle asks for it.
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
        showPic = bundle.getBoolean("showPoster", true);
    }

    @Override
    protected void initIconResMap() {
        // Share-row icons keyed by platform constant; the whole map is passed to both views in
        // setViewListener.
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_SCREENSHOT, R.drawable.share_screenshot_picture);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_common_weibo);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_common_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_common_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_common_pyq);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);

        // Function-row icons; initFuncPlats may overwrite the collection entry with the collected
        // drawable, so this map has to be filled before initFuncPlats runs or that change would be
        // lost.
        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_8_font);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_8_collect);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_8_copy);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_8_report);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // The list is rebuilt on every call, so with showFuncMenu false the function row stays
        // empty and setViewListener hides it.
        mFuncPlats = new ArrayList<>();
        if (!showFuncMenu) {
            return;
        }
        // The report item needs a non-empty newReportLink as well as its flag; a null or empty
        // link drops it.
        if (showNewReport && !TextUtils.isEmpty(newReportLink)) {
            NewReport reportPlat = new NewReport(mActivity);
            mFuncPlats.add(reportPlat);
        }

        if (showCollection) {
            ShareCollection shareCollection = new ShareCollection(mActivity, id_2, currentPosition, collectState);
            // A collectState of "1" marks the item as already collected, so its label becomes the
            // cancel text and its icon the collected drawable. Any other value, null included,
            // keeps the default label and icon.
            if ("1".equals(collectState)) {
                shareCollection.setPlatName(getString(R.string.share_function_cancel_collection));
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_8_collected);
            }
            mFuncPlats.add(shareCollection);
        }

        if (showNightMode) {
            NightMode nightModePlat = new NightMode(mActivity);
            // While night mode is on, the item is labelled with the day string.
            if (isNightMode) {
                nightModePlat.setPlatName(getString(R.string.share_style_day));
                iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
            }
            mFuncPlats.add(nightModePlat);
        }
        // Written into the activity's bundle whenever the function menu is on, and setViewListener
        // later passes that bundle to CompShareFuncView.
        bundle.putString("FontStyle", "2");
        if (showFont) {
            Font fontPlat = new Font(mActivity);
            mFuncPlats.add(fontPlat);
        }
        if (showBrightness) {
            Brightness brightnessPlat = new Brightness(mActivity);
            mFuncPlats.add(brightnessPlat);
        }
        if (showIdCard) {
            IDCard idCard = new IDCard(mActivity);
            mFuncPlats.add(idCard);
        }

        // Only the font callback does work here; the collection and night-mode callbacks are
        // empty.
        mFuncListener = new CompShareFuncView.IShareFuncCallBack() {
            @Override
            public void collectNext(boolean isCollect) {

            }

            @Override
            public void nightModeNext(boolean isNight) {

            }

            @Override
            public void fontNext(IShare iShare) {
                // Toggles the font panel: VISIBLE becomes GONE, and anything else (GONE or
                // INVISIBLE) becomes VISIBLE.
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
        // A new list on each call; when showShareMenu is false it stays empty apart from whatever
        // setPicSharePlat adds.
        mSharePlats = new ArrayList<IShare>();
        if (showShareMenu) {
            mSharePlats.addAll(ShareUtils.getSharePlats(mActivity));
            if (showCopyLink) {
                CopyLink shareLink = new CopyLink(mActivity);
                mSharePlats.add(shareLink);
            }
            // The screenshot item goes at index 1, right after the first target, so at least one
            // item must already exist. For example, [A, B, copy link] becomes [A, screenshot, B,
            // copy link].
            if (showScreenshotShare && mSharePlats.size() > 0) {
                ScreenshotShare screenshotShare = new ScreenshotShare(mActivity);
                mSharePlats.add(1, screenshotShare);
            }

            if (!showPic) {
                removePicSharePlat();
            }
        }
        // Runs whether or not the share menu is shown.
        setPicSharePlat();
        return mSharePlats;
    }


    @Override
    protected void initIconSize() {
        // Items per row are 5 by default, or the item count when there are 1 to 4. For example, 3
        // items give (width - 40dp) / 3 each, while 7 items still divide by 5. A null or empty
        // list keeps 5, so the divisor is never zero.
        int size = 5;
        if (!ListUtils.isEmpty(mSharePlats) && mSharePlats.size() != 0) {
            if (mSharePlats.size() <= 4) {
                size = mSharePlats.size();
            }
        }
        // In full-screen video the row spans Variable.HEIGHT instead of WIDTH, just as initWindow
        // switches to ShareVariable.HEIGHT.
        if(ConvertUtils.toBoolean(isFullVideo)){
            itemWidth = (Variable.HEIGHT - ShareCommonUtil.toDip(40)) / size;
        }else {
            itemWidth = (Variable.WIDTH - ShareCommonUtil.toDip(40)) / size;
        }

        itemTopPadding = ShareCommonUtil.toDip(12);
        iconWidth = ShareCommonUtil.toDip(30);
        fontSize = 14;
        fontTextColor = ColorUtil.getColor("#666666");
    }

    @Override
    protected void initWindow() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Slides in from the bottom; the width follows the same full-video switch as initIconSize.
        layoutParams.windowAnimations = R.style.AnimBottom;
        if(ConvertUtils.toBoolean(isFullVideo)){
            layoutParams.width = ShareVariable.HEIGHT;
        }else {
            layoutParams.width = ShareVariable.WIDTH;
        }
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void setViewListener() {
        // Recomputes sizes from mSharePlats, so the share list must already be built when this
        // runs.
        initIconSize();
        if (mShareView != null) {
            if (mSharePlats != null && mSharePlats.size() != 0) {
                ShareCommonUtil.setVisibility(mShareView, View.VISIBLE);
                mShareView.setShowPictureShareText();
                mShareView.setData(this, iconResMap, mSharePlats, bundle, "1".equals(isFullVideo), sign);
                mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
                mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
                    @Override
                    public void next(IShare _iShare) {
                        // Keeps the last chosen share target in the base iShare field.
                        iShare = _iShare;
                    }
                });
            } else {
                ShareCommonUtil.setVisibility(mShareView, View.GONE);
            }

        }
        if (mShareFuncView != null) {
            if (mFuncPlats != null && mFuncPlats.size() != 0) {
                // mBundle is the same object as bundle whenever bundle exists, so the keys below
                // are written into the activity's bundle, not into a copy.
                Bundle mBundle = bundle;
                if (mBundle == null) {
                    mBundle = new Bundle();
                }
                mBundle.putBoolean("news_change_nightmode", isNightMode);
                mBundle.putString("sign", sign);
                mBundle.putString("share_brightness", bundle.getString("share_brightness"));
                mShareFuncView.setData(iconResMap, mBundle, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
            } else {
                ShareCommonUtil.setVisibility(mShareFuncView, View.GONE);
            }
        }

        mCancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        mShareRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (mShareLayout != null) {
            // consume clicks so they don't reach the root layout and close the panel
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Sizes and animations are applied to both views here, including a view hidden above.
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareView.setAnimationToRecycleview(mActivity);
        mShareFuncView.setAnimationToRecycleview(mActivity);
        // The font view starts at the size stored under "share_font_size", or 0 when that key is
        // absent.
        if (mFontView != null) {
            mFontView.setData(sign,bundle.getInt("share_font_size"));
        }
    }
}
