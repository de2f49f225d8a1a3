/*
 * Feeds a list that mixes section headers and content rows, each row being a SpecialContent from
 * the inherited items list. getItemViewType splits rows by cssid. getView then either builds a
 * view or reuses a recycled one: a header layout with its ViewHolder, or a BaseItemView from
 * getViewByCssid wired with module and list config. It then binds the row. Header rows show the
 * column title, a "position/total" counter worked out from the list given to setKeyList, and a
 * "more" link that opens a detail list. The module config looked up by sign at construction is
 * used by the header background, the item views and the navigation route.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecial2.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView23;
import com.zenbefen.android.factory.views.mixlist.ItemView39;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.tsz.afinal.db.FinalDb;

public class Special2DetailAdapter extends DataListAdapter {
    private Context mContext;
    private String sign;
    private FinalDb fdb;
    private Map<String, String> module_data;
    private Map<String, String> list_data;
    /**
     * Column list used only for the header counter: a header's number is its title's index in this
     * list plus one, and the total is the list size.
     */
    private List<SpecialContent> keyCountList = new ArrayList<>();
    /**
     * Remembers the cssid each item view was built for, so getView can tell whether a recycled
     * view fits the current row; the weak keys let an entry go once its view is no longer
     * referenced.
     */
    private final Map<View, String> itemViewCssids = new WeakHashMap<>();
    /**
     * Only the values 1 and 2 let the header's "more" link appear.
     */
    private int limitColumnNum;
    /**
     * Colour for the counter's leading number, read from the colour scheme with "#999999" as the
     * fallback.
     */
    private int checkedColor;

    private static final int TYPE_SPECIAL_HEADER = 0;
    private static final int TYPE_SPECIAL_ITEM = 1;

    public Special2DetailAdapter(Context mContext, int limitColumnNum, String sign, Map<String, String> list_data, FinalDb fdb) {
        this.mContext = mContext;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;
        this.module_data = ConfigureUtils.getModuleData(sign);
        this.checkedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#999999");
    }


    //设置更新的个数
    public void setKeyList(List list) {
        // Replaces rather than appends, so each call sets the whole column list; elements must be
        // SpecialContent because getComparisonKeyCount reads them as such.
        keyCountList.clear();
        keyCountList.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null cssid, and any value other than the exact "special_header", gives an
        // item row; only "special_header" marks a header.
        if (TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_ITEM;
        } else if (TextUtils.equals("special_header", ((SpecialContent) items.get(position)).getCssid())) {
            return TYPE_SPECIAL_HEADER;
        } else {
            return TYPE_SPECIAL_ITEM;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpecialContent bean = (SpecialContent) items.get(position);
        int viewType = getItemViewType(position);
        ViewHolder holder = null;
        ListViewHolder itemViewHolder = null;
        // Headers share one layout and are always reused, but item views differ by cssid, so a
        // recycled item view built for another cssid is dropped and a new one is built; the stored
        // cssid is the raw one, so a null and an empty cssid also count as different.
        if (convertView != null && viewType == TYPE_SPECIAL_ITEM
                && !TextUtils.equals(itemViewCssids.get(convertView), bean.getCssid())) {
            convertView = null;
        }
        if (convertView == null) {
            switch (viewType) {
                case TYPE_SPECIAL_HEADER:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.special2_header_title_list_item, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case TYPE_SPECIAL_ITEM:
                    // Item views are built per cssid, so reuse depends on getItemViewType keeping
                    // headers and items apart; an item reuses a recycled view only when its
                    // cssid matches the one the view was built for.
                    BaseItemView baseItemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
                    convertView = baseItemView;
                    itemViewHolder = new ListViewHolder(convertView);
                    // These set-up calls run only when a view is newly built; a reused view goes
                    // straight to setData below.
                    baseItemView.setModuleData(module_data, list_data);
                    baseItemView.initView(itemViewHolder, convertView, fdb);
                    baseItemView.setList(items);
                    baseItemView.setImageSize();
                    baseItemView.resetView(itemViewHolder, baseItemView);
                    convertView.setTag(itemViewHolder);
                    itemViewCssids.put(convertView, bean.getCssid());
                    break;
            }
        } else {
            switch (viewType) {
                case TYPE_SPECIAL_HEADER:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case TYPE_SPECIAL_ITEM:
                    itemViewHolder = (ListViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (viewType) {
            case TYPE_SPECIAL_ITEM:
                ((BaseItemView) convertView).setData(itemViewHolder, bean);
                break;
            case TYPE_SPECIAL_HEADER:
                if (Util.isEmpty(bean.getColumn_name())) {//标题
                    holder.special2_header_title_tv.setText("");
                } else {
                    holder.special2_header_title_tv.setText(bean.getColumn_name());
                }
                int keyCount = 0;
                int sum = keyCountList.size();
                // Worked example: with six columns in keyCountList and this title matching the
                // fourth (index 3), keyCount is 3 and the text reads "4/6"; a title that matches
                // nothing, or an empty title, also gives 0 and so "1/6".
                keyCount = getComparisonKeyCount(bean.getColumn_name());
                if (keyCount <= sum) {
                    String newKey = String.valueOf(keyCount + 1);
                    String keyString = newKey + "/" + sum;
                    SpannableString spannableString = new SpannableString("" + keyString);
                    // Only the characters before the slash get checkedColor; for "4/6" that is the
                    // span from 0 to 1, while "/6" keeps the view's own colour.
                    spannableString.setSpan(new ForegroundColorSpan(checkedColor), 0, newKey.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.special2_header_title_new_tv.setText(spannableString); //已更新4集/6集
                } else {
                    holder.special2_header_title_new_tv.setText("");
                }
                if (limitColumnNum == 1 || limitColumnNum == 2) {
                    String column_num = bean.getColumn_num();
                    int i_column_num = ConvertUtils.toInt(column_num);
                    // The link shows only when the column holds more entries than are listed here
                    // and at least four in all; column_num "8" with list_num 4 shows it, while "3"
                    // with list_num 2 hides it.
                    if (i_column_num > bean.getList_num() && i_column_num >= 4) {
                        Util.setVisibility(holder.special2_header_title_more_tv, View.VISIBLE);
                        holder.special2_header_title_more_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getColumnId());
                                bundle.putString("title", bean.getColumn_name());
                                // Opens the full column list on the route built from sign and
                                // "SpecialDetailListType2", passing the column id and title in the
                                // bundle.
                                Go2Util.goTo(mContext, Go2Util.join(sign, "SpecialDetailListType2", null), null, null, bundle);
                            }
                        });
                    } else {
                        Util.setVisibility(holder.special2_header_title_more_tv, View.GONE);
                    }
                } else {
                    Util.setVisibility(holder.special2_header_title_more_tv, View.GONE);
                }
                break;
        }
        return convertView;
    }


    class ViewHolder {
        private LinearLayout special2_header_title_ll;
        private TextView special2_header_title_new_tv;
        private TextView special2_header_title_tv;
        private TextView special2_header_title_more_tv;

        public ViewHolder(View convertView) {
            special2_header_title_ll = convertView.findViewById(R.id.special2_header_title_ll);
            special2_header_title_new_tv = convertView.findViewById(R.id.special2_header_title_new_tv);
            special2_header_title_tv = convertView.findViewById(R.id.special2_header_title_tv);
            special2_header_title_more_tv = convertView.findViewById(R.id.special2_header_title_more_tv);
            // The header background colour is read from the module and global config, with
            // "#ffffff" as the last fallback.
            special2_header_title_ll.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
        }
    }



    @Override
    public int getViewTypeCount() {
        // Must stay in step with TYPE_SPECIAL_HEADER (0) and TYPE_SPECIAL_ITEM (1), since the list
        // keeps recycled views apart per type.
        return 2;
    }

    /**
     * Maps the five known cssids "23", "5", "9", "10" and "39" to their item views. Any other
     * value, and an empty or null one, falls back to ItemView9 and is rewritten to "9" before
     * setCssid, so the view always gets the cssid of the class it was built from.
     */
    public BaseItemView getViewByCssid(String cssid, String moduleid) {
        BaseItemView baseItemView = null;

        if (!TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("23", cssid)) {
                baseItemView = ItemView23.getInstance(mContext);
            } else if (TextUtils.equals("5", cssid)) {
                baseItemView = ItemView5.getInstance(mContext);
            } else if (TextUtils.equals("9", cssid)) {
                baseItemView = ItemView9.getInstance(mContext);
            } else if (TextUtils.equals("10", cssid)) {
                baseItemView = ItemView10.getInstance(mContext);
            } else if (TextUtils.equals("39", cssid)) {
                baseItemView = ItemView39.getInstance(mContext);
            } else {
                baseItemView = ItemView9.getInstance(mContext);
                cssid = "9";
            }
        } else {
            baseItemView = ItemView9.getInstance(mContext);
            cssid = "9";
        }

        if (baseItemView != null && !TextUtils.isEmpty(cssid)) {
            baseItemView.setCssid(cssid);
        }
        baseItemView.isSaveBrowseHistory(false);
        return baseItemView;
    }

    /**
     * Returns the index of the last entry whose column_name equals str, scanning the whole list;
     * it is 0 when str is empty, the list is empty or nothing matches, so no match reads the same
     * as a match at index 0.
     */
    private int getComparisonKeyCount(String str) {
        int keyCount = 0;
        if (keyCountList != null && keyCountList.size() > 0) {
            for (int i = 0; i < keyCountList.size(); i++) {
                SpecialContent specialKeyNum = keyCountList.get(i);
                if (!TextUtils.isEmpty(str)) {
                    if (TextUtils.equals(str, specialKeyNum.getColumn_name())) {
                        keyCount = i;
                    }
                }
            }
        }
        return keyCount;
    }


}
