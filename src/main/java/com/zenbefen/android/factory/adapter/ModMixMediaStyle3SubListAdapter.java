/*
 * Turns a list whose entries are each a list of MixMediaBean into rows of up to two channel cards.
 * Each card has a square logo, the bean's program and name texts, an optional time range and an
 * optional progress bar. The constructor reads the module attrs once: the progress and time flags,
 * the interact flag and two custom outlinks. getView builds or reuses a ViewHolder and hands each
 * card's views and bean to convertHolder. convertHolder fills the texts, sizes the bar from the
 * current time within the bean's HH:mm slot, and sets a click that picks a destination from the
 * attrs and the bean's audio flag.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModMixMediaStyle3SubListAdapter extends DataListAdapter {

    private Context mContext;
    private Map<String, String> module_data;

    private int picWidth;
    private RelativeLayout.LayoutParams progresspar1, progresspar2;
    private String isInteract;
    private boolean radioChannelShowProgress;
    private boolean radioChannelShowTime;
    private String radioOutlink;
    private String televisionOutlink;

    public ModMixMediaStyle3SubListAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.module_data = module_data;
        // Sixteen percent of Variable.WIDTH, for example (int) (1080 * 0.16) = 172 px. It sets the
        // logo square and the progress background width.
        picWidth = (int) (Variable.WIDTH * 0.16);
        // Kept as a string (default "0") and converted to a boolean only when a card is clicked.
        isInteract = ConfigureUtils.getMultiValue(module_data, "attrs/isInteract", "0");
        // Both flags default to "0" before ConvertUtils.toBoolean. They switch the progress views
        // and the time text between VISIBLE and GONE in convertHolder.
        radioChannelShowProgress = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowProgress", "0"));
        radioChannelShowTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/radioChannelShowTime", "0"));
        // Both outlinks default to "", and an empty outlink skips its custom branch in the click
        // handler.
        radioOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/radioCustomOutlink", "");
        televisionOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/televisionCustomOutlink", "");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated once per new view; the holder built below is kept as the tag and reused for
            // later binds.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_header_list_item1, null);
            viewHolder.mMixmedia3_list_item1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia3_list_item1);
            viewHolder.mMixmedia3_list_item_image1 = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item_image1);
            viewHolder.mMixmedia3_list_item_progress1 = convertView.findViewById(R.id.mixmedia3_list_item_progress1);
            viewHolder.mMixmedia3_list_item_progress_bg1 = convertView.findViewById(R.id.mixmedia3_list_item_progress_bg1);
            viewHolder.mMixmedia3_list_item_current_program_name1 = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_current_program_name1);
            Util.setCompoundDrawables(viewHolder.mMixmedia3_list_item_current_program_name1, Util.toDip(28), Util.toDip(15), 0);
            viewHolder.mMixmedia3_list_item_video_play_tiltle1 = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_tiltle1);
            viewHolder.mMixmedia3_list_item_video_play_time1 = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_time1);
            // progresspar1 and progresspar2 are adapter fields taken from whichever row was
            // inflated last. convertHolder instead resizes the current row's own progress params.
            progresspar1 = (RelativeLayout.LayoutParams) viewHolder.mMixmedia3_list_item_progress1.getLayoutParams();
            // A picWidth square for the logo. The -1 equals RelativeLayout.TRUE, so the rule
            // centres the logo vertically.
            RelativeLayout.LayoutParams par1 = new RelativeLayout.LayoutParams(picWidth, picWidth);
            par1.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            viewHolder.mMixmedia3_list_item_image1.setLayoutParams(par1);

            viewHolder.mMixmedia3_list_item2 = (RelativeLayout) convertView.findViewById(R.id.mixmedia3_list_item2);
            viewHolder.mMixmedia3_list_item_image2 = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item_image2);
            viewHolder.mMixmedia3_list_item_progress2 = convertView.findViewById(R.id.mixmedia3_list_item_progress2);
            viewHolder.mMixmedia3_list_item_progress_bg2 = convertView.findViewById(R.id.mixmedia3_list_item_progress_bg2);
            viewHolder.mMixmedia3_list_item_current_program_name2 = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_current_program_name2);
            Util.setCompoundDrawables(viewHolder.mMixmedia3_list_item_current_program_name2, Util.toDip(28), Util.toDip(15),0);
            viewHolder.mMixmedia3_list_item_video_play_tiltle2 = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_tiltle2);
            viewHolder.mMixmedia3_list_item_video_play_time2 = (TextView) convertView.findViewById(R.id.mixmedia3_list_item_video_play_time2);
            progresspar2 = (RelativeLayout.LayoutParams) viewHolder.mMixmedia3_list_item_progress2.getLayoutParams();
            RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(picWidth, picWidth);
            par2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            viewHolder.mMixmedia3_list_item_image2.setLayoutParams(par2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each adapter entry is one row's list of beans. An entry that is not a List fails this
        // cast with ClassCastException.
        final List<MixMediaBean> itemBaseBeans = (List<MixMediaBean>) items.get(position);
        // An empty or null row returns the view unfilled. Bean 0 is reached only after this check, so it
        // always exists here.
        if (ListUtils.isEmpty(itemBaseBeans)) {
            return convertView;
        }

        final MixMediaBean bean01 = itemBaseBeans.get(0);
        // A null bean leaves its card as it was.
        if (bean01 != null) {
            convertHolder(viewHolder.mMixmedia3_list_item1, viewHolder.mMixmedia3_list_item_image1, viewHolder.mMixmedia3_list_item_progress1, viewHolder.mMixmedia3_list_item_progress_bg1, progresspar1,
                    viewHolder.mMixmedia3_list_item_video_play_tiltle1, viewHolder.mMixmedia3_list_item_current_program_name1, viewHolder.mMixmedia3_list_item_video_play_time1, bean01);
        }

        // Only a row of exactly two beans shows the second card; any other size hides it.
        if (itemBaseBeans.size() == 2) {
            Util.setVisibility(viewHolder.mMixmedia3_list_item2, View.VISIBLE);
            MixMediaBean bean02 = itemBaseBeans.get(1);
            if (bean02 != null) {
                convertHolder(viewHolder.mMixmedia3_list_item2, viewHolder.mMixmedia3_list_item_image2, viewHolder.mMixmedia3_list_item_progress2, viewHolder.mMixmedia3_list_item_progress_bg2, progresspar2,
                        viewHolder.mMixmedia3_list_item_video_play_tiltle2, viewHolder.mMixmedia3_list_item_current_program_name2, viewHolder.mMixmedia3_list_item_video_play_time2, bean02);
            }
        } else {
            // INVISIBLE keeps the second card's space in the layout while hiding it.
            Util.setVisibility(viewHolder.mMixmedia3_list_item2, View.INVISIBLE);
        }

        return convertView;
    }


    /**
     * Holds both cards' views so convertHolder can be called with either card's set.
     */
    private class ViewHolder {
        RelativeLayout mMixmedia3_list_item1;
        ImageView mMixmedia3_list_item_image1;
        View mMixmedia3_list_item_progress1, mMixmedia3_list_item_progress_bg1;
        TextView mMixmedia3_list_item_current_program_name1;
        TextView mMixmedia3_list_item_video_play_tiltle1;
        TextView mMixmedia3_list_item_video_play_time1;

        RelativeLayout mMixmedia3_list_item2;
        ImageView mMixmedia3_list_item_image2;
        View mMixmedia3_list_item_progress2, mMixmedia3_list_item_progress_bg2;
        TextView mMixmedia3_list_item_current_program_name2;
        TextView mMixmedia3_list_item_video_play_tiltle2;
        TextView mMixmedia3_list_item_video_play_time2;
    }

    /**
     * Fills one card from one bean. The progresspar argument is replaced at once by the progress
     * view's own params, so only that view is resized.
     */
    private void convertHolder(RelativeLayout itemView, ImageView image, View progress, View progress_bg, RelativeLayout.LayoutParams progresspar, TextView title, TextView name, TextView time, final MixMediaBean bean) {
        progresspar = (RelativeLayout.LayoutParams) progress.getLayoutParams();
        name.setText(bean.getProgram());
        title.setText(bean.getName());
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getLogo(), image, picWidth,picWidth);
        // Joins start and next time, for example "10:00" and "11:00" give "10:00-11:00"; the text
        // is hidden unless radioChannelShowTime is set.
        time.setText(bean.getTime() + "-" + bean.getNexttime());
        time.setVisibility(radioChannelShowTime ? View.VISIBLE : View.GONE);
        try {
            // The fraction of the slot already passed is (now - start) / (end - start), all parsed
            // as HH:mm. For example, start 10:00, end 11:00 and now 10:30 give per = 30 / 60 =
            // 0.5.
            long endTime = DataConvertUtil.stringToTimestamp(bean.getNexttime(), "HH:mm");
            long startTime = DataConvertUtil.stringToTimestamp(bean.getTime(), "HH:mm");
            float per = (DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("HH:mm"), "HH:mm") - startTime) * 1.0f / (endTime - startTime);
            // A time past the end clamps to 1. A value of exactly 0, when now equals start,
            // becomes 0.1 so the bar still shows.
            per = per > 1 ? 1 : per;
            per = per == 0 ? 0.1f : per;
            // The width is 67% of dip2px(per * 60). At per 0.5 that is dip2px(30) * 0.67, and at
            // per 1 it is dip2px(60) * 0.67.
            progresspar.width = (int) (Util.dip2px(per * 60) * 0.67);
        } catch (Exception e) {
            // Any exception in parsing or conversion gives a fixed 60 px bar.
            progresspar.width = 60;
        }
        progress.setLayoutParams(progresspar);
        // The background is as wide as the logo.
        progress_bg.getLayoutParams().width = picWidth;

        progress.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);
        progress_bg.setBackgroundColor(Color.parseColor("#E4E4E4"));
        progress_bg.setVisibility(radioChannelShowProgress ? View.VISIBLE : View.GONE);
        // Replaced on every bind, so a recycled card opens the bean it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map carries id and isAudio and is used only by the interact and live
                // branches. The outlink branches send the same values in a bundle as id and
                // is_audio.
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", bean.getId());
                map.put("isAudio", bean.getAudio_only());
                boolean isAudio = ConvertUtils.toBoolean(bean.getAudio_only());
                // Branches are tried in order: a custom radio outlink for audio beans, then a
                // custom television outlink for non-audio beans, then interact, then the live
                // detail page.
                if (!TextUtils.isEmpty(radioOutlink) && isAudio) {// 电台出口链接不为空
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("is_audio", bean.getAudio_only());
                    Go2Util.goTo(mContext, "", radioOutlink, "", bundle);
                } else if (!TextUtils.isEmpty(televisionOutlink) && !isAudio) {// 电视台出口链接不为空
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    bundle.putString("is_audio", bean.getAudio_only());
                    Go2Util.goTo(mContext, "", televisionOutlink, "", bundle);
                } else if (ConvertUtils.toBoolean(isInteract)) {// 互动
                    // Opens the live interactive screen with the module's uniqueid, the map and
                    // the bean's outlink.
                    Go2Util.goLiveInteractive(mContext, module_data.get("uniqueid"), map, null, bean.getOutlink());
                } else {// 直播
                    // Joins the map onto the module's uniqueid with the page name
                    // ModMixMediaStyle3LiveDetail1; the bean's outlink is passed alongside.
                    Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"), "ModMixMediaStyle3LiveDetail1", map), bean.getOutlink(), "", null);
                }
            }
        });
    }

}
