/*
 * Binds live-channel rows in a list: each MixMediaBean shows a logo, its current program, a time
 * range and an optional elapsed-time bar, with the options and colours read once from module_data
 * in the constructor. Tapping a row opens one of four targets, tried in order: the radio custom
 * outlink, the television custom outlink, an interactive live page, or a detail page. When
 * showPlayBtn is set, each row's play icon starts or pauses AudioService. The playing channel's id
 * is stored under "live_play_id" in shared preferences and mirrored in selectedPos, and clearCache
 * empties that stored id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.HashMap;
import java.util.Map;

public class ModMixMediaStyle3ListAdapter extends DataListAdapter {
	private Context mContext;
	/**
	 * Logo size in pixels, computed once in the constructor and used both for the image's layout
	 * params and for the image loader.
	 */
	private int picWidth, picHeight;
	private Map<String, String> module_data;
	private String isInteract;
	private String radioOutlink;
	private String televisionOutlink;
	private int button_color;
	private boolean radioChannelShowProgress;
	private boolean radioChannelShowTime;
	private RelativeLayout.LayoutParams progresspar;
	private boolean showPlayBtn;
	/**
	 * Position of the row whose play icon shows as selected, or -1 for none; set while binding
	 * from the stored "live_play_id" and toggled by the play icon.
	 */
	private int selectedPos = -1;

	/**
	 * Static, so every constructor call replaces it; clearCache uses whichever instance was stored
	 * last and does nothing before any adapter exists.
	 */
	private static SharedPreferenceService mSharedPreferenceService;

	public ModMixMediaStyle3ListAdapter(Context mContext, Map<String, String> module_data) {
		// Without the flag no play icon is made visible and no stored id is matched.
		this(mContext, module_data, false);
	}

	public ModMixMediaStyle3ListAdapter(Context mContext, Map<String, String> module_data, boolean showPlayBtn) {
		this.mContext = mContext;
		this.module_data = module_data;
		this.showPlayBtn = showPlayBtn;

		mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
		// Example: with Variable.WIDTH = 1080, picWidth = (int)(1080 × 0.45 × 0.67) = 325 and
		// picHeight = (int)(325 × 0.57 × 1.15) = 213.
		picWidth = (int) (Variable.WIDTH * 0.45 * 0.67);
		picHeight = (int) (picWidth * 0.57 * 1.15);
		isInteract = ConfigureUtils.getMultiValue(module_data, "attrs/isInteract", "0");
		button_color = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#fa4347");

		// Both display flags default to "0", which keeps the progress bar, its background and the
		// time text hidden.
		radioChannelShowProgress = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowProgress", "0"));

		radioChannelShowTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowTime", "0"));

		// An empty default means no custom outlink, so a tap falls through to the interactive or
		// detail page.
		radioOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/radioCustomOutlink", "");
		televisionOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/televisionCustomOutlink", "");
	}

	/**
	 * Reuses recycled rows through ViewHolder, fills texts and logo, sizes the progress bar from
	 * the current time, and rebinds both click listeners on every call because they capture this
	 * row's bean and position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
	        convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_list_item, null);
	        holder.mMixmedia3_list_item_image = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item_image);
	        holder.mMixmedia3_list_item_progress = convertView.findViewById(R.id.mixmedia3_list_item_progress);
	        holder.mMixmedia3_list_item_progress_bg = convertView.findViewById(R.id.mixmedia3_list_item_progress_bg);
	        holder.mMixmedia3_list_item_current_program_name = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_current_program_name);
	        Util.setCompoundDrawables(holder.mMixmedia3_list_item_current_program_name, Util.toDip(28), Util.toDip(15), 0);
	        holder.mMixmedia3_list_item_video_play_tiltle = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_tiltle);
	        holder.mMixmedia3_list_item_video_play_time = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_time);
	        holder.mMixmedia3_list_item_line = convertView.findViewById(R.id.mixmedia3_list_item_line);
	        holder.mMixmediaVideoPlayIv = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_iv);

	        // Kept in a field, not in the holder; it always holds the params of the row being
	        // bound, and getView then sets its width and assigns it back to that row.
	        progresspar = (RelativeLayout.LayoutParams)holder.mMixmedia3_list_item_progress.getLayoutParams();
	        // Tints the progress bar with the configured button colour, which defaults to
	        // "#fa4347".
	        holder.mMixmedia3_list_item_progress.setBackgroundColor(button_color);
	        // Gives the logo the fixed picWidth × picHeight size, centred vertically in the row.
	        RelativeLayout.LayoutParams imagepar = new RelativeLayout.LayoutParams(picWidth,picHeight);
	        imagepar.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
	        holder.mMixmedia3_list_item_image.setLayoutParams(imagepar);
	        
	        convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        	// A recycled row keeps its own params object, so the field is pointed back at it
        	// before its width is changed below.
        	progresspar = (RelativeLayout.LayoutParams)holder.mMixmedia3_list_item_progress.getLayoutParams();
        }
		final MixMediaBean bean = (MixMediaBean) items.get(position);
		holder.mMixmedia3_list_item_current_program_name.setText(bean.getProgram());
		holder.mMixmedia3_list_item_video_play_tiltle.setText(bean.getName());
		ImageLoaderUtil.loadingImgWithOutAnim(mContext,bean.getLogo(),holder.mMixmedia3_list_item_image,picWidth,picHeight);
		holder.mMixmedia3_list_item_video_play_time.setText(bean.getTime() + "-" + bean.getNexttime());
		holder.mMixmedia3_list_item_video_play_time.setVisibility(radioChannelShowTime ? View.VISIBLE : View.GONE);
		
		// progress bar width reflects how much of the current program has elapsed
		try {
			// startLong is parsed from the next program's time and endLong from the current one,
			// so percentage = (now − current start) / (next start − current start); e.g. 10:00 to
			// 11:00 at 10:30 gives 0.5, p = dip2px(60) and a width of p × 0.67.
			long startLong = DataConvertUtil.stringToTimestamp(bean.getNexttime(), "HH:mm");
			long endLong = DataConvertUtil.stringToTimestamp(bean.getTime(), "HH:mm");
			long nowLong = DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("HH:mm"), "HH:mm");
			float percentage = (nowLong - endLong) * 1.0f / (startLong - endLong);
			
			// Capped at 1 so a program that has run past its slot fills the bar; an exact 0
			// becomes 0.1 so a just-started program still shows a short bar.
			percentage = percentage > 1 ? 1 : percentage;
			if(percentage == 0) {
				percentage = 0.1f;
			}
			int p = Util.dip2px(120*percentage);
			progresspar.width = (int) (p*0.67);
		} catch (Exception e) {
			// If any parse or calculation step throws, the bar falls back to a fixed 60 px.
			progresspar.width = 60;
		}
		holder.mMixmedia3_list_item_progress.setLayoutParams(progresspar);
		holder.mMixmedia3_list_item_progress.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);
		holder.mMixmedia3_list_item_progress_bg.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);
		// The divider is hidden under the last row only.
		Util.setVisibility(holder.mMixmedia3_list_item_line, position == getCount() -1 ? View.INVISIBLE : View.VISIBLE);


		if(showPlayBtn){

			// The row whose id equals the stored "live_play_id" becomes selectedPos, so the
			// playing channel stays marked after re-binding or a new adapter.
			if(TextUtils.equals(mSharedPreferenceService.get("live_play_id",""),bean.getId())){
				selectedPos = position;
			}

			ResourceUtils.setVisibility(holder.mMixmediaVideoPlayIv, View.VISIBLE);

			holder.mMixmediaVideoPlayIv.setSelected(selectedPos == position);
		}

		// Routing priority: an audio channel uses radioOutlink if set, a non-audio channel uses
		// televisionOutlink if set, then isInteract picks the interactive page, otherwise the
		// detail page is opened.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String,String> map =new HashMap<>();
				map.put("id",bean.getId());
				map.put("isAudio",bean.getAudio_only());
				boolean isAudio = ConvertUtils.toBoolean(bean.getAudio_only());
				// The custom outlinks get the id and the raw audio flag in a Bundle rather than in
				// the joined map.
				if(!TextUtils.isEmpty(radioOutlink) && isAudio){
					Bundle bundle=new Bundle();
					bundle.putString("id",bean.getId());
					bundle.putString("is_audio",bean.getAudio_only());
					Go2Util.goTo(mContext,"",radioOutlink,"",bundle);
				}else if(!TextUtils.isEmpty(televisionOutlink) && !isAudio){
					Bundle bundle=new Bundle();
					bundle.putString("id",bean.getId());
					bundle.putString("is_audio",bean.getAudio_only());
					Go2Util.goTo(mContext,"",televisionOutlink,"",bundle);
				}else if(ConvertUtils.toBoolean(isInteract)) {
					Go2Util.goLiveInteractive(mContext, module_data.get("uniqueid"), map, null, bean.getOutlink());
				} else {
					// The detail target is built by joining the module's uniqueid,
					// "ModMixMediaStyle3LiveDetail1" and the id/isAudio map, with the bean's own
					// outlink passed alongside.
					Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", map), bean.getOutlink(), "", null);
				}
			}
		});

		// This listener is attached even when showPlayBtn is false; only the icon's visibility
		// depends on the flag.
		holder.mMixmediaVideoPlayIv.setOnClickListener(new OnClickEffectiveListener() {

			@Override
			public void onClickEffective(View v) {
				// Tapping the selected row clears the stored id, pauses and resets to -1; tapping
				// any other row stores its id, plays its m3u8 stream and selects it.
				if(selectedPos == position){
					mSharedPreferenceService.put("live_play_id","");

					pauseAudio(bean.getId());
					selectedPos = -1;
				}else {
					mSharedPreferenceService.put("live_play_id",bean.getId());

					playAudio(bean.getId(),bean.getM3u8());

					selectedPos = position;
				}

				// Redraws every row so the previously selected icon loses its selected state.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	/**
	 * Starts AudioService with state "play", the stream url and an outLink built the same way as
	 * the detail page target.
	 */
	private void playAudio(String id, String url) {
		Intent intent = new Intent(mContext, AudioService.class);
			// AudioService.MODE is static, so it is set before startService: empty when the play
			// button is shown, "live" otherwise.
			AudioService.MODE  = showPlayBtn ? "": "live";

		intent.putExtra("state", "play");
		intent.putExtra("url", url);
		Map<String,String> map=new HashMap<>();
		map.put("id",id);
		intent.putExtra("outLink", Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", map));
		mContext.startService(intent);
	}

	/**
	 * Sends state "pause" with no url; the outLink is built from the id just as in playAudio.
	 */
	private void pauseAudio(String id) {
		Intent intent = new Intent(mContext, AudioService.class);
		intent.putExtra("state", "pause");
		Map<String,String> map=new HashMap<>();
		map.put("id",id);
		intent.putExtra("outLink", Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", map));
		mContext.startService(intent);
	}
	
	/**
	 * Empties the stored "live_play_id" so no row is matched as playing on the next bind.
	 */
	public static void clearCache(){
		if(mSharedPreferenceService!=null){
			mSharedPreferenceService.put("live_play_id","");
		}
	}

	/**
	 * Holds the row's views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
			ImageView mMixmedia3_list_item_image;
			View mMixmedia3_list_item_progress;
			View mMixmedia3_list_item_progress_bg;
			TextView mMixmedia3_list_item_current_program_name;
			TextView mMixmedia3_list_item_video_play_tiltle;
			TextView mMixmedia3_list_item_video_play_time;
			ImageView mMixmediaVideoPlayIv;
			View mMixmedia3_list_item_line;
	}
}
