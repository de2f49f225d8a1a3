/*
 * Hosts the contribution home page: a paged list of tag columns from Contribute1DataList inside a
 * cached content view. getContentView builds the view once, registers for events and wires the
 * retry and page-change listeners. onStart reloads the tabs when no data is showing. Selecting a
 * page updates sortId from that tag, loads the page and moves the column bar. An optional share
 * button, driven by module config, opens the share screen, and refresh or praise events reload the
 * current page.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.Contribute1DataList;
import com.zenbefen.android.factory.bean.ContributeTagBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 投稿首页
 */
public class ModContributeStyle1AllFragment extends ModContributeBaseFragment {
    private Contribute1DataList dataList;
    /**
     * Read from module config in initActionBar; onMenuClick checks it again before sharing.
     */
    private boolean isShowShareBtn = false;//分享按钮
    private String shareDataStr;
    /**
     * Page that was last handled by selected. It starts at 0, so the first page is never reloaded
     * through selected.
     */
    private int currPostion = 0;//当前位置

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The view is built once and reused. The dataList and the listeners are created only here.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.main_layout, null);
            mContentView.findViewById(R.id.space).setVisibility(View.GONE);

            // Columns are open unless the config value is exactly "0"; a missing value defaults to
            // "1".
            boolean isOpenColumn = !TextUtils.equals("0", ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/openColumn", "1"));
            dataList = new Contribute1DataList(mContext, isOpenColumn, module_data, actionBar);
            dataList.setDataLoadListener(this);
            ((ViewGroup) mContentView).addView(dataList.getView(), 0);
            // Registered together with the view, and unregistered in onDestroy.
            EventUtil.getInstance().register(this);
            initBaseViews(mContentView);
            setListener();
        }
        // Detaching the cached view from its old parent lets the caller attach it again without an
        // already-has-a-parent error.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When no data is shown, the loading layout appears and loadTab runs 200 ms later.
        // dataList is reinitialised on every start regardless.
        if (!dataIsInView) {
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTab();
                }
            },200);
        }
        if(dataList!=null){
            dataList.reinit();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        actionBar.setBackView(R.drawable.contribute1_nav_back_2x);
        isShowShareBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowShareButton", "0"));
        if (isShowShareBtn) {//显示分享
            shareDataStr = ConfigureUtils.getMultiValue(module_data, "attrs/Contribute_RightBtn_Share", "");

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(20), SizeUtils.dp2px(20));
            layoutParams.setMargins(0, SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
            ImageView shareView = new ImageView(mContext);
            shareView.setLayoutParams(layoutParams);
            ThemeUtil.setImageResource(shareView, R.drawable.contribute1_icon_share);
            // Menu id 3 is the key onMenuClick matches to start sharing.
            actionBar.addMenu(3, shareView);
        }
    }

    @Override
    public void onMenuClick(int menuId, View currentView) {
        super.onMenuClick(menuId, currentView);
        if (menuId == 3) {//分享
            // shareDataStr is a JSON object holding shareTitle, shareSubTitle, shareIcon and
            // shareUrl. If it is malformed, only the stack trace is printed and no share screen
            // opens.
            if (isShowShareBtn && !Util.isEmpty(shareDataStr)) {
                try {
                    JSONObject object = new JSONObject(shareDataStr);
                    String shareSrt_title = JsonUtil.parseJsonBykey(object, "shareTitle");
                    String shareStr_content = JsonUtil.parseJsonBykey(object, "shareSubTitle");
                    String shareStr_icon = JsonUtil.parseJsonBykey(object, "shareIcon");
                    String shareStr_url = JsonUtil.parseJsonBykey(object, "shareUrl");

                    Bundle bundle = new Bundle();
                    bundle.putString("title", shareSrt_title);
                    bundle.putString("content", shareStr_content);
                    bundle.putString("pic_url", shareStr_icon);
                    bundle.putString("content_url", shareStr_url);
                    bundle.putString("module", sign);
                    Go2Util.goShareActivity(mContext, this.sign, bundle, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast("暂无可分享内容");
            }
        }
    }

    @Override
    public void goBack() {
        // Back is passed on only when dataList reports no left view; otherwise this call does
        // nothing.
        boolean isNonLeftView = dataList.isNonLeftView();
        if (isNonLeftView) {
            super.goBack();
        }
    }

    private void setListener() {
        //无网络加载失败
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the failure layout retries loadTab and switches back to the loading
                // state.
                loadTab();
                mRequestLayout.setVisibility(View.VISIBLE);
                mLoadingFailureLayout.setVisibility(View.GONE);
            }
        });

        dataList.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(final int position) {
                selected(position);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Ignores a repeat of the current page. For a page with a tag, the tag's dataId is parsed into
     * sortId before loading. If that parse throws, the catch also skips firstLoad.
     */
    private void selected(int position) {
        if(currPostion == position)
            return;
        currPostion = position;
        ContributeTagBean bean = (tagList!=null && position < tagList.size()) ? tagList.get(position) : null;
        if (tagList != null && bean != null && tagList.get(position) != null) {
            try {
                sortId = Integer.parseInt(tagList.get(position).getDataId());
                dataList.getSubView(position).firstLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Pages without a matching tag, for example when tagList is null, are loaded without
            // changing sortId.
            dataList.getSubView(position).firstLoad();
        }

        // Keeps the column bar highlighting in step with the swiped page.
        dataList.getCompColumnBarBase().updatePosition(position, true);

    }

    @Override
    public void setTabs(ArrayList<TabData> list) {
        super.setTabs(list);
        dataList.setTabs(list);
    }

    @Override
    public void show(boolean isShow) {
        super.show(isShow);
        dataList.show(isShow);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A "refrshList" event reloads the current page only when its payload is the string
        // "success"; "success_praise" reloads it unconditionally.
        if (EventUtil.isEvent(event, sign, "refrshList")) {
            if (event.object instanceof String && TextUtils.equals((String) event.object, "success"))
                onLoadMore(dataList.getSubView(currPostion), true);
        }

        if (EventUtil.isEvent(event, sign, "success_praise")) {
            onLoadMore(dataList.getSubView(currPostion), true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
    }
}
