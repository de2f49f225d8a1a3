/*
 * Binds a live program schedule from its own List<PlayBean> instead of the inherited items,
 * showing each program's start time and title. Rows can be coloured grey, light grey or the
 * configured button colour, depending on the bean's display flag, a date-time comparison against
 * now, and the inherited selected position. Dividers use a configurable colour and are hidden on
 * the first row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3LiveProgramAdapter extends DataListAdapter {
	private Context mContext;
	private List<PlayBean> list;
	private int liveProgramDividingLineColor;
	private int buttonColor;
	public ModMixMediaStyle3LiveProgramAdapter(Context context, List<PlayBean> list,Map<String, String> module_data) {
		this.mContext = context;
		this.list = list;
		buttonColor = ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#ff7000");
		liveProgramDividingLineColor = ConfigureUtils.getMultiColor(module_data,"attrs/liveProgramDividingLineColor","#555555");
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so an empty schedule draws nothing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public List getItems() {
		return list;
	}

	@Override
	public void setSelected(int position) {
		super.setSelected(position);
	}

	/**
	 * Every row reports the same id, 0.
	 */
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * A new row is inflated on every call and convertView is ignored, so no view state carries
	 * over between rows.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_program_list_item, null);
		TextView item_time = (TextView) convertView.findViewById(R.id.item_time);
		TextView item_name = (TextView) convertView.findViewById(R.id.item_name);
		View view_line = convertView.findViewById(R.id.item_line);
		view_line.setVisibility(View.VISIBLE);
		view_line.setBackgroundColor(liveProgramDividingLineColor);
		// The divider sits above each row, so the first row hides it.
		if (position == 0) {
			view_line.setVisibility(View.GONE);
		}
		PlayBean bean = list.get(position);
		item_time.setText(bean.getStime());
		item_name.setText(bean.getTitle());
		
		// The date and start time are joined into "yyyy-MM-dd HH:mm" form before being compared
		// with the current time.
		String stime = bean.getDates()+" "+bean.getStart_time();
		boolean isLive = false;
		// A display value of "0" skips the comparison and leaves isLive false, giving the darker
		// grey text.
		if(!"0".equals(bean.getDisplay())) {
			stime = DataConvertUtil.formatTime(stime, "yyyy-MM-dd HH:mm");
			isLive = !DataConvertUtil.compareTime(stime, DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
		}
		
		// When isLive is true (compareTime returned false), the text is light grey, or the button
		// colour (default "#ff7000") for the selected row.
		if(isLive) {
			item_name.setTextColor(0xffc3c3c3);
			item_time.setTextColor(0xffc3c3c3);
			if(selected == position){
				item_name.setTextColor(buttonColor);
				item_time.setTextColor(buttonColor);
			}
		}else {
			item_name.setTextColor(0xff666666);
			item_time.setTextColor(0xff666666);
		}
		
		return convertView;
	}

}
