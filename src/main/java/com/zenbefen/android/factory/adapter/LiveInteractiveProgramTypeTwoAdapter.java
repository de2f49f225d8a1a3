/*
 * Binds a schedule of programmes for a live or interactive module, where each row shows a start
 * time and a title plus either a status mark or a booking button. getView picks the row state from
 * the programme's date and start time compared with the current minute and from the item's display
 * and zhi_play flags. The row at the inherited selected position gets the button colour and a
 * scrolling title. Booking rows go through showAppointTag, which builds a FavorBean for
 * AppointmentUtil and, on click, asks for calendar permissions before booking or cancelling;
 * showOrderTag redraws the button after each change.
 */
package com.zenbefen.android.factory.adapter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.compLiveInteractivestyle1.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.AppointmentUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播/互动——节目单适配器
 */
public class LiveInteractiveProgramTypeTwoAdapter extends DataListAdapter {
    private Context mContext;
    private ArrayList<PlayBean> list;
    /**
     * Passed unchanged to AppointmentUtil as the module key when booking or cancelling.
     */
    private String sign;
    private String moduleId;
    private int buttonBgColor;//预约按钮的背景色
    /**
     * Stays false when no module data is given, so the booking button is then never shown.
     */
    private boolean isShowOrderBtn = false;

    /**
     * With a null module_datas, sign and moduleId stay null, buttonBgColor stays 0 (fully
     * transparent) and the booking button stays hidden.
     */
    public LiveInteractiveProgramTypeTwoAdapter(Context mContext, Map<String, String> module_datas, ArrayList<PlayBean> list) {
        this.mContext = mContext;
        this.list = list;
        if (module_datas != null) {
            sign = module_datas.get("uniqueid");
            moduleId = module_datas.get("module_id");
            // "#929292" is passed as the default colour for when the attribute is absent.
            buttonBgColor = ConfigureUtils.getMultiColor(module_datas, "attrs/button_backgroundcolor", "#929292");
            // The string default "0" goes through ConvertUtils.toBoolean, so the button is off
            // unless the module attribute turns it on.
            isShowOrderBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_datas, "attrs/CompLiveInteractive/isShowOrderButton", "0"));
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public List getItems() {
        return list;
    }

    @Override
    public void setSelected(int selected) {
        super.setSelected(selected);
    }

    class ViewHolder {
        TextView item_time;
        TextView item_name;
        TextView item_order;
        TextView item_mark;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new holder and row are inflated on every call, and the convertView argument is
        // overwritten, so nothing set on one position carries over to another.
        final ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.live_interactive1_program_list_item, parent, false);
        holder.item_time = (TextView) view.findViewById(R.id.item_time);
        holder.item_name = (TextView) view.findViewById(R.id.item_name);
        holder.item_mark = (TextView) view.findViewById(R.id.item_mark);
        holder.item_order = (TextView) view.findViewById(R.id.item_order);
        view.setTag(holder);
        final PlayBean bean = list.get(position);
        holder.item_time.setText(bean.getStime());
        holder.item_name.setText(bean.getTheme());
        // Default colours are set first; the selected and booking branches below then override
        // them.
        holder.item_name.setTextColor(0xff333333);
        holder.item_mark.setTextColor(buttonBgColor);
        holder.item_order.setTextColor(buttonBgColor);
        // The date and start time are joined, reformatted to minute precision and compared with
        // the current minute in that same pattern, so both sides of compareTime use one format.
        String time = bean.getDates() + " " + bean.getStart_time();
        String str_time = DataConvertUtil.formatTime(time, "yyyy-MM-dd HH:mm");
        String now_time = DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm");
        boolean start_time = DataConvertUtil.compareTime(str_time, now_time, "yyyy-MM-dd HH:mm");
        // The mark branch runs only when display is not "0" and compareTime returned false; any
        // other combination falls to the greyed booking branch.
        if (!"0".equals(bean.getDisplay()) && !start_time) {
            Util.setVisibility(holder.item_mark, View.VISIBLE);
            Util.setVisibility(holder.item_order, View.GONE);
            // The "直播中" text is written first so that, on the selected row, the "正在播放" text set
            // just below replaces it.
            if ("1".equals(bean.getDisplay()) && "1".equals(bean.getZhi_play()))//节目单直播播出中
            {
                holder.item_mark.setText("直播中");
            }
            // The highlighted row turns the title into a single-line marquee; the TextView must be
            // selected for the marquee to scroll, and the repeat limit of Integer.MAX_VALUE keeps
            // it running.
            if (selected == position) {
                holder.item_time.setTextColor(buttonBgColor);
                holder.item_name.setTextColor(buttonBgColor);
                holder.item_mark.setText("正在播放");
                holder.item_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.item_name.setSingleLine();
                holder.item_name.setFocusable(true);
                holder.item_name.setFocusableInTouchMode(true);
                holder.item_name.setHorizontallyScrolling(true);
                holder.item_name.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                holder.item_name.setSelected(true);
            }
        } else {//未播，显示预约状态
            Util.setVisibility(holder.item_mark, View.GONE);
            holder.item_name.setTextColor(0xffcccccc);
            holder.item_time.setTextColor(0xffcccccc);
            // Without a user token or with the button turned off in the module, the row keeps its
            // grey text and no button, and returns early.
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || !isShowOrderBtn) {
                Util.setVisibility(holder.item_order, View.GONE);
                return view;
            } else {
                showAppointTag(holder, bean, time);
            }
        }
        return view;
    }

    /**
     * 显示预约角标
     *
     * @param holder
     * @param bean
     * @param time   节目单开播日期和时间
     */
    private void showAppointTag(final ViewHolder holder, final PlayBean bean, String time) {
        // The FavorBean identifies the programme to AppointmentUtil; update_time carries the start
        // moment as a timestamp parsed from the same "yyyy-MM-dd HH:mm" string used in getView.
        final FavorBean favorBean = new FavorBean();
        favorBean.setData_id(bean.getId());
        favorBean.setTitle(bean.getTheme());
        favorBean.setModule_id(moduleId);
        favorBean.setBrief(bean.getChannel_name());
        favorBean.setContent_url(bean.getM3u8());
        favorBean.setUpdate_time(String.valueOf(DataConvertUtil.stringToTimestamp(time, "yyyy-MM-dd HH:mm")));
        // The button's first look comes from the stored booking state when the row is bound.
        boolean isOrder = AppointmentUtil.isOrder(mContext, favorBean);
        showOrderTag(holder, isOrder);
        holder.item_order.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                ((BaseFragmentActivity) mContext).requestPermission(9, new String[]{
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                }, new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        // Booking state is read again at click time rather than reusing the value
                        // from binding, so a change made since the row was drawn is respected.
                        if (AppointmentUtil.isOrder(mContext, favorBean)) {
                            // The button and toast change only when cancelOrder or setOrder
                            // returns true; on false the row keeps its look.
                            if (AppointmentUtil.cancelOrder(mContext, sign, favorBean)) {
                                showOrderTag(holder, false);
                                ToastUtil.showToast(mContext, "取消预约节目：" + bean.getTheme());
                            }
                        } else {
                            if (AppointmentUtil.setOrder(mContext, sign, favorBean)) {
                                showOrderTag(holder, true);
                                ToastUtil.showToast(mContext, "预约节目：" + bean.getTheme());
                            }
                        }
                    }

                    @Override
                    public void permissionsDenied() {
                        ToastUtil.showToast(mContext, "需要开启日历权限，才能预约节目");
                    }
                });
            }
        });
    }

    /**
     * 显示预约角标状态
     *
     * @param holder
     * @param isOrder
     */
    private void showOrderTag(ViewHolder holder, boolean isOrder) {
        // A booked programme shows the "already booked" text with no background, while an unbooked
        // one gets a solid fill in buttonBgColor with a radius of Util.toDip(20); in both cases
        // the button ends up visible.
        if (isOrder) {
            holder.item_order.setTextColor(ContextCompat.getColor(mContext, R.color.liveinteractive1_order_cancel));
            holder.item_order.setText(mContext.getString(R.string.liveinteractive1_program_order_already));
            holder.item_order.setBackground(null);
        } else {
            ThemeUtil.setSolideBg(holder.item_order, buttonBgColor, Util.toDip(20));
            holder.item_order.setTextColor(ContextCompat.getColor(mContext, R.color.liveinteractive1_order_submit));
            holder.item_order.setText(mContext.getString(R.string.liveinteractive1_program_order));
        }
        Util.setVisibility(holder.item_order, View.VISIBLE);
    }
}
