/*
 * Keeps a browse history as BrowseHistoryBean rows in a FinalDb table. The shorter save overloads
 * fill missing arguments with empty strings, build the bean and pass it to save(FinalDb,
 * BrowseHistoryBean). That method deletes the last row of the descending list once 100 are stored
 * and replaces any row with the same content id.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class BrowseHistoryDBUtil {

    /**
     * 获取所有浏览记录
     */
    public static List<BrowseHistoryBean> getList(FinalDb fdb) {
        // Sorted by _id descending; save treats the last element of this list as the row to evict.
        return fdb.findAll(BrowseHistoryBean.class, "_id", "desc");
    }

    /**
     * 保存浏览记录
     */
    public static void save(FinalDb fdb, String content_id, String id, String content_fromId, String imgUrl,
                            String outlink, String module_id, String title, String publish_time) {
        save(fdb, content_id, id, content_fromId, imgUrl, outlink, module_id, title, publish_time, "");
    }

    /**
     * 保存浏览记录
     */
    public static void save(FinalDb fdb, String content_id, String id, String content_fromId, String imgUrl,
                            String outlink, String module_id, String title, String publish_time, String content_url) {
        save(fdb, content_id, id, content_fromId, imgUrl, outlink, module_id, title, publish_time, content_url,
                "", "", "");
    }

    /**
     * 保存浏览记录
     */
    public static void save(FinalDb fdb, String content_id, String id, String content_fromId, String imgUrl,
                            String outlink, String module_id, String title, String publish_time, String content_url,
                            String is_have_content_tuji, String is_have_content_video, String is_have_content_audio) {
        // Records without an id or title are dropped without any signal to the caller.
        if (Util.isEmpty(id) || Util.isEmpty(title)) {
            return;
        }

        //浏览历史数据
        BrowseHistoryBean browseHistory = new BrowseHistoryBean();
        browseHistory.setId(id);
        browseHistory.setContent_fromid(content_fromId);
        browseHistory.setImgUrl(imgUrl);
        browseHistory.setOutlink(outlink);
        browseHistory.setModule_id(module_id);
        browseHistory.setTitle(title);
        browseHistory.setContent_id(content_id);

        //使用当前时间或内容更新时间显示浏览历史时间
        String curTime = Variable.BROWSEHISTORY_SHOW_CURRENTTIME ?
                DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") : publish_time;
        // The shown time is either the save moment formatted as yyyy-MM-dd HH:mm:ss or the given
        // publish_time, depending on Variable.BROWSEHISTORY_SHOW_CURRENTTIME; saveTime always
        // holds the current millis.
        browseHistory.setPublish_time(curTime);

        browseHistory.setContent_url(content_url);
        browseHistory.setSaveTime(System.currentTimeMillis());
        //增加是否图集、视频、音频类型浏览历史记录
        browseHistory.setIs_have_content_tuji(is_have_content_tuji);
        browseHistory.setIs_have_content_video(is_have_content_video);
        browseHistory.setIs_have_content_audio(is_have_content_audio);

        save(fdb, browseHistory);
    }

    /**
     * 保存浏览记录
     */
    public static void save(FinalDb fdb, BrowseHistoryBean browseHistory) {
        List<BrowseHistoryBean> listHistory = getList(fdb);
        // At 100 or more rows, one row is deleted per call, e.g. 100 rows become 99, then 100
        // again after saving.
        if (listHistory != null && listHistory.size() >= 100) {
            fdb.deleteById(BrowseHistoryBean.class, listHistory.get(listHistory.size() - 1).get_id());
        }
        try {
            //去重，保存最新一条
            String[] contentKeys = new String[]{"content_id"};
            String[] contentValues = new String[]{browseHistory.getContent_id()};
            // Deleting every row with this content_id before inserting keeps one entry per
            // content, the latest; when such a duplicate existed, the count can end below 100.
            fdb.deleteByWhere(BrowseHistoryBean.class, contentKeys, contentValues);
            fdb.save(browseHistory);
        } catch (Exception e) {
            // Any database error is only printed, so callers never see a save failure.
            e.printStackTrace();
        }
    }

    /**
     * 清除全部浏览记录
     */
    public static void clear(FinalDb fdb) {
        fdb.deleteByWhere(BrowseHistoryBean.class, null);
    }
}
