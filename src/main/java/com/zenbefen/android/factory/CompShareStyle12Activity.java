/*
 * Shows a bottom share sheet built on CompShareBaseActivity. It has a row of share platforms, a
 * row of function items (collect, night mode, font, brightness, report, ID card) and a horizontal
 * strip of poster images. initParams reads feature flags from the shared bundle, and initFuncPlats
 * and getSharePlats then build the two platform lists from those flags. setViewListener loads
 * posters, sizes icons and decides which sections are visible. The poster strip appears only when
 * the function list is empty and there is poster content. Tapping a poster writes its image into
 * the bundle, opens CompPictureShareSpecialActivity and closes this sheet.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.PosterViewAdapter;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareStyle12Utils;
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class CompShareStyle12Activity extends CompShareBaseActivity{
    private CompShareFontView mFontView;
    private String mShare_img_path;
    private boolean showScreenshotShare;
    private PosterViewAdapter mPosterViewAdapter;
    private RoundedImageView share_riv_poster;
    private TextView tv_share_title;
    private TextView tv_poster_title;
    /**
     * 当前的position
     */
    private int currentPosition;
    private boolean showCopyLink;
    private boolean showCollection;
    private boolean showNightMode;
    private boolean showBrightness;
    private boolean showNewReport;
    private boolean showIdCard;
    private boolean showShareMenu;
    private boolean showFuncMenu;
    /**
     * A non-empty value keeps the poster section eligible even when no poster images are known
     * yet; see hidePic.
     */
    private String poster_type;

    @Override
    protected void initView() {
        // Views must be looked up before initRecyclerView, which reads mSharePosterView's layout
        // params.
        setContentView(getResLayoutId());
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mShareView = (CompShareView) findViewById(R.id.share_view);
        mShareFuncView = (CompShareFuncView) findViewById(R.id.func_view);
        mSharePosterView = (RecyclerView) findViewById(R.id.rv_poster_view);
        initRecyclerView();
        mCancleTv = (TextView) findViewById(R.id.share_cancel_tv);
        mShareRootLayout = (RelativeLayout) findViewById(R.id.share_root_layout);
        mFontView = (CompShareFontView) findViewById(R.id.font_view);
        share_riv_poster = (RoundedImageView) findViewById(R.id.share_riv_poster);
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        tv_poster_title = (TextView) findViewById(R.id.tv_poster_title);
        if (isNightMode) {
            setNightMode();
        }
    }

    /**
     * Sizes each poster card to 31% of screen width with a 0.56 width-to-height ratio. For
     * example, WIDTH 1080 gives width (int)334.8 = 334 and height (int)(334 / 0.56) = 596. The
     * strip's height is fixed to that card height.
     */
    private void initRecyclerView() {
        int width = (int) (Variable.WIDTH * 0.31);
        int height = (int) (width / 0.56);
        mSharePosterView.getLayoutParams().height = height;
        mSharePosterView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mSharePosterView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20dp right gap after every card except the last, so the strip does not
                // end with trailing space.
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = Util.dip2px(20.0F);
                }
            }
        });
        mPosterViewAdapter = new PosterViewAdapter(this, width, height);
        mSharePosterView.setAdapter(mPosterViewAdapter);
        mPosterViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                super.setOnItemClickListener(position);
                // 打开该海报
                Intent intent = new Intent(mActivity,CompPictureShareSpecialActivity.class);
                // The position indexes share_multi_poster_images, the same list handed to the
                // adapter in loadPosterImg, so the two must stay in step. The key is written into
                // the shared bundle, so the next activity receives every other bundle entry as
                // well.
                bundle.putString("multi_poster_img",share_multi_poster_images.get(position));
                intent.putExtra("extra",bundle);
                mActivity.startActivity(intent);
                // Closes the sheet so that returning from the poster screen does not land back on
                // it.
                finish();
            }
        });
    }

    /**
     * True when there are no function items, either because initFuncPlats skipped them
     * (showFuncMenu false) or because no flag enabled any. This one condition switches the layout
     * between function row and poster strip.
     */
    private boolean hideShareFuncView(){
        return  mFuncPlats == null || mFuncPlats.size() == 0;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Written before the flags are read, so every later consumer of the bundle sees this name.
        bundle.putString("share_special_name", "Special");
        // Copy link, the share menu and the function menu default to on; every other feature
        // defaults to off unless the caller sets it.
        showCopyLink = bundle.getBoolean("showCopyLink",true);
        showCollection = bundle.getBoolean("showCollection",false);
        showNightMode = bundle.getBoolean("showNightMode",false);
        showFont = bundle.getBoolean("showFont",false);
        showBrightness = bundle.getBoolean("showBrightness",false);
        showNewReport = bundle.getBoolean("showNewReport",false);
        showShareMenu = bundle.getBoolean("showShareMenu",true);
        showFuncMenu = bundle.getBoolean("showFuncMenu",true);
        showIdCard = bundle.getBoolean("showIdCard",false);
        currentPosition = bundle.getInt("currentPosition");
        showScreenshotShare = bundle.getBoolean("showScreenshotShare",false);
        poster_type = bundle.getString("poster_type");
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_style12_layout;
    }

    @Override
    protected void initIconResMap() {
        // Icons are keyed by platform constant; initFuncPlats may overwrite an entry afterwards,
        // for example the collection icon when the item is already collected.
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
        // The list is recreated before the showFuncMenu check, so with the menu disabled it is
        // empty rather than null. hideShareFuncView then reports true and the poster strip can
        // appear.
        mFuncPlats = new ArrayList<>();
        if (!showFuncMenu){
            return;
        }
        if (showCollection) {
            ShareCollection shareCollection = new ShareCollection(mActivity, id_2, currentPosition, collectState);
            // A collectState of "1" means the item is already collected, so the entry becomes a
            // cancel action with the filled icon.
            if ("1".equals(collectState)){
                shareCollection.setPlatName(getString(R.string.share_function_cancel_collection));
                iconResMap.put(SharePlatform.SHARE_COLLECTION,R.drawable.share_8_collected);
            }
            mFuncPlats.add(shareCollection);
        }
        if (showNightMode) { //设置夜间模式
            NightMode nightMode = new NightMode(mActivity);
            if (isNightMode){//当前如果是夜间模式，则为点击切换白天模式
                nightMode.setPlatName(getString(R.string.share_style_day));
                iconResMap.put(SharePlatform.SHARE_NIGNTMODE,R.drawable.share_8_night);
            }
            mFuncPlats.add(nightMode);
        }
        // Set whenever the function menu is enabled, whether or not the font item is shown.
        bundle.putString("FontStyle","2");
        // The order of these adds is the order the function row shows: collection, night mode,
        // font, brightness, report, ID card.
        if (showFont) {
            mFuncPlats.add(new Font(mActivity));
        }
        if (showBrightness) {
            mFuncPlats.add(new Brightness(mActivity));
        }
        if (showNewReport) {
            // The report entry is added only when a report link exists, even if showNewReport is
            // set.
            if (!TextUtils.isEmpty(newReportLink)) {
                NewReport newReport = new NewReport(mActivity);
                mFuncPlats.add(newReport);
            }
        }
        if (showIdCard){
            IDCard iDCard = new IDCard(mActivity);
            mFuncPlats.add(iDCard);
        }
        // Only fontNext does anything here: it toggles the font panel between VISIBLE and GONE.
        // The listener is created only when the function menu is enabled, which is why
        // setViewListener null-checks it.
        mFuncListener = new CompShareFuncView.IShareFuncCallBack() {
            @Override
            public void nightModeNext(boolean isChecked) {

            }

            @Override
            public void fontNext(IShare iShare) {
                if (mFontView.getVisibility()==View.VISIBLE){
                    ShareCommonUtil.setVisibility(mFontView,View.GONE);
                }else {
                    ShareCommonUtil.setVisibility(mFontView,View.VISIBLE);
                }

            }

            @Override
            public void collectNext(boolean isCollect) {

            }

        };
    }

    @Override
    protected ArrayList<IShare> getSharePlats() {
        // Rebuilt on every call; platforms come from ShareUtils, and copy link, when enabled, goes
        // last.
        mSharePlats = new ArrayList<>();
        if (showShareMenu) {
            mSharePlats.addAll(ShareUtils.getSharePlats(mActivity));
            if (showCopyLink) {
                CopyLink link = new CopyLink(mActivity);
                mSharePlats.add(link);
            }
            // Screenshot share is inserted as the second entry. The size check guarantees index 1
            // is valid; with a single platform it simply appends.
            if (showScreenshotShare && mSharePlats.size() > 0) {
                mSharePlats.add(1, new ScreenshotShare(mActivity));
            }
        }
      setPicSharePlat();
        return mSharePlats;
    }

    @Override
    protected void setPicSharePlat() {
    }

    @Override
    protected void initIconSize() {
        int grid = 5;
        // Uses one column per platform for 1 to 4 platforms and 5 columns otherwise. For example,
        // if toDip(40) returns 120 and there are 3 platforms on a 1080-wide screen, itemWidth =
        // (1080 - 120) / 3 = 320, using integer division.
        if (ListUtils.isEmpty(mSharePlats) || mSharePlats.size() == 0 || mSharePlats.size() > 4) {
            grid = 5;
        } else {
            grid = mSharePlats.size();
        }
        // In full-video mode the screen height is used as the available span instead of the width.
        if (ConvertUtils.toBoolean(isFullVideo)) {
            itemWidth = (Variable.HEIGHT - ShareCommonUtil.toDip(40.0F)) / grid;
        } else {
            itemWidth = (Variable.WIDTH - ShareCommonUtil.toDip(40.0F)) / grid;
        }
        //纵向padding值,让icon 居中
        itemTopPadding = ShareCommonUtil.toDip(12.0F);
        //图标大小
        iconWidth = ShareCommonUtil.toDip(30.0F);
        //文字大小
        fontSize = 14;
        //文字颜色
        fontTextColor = ColorUtil.getColor("#666666");
    }


    @Override
    protected void initWindow() {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Slides the sheet in from the bottom; the window width follows the same full-video
        // width-or-height choice as initIconSize.
        lp.windowAnimations = R.style.AnimBottom;
        if (ConvertUtils.toBoolean(isFullVideo)) {
            lp.width = ShareVariable.HEIGHT;
        } else {
            lp.width = ShareVariable.WIDTH;
        }
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void setViewListener() { // 初始化 海报
        // Starts poster loading first; initIconSize must run before mShareView.setIconSize below
        // reads itemWidth.
        loadPosterImg();
        initIconSize();
        if (mShareView != null) {
            // Drops the picture-share entry from the share row when the function row is present or
            // there is no poster content.
            if (hideShareFuncView() || hidePic()){
                removePicSharePlat();
            }
            if (mSharePlats == null || mSharePlats.size() == 0) {
                ShareCommonUtil.setVisibility(mShareView,View.GONE);
            }else {
                ShareCommonUtil.setVisibility(mShareView,View.VISIBLE);
                mShareView.setShowPictureShareText();
                mShareView.setData(this, iconResMap, mSharePlats, bundle, "1".equals(isFullVideo), sign);
                mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
                mShareView.setiShareCallBack(new CompShareView.IShareCallBack() {
                    @Override
                    public void next(IShare iShare) {
                        // Stores the platform the user picked in the inherited iShare field for
                        // the base class to act on.
                        CompShareStyle12Activity.this.iShare = iShare;
                    }
                });
            }
        }
        // The poster strip and both titles show only when there are no function items and there is
        // poster content; otherwise the function row takes their place.
        Util.setVisibility(mSharePosterView,hideShareFuncView() && !hidePic());
        Util.setVisibility(tv_share_title,hideShareFuncView() && !hidePic());
        Util.setVisibility(tv_poster_title,hideShareFuncView() && !hidePic());

        if (mShareFuncView != null) {
            if (hideShareFuncView()) {
                ShareCommonUtil.setVisibility(mShareFuncView,View.GONE);
            }else {
                // fB is the same Bundle object as bundle, so the night-mode flag and sign written
                // here are also visible everywhere else the bundle is read.
                Bundle fB = bundle;
                if (null==fB) fB = new Bundle();
                fB.putBoolean("news_change_nightmode", isNightMode);
                fB.putString("sign", sign);
                fB.putString("share_brightness", bundle.getString("share_brightness"));
                mShareFuncView.setData(iconResMap, fB, mFuncPlats);
                mShareFuncView.setIconSize(iconWidth, fontSize, itemPadding);
                if (mFuncListener != null) {
                    mShareFuncView.setFuncListener(mFuncListener);
                }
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
        if(mShareLayout != null){
            // An empty listener makes the panel consume taps, so taps inside the sheet do not
            // reach the root layout's listener, which closes the sheet.
            mShareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        mShareView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareFuncView.setIconSize(itemWidth, iconWidth, fontSize, fontTextColor, itemPadding, itemTopPadding);
        mShareView.setAnimationToRecycleview(mActivity);
        mShareFuncView.setAnimationToRecycleview(mActivity);
        if(mFontView != null){
            // Font size defaults to 0 when the bundle has no "share_font_size".
            mFontView.setData(sign,bundle.getInt("share_font_size"));
        }
    }

    /**
     * True only when there are no poster images and no poster_type, meaning nothing could fill the
     * poster strip.
     */
    private boolean hidePic(){
        return share_multi_poster_images.size() == 0 && TextUtils.isEmpty(poster_type);
    }

    private void loadPosterImg(){
        // Images already in hand are shown directly only when the poster strip will be visible; in
        // every other case the list is requested from the network.
        if (share_multi_poster_images.size() > 0 && hideShareFuncView()) {
            mPosterViewAdapter.clearData();
            mPosterViewAdapter.appendData(share_multi_poster_images);
        } else {
            new ShareStyle12Utils().getPosterImgUrlFromNet(this, bundle, new ShareStyle12Utils.GetPosterListener() {
                @Override
                public void onSuccess(ArrayList<String> data) {
                    // Fetched URLs are appended to the shared list that poster clicks index into,
                    // and the adapter is refilled from it. On error nothing changes and the
                    // adapter keeps whatever it held.
                    share_multi_poster_images.addAll(data);
                    mPosterViewAdapter.clearData();
                    mPosterViewAdapter.appendData(share_multi_poster_images);
                }
                @Override
                public void onError(String msg) { }
            });
        }
    }

}
