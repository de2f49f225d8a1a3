/*
 * A search screen for spots: it swaps the action bar's contents for a search bar and shows results
 * in a RecyclerViewLayout that fills the whole content area. Typing only toggles the clear icon.
 * Pressing the keyboard's search key or the search icon asks the list to start a refresh, and the
 * request itself is built in onLoadMore, the load callback this activity registers with the list.
 * onLoadMore reads the field's text on each call, so a later page always uses whatever text is in
 * the box at that moment. initListener uses views that initActionBar looks up, so those views must
 * exist before it runs.
 */
package com.zenbefen.android.factory;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.SpotStyle6SearchListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModSpotStyle6SearchActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private RecyclerViewLayout recyclerViewLayout;
    private SpotStyle6SearchListAdapter adapter;
    
    
    /**
     * Search bar views inflated in initActionBar; they stay null until that method has run.
     */
    private View mSearchView;
    private TextView t4_search_back;
    private ImageView t4_search_action1, t4_search_action2, t4_search_cancel;
    private EditText t4_search;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initListener dereferences the search views that initActionBar finds, so the action bar
        // must be built by the time super.onCreate returns; the list is created before its
        // listeners and then becomes the whole content view.
        initViews();
        initListener();
        setContentView(recyclerViewLayout);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // getInt yields 0 when a key is absent; a background value of 0 is treated below as no
        // custom colors.
        int mSearchActionBarBg = bundle.getInt("SearchActionBarBg");
        int mSearchAcionBarTitleColor = bundle.getInt("SearchActionBarTitleColor");
        mSearchView = mLayoutInflater.inflate(R.layout.spot6_search_layout, null);
        // Whatever the base class put in the action bar is removed, so the search layout becomes
        // its only child.
        actionBar.removeAllViews();
        actionBar.addView(mSearchView);
        ((RelativeLayout) mSearchView.findViewById(R.id.rl_spot6_search_layout))
                .setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        LinearLayout t4_real_search = (LinearLayout) mSearchView.findViewById(R.id.rl_spot6_search);
        t4_search = (EditText) mSearchView.findViewById(R.id.spot6_search_text);
        t4_search_action1 = (ImageView) mSearchView.findViewById(R.id.spot6_search_action1);
        t4_search_action2 = (ImageView) mSearchView.findViewById(R.id.spot6_search_action2);
        t4_search_cancel = (ImageView) mSearchView.findViewById(R.id.spot6_search_cancel);
        t4_search_back = (TextView) mSearchView.findViewById(R.id.spot6_search_back);
        View view = mSearchView.findViewById(R.id.search6_line);

        t4_search_action1.setVisibility(View.VISIBLE);
        t4_search_action2.setVisibility(View.GONE);
        t4_search_back.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        // Custom colors apply only for a non-zero background; the search field then gets the white
        // background drawable and the back text takes the title color, which is 0 if that key was
        // also absent.
        if (mSearchActionBarBg != 0) {
            actionBar.setBackgroundColor(mSearchActionBarBg);
            t4_real_search.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.spot_search_white_bg));
            t4_search_back.setTextColor(mSearchAcionBarTitleColor);
        }
    }
    
    /**
     * Starts the list's refresh instead of requesting data here; the request is built in
     * onLoadMore.
     */
    private void getSearchData() {
        recyclerViewLayout.startRefresh();
    }
    
    private void initViews(){
        recyclerViewLayout = new RecyclerViewLayout(mContext);
        adapter = new SpotStyle6SearchListAdapter(mContext, sign);
        recyclerViewLayout.setAdapter(adapter);
        recyclerViewLayout.setListLoadCall(this);
        // Before any query the list shows its empty state.
        recyclerViewLayout.showEmpty();
    }
    
    private void initListener() {
        t4_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds at least one character.
                if (s.length() >= 1) {
                    t4_search_cancel.setVisibility(View.VISIBLE);
                } else {
                    t4_search_cancel.setVisibility(View.GONE);
                }
            }
        });
        t4_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSearchData();
                }
                return false;
            }
        });
        t4_search_action1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
        t4_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        t4_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which hides the icon as well; on
                // an already empty field the tap does nothing.
                if (!Util.isEmpty(t4_search.getText().toString())) {
                    t4_search.setText("");
                    t4_search_cancel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        
        String str = t4_search.getText().toString();
        // With an empty query no request is sent: a hint toast appears and the list is told to
        // show its current data.
        if (Util.isEmpty(str)) {

            CustomToast.showToast(mContext,
                    mContext.getResources().getString(R.string.live_text_search), 0);
            recyclerViewLayout.showData(true);
    
        } else {
            // A refresh starts at offset 0, while a load-more continues from the number of items
            // already shown; for example, 20 items loaded gives offset=20 with
            // count=DEFAULT_COUNT.
            int offset = 0;
            if (!isRefresh) {
                offset = adapter.getAdapterItemCount();
            }
            
            // The query text is URL-encoded before it is appended to the URL.
            String  url = ConfigureUtils.getUrl(api_data, "live_spot_list") + "&offset=" + offset
                    + "&count=" + Variable.DEFAULT_COUNT + "&k=" + Uri.encode(str);
            // The query that built this URL, handed to the adapter together with the results it
            // produced.
            final String temp = str;
            
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    try {
                        // Invalid data on a refresh empties the list; on a load-more it only
                        // reports that no more data exist. The return still passes through
                        // finally, so showData(true) runs after showEmpty.
                        if (!ValidateHelper.isValidData(mActivity, result,false)) {
                            if (isRefresh) {
                                adapter.clearData();
                                recyclerViewLayout.showEmpty();
                            }
                            if (!isRefresh) {
                                CustomToast.showToast(mContext,
                                        Util.getString(R.string.no_more_data), 0);
                            }
                            return;
                        } else {
                            ArrayList<SpotBean> spotList = SpotJsonUtil.getSpotList(result);
                            // An empty page on a refresh leaves the earlier results in place,
                            // since clearData only runs when new items arrived.
                            if (spotList.size() == 0) {
                                if (!isRefresh) {
                                    CustomToast.showToast(mContext,
                                            Util.getString(R.string.no_more_data), 0);
                                }
                            } else {
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                // The query is set before appending, so the adapter already has it
                                // when the new items are added.
                                adapter.setSearchText(temp);
                                adapter.appendData(spotList);
                            }

                            // Paging stays enabled only after a full page: with DEFAULT_COUNT
                            // items more may follow, while a shorter page means the end was
                            // reached.
                            recyclerViewLayout.setPullLoadEnable((spotList.size() >= Variable.DEFAULT_COUNT) ? true : false);
                            recyclerViewLayout.showSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally{
                        recyclerViewLayout.showData(true);
                    }
                }

            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    // A failed request shows the failure state, and the connection toast appears
                    // only when Util.isConnected() reports a connection.
                    recyclerViewLayout.showFailure();
                    if (Util.isConnected()) {
                        showToast(R.string.error_connection, 100);
                    }
                }
            });
        }
    }
}
