/*
 * Contract for the row views of the mixed lists. Setters take the module and list-style maps, the
 * cssid, the platform type, the item list and the row position. initView binds the row's views
 * into a ListViewHolder, and setType, setData, setListener, setOnMoreClickListener and resetView
 * all work on that same holder.
 */
package com.zenbefen.android.factory.views;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.Map;

/**
 * A row view of the mixed lists (BaseItemView): configured, given its views through a
 * ListViewHolder, then filled per item.
 */
public interface IBaseList {

    void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data);

    void setCssid(String cssid);

    void setPlatformType(String platformType);

    void setList(ArrayList items);

    void setPosition(int position);

    void setParams(int position);

    void setImageSize();

    void initView(ListViewHolder holder, View view, FinalDb fdb);

    void resetView(ListViewHolder holder, BaseItemView baseView);

    void setType(ListViewHolder holder);

    void setData(ListViewHolder holder, ItemBaseBean data);

    void setListener(ListViewHolder holder);

    void setOnMoreClickListener(ListViewHolder holder, ItemBaseBean itemBaseBean);

    /**
     * The id of the news shown in the row.
     */
    void getNewsId(String newsid);

    void changeTextColorOfListener(TextView textView, int color);
}
