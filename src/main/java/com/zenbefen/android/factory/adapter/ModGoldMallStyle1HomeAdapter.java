/*
 * Builds a mall home list in which each row is a section: a coloured title over a non-scrolling
 * grid of its items, with a toggle that folds the grid to four cells or expands it. showAllContent
 * "1" starts each section expanded with the toggle shown, "2" shows everything with no toggle, and
 * any other value starts folded. Per-position state lives in three maps: the section bean, its
 * grid adapter and its expanded flag. The toggle's click handler reads and updates those maps by
 * the position stored in the toggle's tag. appendData creates the maps, so it must run before any
 * row is bound.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoldMallHomeListBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModGoldMallStyle1HomeAdapter extends DataListAdapter {
    private Context mContext;
    private ArrayList<GoldMallHomeListBean> lists;

    /**
     * Leaves every field null, including the list and the maps.
     */
    public ModGoldMallStyle1HomeAdapter() {
        super();
    }

    private HashMap<Integer, GoldMallHomeListBean> listBeanXLists;
    private HashMap<Integer, Boolean> listBeanMores;
    private GoldMallHomeListBean listBeanX;
    private ModGoldMallStyle1HomeGridAdapter modGoldMallStyle1HomeGridAdapter;
    private HashMap<Integer, ModGoldMallStyle1HomeGridAdapter> adapterLists;
    private String sign;
    private String showAllContent;

    public ModGoldMallStyle1HomeAdapter(Context context, String sign, String showAllContent) {
        mContext = context;
        this.sign = sign;
        this.showAllContent = showAllContent;
        lists = new ArrayList<>();
    }

    @Override
    public void appendData(ArrayList objs) {
        // The maps are replaced on every append, so expanded flags and grid adapters from earlier
        // binds are dropped and rebuilt as rows are drawn again.
        listBeanMores = new HashMap<Integer, Boolean>();
        listBeanXLists = new HashMap<Integer, GoldMallHomeListBean>();
        adapterLists = new HashMap<Integer, ModGoldMallStyle1HomeGridAdapter>();
        lists.addAll(objs);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        // Only the sections are removed; the maps keep their entries until the next append or
        // until a position is bound again.
        lists.clear();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    class ViewHolder {
        View goldmall_home_list_item_line;
        TextView goldmall_home_list_item_tv;
        NoScrollGridView goldmall_home_list_item_gv;
        LinearLayout goldmall_home_list_item_more;
        TextView goldmall_home_list_item_more_tv;
        ImageView goldmall_home_list_item_more_iv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.goldmall_home_list_item, null);
            holder = new ViewHolder();
            holder.goldmall_home_list_item_line = convertView.findViewById(R.id.goldmall_home_list_item_line);
            holder.goldmall_home_list_item_tv = (TextView) convertView.findViewById(R.id.goldmall_home_list_item_tv);
            holder.goldmall_home_list_item_gv = (NoScrollGridView) convertView.findViewById(R.id.goldmall_home_list_item_gv);
            holder.goldmall_home_list_item_more = (LinearLayout) convertView.findViewById(R.id.goldmall_home_list_item_more);
            holder.goldmall_home_list_item_more_tv = (TextView) convertView.findViewById(R.id.goldmall_home_list_item_more_tv);
            holder.goldmall_home_list_item_more_iv = (ImageView) convertView.findViewById(R.id.goldmall_home_list_item_more_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The map holds the same bean object as the list, so the default colour written below also
        // changes the bean in the list.
        listBeanX = lists.get(position);
        listBeanXLists.put(position, listBeanX);
        if (TextUtils.isEmpty(listBeanXLists.get(position).getColor())) {
            listBeanXLists.get(position).setColor("#dcdcdc");
        }

        // isColor accepts only #RGB or #RRGGBB. A 4-character value is padded by repeating its
        // three digits, so "#abc" becomes "#abcabc" before Color.parseColor. Any other failing
        // value falls back to "#dcdcdc".
        int color = isColor(listBeanXLists.get(position).getColor()) ? Color.parseColor(listBeanXLists.get(position).getColor().length() == 4 ? listBeanXLists.get(position).getColor()
                + listBeanXLists.get(position).getColor().substring(1, 4) : listBeanXLists.get(position).getColor()) : Color.parseColor("#dcdcdc");
        holder.goldmall_home_list_item_tv.setTextColor(color);
        holder.goldmall_home_list_item_tv.setText(listBeanXLists.get(position).getTitle());
        if (null != listBeanXLists.get(position).getList()) {
            // A new grid adapter is made on every bind and stored by position, so the click
            // handler works with the adapter of the row it belongs to.
            modGoldMallStyle1HomeGridAdapter = new ModGoldMallStyle1HomeGridAdapter(mContext, sign);
            adapterLists.put(position, modGoldMallStyle1HomeGridAdapter);
            holder.goldmall_home_list_item_gv.setAdapter(adapterLists.get(position));
            adapterLists.get(position).clearData();
            adapterLists.get(position).appendData(listBeanXLists.get(position).getList());
            holder.goldmall_home_list_item_more_iv.setImageDrawable(ThemeUtil.getDrawable(R.drawable.modgoldmall_more));
            // Only sections with more than four items get the toggle. The position goes into the
            // toggle's tag because the row view is reused for other positions.
            if (listBeanXLists.get(position).getList().size() > 4) {
                holder.goldmall_home_list_item_more.setTag(position);
                holder.goldmall_home_list_item_more.setVisibility(View.VISIBLE);
                if (TextUtils.equals(showAllContent, "1")) {//表示默认是展开全部
                    // In the expanded default, the count callback returns the full item count, the
                    // flag is set to true, the toggle reads as "collapse" and the arrow turns to
                    // 180 degrees on each bind.
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return listBeanXLists.get(position).getList().size();
                        }
                    });
                    listBeanMores.put(position, true);
                    holder.goldmall_home_list_item_more_tv.setText(Util.getString(R.string.goldmall1_tip_pack));
                    showAnim(holder.goldmall_home_list_item_more_iv, true);
                } else if (TextUtils.equals(showAllContent, "2")) {//全部展示，不显示展开按钮
                    // Everything is shown and the toggle hidden, but the flag is still stored as
                    // true.
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return listBeanXLists.get(position).getList().size();
                        }
                    });
                    listBeanMores.put(position, true);
                    holder.goldmall_home_list_item_more.setVisibility(View.GONE);
                } else {
                    // In the folded default, the count callback returns 4. The flag false means
                    // the next click expands.
                    listBeanMores.put(position, false);
                    //只展示4个位置
                    adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                        @Override
                        public int setCount() {
                            return 4;
                        }
                    });
                    holder.goldmall_home_list_item_more_tv.setText(Util.getString(R.string.goldmall1_tip_expand_more));
                }
            } else {
                // With four or fewer items, the full count is used and no toggle or flag is kept,
                // so a click handler for this position would return at the null check.
                adapterLists.get(position).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                    @Override
                    public int setCount() {
                        return listBeanXLists.get(position).getList().size();
                    }
                });
                holder.goldmall_home_list_item_more.setVisibility(View.GONE);
            }
        } else {
            holder.goldmall_home_list_item_more.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = holder;
        // A new listener replaces the old one on each bind, so finalHolder always refers to the
        // row as it was last bound.
        holder.goldmall_home_list_item_more.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                int clickPosition = (int) v.getTag();
                // A position with no stored flag, such as a section without a toggle, ignores the
                // click.
                if (null == listBeanMores.get(clickPosition)) {
                    return;
                }
                // The flag is flipped, the count callback is swapped between the full size and 4,
                // and notifyDataSetChanged on that grid adapter makes the grid redraw with the new
                // count.
                if (!listBeanMores.get(clickPosition)) {
                    finalHolder.goldmall_home_list_item_more_tv.setText(Util.getString(R.string.goldmall1_tip_pack));
                    if (null != listBeanXLists.get(clickPosition).getList()) {
                        adapterLists.get(clickPosition).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                            @Override
                            public int setCount() {
                                return listBeanXLists.get(clickPosition).getList().size();
                            }
                        });
                        adapterLists.get(clickPosition).notifyDataSetChanged();
                    }
                    listBeanMores.put(clickPosition, true);
                    showAnim(finalHolder.goldmall_home_list_item_more_iv, true);
                } else {
                    finalHolder.goldmall_home_list_item_more_tv.setText(Util.getString(R.string.goldmall1_tip_expand_more));
                    if (null != listBeanXLists.get(clickPosition).getList()) {
                        adapterLists.get(clickPosition).SetAdapterCountListener(new ModGoldMallStyle1HomeGridAdapter.SetCountListener() {
                            @Override
                            public int setCount() {
                                return 4;
                            }
                        });
                        adapterLists.get(clickPosition).notifyDataSetChanged();
                    }
                    listBeanMores.put(clickPosition, false);
                    showAnim(finalHolder.goldmall_home_list_item_more_iv, false);
                }
            }
        });
        return convertView;
    }

    /**
     * The arrow rotates about its centre over 300 ms: 0 to 180 degrees when expanding and 180 to
     * 360 when folding. setFillAfter keeps the last angle so the arrow stays turned.
     */
    private void showAnim(View view, boolean isUnfold) {
        RotateAnimation rotateAnimation;
        if (isUnfold) {
            rotateAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            rotateAnimation = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    /**
     * 判断是否是正确的颜色值
     */
    public static boolean isColor(String color) {
        // The pattern is compiled on each call and must match the whole string: "#" followed by
        // exactly six or exactly three hex digits, so an eight-digit value with alpha is rejected.
        Pattern p = Pattern.compile("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
        Matcher m = p.matcher(color);
        return m.matches();
    }


}
