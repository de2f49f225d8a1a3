package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * Search result row of a user's post (layout search_style1_item3): the author's avatar and name,
 * the title, a picture when the post has one, and its praise count.
 */
public class SearchStyle1Item3 extends SearchStyle1BaseItem {

    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvPraise;

    public SearchStyle1Item3(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.search_style1_item3, parent, false));
    }

    @Override
    public void assignView() {
        super.assignView();
        ivAvatar = retrieveView(R.id.search_result_avatar);
        tvUserName = retrieveView(R.id.search_result_user_tv);
        tvPraise = retrieveView(R.id.search_result_praise_tv);
    }

    /**
     * Post pictures take a third of the screen, square.
     */
    @Override
    public void setImageSize() {
        if (picWidth <= 0) {
            picWidth = Variable.WIDTH / 3;
        }
        if (picHeight <= 0) {
            picHeight = picWidth;
        }
    }

    @Override
    public void setData(SearchResultBean searchResultBean, int position) {
        super.setData(searchResultBean, position);
        if (ivAvatar != null) {
            int size = SizeUtils.dp2px(30);
            ImageLoaderUtil.loadingImg(mContext, searchResultBean.getAvatar(), ivAvatar, size, size);
        }
        Util.setText(tvUserName, TextUtils.isEmpty(searchResultBean.getUser_name()) ? "" : searchResultBean.getUser_name());
        if (tvPraise != null) {
            String praise = searchResultBean.getTotal_praise();
            Util.setText(tvPraise, TextUtils.isEmpty(praise) ? "0" : praise);
        }
    }
}
