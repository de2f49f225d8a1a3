/*
 * Records and looks up opened items by id in two layers. The in-memory set
 * Variable.READED_ITEM_IDS answers first, and the FinalDb table of DBReadedBean rows keeps the
 * record across restarts. A database hit is copied into the set, so the next lookup for that id
 * skips the query.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBReadedBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.List;

/**
 * Which items the user has opened, so lists can show them as read. The record is the item id
 * (DBReadedBean.dataId), the key the news lists look up when they are parsed; the module id only
 * tells where the item was opened.
 */
public class ReadedUtil {

    public static boolean isReaded(FinalDb fdb, String moduleId, String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // The set is checked first, so ids saved in this session need no database query.
        if (Variable.READED_ITEM_IDS.contains(id)) {
            return true;
        }
        if (fdb == null) {
            return false;
        }
        try {
            List<DBReadedBean> list = fdb.findAllByWhere(DBReadedBean.class, new String[]{"dataId"}, new String[]{id});
            if (list != null && !list.isEmpty()) {
                // Only hits are cached; an unread id queries the database on every call.
                Variable.READED_ITEM_IDS.add(id);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void saveReaded(FinalDb fdb, String moduleId, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The id is added to memory before the database write, so it counts as read even when fdb
        // is null or saving fails.
        Variable.READED_ITEM_IDS.add(id);
        if (fdb == null) {
            return;
        }
        try {
            // Deleting first keeps a single row per id when an item is opened again.
            fdb.deleteByWhere(DBReadedBean.class, new String[]{"dataId"}, new String[]{id});
            DBReadedBean bean = new DBReadedBean();
            bean.setDataId(id);
            fdb.save(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
