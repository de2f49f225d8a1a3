/*
 * Shows the soft keyboard for a search box and records search results as browse history, using a
 * shared FinalDb that is fetched lazily.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

public class SearchUtil {

    public static void showSoftInput(Context context, EditText editText) {
        // The Context must supply INPUT_METHOD_SERVICE, and the keyboard is requested for editText
        // before the toggle runs.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Shared by all calls and filled on first use by initFinalDb from Util.getFinalDb().
     */
    private static FinalDb fdb;

    private static void initFinalDb() {
        if (fdb == null) {
            fdb = Util.getFinalDb();
        }
    }

    /**
     * 增加浏览记录
     */
    public static void addBrowseHistory(SearchResultBean resultBean) {
        if (resultBean != null) {
            // fdb starts as null, so it must be loaded before it is handed to
            // BrowseHistoryDBUtil.save, and a null resultBean skips both steps and records
            // nothing.
            initFinalDb();
            BrowseHistoryDBUtil.save(fdb, resultBean.getContent_id(), resultBean.getId(), resultBean.getContent_fromid()
                    , resultBean.getImg_url(), resultBean.getOutlink(), resultBean.getModule_id(), resultBean.getTitle(),
                    resultBean.getPublish_time(), resultBean.getContent_url(), resultBean.getIs_have_content_tuji(),
                    resultBean.getIs_have_content_video(), resultBean.getIs_have_content_audio());
        }

    }
}
