package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.SearchSubscribeBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The row of subscription accounts above the search results: picture and name (the searched
 * word marked in the module's button colour); a click opens the account's link.
 */
public class SearchStyle1SubscribeAdapter extends RecyclerView.Adapter<SearchStyle1SubscribeAdapter.Holder> {

    private final Context mContext;
    private final int keywordColor;
    private final ArrayList<SearchSubscribeBean> items = new ArrayList<>();
    private String keyword;

    public SearchStyle1SubscribeAdapter(Context context, Map<String, String> module_data) {
        this.mContext = context;
        this.keywordColor = ModuleData.getButtonBgColor(module_data, "#448aff");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(List<SearchSubscribeBean> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.search1_subscribe_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SearchSubscribeBean bean = items.get(position);
        holder.name.setText(markKeyword(bean.getName()));
        ImageLoaderUtil.loadingImg(mContext, bean.getIndexpic(), holder.img, ImageLoaderUtil.loading_50);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private CharSequence markKeyword(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyword)) {
            return name == null ? "" : name;
        }
        SpannableString text = new SpannableString(name);
        int start = name.indexOf(keyword);
        while (start >= 0) {
            text.setSpan(new ForegroundColorSpan(keywordColor), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = name.indexOf(keyword, start + keyword.length());
        }
        return text;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.search_subscribe_item_img);
            name = (TextView) itemView.findViewById(R.id.search_subscribe_item_name);
        }
    }
}
