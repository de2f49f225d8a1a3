package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page (up to four) of the related galleries under a gallery: a two-column grid of covers
 * (29:22) with their titles. A tap opens the gallery.
 */
public class RelateTujiAdapter extends RecyclerView.Adapter<RelateTujiAdapter.Holder> {

    private final Context mContext;
    private final List<PhotosBean> items;
    private final int imgWidth;
    private final int imgHeight;

    public RelateTujiAdapter(Context context, List<PhotosBean> items) {
        this.mContext = context;
        this.items = items;
        // Half the screen less the page margins (15dp each side) and the 10dp gap.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(40)) / 2;
        imgHeight = imgWidth * 22 / 29;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(mContext);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new LinearLayout.LayoutParams(imgWidth, imgHeight));
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        title.setTextColor(0xFF333333);
        title.setMaxLines(2);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setPadding(0, SizeUtils.dp2px(5), 0, 0);
        cell.addView(title, new LinearLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(cell, image, title);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final PhotosBean bean = items.get(position);
        String img = bean.getRelateImg() != null ? bean.getRelateImg().url : bean.getIndexPic();
        ImageLoaderUtil.loadingImg(mContext, img, holder.image, ImageLoaderUtil.loading_400, imgWidth, imgHeight);
        holder.title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("id", bean.getId());
                map.put("title", bean.getTitle());
                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView, ImageView image, TextView title) {
            super(itemView);
            this.image = image;
            this.title = title;
        }
    }
}
