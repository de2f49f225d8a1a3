/*
 * Builds a shareable picture card from the launch bundle and offers it to share platforms. After
 * storage permission is granted, an offscreen card layout is inflated and filled with the title,
 * the app name, a cover image loaded asynchronously and a QR code encoded synchronously from the
 * content URL. The cover step and the QR step each set their own flag and call nextAction.
 * nextAction goes ahead only once both flags are true: it has GeneratePictureManager turn the card
 * into a saved PNG, stores the bytes and the path in the bundle, and shows the bitmap.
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

public class CompPictureShare1Activity extends CompShareBaseActivity {
    /**
     * Size of the QR code in dp; it is converted with Util.dip2px before encoding.
     */
    private static final int QRCODE_IMG_WIDTH = 200;
    private ImageView ivPicCard;
    private View contentLayout;
    /**
     * isLoaded and isEncode are the two readiness flags read by nextAction. Each is only ever set
     * from false to true, and generation waits until both are set.
     */
    private boolean isLoaded = false;
    private boolean isEncode = false;
    private RoundedImageView ivIndexPic;


    @Override
    protected void initView() {
        super.initView();
        ivPicCard = (ImageView) findViewById(R.id.share_pic_card);
        // Without a bundle there is nothing to draw, so the user gets an error toast and the
        // activity closes. With a bundle, work starts only in permissionsGranted.
        if (bundle != null) {
            //检查读写sdk卡权限
            requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
                @Override
                public void permissionsGranted() {
                    DialogUtil.showProgress(mActivity, getString(R.string.picture_generating), false);
                    // Inflated against the decor view for its layout parameters but with
                    // attachToRoot false, so the card is never added to the window. It is only
                    // handed to setDataToView and later to GeneratePictureManager.generate.
                    contentLayout = LayoutInflater.from(mActivity).inflate(R.layout.share_pic_content_card, (ViewGroup) getWindow().getDecorView(), false);
                    setDataToView(contentLayout, bundle);
                }

                // On denial nothing starts: there is no progress dialog and no card, and the
                // activity stays open.
                @Override
                public void permissionsDenied() {
                }

            });
        } else {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
    }

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout;
    }

    @Override
    protected void initIconResMap() {
        super.initIconResMap();
        iconResMap.put(SharePlatform.SHARE_DINGTALK, R.drawable.share_common_dingtalk);
    }

    @Override
    protected void initFuncPlats() {

    }

    @Override
    protected ArrayList<IShare> getSharePlats() {

        // Filters the platform list into mSharePlats and returns that same list. A null or empty
        // source gives an empty list rather than null.
        ArrayList<IShare> list = ShareUtils.getSharePlats(mActivity);
        mSharePlats = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (IShare iShare : list) {
                if (!TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_MESSAGE)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_EMAIL)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_PICTURE)
                        && !TextUtils.equals(iShare.getPlatSign(), SharePlatform.SHARE_SCREENSHOT)) {
                    //不支持短信,邮件,保存图片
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
        // Set on every launch, overwriting any value the caller put under these keys. A missing
        // bundle is created first so the puts cannot fail.
        bundle.putString("wx_share_is_bitmap", "1");
        bundle.putBoolean("only_image", true);
    }

    @Override
    protected void initIconSize() {
        // Example: with Variable.WIDTH 1080, toDip(50) giving 150 and toDip(15) giving 45, width
        // is 780, itemWidth is 780 / 4 = 195 and iconWidth is 195 - 2 * 45 = 105. Integer division
        // drops any remainder.
        int width = (Variable.WIDTH - 2 * ShareCommonUtil.toDip(50));
        itemPadding = ShareCommonUtil.toDip(15);
        itemWidth = width / 4;
        iconWidth = itemWidth - itemPadding * 2;
        itemTopPadding = ShareCommonUtil.toDip(15);
        fontSize = 12;
        fontTextColor = ContextCompat.getColor(mActivity, R.color.pic_share_menu_text);
    }


    private void nextAction() {
        // Locks on the activity, so the check of both flags and the call to generate happen as one
        // step when the cover callback and the QR step call in.
        synchronized (CompPictureShare1Activity.this) {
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
                                        // PNG is lossless, so the quality value 100 does not
                                        // change the output. The byte array and the saved path go
                                        // into the bundle under bitmap and pic_path for later
                                        // steps that read the bundle.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        byte[] datas = baos.toByteArray();
                                        bundle.putByteArray("bitmap", datas);
                                        bundle.putString("pic_path", picPath);
                                    }
                                    ivPicCard.setImageBitmap(bitmap);
                                } else {
                                    // A thrown error or a null bitmap closes the screen after a
                                    // toast, since there is no picture to share.
                                    ToastUtil.showToast(mActivity, getString(R.string.picture_generate_fail));
                                    finish();
                                }
                            }
                        }, false);
            }
        }
    }


    private void setDataToView(View contentView, Bundle bundle) {
        ivIndexPic = (RoundedImageView) contentView.findViewById(R.id.pic_share_indexpic);
        TextView ivTitle = (TextView) contentView.findViewById(R.id.pic_share_title);
        ImageView ivLogo = (ImageView) contentView.findViewById(R.id.pic_share_logo);
        TextView tvFrom = (TextView) contentView.findViewById(R.id.pic_share_from);
        ImageView ivCode = (ImageView) contentView.findViewById(R.id.pic_share_qrcode);

        ThemeUtil.setImageResource(ivLogo, R.drawable.app_logo);
        tvFrom.setText(Variable.APP_NAME);
        ivTitle.setText(bundle.getString("title"));

        //ivIndex
        String imgUrl;
        // The cover source is chosen in this order: card_url, then share_img_url_for_poster, then
        // pic_url. For example, with card_url and the poster URL both empty and pic_url set,
        // pic_url is used.
        if (!Util.isEmpty(bundle.getString("card_url"))) {
            imgUrl = bundle.getString("card_url");
        } else {
            String shareForPoster = bundle.getString("share_img_url_for_poster");
            if (TextUtils.isEmpty(shareForPoster)) {
                imgUrl = bundle.getString("pic_url");
            } else {
                imgUrl = bundle.getString("share_img_url_for_poster");
            }
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtil.loadingImg(mActivity, imgUrl, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    // The resource type depends on the URL suffix: a URL ending in gif is cast to
                    // GifDrawable and anything else to Bitmap, so the loader must deliver the
                    // matching type.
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
                    // A failed load still counts as loaded, with the default cover shown, so a
                    // broken image URL never blocks generation.
                    ThemeUtil.setImageResource(ivIndexPic, R.drawable.share_pic_cover_default);
                    isLoaded = true;
                    nextAction();
                }

            }, Util.toDip(320), Util.toDip(320));

        } else {
            isLoaded = true;
            nextAction();
        }

        //二维码
        String contentUrl = bundle.getString("content_url");
        if (!TextUtils.isEmpty(contentUrl)) {
            // Encoding runs on the calling thread. A null result leaves the QR view empty, but
            // isEncode is set on both branches, so the QR step never holds up generation.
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
