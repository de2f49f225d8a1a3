/*
 * Builds a search screen: it inflates a layout with a text field, a back/search button and a clear
 * icon, wires their listeners, and adds child fragments into a container. Typing switches the
 * button label between the back text and the search label. Submitting a keyword from the keyboard
 * or the button saves it to history through ModSearchHistoryUtil, reloads the history list and
 * calls ChangeView(false). ChangeView here only records isHistory in a field. getContentView must
 * run before any listener fires, because the listeners use the views found in InitView.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.modsearchstylebase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ModSearchHistoryUtil;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;
import java.util.WeakHashMap;

public class SearchStyleBaseFragment<T, K> extends SearchStyleAbstractFragment {

    protected T mSearchHistoryFragment;
    protected K mSearchResultFragment;
	protected RelativeLayout search_top;
	protected EditText search_edittext;
	protected TextView search_cancle;
	protected ImageView search_clear;
	
	protected  List<SearchHistoryBean> list; 
	
	protected WeakHashMap<String , Fragment> fmap = new WeakHashMap<String, Fragment>();

	
	/**
	 * When set to 1, replaceFragment hides the soft keyboard before adding a fragment.
	 */
	protected int keyIndex = 0;
	protected String  search_default_text;//默认是返回
	/**
	 * Lets the first non-result fragment appear without animation; later ones slide in from the
	 * left.
	 */
	protected boolean isFirst = true;
	protected   boolean isHistory ;// to 搜索历史界面--true  to 搜索列表界面--false   
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// InitView must run before setListener because the listeners attach to the views it looks
		// up; ChangeView(true) then starts the screen in history mode.
		mContentView = (RelativeLayout)inflater.inflate(R.layout.search_main_layout,null);
		mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
		// Pushes the content down by barHeight.
		mContentView.setPadding(0,barHeight,0,0);
		InitView();
		setListener();
		ChangeView(true);
		return mContentView;
	}
	

	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	
	
	protected void InitView() {
		search_edittext = (EditText)mContentView.findViewById(R.id.search_edittext);
		search_cancle =   (TextView)mContentView.findViewById(R.id.search_cancle);
		search_clear  =   (ImageView)mContentView.findViewById(R.id.search_clear);
		search_top    =  (RelativeLayout)mContentView.findViewById(R.id.search_top);
		
		setSearchDefaultText();
		// The button label also acts as state: the click handler compares it with
		// search_default_text to choose between going back and searching.
		search_cancle.setText(search_default_text);
	}
	
 
	protected void setSearchDefaultText(){
		search_default_text = ResourceUtils.getString(R.string.search_back);
	}
	
	@Override
	protected void initActionBar() {
		super.initActionBar();
	}



	/**
	 * 
	 * @param isHistory   to 搜索历史界面--true  to 搜索列表界面--false 
	 * 
	 */
	@Override
	protected void ChangeView(boolean isHistory){
		   this.isHistory = isHistory;
	}
	
 
	
	/**
	 * Uses add, not replace, so earlier children stay in the child manager. Each call overwrites
	 * the fragment's arguments with a new Bundle holding only "sign".
	 */
	protected void replaceFragment(Fragment fragment){
		if (keyIndex == 1) {
			Util.hideSoftInput(search_edittext);
		}
		Bundle bundle = new Bundle();
		bundle.putString("sign",sign);
		fragment.setArguments(bundle);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Result fragments slide in from the right; any other fragment slides in from the left,
		// except the first one.
		if(fragment instanceof SearchResultBaseFragment){
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
		}else {
			if (!isFirst) {
				transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
			} 
			isFirst = false;
		}		
		transaction.add(R.id.search_fragment_layout, fragment);
		transaction.commit();
	}
	
	
	
	@Override
	protected void setListener() {
		search_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search_edittext.setText("");
			}
		});
		search_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label equals the default text only while the field is empty, as set in
				// afterTextChanged, so an empty field means back and typed text means search.
				if (search_cancle.getText().toString().equals(search_default_text)) {
					Util.hideSoftInput(search_edittext);
					goBack();
				}else {
					goSearchList(search_edittext.getText().toString());
				}
			}
		});
		
		search_edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				int length = s.length();
				int allLeaves = length;
				if (allLeaves == 0) {
					search_cancle.setText(search_default_text);
					// 4 is View.INVISIBLE, so the icon is hidden but keeps its place in the
					// layout.
					Util.setVisibility(search_clear, 4);
				}else {
					Util.setVisibility(search_clear, View.VISIBLE);
					search_cancle.setText(ResourceUtils.getString(R.string.search_search));
				}
			}
		});
		
		search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {    
				// Handles the keyboard search action or an Enter key event; returning true
				// consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH 
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { 
					String s = v.getText().toString();
					goSearchList(s);
					return true;    
				}    
				return false;
			}      
		});
		
		
		search_edittext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the field while results are shown switches back to the history view.
				if (!isHistory) {
					ChangeView(true);
				}
			}
		});
		
	}

	
	@Override
	public void goSearchList(String keyword){
		// A null or empty keyword is ignored, so nothing is saved and the view does not change.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		// setText fires afterTextChanged, so the label becomes the search label; setSelection puts
		// the cursor at the end, for example at 3 for "abc".
		search_edittext.setText(keyword);
		search_edittext.setSelection(keyword.length());
		// Saving before the view change means the history list already holds the new keyword.
		KeepsHistory(keyword);
		ChangeView(false);
	}
	
	@Override
	protected void RefrashHistory() {
		// Reloads every stored entry from fdb into list, replacing the previous contents.
		list = ModSearchHistoryUtil.GetAllSearchHistory(fdb);
		if (list != null && list.size() >= 0) {
		}else {
		}
	}
	
	@Override
	protected void KeepsHistory(final  String key) {
		// Each change to stored history is followed by RefrashHistory so that list matches the
		// store.
		ModSearchHistoryUtil.saveSearchHistory(fdb, key);
		RefrashHistory();
	}
	
	
	@Override
	public void DeleteKeyWord(String key) {
		ModSearchHistoryUtil.deleteSearchHistory(fdb, key);
		RefrashHistory();
	}
	
	@Override
	protected void DeleteHistory() {
		ModSearchHistoryUtil.ClearSearchHisrtory(fdb);
		RefrashHistory();
	}
	
    protected int olderIndex = -1;
	
    

    /**
     * Callback that returns to the history view and reopens the keyboard on the search field.
     */
    private  OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {		
		@Override
		public void setOnSearchContentListener() {
			ChangeView(true);
		    SearchUtil.showSoftInput(mContext, search_edittext);
		}
	};
	

	
	
}
