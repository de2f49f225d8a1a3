/*
 * Lists the redeem codes of one order by binding each VoucherInfoBean to a row that shows the code
 * and a status label. The label text and colours depend on both the voucher's own status and the
 * order status stored by setorderStatus. That call does not refresh the list, so it affects only
 * rows bound after it. The divider is hidden under the last code.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VoucherInfoBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

public class ModGoldMallStyle1OrderDetailsListAdapter extends DataListAdapter {
	private Context mContext;
	/**
	 * Order status codes 8 and 10 grey out every code whatever the voucher's status; any other
	 * value leaves the choice to each voucher.
	 */
	private int orderStatus;
	/**
	 * Shown as the label when the order status is 8; setorderStatus never leaves it empty.
	 */
	private String orderStatusText;
	ArrayList<VoucherInfoBean> voucherLists = new ArrayList<VoucherInfoBean>();



	/**
	 * Caches one inflated row's views so findViewById runs only when the row is first created.
	 */
	class ViewHolder {
		TextView mGoldmallstyle1_order_detail_exchange_code_item_code;
		TextView mGoldmallstyle1_order_detail_exchange_code_item_get;
		TextView mGoldmallstyle1_order_detail_exchange_code_item_line;
		TextView mGoldmallstyle1_order_detail_exchange_code_item_tv;
		View divide;

	}

	public ModGoldMallStyle1OrderDetailsListAdapter(Context mcontext) {
		mContext = mcontext;


	}
	
	@Override
	public void appendData(ArrayList lists) {
		// New codes go after the existing ones. The last-row divider is worked out again on
		// refresh, because getView checks the list size on every bind.
		voucherLists.addAll(lists);
		notifyDataSetChanged();
	}
	public void setorderStatus(int orderStatus,String orderStatusText){
		this.orderStatus=orderStatus;
		// A null or empty text falls back to a string resource, e.g. passing "" stores that
		// resource's text instead.
		this.orderStatusText = TextUtils.isEmpty(orderStatusText) ? Util.getString(R.string.goldmall1_mymall_isreceive2) : orderStatusText;
	}

	@Override
	public void clearData() {
		voucherLists.clear();
		super.clearData();
	}

	@Override
	public int getCount() {

		return voucherLists.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.goldmallstyle1_order_detail_exchange_code_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_code = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_code);
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_get = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_get);
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_line = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_line);
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_tv = (TextView) convertView.findViewById(R.id.goldmallstyle1_order_detail_exchange_code_item_tv);
			viewHolder.divide = convertView.findViewById(R.id.divide);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final VoucherInfoBean voucherBean = voucherLists.get(position);
		// The label and the voucher are joined by two spaces.
		viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_code.setText(Util.getString(R.string.goldmall1_redeem_code) + "  " + voucherBean.getVoucher());
		//兑换码已领取，或订单状态为8、10
		if ( (voucherBean.getStatus() == 1) || (orderStatus == 8) || (orderStatus == 10)) {
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_line.setVisibility(View.VISIBLE);

			if (orderStatus == 8) {
				viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText(orderStatusText);

			}else if(orderStatus==10){

				viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText(Util.getString(R.string.goldmall1_tip_redeem_outtime));

			} else {
				viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText(mContext.getResources().getString(R.string.goldmall1_mymall_isreceive));
			}
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_tv.setTextColor(mContext.getResources().getColor(R.color.voucherstatue));
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_code.setTextColor(mContext.getResources().getColor(R.color.voucherstatue));
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_get.setTextColor(mContext.getResources().getColor(R.color.voucherstatue));
		} else {
			// Both branches set the visibility, the text and all three colours, so a recycled row
			// never keeps the greyed look of a received code.
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_line.setVisibility(View.GONE);
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_get.setText(mContext.getResources().getString(R.string.goldmall1_mymall_isnoreceive));
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_tv.setTextColor(mContext.getResources().getColor(R.color.order_detail_tv));
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_code.setTextColor(mContext.getResources().getColor(R.color.order_detail_tv));
			viewHolder.mGoldmallstyle1_order_detail_exchange_code_item_get.setTextColor(mContext.getResources().getColor(R.color.goldmall_main_color));
		}
		// Only the last row hides its divider: with three codes, position 2 gives 2 + 1 == 3.
		if (position + 1 == voucherLists.size()) {
			viewHolder.divide.setVisibility(View.GONE);
		} else {
			viewHolder.divide.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
