/*
 * Shows a poster image whose URL arrives in the launch bundle under "poster_img", and lets the
 * user save it to the device or pass it to the share screen. onCreate inflates the layout,
 * registers for events, wires the three buttons and then loads the image, or shows an error toast
 * and closes if there is no bundle. Saving asks for storage permission, names the file from the
 * MD5 of the URL plus an extension, and downloads only when that file is not already there. The
 * event registration made in onCreate is released in onDestroy, and open and close animations are
 * both turned off.
 */
package com.zenbefen.android.factory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class CompFlutterSharePictureActivity extends BaseActivity {
    private String poster_img;
    private RoundedImageView riv_pic;
    private TextView tv_save_view;
    private TextView tv_share_view;
    private ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the entry animation is suppressed; finish does the same
        // for the exit.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flutter_share_picture_layout);
        EventUtil.getInstance().register(this);
        initView();
        initListener();
        // bundle is inherited from BaseActivity; without it there is no poster URL, so the screen
        // closes at once.
        if (bundle != null) {
            initDataAndView();
        } else {
            ToastUtil.showToast(mActivity, "参数错误！");
            finish();
        }
    }


    public void initView() {
        riv_pic = (RoundedImageView) findViewById(R.id.riv_pic);
        tv_save_view = (TextView) findViewById(R.id.tv_save_view);
        tv_share_view = (TextView) findViewById(R.id.tv_share_view);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    private void initListener() {
        tv_save_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Nothing is saved while poster_img is empty, for example when the bundle had no
                // such key.
                if (!TextUtils.isEmpty(poster_img)) {
                    download(poster_img);
                }
            }
        });

        //分享图片
        tv_share_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(poster_img)) {
                    // This replaces the inherited bundle, so later reads of bundle in this
                    // activity see only these share keys, not the launch extras.
                    bundle = new Bundle();
                    bundle.putString("poster_img", poster_img);
                    bundle.putString("pic_url", poster_img);
                    bundle.putString("wx_share_is_bitmap", "1");
                    bundle.putBoolean("only_image",true);
                    bundle.putBoolean("showCopyLink", false);
                    bundle.putString("share_from_pic_style7", "1");
                    Go2Util.goShareActivity(mContext, sign, bundle, null);
                }
            }
        });

        //关闭
        iv_close.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initDataAndView() {
        poster_img = bundle.getString("poster_img");
        if (!TextUtils.isEmpty(poster_img)) {
            // On success the placeholder background is cleared and the result, cast to Bitmap, is
            // shown; the cast assumes the loader delivers a Bitmap.
            ImageLoaderUtil.loadingImg(this, poster_img, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    riv_pic.setBackgroundColor(Color.TRANSPARENT);
                    Bitmap bitmap = (Bitmap) resource;
                    riv_pic.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    /**
     * 下载图片
     */
    private void download(final String picUrl) {
        // 7 is the request code; permissionsDenied is empty, so a refusal ends the save with no
        // message.
        requestPermission(7, PermissionUtil.getImageStoragePermission(), new PermissionUtil.IPermissionCallBack() {
            @Override
            public void permissionsDenied() {
            }

            @Override
            public void permissionsGranted() {
                try {
                    if (TextUtils.isEmpty(picUrl)) {
                        return;
                    }
                    final String path = Util.getPicSavePath();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The text after the last dot becomes the suffix: "a/b.PNG" gives "PNG", which
                    // is accepted and kept as-is. "b.jpg?x=1" gives "jpg?x=1", which is rejected,
                    // so ".jpeg" is used. With no dot, lastIndexOf returns -1 and the whole URL
                    // becomes the suffix, which also falls back to ".jpeg".
                    String suffix = picUrl.substring(picUrl.lastIndexOf(".") + 1);
                    final String finlename;
                    if (isPicture(suffix)) {
                        finlename = EncodeUtils.md5(picUrl) + "." + suffix;
                    } else {
                        finlename = EncodeUtils.md5(picUrl) + "." + "jpeg";
                    }

                    File file1 = new File(path + finlename);
                    // The same URL always hashes to the same name, so a repeat save reports
                    // success and rescans the gallery without downloading again.
                    if (file1.exists()) {
                        showToast(Util.getString(R.string.download_sava_success), 102);
                        Util.updateGallery(mContext, path + finlename);
                        return;
                    }
                    DataRequestUtil.getInstance(mContext).downLoad(picUrl, path, finlename, new HGLNet.FileResponseListener() {
                        @Override
                        public void successResponse(File file) {
                            showToast(Util.getString(R.string.download_sava_success), 102);
                            Util.updateGallery(mContext, path + finlename);
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String error) {
                            showToast(Util.getString(R.string.download_fail), 101);
                        }
                    }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(Util.getString(R.string.download_fail), 101);
                }
            }
        });

    }

    /**
     * @param picType 传入该图片类型
     * @return 判断图片是否合法
     */
    public static boolean isPicture(String picType) {
        // The match ignores case because picType is lower-cased, so "JPG" gives true and "webp"
        // gives false. A null or empty type gives false for every entry.
        String img = "bmp,dib,gif,jfif,jpe,jpeg,jpg,png,tif,tiff,ico";
        String img1[] = img.split(",");
        for (int i = 0; i < img1.length; i++) {
            if (!TextUtils.isEmpty(picType) && img1[i].equals(picType.toLowerCase())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Closes this screen as well once the share flow posts this event, so the user returns
        // past both screens.
        if (EventUtil.isEvent(eventBean, "sign", "share_action_page_finished")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so the exit transition is also disabled.
        overridePendingTransition(0, 0);
    }
}
