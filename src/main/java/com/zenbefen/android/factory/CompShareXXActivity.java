/*
 * Shows a sheet of share buttons anchored to the bottom of the screen and hands the chosen
 * platform, with the share text, link and image, to ShareUtils. onCreate reads the caller's
 * "extra" bundle, sizes the window and then builds the buttons. Only platforms returned by
 * ShareUtils.getSharePlats are made visible, and each visible button is tagged with a key that
 * also maps to its IShare in sharePlatsMap. onClick looks that key up, builds a fresh share bundle
 * and starts the share, loading the image first for the two WeChat targets. The chosen IShare
 * stays in share so onNewIntent can pass a Weibo result back to it.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.AnimManager;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.utils.share.QQ;
import com.zenbefen.android.factory.utils.share.QQZone;
import com.zenbefen.android.factory.utils.share.SinaWeibo;
import com.zenbefen.android.factory.utils.share.WeiXin;
import com.zenbefen.android.factory.utils.share.WeiXinMoments;
import com.zenbefen.android.factory.variable.Variable;
import com.sina.weibo.sdk.openapi.IWBAPI;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 上下分享
 */
public class CompShareXXActivity extends Activity implements View.OnClickListener {

    /**
     * These keys serve as both button tags and sharePlatsMap keys, so onClick can turn a tapped
     * view's tag back into its IShare.
     */
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";
    public static final String WEIXIN_TIMELINE = "weixin_timeline";
    public static final String WEIXIN_SESSION = "weixin_session";
    public static final String WEIBO = "weibo";

    private RelativeLayout root_main;

    private View xx_core_live_share_weixin_timeline;
    private View xx_core_live_share_weixin_session;
    private View xx_core_live_share_qzone;
    private View xx_core_live_share_qq;
    private View xx_core_live_share_weibo;

    /**
     * Filled only in initViews, and only for platforms the device list reports. A button whose
     * platform is absent keeps no tag, so onClick ignores it.
     */
    private Map<String, IShare> sharePlatsMap = new HashMap<>();
    private Activity mActivity;
    private Context mContext;
    /**
     * Read from the extra bundle and passed unchanged to every ShareUtils.startShare call.
     */
    private String sign;
    protected String content = "";
    protected String content_url = "";
    protected String img_url = "";
    protected String title = "";
    private CloudStatisticsShareBean statisticsShareBean;
    /**
     * Holds the last platform started from onClick. It is kept after the call so onNewIntent can
     * route a Weibo callback to it.
     */
    private IShare share;
    /**
     * The caller's "extra" bundle. It stays null when that extra is missing, which makes onCreate
     * stop before any view is wired.
     */
    private Bundle bundle;//data包
    private ArrayList<IShare> sharePlatsList = null;

    /**
     * True only when the caller sets from_full_video to "1". The window size is then swapped and
     * no navigation-bar margin is added.
     */
    private boolean isFullVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_comp_xx);
        mContext = CompShareXXActivity.this;

        // Must run first, because it is the only place bundle and sign are set.
        getModuleData();

        // Without the extra bundle the layout is shown, but no button is looked up or given a
        // listener, so nothing on screen responds.
        if (bundle == null) {
            return;
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();

        isFullVideo = TextUtils.equals("1", bundle.getString("from_full_video"));

        params.windowAnimations = R.style.AnimBottomBounce;
        // Width and height are swapped here. If Variable.WIDTH is 1080 and Variable.HEIGHT is
        // 1920, the window becomes 1920 wide and 1080 high.
        if (isFullVideo) {
            params.width = Variable.HEIGHT;
            params.height = Variable.WIDTH;
        } else {
            params.width = Variable.WIDTH;
            params.height = Variable.HEIGHT;
        }
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The share fields are filled before the views are built, so onClick later reads the
        // caller's values.
        title = bundle.getString("title");
        content = bundle.getString("text");
        content_url = bundle.getString("url");
        img_url = bundle.getString("imageUrl");
        statisticsShareBean = (CloudStatisticsShareBean) bundle.get("CloudStatisticsbean");
        // Order matters: initListener uses the views that initViews looks up.
        initViews();
        initData();
        initListener();
    }

    protected void getModuleData() {
        // instanceof is false for null, so a missing extra leaves bundle, sign and mActivity
        // unset.
        if (!(getIntent().getBundleExtra("extra") instanceof Bundle)) {
            return;
        }
        bundle = getIntent().getBundleExtra("extra");
        sign = bundle != null ? bundle.getString("sign") : "";
        mActivity = CompShareXXActivity.this;
    }

    private void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void initViews() {
        root_main = (RelativeLayout) findViewById(R.id.root_main);
        xx_core_live_share_weixin_session = findViewById(R.id.xx_core_live_share_weixin_session);
        xx_core_live_share_weixin_timeline = findViewById(R.id.xx_core_live_share_weixin_timeline);
        xx_core_live_share_qzone = findViewById(R.id.xx_core_live_share_qzone);
        xx_core_live_share_qq = findViewById(R.id.xx_core_live_share_qq);
        xx_core_live_share_weibo = findViewById(R.id.xx_core_live_share_weibo);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root_main.getLayoutParams();
        // Outside full-screen video the sheet is lifted by twice the navigation bar height; a 48
        // px bar gives a 96 px bottom margin.
        if(!isFullVideo){
            params.bottomMargin = Util.getNavigationBarHeight(mContext) * 2;
        }
        root_main.setLayoutParams(params);

        // Each returned platform's name is compared with string resources, and a match shows, tags
        // and pairs its button with a new IShare. A name that matches none is skipped, and a
        // repeated name only replaces the map entry.
        sharePlatsList = ShareUtils.getSharePlats((Activity)mContext);

        for (int i = 0; i < sharePlatsList.size(); i++) {
            if (sharePlatsList.get(i).getName().equals(getString(R.string.wxchat_plat))) {
                xx_core_live_share_weixin_session.setVisibility(View.VISIBLE);
                xx_core_live_share_weixin_session.setTag(WEIXIN_SESSION);
                sharePlatsMap.put(WEIXIN_SESSION, new WeiXin(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.wxmonent_plat))) {
                xx_core_live_share_weixin_timeline.setVisibility(View.VISIBLE);
                xx_core_live_share_weixin_timeline.setTag(WEIXIN_TIMELINE);
                sharePlatsMap.put(WEIXIN_TIMELINE, new WeiXinMoments(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.q_zone_plat))) {
                xx_core_live_share_qzone.setVisibility(View.VISIBLE);
                xx_core_live_share_qzone.setTag(QZONE);
                sharePlatsMap.put(QZONE, new QQZone(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.qq_plat))) {
                xx_core_live_share_qq.setVisibility(View.VISIBLE);
                xx_core_live_share_qq.setTag(QQ);
                sharePlatsMap.put(QQ, new QQ(this));
            } else if (sharePlatsList.get(i).getName().equals(getString(R.string.sina_plat))) {
                xx_core_live_share_weibo.setVisibility(View.VISIBLE);
                xx_core_live_share_weibo.setTag(WEIBO);
                sharePlatsMap.put(WEIBO, new SinaWeibo(this));
            }


        }

    }

    private void initListener() {
        root_main.setOnClickListener(this);
        xx_core_live_share_weixin_session.setOnClickListener(this);
        xx_core_live_share_weixin_timeline.setOnClickListener(this);
        xx_core_live_share_qzone.setOnClickListener(this);
        xx_core_live_share_qq.setOnClickListener(this);
        xx_core_live_share_weibo.setOnClickListener(this);
    }


    /**
     * Each button gets its own translate animation. Durations climb from 300 to 450 so the buttons
     * arrive one after another, with QQ and Weibo sharing 450.
     */
    private void showAnim() {
        xx_core_live_share_weixin_session.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 300));
        xx_core_live_share_weixin_timeline.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 350));
        xx_core_live_share_qzone.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 400));
        xx_core_live_share_qq.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 450));
        xx_core_live_share_weibo.setAnimation(AnimManager.get().getRelativeSelfTranslateAnimation(0, 8, 0, 0, 450));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the buttons animate again when the user comes back to this
        // screen.
        showAnim();
    }

    @Override
    public void onClick(View v) {
        // A tap on the background root closes the sheet; any other registered view is a share
        // button.
        if (v.getId() == root_main.getId()) {
            finish();
        } else {
            // Buttons never tagged in initViews have no platform and are ignored.
            if (v.getTag() == null) return;
            share = sharePlatsMap.get(v.getTag());

            // This local bundle is separate from the caller's bundle field and carries the keys
            // handed to ShareUtils.startShare.
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("content_url", content_url);
            bundle.putString("pic_url", img_url);
            bundle.putString("share_from", "");
            bundle.putBoolean("only_image", false);

            // For WeChat targets with an image URL, the image is loaded first and the share starts
            // only in the callback. If no bitmap comes back, the share still starts, just without
            // the "bitmap" bytes.
            if ((share instanceof WeiXin || share instanceof WeiXinMoments) && !TextUtils.isEmpty(img_url)) {
                ShareUtils.displayImg(mActivity, img_url, new ShareUtils.IDisplayImgListener() {
                    @Override
                    public void displayListener(Bitmap bitmap, String path) {
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] b = baos.toByteArray();
                            bundle.putByteArray("bitmap", b);
                        }
                        ShareUtils.startShare(CompShareXXActivity.this, sign, share, bundle);
                        // Statistics are recorded once a share has been started, not when it
                        // completes.
                        clickShareUploadStatitic();
                    }
                });
            } else {
                ShareUtils.startShare(this, sign, share, bundle);
                clickShareUploadStatitic();
            }
        }
    }

    /**
     * Does nothing when the caller passed no CloudStatisticsbean.
     */
    protected void clickShareUploadStatitic() {
        if (statisticsShareBean != null) {
            ThirdStatisticsUtil.onNormalAction(mContext, statisticsShareBean.getTitle(), statisticsShareBean.getStatiticsPreAction(),
                    statisticsShareBean.getId(), "直播", "分享");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both resources removes the exit animation, so the sheet disappears at once.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A Weibo share result arrives as a new intent and is handed to the SDK with the SinaWeibo
        // instance as handler. Other platforms are not handled here.
        super.onNewIntent(intent);
        if (share != null) {
            if (share instanceof SinaWeibo) {
                IWBAPI api = (IWBAPI) share.getIShare();
                if (api != null)
                    api.doResultIntent(intent, (SinaWeibo) share);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy so ShareUtils can release what it holds for this activity.
        ShareUtils.releaseShareData(this);
    }

}
