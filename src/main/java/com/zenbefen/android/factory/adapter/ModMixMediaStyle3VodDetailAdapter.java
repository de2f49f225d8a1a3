/*
 * Lays out a flat list of VodBean entries either two per row in a grid or one per row in a
 * single-column list, with the choice fixed by the isSingle constructor flag. The constructor
 * derives the image size and one shared LayoutParams object from that flag and the configuration
 * map, along with switches for time, duration and which timestamp to show. getCount groups items
 * into rows, getView maps a row position to item indexes and fills each cell through showSubItem.
 * Each cell layout carries its bean as a tag, so the click listener can hand it to goVodPalyer,
 * which opens the detail page.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class ModMixMediaStyle3VodDetailAdapter extends DataListAdapter {
    private Context mContext;
    private Map<String, String> module_data;
    /**
     * Value of the "uniqueid" key, null when absent, used as the first argument to Go2Util.join in
     * goVodPalyer.
     */
    private String sign;
    private int imgWidth;
    private int imgHeight;
    /**
     * One LayoutParams instance shared by every image view this adapter inflates: a LinearLayout
     * type in single mode and a RelativeLayout type in grid mode.
     */
    private ViewGroup.LayoutParams imgParams;
    /**
     * Sets the visibility of both time lines on every bind.
     */
    private boolean showtime;
    /**
     * Selects the timestamp shown: 0 uses the create time, 1 the publish time, and any other value
     * leaves the time text empty.
     */
    private int detailListFormatTime;
    /**
     * Grid mode only; shows or hides both duration labels.
     */
    private boolean showVideoDuration;
    private boolean isSingle = false;//是否是其他专辑列表
    private int columnCount = 2;//一行显示单列还是双列展示
    /**
     * Passed to Go2Util.goTo as the third argument when an entry is opened.
     */
    private String jumpMediaStyle;

    public ModMixMediaStyle3VodDetailAdapter(Context c, Map<String, String> module_data) {
        // Defaults to the two-column grid.
        this(c, module_data, false);
    }

    public ModMixMediaStyle3VodDetailAdapter(Context c, Map<String, String> module_data, boolean isSingle) {
        this.mContext = c;
        this.module_data = module_data;
        this.isSingle = isSingle;
        // A columnCount of 1 makes getCount and the index math in getView treat every item as its
        // own row.
        if (isSingle) {
            columnCount = 1;
        }
        sign = ConfigureUtils.getMultiValue(module_data, "uniqueid", null);

        // Single mode uses a fixed 112 x 70 dp thumbnail. Grid mode halves Variable.WIDTH minus
        // Util.toDip(31) and multiplies that width by VodDetailAspectRatio, or by 0.7526 when it
        // is unset; e.g. a width of 500 with no ratio gives (int) (500 * 0.7526) = 376.
        if (isSingle) {
            imgWidth = SizeUtils.dp2px(112);
            imgHeight = SizeUtils.dp2px(70);
        } else {
            imgWidth = (Variable.WIDTH - Util.toDip(31)) / 2;
            String vodDetailAspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/VodDetailAspectRatio", "");
            if (vodDetailAspectRatio != null && !TextUtils.isEmpty(vodDetailAspectRatio)) {
                imgHeight = (int) (imgWidth * Float.parseFloat(vodDetailAspectRatio));
            } else {
                imgHeight = (int) (imgWidth * 0.7526);
            }
        }
        if (isSingle) {
            imgParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        } else {
            imgParams = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        }

        showtime = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showTime", "0"));
        jumpMediaStyle = ConfigureUtils.getMultiValue(module_data, "attrs/jumpMediaStyle", "");
        String detailListFormatTimeStr = ConfigureUtils.getMultiValue(module_data, "attrs/detailListFormatTime", "");
        detailListFormatTime = ConvertUtils.toInt(detailListFormatTimeStr);
        String showVideoDurationStr = ConfigureUtils.getMultiValue(module_data, "attrs/showVideoDuration", "0");
        showVideoDuration = ConvertUtils.toBoolean(showVideoDurationStr);
    }

    /**
     * Single mode and grid mode inflate different row layouts that share the same view ids.
     */
    private int getLayoutRes() {
        return isSingle ? R.layout.mixmedia3_vod_detail_list_single :
                R.layout.mixmedia3_vod_detail_list_item;
    }

    @Override
    public int getCount() {
        // Row count is the ceiling of the item count over columnCount: 5 items in the grid give (5
        // - 1) / 2 + 1 = 3 rows and 4 give 2, while in single mode it equals the item count.
        if (items.size() == 0)
            return 0;
        return (items.size() - 1) / columnCount + 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    getLayoutRes(), null);
            holder.mixmedia_vod_detail_list_item_layout01 = (LinearLayout) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_layout01);
            holder.mixmedia_vod_detail_list_item_image01 = (ImageView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_image01);
            holder.mixmedia_vod_detail_list_item_title01 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_title01);
            holder.mixmedia_vod_detail_list_item_time01 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_time01);

            holder.mixmedia_vod_detail_list_item_layout02 = (LinearLayout) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_layout02);
            holder.mixmedia_vod_detail_list_item_image02 = (ImageView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_image02);
            holder.mixmedia_vod_detail_list_item_title02 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_title02);
            holder.mixmedia_vod_detail_list_item_time02 = (TextView) convertView.findViewById(R.id.mixmedia_vod_detail_list_item_time02);

            // findViewById returns null for an id the inflated layout lacks, so each image is
            // checked before the shared params are set.
            if (holder.mixmedia_vod_detail_list_item_image01 != null)
                holder.mixmedia_vod_detail_list_item_image01.setLayoutParams(imgParams);
            if (holder.mixmedia_vod_detail_list_item_image02 != null)
                holder.mixmedia_vod_detail_list_item_image02.setLayoutParams(imgParams);

            //视频时长

            if (!isSingle) {
                // Duration labels are looked up only in grid mode; in single mode they stay null
                // and are never touched.
                holder.video_duration01 = (TextView) convertView.findViewById(R.id.video_duration01);
                holder.video_duration02 = (TextView) convertView.findViewById(R.id.video_duration02);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Maps a row to item indexes; in grid mode row 2 covers items 4 and 5, and single mode
        // uses only firstPos.
        int firstPos = position * columnCount;
        int secondPos = position * columnCount + 1;

        //发布时间
        Util.setVisibility(holder.mixmedia_vod_detail_list_item_time01, showtime ? View.VISIBLE : View.GONE);
        Util.setVisibility(holder.mixmedia_vod_detail_list_item_time02, showtime ? View.VISIBLE : View.GONE);

        if (isSingle) {
            VodBean vodBean01 = (VodBean) items.get(firstPos);
            showSubItem(holder.mixmedia_vod_detail_list_item_image01, holder.mixmedia_vod_detail_list_item_title01, holder.mixmedia_vod_detail_list_item_time01, vodBean01);
            holder.mixmedia_vod_detail_list_item_layout01.setTag(vodBean01);
        } else {
            Util.setVisibility(holder.video_duration01, showVideoDuration ? View.VISIBLE : View.GONE);
            Util.setVisibility(holder.video_duration02, showVideoDuration ? View.VISIBLE : View.GONE);

            // Picks a half-filled row, either the last row when the item count is odd or the only
            // row when there is one item. With 5 items, items.size() / 2 is 2, so row 2 shows item
            // 4 alone; with 4 items no row reaches position 2, so both rows are full.
            if (position == items.size() / 2 || items.size() / 2 == 0) {
                try {
                    VodBean vodBean01 = (VodBean) items.get(firstPos);
                    showSubItem(holder.mixmedia_vod_detail_list_item_image01, holder.mixmedia_vod_detail_list_item_title01, holder.mixmedia_vod_detail_list_item_time01, vodBean01);
                    holder.mixmedia_vod_detail_list_item_layout01.setVisibility(View.VISIBLE);
                    // The right cell becomes INVISIBLE and keeps its space, and its tag is cleared
                    // so it no longer holds a bean from an earlier binding.
                    holder.mixmedia_vod_detail_list_item_layout02.setVisibility(View.INVISIBLE);
                    holder.mixmedia_vod_detail_list_item_layout01.setTag(vodBean01);
                    holder.mixmedia_vod_detail_list_item_layout02.setTag(null);

                    //视频时长
                    Util.setTextView(holder.video_duration01, vodBean01.getDurationFormat());
                } catch (Exception e) {
                }
            } else {
                // Any exception while reading or binding the pair is caught and dropped without
                // further handling.
                try {
                    VodBean vodBean01 = (VodBean) items.get(firstPos);
                    VodBean vodBean02 = (VodBean) items.get(secondPos);
                    showSubItem(holder.mixmedia_vod_detail_list_item_image01, holder.mixmedia_vod_detail_list_item_title01, holder.mixmedia_vod_detail_list_item_time01, vodBean01);
                    showSubItem(holder.mixmedia_vod_detail_list_item_image02, holder.mixmedia_vod_detail_list_item_title02, holder.mixmedia_vod_detail_list_item_time02, vodBean02);
                    holder.mixmedia_vod_detail_list_item_layout01.setVisibility(View.VISIBLE);
                    holder.mixmedia_vod_detail_list_item_layout02.setVisibility(View.VISIBLE);
                    holder.mixmedia_vod_detail_list_item_layout01.setTag(vodBean01);
                    holder.mixmedia_vod_detail_list_item_layout02.setTag(vodBean02);

                    //视频时长
                    Util.setTextView(holder.video_duration01, vodBean01.getDurationFormat());
                    Util.setTextView(holder.video_duration02, vodBean02.getDurationFormat());
                } catch (Exception e) {
                }
            }
        }

        // The listeners are set on every bind but read the bean from the view tag at click time,
        // so they always follow the latest binding.
        if (holder.mixmedia_vod_detail_list_item_layout01 != null) {
            holder.mixmedia_vod_detail_list_item_layout01
                    .setOnClickListener(new OnClickEffectiveListener() {

                        @Override
                        public void onClickEffective(View v) {
                            VodBean temp = (VodBean) v.getTag();
                            goVodPalyer(temp);
                        }
                    });
        }

        if (holder.mixmedia_vod_detail_list_item_layout02 != null) {
            holder.mixmedia_vod_detail_list_item_layout02
                    .setOnClickListener(new OnClickEffectiveListener() {

                        @Override
                        public void onClickEffective(View v) {
                            VodBean temp = (VodBean) v.getTag();
                            goVodPalyer(temp);
                        }
                    });
        }

        return convertView;
    }

    /**
     * A null bean leaves the cell showing whatever it held before.
     */
    private void showSubItem(ImageView image, TextView title, TextView time, VodBean bean) {
        if (bean == null) {
            return;
        }
        Util.setTextView(title, bean.getTitle());//标题
        String showTime = "";
        String timeStr = "";
        /**
         * 根据接口给的值显示时间的
         * key : detailListFormatTime ,value:0
         */
        switch (detailListFormatTime) {
            case 0:
                timeStr = bean.getCreate_time_stamp();
                break;
            case 1:
                timeStr = bean.getPublish_time_stamp();
                break;
        }
        // Single mode shows the weekday, two spaces, then month-day and hour-minute, with the
        // stored seconds multiplied by 1000. If the weekday cannot be computed, the error is
        // printed and the line shows the date alone; grid mode shows only month and day through
        // getShowTime.
        if (isSingle) {
            StringBuilder sb = new StringBuilder();
            long postAt = ConvertUtils.toLong(timeStr) * 1000;
            try {
                String weekday = DataConvertUtil.dayForWeek(DataConvertUtil.timestampToString(postAt, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                sb.append(weekday).append("  ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            showTime = DataConvertUtil.timestampToString(postAt, "MM-dd HH:mm");
            Util.setTextView(time, sb.append(showTime).toString());
        } else {
            switch (detailListFormatTime) {
                case 0:
                    showTime = getShowTime(bean.getCreate_time_stamp());
                    break;
                case 1:
                    showTime = getShowTime(bean.getPublish_time_stamp());
                    break;
            }
            Util.setTextView(time, showTime);
        }

        // The image loads only when the layout provides an image view, with both sizes passed
        // through Util.toDip.
        if (image != null)
            ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), image, Util.toDip(imgWidth), Util.toDip(imgHeight));
    }

    /**
     * Turns a timestamp in seconds into a month-and-day string in the MM月dd日 pattern; an empty or
     * null timestamp gives an empty string.
     */
    private String getShowTime(String timeStamp) {
        String showTime = "";
        if (!TextUtils.isEmpty(timeStamp)) {
            showTime = DataConvertUtil.timestampToString(
                    ConvertUtils.toLong(timeStamp) * 1000, "MM月dd日");
        }
        return showTime;
    }

    /**
     * 跳转专辑
     */
    protected void goVodPalyer(VodBean vodBean) {
        // Cells whose tag holds no bean, such as a right cell cleared for a half-filled row, end
        // here.
        if (vodBean == null)
            return;

        // The detail page receives the id and the whole bean as a Serializable; the route is built
        // from sign and ModMixMediaStyle3VodDetail1 with no params.
        Bundle bundle = new Bundle();
        bundle.putString("id", vodBean.getId());
        bundle.putSerializable("vod_bean", vodBean);
        Go2Util.goTo(mContext,
                Go2Util.join(sign, "ModMixMediaStyle3VodDetail1", null),
                jumpMediaStyle, "", bundle);
    }

    /**
     * Static, so it keeps no reference to the adapter; the 01 fields belong to the first cell and
     * the 02 fields to the second, and single mode fills only the 01 cell.
     */
    static class ViewHolder {
        private ImageView mixmedia_vod_detail_list_item_image01;
        private TextView mixmedia_vod_detail_list_item_title01;
        private TextView mixmedia_vod_detail_list_item_time01;
        private ImageView mixmedia_vod_detail_list_item_image02;
        private TextView mixmedia_vod_detail_list_item_title02;
        private TextView mixmedia_vod_detail_list_item_time02;

        private LinearLayout mixmedia_vod_detail_list_item_layout01;
        private LinearLayout mixmedia_vod_detail_list_item_layout02;

        private TextView video_duration01;
        private TextView video_duration02;

    }
}
