/*
 * Binds on-demand news rows from VodBean items: a rounded cover, title, converted publish time
 * and, for items flagged with video, a play icon and duration. Tapping a row opens the item
 * through Go2Util, with a target joined from its module id and a title/content_fromid map, and the
 * id passed in a Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class ModMixMediaStyle3ListNewsVodAdapter extends DataListAdapter {
	private Context mContext;
	private String sign;

	public ModMixMediaStyle3ListNewsVodAdapter(Context mContext, String sign) {
		this.mContext = mContext;
		this.sign = sign;
	}

	/**
	 * Reuses recycled rows through ViewHolder; the click listener is replaced on every bind
	 * because it captures this row's bean.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_new_vod_item, null);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.title_time = (TextView) convertView.findViewById(R.id.title_time);
			holder.index_pic = (RoundedImageView) convertView.findViewById(R.id.index_pic);
			holder.play_icon = (ImageView) convertView.findViewById(R.id.play_icon);
			holder.video_duration = (TextView) convertView.findViewById(R.id.video_duration);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VodBean bean = (VodBean) items.get(position);

		// The cover is requested at 112 × 75 dp converted to pixels.
		ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.index_pic, SizeUtils.dp2px(112), SizeUtils.dp2px(75));
		holder.title_tv.setText(bean.getTitle());
		holder.title_time.setText(MXUTimeFormatUtil.getChangeChengTime(bean.getPublish_time_stamp()));

		// Only the exact string "1" counts as having video; any other value, null included, hides
		// both the icon and the duration.
		if (TextUtils.equals("1", bean.getIs_have_content_video())) {
			holder.play_icon.setVisibility(View.VISIBLE);
			holder.video_duration.setVisibility(View.VISIBLE);
			holder.video_duration.setText(bean.getDurationFormat());
		} else {
			holder.play_icon.setVisibility(View.GONE);
			holder.video_duration.setVisibility(View.GONE);
		}

		// OnClickEffectiveListener delivers the tap through onClickEffective instead of onClick.
		convertView.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				Map<String, String> map = new HashMap<>();
				map.put("title", bean.getTitle());
				map.put("content_fromid", bean.getContent_fromid());

				Bundle bundle = new Bundle();
				bundle.putString("id", bean.getId());

				// The join gets an empty second part, so the target carries only the module id and
				// the title/content_fromid map; the bean's outlink is passed as well.
				Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
			}
		});

		return convertView;
	}

	class ViewHolder {
		RoundedImageView index_pic;
		ImageView play_icon;
		TextView video_duration;
		TextView title_time;
		TextView title_tv;
	}
}
