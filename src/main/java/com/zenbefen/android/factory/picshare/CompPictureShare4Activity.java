/*
 * Shares a screenshot as a picture. initParams rewrites the share bundle so every platform sends
 * an image file instead of a link card. initView decodes the screenshot bytes, writes them to a
 * new JPEG file and puts its path under "pic_path". getSharePlats lists only the platforms that
 * can take that picture. initView reads the bundle initParams prepared, and if the screenshot
 * cannot be decoded or written, the page shows a toast and closes.
 */
package com.zenbefen.android.factory.picshare;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.CompShareBaseActivity;
import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.util.ArrayList;

/**
 * Screenshot share (opened by ScreenshotShare once the storage permission is granted): shows the
 * screenshot of the page that opened the share panel ("SHARE_SCREENSHOT_BITMAP", JPEG bytes),
 * writes it to a file and shares only that picture to the platform picked below it.
 */
public class CompPictureShare4Activity extends CompShareBaseActivity {

    @Override
    protected int getResLayoutId() {
        return R.layout.share_picture_layout;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // bundle may still be null after the base initParams, and the keys below are written into
        // it, so an empty one is made.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The platforms send the picture at pic_path instead of a link card.
        bundle.putString("wx_share_is_bitmap", "1");
        bundle.putBoolean("only_image", true);
        // Removing pic_url leaves pic_path, set in initView, as the only picture source.
        bundle.remove("pic_url");
    }

    @Override
    protected void initView() {
        super.initView();
        byte[] data = bundle.getByteArray("SHARE_SCREENSHOT_BITMAP");
        // Missing or empty bytes give a null bitmap, as does data BitmapFactory cannot decode.
        Bitmap screenshot = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        // The millisecond timestamp gives each screenshot its own file, so a second share does not
        // overwrite the first; the 100 below is the JPEG quality.
        String path = Util.getPicSavePath() + "screenshot_" + System.currentTimeMillis() + ".jpg";
        // A null from getTargetImagePath means the file was not written. The page then closes
        // before pic_path is set, so nothing is shared without a picture.
        if (screenshot == null || BitmapCompressUtil.getTargetImagePath(screenshot, path, 100) == null) {
            ToastUtil.showToast(this, getString(R.string.picture_generate_fail));
            finish();
            return;
        }
        bundle.putString("pic_path", path);
        ((ImageView) findViewById(R.id.share_pic_card)).setImageBitmap(screenshot);
    }

    @Override
    protected void initFuncPlats() {
    }

    /** The platforms of the panel that can take a picture (no message, mail or picture entries). */
    @Override
    protected ArrayList<IShare> getSharePlats() {
        // The list is rebuilt from ShareUtils' platforms on every call, and is both stored in
        // mSharePlats and returned.
        mSharePlats = new ArrayList<>();
        for (IShare iShare : ShareUtils.getSharePlats(this)) {
            String plat = iShare.getPlatSign();
            if (!TextUtils.equals(plat, SharePlatform.SHARE_MESSAGE) && !TextUtils.equals(plat, SharePlatform.SHARE_EMAIL)
                    && !TextUtils.equals(plat, SharePlatform.SHARE_PICTURE) && !TextUtils.equals(plat, SharePlatform.SHARE_POSTER)) {
                mSharePlats.add(iShare);
            }
        }
        return mSharePlats;
    }
}
