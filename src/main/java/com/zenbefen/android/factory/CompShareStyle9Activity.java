/*
 * Shows another share-panel variant on CompShareBaseActivity, with larger icons and a window that
 * fills the screen. It keeps the base view setup and share-target list, and builds its own
 * function row of copy link, collection, font, voice setting and report. initParams reads the
 * flags and initFuncPlats turns them into mFuncPlats. setViewListener then sizes the items through
 * initIconSize from mSharePlats before binding both rows and the close handlers.
 */
package com.zenbefen.android.factory;

import android.view.View;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.func.CopyLink;
import com.zenbefen.android.factory.utils.func.Font;
import com.zenbefen.android.factory.utils.func.ShareCollection;
import com.zenbefen.android.factory.utils.func.VoiceSetting;
import com.zenbefen.android.factory.utils.func.XMReport;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class CompShareStyle9Activity extends CompShareBaseActivity {

    /**
     * All of these start false, so a missing bundle adds none of these function items.
     */
    private boolean showCopyLink = false, showCollection = false, showVoiceSetting = false, showReport = false;


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style9_layout;
    }


    @Override
    protected void initIconResMap() {
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_SINA, R.drawable.share_style_9_sina);
        iconResMap.put(SharePlatform.SHARE_MESSAGE, R.drawable.share_common_message);
        iconResMap.put(SharePlatform.SHARE_EMAIL, R.drawable.share_common_mail);
        iconResMap.put(SharePlatform.SHARE_QQ, R.drawable.share_style9_qq);
        iconResMap.put(SharePlatform.SHARE_QQZONE, R.drawable.share_common_qzone);
        iconResMap.put(SharePlatform.SHARE_WEIXINFRIEND, R.drawable.share_style9_weixin);
        iconResMap.put(SharePlatform.SHARE_FACEBOOK, R.drawable.share_common_facebook);
        iconResMap.put(SharePlatform.SHARE_WEIXINTIMELINE, R.drawable.share_style9_friend);
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);

        iconResMap.put(SharePlatform.SHARE_FONT, R.drawable.share_style9_font);
        iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
        iconResMap.put(SharePlatform.SHARE_NIGNTMODE, R.drawable.share_8_night);
        iconResMap.put(SharePlatform.SHARE_COPYLINK, R.drawable.share_style9_link);
        iconResMap.put(SharePlatform.SHARE_NEW_REPORT, R.drawable.share_style9_report);
        iconResMap.put(SharePlatform.SHARE_BRIGHTNESS, R.drawable.share_bright);
        iconResMap.put(SharePlatform.SHARE_ID_CARD, R.drawable.share_id_card);
        iconResMap.put(SharePlatform.SHARE_VOICE, R.drawable.share_style9_voice);

    }

    @Override
    protected void initParams() {
        super.initParams();
        // A null bundle leaves these flags at false, and showFont keeps whatever value the base
        // set.
        if (bundle == null) {
            return;
        }
        showCopyLink = bundle.getBoolean("showCopyLink", false);
        showCollection = bundle.getBoolean("showCollection", false);
        showFont = bundle.getBoolean("showFont", false);
        showVoiceSetting = bundle.getBoolean("showVoiceSetting", false);
        // Reads the same "showNewReport" key as the style 8 panel but builds an XMReport item.
        showReport = bundle.getBoolean("showNewReport", false);
    }

    @Override
    protected void initFuncPlats() {
        super.initFuncPlats();
        // Rebuilt on each call; each item below gets a fixed label and is appended in the order
        // shown.
        mFuncPlats = new ArrayList<>();
        //复制链接
        if (showCopyLink) {
            CopyLink shareLink = new CopyLink(mActivity);
            shareLink.setPlatName("复制链接");
            mFuncPlats.add(shareLink);
        }
        //收藏
        if (showCollection) {
            ShareCollection shareCollection = new ShareCollection(mActivity, id_2);
            // Both branches set the label and the icon, so the map entry follows the current
            // collectState and a collected icon from an earlier call is not left behind.
            if ("1".equals(collectState)) {
                shareCollection.setPlatName("取消收藏");
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collected);
            } else {
                shareCollection.setPlatName("收藏");
                iconResMap.put(SharePlatform.SHARE_COLLECTION, R.drawable.share_style9_collection);
            }
            mFuncPlats.add(shareCollection);
        }
        //字体设置
        if (showFont) {
            Font fontPlat = new Font(mActivity);
            fontPlat.setPlatName("字体设置");
            mFuncPlats.add(fontPlat);
        }
        //语音设置
        if (showVoiceSetting) {
            VoiceSetting voiceSetting = new VoiceSetting(mActivity);
            voiceSetting.setPlatName("语音设置");
            mFuncPlats.add(voiceSetting);
        }
        //举报
        if (showReport) {
            XMReport reportPlat = new XMReport(mActivity);
            reportPlat.setPlatName("举报");
            mFuncPlats.add(reportPlat);
        }
    }

    @Override
    protected void initIconSize() {
        // Items per row equal the share-item count, or 4 when the list is null or empty, so the
        // division never hits zero. For example, 5 items on a 1080-pixel width give an itemWidth
        // of 216 and an icon 30dp narrower than that.
        int size = 4;
        if (!ListUtils.isEmpty(mSharePlats)) {
            size = mSharePlats.size();
        }
        itemWidth = Variable.WIDTH / size;
        itemPadding = ShareCommonUtil.toDip(15);
        iconWidth = ShareVariable.WIDTH / size - ShareCommonUtil.toDip(30);
        itemTopPadding = ShareCommonUtil.toDip(20);
        fontSize = 12;
        fontTextColor = ColorUtil.getColor("#353847");
    }

    @Override
    protected void setViewListener() {
        initIconSize();
        if (mShareView != null) {
            if (mSharePlats != null && mSharePlats.size() != 0) {
                ShareCommonUtil.setVisibility(mShareView, View.VISIBLE);
                // Unlike style 8, the picture-share text is not switched on, and the function view
                // later receives the bundle unchanged.
                mShareView.setData(this, iconResMap, mSharePlats, bundle, "1".equals(isFullVideo), sign);
                mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
                mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
                    @Override
                    public void next(IShare _iShare) {
                        iShare = _iShare;
                    }
                });
            } else {
                ShareCommonUtil.setVisibility(mShareView, View.GONE);
            }

        }
        if (mShareFuncView != null) {
            if (mFuncPlats != null && mFuncPlats.size() != 0) {
                mShareFuncView.setData(iconResMap, bundle, mFuncPlats);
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
            public void onClick(View v) {
                finish();
            }
        });

        mShareRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sizes are applied to both views, including a view hidden above.
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1,-1);
    }


}
