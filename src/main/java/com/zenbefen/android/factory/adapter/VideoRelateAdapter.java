/*
 * Shows VideoDetailBean items as rows built in code: a fixed 120x68dp cover beside a vertical
 * block with a two-line title above the duration. onCreateViewHolder tags the child views "cover",
 * "title" and "duration", and onBindViewHolder finds them again by those tags, so both must use
 * the same strings. A tap builds a navigation target from the bean's id and module and hands it to
 * Go2Util together with the outlink.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The related videos under a video detail page (VideoDetailBean items): cover on the left,
 * title and duration on the right. A tap opens the video through its outlink, else its
 * module's detail page.
 */
public class VideoRelateAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Fallback module for items that carry no module_id.
     */
    private final String sign;

    public VideoRelateAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(8), SizeUtils.dp2px(15), SizeUtils.dp2px(8));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(mContext);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setTag("cover");
        // This cover size is the same size the image is requested at in onBindViewHolder.
        row.addView(cover, new LinearLayout.LayoutParams(SizeUtils.dp2px(120), SizeUtils.dp2px(68)));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text block take whatever width is left after the cover
        // and margin. Its height equals the cover's 68dp.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(68), 1);
        tp.leftMargin = SizeUtils.dp2px(10);
        row.addView(texts, tp);
        TextView title = new TextView(mContext);
        title.setTag("title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(0xFF333333);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Zero height with weight 1 gives the title all of the block's height not used by the
        // duration line, which pushes the duration to the bottom.
        texts.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView duration = new TextView(mContext);
        duration.setTag("duration");
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        duration.setTextColor(0xFF999999);
        texts.addView(duration);
        return new RVBaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Rows the base adapter binds with isItem false, and positions outside items, are left
        // untouched.
        if (!isItem || position < 0 || position >= items.size()) {
            return;
        }
        // Items must be VideoDetailBean; any other type fails this cast.
        final VideoDetailBean bean = (VideoDetailBean) items.get(position);
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), (ImageView) holder.itemView.findViewWithTag("cover"),
                SizeUtils.dp2px(120), SizeUtils.dp2px(68));
        ((TextView) holder.itemView.findViewWithTag("title")).setText(bean.getTitle());
        ((TextView) holder.itemView.findViewWithTag("duration")).setText(bean.getDuration());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("id", bean.getId());
                // The item's own module_id takes priority. An item with an empty module_id uses
                // this adapter's sign instead. The id always goes into the parameters under "id".
                String module = !TextUtils.isEmpty(bean.getModule_id()) ? bean.getModule_id() : sign;
                Go2Util.goTo(mContext, Go2Util.join(module, "", params), bean.getOutlink(), "", null);
            }
        });
    }
}
