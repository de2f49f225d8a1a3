/*
 * Downloads a list of pictures to files whose paths NewsDetailH5MarkUtil derives from each
 * address, and reports every picture to a listener. setImageUrls stores the list, and
 * startLoadImage walks a copy of it. startLoadSingleImage does the work for one picture: it reuses
 * a non-empty file, or else makes the folder and downloads.
 */
package com.zenbefen.android.factory.presenter;

import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.util.HGLNet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saves the pictures of an article to the phone, each at the file its img tag points to
 * (NewsDetailH5MarkUtil.getCacheFileName), so the article page can show them from there. A
 * picture saved before is not fetched again.
 */
public class NewsDetailMediaUtil {

    /** Told for each picture whether it could be saved. */
    public interface INewsDetailDisplayImgListener {
        /** @param imgurl the picture's address; filename the file it is saved in */
        void loadimgSuccess(String imgurl, String filename);

        void loadimgFailed(String imgurl, String filename);
    }

    /**
     * setImageUrls replaces this list as a whole; startLoadImage iterates a copy, so a
     * setImageUrls call from a listener does not disturb a running loop.
     */
    private final List<String> imageUrls = new ArrayList<>();

    /** The pictures for the next startLoadImage. */
    public void setImageUrls(List<String> urls) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
    }

    /** Saves each picture set with setImageUrls and reports it. */
    public void startLoadImage(INewsDetailDisplayImgListener listener) {
        for (String url : new ArrayList<>(imageUrls)) {
            startLoadSingleImage(url, listener);
        }
    }

    public void startLoadSingleImage(final String url, final INewsDetailDisplayImgListener listener) {
        // An empty address gets no callback at all, neither success nor failure.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String fileName = NewsDetailH5MarkUtil.getCacheFileName(url);
        final File target = new File(fileName);
        // A zero-length file counts as missing and is fetched again; a non-empty one is reported
        // as a success at once, before this method returns.
        if (target.exists() && target.length() > 0) {
            listener.loadimgSuccess(url, fileName);
            return;
        }
        File folder = target.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        // downLoad takes the folder and the file name apart. The folder ends in a separator, and
        // it is an empty string when the path has no parent.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).downLoad(url,
                folder != null ? folder.getPath() + File.separator : "", target.getName(),
                new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        // Reports the path the downloader returns, or the expected file name when
                        // it returns no file.
                        listener.loadimgSuccess(url, file != null ? file.getPath() : fileName);
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        listener.loadimgFailed(url, fileName);
                    }
                }, null);
    }
}
