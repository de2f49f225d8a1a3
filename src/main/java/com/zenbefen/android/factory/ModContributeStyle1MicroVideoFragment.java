/*
 * Shows a user's micro-video contributions as a list from the contribute_show_self API, or a login
 * prompt when there is no user token. onCreate reads member_id and sort_id from the arguments.
 * getContentView reuses the cached content view, detaching it from any old parent, then wires the
 * list, adapter and login button. onResume chooses between list and prompt and triggers a refresh.
 * onLoadMore builds the request, shows cached data on a first refresh, and then applies and caches
 * the network response.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.Contribute1Adapter;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ModContributeStyle1MicroVideoFragment extends BaseSimpleFragment implements
                                                                          DataLoadListener {
	private ListViewLayout mlistView;
	private Contribute1Adapter adapter;
	private String memberId;
	private String columnId;

	private LinearLayout login_layout;
	private Button submit_login_btn;

	/**
	 * A 5dp radius in pixels; ALLCorner repeats it eight times, an x and y radius for each of the
	 * four corners.
	 */
	private int corner = Util.dip2px(5);
	private float[] ALLCorner = new float[] { corner, corner, corner, corner, corner, corner, corner, corner };

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Bundle arguments = getArguments();

			// memberId selects whose contributions to show; columnId is sent as sort_id.
			memberId = arguments.getString("member_id");

			columnId = arguments.getString("sort_id");
		}
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The view is inflated once and reused whenever the view is rebuilt.
		if(mContentView==null){
			mContentView = inflater.inflate(R.layout.contribute1_mine_layout, null);
		}
		ViewGroup mParent = (ViewGroup) mContentView.getParent();
		// Detaching from the previous parent avoids the IllegalStateException thrown when a view
		// that already has a parent is attached again.
		if (mParent != null){
			mParent.removeView(mContentView);
		}
		assignViews();
		initViews();
		// Pairs with the unregister call in onDestroy.
		LoginUtil.getInstance(mContext).register(this);
		return mContentView;
	}

	private void assignViews() {
	    
		mlistView = mContentView.findViewById(R.id.mlistView);
		submit_login_btn = mContentView.findViewById(R.id.submit_login_btn);
		login_layout = mContentView.findViewById(R.id.login_layout);

	}

	private void initViews() {
		submit_login_btn.setBackgroundDrawable(getModuleIconSelector());

		mlistView.setListLoadCall(this);
		adapter = new Contribute1Adapter(mContext,module_data.get("uniqueid"));
		mlistView.setAdapter(adapter);
		mlistView.setEmptyText(getResources().getString(R.string.no_data));
		mlistView.setEmptyTextColor("#999999");
		mlistView.setEmptyHeadImage(R.drawable.default_null_icon);

		// Pull-to-load starts disabled; onLoadMore enables it again after a full page.
		mlistView.getListView().setPullLoadEnable(false);
		mlistView.getListView().setDividerHeight(0);
		
		setListener();
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setTitle("我的微视频");
	}

	/**
	 * 获取按键背景色Selector
	 */
	public StateListDrawable getModuleIconSelector() {
		GradientDrawable d = new GradientDrawable();
		d.setCornerRadii(ALLCorner);
		d.setShape(GradientDrawable.RECTANGLE);
		d.setColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2"));

		GradientDrawable pressed_d = new GradientDrawable();
		pressed_d.setCornerRadii(ALLCorner);
		pressed_d.setShape(GradientDrawable.RECTANGLE);
		pressed_d.setColor(Color.parseColor("#dddddd"));

		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_focused }, d);
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed_d);
		drawable.addState(new int[] { android.R.attr.state_selected }, d);
		drawable.addState(new int[] {}, d);
		return drawable;
	}

	private void setListener() {
		submit_login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
					@Override
					public void onLoginSuccess(Context mContext) {
						// Calling onResume re-checks the token, so after login the prompt hides
						// and the list refreshes.
						onResume();
					}

					@Override
					public void onLoginCancel(Context mContext) {
						((BaseActivity)mContext).goBack();
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A non-empty token counts as logged in.
		if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
			Util.setVisibility(login_layout, View.GONE);
			Util.setVisibility(mlistView, View.VISIBLE);
			onLoadMore(mlistView, true);
		} else {
			Util.setVisibility(login_layout, View.VISIBLE);
			Util.setVisibility(mlistView, View.GONE);
		}
	}

	@Override
	public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
		DataListAdapter adapter = xListLayout.getAdapter();
		if (adapter == null) {
			return;
		}
		int offset = 0;
		if (!isRefresh) {
			offset = xListLayout.getAdapter().getCount();
		}
		Map<String, String> map = new HashMap<>();
		map.put("access_token", Variable.SETTING_USER_TOKEN);
		map.put("sort_id", columnId);
		// When memberId names another user, that user's list is requested with audit "2";
		// otherwise, including an empty memberId, the logged-in user's own list is requested.
		if (!Util.isEmpty(memberId) && !TextUtils.equals(memberId, Variable.SETTING_USER_ID)) {
			map.put("audit", "2");
			map.put("user_id", memberId);

		} else {
			map.put("user_id", Variable.SETTING_USER_ID);
		}
		map.put("offset", offset + "");
		// The built URL doubles as the cache key for both reading and saving.
		final String publishUrl = ConfigureUtils.getUrl(api_data, "contribute_show_self", map);
		// Cached data is used only on a refresh of an empty list, so the first screen fills before
		// the network responds.
		if (isRefresh && xListLayout.getAdapter().isEmpty()) {
			DBListBean cacheDB = (DBListBean) Util.find(fdb, DBListBean.class, publishUrl);
			if (cacheDB != null) {
				ArrayList<ContributeBean> requestList = ContributeJsonUtil.getSubmitList(cacheDB.getData());
				if (requestList != null && requestList.size() != 0) {
					adapter.clearData();
					xListLayout.setRefreshTime(cacheDB.getSave_time());
					adapter.appendData(requestList);
					xListLayout.showData(false);

				}
			}
		}
		DataRequestUtil.getInstance(BaseApplication.getInstance()).request(publishUrl, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String jsonString) {
				// An empty response clears the list on refresh; on load-more it disables pulling
				// and shows the no-more-data toast.
				if (Util.isEmpty(jsonString)) {
					if (isRefresh) {
						xListLayout.getAdapter().clearData();
					}
					if (!isRefresh) {
						xListLayout.setPullLoadEnable(false);
						CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
					}
				} else {
					// A non-empty refresh clears the list and caches the raw JSON before it is
					// validated below.
					if (isRefresh) {
						xListLayout.getAdapter().clearData();
						Util.save(fdb, DBListBean.class, jsonString, publishUrl);
					}
				}
				// Invalid data still ends the loading state before returning.
				if (!ValidateHelper.isHogeValidData(mContext, jsonString, false)) {
					xListLayout.showData(true);
					return;
				}

				ArrayList<ContributeBean> requestList = ContributeJsonUtil.getSubmitList(jsonString);

				// Pulling stays enabled only for a page of 10 or more items; for example, 7 items
				// switch it off.
				if (requestList != null && requestList.size() > 0) {
					xListLayout.getAdapter().appendData(requestList);
					// 是否显示上拉加载更多
					xListLayout.setPullLoadEnable(requestList.size() >= 10);
				}

				xListLayout.showData(true);
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String message) {
				// The loading state always ends; offline or an empty message shows the connection
				// error, otherwise the message itself is shown.
				xListLayout.showData(true);
				if (!Util.isConnected()) {
					CustomToast.showToast(mActivity, R.string.error_connection, 100);
					return;
				}
				if (Util.isEmpty(message)) {
					CustomToast.showToast(mActivity, R.string.error_connection, 100);
				} else {
					CustomToast.showToast(mActivity, message, 100);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in getContentView.
		LoginUtil.getInstance(mContext).unregister(this);
	}
}
