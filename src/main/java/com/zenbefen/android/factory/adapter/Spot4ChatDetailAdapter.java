package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * The comments of a live room's chat, newest first: who, what, and a praise count with its
 * heart (filled when this user praised it, from the praise records kept on the device). The
 * heart and a reply link are handed to the page's listeners.
 */
public class Spot4ChatDetailAdapter extends DataListAdapter {

    public interface SetOnDianZanClickListener {
        void onDianZanClickListener(Spot4LiveMessageBean bean, ViewHolder viewHolder);
    }

    public interface SetOnReplyClickListener {
        void onReplyClickLsitener(String id);
    }

    /** The views of one comment; the page animates the praise tip and count. */
    public static class ViewHolder {
        public TextView item_left_name;
        public TextView item_left_content;
        public TextView item_left_zan;
        public ImageView item_left_zan_icon;
        public TextView item_left_zan_tip;
        public TextView item_left_reply;
    }

    private final Context mContext;
    private final String sign;
    private final FinalDb fdb;
    private SetOnDianZanClickListener dianZanClickListener;
    private SetOnReplyClickListener replyClickListener;

    public Spot4ChatDetailAdapter(Context context, String sign, FinalDb fdb) {
        this.mContext = context;
        this.sign = sign;
        this.fdb = fdb;
    }

    public void setOnDianZanClickListener(SetOnDianZanClickListener listener) {
        this.dianZanClickListener = listener;
    }

    public void setOnReplyClickListener(SetOnReplyClickListener listener) {
        this.replyClickListener = listener;
    }

    /** Newer comments, put before the ones shown. */
    @SuppressWarnings("unchecked")
    public void appendNewData(ArrayList list) {
        if (list != null) {
            items.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Spot4LiveMessageBean bean = (Spot4LiveMessageBean) items.get(position);
        holder.item_left_name.setText(bean.getUser_name());
        holder.item_left_content.setText(bean.getContent());
        holder.item_left_zan.setText(TextUtils.isEmpty(bean.getZan()) ? "0" : bean.getZan());
        holder.item_left_zan_tip.setVisibility(View.GONE);
        boolean praised = !TextUtils.isEmpty(Variable.SETTING_USER_ID)
                && !isEmpty(SpotPraiseDataUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID));
        ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon,
                praised ? R.drawable.comment_list2_like_press : R.drawable.comment_list2_like_nor);
        View.OnClickListener zan = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dianZanClickListener != null) {
                    dianZanClickListener.onDianZanClickListener(bean, holder);
                }
            }
        };
        holder.item_left_zan_icon.setOnClickListener(zan);
        holder.item_left_zan.setOnClickListener(zan);
        holder.item_left_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyClickListener != null) {
                    replyClickListener.onReplyClickLsitener(bean.getId());
                }
            }
        });
        return convertView;
    }

    private static boolean isEmpty(ArrayList<?> list) {
        return list == null || list.isEmpty();
    }

    private View createRow(ViewHolder holder) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(10), SizeUtils.dp2px(15), SizeUtils.dp2px(10));
        LinearLayout top = new LinearLayout(mContext);
        top.setGravity(Gravity.CENTER_VERTICAL);
        holder.item_left_name = text(13, 0xFF999999);
        top.addView(holder.item_left_name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        holder.item_left_zan_tip = text(12, 0xFFFF6A6A);
        holder.item_left_zan_tip.setVisibility(View.GONE);
        top.addView(holder.item_left_zan_tip);
        holder.item_left_zan_icon = new ImageView(mContext);
        holder.item_left_zan_icon.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(3), 0);
        top.addView(holder.item_left_zan_icon, new LinearLayout.LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(18)));
        holder.item_left_zan = text(12, 0xFF999999);
        top.addView(holder.item_left_zan);
        holder.item_left_reply = text(12, 0xFF4A6A9A);
        holder.item_left_reply.setText("回复");
        holder.item_left_reply.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
        top.addView(holder.item_left_reply);
        row.addView(top);
        holder.item_left_content = text(15, 0xFF333333);
        holder.item_left_content.setPadding(0, SizeUtils.dp2px(6), 0, 0);
        row.addView(holder.item_left_content);
        return row;
    }

    private TextView text(int sp, int color) {
        TextView t = new TextView(mContext);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        return t;
    }
}
