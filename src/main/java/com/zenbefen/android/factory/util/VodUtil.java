/*
 * Gathers helpers for the video-on-demand screens. They build PlayBean play lists from VodBean
 * items, forward statistics to ModMixMediaUtil, list favourite program ids through FavoriteUtil,
 * and record comment votes as VodDataBean rows in a FinalDb. The vote helpers follow SupportUtil's
 * scheme without a login column: a row is keyed by sign, content id and user id, nulls become
 * empty strings, and saving first deletes any matching row so that one row per key remains.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.bean.VodDataBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the video-on-demand screens: the play list, statistics, the favourite programs and
 * the local record of comment votes.
 */
public class VodUtil {

    /**
     * The content ids of the user's favourite vod programs (module "vod" or "video").
     */
    public static List<String> getAllPrograms() {
        List<String> ids = new ArrayList<>();
        try {
            // Reads the favourites of the module "vod" from the FinalDb returned by
            // Util.getFinalDb.
            List<FavorBean> favors = FavoriteUtil.getFavorListByModule(Util.getFinalDb(), "vod");
            if (favors != null) {
                for (FavorBean favor : favors) {
                    ids.add(favor.getContent_id());
                }
            }
        } catch (Exception e) {
            // A failure is printed, and the ids gathered so far are returned.
            e.printStackTrace();
        }
        return ids;
    }

    /**
     * The item to play for a vod item: its stream, or its file for audio.
     */
    public static PlayBean getPlaybean(VodBean bean) {
        if (bean == null) {
            // A null item yields null, which getPlayList then drops.
            return null;
        }
        PlayBean playBean = new PlayBean();
        playBean.setId(bean.getId());
        playBean.setTitle(bean.getTitle());
        playBean.setBundle_id(bean.getBundle_id());
        playBean.setIs_audio(bean.getIs_audio());
        playBean.setColumn_id(bean.getColumn_id());
        playBean.setColumnName(bean.getColumn_name());
        playBean.setDuration(bean.getDuration());
        playBean.setPublishtime(bean.getPublish_time());
        // a video plays its stream (m3u8) when the item has one, else its file, as audio does
        playBean.setM3u8("1".equals(bean.getIs_audio()) || TextUtils.isEmpty(bean.getM3u8()) ? bean.getVideo() : bean.getM3u8());
        return playBean;
    }

    public static ArrayList<PlayBean> getPlayList(List<VodBean> items) {
        // The result is never null, and null items are skipped, so indexes can shift relative to
        // items.
        ArrayList<PlayBean> list = new ArrayList<>();
        if (items != null) {
            for (VodBean item : items) {
                PlayBean playBean = getPlaybean(item);
                if (playBean != null) {
                    list.add(playBean);
                }
            }
        }
        return list;
    }

    public static CloudStatisticsShareBean getCloudBean(VodBean bean) {
        // This and the next two methods only delegate to ModMixMediaUtil and add no checks of
        // their own.
        return ModMixMediaUtil.getVodCloudBean(bean);
    }

    public static void vodPageFinished(Context context, CloudStatisticsShareBean bean) {
        ModMixMediaUtil.vodPageFinished(context, bean);
    }

    /**
     * Reports how long (seconds, as text) the item was played.
     */
    public static void onVodStatisticAction(Context context, CloudStatisticsShareBean bean, String duration) {
        ModMixMediaUtil.onVodStatisticAction(context, bean, duration);
    }

    /**
     * Records that the user voted for the comment id of the module.
     */
    public static void saveSupportDate(FinalDb fdb, String sign, String id, String userId) {
        if (fdb == null) {
            return;
        }
        String[] where = {"sign", "contentId", "userId"};
        String[] values = {value(sign), value(id), value(userId)};
        // Deleting before saving keeps at most one row per sign, content id and user, so a
        // repeated vote replaces the earlier row.
        fdb.deleteByWhere(VodDataBean.class, where, values);
        VodDataBean bean = new VodDataBean();
        bean.setSign(value(sign));
        bean.setContentId(value(id));
        bean.setUserId(value(userId));
        fdb.save(bean);
    }

    /**
     * The vote of the user for the comment; empty when there is none.
     */
    public static ArrayList<VodDataBean> getSupportDate(FinalDb fdb, String sign, String id, String userId) {
        // The list is never null: it is empty when fdb is null, nothing matches or the query
        // throws.
        ArrayList<VodDataBean> result = new ArrayList<>();
        if (fdb == null) {
            return result;
        }
        try {
            List<VodDataBean> list = fdb.findAllByWhere(VodDataBean.class, new String[]{"sign", "contentId", "userId"},
                    new String[]{value(sign), value(id), value(userId)});
            if (list != null) {
                result.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String value(String s) {
        // A null and an empty value become the same key, matching how saveSupportDate stored the
        // row.
        return s == null ? "" : s;
    }
}
