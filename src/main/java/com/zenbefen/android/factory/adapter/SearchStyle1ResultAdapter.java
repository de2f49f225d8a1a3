/*
 * Recycler adapter for search results that picks one of three item views: the post view when the
 * type is "post", the configured view when the list style is "1", and the default view otherwise.
 * Because the choice depends only on adapter-wide settings, every row in a list gets the same
 * type. Creation sets up each item's views, module settings and image size once. Each bind pushes
 * the current keyword, bundle id, search times and delete condition into the item before setData,
 * so setters called between binds take effect on the next bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.constants.SearchConstants;
import com.zenbefen.android.factory.views.SearchStyle1BaseItem;
import com.zenbefen.android.factory.views.SearchStyle1Item1;
import com.zenbefen.android.factory.views.SearchStyle1Item2;
import com.zenbefen.android.factory.views.SearchStyle1Item3;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Map;

public class SearchStyle1ResultAdapter extends BaseSimpleSmartRecyclerAdapter<SearchResultBean, SearchStyle1BaseItem> {

    /**
     * View type ids returned by getAdapterItemViewType and matched in onCreateViewHolder.
     */
    private static final int VIEW_STYLE_DEFAULT = 1;
    private static final int VIEW_STYLE_CONFIG = 2;
    private static final int VIEW_STYLE_POST = 3;

    private String sign;
    private String mType;
    private Map<String, String> module_data;
    private String keyword;
    private String listStyle;
    private String bundleId;
    private String searchCondition;
    private String startSearchTime;
    private String endSearchTime;

    public SearchStyle1ResultAdapter(Context context, String sign, Map<String, String> module_data) {
        super(context);
        this.sign = sign;
        this.module_data = module_data;
        // "0" is the style used when the module sets none.
        listStyle = SearchConstants.getSearchListStyle(module_data, "0");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setStartSearchTime(String startSearchLongTime) {
        this.startSearchTime = startSearchLongTime;
    }

    public void setSearchDeleteConditionTime(String searchDeleteCondition) {
        this.searchCondition = searchDeleteCondition;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public SearchStyle1BaseItem getViewHolder(View view) {
        // Wraps an existing view in the base item only, without the subclass choice and setup done
        // in onCreateViewHolder.
        return new SearchStyle1BaseItem(mContext, view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // "post" takes precedence over the list style; position plays no part in the choice.
        if (!TextUtils.isEmpty(mType) && TextUtils.equals(mType, "post")) {
            return VIEW_STYLE_POST;
        } else if (TextUtils.equals(listStyle, "1")) {
            return VIEW_STYLE_CONFIG;
        }
        return VIEW_STYLE_DEFAULT;
    }

    @Override
    public SearchStyle1BaseItem onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        SearchStyle1BaseItem item;
        if (viewType == VIEW_STYLE_POST) {
            item = new SearchStyle1Item3(mContext, parent);
        } else if (viewType == VIEW_STYLE_CONFIG) {
            item = new SearchStyle1Item2(mContext, parent);
        } else {
            item = new SearchStyle1Item1(mContext, parent);
        }
        // Setup runs once per created holder; recycled holders keep it, so only the per-bind
        // values below change between rows.
        item.assignView();
        item.setParams(sign, module_data);
        item.setImageSize();

        return item;
    }

    @Override
    public void onBindViewHolder(SearchStyle1BaseItem viewHolder, int position, boolean isItem) {
        SearchResultBean bean = items.get(position);
        // These setters run before setData so the item has the current keyword and times when it
        // fills itself.
        viewHolder.setBundleId(bundleId);
        viewHolder.setKeyword(keyword);
        viewHolder.setStartSearchTime(startSearchTime);
        viewHolder.setEndSearchTime(endSearchTime);
        viewHolder.setSearchDeleteConditionTime(searchCondition);
        viewHolder.setData(bean, position);
    }

    /**
     * Changing the type switches the view type reported for every position.
     */
    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Read at each bind, like the other search values.
     */
    public void setEndSearchTime(String endSearchTime) {
        this.endSearchTime = endSearchTime;
    }

}
