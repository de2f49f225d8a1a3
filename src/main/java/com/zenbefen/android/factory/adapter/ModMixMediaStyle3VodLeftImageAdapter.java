/*
 * Fills a list in which each item is a List<VodBean>, showing only the first bean as a row with a
 * cover, title, an audio or video badge, and either a brief or an update-time line. The
 * constructor reads module flags once and fixes the cover size from the screen width. getView
 * recycles rows through a tagged ViewHolder and hands filling to setInfo, which also wires the
 * click. A click builds id and name parameters and passes them, with the bean's link URL and the
 * configured outlink, to Go2Util for the column detail target.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 左侧图片列表样式
 */
public class ModMixMediaStyle3VodLeftImageAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;

    private boolean listHiddenLogoIcon;
    private boolean showCellTime;
    private boolean listShowBrief;

    private int picWidth;
    private int picHeight;

    private String vodListCustomOutlink;
    private String sign;

    public ModMixMediaStyle3VodLeftImageAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.module_data = module_data;

        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // The cover is 30.15% of screen width, and its height is 65.55% of that width; for WIDTH
        // 1080, 1080 × 0.3015 = 325.62 → 325 and 325 × 0.6555 = 213.04 → 213.
        picWidth = (int) (Variable.WIDTH * 0.45 * 0.67);
        picHeight = (int) (picWidth * 0.57 * 1.15);

        listHiddenLogoIcon = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listHiddenLogoIcon", "0"));
        showCellTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showCellTime", ""));
        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
        listShowBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listShowBrief", "0"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_list_item3, null);
            viewHolder.mixmedia3_list_item3_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia3_list_item3_audio_layout1);
            viewHolder.mixmedia3_list_item3_audio_image = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item3_audio_image);
            viewHolder.mixmedia3_list_item3_audio_icon = (ImageView) convertView.findViewById(R.id.mixmedia3_list_item3_audio_icon);
            viewHolder.mixmedia3_list_item3_audio_title = (TextView) convertView.findViewById(R.id.mixmedia3_list_item3_audio_title);
            viewHolder.mixmedia3_list_item3_audio_biref = (TextView) convertView.findViewById(R.id.mixmedia3_list_item3_audio_biref);

            // The cover's layout params are set only when the row is first inflated, because
            // picWidth and picHeight are fixed after construction.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            viewHolder.mixmedia3_list_item3_audio_image.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each item must be a non-empty List<VodBean>. Only element 0 is shown, and a null element
        // hides the row layout.
        List<VodBean> beans = (List<VodBean>) items.get(position);
        if (beans == null) {
            return null;
        }

        VodBean bean1 = beans.get(0);
        if (bean1 != null) {
            Util.setVisibility(viewHolder.mixmedia3_list_item3_audio_layout1, View.VISIBLE);
            setInfo(
                    bean1,
                    viewHolder.mixmedia3_list_item3_audio_image,
                    viewHolder.mixmedia3_list_item3_audio_title,
                    viewHolder.mixmedia3_list_item3_audio_biref,
                    viewHolder.mixmedia3_list_item3_audio_icon,
                    viewHolder.mixmedia3_list_item3_audio_layout1);
        } else {
            Util.setVisibility(viewHolder.mixmedia3_list_item3_audio_layout1, View.GONE);
        }

        return convertView;
    }

    @SuppressLint("SetTextI18n")
    private void setInfo(VodBean bean, ImageView audio_cover, TextView audio_title, TextView audio_time, ImageView audio_type, View view) {
        // A null icon is passed as an empty string so the loader always receives a string; the
        // image is sized picWidth by picHeight.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getIcon() == null ? "" : bean.getIcon(), audio_cover, picWidth, picHeight);
        audio_title.setText(bean.getName());
        if (listHiddenLogoIcon) {
            audio_type.setVisibility(View.GONE);
        } else {
            audio_type.setVisibility(View.VISIBLE);
            // Only is_audio equal to "1" picks the audio badge; null, empty or any other value
            // shows the video badge.
            if (TextUtils.equals("1", bean.getIs_audio())) {
                ThemeUtil.setImageResource(audio_type, R.drawable.mixmedia3_list_play_audio_icon);
            } else {
                ThemeUtil.setImageResource(audio_type, R.drawable.mixmedia3_list_play_video_icon);
            }
        }

        String time = "";
        // The content update time is read as seconds and scaled to milliseconds, and the month/day
        // pattern is assembled from string resources. Any exception leaves time empty, so the line
        // then reads the update_to text followed by two spaces.
        try {
            time = DataConvertUtil.timestampToString(ConvertUtils.toLong(bean.getContent_update_time()) * 1000,
                    String.format(ResourceUtils.getString(R.string.date_format_m_d),
                            ResourceUtils.getString(R.string.month_str),
                            ResourceUtils.getString(R.string.sun_str)));
        } catch (Exception e) {
        }

        // In brief mode the line is always shown; otherwise the update-time line appears only when
        // showCellTime is true.
        if (listShowBrief) {
            audio_time.setText(bean.getBrief());
            audio_time.setVisibility(View.VISIBLE);
        } else {
            audio_time.setText(mContext.getString(R.string.update_to) + "  " + time);
            audio_time.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
        }

        view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goVodDetail(bean);
            }
        });
    }

    /**
     * id and name are sent twice: once in the Bundle and once in the map that Go2Util.join
     * combines with sign and the ModMixMediaStyle3ColumnDetail1 target.
     */
    private void goVodDetail(VodBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("name", bean.getName());

        Map<String, String> sValues = new HashMap<>();
        sValues.put("id", bean.getId());
        sValues.put("name", bean.getName());
        Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", sValues), bean.getLinkurl(), vodListCustomOutlink, bundle);
    }

    class ViewHolder {
        RelativeLayout mixmedia3_list_item3_audio_layout1;
        ImageView mixmedia3_list_item3_audio_image;
        ImageView mixmedia3_list_item3_audio_icon;
        TextView mixmedia3_list_item3_audio_title;
        TextView mixmedia3_list_item3_audio_biref;
    }
}
