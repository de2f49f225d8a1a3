/*
 * Wraps a multi-column pull-to-refresh list inflated from a layout, together with loading, failure
 * and empty panels, and chooses which of them is visible as data arrives. The layout never fetches
 * data itself. First load, pull-down, the load-more footer and the retry link all call the
 * DataLoadListener's onLoadMore, passing true for a full reload and false for the next page. The
 * listener reports back through showData or showFailure, which hide the spinner, show the list or
 * a panel based on the adapter's item count, and stop the list's indicators after a short delay.
 * The refresh time is stored on the list as millisecond text, and checkToRefreshList compares it
 * with the clock to decide on an automatic reload.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.PauseOnScrollListener;
import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.xlistview.XMListView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.List;
import java.util.Map;

public class WaterFallViewLayout extends LinearLayout implements IXListViewListener,DataListView {

	/**
	 * Must be set through setAdapter before showData or showFailure runs, because both read its
	 * item count without a null check.
	 */
	public DataListAdapter adapter;
	private Context mContext;
	private XMListView listView;
	/**
	 * Runs the delayed posts of showData and setSelection; the retry and failure paths post
	 * through Util.getHandler instead.
	 */
	private Handler mHandler = new Handler();
	private RelativeLayout mEmptyLayout;
	private TextView mEmptyText;
	private LinearLayout mRequestLayout;
	private LinearLayout mFailureLayout;
	private TextView mFailureRetryText;
	private DataLoadListener listLoadCall;
	private boolean isLoad = false;//判断是否为第一次加载
	private View headerView;
	private View secondHeaderView;
	private boolean hasnewmsg;
	/**
	 * When true, firstLoad never marks the first load as done, so every firstLoad call reloads
	 * instead of checking the refresh interval.
	 */
	private boolean isLocal;
	private int index;
	private TabData tabData;
	private View view;
	private View columnView;

	public WaterFallViewLayout(Context context, AttributeSet set, int firstMarginTop, int lastMarginBottom) {
		super(context, set);
		mContext = context;
		// The layout is inflated with no parent and then added as this layout's only child.
		view = LayoutInflater.from(context).inflate(R.layout.x_multicolumnlist_layout, null);
		initLayout(firstMarginTop, lastMarginBottom);
		this.addView(view);
	}

	private void initLayout(int firstMarginTop, int lastMarginBottom) {
		listView = (XMListView) view.findViewById(R.id.list_view);
		listView.init(firstMarginTop,lastMarginBottom);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);

		mRequestLayout = (LinearLayout) view.findViewById(R.id.request_layout);
		ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);

		mFailureLayout = (LinearLayout) view.findViewById(R.id.loading_failure_layout);
		mFailureRetryText = (TextView) mFailureLayout.findViewById(R.id.failure_retry_text);
		mFailureRetryText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		mEmptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_layout_text);

		// Starts in the loading state, with only the spinner panel showing, until showData or
		// showFailure changes it.
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(listView, View.GONE);
		Util.setVisibility(mRequestLayout, View.VISIBLE);

		setListener();
	}

	private void setListener() {
		mFailureRetryText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.setVisibility(mEmptyLayout, View.GONE);
				Util.setVisibility(mFailureLayout, View.GONE);
				Util.setVisibility(listView, View.GONE);
				Util.setVisibility(mRequestLayout, View.VISIBLE);
				// Puts the spinner back at once, then asks for a full reload 500 ms later; if no
				// listener is set, the spinner just stays visible.
				Util.getHandler(mContext).postDelayed(new Runnable() {
					@Override
					public void run() {
						if (listLoadCall != null) {
							listLoadCall.onLoadMore(WaterFallViewLayout.this, true);
						}
					}
				}, 500);
			}
		});
	}

	@Override
	public void setColumnCount(int cnt) {
		listView.setColumnNum(cnt);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	/**
	 * Null and empty text both clear the empty-panel message.
	 */
	public void setEmptyText(String text) {
		if (TextUtils.isEmpty(text)) {
			mEmptyText.setText("");
		} else {
			mEmptyText.setText(text);
		}
	}

	public XMListView getListView() {
		return listView;
	}

	public LinearLayout getmRequestLayout() {
		return mRequestLayout;
	}

	public LinearLayout getmFailureLayout() {
		return mFailureLayout;
	}

	public DataListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The adapter gets a reference back to this layout so that it can drive the show and stop
	 * calls; a null adapter fails here.
	 */
	public void setAdapter(DataListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		adapter.setListView(this);
	}

	public void setListLoadCall(DataLoadListener listLoadCall) {
		this.listLoadCall = listLoadCall;
	}

	/**
	 * On the first call with a listener this starts a full reload; later calls only reload if the
	 * refresh interval has passed. Without a listener nothing happens and the first load stays
	 * pending.
	 */
	public void firstLoad() {
		if (listLoadCall != null) {
			if (!isLoad) {
				if(!isLocal){
					isLoad = true;
				}
				listLoadCall.onLoadMore(this, true);
			}else {
				checkToRefreshList();
			}
		}
	}

	@Override
	public void onRefresh() {
		// A pull-down reload asks for the data from the start (true).
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, true);
		}
	}

	@Override
	public void onLoadMore() {
		// The footer asks for the next page (false), keeping the items already loaded.
		if (listLoadCall != null) {
			listLoadCall.onLoadMore(this, false);
		}
	}

	public void updateRefreshTime(String time) {
		listView.setRefreshTime(time);
	}

	@Override
	public void updateRefreshTime() {
		// Stores the epoch milliseconds as a decimal string, which is the form checkToRefreshList
		// parses back.
		listView.setRefreshTime(System.currentTimeMillis()+"");
	}

	/**
	 * 检测是否自动刷新列表，距上次刷新超过设定时间时重新刷新该列表
	 **/
	public void checkToRefreshList(){
		// Returns without checking whenever the global flag is true.
		if(Variable.NEWS_CAN_CHECKREFRESH){
			return;
		}
		// If no refresh has been recorded yet, there is nothing to measure from, so no automatic
		// reload happens.
		if(TextUtils.isEmpty(listView.getRefreshTime())){
			return;
		}
		// This is elapsed milliseconds; for example, a stored "1000000" read at 1300000 gives
		// 300000, which triggers a reload only if it exceeds NEWS_CHECKREFRESH_TIME.
		Long interval=System.currentTimeMillis()-ConvertUtils.toLong(listView.getRefreshTime());
		if(interval>Variable.NEWS_CHECKREFRESH_TIME){
			// Opens the refresh header at 60 units scaled by screen density and scrolls to the top
			// before reloading, so the user sees the refresh happen.
			listView.showRefreshProgress((int) (Variable.DESITY * 60));
			listView.setSelection(0);
			onRefresh();
		}
	}

	@Override
	public void showFailure() {
		// The list's indicators stop 200 ms later, while the panels below switch immediately.
		Util.getHandler(mContext).postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 200);
		mRequestLayout.setVisibility(View.GONE);
		// The failure panel replaces the list only when nothing is loaded; otherwise the items
		// already shown stay visible.
		if (adapter.getCount() == 0) {
			Util.setVisibility(mEmptyLayout, View.GONE);
			Util.setVisibility(mFailureLayout, View.VISIBLE);
			Util.setVisibility(mRequestLayout, View.GONE);
		}
	}

	@Override
	public void showData(final  boolean isHideRefresh) {
		Util.setVisibility(mEmptyLayout, View.GONE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		// With no items, the list stays visible if a header is showing, so the header remains on
		// screen; otherwise the empty panel is shown.
		if (adapter.isEmpty()) {
			if (headerView != null && headerView.getVisibility() == View.VISIBLE) {
				Util.setVisibility(listView, View.VISIBLE);
			} else {
				showEmpty();
			}
		} else {
			listView.setVisibility(View.VISIBLE);
		}
		// Passing false leaves the pull-down header running, but the load-more footer is always
		// stopped.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(isHideRefresh){
					listView.stopRefresh();
				}
				listView.stopLoadMore();
			}
		}, 200);
	}

	public void showEmpty() {
		Util.setVisibility(mEmptyLayout, View.VISIBLE);
		Util.setVisibility(mFailureLayout, View.GONE);
		Util.setVisibility(listView, View.GONE);
		Util.setVisibility(mRequestLayout, View.GONE);
		// Consumes every touch so that taps on the empty panel do not reach the views behind it.
		mEmptyLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	public void showRefreshProgress(int marginTop) {
		listView.showRefreshProgress(marginTop);
	}

	public void setRefreshTime(String refreshTime) {
		listView.setRefreshTime(refreshTime);
	}

	public void setPullLoadEnable(boolean pullLoadEnable) {
		listView.setPullLoadEnable(pullLoadEnable);
	}

	public void setPullLoadEnable(boolean pullLoadEnable,boolean isList) {
		listView.setPullLoadEnable(pullLoadEnable,isList);
	}

	public void setPullRefreshEnable(boolean pullRefreshEnable) {
		listView.setPullRefreshEnable(pullRefreshEnable);
	}

	public void setTabData(TabData tabData) {
		this.tabData = tabData;
	}

	public TabData getTab() {
		return tabData;
	}

	@Override
	public void showDataSearch(boolean isHideRefresh) {

	}

	@Override
	public View getHeaderView() {
		return headerView;
	}

	@Override
	public void setHeaderView(View headerView) {
		// Each call adds the given view as another header on the list.
		this.headerView = headerView;
		getListView().addHeaderView(headerView);
	}

	public void removeHeaderView(){
		// The field keeps its reference after removal, so getHeaderView and showData's header
		// check still see this view.
		if (headerView != null) {
			getListView().removeHeaderView(headerView);
		}
	}

	@Override
	public void setModule_data(Map<String, String> module_data) {

	}

	@Override
	public void setSubTagDates(List<TabData> subtabs, int spaceDialog, int spaceVert) {

	}

	@Override
	public TagBean getSubTag() {
		return null;
	}

	@Override
	public void setCardHeaderView(View headerView, boolean isTrue) {

	}

	@Override
	public View getCardView() {
		return null;
	}

	@Override
	public void setMarQHeaderView(View headerView, boolean isTrue) {

	}

	@Override
	public View getMarqueeView() {
		return null;
	}

	@Override
	public View getMixTitleHScrollView() {
		return null;
	}

	/**
	 * The layout itself is the view the caller should place on screen.
	 */
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setMixTitleHScrollView(View mixHeaderView) {

	}

	@Override
	public void setColumnHeaderView(View columnHeaderLayout, HogeActionBar mActionBar, String colName, int hintId, String initColumnId) {
     // Only the header layout is kept, for getColumnHeaderView.
     this.columnView = columnHeaderLayout;
	}

	public void setScrollListener(PauseOnScrollListener scrollListener){

	}

	public View getColumnHeaderView() {
		return columnView;
	}

	@Override
	public void setEmptyImage(int imgId) {

	}

	@Override
	public void setSelection(final int position) {
		// Applied 100 ms later on mHandler, so a call made right after new data is set takes
		// effect after the list has updated.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(position);
			}
		}, 100);
	}

	public View getSecondHeaderView() {
		return secondHeaderView;
	}

	public void setSecondHeaderView(View headerView) {
		this.secondHeaderView = headerView;
		getListView().addHeaderView(headerView);
	}

	public void setNewMsg(boolean hasNewMsg) {
		this.hasnewmsg = hasNewMsg;
	}

	public boolean getNewMsg() {
		return hasnewmsg;
	}

	public void removeSecondHeaderView() {
		if (secondHeaderView != null) {
			listView.removeHeaderView(secondHeaderView);
			// Clearing the reference makes a repeated call do nothing.
			secondHeaderView = null;
		}
	}

	@Override
	public void showDataComment(boolean isHideRefresh) {

	}

	@Override
	public void showData(boolean isHideRefresh, boolean isComment, boolean isSearch) {

	}

	@Override
	public void stopRefresh() {
		listView.stopRefresh();
	}
}
