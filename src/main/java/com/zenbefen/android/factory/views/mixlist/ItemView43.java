/*
 * Renders one list row with a thumbnail, an optional duration badge and the newer bottom bar,
 * built on BaseItemView. The constructor inflates the row layout and a divider and sets inherited
 * layout defaults. initView then looks up tv_duration, which setData uses, so initView must run
 * before setData. setData may fill a missing image URL from the item's first child entry, then
 * hands the item to the base class before adjusting its own views. setVideoType and
 * setVideoListener read the itemBaseBean field, not a parameter, so they rely on that field
 * holding the item being shown.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

public class ItemView43 extends BaseItemView {

    private TextView tv_duration;

    public static ItemView43 getInstance(Context context) {
        return new ItemView43(context);
    }

    public ItemView43(Context context) {
        super(context);
        init();
    }

    /**
     * Runs once from the constructor. The fields set after inflation are inherited from
     * BaseItemView; this row type zeroes the side and outer distances and keeps only a top
     * distance of 14.
     */
    private void init() {
        addView(LayoutInflater.from(context).inflate(R.layout.view_43, null, false));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));

        placeIndexpic = R.drawable.default_logo_loading_400;
        cornerPicLocationInt = 3;
        defaultImgWidthRadio = 1.78f;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_sideDistance = 0;
        default_topDistance = 14;
    }

    @Override
    public void initView(ListViewHolder mViewHolder, View view, FinalDb db) {
        super.initView(mViewHolder, view, db);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean item) {
        // An item with no image URL but at least one child entry takes the first child entry as
        // its image. This must come before super.setData so the base class sees the filled URL.
        // The bean itself is changed, so the borrowed URL stays on the item.
        if (TextUtils.isEmpty(item.getImgUrl())
                && item.getChild_datas() != null
                && item.getChild_datas().size() > 0) {
            item.setImgUrl(item.getChild_datas().get(0));
        }
        super.setData(holder, item);
        // When the layout has a video view, it is hidden and the still image shown in its place.
        if (holder.video_view != null) {
            setViewVisibility(holder.video_view, View.GONE);
            setViewVisibility(holder.index_img, View.VISIBLE);
        }

        setViewVisibility(holder.comment_tv, View.GONE);

        // Gives the duration badge a rounded background with a 6dp corner radius.
        tv_duration.setBackgroundDrawable(ShapeUtil.getDrawable(
                Util.toDip(6),
                ColorUtil.getColor("#88000000")));

        if (tv_duration != null) {
            String time = "";
            // The preformatted duration wins. Otherwise the raw duration is converted through
            // getTimeByLong. Any failure in that conversion falls back to "00:00", which the check
            // below then hides.
            try {
                if (TextUtils.isEmpty(item.getFormat_duration())) {
                    time = getTimeByLong(ConvertUtils.toLong(item.getDuration()));
                } else {
                    time = item.getFormat_duration();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                time = "00:00";
            }
            // A time of "00:00" hides the badge rather than showing a zero length.
            if (TextUtils.equals("00:00", time)) {
                Util.setVisibility(tv_duration, View.GONE);
            } else {
                Util.setVisibility(tv_duration, View.VISIBLE);
                tv_duration.setText(time);
            }
        }

        Util.setCompoundDrawables(holder.comment_num_tv, Util.toDip(15), Util.toDip(12), 0);
        Util.setTextView(holder.list_item_bottom_source, item.getSubscribe_name());

    }


    /**
     * Returns false for every item, whatever its state.
     */
    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    protected void setVideoType(ListViewHolder holder) {
        // TextUtils.equals accepts null, so a missing module id simply hides the play icon; only
        // "vod" shows it.
        String moduleId = itemBaseBean.getModule_id();
        if (TextUtils.equals("vod", moduleId)) {
            setViewVisibility(holder.play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.play_img, View.GONE);
        }
    }

    @Override
    public void setVideoListener(final ListViewHolder holder, View.OnClickListener listener,
                                 int pos) {
        // Without a video URL, a thumbnail click goes to setListener. With one, a ListVideoBean
        // carrying the id, URL, list position, column and title is set as the thumbnail's tag, for
        // the listener passed in to read on click.
        if (holder.index_img != null) {
            if (TextUtils.isEmpty(itemBaseBean.getVideo())) {
                holder.index_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        setListener(holder);
                    }
                });
            } else {
                ListVideoBean listVideoBean = new ListVideoBean();
                listVideoBean.setVideoId(itemBaseBean.getId());
                listVideoBean.setId(itemBaseBean.getId());
                listVideoBean.setUrl(itemBaseBean.getVideo());
                listVideoBean.setPosition(pos);
                listVideoBean.setColumnName(itemBaseBean.getColumn_name());
                listVideoBean.setTitle(itemBaseBean.getTitle());
                holder.index_img.setTag(listVideoBean);
                holder.index_img.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void changeTextColorOfListener(TextView tv, int state) {
    }

    @Override
    public boolean isNewBottomLayout() {
        return true;
    }
}
