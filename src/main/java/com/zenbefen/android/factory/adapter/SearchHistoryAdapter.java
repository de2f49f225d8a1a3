/*
 * Backs a list of search-history keywords. appendData adds beans to the end of the list and
 * refreshes it. getView inflates or reuses a row, shows the bean's keyword and wires the row's
 * delete icon to the owning fragment's deleteFormHistory. clearList only empties the list; the
 * view redraws on the next notifyDataSetChanged, such as the one appendData makes.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<SearchHistoryBean> list = new ArrayList<>();
	private final ModSearchStyle1Fragment mSearchFragment;
	/**
	 * One params instance is shared by every row: full screen width, 40dp tall.
	 */
	private final AbsListView.LayoutParams itempar;

	public SearchHistoryAdapter(Context context, ModSearchStyle1Fragment searchFragment) {
		this.mContext = context;
		this.mSearchFragment = searchFragment;
		itempar = new AbsListView.LayoutParams(Variable.WIDTH, SizeUtils.dp2px(40));
	}

	/**
	 * Adds rather than replaces, so a keyword passed twice appears twice.
	 */
	public void appendData(List<SearchHistoryBean> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clearList() {
		list.clear();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for new rows; recycled rows carry their
		// ViewHolder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_list_item, null);
			holder.search_history_list_item_title = convertView.findViewById(R.id.search_history_list_item_title);
			holder.search_history_list_item_delete = convertView.findViewById(R.id.search_history_list_item_delete);
			// Runs only at inflation, so recycled rows keep the 17dp sizing applied here.
			Util.setCompoundDrawables(holder.search_history_list_item_title, SizeUtils.dp2px(17), SizeUtils.dp2px(17), 0);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchHistoryBean bean = list.get(position);
		if (bean != null) {
			holder.search_history_list_item_title.setText(bean.getKeyword());
			// A fresh listener on each bind captures this row's bean, so a recycled view deletes
			// the keyword it now shows, not the one it was created for.
			holder.search_history_list_item_delete.setOnClickListener(new OnClickEffectiveListener() {
				@Override
				public void onClickEffective(View v) {
					mSearchFragment.deleteFormHistory(bean.getKeyword());
				}
			});
		}
		// Applied on every bind because inflating with a null parent leaves the row root without
		// list layout params.
		convertView.setLayoutParams(itempar);
		return convertView;
	}

	class ViewHolder {
		TextView search_history_list_item_title;
		ImageView search_history_list_item_delete;
	}

}
