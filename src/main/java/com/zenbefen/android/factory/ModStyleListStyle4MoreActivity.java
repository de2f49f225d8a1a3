/*
 * Shows one column's recommended items in a two-column grid that loads more rows as the user pulls
 * up. onCreate reads the title and column id from the launch bundle and sends a first request with
 * isRefresh false. Later pages come from onLoadMore, which builds a URL with count and offset and
 * schedules loadDataFromNet on a thread pool. On a refresh into an empty adapter, loadDataFromDB
 * first fills the grid from the response cached under the same URL and returns a longer delay
 * before the network request. All three paths share the adapter, recyclerView and columId.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.RecommendAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.constants.StyleListApi;
import com.zenbefen.android.factory.modstyleliststyle4.R;
import com.zenbefen.android.factory.util.StyleList4JsonUtil;
import com.zenbefen.android.factory.util.StyleList4ReadedHistoryUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ModStyleListStyle4MoreActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {
    private Context context;
    private ArrayList<HomePageBean.DataBeanX.DataBean> jsonBean;
    private RecyclerViewLayout recyclerView;
    private RecommendAdapter adapter;
    /**
     * Column id from the launch bundle; every request URL carries it as column_id.
     */
    private String columId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_style_list_style4_more);
        String title = bundle.getString("title");
        actionBar.setTitle(title);
        context = this;
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new RecommendAdapter(this, new StyleList4ReadedHistoryUtil(), Util.getFinalDb());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setListLoadCall(this);
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setDivider(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // In the two-span grid, even positions fall in the left column and get the
                // background with a right-side line, so a divider shows between the columns; odd
                // positions get the plain white background.
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    view.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.main_list_right_line_bg));
                } else {
                    view.setBackgroundDrawable(ThemeUtil.getDrawable(R.drawable.main_list_white_bg));
                }
            }
        });
        // The first request has no count or offset and is not a refresh, so it neither writes the
        // cache nor clears the adapter.
        String requestUrl = StyleListApi.getRecommendList(api_data);
        columId = bundle.getString("id");
        requestUrl = requestUrl + "&column_id=" + columId;
        loadDataFromNet(requestUrl, false);
    }

    private void loadDataFromNet(final String url, final boolean isRefresh) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // On a parse failure jsonBean is cleared, so no earlier page is appended again.
                    jsonBean = StyleList4JsonUtil.getDatabeanList(new JSONArray(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonBean = null;
                }
                // Only refresh responses are cached, keyed by the full URL, which is the same
                // offset=0 URL that loadDataFromDB looks up. Clearing here lets the fresh first
                // page replace whatever the cache put on screen.
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, url);
                    adapter.clearData();
                }
                if (jsonBean != null && jsonBean.size() > 0) {
                    adapter.appendData(jsonBean);
                } else {
                    // An empty refresh leaves the list cleared, calls showData(false) and returns
                    // before showData(true). An empty later page keeps the rows and only shows the
                    // no-more-data toast.
                    if (isRefresh) {
                        adapter.clearData();
                        recyclerView.showData(false);
                        return;
                    } else {
                        showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                    }
                }
                recyclerView.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The failure view only replaces an empty list; rows already shown stay, and the
                // refresh indicator is stopped either way.
                if (adapter.getAdapterItemCount() == 0) {
                    recyclerView.showFailure();
                }
                recyclerView.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, final boolean isRefresh) {
        String requestUrl = StyleListApi.getRecommendList(api_data);
        requestUrl = requestUrl + "&column_id=" + columId;
        // Offset is 0 on refresh and otherwise the current item count, so with 40 items shown the
        // next request asks for count=20&offset=40.
        final String finalUrl = requestUrl + "&count=20&offset=" + (isRefresh ? 0 : adapter.getAdapterItemCount());
        int delay = 100;
        // Only a refresh of an empty adapter checks the cache. A cache hit returns 1500 ms, so the
        // cached rows stay up until the network reply clears and replaces them. A miss keeps the
        // 100 ms delay.
        if (isRefresh && adapter.getAdapterItemCount() == 0) {
            delay = loadDataFromDB(finalUrl);
        }
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadDataFromNet(finalUrl, isRefresh);
            }
        }, delay);
    }

    private int loadDataFromDB(String url) {
        DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (bean != null) {
            // The adapter binds HomePageBean.DataBeanX.DataBean rows, as loadDataFromNet parses them.
            ArrayList<HomePageBean.DataBeanX.DataBean> temp = null;
            try {
                temp = StyleList4JsonUtil.getDatabeanList(new JSONArray(bean.getData()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (temp != null && temp.size() > 0) {
                adapter.appendData(temp);
            }
            // Any cache row, even one that parses to no items, leads to showData(false), as on an
            // empty refresh, and to the longer 1500 ms delay.
            recyclerView.showData(false);
            return 1500;
        }
        return 100;
    }
}
