/*
 * Builds the rows of an audio episode list for one program and marks the row whose video URL and
 * program name match what SharedPreferenceService records as playing. The constructor reads
 * module_data once to set the highlight colour, whether a date is appended to titles, and which
 * timestamp supplies that date. getView stores the matching row's index in cur_pos, which
 * getPosition returns. A row click posts its VodBean under the module's uniqueid together with
 * PLAY_ACTION.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

public class ModMixMediaStyle3VodDetailAudioAdapter extends DataListAdapter {
    private SharedPreferenceService mSharedPreferenceService;
    private Context mContext;
    private String program;
    /**
     * Index of the row last found playing. It is -1 until getView meets a match and is assigned
     * only there, so it keeps its old value when later rows don't match.
     */
    private int cur_pos = -1;
    private String sign;
    private String isAddTimeToTitle;
    private int buttonColor;
    private int detailListFormatTime;

    /**
     * Action string sent with every row click; being public and static, other classes can read the
     * same value.
     */
    public static String PLAY_ACTION = "mixmedia_vod_play_audio";

    public ModMixMediaStyle3VodDetailAudioAdapter(Context context, Map<String, String> module_data, String program) {
        this.mContext = context;
        this.program = program;
        mSharedPreferenceService = SharedPreferenceService.getInstance(context);

        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", null);
        isAddTimeToTitle = ConfigureUtils.getMultiValue(module_data, "attrs/isAddTimeToTitle", "0");
        buttonColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#ef4850");
        // In getShowTime, 0 picks the create timestamp and 1 the publish timestamp; any other
        // number gives an empty date.
        detailListFormatTime = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/detailListFormatTime", ""));
    }

    /**
     * Splits a millisecond duration into hours, minutes and seconds with integer division. For
     * example, 3,725,000 ms gives 3725 s, hours 1, minutes 62 % 60 = 2 and seconds 5, so
     * "01:02′05″ ". Under an hour the hours field is dropped, so 125,000 ms gives "02′05″ ". Both
     * forms end with a space.
     */
    public static String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%02d:%02d′%02d″ ", hours, minutes, seconds);
        } else {
            return String.format("%02d′%02d″ ", minutes, seconds);
        }
    }

    public int getPosition() {
        return cur_pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final ViewHolder viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_vod_detail_audio_program_item, null);
        viewHolder.program_name = (TextView) convertView.findViewById(R.id.program_name);
        viewHolder.program_time = (TextView) convertView.findViewById(R.id.program_time);
        viewHolder.program_play_marker = (ImageView) convertView.findViewById(R.id.program_play_marker);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(46));
        convertView.setLayoutParams(layoutParams);

        viewHolder.program_name.setMaxWidth(Variable.WIDTH - Util.toDip(120));

        VodBean bean = (VodBean) items.get(position);
        // A row counts as playing only when the stored play name equals this adapter's program and
        // the stored URL equals the bean's video, so the same URL saved under another program is
        // not highlighted.
        if (TextUtils.equals(mSharedPreferenceService.get("vod_play_name", ""), program) &&
                TextUtils.equals(mSharedPreferenceService.get("vod_play_url", ""), bean.getVideo())) {
            cur_pos = position;
            // Only a stored state of exactly "pause" shows the static pause icon; any other value,
            // including empty, shows the animated playing gif.
            if (TextUtils.equals(mSharedPreferenceService.get("audio_play_state", ""), "pause")) {
                ThemeUtil.setImageResource(mContext, viewHolder.program_play_marker, R.drawable.mixmedia_audio_pause);
            } else {
                ThemeUtil.loadGif(mContext, viewHolder.program_play_marker, R.raw.mixmedia_audio_isliving);
            }
            viewHolder.program_name.setTextColor(buttonColor);
            viewHolder.program_time.setTextColor(buttonColor);
            viewHolder.program_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            viewHolder.program_name.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.program_name.setFocusableInTouchMode(false);
            viewHolder.program_name.setTextColor(0xff333333);
            viewHolder.program_time.setTextColor(0xff999999);
            ThemeUtil.setImageResource(mContext, viewHolder.program_play_marker, R.drawable.mixmedia_audio_play_icon3);
        }
        // Only "1" appends a date; "0" and any other value show the bare title.
        switch (isAddTimeToTitle) {
            case "1":
                viewHolder.program_name.setText(bean.getTitle() + " " + getShowTime(bean));
                break;

            case "0":
            default:
                viewHolder.program_name.setText(bean.getTitle());
                break;
        }

        // The duration string is converted to a long and treated by generateTime as milliseconds.
        viewHolder.program_time.setText(generateTime(ConvertUtils.toLong(bean.getDuration())));

        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Posts this row's bean under the module's uniqueid, which can be null because the
                // constructor uses null as its default.
                EventUtil.getInstance().post(sign, PLAY_ACTION, bean);
            }
        });
        return convertView;
    }

    /**
     * Reads the chosen timestamp as seconds, multiplies it by 1000 and formats it as yyyy-MM-dd.
     * An empty or unselected timestamp returns "", so the title then ends with the separating
     * space.
     */
    private String getShowTime(VodBean bean) {
        String time = "";
        switch (detailListFormatTime) {
            case 0:
                time = bean.getCreate_time_stamp();
                break;
            case 1:
                time = bean.getPublish_time_stamp();
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(time)) {
            return DataConvertUtil.timestampToString(ConvertUtils.toLong(time) * 1000, "yyyy-MM-dd");
        }

        return "";
    }

    class ViewHolder {
        TextView program_name;
        TextView program_time;
        ImageView program_play_marker;
    }
}
