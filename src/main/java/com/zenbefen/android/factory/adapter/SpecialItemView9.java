/*
 * Builds one list row with a picture box, a text block and a fold-out action panel, on top of
 * BaseItemView. A caller runs initView to find the extra views, then setImageSize and resetView to
 * size the picture, then setData on each bind. setData re-anchors the comment row around the
 * picture, shows the duration for "vod" items, and opens or hides the panel. Which item has its
 * panel open is kept in the static NEWS_POSITION, shared by every instance. The panel's buttons
 * report through one static onItemViewNewsListener set with setOnItemViewListener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.listener.onItemViewNewsListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;

import net.tsz.afinal.db.FinalDb;

public class SpecialItemView9 extends BaseItemView {

    /**
     * Id of the item whose action panel is open, or "" when none is; being static it is shared by
     * all rows, so opening one row's panel closes the others on their next setData.
     */
    public static String NEWS_POSITION = "";
    private ConstraintLayout special_view9;
    /**
     * Static, so the last listener set applies to every instance, and it is set to null when any
     * instance is detached from its window.
     */
    private static onItemViewNewsListener mOnItemView9Listener;
    private ViewStub moreViewStub;
    /**
     * Stays null until the panel is first needed; a ViewStub can be inflated only once, so later
     * shows and hides go through this view.
     */
    private View moreRealView;
    private ImageView close_more_iv;
    private LinearLayout read_news_ll, collect_ll, download_ll, share_ll;


    public static SpecialItemView9 getInstance(Context context) {
        return new SpecialItemView9(context);
    }

    public SpecialItemView9(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The inflated row and a divider line are added as two children, in that order; the fields
        // set after them override BaseItemView defaults for this style.
        View view = LayoutInflater.from(context).inflate(R.layout.view_9, null);
        View line = LayoutInflater.from(context).inflate(R.layout.h_line_e0, null);
        addView(view);
        addView(line);
        default_line_color = "#cccccc";
        playIconWidth = 16;
        commentNumDisplayMode = 1;
        showTujiNum = 1;
        default_out_sideDiatance = 0;
        default_out_topDiatance = 0;
        default_showTime = 1;

    }

    @Override
    public void initView(ListViewHolder viewHolder, View converView, FinalDb fdb) {
        super.initView(viewHolder, converView, fdb);
        moreViewStub = (ViewStub) converView.findViewById(R.id.more_viewstub);
        viewHolder.item_duration = converView.findViewById(R.id.item_duration);
        special_view9 = converView.findViewById(R.id.special_view9);

    }

    @Override
    public void setImageSize() {
        // The picture is a quarter of the screen width with a 1.3 width-to-height ratio; a
        // 1080-pixel screen gives 270 by 207, the cast dropping the fraction of 207.69.
        index_pic_width = (int) (Variable.WIDTH * 0.25);
        index_pic_height = (int) (index_pic_width / 1.3);
    }
    @Override
    public void resetView(ListViewHolder holder, BaseItemView baseView) {
        super.resetView(holder, baseView);
        if(holder.index_layout != null){
            // Expects index_layout to sit directly in a ConstraintLayout, or this cast throws.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.index_layout.getLayoutParams();
            params.width = index_pic_width;
            params.height = index_pic_height;
            holder.index_layout.setLayoutParams(params);
        }
    }

    @Override
    public void setData(ListViewHolder holder, ItemBaseBean data) {
        super.setData(holder, data);
        holder.index_layout.setVisibility(TextUtils.isEmpty(data.getImgUrl())? View.GONE : View.VISIBLE);
        if(!TextUtils.isEmpty(data.getImgUrl())){
            // All four anchors of item_comment_layout are cleared before new ones are set, because
            // a reused row may still hold the links from its previous item. With a picture, the
            // comment row runs from the picture's right edge to the parent's right edge and lines
            // up with the picture's bottom.
            ConstraintSet set = new ConstraintSet();
            set.clone(special_view9);
            set.clear(R.id.item_comment_layout,ConstraintSet.LEFT);
            set.clear(R.id.item_comment_layout,ConstraintSet.TOP);
            set.clear(R.id.item_comment_layout,ConstraintSet.RIGHT);
            set.clear(R.id.item_comment_layout,ConstraintSet.BOTTOM);
            set.connect(R.id.item_comment_layout,ConstraintSet.LEFT,R.id.index_layout,ConstraintSet.RIGHT,0);
            set.connect(R.id.item_comment_layout,ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT,0);
            set.connect(R.id.item_comment_layout,ConstraintSet.BOTTOM,R.id.index_layout,ConstraintSet.BOTTOM,0);
            set.applyTo(special_view9);
        }else{
            // Without a picture the comment row is anchored only below content_layout, with no
            // side constraints.
            ConstraintSet set = new ConstraintSet();
            set.clone(special_view9);
            set.clear(R.id.item_comment_layout,ConstraintSet.LEFT);
            set.clear(R.id.item_comment_layout,ConstraintSet.TOP);
            set.clear(R.id.item_comment_layout,ConstraintSet.RIGHT);
            set.clear(R.id.item_comment_layout,ConstraintSet.BOTTOM);
            set.connect(R.id.item_comment_layout,ConstraintSet.TOP,R.id.content_layout,ConstraintSet.BOTTOM,0);
            set.applyTo(special_view9);
        }
        setViewVisibility(holder.mark_more_icon, View.GONE);
        // A row shows its panel only when its item id matches NEWS_POSITION; otherwise an already
        // inflated panel is hidden, so a recycled view does not carry the panel over to another
        // item.
        if (!TextUtils.isEmpty(NEWS_POSITION) && TextUtils.equals(NEWS_POSITION, data.getId())) {
            if (moreRealView == null) {
                moreRealView = moreViewStub.inflate();
                initViewStubViews(moreRealView);
            } else {
                moreRealView.setVisibility(View.VISIBLE);
            }
        } else if (moreRealView != null) {
            moreRealView.setVisibility(View.GONE);
        }
        // The mark icon gives way whenever the tag text is visible.
        if (holder.mark_icon != null && holder.item_tag_tv != null && holder.item_tag_tv.getVisibility() == View.VISIBLE) {
            holder.mark_icon.setVisibility(View.GONE);
        }

        if (holder.item_duration != null) {
            // Duration shows only when showDuration is "1", the item has a duration and its
            // module_id is "vod"; text longer than five characters is set to size 9, shorter text
            // to 12.
            if (TextUtils.equals("1", showDuration)
                    && !TextUtils.isEmpty(data.getDuration()) && TextUtils.equals("vod", data.getModule_id())) {
                String time = getVideoDuration(data);
                if (!TextUtils.isEmpty(time)) {
                    if(time.length() > 5){
                        holder.item_duration.setTextSize(9);
                    }else{
                        holder.item_duration.setTextSize(12);
                    }
                    Util.setVisibility(holder.item_duration, View.VISIBLE);
                    Util.setText(holder.item_duration, time);
                } else {
                    Util.setVisibility(holder.item_duration, View.GONE);
                }
            } else {
                Util.setVisibility(holder.item_duration, View.GONE);
            }
        }
    }


    @Override
    protected String getVideoDuration(ItemBaseBean data) {
        // The duration string is parsed as a long and multiplied by 1000 before formatting, so
        // "125" is passed as 125000; text that is not a number, or "0", leaves times at 0 and
        // yields "".
        if (!TextUtils.equals("1", showDuration)) {
            return "";
        }
        String time = "";
        if (!TextUtils.isEmpty(data.getDuration())) {
            long times = 0;
            try {
                times = Long.parseLong(data.getDuration());
            } catch (Exception e) {
            }
            if (times != 0) {
                time = getTimeByLong(times * 1000);
            }
        }
        return time;
    }


    private void initViewStubViews(View realView) {
        close_more_iv = realView.findViewById(R.id.close_more_iv);
        read_news_ll = realView.findViewById(R.id.read_news_ll);
        collect_ll = realView.findViewById(R.id.collect_ll);
        download_ll = realView.findViewById(R.id.download_ll);
        share_ll = realView.findViewById(R.id.share_ll);

        close_more_iv.setOnClickListener(moreViewClickListener);
        read_news_ll.setOnClickListener(moreViewClickListener);
        collect_ll.setOnClickListener(moreViewClickListener);
        download_ll.setOnClickListener(moreViewClickListener);
        share_ll.setOnClickListener(moreViewClickListener);
    }

    /**
     * One listener serves every panel button and tells them apart by reference. Close and
     * read-news both clear NEWS_POSITION, so no row reopens its panel on the next bind; collect,
     * download and share leave that state as it is. Every button except close calls the static
     * listener with this row's itemBaseBean.
     */
    OnClickEffectiveListener moreViewClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            if (v == close_more_iv) {
                moreViewStub.setVisibility(View.GONE);
                NEWS_POSITION = "";
            } else if (v == read_news_ll) {
                moreViewStub.setVisibility(View.GONE);
                NEWS_POSITION = "";
                mOnItemView9Listener.onReadNewsClickListener(itemBaseBean);
            } else if (v == collect_ll) {
                mOnItemView9Listener.onConllectClickListener(itemBaseBean);
            } else if (v == download_ll) {
                mOnItemView9Listener.onDownloadClickListener(itemBaseBean);
            } else if (v == share_ll) {
                mOnItemView9Listener.onShareClickListener(itemBaseBean);
            }
        }
    };

    @Override
    public void setOnMoreClickListener(ListViewHolder viewHolder, final ItemBaseBean itemBaseBean) {
        super.setOnMoreClickListener(viewHolder, itemBaseBean);
        if (viewHolder.mark_more_icon != null) {
            viewHolder.mark_more_icon.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // The id is stored before the refresh request, so any rebind it triggers
                    // already sees this item as the open one; the panel is then shown here
                    // directly.
                    NEWS_POSITION = itemBaseBean.getId();
                    mOnItemView9Listener.onReFrashListViewListener();
                    if (moreRealView == null) {
                        moreRealView = moreViewStub.inflate();
                        initViewStubViews(moreRealView);
                    } else {
                        moreRealView.setVisibility(View.VISIBLE);
                    }
                }


            });
        }
    }

    //布局顶部的更多按钮
    @Override
    public boolean showMarkMoreIcon() {
        return true;
    }

    @Override
    public boolean showLocationCityTv() {
        return true;
    }

    @Override
    public TextView createBottomTextView(LinearLayout.LayoutParams layoutParams, int gravity, int defColor, int defSizeInSp, boolean isSingleline, int defMaxEms) {
        // Always passes 7 as defMaxEms, in place of the caller's value.
        return super.createBottomTextView(layoutParams, gravity, defColor, defSizeInSp, isSingleline, 7);
    }


    public static void setOnItemViewListener(onItemViewNewsListener listener) {
        mOnItemView9Listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mOnItemView9Listener= null;
    }
}
