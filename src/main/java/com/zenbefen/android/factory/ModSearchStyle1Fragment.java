/*
 * Builds a search screen: a top bar with a text field and clear, robot and cancel buttons sits
 * above a container that swaps between a search-history child fragment and a search-result child
 * fragment. showHistory chooses which child to show and caches each one in fmap, and
 * replaceFragment commits it with slide animations that depend on direction. Every search started
 * in this class goes through goSearchList, which fills the field, stores the keyword in the
 * history table through fdb, switches to the result child, starts the search there and sends
 * statistics reports. The cancel button's label also serves as state: while it shows the return
 * text, a tap leaves the screen; otherwise the tap searches the typed text or the hint.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.SearchConstants;
import com.zenbefen.android.factory.fragment.SearchHistoryFragment;
import com.zenbefen.android.factory.fragment.SearchResultFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.SearchUtil;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ModSearchStyle1Fragment extends BaseSimpleFragment {
    private EditText search_edittext;
    private TextView search_cancle;
    private ImageView search_clear;
    private ImageView robotIv;
    private RelativeLayout mContentView;
    /**
     * Holds this same instance; it is handed to the history child's constructor and used in
     * goSearchList.
     */
    private ModSearchStyle1Fragment mSearchFragment = null;
    private SearchHistoryFragment mSearchHistoryFragment = null;
    private SearchResultFragment mSearchResultFragment = null;
    protected String search_default_text;
    /**
     * Stays true until the first history display is committed, so that first display gets no slide
     * animation.
     */
    private boolean isFirst = true;
    /**
     * Caches the two children under the keys "0" (history) and "1" (results), so each is created
     * at most once.
     */
    private final HashMap<String, Fragment> fmap = new HashMap<>();
    private int keyIndex = 0;
    /**
     * Starts at -1 so the first showHistory call never matches keyIndex and always commits a
     * child.
     */
    private int olderIndex = -1;
    private boolean isHistory;
    private String type, searchHint;
    /**
     * Stays true when the fragment has no arguments, because getModuleData returns before reading
     * the configuration.
     */
    private boolean saveHistory = true;
    private boolean showRobot;//是否显示机器人按钮
    private RelativeLayout search_top;
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mSearchFragment = this;
        mContentView = (RelativeLayout) inflater.inflate(R.layout.search1_main_layout, null);
        mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initView();
        setListener();
        showHistory(true);
        String default_search_edittext_hint = SearchConstants.getSearcheEdittextHint(module_data, "");
        if (!TextUtils.isEmpty(default_search_edittext_hint)) {
            search_edittext.setHint(default_search_edittext_hint);
        }
        // When a keyword arrives in the arguments, the result list opens at once. A hint from the
        // arguments is used only when the module configuration supplied none.
        if (getArguments() != null) {
            String keyword = getArguments().getString("search_text");
            if (!TextUtils.isEmpty(keyword)) {
                goSearchList(keyword);
            }
            if (TextUtils.isEmpty(default_search_edittext_hint)) {
                searchHint = getArguments().getString("searchHint");
                if (!TextUtils.isEmpty(searchHint)) {
                    search_edittext.setHint(searchHint);
                    // Changing the label away from the return text makes a tap on the cancel
                    // button search the hint when the field is empty.
                    search_cancle.setText(R.string.search_cancel);
                }
            }
        }

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "", "搜索列表"));

        return mContentView;
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        Bundle bundle = getArguments();
        if (bundle == null) return;
        type = bundle.getString(Constants.Type);
        // Reads the module setting for search history, falling back to "1" when it is missing; the
        // result decides whether saveToHistory writes anything.
        saveHistory = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/show_search_history", "1"));
    }

    private void initView() {
        search_edittext = mContentView.findViewById(R.id.search_edittext);
        search_edittext.setFocusable(true);
        search_edittext.setFocusableInTouchMode(true);
        search_edittext.requestFocus();
        search_cancle = mContentView.findViewById(R.id.search_cancle);
        search_clear = mContentView.findViewById(R.id.search_clear);
        // The colour falls back in this order: the module's first title colour, then the module's
        // nav bar title colour, then the global nav bar title colour, and finally "#448aff".
        search_cancle.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#448aff"))));
        showRobot = !TextUtils.isEmpty(SearchConstants.getSearch_robot(module_data, ""));

        // The top bar is 45 dp plus barHeight tall and is padded down by barHeight, so its 45 dp
        // of content sits below the top inset.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (search_top = mContentView.findViewById(R.id.search_top)).getLayoutParams();
        params.height = SizeUtils.dp2px(45) + barHeight;
        search_top.setPadding(SizeUtils.dp2px(10), barHeight, SizeUtils.dp2px(10), 0);

        Drawable background = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "")));
        if (background != null)
            search_top.setBackground(background);
        Util.setCompoundDrawables(search_edittext, SizeUtils.dp2px(17), SizeUtils.dp2px(17), 0);

        search_default_text = ResourceUtils.getString(mContext, R.string.search_return);
        search_cancle.setText(search_default_text);
        // A width of 0 hides the cancel button while leaving it in the layout and clickable in
        // code.
        if (!ConfigureUtils.isMoreModule(sign)) {
            search_cancle.getLayoutParams().width = 0;//不在更多模块中时隐藏取消按钮
        }
        robotIv = mContentView.findViewById(R.id.search_robot);
        ResourceUtils.setVisibility(robotIv, showRobot ? View.VISIBLE : View.GONE);
        robotIv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", "robot", "",null);
            }
        });

        // The soft-keyboard request is posted with a 300 ms delay instead of running during
        // inflation, so it runs after getContentView has returned the view.
        search_edittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchUtil.showSoftInput(mContext, search_edittext);
            }
        }, 300);
    }

    /**
     * keyIndex is already set by showHistory before this runs, so the keyboard is hidden only when
     * the results child is being shown.
     */
    private void replaceFragment(Fragment fragment) {
        if (keyIndex == 1) {
            Util.hideSoftInput(search_edittext);
        }
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString(Constants.Type, type);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Results slide in from the right and history slides back in from the left.
        // commitAllowingStateLoss lets the swap go through even after the state has been saved.
        if (fragment instanceof SearchResultFragment) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!isFirst) {
                ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            isFirst = false;
        }
        ft.replace(R.id.search_fragment_layout, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Maps true to index 0 and false to index 1. A request for the child already on display
     * returns early, so it is neither replaced nor refreshed again.
     */
    private void showHistory(boolean history) {
        isHistory = history;
        if (history) {
            keyIndex = 0;
        } else {
            keyIndex = 1;
        }
        if (olderIndex == keyIndex) {
            return;
        }
        olderIndex = keyIndex;

        String key = String.valueOf(keyIndex);
        if (fmap.get(key) != null) {
            replaceFragment(fmap.get(key));
            // the history shown again lists the words searched since
            if (keyIndex == 0) {
                mSearchHistoryFragment.refreshHistory();
            }
        } else if (keyIndex == 0) {
            mSearchHistoryFragment = new SearchHistoryFragment(mSearchFragment);
            fmap.put(key, mSearchHistoryFragment);
            replaceFragment(mSearchHistoryFragment);
        } else {
            // The result child gets the listener that brings the history back, so it can return
            // control to this fragment.
            mSearchResultFragment = new SearchResultFragment();
            mSearchResultFragment.setOnSearchContentListener(onSearchContentListener);
            fmap.put(key, mSearchResultFragment);
            replaceFragment(mSearchResultFragment);
        }
    }

    private void setListener() {
        search_clear.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View view) {
                // Clearing the text fires afterTextChanged, which restores the return label and
                // hides the clear button before the history is shown.
                search_edittext.setText("");
                showHistory(true);
            }
        });
        search_cancle.setOnClickListener(new OnClickEffectiveListener() {

            @Override
            public void onClickEffective(View view) {
                // The current label picks the action. For example, typing "abc" changes the label
                // to the search text, so the tap runs goSearchList("abc"); with an empty field it
                // searches only when the shown hint equals searchHint.
                if (search_cancle.getText().toString().equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else {
                    if (TextUtils.isEmpty(search_edittext.getText().toString())) {
                        if (!TextUtils.isEmpty(searchHint) && TextUtils.equals(searchHint, search_edittext.getHint().toString())) {

                            goSearchList(searchHint);
                        }
                    } else {
                        goSearchList(search_edittext.getText().toString());
                    }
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
                if (s.length() == 0) {
                    search_cancle.setText(search_default_text);
                    // INVISIBLE keeps the clear button's space in the layout, so the field does
                    // not shift as text comes and goes.
                    Util.setVisibility(search_clear, View.INVISIBLE);//清空按钮将会占据原有位置
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.VISIBLE);
                    }
                } else {
                    Util.setVisibility(search_clear, View.VISIBLE);
                    search_cancle.setText(R.string.search_search);
                    if (showRobot) {
                        ResourceUtils.setVisibility(robotIv, View.GONE);
                    }
                }
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for a plain IME search action, so it is checked before its key
                // code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    String keyword = v.getText().toString();
                    goSearchList(keyword);
                    return true;
                }
                return false;
            }
        });
        search_edittext.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                // Tapping the field while results are shown returns to the history list.
                if (!isHistory) {
                    showHistory(true);
                }
            }
        });

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    public void goSearchList(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // setText fires the text watcher, which switches the label to the search text; the reset
        // to the return text further down has to come after it.
        search_edittext.setText(keyWord);
        search_edittext.setSelection(keyWord.length());// 将光标移至文字末尾

        // 保存到数据库
        saveToHistory(keyWord);
        // showHistory(false) creates the result child on first use, so mSearchResultFragment is
        // non-null by the time startSearch is called.
        showHistory(false);
        mSearchResultFragment.startSearch(keyWord);
        mSearchFragment.search_cancle.setText(search_default_text);

        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getSearchParams(mContext, keyWord));
        HGLNewsReport.setExtraDatas(NewsReportExtraUtil.getTRSExtraParams("搜索页", "搜索", "搜索'" + keyWord + "'", "C01"));
        HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getContentDataByCode(mContext, "A0013", new ItemBaseBean(), StatsEventType.click + ""), "WM");
    }

    /**
     * Single quotes are removed before the lookup, so "it's" is both matched and stored as "its".
     * A keyword that is already stored is deleted and saved again with the current time, which
     * leaves a single row per keyword.
     */
    private void saveToHistory(String keyWord) {
        if (!saveHistory) return;
        if (keyWord.contains("'")) {
            keyWord = Pattern.compile("[']").matcher(keyWord).replaceAll("");
        }
        SearchHistoryBean vo = new SearchHistoryBean();
        vo.setKeyword(keyWord);
        vo.setSavetime(System.currentTimeMillis() + "");
        List<SearchHistoryBean> values = fdb.findAllByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyWord});
        if (values != null && values.size() != 0) {
            // 历史记录的表已经有相同的记录，更新一下时间
            fdb.deleteByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyWord});
            fdb.save(vo);
        } else {
            fdb.save(vo);
        }
    }

    /**
     * Called back by the result child; it shows the history list again and reopens the keyboard on
     * the search field.
     */
    private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {

        @Override
        public void setOnSearchContentListener() {
            showHistory(true);
            SearchUtil.showSoftInput(mContext, search_edittext);
        }
    };

    /**
     * Deletes every stored row with this exact keyword, then reloads the history child. That child
     * already exists because getContentView shows the history first.
     */
    public void deleteFormHistory(String keyword) {
        fdb.deleteByWhere(SearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyword});
        mSearchHistoryFragment.refreshHistory();
    }
}
