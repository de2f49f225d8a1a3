/*
 * Lays out vote categories as a grid inside a list view: each list row holds up to three cells,
 * and showNumRow decides how many are used. Items are kept flat in one list, and getView maps a
 * row index to the items at row × showNumRow onward. Cell size is computed once in the constructor
 * from screen width and vote_rate, and it is shared by every row through one params object. With
 * type 0 the cells show fixed icons that cycle by item index; with any other type they load each
 * item's picture URL. Tapping a cell opens ModVoteStyle1List for that category under the module
 * sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VoteSortBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.votestyle1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoteSortAdapter extends DataListAdapter {
    private ArrayList<VoteSortBean> list = new ArrayList<VoteSortBean>();
    /**
     * Default category icons for type 0, chosen by item index modulo five.
     */
    private int[] indexs = new int[]{R.drawable.vote_column_icon_0,
            R.drawable.vote_column_icon_1, R.drawable.vote_column_icon_2,
            R.drawable.vote_column_icon_3, R.drawable.vote_column_icon_4};
    private Context mContext;
    private LinearLayout.LayoutParams params;
    /**
     * Cells per row: 1, 2, or anything larger treated as three by getView's switch.
     */
    private int showNumRow;
    private String sign;
    private int type, width, height;

    public VoteSortAdapter(Context mContext, String sign, int showNumRow, float vote_rate, int type) {
        this.showNumRow = showNumRow;
        this.mContext = mContext;
        this.sign = sign;
        this.type = type;
        // A single column takes the full screen width, and its height is width divided by
        // vote_rate.
        if (showNumRow == 1) {
            width = Variable.WIDTH;
            height = (int) (width / vote_rate);
            params = new LinearLayout.LayoutParams(width, height);
        } else {
            // Each column gets 20 dp of gutter plus 20 dp overall, e.g. WIDTH 1080, DESITY 3,
            // three per row: (1080 − 80 × 3) / 3 = 280 px wide, and with vote_rate 1.4 the height
            // is 200 + 15 = 215 px.
            width = (int) ((Variable.WIDTH - (showNumRow * 20 + 20) * Variable.DESITY) / showNumRow);
            height = (int) (width / vote_rate) + (int) (5 * Variable.DESITY);
            params = new LinearLayout.LayoutParams(width, height);
            params.topMargin = (int) (5 * Variable.DESITY);
        }
        params.leftMargin = (int) (10 * Variable.DESITY);
        params.rightMargin = (int) (10 * Variable.DESITY);
        params.gravity = Gravity.CENTER;

    }

    @Override
    public void appendData(ArrayList mlist) {
        list.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public void clearData() {
        list.clear();
    }

    @Override
    public int getCount() {
        // Counts rows, not items, rounding up so a partial last row still shows: 7 items at 3 per
        // row gives 7 / 3 + 1 = 3 rows.
        return list.size() % showNumRow == 0 ? list.size() / showNumRow
                : list.size() / showNumRow + 1;
    }

    /**
     * Returns the item count, unlike getCount, which returns the row count.
     */
    public int getListSize() {
        return list == null ? 0 : list.size();
    }

    /**
     * Works like appendData but with a typed list.
     */
    public void addMoreData(ArrayList<VoteSortBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Uses position directly as an index into the flat item list, while getCount counts rows.
        return list == null ? null : list.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    class ViewHolder {
        ImageView mImg1, mImg2, mImg3;
        RelativeLayout mLayout1, mLayout2, mLayout3;
        TextView mText1, mText2, mText3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (type == 0) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_sort_item, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.vote_sort2_item, null);
            }
            holder = new ViewHolder();
            holder.mLayout1 = (RelativeLayout) convertView.findViewById(R.id.vote_sort_layout_1);
            holder.mLayout2 = (RelativeLayout) convertView.findViewById(R.id.vote_sort_layout_2);
            holder.mLayout3 = (RelativeLayout) convertView.findViewById(R.id.vote_sort_layout_3);
            holder.mImg1 = (ImageView) convertView.findViewById(R.id.vote_sort_img_1);
            holder.mImg2 = (ImageView) convertView.findViewById(R.id.vote_sort_img_2);
            holder.mImg3 = (ImageView) convertView.findViewById(R.id.vote_sort_img_3);
            holder.mText1 = (TextView) convertView.findViewById(R.id.vote_sort_text_1);
            holder.mText2 = (TextView) convertView.findViewById(R.id.vote_sort_text_2);
            holder.mText3 = (TextView) convertView.findViewById(R.id.vote_sort_text_3);
            convertView.setTag(holder);

            // The shared size params are attached only for type 0 and only when a row is first
            // inflated; the type 1 layout keeps its XML sizes.
            if (type == 0) {
                holder.mLayout1.setLayoutParams(params);
                holder.mLayout2.setLayoutParams(params);
                holder.mLayout3.setLayoutParams(params);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is reset on every bind, so recycled rows are white regardless of their
        // earlier state.
        convertView.setBackgroundColor(Color.WHITE);
        // Cells beyond showNumRow are hidden with GONE so they take no space; cells inside a short
        // last row are handled by the setLayout methods.
        switch (showNumRow) {
            case 1:
                holder.mLayout2.setVisibility(View.GONE);
                holder.mLayout3.setVisibility(View.GONE);
                setLayout1(position, holder);
                break;
            case 2:
                holder.mLayout3.setVisibility(View.GONE);
                setLayout2(position, holder);
                break;
            default:
                setLayout3(position, holder);
                break;
        }

        holder.mLayout1.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Each cell's tag is set to its bean during binding, and the listener reads it
                // back at tap time, so a recycled row opens the category it currently shows.
                VoteSortBean bean = (VoteSortBean) v.getTag();
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", bean.getId());
                map.put("title", bean.getText());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1List", map), "", "", null);

            }
        });
        holder.mLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VoteSortBean bean = (VoteSortBean) v.getTag();
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", bean.getId());
                map.put("title", bean.getText());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1List", map), "", "", null);
            }
        });
        holder.mLayout3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VoteSortBean bean = (VoteSortBean) v.getTag();
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", bean.getId());
                map.put("title", bean.getText());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1List", map), "", "", null);
            }
        });

        return convertView;
    }

    /**
     * 设置 栏目
     *
     * @param position
     * @param holder
     */
    private void setLayout1(int position, ViewHolder holder) {
        // For a single column this rewrites the params object shared by all rows, dropping the
        // side margins and setting the width to screen width less twice toDip(14).
        VoteSortBean bean = list.get(position);
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.width = Variable.WIDTH - Util.toDip(14) * 2;
        holder.mText1.setText(bean.getText());
        holder.mLayout1.setTag(bean);
        holder.mImg1.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.mLayout1.setLayoutParams(params);
        // In single-column mode the row index is the item index, so icons cycle by row.
        setImageResource(holder.mImg1, position, bean.getIndexpic());
    }

    /**
     * 设置双排单元
     *
     * @param position
     * @param holder
     */
    private void setLayout2(int position, ViewHolder holder) {
        VoteSortBean bean1 = null;
        VoteSortBean bean2 = null;
        try {
            // A missing index, such as past the end of an odd-length list, throws and is caught,
            // leaving the bean null so that cell is skipped.
            bean1 = list.get(position * 2);
        } catch (Exception e) {
        }
        try {
            bean2 = list.get(position * 2 + 1);
        } catch (Exception e) {
        }

        if (bean1 != null) {
            holder.mText1.setText(bean1.getText());
            holder.mLayout1.setTag(bean1);
            // The item index, not the row index, is passed so icons cycle across all cells: row 1
            // uses items 2 and 3.
            setImageResource(holder.mImg1, position * 2, bean1.getIndexpic());

        }
        if (bean2 != null) {
            holder.mLayout2.setVisibility(View.VISIBLE);
            setImageResource(holder.mImg2, position * 2 + 1, bean2.getIndexpic());
            holder.mText2.setText(bean2.getText());
            holder.mLayout2.setTag(bean2);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the lone cell of a
            // partial last row stays aligned with the columns above.
            holder.mLayout2.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 设置三排单元
     *
     * @param position
     * @param holder
     */
    private void setLayout3(int position, ViewHolder holder) {
        VoteSortBean bean1 = null;
        VoteSortBean bean2 = null;
        VoteSortBean bean3 = null;
        try {
            // Row r covers items 3r, 3r+1 and 3r+2; with 7 items, row 2 finds only item 6, and
            // cells two and three become invisible.
            bean1 = list.get(position * 3);
        } catch (Exception e) {
        }

        try {
            bean2 = list.get(position * 3 + 1);
        } catch (Exception e) {
        }
        try {
            bean3 = list.get(position * 3 + 2);
        } catch (Exception e) {
        }
        if (bean1 != null) {
            holder.mText1.setText(bean1.getText());
            holder.mLayout1.setTag(bean1);
            setImageResource(holder.mImg1, position * 3, bean1.getIndexpic());
        }
        if (bean2 != null) {
            holder.mLayout2.setVisibility(View.VISIBLE);
            holder.mText2.setText(bean2.getText());
            holder.mLayout2.setTag(bean2);
            setImageResource(holder.mImg2, position * 3 + 1, bean2.getIndexpic());
        } else {
            holder.mLayout2.setVisibility(View.INVISIBLE);
        }
        if (bean3 != null) {
            holder.mLayout3.setVisibility(View.VISIBLE);
            holder.mText3.setText(bean3.getText());
            holder.mLayout3.setTag(bean3);
            setImageResource(holder.mImg3, position * 3 + 2, bean3.getIndexpic());
        } else {
            holder.mLayout3.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * type 为 0 时根据坑位设置默认图片，否则加载图片地址
     *
     * @param image
     * @param position
     * @param pic
     */
    private void setImageResource(ImageView image, int position, String pic) {
        // For type 0 the picture URL is ignored and the icon comes from the cell's item index.
        if (type == 0) {
            try {
                // Item index 7 takes indexs[7 % 5], the third icon; an OutOfMemoryError while
                // setting it is swallowed, leaving the view as it was.
                ThemeUtil.setImageResource(mContext, image, indexs[position % indexs.length]);
            } catch (OutOfMemoryError e) {
            }
        } else {
            // Loads the picture as a square whose side is the cell width less toDip(12), with
            // loading_50 as the placeholder.
            ImageLoaderUtil.loadingImg(mContext, pic, image, ImageLoaderUtil.loading_50, width - Util.toDip(12), width - Util.toDip(12));
        }

    }
}
