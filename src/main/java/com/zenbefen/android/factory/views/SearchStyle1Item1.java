package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Default search result row (layout search_style1_item1): the title, a picture when the result
 * has one, and the column and time below the title.
 */
public class SearchStyle1Item1 extends SearchStyle1BaseItem {

    private TextView tvInfo;

    public SearchStyle1Item1(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.search_style1_item1, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        tvInfo = retrieveView(R.id.search_result_info_tv);
    }

    /**
     * Without a configured size the picture is a third of the screen wide, in 4:3.
     */
    @Override
    public void setImageSize() {
        if (picWidth <= 0) {
            picWidth = Variable.WIDTH / 3;
        }
        if (picHeight <= 0) {
            picHeight = picWidth * 3 / 4;
        }
    }

    @Override
    public void setData(SearchResultBean searchResultBean, int position) {
        super.setData(searchResultBean, position);
        if (tvInfo == null) {
            return;
        }
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(searchResultBean.getColumn_name())) {
            info.append(searchResultBean.getColumn_name());
        }
        if (search_showTime && !TextUtils.isEmpty(searchResultBean.getTime())) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(searchResultBean.getTime());
        }
        Util.setText(tvInfo, info.toString());
    }
}
