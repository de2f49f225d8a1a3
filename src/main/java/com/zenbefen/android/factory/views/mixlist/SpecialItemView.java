/*
 * Displays a special-topic card: an image with an optional title strip and publish time beneath
 * it. resetView reads the showTitle and showTime switches from the module configuration under the
 * cssid "20" prefix and sets the views' visibility. setData relies on those values, so resetView
 * must run before setData for the title and time to appear; until then showTitle stays 0. Both
 * initView and setData do their own work without calling the base implementations.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.tsz.afinal.db.FinalDb;

public class SpecialItemView extends BaseItemView {

    private int showTitle;

    public static SpecialItemView getInstance(Context context) {

        return new SpecialItemView(context);
    }

    public SpecialItemView(Context context) {
        super(context);
        init();
    }

    private void init() {

        cssid = "20";

        addView(LayoutInflater.from(context).inflate(R.layout.special_view_item, null));
    }

    @Override
    public void initView(ListViewHolder holder, View convertView, FinalDb finalDb) {

        // The base initView is not called, so the database handle and the zero side and top
        // distances are set here directly.
        this.fdb = finalDb;

        default_sideDistance = 0;
        default_topDistance = 0;

        holder.index_img = (ImageView) convertView.findViewById(R.id.item_img);
        holder.title_tv = (TextView) convertView.findViewById(R.id.item_text);
        holder.time_tv = (TextView) convertView.findViewById(R.id.item_time);
        holder.item_title_layout = (LinearLayout) convertView.findViewById(R.id.item_title_layout);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {

        // The base setData is not called, so the bound bean is stored here for the other methods.
        this.itemBaseBean = data;

        if (holder.index_img != null) {
            String imgUrl = itemBaseBean.getImgUrl();
            // An empty image URL falls back to the loading_400 drawable, which is also the
            // placeholder while the image loads.
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageLoaderUtil.loadingImg(context, imgUrl, holder.index_img, ImageLoaderUtil.loading_400, index_pic_width, index_pic_height);
            } else {
                ThemeUtil.setImageResource(context, holder.index_img, ImageLoaderUtil.loading_400);
            }
        }

        if (showTitle == 1) {
            setText(holder.title_tv, itemBaseBean.getTitle());
        }

        // The time is shown only when both switches are 1. A Tibetan-formatted time is used when
        // Util.getTibetanTime returns one; otherwise publish_time is formatted as yyyy/MM/dd.
        if (showTitle == 1 && showTime == 1) {
            /**
             * 先判断是否为藏文
             */
            String tibetTime = Util.getTibetanTime(itemBaseBean.getPublish_time(), "yyyy-MM-dd HH:mm:ss");
            String timeContent;
            if (TextUtils.isEmpty(tibetTime)) {
                timeContent = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(Util.convertTimeStamp(itemBaseBean.getPublish_time())));
            } else {
                timeContent = tibetTime;
            }
            holder.time_tv.setText(timeContent);
        }
    }

    @Override
    public void resetView(final ListViewHolder holder,
                          BaseItemView baseItemView) {
        super.resetView(holder, baseItemView);
        // Long titles are cut with an ellipsis at the end.
        holder.title_tv.setEllipsize(TextUtils.TruncateAt.END);

        if (holder.item_title_layout != null) {
            showTitle = ConfigureUtils.getMultiNumByMain(module_data, module_data, cssid + "/showTitle", "attrs/showTitle", 0);
            setViewVisibility(holder.item_title_layout, (showTitle == 1 ? View.VISIBLE : View.GONE));
            // The strip colour comes from the list style or module configuration and defaults to
            // Variable.Card_Color.
            holder.item_title_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(listStyle_data, module_data, cssid + "/contentBgColor", "attrs/card_color", Variable.Card_Color));
        }
        if (holder.time_tv != null) {
            showTime = ConfigureUtils.getMultiNumByMain(module_data, module_data, cssid + "/showTitle", "attrs/showTime", 0);
            setViewVisibility(holder.time_tv, (showTime == 1 ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public void setImageSize() {
        // Sets defaultImgWidthRadio to 768/360, about 2.133, instead of setting a pixel size.
        defaultImgWidthRadio = 768f / 360;
    }

}
