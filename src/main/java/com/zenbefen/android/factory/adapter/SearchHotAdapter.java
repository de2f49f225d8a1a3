/*
 * Renders hot-search entries as rows half the screen wide and Util.toDip(35) tall, each with a
 * name and a rank badge. getView reads SearchHotBean entries from the inherited items list.
 * setIndexBg colours the badge by rank: ranks 1 to 3 each get their own colour and every other
 * rank gets grey, on a rounded background.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

public class SearchHotAdapter extends DataListAdapter {

	private Context mContext;
	private ModSearchStyle1Fragment mSearchFragment;
	private AbsListView.LayoutParams itempar;

	public SearchHotAdapter(Context context, ModSearchStyle1Fragment searchFragment) {
		this.mContext = context;
		this.mSearchFragment = searchFragment;
		// Half of Variable.WIDTH, e.g. a width of 1080 gives rows 540 wide.
		itempar = new AbsListView.LayoutParams(Variable.WIDTH / 2, Util.toDip(35));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_hot_item, null);
			holder.search_history_hot_item_index = (TextView) convertView.findViewById(R.id.search_history_hot_item_index);
			holder.search_history_hot_item_title = (TextView) convertView.findViewById(R.id.search_history_hot_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast assumes items holds only SearchHotBean; a null entry leaves the recycled row's
		// previous text in place.
		SearchHotBean bean = (SearchHotBean) items.get(position);
		if (bean != null) {
			holder.search_history_hot_item_title.setText(bean.getName());
			setIndexBg(bean.getIndex(), holder.search_history_hot_item_index);
		}
		convertView.setLayoutParams(itempar);
		return convertView;
	}

	/**
	 * Only 1, 2 and 3 have their own colours; any other value, including 0 or negatives, falls to
	 * the default grey.
	 */
	private void setIndexBg(int index, TextView tv) {
		int color = 0;
		switch (index) {
			case 1:
				color = 0xFFFF5252;
				break;
			case 2:
				color = 0xFFFF9100;
				break;
			case 3:
				color = 0xFF40C4FF;
				break;
			default:
				color = 0xFFD2D2D2;
				break;
		}
		// A new drawable is built per call, so each badge owns its own colour and radius.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(Util.toDip(4));
		tv.setBackgroundDrawable(drawable);
		// Concatenating with an empty string turns the int into its decimal text, e.g. 3 becomes
		// "3".
		tv.setText(index + "");
	}

	class ViewHolder {
		private TextView search_history_hot_item_index;
		private TextView search_history_hot_item_title;
	}
}
