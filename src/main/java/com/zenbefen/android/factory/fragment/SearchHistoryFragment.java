/*
 * Shows a search page's recent-search list and a two-column grid of hot search words, plus an
 * optional about panel, and hands any tapped keyword back to the owning ModSearchStyle1Fragment
 * through goSearchList. Each time the content view is requested, initData builds fresh adapters
 * and then starts three independent loads: history from the local database on a background task,
 * hot words from cache and then from the network, and the about text from the network. The isFirst
 * flag ties the history list to its footer. While it is true the list is cut to three rows and the
 * footer expands it; once false, the footer asks to clear all history.
 */
package com.zenbefen.android.factory.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModSearchStyle1Fragment;
import com.zenbefen.android.factory.adapter.SearchHistoryAdapter;
import com.zenbefen.android.factory.adapter.SearchHotAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.bean.SearchHotBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SearchApi;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.ui.views.NoScrollListview;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHistoryFragment extends BaseSimpleFragment {
    private WebView search_webview;
	/**
	 * Filled by refreshHistory's background thread and read back in onPostExecute and in the
	 * item-click handler, so positions in the list view map straight onto this list.
	 */
	private List<SearchHistoryBean> historyList;
	private SearchHistoryAdapter mSearchHistoryAdapter;
	private SearchHotAdapter mSearchHotAdapter;
	private LinearLayout.LayoutParams history_par;
	private LinearLayout.LayoutParams hotslist_par;
	private View mFooterView;
	private TextView search_history_title;
	private NoScrollListview search_history_list;
	private NoScrollGridView  search_history_hot;
	private TextView search_history_hot_tv;
	private LinearLayout search_history_hot_layout;
	/**
	 * True only while the history is shown collapsed to three rows; updateFooterView is the one
	 * place that sets it false, and nothing sets it back.
	 */
	private boolean isFirst = true;
	private ArrayList<SearchHotBean> hotList;
	/**
	 * Hot words reordered for the two-column grid; the grid click handler indexes this list, so it
	 * must stay in the same order as the adapter's data.
	 */
	private ArrayList<SearchHotBean> sortHotList = new ArrayList<SearchHotBean>();
    private ModSearchStyle1Fragment mSearchFragment;
	private String type;  //搜索类型标识
	public SearchHistoryFragment (ModSearchStyle1Fragment mSearchFragment){
	    this.mSearchFragment = mSearchFragment;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is inflated and wired only once and kept across calls, so listeners and the
        // footer are not added twice.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.search_history_layout, null);
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
            initView();
        }
        // A kept view may still be attached to the container of an earlier call, and returning it
        // while it has a parent would fail when it is added again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if(parent!=null){
            parent.removeView(mContentView);
        }
        initData();
        return mContentView;
    }

	@Override
	protected void getModuleData() {
        super.getModuleData();
		Bundle bundle = getArguments();
		if (bundle == null){
			return;
		}
		// Only the value "post" changes behaviour, by switching the hot-word endpoint in
		// getHotDataFromNet.
		type = bundle.getString(Constants.Type);
	}

	private void initView() {
		search_history_list = (NoScrollListview) mContentView.findViewById(R.id.search_history_list);
		search_history_hot = (NoScrollGridView) mContentView.findViewById(R.id.search_history_hot);
		search_history_hot_layout = (LinearLayout) mContentView.findViewById(R.id.search_history_hot_layout);
		search_history_hot_tv = (TextView) mContentView.findViewById(R.id.search_history_hot_tv);
		search_webview = (WebView) mContentView.findViewById(R.id.search_webview);
		search_webview.getSettings().setSavePassword(false);
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.search_history_list_footer, null);
		search_history_title = (TextView) mFooterView.findViewById(R.id.search_history_list_item_title);
		mFooterView.setLayoutParams(new AbsListView.LayoutParams(Variable.WIDTH, Util.toDip(40)));
		search_history_list.addFooterView(mFooterView);
		
		mFooterView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// First tap on a collapsed list: flip the footer into its clear mode, then reload
				// so the full history is shown without the three-row cut.
				if (isFirst) {
					updateFooterView();
					refreshHistory();
				}else {
					CustomDialog dialog = new CustomDialog(mContext);
					dialog.setDialogCancleable(false);
					dialog.addButton(ResourceUtils.getString(mContext, R.string.app_cancel), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});
					dialog.addButton(ResourceUtils.getString(mContext, R.string.app_ok), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A null condition deletes every SearchHistoryBean row; the reload
							// then finds none and hides the list.
							fdb.deleteByWhere(SearchHistoryBean.class, null);
							refreshHistory();
						}
					});
					dialog.setMessage(ResourceUtils.getString(mContext,R.string.search_whether_empty_history));
					dialog.setTitle(ResourceUtils.getString(mContext, R.string.app_tip));
					dialog.show();
				}
			}
		});


		search_history_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SearchHotBean mSearchHotBean = sortHotList.get(position);
				if (mSearchHotBean!=null) {
                    mSearchFragment.goSearchList(mSearchHotBean.getName());
				}
			}
		});

		search_history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				SearchHistoryBean searchHistoryBean = historyList.get(position);
				if (searchHistoryBean!=null) {
					mSearchFragment.goSearchList(searchHistoryBean.getKeyword());
				}
			}
		});
	}

	private void updateFooterView() {
		isFirst = false;
		search_history_title.setText(R.string.search_empty_history);
		search_history_title.setCompoundDrawables(null, null, null, null);
		search_history_title.setTextColor(0xfff44336);
	}
	
	private void initData() {
		mSearchHistoryAdapter = new SearchHistoryAdapter(mContext, mSearchFragment);
		search_history_list.setAdapter(mSearchHistoryAdapter);
		// Kept so refreshHistory and setHotData can set explicit heights; NoScroll views are sized
		// by hand from their row counts.
		history_par = (LinearLayout.LayoutParams) search_history_list.getLayoutParams();

		mSearchHotAdapter =  new SearchHotAdapter(mContext, mSearchFragment);
		search_history_hot.setAdapter(mSearchHotAdapter);
		hotslist_par = (LinearLayout.LayoutParams) search_history_hot.getLayoutParams();

		// Neither load depends on the other, and each one fills its own adapter when it finishes.
		refreshHistory();
		getHotDataFromNet();
		
		setAbout();
	}

	private void getHotDataFromNet() {
		String url = SearchApi.getSearchText(api_data);
		if (!TextUtils.isEmpty(type)&&TextUtils.equals(type,"post")){
			url = SearchApi.getSearchPostHotWordList(api_data);
		}
		// Cached hot words keyed by the request URL are shown at once; the network reply below
		// replaces them and refreshes the cache only when it parses to a non-empty list.
		DBListBean mDBListBean = (DBListBean) Util.find(fdb,DBListBean.class,url);
		if(mDBListBean != null) {
			Util.setVisibility(search_history_hot_layout,View.VISIBLE);
			hotList = SearchParseJson.getHotList(mDBListBean.getData());
			setHotData();
		}
		final String finalUrl = url;
		mDataRequestUtil.request(finalUrl, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String  response) {
				if (!ValidateHelper.isHogeValidData(mContext,response,false)) {
					Util.setVisibility(search_history_hot_layout,View.GONE);
					return;
				}
				hotList = SearchParseJson.getHotList(response);
				if (hotList != null && hotList.size() > 0) {
					Util.setVisibility(search_history_hot_layout,View.VISIBLE);
					Util.save(fdb,DBListBean.class, response,finalUrl);
					setHotData();
				}else {
					Util.setVisibility(search_history_hot_layout,View.GONE);
				}
			}
		}, new HGLNet.ErrorResponseListener() {

			@Override
			public void errorResponse(String error) {
				// A failed request hides the section only when no cached list was shown, so stale
				// hot words stay visible offline.
				if (hotList==null||hotList.size()==0){
					Util.setVisibility(search_history_hot_layout,View.GONE);
				}
			}
		});
	}

	private void setAbout(){
		if(!Util.isConnected()){
			showToast(R.string.no_connection, 101);
			return;
		}
		String url = SearchApi.getSearchAbout(api_data);
		mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

			@Override
			public void successResponse(String response) {
				String about = "";
				try {
					// The reply is taken as a JSON array whose first element holds the text under
					// "content"; any parse failure leaves about empty and the web view untouched.
					JSONArray list=new JSONArray(response);
					JSONObject item = list.getJSONObject(0);
					about = JsonUtil.parseJsonBykey(item,"content");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!TextUtils.isEmpty(about)) {
					Util.setWebViewData(search_webview, about);
					Util.setVisibility(search_webview,View.VISIBLE);
				}
			}
		}, null);
	}

	private void setHotData() {
		// Splits the words into a left column of the first ceil(n/2) and a right column of the
		// rest, then interleaves them because the grid fills row by row. With 5 words: row = 3,
		// left = 1,2,3, right = 4,5, sorted = 1,4,2,5,3, so each column reads downward in rank
		// order.
		int column = 2;
		int row = 0;
		if(hotList.size() % 2 == 0){
			row = hotList.size() / column;
		}else{
			row = hotList.size()/column + 1;
		}

		List<SearchHotBean> leftList = new ArrayList<SearchHotBean>();
		List<SearchHotBean> rightList = new ArrayList<SearchHotBean>();
		for(int z = 0, n = hotList.size(); z < n; z++){
			SearchHotBean bean = hotList.get(z);
			// Rank is the 1-based position in the original list, kept on the bean for the adapter
			// to show.
			bean.setIndex(z + 1);
			if (z < row) {
				leftList.add(bean);
			} else {
				rightList.add(bean);
			}
		}

		sortHotList.clear();
		for(int i = 0; i < row; i++){
			SearchHotBean lbean = leftList.get(i);
			sortHotList.add(lbean);
			// With an odd count the right column is one short, so the last row holds only a left
			// item.
			if(i < rightList.size() ){
				SearchHotBean rbean = rightList.get(i);
				sortHotList.add(rbean);
			}
		}

		mSearchHotAdapter.clearData();
		mSearchHotAdapter.appendData(sortHotList);
		//重新设置高度
		hotslist_par.height = row * Util.toDip(36);
		search_history_hot.setLayoutParams(hotslist_par);
	}

	public void refreshHistory(){
		// The database read runs off the UI thread, and adapter and layout changes happen in
		// onPostExecute on the UI thread.
		new AsyncTask<String, String, String>(){

			@Override
			protected String doInBackground(String... params) {
				try {
					// Rows come ordered by "id"; if the read throws, historyList keeps its earlier
					// value.
					historyList = fdb.findAll(SearchHistoryBean.class,"id");
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				mSearchHistoryAdapter.clearList();
				int z;
				if (historyList != null && historyList.size() > 0) {
					// Collapsed mode shows the first three rows and leaves the footer as an
					// expander. Otherwise (three or fewer rows, or already expanded) the footer
					// switches to clear mode, since there is nothing more to reveal.
					if (historyList.size() > 3 && isFirst) {
						historyList = historyList.subList(0, 3);
					} else {
						updateFooterView();
					}
					mSearchHistoryAdapter.appendData(historyList);
					// One extra row covers the footer: 5 stored entries collapsed to 3 give z = 4
					// and a height of 4 × 40dp.
					z = historyList.size() + 1;
					Util.setVisibility(search_history_list,View.VISIBLE);
				} else {
					z = historyList == null ? 0 : historyList.size();
					Util.setVisibility(search_history_list,View.GONE);
				}
				history_par.height = z * Util.toDip(40);
				search_history_list.setLayoutParams(history_par);
			}
		}.execute();
	}

	// The result page that replaces this one (ModSearchStyle1Fragment) asks through the same
	// activity, so cancelling the activity's calls when this page goes would drop its search.
	@Override
	protected void destoryRequest() {

	}
}
