/*
 * A bottom sheet for choosing and sending a gift. The constructor builds a fixed-height
 * four-column grid backed by the gifts list, and a bar below it with the balance text, an optional
 * recharge button and a send button. show copies a new gift list in, keeps or clears the
 * selection, refreshes the grid and balance, then places the window. A grid tap stores its
 * position in selected and redraws the grid so that cell gets a frame. Send checks selected
 * against the current list and passes that gift, with a count of 1, to the listener.
 */
package com.zenbefen.android.factory.popupwindos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.listener.SpotLiveSendGiftListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel of a live room, sliding up from the bottom: a grid of gifts (picture, name,
 * price), the user's balance in the room's currency, an optional recharge button and a send
 * button. Send hands the chosen gift and amount 1 to the listener, which checks the balance.
 */
public class SpotLiveGiftWindow extends PopupWindow {

    private static final int COLUMNS = 4;

    private final Context mContext;
    /**
     * The window's own copy of the gifts; show replaces its contents, so later changes to the
     * caller's list do not reach the grid.
     */
    private final List<SpotLiveGiftBean> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private final TextView balanceView;
    /**
     * Position in gifts of the chosen gift, -1 for none; it persists across shows and is reset
     * only when a new list is too short for it.
     */
    private int selected = -1;
    private SpotLiveSendGiftListener sendGiftListener;

    public SpotLiveGiftWindow(Context context, boolean isShowRecharge) {
        super(context);
        mContext = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xE6222222);

        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        grid.setAdapter(adapter);
        // Redrawing the whole grid moves the frame, because getView draws it only on the cell
        // whose position equals selected.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            adapter.notifyDataSetChanged();
        });
        // The grid height is fixed at 200 dip, so longer gift lists scroll inside it.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.toDip(200)));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(Util.toDip(12), Util.toDip(6), Util.toDip(12), Util.toDip(6));
        balanceView = new TextView(context);
        balanceView.setTextColor(Color.WHITE);
        balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Zero width with weight 1 lets the balance text take all the space the buttons leave.
        bar.addView(balanceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (isShowRecharge) {
            TextView recharge = button("充值", Color.TRANSPARENT);
            recharge.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    openRecharge();
                }
            });
            bar.addView(recharge);
        }
        // Send is filled with the app's main colour; recharge passes TRANSPARENT, which button
        // turns into an outline.
        TextView send = button("发送", Variable.MAIN_COLOR);
        send.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Nothing is sent when there is no selection, when the selection lies beyond the
                // current list, or when there is no listener.
                if (selected < 0 || selected >= gifts.size() || sendGiftListener == null) {
                    return;
                }
                sendGiftListener.onLiveSendGift(gifts.get(selected), 1);
            }
        });
        LinearLayout.LayoutParams sp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sp.leftMargin = Util.toDip(10);
        bar.addView(send, sp);
        root.addView(bar);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The input-method animation makes the sheet slide in from the bottom and back out.
        setAnimationStyle(android.R.style.Animation_InputMethod);
    }

    private TextView button(String text, int color) {
        TextView b = new TextView(mContext);
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        b.setPadding(Util.toDip(14), Util.toDip(5), Util.toDip(14), Util.toDip(5));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // A transparent button gets a white 1-dip outline so it stays visible; a filled one gets
        // an outline in its own fill colour.
        bg.setStroke(Util.toDip(1), color == Color.TRANSPARENT ? Color.WHITE : color);
        bg.setCornerRadius(Util.toDip(14));
        b.setBackground(bg);
        return b;
    }

    /** The present (recharge) page, when the app has one. */
    private void openRecharge() {
        // The recharge page needs a FragmentManager, so with a plain Context the tap does nothing.
        if (mContext instanceof FragmentActivity) {
            Go2Util.goToPresent(null, null, ((FragmentActivity) mContext).getSupportFragmentManager(), "spot_recharge");
        }
    }

    public void setOnSendGiftListener(SpotLiveSendGiftListener listener) {
        this.sendGiftListener = listener;
    }

    /** Shows the gifts at the bottom of parent's window, with the current balance. */
    public void show(View parent, List<SpotLiveGiftBean> giftList) {
        gifts.clear();
        if (giftList != null) {
            gifts.addAll(giftList);
        }
        // The selection is kept by position, not by gift: it stays when the index still fits the
        // new list and is cleared otherwise. For example, selected 5 with a new list of 4 gifts
        // becomes -1.
        if (selected >= gifts.size()) {
            selected = -1;
        }
        adapter.notifyDataSetChanged();
        updateBalance();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** Shows the balance kept for the room's currency (after a gift or a recharge). */
    public void updateBalance() {
        // The room's currency type picks the label: TYPE_GOLD gives one name and any other type
        // the other, and the amount is read for that same type.
        String type = SpotApiUtils.getCurrenyType(mContext);
        String name = SpotApiUtils.TYPE_GOLD.equals(type) ? "金币" : "积分";
        String balance = SpotApiUtils.getCurrenyByType(type);
        // An empty balance string is shown as 0.
        balanceView.setText("余额：" + (balance.isEmpty() ? "0" : balance) + " " + name);
    }

    private class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled: a new one is built only when convertView is null. Every field
            // below is set again on each call, so a reused cell keeps nothing of its previous
            // gift.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(mContext);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(0, Util.toDip(8), 0, Util.toDip(8));
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cell.addView(image, new LinearLayout.LayoutParams(Util.toDip(45), Util.toDip(45)));
                cell.addView(text(12, Color.WHITE));
                cell.addView(text(11, 0xFFBBBBBB));
            }
            SpotLiveGiftBean gift = gifts.get(position);
            // Children are read back by index, so the order added above (image, name, price) must
            // be kept.
            ImageView image = (ImageView) cell.getChildAt(0);
            // A gift with no image object passes a null address to the loader.
            String url = gift.getGoods_img() != null ? gift.getGoods_img().getUrl() : null;
            ImageLoaderUtil.loadingImg(mContext, url, image, Util.toDip(45), Util.toDip(45));
            ((TextView) cell.getChildAt(1)).setText(gift.getGoods_title());
            ((TextView) cell.getChildAt(2)).setText(String.valueOf(gift.getGoods_value()));
            if (position == selected) {
                GradientDrawable frame = new GradientDrawable();
                frame.setStroke(Util.toDip(1), Variable.MAIN_COLOR);
                frame.setCornerRadius(Util.toDip(4));
                cell.setBackground(frame);
            } else {
                // Clearing the background matters for a recycled cell that last framed the
                // selected gift.
                cell.setBackground(null);
            }
            return cell;
        }

        /**
         * Single-line texts keep a long name from growing a cell's height.
         */
        private TextView text(int sp, int color) {
            TextView t = new TextView(mContext);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            t.setTextColor(color);
            t.setSingleLine(true);
            return t;
        }
    }
}
