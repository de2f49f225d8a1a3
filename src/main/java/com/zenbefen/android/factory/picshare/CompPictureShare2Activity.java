/*
 * Builds a picture card from the launch bundle and chooses between two card layouts depending on
 * whether a cover URL exists. After storage permission is granted, initData normalises pic_url and
 * inflates the chosen offscreen layout. setDataToView then fills in the title, the app name, the
 * fonts, either a cover or a subtitle, and a QR code. The cover step and the QR step each set a
 * flag and call nextAction, which builds a PNG from the card only when both flags are set, then
 * stores it in the bundle and shows it. A back button closes the screen, and the share list leaves
 * out the poster entry among others.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class CompPictureShare2Activity extends CompShareBaseActivity {
    private static final int QRCODE_IMG_WIDTH = 200;
    private ImageView ivPicCard;
    private View contentLayout;
    private boolean isLoaded = false;
    private boolean isEncode = false;
    private RoundedImageView ivIndexPic;
    private ImageView ivBack;


    @Override
    protected void initView() {
        super.initView();
        ivPicCard = (ImageView) findViewById(R.id.share_pic_card);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        // A missing bundle ends the screen with an error toast. The back button listener below is
        // set in either case, since it does not depend on the bundle.
        if (bundle != null) {
            //检查读写sdk卡权限
            requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
                @Override
                public void permissionsGranted() {
                    initData();

                }

                // If permission is denied, initData never runs, so no card or progress dialog
                // appears; the back button is still there to leave.
                @Override
                public void permissionsDenied() {
                }

            });
        } else {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
        ivBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
    }

    private void initData() {
        DialogUtil.showProgress(mActivity, getString(R.string.picture_generating), false);
        // Normalises the two cover keys so that setDataToView only needs to read pic_url. A poster
        // value "a" with an empty pic_url copies "a" into pic_url. If pic_url is "b", the local
        // becomes "b" and the poster value is ignored. If both are empty, the local stays empty.
        String share_img_url_for_poster = bundle.getString("share_img_url_for_poster");
        String pic_url = bundle.getString("pic_url");
        if (!TextUtils.isEmpty(share_img_url_for_poster) && TextUtils.isEmpty(pic_url)) {
            bundle.putString("pic_url", share_img_url_for_poster);
        } else {
            share_img_url_for_poster = pic_url;
        }
        // The card layout with a cover is used only when a cover URL is left after normalising.
        // Otherwise the pure layout is used, which setDataToView fills with a subtitle instead.
        int layoutId = !TextUtils.isEmpty(share_img_url_for_poster) ? R.layout.share_pic_content_card_2 : R.layout.share_pic_content_card_2_pure;
        contentLayout = LayoutInflater.from(mActivity).inflate(layoutId, (ViewGroup) getWindow().getDecorView(), false);
        setDataToView(contentLayout, bundle);
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout2;
    }

    @Override
    protected void initIconResMap() {
        // Fills the icon map without calling super.initIconResMap(), so this method contributes
        // only the entries put here.
        iconResMap.put(SharePlatform.SHARE_POSTER, R.drawable.share_style9_pic);
        iconResMap.put(SharePlatform.SHARE_PICTURE, R.drawable.share_common_picture);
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
    protected ArrayList<IShare> getSharePlats() {

        ArrayList<IShare> list = ShareUtils.getSharePlats(mActivity);
        // Drops message, email, picture, poster and screenshot entries. A null or empty source
        // gives an empty list. The result is stored in mSharePlats and that same list is returned.
        mSharePlats = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (IShare iShare : list) {
                if (!TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_MESSAGE)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_EMAIL)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_PICTURE)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_POSTER)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_SCREENSHOT)) {
                    //不支持短信,邮件,保存图片,海报
                    mSharePlats.add(iShare);
                }
            }
        }
        return mSharePlats;
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Set on every launch, overwriting caller values. The bundle is created first if it is
        // still null.
        bundle.putString("wx_share_is_bitmap", "1");
        bundle.putBoolean("only_image", true);
    }

    @Override
    protected void initIconSize() {
        // Example: with Variable.WIDTH 720, toDip(50) giving 100 and toDip(15) giving 30, width is
        // 520, itemWidth is 520 / 4 = 130 and iconWidth is 130 - 2 * 30 = 70.
        int width = (Variable.WIDTH - 2 * ShareCommonUtil.toDip(50));
        itemPadding = ShareCommonUtil.toDip(15);
        itemWidth = width / 4;
        iconWidth = itemWidth - itemPadding * 2;
        itemTopPadding = ShareCommonUtil.toDip(15);
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);
    }


    private void nextAction() {
        // Both flags are checked under the activity's lock. Calls that arrive while either flag is
        // still false return without doing anything.
        synchronized (CompPictureShare2Activity.this) {
            if (isLoaded && isEncode) {
                //都加载好了
                String savePath = Util.getPicSavePath() + System.currentTimeMillis() + ".png";
                GeneratePictureManager.getInstance()
                        .setSavePath(savePath)
                        .generate(contentLayout, new GeneratePictureManager.OnGenerateListener() {
                            @Override
                            public void onGenerateFinished(Throwable throwable, Bitmap bitmap, String picPath) {
                                DialogUtil.dismissProgress();
                                if (throwable == null && bitmap != null) {
                                    if (bundle != null) {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // The generated bitmap is encoded again as PNG bytes for
                                        // the bundle key bitmap, and its file path goes under
                                        // pic_path. The lossless PNG format ignores quality 100.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        byte[] datas = baos.toByteArray();
                                        bundle.putByteArray("bitmap", datas);
                                        bundle.putString("pic_path", picPath);
                                    }
                                    ivPicCard.setImageBitmap(bitmap);
                                } else {
                                    // A failure, whether a throwable or a null bitmap, closes the
                                    // screen after a toast.
                                    ToastUtil.showToast(mActivity, getString(R.string.picture_generate_fail));
                                    finish();
                                }
                            }
                        }, false);
            }
        }
    }


    private void setDataToView(View contentView, Bundle bundle) {
        TextView tvTitle = (TextView) contentView.findViewById(R.id.pic_share_title);
        ImageView ivCode = (ImageView) contentView.findViewById(R.id.pic_share_qrcode);
        ImageView ivLogo = (ImageView) contentView.findViewById(R.id.pic_share_logo);
        ThemeUtil.setImageResource(ivLogo, R.drawable.app_logo);
        tvTitle.setText(bundle.getString("title"));
        TextView tvFrom = (TextView) contentView.findViewById(R.id.tv_app_name);
        TextView tvSubtitle = (TextView) contentView.findViewById(R.id.tv_pic_share_subtitle);
        TextView qrCodeTip = (TextView) contentView.findViewById(R.id.txt_qr_code_tip);
        TextView knowMore = (TextView) contentView.findViewById(R.id.txt_know_more);
        TextView tvSubSubTitle = (TextView) contentView.findViewById(R.id.pic_share_sub_title);

        // The app name is set through Util.setText, and each text view found above then gets the
        // ThemeUtil font.
        Util.setText(tvFrom, Variable.APP_NAME);
        ThemeUtil.setTextFont(this, tvTitle);
        ThemeUtil.setTextFont(this, tvFrom);
        ThemeUtil.setTextFont(this, tvSubtitle);
        ThemeUtil.setTextFont(this, qrCodeTip);
        ThemeUtil.setTextFont(this, knowMore);
        ThemeUtil.setTextFont(this, tvSubSubTitle);
        //ivIndex
        final String imgUrl;

        // initData has already normalised pic_url. An empty value here therefore matches the pure
        // layout chosen there, and a non-empty value matches the cover layout that holds
        // pic_share_indexpic.
        String picUrl = bundle.getString("pic_url");
        if (!TextUtils.isEmpty(picUrl)) {
            ivIndexPic = (RoundedImageView) contentView.findViewById(R.id.pic_share_indexpic);
            imgUrl = picUrl;
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoaderUtil.loadingImg(mActivity, imgUrl, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(T resource) {
                        // The cast follows the URL suffix: a URL ending in gif gives a GifDrawable
                        // and anything else a Bitmap. This load call passes no target size.
                        if (imgUrl.endsWith("gif")) {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            ivIndexPic.setImageDrawable(gifDrawable);
                        } else {
                            Bitmap bitmap = (Bitmap) resource;
                            ivIndexPic.setImageBitmap(bitmap);
                        }
                        isLoaded = true;
                        nextAction();
                    }

                    @Override
                    public void onLoadFailed() {
                        // A failed load shows the default cover and still sets isLoaded, so
                        // generation continues.
                        ThemeUtil.setImageResource(ivIndexPic, R.drawable.share_pic_cover_default);
                        isLoaded = true;
                        nextAction();
                    }
                });
            } else {
                isLoaded = true;
                nextAction();
            }
        } else {
            // Without a cover, the card shows sub_title from the bundle instead, and the cover
            // step counts as done at once.
            TextView ivSubTitle = (TextView) contentView.findViewById(R.id.pic_share_sub_title);
            Util.setText(ivSubTitle, bundle.getString("sub_title"));
            isLoaded = true;
            nextAction();
        }

        //二维码
        String contentUrl = bundle.getString("content_url");
        if (!TextUtils.isEmpty(contentUrl)) {
            // Encodes synchronously at dip2px(200) pixels. A null bitmap leaves the QR view
            // untouched, and isEncode is set on both branches, so generation starts as soon as the
            // cover step is also done.
            Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(contentUrl, Util.dip2px(QRCODE_IMG_WIDTH));
            if (qrBitmap != null) {
                ivCode.setImageBitmap(qrBitmap);
            }
            isEncode = true;
            nextAction();
        } else {
            isEncode = true;
            nextAction();
        }
    }
}
