/*
 * Hosts a search screen that swaps one child fragment between a search-history view and a
 * search-result view under a single text field. getContentView builds the views, wires the
 * listeners and opens on history. The IME search key, the right-hand button while it shows the
 * search label, and a keyword chosen in the history view all lead to goSearchList. goSearchList
 * stores the keyword in the local database and calls showHistory(false). showHistory records the
 * requested view in keyIndex (0 history, 1 results) and olderIndex. It then either replaces the
 * child fragment through replaceFragment or, when results are already shown, only asks the result
 * fragment to reload with the current text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowSearchHistoryBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * Uses mContentView, actionBar, barHeight, sign and the database handle fdb, none of which are
 * declared here.
 */
public class ModAnchorShowSearchFragment extends BaseSimpleFragment {
    private EditText search_edittext;
    private TextView search_cancle;
    private ImageView search_clear;
    /**
     * Holds the cancel label read in initView. The right-hand button shows this text while the
     * field is empty, and comparing the button's label against it decides whether a tap leaves the
     * screen or runs a search.
     */
    protected String search_default_text;

    /**
     * Stays true until the first history fragment is placed, so the initial history view appears
     * without the slide-back animation.
     */
    private boolean isFirst = true;
    /**
     * Child fragments are put here under the string form of keyIndex: "0" for history and "1" for
     * results. refreshSearchResultOnly reads the results entry by that string key.
     */
    private HashMap<String, Fragment> fmap = new HashMap<>();
    private int keyIndex = 0;
    /**
     * Holds the last keyIndex acted on. Because it starts at -1, the first showHistory call always
     * differs from it and places a fragment.
     */
    private int olderIndex = -1;
    private boolean isHistory;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        mContentView = layoutInflater.inflate(R.layout.anchor_search_main_layout, null);
        // The search bar takes the place of the shared action bar, so the action bar is both
        // flagged hidden and removed from layout.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // initView must run before setListener, because the listeners are attached to the views it
        // looks up. showHistory(true) then opens the screen on the history view.
        initView();
        setListener();
        showHistory(true);
        return mContentView;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LinearLayout llTop = (LinearLayout) mContentView.findViewById(R.id.search_top);
        search_edittext = (EditText) mContentView.findViewById(R.id.search_edittext);
        search_cancle = (TextView) mContentView.findViewById(R.id.search_cancle);
        search_clear = (ImageView) mContentView.findViewById(R.id.search_clear);
        search_default_text = ResourceUtils.getString(R.string.cancel_label);

        //根据状态栏的高度设置边距
        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) llTop.getLayoutParams();
        // Places the top bar 16dp from the left and 9dp below the status-bar height held in
        // barHeight.
        topParams.setMargins(Util.dip2px(16), barHeight + Util.dip2px(9), 0, 0);

        ConstraintLayout.LayoutParams cancleParams = (ConstraintLayout.LayoutParams) search_cancle.getLayoutParams();
        // The cancel button gets the same vertical offset so it stays level with the search bar.
        cancleParams.setMargins(0, barHeight + Util.dip2px(9), 0, 0);
    }

    /**
     * 更换内容
     */
    private void replaceFragment(Fragment fragment) {
        // Moving to results (keyIndex 1) closes the keyboard. The onSearchContentListener path
        // calls showSoftInput right after showHistory, so it reopens the keyboard.
        if (keyIndex == 1) {
            Util.hideSoftInput(search_edittext);
        }
        Bundle bundle = new Bundle();
        // Every child receives sign. Only the result fragment also gets keyword, which is read
        // from the field at the moment of replacement.
        bundle.putString("sign", sign);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Results slide in from the right. Returning to history slides in from the left, except on
        // the first placement.
        if (fragment instanceof AnchorShowSearchResultFragment) {
            bundle.putString("keyword", search_edittext.getText().toString());
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            if (!isFirst) {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            isFirst = false;
        }
        fragment.setArguments(bundle);
        transaction.replace(R.id.search_fragment_layout, fragment);
        // commitAllowingStateLoss lets the swap run from listeners even after the host has saved
        // its state, at the cost of that change being lost if state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示搜索历史
     */
    private void showHistory(boolean isShow) {
        this.isHistory = isShow;
        if (isShow) {
            keyIndex = 0;
        } else {
            keyIndex = 1;
        }

        // Example: showHistory(false) while results are already shown sets keyIndex to 1 and finds
        // olderIndex also 1. It then only reloads the existing result fragment with the field's
        // text instead of replacing it. A repeated history request simply returns.
        if (olderIndex == keyIndex) {
            if (!isShow) {
                String keyword = search_edittext.getText().toString();
                refreshSearchResultOnly(keyIndex + "", keyword);
            }
            return;
        }
        // Recorded before any replacement, so a second request for the same view takes the early
        // branch above.
        olderIndex = keyIndex;
        if (fmap.get(keyIndex) != null) {
            replaceFragment(fmap.get(keyIndex));
        } else {
            // New fragments get their callbacks before they are placed. The history view reports
            // choices through listener, and the result view reports through
            // onSearchContentListener.
            if (keyIndex == 0) {
                AnchorShowSearchHistoryFragment searchHistoryFragment = new AnchorShowSearchHistoryFragment();
                fmap.put(keyIndex + "", searchHistoryFragment);
                searchHistoryFragment.setSearchListener(listener);
                replaceFragment(searchHistoryFragment);
            } else {
                AnchorShowSearchResultFragment searchResultFragment = new AnchorShowSearchResultFragment();
                searchResultFragment.setOnSearchContentListener(onSearchContentListener);
                fmap.put(keyIndex + "", searchResultFragment);
                replaceFragment(searchResultFragment);
            }
        }
    }

    /**
     * 仅刷新搜索结果
     */
    private void refreshSearchResultOnly(String keyIndex, String keyword) {
        // Returns when no result fragment has been stored under this key yet, since there is
        // nothing to reload.
        if (fmap.get(keyIndex) == null) {
            return;
        }
        ((AnchorShowSearchResultFragment) fmap.get(keyIndex)).refreshOnly(keyword);
    }


    /**
     * listener
     */
    private void setListener() {
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, which restores the cancel label and
                // hides this clear icon; history is then requested.
                search_edittext.setText("");
                showHistory(true);
            }
        });
        search_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button doubles as cancel and search. Its label, set by the text watcher,
                // decides which action runs.
                if (search_cancle.getText().toString().equals(search_default_text)) {
                    Util.hideSoftInput(search_edittext);
                    goBack();
                } else {
                    String keyword = search_edittext.getText().toString();
                    goSearchList(keyword);
                }
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the IME search action and an Enter key event. Returning true marks
                // the action consumed; any other action returns false so the editor handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String keyword = v.getText().toString();
                    goSearchList(keyword);
                    return true;
                } else {
                    return false;
                }
            }
        });
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text switches the button to the search label and shows the clear icon.
                // Empty text restores the cancel label and hides the icon.
                if (!TextUtils.isEmpty(s.toString())) {
                    search_cancle.setText(ResourceUtils.getString(R.string.search));
                    Util.setVisibility(search_clear, View.VISIBLE);
                } else {
                    search_cancle.setText(search_default_text);
                    Util.setVisibility(search_clear, View.GONE);
                }
            }
        });
    }

    /**
     * Handed to each new result fragment. When it fires, results are requested and then the
     * keyboard is opened for editing the query.
     */
    private OnSearchContentListener onSearchContentListener = new OnSearchContentListener() {

        @Override
        public void setOnSearchContentListener() {
            //切换到搜索结果并弹出键盘
            showHistory(false);
            Util.showSoftInput(search_edittext);
        }
    };

    /**
     * Handed to the new history fragment. A chosen keyword runs the same goSearchList path as a
     * typed one.
     */
    private IReplaceFragmentListener listener = new IReplaceFragmentListener() {

        @Override
        public void next(String key) {
            goSearchList(key);
        }
    };

    /**
     * 搜索列表
     */
    public void goSearchList(String keyword) {
        // Null or empty keywords are ignored: nothing is stored and the view does not change.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Writing the keyword fires the text watcher, which sets the search label. The cancel
        // label is written back at the end, after the switch to results, so the button reads
        // cancel again.
        search_edittext.setText(keyword);
        search_edittext.setSelection(keyword.length());//设置光标的位置

        saveToHistory(keyword);
        // If results are already showing, this reloads them with the keyword just written into the
        // field.
        showHistory(false);
        search_cancle.setText(search_default_text);
    }

    /**
     * 保存至搜索历史
     */
    private void saveToHistory(String keyword) {
        // Example: searching "abc" twice leaves a single "abc" row. Its savetime is the
        // millisecond time of the latest search, stored as a string.
        AnchorShowSearchHistoryBean bean = new AnchorShowSearchHistoryBean();
        bean.setKeyword(keyword);
        bean.setSavetime(System.currentTimeMillis() + "");
        List<AnchorShowSearchHistoryBean> hList = fdb.findAllByWhere(
                AnchorShowSearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyword});
        // A null or empty lookup means the keyword is new, so it is saved directly.
        if (hList == null || hList.size() == 0) {
            fdb.save(bean);
        } else {
            //去重 （原理：删除之前的数据之后重新存一次）
            fdb.deleteByWhere(AnchorShowSearchHistoryBean.class, new String[]{"keyword"}, new String[]{keyword});
            fdb.save(bean);
        }
    }

    /**
     * Implemented by listener above; next receives the keyword to search for.
     */
    public interface IReplaceFragmentListener {
        public void next(String key);
    }
}
