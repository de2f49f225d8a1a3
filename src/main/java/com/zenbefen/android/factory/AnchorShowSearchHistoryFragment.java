/*
 * Shows stored search keywords as tappable chips in a flexbox and lets the user clear them.
 * getContentView inflates the layout, hides the action bar, binds the views and calls
 * getHistoryData. getHistoryData reads the history on a pooled thread and then messages the
 * handler, which shows or hides the header views and builds one chip per entry. Tapping a chip
 * passes its keyword through searchListener to the IReplaceFragmentListener given to
 * setSearchListener, which has to be set before any chip is tapped.
 */
package com.zenbefen.android.factory;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowSearchHistoryBean;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class AnchorShowSearchHistoryFragment extends BaseSimpleFragment {
    /**
     * Caps how many keywords are shown, and is also the count at which a stored keyword is
     * deleted.
     */
    private static final int MAX_HISTORY_COUNT = 20;//最多显示搜索历史个数
    private FlexboxLayout flexbox;
    private TextView searchHistoryLabel;
    private TextView searchClear;
    private ImageView searchIcon;
    private List<AnchorShowSearchHistoryBean> historyList;
    private ModAnchorShowSearchFragment.IReplaceFragmentListener goResultListener;
    /**
     * Chip taps go through this wrapper, which forwards the keyword to goResultListener.
     */
    private ISearchListener searchListener=new ISearchListener() {
        @Override
        public void next(String keyword) {
            goResultListener.next(keyword);
        }
    };

    public interface ISearchListener{
        void next(String keyword);
    }

    public void setSearchListener(ModAnchorShowSearchFragment.IReplaceFragmentListener replace){
        this.goResultListener=replace;
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        mContentView = layoutInflater.inflate(R.layout.anchor_search_history_layout, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        initView();
        getHistoryData();
        return mContentView;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * pool thread only sends message 0, so every view change happens on that looper; the message
     * contents are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (historyList != null && historyList.size() != 0) {
                Util.setVisibility(searchHistoryLabel, View.VISIBLE);
                Util.setVisibility(searchClear, View.VISIBLE);
                Util.setVisibility(searchIcon, View.VISIBLE);
                showHistoryData();
            } else {
                Util.setVisibility(searchHistoryLabel, View.GONE);
                Util.setVisibility(searchClear, View.GONE);
                Util.setVisibility(searchIcon, View.GONE);
            }
        }
    };

    private void initView() {
        searchHistoryLabel = (TextView) mContentView.findViewById(R.id.anchor_search_history_label);
        searchClear =(TextView) mContentView.findViewById(R.id.anchor_search_clear);
        searchIcon =(ImageView) mContentView.findViewById(R.id.anchor_search_icon);
        flexbox = (FlexboxLayout) mContentView.findViewById(R.id.flexbox);
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored rows, then hides the header and removes the chips directly,
                // without reloading.
                deleteFormHistory();
                Util.setVisibility(searchHistoryLabel, View.GONE);
                Util.setVisibility(searchClear, View.GONE);
                Util.setVisibility(searchIcon, View.GONE);
                flexbox.removeAllViews();
            }
        });
    }

    private void getHistoryData() {
        ThreadPoolUtil.executeCachedThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AnchorShowSearchHistoryBean> history = (ArrayList<AnchorShowSearchHistoryBean>) fdb.findAll(AnchorShowSearchHistoryBean.class, "id");
                // With 23 records, the first 20 are shown and rows matching record 22's keyword
                // are deleted. With exactly 20 records, all 20 are shown and rows matching record
                // 19's keyword are deleted.
                if (null != history && history.size() >= MAX_HISTORY_COUNT) {
                    //只显示前20条，并删除最后一条记录的关键字
                    historyList = history.subList(0, 20);
                    String keywork =history.get(history.size()-1).getKeyword();
                    fdb.deleteByWhere(AnchorShowSearchHistoryBean.class,new String[]{"keyword"},new String[]{keywork});

                } else {
                    historyList = history;
                }
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void showHistoryData(){
        // Removing the existing chips first keeps a repeated load from duplicating them.
        if (flexbox.getChildCount()>0){
            flexbox.removeAllViews();
        }
        for (final AnchorShowSearchHistoryBean bean : historyList) {
            TextView textView = Util.getNewTextView(mContext);
            textView.setText(bean.getKeyword());
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.anchor_history_key));
            textView.setTextSize(12);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchListener.next(bean.getKeyword());
                }
            });
            textView.setPadding(Util.toDip(15),Util.toDip(5),Util.toDip(15),Util.toDip(5));
            textView.setBackgroundResource(R.drawable.anchor_search_history_bg);
            FlexboxLayout.LayoutParams lp;
            // Each chip is as wide as its text and 30 dip high, with 10 dip margins on the left,
            // right and bottom and none on top.
            lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, Util.toDip(30));
            int margin = Util.toDip(10);
            lp.setMargins(margin,0,margin,margin);
            flexbox.addView(textView,lp);
        }
    }


    public void deleteFormHistory() {
        // Called by the clear button, and also public; it passes a null condition to
        // deleteByWhere.
        fdb.deleteByWhere(AnchorShowSearchHistoryBean.class,null);
    }

    @Override
    protected void destoryRequest() {

    }
}
