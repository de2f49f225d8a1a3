/*
 * Records likes as SupportBean rows in a local FinalDb table, keyed by module sign, content id,
 * user id and a login flag that is either LOGIN or UNLOGIN. Every public method goes through save,
 * find or deleteByWhere with the same column arrays. value turns null arguments into empty
 * strings, so a stored row and a later query with the same arguments match. Signed-in and
 * signed-out likes share one table and are told apart only by the login column, so each kind of
 * query sees only its own rows. A null FinalDb makes every method do nothing or return an empty
 * list.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * The likes ("支持") the user gave on this device, one row per module sign, content id and user.
 * Likes made while signed out are kept under the anonymous user id and marked as such.
 */
public class SupportUtil {

    /**
     * Values of the login column: LOGIN rows belong to a real user id, UNLOGIN rows to
     * Variable.ANONYMITY_SETTING_USER_ID.
     */
    private static final String LOGIN = "1";
    private static final String UNLOGIN = "0";

    public static void saveSupportDate(FinalDb fdb, String sign, String id, String userId) {
        save(fdb, sign, id, userId, LOGIN);
    }

    public static void saveUnLoginSupportDate(FinalDb fdb, String sign, String id) {
        // The row is always stored under the anonymous user id, so deleteUnLoginSupportDate can
        // find it without being given a user.
        save(fdb, sign, id, Variable.ANONYMITY_SETTING_USER_ID, UNLOGIN);
    }

    /**
     * The like of the user on the content; empty when there is none.
     */
    public static ArrayList<SupportBean> getSupportDate(FinalDb fdb, String sign, String id, String userId) {
        return find(fdb, new String[]{"sign", "contentId", "userId", "login"},
                new String[]{value(sign), value(id), value(userId), LOGIN});
    }

    /**
     * Here the caller supplies the user id, so it must be Variable.ANONYMITY_SETTING_USER_ID to
     * match rows written by saveUnLoginSupportDate.
     */
    public static ArrayList<SupportBean> getUnLoginSupportDate(FinalDb fdb, String sign, String id, String userId) {
        return find(fdb, new String[]{"sign", "contentId", "userId", "login"},
                new String[]{value(sign), value(id), value(userId), UNLOGIN});
    }

    /**
     * The likes of the content made while signed in, by whichever user.
     */
    public static ArrayList<SupportBean> getAllSupportDate(FinalDb fdb, String sign, String id) {
        // userId is left out of the where clause, so the list holds one row for each signed-in
        // user who liked the content.
        return find(fdb, new String[]{"sign", "contentId", "login"}, new String[]{value(sign), value(id), LOGIN});
    }

    public static ArrayList<SupportBean> getAllUnLoginSupportDate(FinalDb fdb, String sign, String id) {
        return find(fdb, new String[]{"sign", "contentId", "login"}, new String[]{value(sign), value(id), UNLOGIN});
    }

    public static void deleteSupportDate(FinalDb fdb, String sign, String id, String userId) {
        if (fdb == null) {
            return;
        }
        // Only this user's signed-in row is removed; a signed-out like of the same content stays.
        fdb.deleteByWhere(SupportBean.class, new String[]{"sign", "contentId", "userId", "login"},
                new String[]{value(sign), value(id), value(userId), LOGIN});
    }

    public static void deleteUnLoginSupportDate(FinalDb fdb, String sign, String id) {
        if (fdb == null) {
            return;
        }
        fdb.deleteByWhere(SupportBean.class, new String[]{"sign", "contentId", "userId", "login"},
                new String[]{value(sign), value(id), value(Variable.ANONYMITY_SETTING_USER_ID), UNLOGIN});
    }

    private static void save(FinalDb fdb, String sign, String id, String userId, String login) {
        if (fdb == null) {
            return;
        }
        String[] where = {"sign", "contentId", "userId", "login"};
        // login is not passed through value because callers only ever pass one of the two
        // constants.
        String[] values = {value(sign), value(id), value(userId), login};
        // one row per like: a repeated like replaces the earlier one
        fdb.deleteByWhere(SupportBean.class, where, values);
        // The fields get the same value() results as the where clause, so a later find with the
        // same arguments matches this row.
        SupportBean bean = new SupportBean();
        bean.setSign(value(sign));
        bean.setContentId(value(id));
        bean.setUserId(value(userId));
        bean.setLogin(login);
        fdb.save(bean);
    }

    private static ArrayList<SupportBean> find(FinalDb fdb, String[] where, String[] values) {
        // The list is created before the null check, so callers always get a non-null, mutable
        // list, even when the db is absent or the query throws.
        ArrayList<SupportBean> result = new ArrayList<>();
        if (fdb == null) {
            return result;
        }
        try {
            List<SupportBean> list = fdb.findAllByWhere(SupportBean.class, where, values);
            if (list != null) {
                result.addAll(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String value(String s) {
        // A null and an empty id become the same key, and no where value is ever null.
        return s == null ? "" : s;
    }
}
