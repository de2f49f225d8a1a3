/*
 * Backs a list of delivery addresses by binding each GoldMallAddressBean to a recycled row. Each
 * row shows the receiver, the phone, and the area plus address, and it marks the default entry.
 * Each row wires three taps. Setting the default and deleting both send a request whose URL comes
 * from api_data plus the row's id, and only an ErrorCode of "0" changes the shared lists field and
 * refreshes. Editing copies the bean's fields into a Bundle and navigates using sign. appendData
 * and clearData also change lists, so the row callbacks act on whatever the list holds when the
 * reply arrives.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.GoldMallAddressBean;
import com.zenbefen.android.factory.modgoldmallstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ModGoldMallDataUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.ListViewLayout;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModGoldMallStyle1ManageAddressAdapter extends DataListAdapter {
	private Context mContext;
	/**
	 * Rows are read from this list by position. It is changed by appendData, by clearData and by
	 * the set-default and delete replies, and each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<GoldMallAddressBean> lists = new ArrayList<GoldMallAddressBean>();
	private ListViewLayout mGoldmall_manage_address_listview;
	/**
	 * Passed to Go2Util.join when the edit tap opens the address form.
	 */
	protected String sign;
	/**
	 * Supplies the set-default and delete request URLs, which are looked up by key through
	 * ConfigureUtils.getUrl.
	 */
	private Map<String, String> api_data;
	/**
	 * Caches one inflated row's views so findViewById runs only when the row is first created; the
	 * holder is kept on the row through setTag.
	 */
	class ViewHolder {
		TextView mGoldmall_manage_address_item_username;
		TextView mGoldmall_manage_address_item_userphone;
		TextView mGoldmall_manage_address_item_address;
		LinearLayout mGoldmall_manage_address_default, mGoldmall_manage_address_edit;
		RelativeLayout mGoldmall_manage_address_edit_default, mGoldmall_manage_address_delete;
		LinearLayout mGoldmall_manage_address_set_default;
	}


	/**
	 * The list layout is kept so that a reply with a non-zero ErrorCode can call showData(true) on
	 * it.
	 */
	public ModGoldMallStyle1ManageAddressAdapter(Context mcontext, ListViewLayout gMALListView, String sign, Map<String, String> api_data) {
		mContext = mcontext;
		this.mGoldmall_manage_address_listview = gMALListView;
		this.sign = sign;
		this.api_data = api_data;
	}
	
	@Override
	public void appendData(ArrayList list) {
		// Appends after the existing entries without de-duplicating, so passing the same addresses
		// twice shows them twice.
		lists.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public void clearData() {
		lists.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return lists.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.goldmall_manage_address_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mGoldmall_manage_address_item_username = (TextView) convertView.findViewById(R.id.goldmall_manage_address_item_username);
			viewHolder.mGoldmall_manage_address_item_userphone = (TextView) convertView.findViewById(R.id.goldmall_manage_address_item_userphone);
			viewHolder.mGoldmall_manage_address_item_address = (TextView) convertView.findViewById(R.id.goldmall_manage_address_item_address);
			viewHolder.mGoldmall_manage_address_edit_default = (RelativeLayout) convertView.findViewById(R.id.goldmall_manage_address_edit_default);
			viewHolder.mGoldmall_manage_address_default = (LinearLayout) convertView.findViewById(R.id.goldmall_manage_address_default);
			viewHolder.mGoldmall_manage_address_set_default = (LinearLayout) convertView.findViewById(R.id.goldmall_manage_address_set_default);
			viewHolder.mGoldmall_manage_address_delete = (RelativeLayout) convertView.findViewById(R.id.goldmall_manage_address_delete);
			viewHolder.mGoldmall_manage_address_edit = (LinearLayout) convertView.findViewById(R.id.goldmall_manage_address_edit);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every bind resets the texts, the visibility and all three listeners, so a recycled row
		// keeps nothing from the address it showed before.
		final GoldMallAddressBean goldMallAddressBean = lists.get(position);
		viewHolder.mGoldmall_manage_address_item_username.setText(goldMallAddressBean.getReceiver());
		viewHolder.mGoldmall_manage_address_item_userphone.setText(goldMallAddressBean.getContact_number());
		// Area and street are joined by a single space, e.g. "Area" and "No. 5 Road" give "Area
		// No. 5 Road".
		viewHolder.mGoldmall_manage_address_item_address.setText(goldMallAddressBean.getLocal_area() + " " + goldMallAddressBean.getAddress());
		//确定地址是否是默认地址
		if ("1".equals(goldMallAddressBean.getIs_default())) {
			// Only the exact string "1" counts as default. A null or any other value takes the
			// else branch and shows the set-default control instead.
			viewHolder.mGoldmall_manage_address_default.setVisibility(View.VISIBLE);
			viewHolder.mGoldmall_manage_address_set_default.setVisibility(View.GONE);
		} else {
			viewHolder.mGoldmall_manage_address_set_default.setVisibility(View.VISIBLE);
			viewHolder.mGoldmall_manage_address_default.setVisibility(View.GONE);
		}
		// Captured at bind time, so the listeners below send the id of the address this row showed
		// when it was bound.
		final String address_delete_id = goldMallAddressBean.getId();
		//设置默认
		viewHolder.mGoldmall_manage_address_edit_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is appended as an extra "&id=" parameter after the configured URL.
				final String url = ConfigureUtils.getUrl(api_data,"jfmallsc_apijfmall_contact_setDefault")+"&id="+address_delete_id;
				ModGoldMallDataUtil.getDataFromNet(mContext, url, new ModGoldMallDataUtil.GoldMallListener() {
					
					@Override
					public void success(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							String errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
							// Any ErrorCode other than "0" is treated as a failure and leaves
							// every entry unchanged.
							if (!errorCode.equals("0")) {
								mGoldmall_manage_address_listview.showData(true);
								ToastUtil.showToast(mContext, R.string.goldmall1_tip_set_fail);
							} else {
								ToastUtil.showToast(mContext, R.string.goldmall1_tip_set_success);
								// Exactly one entry ends up with "1". The match is by reference,
								// so a distinct bean with equal fields is set to "0".
								for (int i = 0; i < lists.size(); i++) {
									if (lists.get(i) == goldMallAddressBean) {
										lists.get(i).setIs_default("1");
									} else {
										lists.get(i).setIs_default("0");
									}
								}
								//将设置默认当作数据重新排列，已达到重新设置默认的目的
								// The tapped entry is found by reference and moved to the front.
								// For example, C in [A,B,C,D] leaves [C,A,B,D].
								if (lists.remove(goldMallAddressBean)) {
									lists.add(0, goldMallAddressBean);
								}
								notifyDataSetChanged();
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON is only logged; no toast is shown and
							// the list stays as it was.
							e.printStackTrace();
						}
					}
					
					@Override
					public void error() {
						// A network failure leaves every entry's default flag and position
						// untouched.
						ToastUtil.showToast(mContext, R.string.goldmall1_tip_set_fail);
						
					}
				});
			}
		});
		//编辑
		viewHolder.mGoldmall_manage_address_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each field goes under a fixed key, and is_default is passed as the raw string
				// held by the bean.
				Bundle bundle = new Bundle();
				bundle.putString("addressID",goldMallAddressBean.getId());
				bundle.putString("receiver",goldMallAddressBean.getReceiver());
				bundle.putString("contact_number",goldMallAddressBean.getContact_number());
				bundle.putString("local_area",goldMallAddressBean.getLocal_area());
				bundle.putString("address",goldMallAddressBean.getAddress());
				bundle.putString("is_default",goldMallAddressBean.getIs_default());
				Go2Util.goTo(mContext, Go2Util.join(sign, "ModGoldMallStyle1NewAddress", null), "", "", bundle);
			}
		});
		//删除
		viewHolder.mGoldmall_manage_address_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follows the same request and reply pattern as set default, but uses the delete
				// API key.
				final String url = ConfigureUtils.getUrl(api_data,"jfmallsc_apijfmall_contact_delete")+"&id="+address_delete_id;
				ModGoldMallDataUtil.getDataFromNet(mContext,url,new ModGoldMallDataUtil.GoldMallListener() {
					@Override
					public void success(String json) {
						try {
							JSONObject jsonObject = new JSONObject(json);
							String errorCode = JsonUtil.parseJsonBykey(jsonObject, "ErrorCode");
							if (!errorCode.equals("0")) {
								mGoldmall_manage_address_listview.showData(true);
								ToastUtil.showToast(mContext, R.string.goldmall1_tip_delete_fail);
							} else {
								ToastUtil.showToast(mContext, R.string.goldmall1_tip_delete_success);
								// Removes the bean captured when the row was bound,
								// followed by a refresh so later rows move up.
								lists.remove(goldMallAddressBean);
								notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void error() {
						// On a network failure the row stays in the list.
						ToastUtil.showToast(mContext, R.string.goldmall1_tip_delete_fail);
					}
				});
			}
		});
		
		return convertView;
	}


}
