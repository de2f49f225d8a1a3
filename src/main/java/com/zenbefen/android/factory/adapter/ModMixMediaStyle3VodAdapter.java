/*
 * Binds a two-column grid of video and audio entries, where each list item is a row holding one or
 * two VodBean objects. The constructor reads display switches and the image corner radius from the
 * module's configuration map and computes one image size that every cell shares. getView inflates
 * or reuses a row, sizes both images through initPic, then fills each cell with setInfo. setInfo
 * loads the picture, picks the audio or video mark, sets the time or brief line and wires a click
 * that goVodDetail turns into a jump to the entry's detail page.
 */
package com.zenbefen.android.factory.adapter;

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
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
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

public class ModMixMediaStyle3VodAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;
    /**
     * Value of the "uniqueid" key, passed as the first argument to Go2Util.join when the detail
     * route is built.
     */
    private String sign;
    /**
     * Pixel size shared by every cell image, set once in the constructor and used both for the
     * layout params and as the requested load size.
     */
    private int width;
    private int height;
    /**
     * When true, setInfo hides the audio/video mark on every cell.
     */
    private boolean listHiddenLogoIcon;
    /**
     * Only consulted when listShowBrief is false; decides whether the update-time line is shown.
     */
    private boolean showCellTime;
    /**
     * Passed to Go2Util.goTo as the fourth argument when an entry is opened.
     */
    private String vodListCustomOutlink;
    /**
     * Corner radius for cell images, rounded to an int in initPic; the configured default is 5.
     */
    private Float vodListImgRadian;
    /**
     * When true, the second text line shows the entry's brief instead of the update time and is
     * always visible.
     */
    private boolean listShowBrief;

    public ModMixMediaStyle3VodAdapter(Context c, Map<String, String> moduleData) {
        mContext = c;
        module_data = moduleData;
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        // Two cells share Variable.WIDTH minus 30 dp; e.g. if Variable.WIDTH is 1080 and
        // Util.dip2px(30) gives 90, width = (1080 - 90) / 2 = 495 and height = (int) (495 * 0.668)
        // = 330.
        width = (Variable.WIDTH - Util.dip2px(30)) / 2;
        height = (int) (width * 0.668);

        listHiddenLogoIcon = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listHiddenLogoIcon", "0"));
        showCellTime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showCellTime", ""));
        vodListImgRadian = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(moduleData, "attrs/vodListImgRadian", "5"));
        vodListCustomOutlink = ConfigureUtils.getMultiValue(module_data, "attrs/vodListCustomOutlink", "");
        listShowBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/listShowBrief", "0"));
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Sizing and corner setup happen only here, on first inflation, so recycled rows keep
            // the params already applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia3_list_item, null);
            holder.mixmedia_list_item4_audio_layout1 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout1);
            holder.mixmedia_list_item4_audio_image1 = (RoundImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image1);
            holder.mixmedia_list_item4_audio_icon1 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon1);
            holder.mixmedia_list_item4_audio_name1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name1);
            holder.mixmedia_list_item4_audio_biref1 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref1);

            holder.mixmedia_list_item4_audio_layout2 = (RelativeLayout) convertView.findViewById(R.id.mixmedia_list_item4_audio_layout2);
            holder.mixmedia_list_item4_audio_image2 = (RoundImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_image2);
            holder.mixmedia_list_item4_audio_icon2 = (ImageView) convertView.findViewById(R.id.mixmedia_list_item4_audio_icon2);
            holder.mixmedia_list_item4_audio_name2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_name2);
            holder.mixmedia_list_item4_audio_biref2 = (TextView) convertView.findViewById(R.id.mixmedia_list_item4_audio_biref2);

            initPic(holder.mixmedia_list_item4_audio_image1);
            initPic(holder.mixmedia_list_item4_audio_image2);

            holder.mixmedia_list_item4_audio_icon1.setVisibility(View.VISIBLE);
            holder.mixmedia_list_item4_audio_icon2.setVisibility(View.VISIBLE);

            // Storing the holder in the tag lets the reuse branch skip every findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each item is itself a list: index 0 is the left cell and index 1, if present, the right
        // one.
        List<VodBean> temp = (List<VodBean>) items.get(position);
        // A null row yields a null view instead of a recycled one.
        if (temp == null) {
            return null;
        }
        VodBean bean = null;
        // A null first entry removes the left cell with GONE, so it gives up its space in the row.
        if ((bean = temp.get(0)) != null) {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout1, View.VISIBLE);
            setInfo(bean, holder.mixmedia_list_item4_audio_image1, holder.mixmedia_list_item4_audio_name1, holder.mixmedia_list_item4_audio_biref1, holder.mixmedia_list_item4_audio_icon1, holder.mixmedia_list_item4_audio_layout1);
        } else {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout1, View.GONE);
        }

        // A row with only one entry, or with a null second entry, hides the right cell with
        // INVISIBLE, which keeps its place in the layout.
        if (temp.size() == 2) {
            if ((bean = temp.get(1)) != null) {
                Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.VISIBLE);
                setInfo(bean, holder.mixmedia_list_item4_audio_image2, holder.mixmedia_list_item4_audio_name2, holder.mixmedia_list_item4_audio_biref2, holder.mixmedia_list_item4_audio_icon2, holder.mixmedia_list_item4_audio_layout2);
            } else {
                Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
            }
        } else {
            Util.setVisibility(holder.mixmedia_list_item4_audio_layout2, View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the views of both cells of a row; fields ending in 1 belong to the left cell, those
     * ending in 2 to the right.
     */
    class ViewHolder {
        RelativeLayout mixmedia_list_item4_audio_layout1;
        RoundImageView mixmedia_list_item4_audio_image1;
        ImageView mixmedia_list_item4_audio_icon1;
        TextView mixmedia_list_item4_audio_name1;
        TextView mixmedia_list_item4_audio_biref1;
        RelativeLayout mixmedia_list_item4_audio_layout2;
        RoundImageView mixmedia_list_item4_audio_image2;
        ImageView mixmedia_list_item4_audio_icon2;
        TextView mixmedia_list_item4_audio_name2;
        TextView mixmedia_list_item4_audio_biref2;
    }

    /**
     * Applies the shared width and height as RelativeLayout params, crops the picture to fill
     * them, and sets the rounded corner radius.
     */
    private void initPic(RoundImageView image) {
        RelativeLayout.LayoutParams arg = new RelativeLayout.LayoutParams(width, height);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBorderRadius(Math.round(vodListImgRadian));
        image.setLayoutParams(arg);
    }

    /**
     * Fills one cell from a bean; timeText is the second text line, which shows either the brief
     * or the update time.
     */
    private void setInfo(final VodBean bean, ImageView image, TextView title, TextView timeText, ImageView mark, View relativeLayout) {
        // A null icon is passed as an empty string, and the image is requested at the same width
        // and height used for the layout.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext,
                bean.getIcon() != null ?
                        bean.getIcon() : "", image, width, height);
        title.setText(bean.getName());
        if (listHiddenLogoIcon) {
            mark.setVisibility(View.GONE);
        } else {
            mark.setVisibility(View.VISIBLE);
            // Only an is_audio value of exactly "1" gets the audio mark; anything else, including
            // null, gets the video mark.
            if (TextUtils.equals("1", bean.getIs_audio())) {
                ThemeUtil.setImageResource(mark, R.drawable.mixmedia3_list_play_audio_icon);
            } else {
                ThemeUtil.setImageResource(mark, R.drawable.mixmedia3_list_play_video_icon);
            }
        }


        //更新至提示时间处理
        String showTime = "";
        // content_update_time is in seconds, so it is multiplied by 1000 to give milliseconds, and
        // the pattern is built by filling the month_str and sun_str resources into
        // date_format_m_d. Any failure leaves showTime empty, so the line shows only the update_to
        // prefix.
        try {
            String format = String.format(ResourceUtils.getString(R.string.date_format_m_d),
                    ResourceUtils.getString(R.string.month_str),
                    ResourceUtils.getString(R.string.sun_str));
            showTime = DataConvertUtil.timestampToString(
                    ConvertUtils.toLong(bean.getContent_update_time()) * 1000, format);
        } catch (Exception e) {
        }

        if (listShowBrief) {
            timeText.setText(bean.getBrief());
            timeText.setVisibility(View.VISIBLE);
        } else {
            // The prefix and the date are joined by two spaces.
            timeText.setText(mContext.getString(R.string.update_to) + "  " + showTime);
            timeText.setVisibility(showCellTime ? View.VISIBLE : View.GONE);
        }

        // The listener is replaced on every bind, so a recycled cell always opens the bean it
        // currently shows.
        relativeLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goVodDetail(bean);
            }
        });
    }

    /**
     * id and name travel both in the Bundle and in the params map that Go2Util.join folds into the
     * route built from sign and ModMixMediaStyle3ColumnDetail1; the bean's link URL and the
     * configured outlink are passed alongside.
     */
    private void goVodDetail(VodBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("name", bean.getName());
        Map<String, String> params = new HashMap<>();
        params.put("id", bean.getId());
        params.put("name", bean.getName());
        Go2Util.goTo(mContext,
                Go2Util.join(sign, "ModMixMediaStyle3ColumnDetail1", params),
                bean.getLinkurl(), vodListCustomOutlink, bundle);
    }

}
