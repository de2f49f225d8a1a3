/*
 * Renders the goods of one gold mall home section as cells of a two-column grid, with the visible
 * count capped by a listener. The constructor reads the currency unit from the module data for
 * sign and fixes the picture size from the screen width. getView builds or reuses a cell with
 * image, title and cost children, fills them from the GoodsInfoBean, and wires a tap that opens
 * the detail page with the goods id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoodsInfoBean;
import com.zenbefen.android.factory.constants.ModGoldMallModuleData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * The goods of one home section of the gold mall, two per row: picture, name and cost
 * ("cost unit", plus "+price 元" when money is added). How many are shown comes from the
 * count listener (four folded, all unfolded); a tap opens the goods page.
 */
public class ModGoldMallStyle1HomeGridAdapter extends DataListAdapter {

    /** How many goods to show now. */
    public interface SetCountListener {
        int setCount();
    }

    private final Context mContext;
    private final String sign;
    private final String currencyUnit;
    private final int imgWidth;
    private SetCountListener countListener;

    public ModGoldMallStyle1HomeGridAdapter(Context context, String sign) {
        this.mContext = context;
        this.sign = sign;
        this.currencyUnit = ModGoldMallModuleData.getGoldMallCurrencyUnit(ConfigureUtils.getModuleData(sign));
        // Half of the screen width after 45dp of gaps; e.g. on a 1080px screen where 45dp is
        // 135px, each picture is 472px wide and 472*3/4 = 354px high.
        imgWidth = (Variable.WIDTH - SizeUtils.dp2px(45)) / 2;
    }

    public void SetAdapterCountListener(SetCountListener listener) {
        this.countListener = listener;
        // Refreshes at once so the new count applies, e.g. when the section is folded or unfolded.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int all = items.size();
        // The listener's value is clamped to 0..items: with 10 goods, 4 shows 4, 20 shows 10, and
        // -1 shows 0. Without a listener every item is shown.
        return countListener == null ? all : Math.min(all, Math.max(0, countListener.setCount()));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell already has its three children; they are read back by index (0 picture, 1
        // title, 2 cost), so the order they are added in must stay.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setPadding(0, 0, 0, SizeUtils.dp2px(10));
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(imgWidth, imgWidth * 3 / 4));
            TextView title = new TextView(mContext);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(0xFF333333);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setPadding(0, SizeUtils.dp2px(6), 0, 0);
            cell.addView(title);
            TextView cost = new TextView(mContext);
            cost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cost.setTextColor(0xFFFF6A00);
            cell.addView(cost);
        }
        final GoodsInfoBean bean = (GoodsInfoBean) items.get(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        // A missing picture object passes null on to loadImage.
        String pic = bean.getIndexpic() != null ? bean.getIndexpic().getPicData() : null;
        ModGoldMallUtil.loadImage(mContext, pic, image, imgWidth, imgWidth * 3 / 4, 0);
        ((TextView) cell.getChildAt(1)).setText(bean.getTitle());
        // E.g. a cost of 200 with a price of 9.9 reads "200" + unit + " +9.9元"; with no price,
        // only the cost and unit are shown.
        String text = bean.getCost() + currencyUnit;
        if (!ModGoldMallUtil.isEmpty(bean.getPrice())) {
            text += " +" + bean.getPrice() + "元";
        }
        ((TextView) cell.getChildAt(2)).setText(text);
        // The listener is set on every bind because a reused cell must open its current goods, not
        // the one it was first built for.
        cell.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // The detail page is addressed by joining sign with "ModGoldMallStyle1Detail" and
                // receives the goods id in the bundle.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1Detail", null), "", "", bundle);
            }
        });
        return cell;
    }
}
