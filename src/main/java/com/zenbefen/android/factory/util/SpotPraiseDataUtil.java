/*
 * Stores and finds like records in a FinalDb table keyed by sign, content id and user id, with
 * null parts stored as empty strings.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SpotPraiseBean;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Likes in the image-and-text lives (of posts, comments and played audio), kept on the device
 * per module sign, content id and user (or marker, e.g. "1" for "audio played").
 */
public class SpotPraiseDataUtil {

    /**
     * Any record with the same three keys is removed before saving, so this method leaves one
     * record per sign, content and user. A null database does nothing.
     */
    public static void saveSupportDate(FinalDb fdb, String sign, String id, String userId) {
        if (fdb == null) {
            return;
        }
        String[] where = {"sign", "contentId", "userId"};
        String[] values = {value(sign), value(id), value(userId)};
        fdb.deleteByWhere(SpotPraiseBean.class, where, values);
        SpotPraiseBean bean = new SpotPraiseBean();
        bean.setSign(value(sign));
        bean.setContentId(value(id));
        bean.setUserId(value(userId));
        fdb.save(bean);
    }

    /**
     * The record for the content and user; empty when there is none.
     */
    public static ArrayList<SpotPraiseBean> getSupportDate(FinalDb fdb, String sign, String id, String userId) {
        ArrayList<SpotPraiseBean> result = new ArrayList<>();
        if (fdb == null) {
            return result;
        }
        // Query errors are printed and give an empty list, so callers never get null.
        try {
            List<SpotPraiseBean> list = fdb.findAllByWhere(SpotPraiseBean.class, new String[]{"sign", "contentId", "userId"},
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
        // Null and "" are the same key, both for saving and for finding.
        return s == null ? "" : s;
    }
}
