/*
 * Builds a list row from the view_11 layout plus a grey divider and a transparent line, then binds
 * an item to it. Each override calls the BaseItemView version first and then adds its own work: an
 * optional duration badge gated by the showDuration setting, config-driven colors for the
 * image-type label, and a fixed 86×69 dp thumbnail size that resetView copies into the index
 * layout.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class ItemView11 extends BaseItemView {

	public static ItemView11 getInstance(Context context){
		return new ItemView11(context);
	}

	public ItemView11(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Views are stacked in this order: content, divider, then the transparent line.
		View view = LayoutInflater.from(context).inflate(R.layout.view_11, null);
		View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
		addView(view);
		addView(line);
		line = LayoutInflater.from(context).inflate(R.layout.h_line_transparent, null);
		addView(line);
				
		cornerPicLocationInt = 3;
		default_line_color = Variable.DividerColor;
	}
	     
	public void initView(ListViewHolder holder, View view, FinalDb fdb){
		super.initView(holder, view, fdb);
		holder.item_duration = (TextView) view.findViewById(R.id.item_duration);
	}

	@Override
	public void setData(ListViewHolder holder, ItemBaseBean data) {
		super.setData(holder, data);
		if (holder.item_duration != null) {
			// The badge is hidden unless showDuration is exactly "1" and the item carries a
			// duration.
			if (!TextUtils.equals("1", showDuration) || TextUtils.isEmpty(data.getDuration())) {
				Util.setVisibility(holder.item_duration, View.GONE);
			}else {
				String timeByLong = getVideoDuration(data);
				if (!TextUtils.isEmpty(timeByLong)) {
					// A formatted string longer than five characters drops to text size 9,
					// otherwise 12, so longer durations get the smaller font.
					if (timeByLong.length() > 5) {
						holder.item_duration.setTextSize(9);
					}else {
						holder.item_duration.setTextSize(12);
					}
					Util.setVisibility(holder.item_duration, View.VISIBLE);
					Util.setText(holder.item_duration, timeByLong);
				}else {
					Util.setVisibility(holder.item_duration, View.GONE);
				}
			}
		}
		// 视频 类型标记
		if (holder.img_type_tv != null) {
			// Label colors come from module config, falling back to white text on a
			// semi-transparent black background; Color.parseColor throws on a malformed value.
			String textColor = getConfigData("imgTypeTextColor", "#FFFFFF");
			holder.img_type_tv.setTextColor(Color.parseColor(textColor));
			String bgcolor = getConfigData("imgTypeBackgroundColor", "#b2000000");
			holder.img_type_tv.setBackgroundColor(Color.parseColor(bgcolor));
		}
	}

	@Override
	protected String getVideoDuration(ItemBaseBean data) {
		// Returns an empty string when durations are switched off, the field is empty, or it
		// converts to a zero timestamp; setData treats any empty result as "hide the badge".
		if (!TextUtils.equals("1", showDuration)) {
			return "";
		}
		String timeByLong = "";
		if (!TextUtils.isEmpty(data.getDuration())) {
			long duration = Util.convertTimeStamp(data.getDuration());
			if (duration != 0) {
				timeByLong = getTimeByLong(duration);
			}
		}
		return timeByLong;
	}
	 
	@Override
	public void setImageSize() {
		index_pic_width = Util.toDip(86);
		index_pic_height = Util.toDip(69);
	}

	@Override
	public void resetView(ListViewHolder holder, BaseItemView baseView) {
		super.resetView(holder, baseView);
		if(holder.index_layout != null){
			// The cast requires index_layout to sit in a RelativeLayout; width and height come
			// from setImageSize.
			RelativeLayout.LayoutParams index_layout_params = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
			index_layout_params.width = index_pic_width;
			index_layout_params.height = index_pic_height;
			holder.index_layout.setLayoutParams(index_layout_params); 
		}
	}
}
