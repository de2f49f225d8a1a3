/*
 * Builds a pager view with one list page per tab, where each page is a ListViewLayout backed by
 * its own Contribute1Adapter. The constructor reads the module config for its unique id and the
 * search-header flag. The owner then calls setTabs and setDataLoadListener, then show(), which
 * lays out the tab bar and pages and wires page selection to a delayed first load. Several
 * BaseDataList methods are empty here or return fixed values.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class Contribute1DataList extends SimplePagerView implements BaseDataList {

	private ArrayList<TabData> tabs;
	private DataLoadListener dataLoadListener;
	private Context mContext;
	private Map<String,String> module_data;
	private int listTopMargin;
	private String sign;
	private boolean isShowSearch = false;

	public Contribute1DataList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Contribute1DataList(Context context, boolean isShowColumn,
							   Map<String, String> module_data, HogeActionBar bar) {
		super(context, R.layout.default_tag_pager_layout,module_data,bar);
		mContext = context;
		this.isShowColumn =isShowColumn;
		this.module_data = module_data;
		this.sign = module_data !=null?ConfigureUtils.getMultiValue(module_data, "uniqueid", ""):null;
		// The config value defaults to "0", so the search header stays hidden unless the module
		// turns it on.
		isShowSearch = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/isShowSearchBorder","0"));

	}

	@Override
	public void setDataLoadListener(DataLoadListener dataLoadListener) {
		this.dataLoadListener = dataLoadListener;
	}
	
	@Override
	public void setTabs(ArrayList<TabData> tabs) {
		this.tabs = tabs;
	}

	@Override
	public void setListAdapterType(int type) {
	}

	@Override
	public View getCurrentListViewLayout() {
		return null;
	}

	@Override
	public void setMapping(ViewDataMapping mapping, FinalDb db) {
		
	}

	@Override
	public int getPosition() {
		return 0;
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public boolean isNonLeftView() {
		// This is true only when the column bar is at its first position.
		return getCompColumnBarBase().getPosition()==0;
	}

	@Override
	public void destory() {
	}

	@Override
	public void setShowHeader(boolean showHeader) {
	}

	@Override
	public void reinit() {
	}

	@Override
	public void show(boolean isLoadLocal) {
		// initTabView must run first, because it may replace tabs with a single placeholder tab
		// before pages are built and before the bar receives the tag list.
		initTabView();
		initListView(isLoadLocal);
		mCompColumnBarBase.setTagsList(tabs).showColunmBar();
		mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
			
			@Override
			public void onPageSelect(int position) {
				onPageSelected(position);
			}
		});
	}

	private void initTabView(){
		if (isShowColumn) {
			// The tab bar shows only for more than one tab when the first title is not "NO". The
			// lists are then pushed down 45 dip to clear it. Otherwise listTopMargin keeps its
			// earlier value, which starts at 0.
			if (tabs.size()>1&&!tabs.get(0).getTitle().equals("NO")) {
				tabLayout.setVisibility(View.VISIBLE);
				listTopMargin = Util.toDip(45);
			} else {
				tabLayout.setVisibility(View.GONE);
			}
		} else {
			// With columns off, one "NO" tab is made so exactly one page is still built. setTabs
			// must already have been called when columns are on, since tabs.size() is read above.
			tabs = new ArrayList<>();
			tabs.add(new TabData("NO", "NO"));
			tabLayout.setVisibility(View.GONE);
		}
	}

	private void initListView(boolean isLocalView){
		// Pages survive repeated show() calls and only missing ones are created. For example, with
		// 2 existing views and 3 tabs, index 2 is new and indexes 0 and 1 are reused.
		if (views == null) {
			views = new ArrayList<>();
		}
		List<View> v = new ArrayList<>();
		for (int i = 0; i < tabs.size(); i++) {
			ListViewLayout listView;
			if (i >= views.size()) {
				listView = new ListViewLayout(getContext(), null, listTopMargin, 20);
				// Only newly created pages get the load listener, so it must be set before show().
				listView.setListLoadCall(dataLoadListener);
				final Contribute1Adapter adapter = new Contribute1Adapter(mContext, module_data.get("uniqueid"));
				listView.setAdapter(adapter);
				listView.setEmptyTextColor("#999999");
				// Loading more pages by pulling up is turned off for every new page.
				listView.getListView().setPullLoadEnable(false);
				// The search header is added only when a page is first created, so reused pages
				// are not given a second header.
				initSearchView(listView);
				adapter.setOnUserHeaderClickListener(new Contribute1Adapter.OnUserHeaderClickListener() {
					@Override
					public void onUserClick(ContributeBean data) {
						Bundle bundle = new Bundle();
						// user_id is sent as member_id, falling back to member_id when user_id is
						// empty. It opens this module's "ModContributeStyle1Mine" page.
						bundle.putString("member_id", Util.isEmpty(data.getUser_id())?data.getMember_id():data.getUser_id());
						Go2Util.goTo(mContext, Go2Util.join(module_data.get("uniqueid"),
								"ModContributeStyle1Mine",null),null,null,bundle);
					}
				});
			} else {
				listView = (ListViewLayout) views.get(i);
			}

			// Index, local flag and tab data are applied to both new and reused pages, so each
			// page matches the current tab at its position.
			listView.setIndex(i);
			listView.setLocal(isLocalView);
			listView.setTabData(tabs.get(i));
			v.add(listView);
		}
		// The pager's pages are replaced with this list, one per tab.
		setViews(v);
	}

	private void initSearchView(ListViewLayout listView) {
		if(isShowSearch ){
			View headView = LayoutInflater.from(mContext).inflate(R.layout.contribute1_search_item,null);
			TextView contribute_search_tv = headView.findViewById(R.id.contribute_search_tv);
			contribute_search_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Search",
						null),"","",null);
				}
			});
			listView.setHeaderView(headView);
		}
	}

	/**
	 * The cast assumes every pager view is a ListViewLayout, and position must be within views.
	 */
	public ListViewLayout getSubView(int position){
		return  (ListViewLayout) views.get(position);
	}

	@Override
	public void onPageSelected(final int position) {
		super.onPageSelected(position);
		// After the base class handles the selection, the page's first load is deferred by 500 ms.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				((ListViewLayout) views.get(position)).firstLoad();
			}
			
		}, 500);
	}
	
}
