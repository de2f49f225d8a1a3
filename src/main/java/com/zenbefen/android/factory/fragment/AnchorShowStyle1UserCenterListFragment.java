/*
 * Shows a two-column, pull-to-refresh, paged list of anchor show items, either for one anchor or
 * for the anchors a user follows. getContentView builds the layout, attaches a fresh adapter and
 * starts the first load through onLoadMore. onLoadMore builds the page URL from the adapter's item
 * count, paints cached first-page data while the adapter is still empty, then requests the page
 * and merges it into the adapter. Events registered for in onCreate and dropped in onDestroy
 * trigger a new refresh.
 */
package com.zenbefen.android.factory.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbefen.android.factory.adapter.AnchorShow1UserCenterAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.manager.FixedGridLayoutManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class AnchorShowStyle1UserCenterListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

	private SmartRecyclerViewLayout recyclerViewLayout;
	private String anchorId;
	private AnchorShow1UserCenterAdapter adapter;
	/**
	 * Decides whether the request carries show_my=1 or show_my=0, and is also handed to the
	 * adapter.
	 */
	private boolean isCurrentAnchor = false;
	private String userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			anchorId = getArguments().getString("anchorID");
			userId = getArguments().getString("userID");
			isCurrentAnchor = getArguments().getBoolean("isCurrentAnchor", false);
		}
		// Registration lets onEventMainThread receive refresh events; it is undone in onDestroy.
		EventUtil.getInstance().register(this);
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The layout is created once and reused when the view is rebuilt, but a new adapter is
		// attached on every call, so list contents restart from the refresh started below.
		if (recyclerViewLayout == null) {
			recyclerViewLayout = new SmartRecyclerViewLayout(mContext);
			FixedGridLayoutManager manager = new FixedGridLayoutManager(mContext, 2);
			recyclerViewLayout.setLayoutManager(manager);
		}

		adapter = new AnchorShow1UserCenterAdapter(mContext, sign);
        adapter.setIs_anchor(isCurrentAnchor);
		recyclerViewLayout.setBackgroundColor(Color.WHITE);
		recyclerViewLayout.setEmptyImg(R.drawable.anchorshow1_icon_empty);
		recyclerViewLayout.setEmptyLayoutBackgroundColor(Color.WHITE);

		recyclerViewLayout.setAdapter(adapter);
		recyclerViewLayout.setSmartRecycleDataLoadListener(this);
		recyclerViewLayout.setPullRefreshEnable(true);
		recyclerViewLayout.setPullLoadEnable(true);
		recyclerViewLayout.startRefresh();
		return recyclerViewLayout;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setHide_actionBar(true);
		actionBar.setVisibility(View.GONE);
	}

	private String getRequestUrl(int offset) {
		String url;
		// With a valid anchor id the list is that anchor's items; otherwise it lists the anchors
		// followed by userId through care_anchor=1.
		if (AnchorShowDataUtil.isAnchorIdValid(anchorId)) {
			url = ConfigureUtils.getUrl(api_data, "activityList") + "&offset=" + offset + "&count="
					+ Variable.DEFAULT_COUNT + "&anchor_id=" + anchorId +(isCurrentAnchor ? "&show_my=1": "&show_my=0" ) ;
		} else {
			url = ConfigureUtils.getUrl(api_data, "activityList") + "&offset=" + offset + "&count="
					+ Variable.DEFAULT_COUNT + "&user_id=" + userId + "&care_anchor=1";
		}
		return url;
	}

	@Override
	public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
		// A refresh always starts at offset 0; loading more after 20 shown items asks for offset
		// 20.
		int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
		final String url = getRequestUrl(offset);
		// show cached data while the first page is loading
		if (isRefresh && adapter.getAdapterItemCount() == 0) {
			// The cache is keyed by the full first-page URL, the same key used by the save below;
			// it is consulted only while the list is empty, so refreshing a filled list does not
			// repaint stale rows.
			DBListBean db = (DBListBean) Util.find(fdb, DBListBean.class, url);
			if (db != null) {
				String data = db.getData();
				if (!Util.isEmpty(data)) {
					ArrayList<AnchorShowBean> anchorShowList = AnchorShowJsonUtil.getAnchorShowList(data);
					if (anchorShowList != null && anchorShowList.size() > 0) {
						adapter.clearData();
						adapter.appendData(anchorShowList);
						recyclerViewLayout.showData(true);
						// initActionBar hides the action bar, and showing cached rows makes it
						// visible again.
						actionBar.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				try {
					boolean isSuccess = AnchorShowJsonUtil.dataTokenValid(mActivity, result, false);
					if (isSuccess) {
						if (isRefresh) {
							// Only first-page responses are cached, so the cache never holds a
							// later page.
							Util.save(fdb, DBListBean.class, result, url);
						}

						ArrayList<AnchorShowBean> list = AnchorShowJsonUtil.getAnchorShowList(result);
						if (list != null && list.size() > 0) {
							if (isRefresh) {
								adapter.clearData();
							}
							adapter.appendData(list);

						} else {
							// An empty first page shows no toast; the list is cleared.
							if (isRefresh) {
								adapter.clearData();
							}
							if (!isRefresh) {
								showToast(R.string.no_more_data);
							}
						}

						if (list != null && list.size() > 0) {
							// A short page marks the end: with a count of 20, a page of 7 items
							// turns load-more off. An empty page leaves the flag as it was.
							recyclerViewLayout.setPullLoadEnable((list.size() >= Variable.DEFAULT_COUNT));
						}
					} else {
						// A response whose token check fails empties the list on refresh, and on
						// load-more stops further paging.
						if (isRefresh) {
							recyclerViewLayout.showEmpty();
							adapter.clearData();
						}
						if (!isRefresh) {
							showToast(R.string.no_more_data);
							recyclerViewLayout.setPullLoadEnable(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs even when parsing throws, so the loading indicator always ends.
					recyclerViewLayout.showData(false);
				}
			}
		}, new HGLNet.ErrorResponseListener() {
			@Override
			public void errorResponse(String result) {
				// Any request error stops paging; the connection toast appears only when the
				// device is offline.
				recyclerViewLayout.showData(true);
				recyclerViewLayout.setPullLoadEnable(false);
				if (!Util.isConnected()) {
					showToast(R.string.error_connection);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventUtil.getInstance().unregister(this);
	}

	@Override
	public void onEventMainThread(EventBean event) {
		super.onEventMainThread(event);
		// Refreshes on this module's care-count event or on any follow event, such as the one
		// AnchorSimpleInfoFragment posts. The null check covers events that arrive before the view
		// has been built.
		if (EventUtil.isEvent(event, sign, "event_refresh_care_num")
				|| TextUtils.equals(event.action, "event_follow_anchor")) {
			if (recyclerViewLayout != null) {
				recyclerViewLayout.startRefresh();
			}
		}
	}
}
