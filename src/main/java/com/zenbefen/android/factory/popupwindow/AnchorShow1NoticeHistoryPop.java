/*
 * Shows past notices in a 275 dp popup as a list that pages and refreshes on pull. setApiUrl
 * stores the base URL and starts a refresh. The list layout then calls onLoadMore, with isRefresh
 * true for a refresh and false when more items are pulled. Each call requests ten notices from an
 * offset that is 0 on refresh, or else the adapter's item count. The response replaces or extends
 * the adapter data, or switches the layout to its empty or failure state. Each response path also
 * stops the refresh indicator.
 */
package com.zenbefen.android.factory.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.adapter.AnchorShow1NoticeHistoryPopAdapter;
import com.zenbefen.android.factory.bean.AnchorShowNotice;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 历史公告列表
 */

public class AnchorShow1NoticeHistoryPop extends PopupWindow implements SmartRecyclerDataLoadListener {
    private Context mContext;

    private View rootView;
    private SmartRecyclerViewLayout rvNoticeHistoryContent;
    private Button btNoticeClose;

    /**
     * Base list URL; it must already carry a query string, since the paging parameters are joined
     * with "&".
     */
    private String mApiUrl;
    /**
     * Holds the loaded notices; its item count becomes the offset of the next load-more request.
     */
    private AnchorShow1NoticeHistoryPopAdapter mAdapter;

    public AnchorShow1NoticeHistoryPop(Context context) {
        super(context);
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.anchorshow1_notice_history_pop_layout, null);
        setContentView(rootView);
        initView();
    }

    private void initView() {
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        // 275 dp converted to pixels.
        setWidth(Util.dip2px(275));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rvNoticeHistoryContent = (SmartRecyclerViewLayout) rootView.findViewById(R.id.rv_anchorshow1_notice_history_content);
        rvNoticeHistoryContent.setPullLoadEnable(true);
        rvNoticeHistoryContent.setPullRefreshEnable(true);
        rvNoticeHistoryContent.setEmptyImg(R.drawable.anchorshow1_icon_empty);//设置空页面提示图
        rvNoticeHistoryContent.setEmpty_tip("暂无数据");//设置空页面提示文案;
        rvNoticeHistoryContent.setEmptyLayoutBackgroundColor(Color.WHITE);
        // This popup receives the layout's refresh and load-more callbacks through onLoadMore.
        rvNoticeHistoryContent.setSmartRecycleDataLoadListener(this);
        mAdapter = new AnchorShow1NoticeHistoryPopAdapter(mContext);
        rvNoticeHistoryContent.setAdapter(mAdapter);
        btNoticeClose = (Button) rootView.findViewById(R.id.btn_anchorshow1_notice_history_close);
        btNoticeClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only attaches the fade-in animation; the caller still has to display the window through the
     * PopupWindow show methods.
     */
    public void show() {
        rootView.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100));
    }

    public void setApiUrl(String apiUrl) {
        mApiUrl = apiUrl;
        // Triggers the first request; calling it again restarts from offset 0 with the new URL.
        rvNoticeHistoryContent.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        int offset = 0;
        if (!isRefresh) {
            // Example: with 20 notices loaded, load-more asks for offset=20&count=10, while a
            // refresh asks for offset=0 and clears the adapter once data arrives.
            offset = offset + mAdapter.getAdapterItemCount();
        }
        // The query is appended to a copy of mApiUrl, so every page request starts from the
        // plain URL given to setApiUrl.
        String url = mApiUrl + "&offset=" + offset + "&count=" + 10;
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Invalid data is split in two: a blank response, an empty array or object, a
                // quoted empty string or "null" counts as no data, and anything else counts as a
                // failure.
                if (!ValidateHelper.isValidData(mContext, result, false)) {//未拿到数据
                    if (TextUtils.isEmpty(result) || result.equals("[]") || result.equals("\"\"") || result.equalsIgnoreCase("null") || result.equals("{}")) {
                        // On refresh, no data means the empty page; on load-more it means the end
                        // of the list, reported only by a toast so the loaded notices stay
                        // visible.
                        if (isRefresh) {//直接空数据页面
                            rvNoticeHistoryContent.showEmpty();
                        } else {//没有更多公告了
                            ToastUtil.showToast(mContext, "没有更多公告了");
                        }
                    } else {
                        rvNoticeHistoryContent.showFailure();
                    }
                    rvNoticeHistoryContent.stopRefresh();
                    return;
                } else {
                    ArrayList<AnchorShowNotice> list = AnchorShowJsonUtil.getNoticeList(result);
                    // A valid response can still parse to no notices, and is handled exactly like
                    // an empty response.
                    if (ListUtils.isEmpty(list)) {//数据为空
                        if (isRefresh) {//直接空数据页面
                            rvNoticeHistoryContent.showEmpty();
                        } else {//没有更多公告了
                            ToastUtil.showToast(mContext, "没有更多公告了");
                        }
                        rvNoticeHistoryContent.stopRefresh();
                        return;
                    }
                    if (isRefresh) {
                        // Old rows are cleared only after a non-empty page arrives, so an empty or
                        // failed refresh leaves them in the adapter.
                        mAdapter.clearData();
                    }
                    mAdapter.appendData(list);
                    rvNoticeHistoryContent.stopRefresh();
                    rvNoticeHistoryContent.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // Network errors are shown as a failure and the refresh indicator is stopped.
            @Override
            public void errorResponse(String error) {
                rvNoticeHistoryContent.showFailure();
                rvNoticeHistoryContent.stopRefresh();
            }
        });
    }


}
