/*
 * Renders one browsing-history row in a mixed list, on top of the list-row behaviour of
 * BaseItemView. The constructor inflates the row layout and a divider. initView then finds two
 * extra badge views, and setData binds a play badge for vod entries, a picture count for tuji
 * entries, the cover image, a save time and a share button. The time comes from a
 * BrowseHistoryBean's saved time or a CloudHistoryBean's create_time, and it is shown as a clock
 * time when recent or as a date otherwise. setListener opens the item through Go2Util, using a
 * route built from its module id and a few of its fields.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class ItemViewUserCenter11History extends BaseItemView {

    private String hgOutlinkvod = "vod/VideoDetail";
    private String hgOutlinknews = "news/NewsDetail";
    private String hgOutlinktuji = "tuji/PhotosDetail";
    private boolean isFavor;

    public static ItemViewUserCenter11History getInstance(Context context) {
        return new ItemViewUserCenter11History(context);
    }

    public ItemViewUserCenter11History(Context context) {
        super(context);
        init();
    }

    private void init() {

        // The row body is added first and the divider second, so the divider sits below it as the
        // next child of this view.
        addView(LayoutInflater.from(context).inflate(R.layout.view_39, null));
        addView(LayoutInflater.from(context).inflate(R.layout.h_line_e0, null));

        default_line_color = Variable.DividerColor;
    }

    @Override
    public void initView(final ListViewHolder holder, View convertView, FinalDb finalDb) {
        super.initView(holder, convertView, finalDb);

        // These two badge views are extra to the ones the base class finds; setData shows or hides
        // them by module id.
        holder.history_tuji_num = (TextView) convertView.findViewById(R.id.history_tuji_num);
        holder.history_play_img = (ImageView) convertView.findViewById(R.id.history_play_img);

    }

    @Override
    public boolean showLeftMarkIcon() {
        return showLogoImage == 1;
    }

    @Override
    public boolean showLeftCommentNum() {
        // The comment count goes on the left only when comments are enabled and the source label
        // is configured on the left ("1").
        return showComment == 1 && ("1").equals(sourceLabelIsLeft);
    }

    @Override
    protected boolean isReaded() {
        return false;
    }

    @Override
    public boolean showRightCommentNum() {
        return false;
    }

    @Override
    public boolean showLeftClickNum() {
        return showClick == 1;
    }

    @Override
    public boolean showRightClickNum() {
        return false;
    }

    @Override
    public boolean showActionMoreIcon() {
        return true;
    }

    @Override
    public boolean showRightShareNum() {
        return false;
    }

    @Override
    public void setType(ListViewHolder holder) {
        super.setType(holder);
        if (holder.left_mark_icon != null) {
            String moduleId = itemBaseBean.getModule_id();
            if (showLogoImage == 1) {
                // The special mark takes the place of the time only for special-module items whose
                // label is on the left. For example, module id "special_x" with sourceLabelIsLeft
                // "1" shows the icon and hides time_tv, while any other module hides the icon.
                if (moduleId.startsWith("special") && ("1").equals(sourceLabelIsLeft)) {
                    setViewVisibility(holder.left_mark_icon, View.VISIBLE);
                    ThemeUtil.setImageResource(context, holder.left_mark_icon, com.zenbefen.android.factory.compbase.R.drawable.default_list_special);
                    setViewVisibility(holder.time_tv, View.GONE);
                } else {
                    setViewVisibility(holder.left_mark_icon, View.GONE);
                }
            } else {
                setViewVisibility(holder.left_mark_icon, View.GONE);
            }
        }
    }

    @Override
    public void setData(ListViewHolder holder, final ItemBaseBean data) {
        super.setData(holder, data);
        // These badges are shown for vod or tuji items and hidden otherwise, so a recycled row does
        // not keep the badge left over from a vod or tuji item.
        if (data.getModule_id().startsWith("vod")) {
            setViewVisibility(holder.history_play_img, View.VISIBLE);
        } else {
            setViewVisibility(holder.history_play_img, View.GONE);
        }
        if (data.getModule_id().startsWith("tuji")) {
            setViewVisibility(holder.history_tuji_num, View.VISIBLE);
            // Only cloud records carry a picture count, and an empty child_num is shown as "0".
            // For a BrowseHistoryBean row this text is not set here, so the view keeps whatever
            // text it already had.
            if (itemBaseBean instanceof CloudHistoryBean) {
                String tuji_num = TextUtils.isEmpty(((CloudHistoryBean) itemBaseBean).getChild_num()) ? "0" : ((CloudHistoryBean) itemBaseBean).getChild_num();
                Util.setText(holder.history_tuji_num, tuji_num);
            }
        } else {
            setViewVisibility(holder.history_tuji_num, View.GONE);
        }
        // The cover comes from the cloud record's index picture when there is one, drawn with
        // rounded corners if indexPicRadian is non-zero. Every other case gets the placeholder
        // image.
        if (itemBaseBean instanceof CloudHistoryBean && ((CloudHistoryBean) itemBaseBean).getIndexpicBean() != null) {
            if (indexPicRadian != 0) {
                ImageLoaderUtil.loadingCircleImage(context, ((CloudHistoryBean) itemBaseBean).getIndexpicBean().getUrl(), holder.index_img, index_pic_width, index_pic_height, indexPicRadian, placeIndexpic);
            } else {
                ImageLoaderUtil.loadingImg(context, ((CloudHistoryBean) itemBaseBean).getIndexpicBean().getUrl(), holder.index_img, placeIndexpic, index_pic_width, index_pic_height);
            }
        } else {
            ThemeUtil.setImageResource(context, holder.index_img, placeIndexpic);
        }
        // This stays 0 for any other bean type, which lands in the date branch below.
        long saveTime = 0;
        if (data instanceof BrowseHistoryBean) {
            saveTime = ((BrowseHistoryBean) data).getSaveTime();
        } else if (data instanceof CloudHistoryBean) {
            saveTime = Util.convertTimeStamp(((CloudHistoryBean) data).getCreate_time());
        }
        // The threshold is the start of yesterday (plus 1 ms from getDayBegin), so anything saved
        // yesterday or today shows HH:mm. Example: if today begins at T, an item saved at T -
        // 3,600,000 (23:00 yesterday) shows "23:00", while one saved at T - 90,000,000 shows its
        // yyyy/MM/dd date.
        if (saveTime > this.getDayBegin() - (24 * 60 * 60 * 1000)) {
            Util.setText(holder.time_tv, new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(saveTime)));
        } else {
            Util.setText(holder.time_tv, new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(saveTime)));
        }

        if (holder.action_more != null) {
            setViewVisibility(holder.action_more, View.VISIBLE);
            // The more button opens the share screen for this row's data, keyed by the module's
            // "ename" setting, which is empty when it is not configured.
            holder.action_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data == null) {
                        return;
                    }
                    Go2Util.goShareActivity(context, ConfigureUtils.getMultiValue(module_data, "ename", ""), getShareBundle(data, "", false), null);
                }
            });
        }
    }

    @Override
    public void setImageSize() {
        // The cover has a fixed size of 87 by 69, passed through Util.toDip; resetView applies it
        // to index_layout.
        index_pic_width = Util.toDip(87);
        index_pic_height = Util.toDip(69);
    }

    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if (holder.index_layout != null) {
            // Precondition: index_layout must sit in a RelativeLayout, otherwise this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.index_layout.getLayoutParams();
            rl.width = index_pic_width;
            rl.height = index_pic_height;

            holder.index_layout.setLayoutParams(rl);
        }
    }

    @Override
    public void setListener(ListViewHolder holder) {
        // The route is joined from the module id and these three values. Calling this method
        // navigates straight away rather than registering a click handler.
        Map<String, String> map = new HashMap<>();
        map.put("id", itemBaseBean.getId());
        map.put("title", itemBaseBean.getTitle());
        map.put("content_fromid", itemBaseBean.getContent_fromid());
        Go2Util.goTo(context, Go2Util.join(itemBaseBean.getModule_id(), "", map), itemBaseBean.getOutlink(), "", null);
    }

    /**
     * Returns today's local midnight with the millisecond field set to 1, i.e. 00:00:00.001, using
     * the default Calendar.
     */
    public Long getDayBegin() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 1);
        return todayStart.getTimeInMillis();
    }

}
