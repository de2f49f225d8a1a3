/*
 * Saves a news detail bean or a photos bean through the same BrowseHistoryDBUtil.save call with
 * the same argument order. The only difference is the image argument: indexpic for news, img_url
 * for photos.
 */
package com.zenbefen.android.factory.simpleutil;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;

import net.tsz.afinal.db.FinalDb;

public class NewsDetailDbUtil {

    public static void save(FinalDb fdb, NewsDetailBean bean) {
        BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getIndexpic(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), bean.getContent_url());
    }

    public static void save(FinalDb fdb, PhotosBean bean) {
        BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImg_url(), bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), bean.getContent_url());
    }
}
