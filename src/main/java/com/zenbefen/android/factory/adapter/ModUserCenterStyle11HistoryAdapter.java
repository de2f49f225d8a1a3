/*
 * Lists the browsing history in a RecyclerView whose rows are built in code. onCreateViewHolder
 * makes a row of title and time beside a cover image and tags each child. onBindViewHolder finds
 * the children by those tags and fills them according to the item's type. Local BrowseHistoryBean
 * rows get a cover and a tap that reopens the article; CloudHistoryBean rows show only the time.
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

import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudHistoryBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's browsing history: title, when and (if any) the cover; a tap opens the article
 * again. Rows are BrowseHistoryBean (kept on the device) or CloudHistoryBean (from the server,
 * which only carries the time so far). The day titles come from the page's item decoration.
 */
public class ModUserCenterStyle11HistoryAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private final String sign;

    /** fdb: the history database of the page (the rows are handed in read). */
    public ModUserCenterStyle11HistoryAdapter(Context context, String sign, FinalDb fdb) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        LinearLayout row = new LinearLayout(mContext);
        row.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(10), SizeUtils.dp2px(16), SizeUtils.dp2px(10));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        // A weight of 1 with zero width lets the text column take whatever space the fixed
        // 100x66dp cover leaves.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(mContext);
        // The tags "title", "time" and "cover" are how onBindViewHolder finds these views again,
        // so they must match there.
        title.setTag("title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setTextColor(0xFF333333);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(title);
        TextView time = new TextView(mContext);
        time.setTag("time");
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setTextColor(0xFF999999);
        time.setPadding(0, SizeUtils.dp2px(6), 0, 0);
        texts.addView(time);
        ImageView cover = new ImageView(mContext);
        cover.setTag("cover");
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(SizeUtils.dp2px(100), SizeUtils.dp2px(66));
        cp.leftMargin = SizeUtils.dp2px(10);
        row.addView(cover, cp);
        return new RVBaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base bind runs first; this method then fills only real item rows within range and
        // returns early for anything else.
        super.onBindViewHolder(holder, position, isItem);
        if (!isItem || position < 0 || position >= items.size()) {
            return;
        }
        TextView title = holder.itemView.findViewWithTag("title");
        TextView time = holder.itemView.findViewWithTag("time");
        ImageView cover = holder.itemView.findViewWithTag("cover");
        Object item = items.get(position);
        if (item instanceof BrowseHistoryBean) {
            final BrowseHistoryBean bean = (BrowseHistoryBean) item;
            title.setText(bean.getTitle());
            time.setText(bean.getPublish_time());
            boolean hasCover = !TextUtils.isEmpty(bean.getImgUrl());
            // A row without a picture hides the cover so the text uses the full width; visibility
            // is set both ways because holders are reused.
            cover.setVisibility(hasCover ? View.VISIBLE : View.GONE);
            if (hasCover) {
                ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), cover, SizeUtils.dp2px(100), SizeUtils.dp2px(66));
            }
            holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", bean.getId());
                    // Opens through the module the entry was saved from, falling back to this
                    // page's sign, with the article id as the "id" parameter and the saved
                    // outlink.
                    String module = !TextUtils.isEmpty(bean.getModule_id()) ? bean.getModule_id() : sign;
                    Go2Util.goTo(mContext, Go2Util.join(module, "", params), bean.getOutlink(), "", null);
                }
            });
        } else if (item instanceof CloudHistoryBean) {
            // Clears what a reused holder may still show from a BrowseHistoryBean row, including
            // its tap listener, so a cloud row never opens an earlier article.
            title.setText("");
            time.setText(((CloudHistoryBean) item).getCreate_time());
            cover.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }
}
