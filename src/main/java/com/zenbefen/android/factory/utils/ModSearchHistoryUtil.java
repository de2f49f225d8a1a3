/*
 * Stores, reads, deletes and clears search keywords as SearchHistoryBean rows in the FinalDb the
 * caller passes in. Each writing method checks the database for null and, if it is null, only logs
 * an error and does nothing else.
 */
package com.zenbefen.android.factory.utils;

import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.util.LogUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class ModSearchHistoryUtil {
    public static void deleteSearchHistory(FinalDb fdb, String keyword) {
        if (null != fdb) {
            fdb.deleteByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyword});
        } else {
            LogUtil.e("ModSearchHistoryUtil>>>>FinalDb为null");
        }
    }

    public static void saveSearchHistory(FinalDb fdb, String keyword) {
        if (null != fdb) {
            // Looks up rows with the same keyword first, and any match returns early, so saving
            // "shoes" twice leaves one row with its first save time.
            List<SearchHistoryBean> temp = fdb.findAllByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyword});
            if (temp != null && temp.size() > 0) {
                return;
            }
            SearchHistoryBean bean = new SearchHistoryBean();
            bean.setKeyword(keyword);
            // The save time is the current epoch milliseconds, stored as a decimal string.
            bean.setSavetime("" + System.currentTimeMillis());
            fdb.save(bean);
        } else {
            LogUtil.e("ModSearchHistoryUtil>>>>FinalDb为null");
        }
    }

    public static void ClearSearchHisrtory(FinalDb fdb) {
        if (null != fdb) {
            fdb.deleteByWhere(SearchHistoryBean.class, null);
        } else {
            LogUtil.e("ModSearchHistoryUtil>>>>FinalDb为null");
        }
    }

    public static List<SearchHistoryBean> GetAllSearchHistory(FinalDb fdb) {
        // Returns every row, sorted by the "id" column.
        return fdb.findAll(SearchHistoryBean.class, "id");
    }
}
