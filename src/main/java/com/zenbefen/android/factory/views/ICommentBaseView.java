/*
 * Contract for comment rows. init takes the context, a sign string and a FinalDb, and the module
 * map carries string settings. The setup hooks build the views, sizes, icons and praise count
 * color, and setData binds one CommentBean together with the hot and total comment counts.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.bean.CommentBean;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/**
 * A comment row view: set up with init and setModuleData, then filled with setData.
 */
public interface ICommentBaseView {

    void init(Context context, String sign, FinalDb fdb);

    void setModuleData(Map<String, String> module_data);

    void initView();

    void setSize();

    void setItemIcons();

    void setZanNumColor();

    /**
     * @param checkedType the row's position in the list
     */
    void setData(CommentBean commentBean, int hotCommentCount, int allCommengCount, int checkedType, boolean supportHot);

    void setListener(CommentBean bean);
}
