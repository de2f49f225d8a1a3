/*
 * A share-menu entry that saves a picture to the device instead of sending it anywhere. send hands
 * the bundle to download, which first reuses an existing local file named by "pic_path" and
 * otherwise fetches "pic_url" into the picture save folder. The saved file is named from the URL's
 * MD5 hash plus its extension. Each success branch shows the save-success toast and refreshes the
 * gallery with Util.updateGallery, while failures show the download-fail toast. isPicture decides
 * whether the URL's extension is kept or replaced by "jpeg".
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.security.EncodeUtils;

import java.io.File;
import java.util.Map;

public class Download extends IShare {

    public Download(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return ResourceUtils.getString(R.string.share_download);
    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_DOWNLOAD;
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_DOWNLOAD);
    }

    @Override
    public void send(Bundle bundle) {
        download(bundle);
    }

    @Override
    public void auth(AuthListener authListener, boolean isGetUserInfo) {
    }

    /**
     * Only the local-file branch calls finishActivity; the cached and network branches leave the
     * activity open. An empty "pic_url" with no usable local file returns without any toast.
     */
    private void download(Bundle bundle) {
        final String picUrl = bundle.getString("pic_url");
        String picPath = bundle.getString("pic_path");

        if (!TextUtils.isEmpty(picPath) && new File(picPath).exists()) {
            showToast(Util.getString(R.string.download_sava_success), 102);
            Util.updateGallery(mActivity, picPath);
            finishActivity();
            return;
        }
        try {
            if (TextUtils.isEmpty(picUrl)) return;
            final String path = Util.getPicSavePath();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The extension is the text after the last dot, and with no dot the whole URL is
            // taken. Example: ".../a.PNG?x=1" gives "PNG?x=1", which isPicture rejects, so "jpeg"
            // is used.
            String picType = picUrl.substring(picUrl.lastIndexOf(".") + 1);
            if (!isPicture(picType)) {
                picType = "jpeg";
            }
            // The same URL always maps to the same name, which lets the next check reuse an
            // earlier download.
            final String fileName = EncodeUtils.md5(picUrl) + "." + picType;

            if (new File(path + fileName).exists()) {
                showToast(Util.getString(R.string.download_sava_success), 102);
                Util.updateGallery(mActivity, path + fileName);
                return;
            }

            DataRequestUtil.getInstance(mActivity).downLoad(picUrl, path, fileName, new HGLNet.FileResponseListener() {
                @Override
                public void successResponse(File file) {
                    showToast(Util.getString(R.string.download_sava_success), 102);
                    Util.updateGallery(mActivity, path + fileName);
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    showToast(Util.getString(R.string.download_fail), 101);
                }
            }, null);

        } catch (Exception e) {
            // Any exception while preparing the folder or name, or while starting the request,
            // shows the fail toast.
            e.printStackTrace();
            showToast(Util.getString(R.string.download_fail), 101);
        }

    }

    /**
     * Null or empty input never matches, and only the input is lower-cased before the comparison.
     */
    public static boolean isPicture(String picType) {
        String pic = "bmp,dib,gif,jfif,jpe,jpeg,jpg,png,tif,tiff,ico";
        String[] pics = pic.split(",");
        boolean flag = false;
        for (int i = 0; i < pics.length; i++) {
            if (!TextUtils.isEmpty(picType) && pics[i].equals(picType.toLowerCase())) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
