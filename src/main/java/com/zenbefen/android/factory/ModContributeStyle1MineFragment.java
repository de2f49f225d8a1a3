/*
 * Shows the logged-in user's contributions in a ListViewLayout, layered with a login prompt in one
 * FrameLayout, and switches between the two by the user token. onResume and a successful login
 * call showForLogin, which refreshes through onLoadMore; a CONTRIBUTE_DELETE event for this
 * module's uniqueid also refreshes. onLoadMore builds the contribute_show_self URL from the token,
 * the user id and an offset. It shows a cached first page from fdb when the list is empty, then
 * asks the server and replaces or appends rows.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.Contribute1Adapter;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.constants.ContributeApi;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * "My contributions" of the contribute module: the logged-in user's own posts with their review
 * state and a delete button (Contribute1Adapter in mine mode), from contribute_show_self. Without
 * a login a button to log in is shown instead. A deleted post reloads the list.
 */
public class ModContributeStyle1MineFragment extends BaseSimpleFragment implements DataLoadListener {

    private ListViewLayout listView;
    private LinearLayout loginLayout;
    private Contribute1Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so delete events arrive for the
        // whole life of the fragment.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view tree is built once and kept in mContentView; later calls reuse it.
        if (mContentView == null) {
            FrameLayout root = new FrameLayout(mContext);
            listView = new ListViewLayout(mContext, null, 0, 0);
            listView.setListLoadCall(this);
            adapter = new Contribute1Adapter(mContext, module_data.get("uniqueid"));
            adapter.setMine(true);
            listView.setAdapter(adapter);
            listView.setEmptyText(getResources().getString(R.string.no_data));
            listView.setEmptyTextColor("#999999");
            // Pull-to-load starts off, and onLoadMore turns it on only after a full page.
            listView.getListView().setPullLoadEnable(false);
            listView.getListView().setDividerHeight(0);
            root.addView(listView);
            loginLayout = createLoginLayout();
            root.addView(loginLayout);
            mContentView = root;
        }
        // A reused view may still sit in its earlier parent; it is removed from it so the caller
        // can add it again, since Android refuses a child that already has a parent.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /** A hint and a login button in the module's button colour. */
    private LinearLayout createLoginLayout() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView hint = new TextView(mContext);
        hint.setText("登录后查看我的爆料");
        hint.setTextColor(0xFF999999);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layout.addView(hint);
        TextView button = new TextView(mContext);
        button.setText("登录");
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(Util.dip2px(5));
        // The button colour comes from attrs/button_backgroundcolor in module_data, or #2f8dd2
        // when that is not set.
        bg.setColor(ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd2"));
        button.setBackground(bg);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(Util.dip2px(200), Util.dip2px(40));
        bp.topMargin = Util.dip2px(15);
        layout.addView(button, bp);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        // After a login started here, the list is shown and loaded at once;
                        // cancelling leaves the prompt in place.
                        showForLogin();
                    }

                    @Override
                    public void onLoginCancel(Context context) {
                    }
                });
            }
        });
        return layout;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("我的爆料");
    }

    @Override
    public void onResume() {
        super.onResume();
        showForLogin();
    }

    /** The list (reloaded) when a user is logged in, otherwise the login button. */
    private void showForLogin() {
        // An empty token means logged out. Both views are set each time, so a logout made while
        // away hides the list on return.
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(loginLayout, View.GONE);
            Util.setVisibility(listView, View.VISIBLE);
            onLoadMore(listView, true);
        } else {
            Util.setVisibility(loginLayout, View.VISIBLE);
            Util.setVisibility(listView, View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Only deletes in this module reload the list; listView is null until getContentView has
        // run.
        if (EventUtil.isEvent(event, module_data.get("uniqueid"), ContributeApi.CONTRIBUTE_DELETE) && listView != null) {
            onLoadMore(listView, true);
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter listAdapter = xListLayout.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // A refresh asks from offset 0; paging asks from the number of rows already shown, so 20
        // loaded rows give offset 20.
        int offset = isRefresh ? 0 : listAdapter.getCount();
        Map<String, String> map = new HashMap<>();
        map.put("access_token", Variable.SETTING_USER_TOKEN);
        map.put("user_id", Variable.SETTING_USER_ID);
        map.put("offset", String.valueOf(offset));
        // The full URL, token and offset included, is the cache key, so a cached entry belongs to
        // one user's first page.
        final String url = ConfigureUtils.getUrl(api_data, ContributeApi.CONTRIBUTE_SHOW_SELF, map);
        // The cache is used only on a refresh of an empty list, so it fills the screen until the
        // answer arrives and never replaces rows already shown.
        if (isRefresh && listAdapter.isEmpty()) {
            DBListBean cache = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (cache != null) {
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(cache.getData());
                if (list != null && !list.isEmpty()) {
                    listAdapter.clearData();
                    xListLayout.setRefreshTime(cache.getSave_time());
                    listAdapter.appendData(list);
                    xListLayout.showData(false);
                }
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A refresh clears the list first, even when the answer is empty or invalid, so
                // the list then shows its empty text.
                if (isRefresh) {
                    listAdapter.clearData();
                }
                if (TextUtils.isEmpty(response) || !ValidateHelper.isHogeValidData(mContext, response, false)) {
                    // An empty or invalid answer while paging is taken as the end: paging is
                    // switched off and a no-more-data toast is shown.
                    if (!isRefresh) {
                        xListLayout.setPullLoadEnable(false);
                        CustomToast.showToast(mContext, R.string.no_more_data, 0);
                    }
                    xListLayout.showData(true);
                    return;
                }
                if (isRefresh) {
                    // Only first pages are saved, under the same URL the cache read uses.
                    Util.save(fdb, DBListBean.class, response, url);
                }
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(response);
                if (list != null && !list.isEmpty()) {
                    listAdapter.appendData(list);
                }
                // A page of 10 or more rows keeps paging on; a page of 7 rows means the end, so
                // pull-to-load turns off.
                xListLayout.setPullLoadEnable(list != null && list.size() >= 10);
                xListLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // On failure the rows already shown stay; the list shows its failure state and
                // ValidateHelper reports the message.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
