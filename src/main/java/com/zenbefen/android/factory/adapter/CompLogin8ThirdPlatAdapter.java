/*
 * Fills a list or grid with third-party login entries, choosing each row's icon and label from the
 * UserBean mark: shouji, sina, qq or weixin, while any other mark keeps the layout's defaults.
 * Each call inflates a new row and ignores convertView, and the ViewHolder only groups lookups
 * within that call. Rows are sized itemWidth by 70 dip, and the label stays invisible while still
 * taking its width.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class CompLogin8ThirdPlatAdapter extends BaseAdapter {

    private ArrayList<UserBean> list;
    private Context mContext;
    private int itemWidth;

    public CompLogin8ThirdPlatAdapter(Context mContext, int itemWidth, ArrayList<UserBean> list) {
        super();
        this.mContext = mContext;
        this.itemWidth = itemWidth;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without a parent, so it gets no layout params from the XML root;
        // they are set at the end.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.login0_plat_item3, null);
        ViewHolder holder = new ViewHolder();
        holder.plat_icon = (ImageView) convertView.findViewById(R.id.login_plat_icon_img);
        holder.plat_name = (TextView) convertView.findViewById(R.id.login_plat_text);
        UserBean bean = list.get(position);
        if ("shouji".equals(bean.getMark())) {
            ThemeUtil.setImageResource(holder.plat_icon, R.drawable.user_icon_phone_2x);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_tel3));
        } else if ("sina".equals(bean.getMark())) {
            ThemeUtil.setImageResource(mContext, holder.plat_icon, R.drawable.login_4_sina);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_weibo3));
        } else if ("qq".equals(bean.getMark())) {
            ThemeUtil.setImageResource(mContext, holder.plat_icon, R.drawable.login_4_qq);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_qq3));
        } else if ("weixin".equals(bean.getMark())) {
            ThemeUtil.setImageResource(mContext, holder.plat_icon, R.drawable.login_4_wx);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_weixin3));
        }

        // The label keeps the LinearLayout params of its parent inside the layout, and its width
        // is set to the item width.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.plat_name
                .getLayoutParams();
        lp.width = itemWidth;
        holder.plat_name.setLayoutParams(lp);
        // INVISIBLE hides the text but keeps its space, so the row width stays the same.
        holder.plat_name.setVisibility(View.INVISIBLE);

        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, Util.toDip(70)));

        return convertView;
    }

    private static class ViewHolder {
        private ImageView plat_icon;
        private TextView plat_name;
    }
}
