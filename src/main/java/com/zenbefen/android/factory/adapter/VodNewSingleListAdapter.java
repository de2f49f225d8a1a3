/*
 * Lists VodBean videos as rows built in code. Subclasses reshape the row by overriding
 * createItemView and createCover while keeping the same binding. Binding finds views by the tags
 * "image", "duration", "title" and "time", so any layout just has to provide views with those
 * tags; "time" is optional. The playing state is read from the preference "vod_play_url" on every
 * bind, so a redraw after the player stores a new address moves the highlight. onItemClick either
 * posts a "video_change" event on the module sign or opens the detail page, depending on
 * setRefreshData.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/**
 * The videos of a vod column (VodBean items), one per row: cover on the left, title and
 * duration on the right. The row whose address is playing has its title in the main colour.
 * A tap opens the video's detail page or, with setRefreshData(true) on a detail page, posts
 * (sign, "video_change", bean) so that page shows the video instead.
 */
public class VodNewSingleListAdapter extends BaseSimpleRecycleAdapter<VodNewSingleListAdapter.VodHolder> {

    /** The detail page of a style-8 vod item (takes the item id). */
    protected static final String DETAIL_CLASS = "ModVodStyle8Detail2";

    /**
     * May be null; the constructor checks for null before reading "sign" from it.
     */
    protected final Map<String, String> module_data;
    protected final String sign;
    private final SharedPreferenceService preferences;
    /**
     * False by default, so taps open a detail page until setRefreshData(true) is called.
     */
    private boolean refreshData;
    private String className;

    public VodNewSingleListAdapter(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
        String s = module_data != null ? module_data.get("sign") : null;
        // The "sign" entry is used when it is non-empty. Otherwise "uniqueid" is read through
        // ConfigureUtils with "" as the fallback; for example, {"sign":""} falls through to
        // uniqueid.
        this.sign = !TextUtils.isEmpty(s) ? s : ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        this.preferences = SharedPreferenceService.getInstance(context);
    }

    /** true on a detail page: a tap makes that page show the video rather than opening another. */
    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    /** The page the list is shown in; kept for the callers, the rows do not depend on it. */
    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public VodHolder getViewHolder(View view) {
        return new VodHolder(view);
    }

    @Override
    public VodHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Subclasses change the row only through createItemView; the holder type stays VodHolder.
        return new VodHolder(createItemView(parent));
    }

    /** A row: 112x70dp cover with the duration on it, then the title and the publish time. */
    protected View createItemView(ViewGroup parent) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(Util.toDip(12), Util.toDip(8), Util.toDip(12), Util.toDip(8));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The cover's child image carries the pixel size that onBindViewHolder later reuses when
        // loading the picture.
        FrameLayout cover = createCover(Util.toDip(112), Util.toDip(70));
        row.addView(cover);

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the texts take the width left after the cover and margin,
        // at the cover's 70dp height.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, Util.toDip(70), 1);
        tp.leftMargin = Util.toDip(10);
        row.addView(texts, tp);

        TextView title = new TextView(mContext);
        title.setTag("title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(0xFF333333);
        title.setMaxLines(2);
        title.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // Zero height with weight 1 lets the title fill the space above the time line, which stays
        // at the bottom.
        texts.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView time = new TextView(mContext);
        time.setTag("time");
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setTextColor(0xFF999999);
        texts.addView(time);
        return row;
    }

    /** The cover image with the duration in its bottom right corner. */
    protected FrameLayout createCover(int width, int height) {
        FrameLayout cover = new FrameLayout(mContext);
        cover.setTag("cover");
        cover.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ImageView image = new ImageView(mContext);
        image.setTag("image");
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image's params hold the exact width and height that onBindViewHolder reads back as
        // the load size.
        cover.addView(image, new FrameLayout.LayoutParams(width, height));
        TextView duration = new TextView(mContext);
        duration.setTag("duration");
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        duration.setTextColor(Color.WHITE);
        duration.setShadowLayer(2, 0, 0, Color.BLACK);
        FrameLayout.LayoutParams dp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        // Bottom|end gravity with small right and bottom margins places the duration just inside
        // the cover's corner.
        dp.setMargins(0, 0, Util.toDip(4), Util.toDip(2));
        cover.addView(duration, dp);
        return cover;
    }

    @Override
    public void onBindViewHolder(VodHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Non-item rows and positions outside items are left unbound.
        if (!isItem || position < 0 || position >= items.size()) {
            return;
        }
        final VodBean bean = (VodBean) items.get(position);
        ImageView image = holder.itemView.findViewWithTag("image");
        // The picture is requested at the size createCover gave the image: 112x70dp here, or
        // imgWidth by imgHeight in the grid subclass.
        ViewGroup.LayoutParams ip = image.getLayoutParams();
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), image, ip.width, ip.height);
        TextView duration = holder.itemView.findViewWithTag("duration");
        Util.setTextView(duration, bean.getDurationFormat());
        TextView title = holder.itemView.findViewWithTag("title");
        Util.setTextView(title, bean.getTitle());
        // The colour is set on every bind, so a recycled row that last showed the playing video
        // returns to the normal colour.
        title.setTextColor(isPlaying(bean) ? Variable.MAIN_COLOR : 0xFF333333);
        TextView time = holder.itemView.findViewWithTag("time");
        // Layouts without a "time" view, such as the two-column grid cell, skip the publish time.
        if (time != null) {
            Util.setTextView(time, bean.getPublish_time_format());
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                onItemClick(bean);
            }
        });
    }

    /** Whether the vod player last stored this item's address as the one playing. */
    protected boolean isPlaying(VodBean bean) {
        // An empty stored address never matches, so no row is highlighted until something has been
        // stored. Otherwise the row's video address must equal the stored one exactly.
        String playing = preferences.get("vod_play_url", "");
        return !TextUtils.isEmpty(playing) && TextUtils.equals(playing, bean.getVideo());
    }

    protected void onItemClick(VodBean bean) {
        // With refreshData set, no page is opened; the event carries the bean to whatever listens
        // on this sign.
        if (refreshData) {
            EventUtil.getInstance().post(sign, "video_change", bean);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        // The id travels in the bundle under "id", and the outlink is passed alongside for
        // Go2Util.
        Go2Util.goTo(mContext, Go2Util.join(sign, DETAIL_CLASS, null), bean.getOutlink(), "", bundle);
    }

    /**
     * Plain holder; the row's views are reached through findViewWithTag rather than stored fields.
     */
    public static class VodHolder extends RecyclerView.ViewHolder {
        public VodHolder(View itemView) {
            super(itemView);
        }
    }
}
