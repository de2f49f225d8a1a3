/*
 * Shows a paged, pull-to-refresh list of comments for the anchor whose id comes from the start
 * bundle, and lets entries be deleted. The SmartRecyclerViewLayout calls onLoadMore, which
 * requests a page from the getAllComments endpoint. On refresh it replaces the adapter's rows, on
 * load-more it appends to them, and it switches the layout between data, empty and failure states.
 * Deletion runs from the adapter through onContentDeleteListener to deleteComment, which calls the
 * deleteComment endpoint and removes the row only when the reply confirms it. A successful refresh
 * and a successful delete each post an event keyed by sign.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.adapter.AnchorShow1CommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowCommunityComment;
import com.zenbefen.android.factory.interfaces.OnContentDeleteListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

/**
 * 评论消息页面
 */
public class ModAnchorShowStyle1CommentListActivity extends BaseSimpleActivity implements SmartRecyclerDataLoadListener {
    /**
     * Anchor id read from the bundle and sent as anchor_id on every list request.
     */
    private String mAnchorId;
    /**
     * User id read from the bundle and passed to the adapter.
     */
    private String mAmiUserId;
    private SmartRecyclerViewLayout mSmartRecyclerViewLayout;
    private AnchorShow1CommentListAdapter mAdapter;//评论列表适配器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_comment_list_activity_layout);
        mSmartRecyclerViewLayout = (SmartRecyclerViewLayout) findViewById(R.id.rv_anchorshow1_comment_list);
        // The list has to be configured before its adapter can request or show pages.
        initRecyclerView();
        initListener();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("评论消息");
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();

        // Without a bundle, both ids remain null.
        if (bundle != null) {
            mAnchorId = bundle.getString("anchorId");
            mAmiUserId = bundle.getString("userId");
        }
    }

    /**
     * 初始化RecycleView
     */
    private void initRecyclerView() {
        mSmartRecyclerViewLayout.setPullLoadEnable(true);
        mSmartRecyclerViewLayout.setPullRefreshEnable(true);
        mSmartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mSmartRecyclerViewLayout.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        mSmartRecyclerViewLayout.setEmptyLayoutBackgroundColor(Color.WHITE);
        mAdapter = new AnchorShow1CommentListAdapter(mContext);
        // Delete taps in the adapter reach deleteComment through onContentDeleteListener.
        mAdapter.setListener(onContentDeleteListener);
        mAdapter.setAmiUserId(mAmiUserId);
        mAdapter.setSign(sign);
        mSmartRecyclerViewLayout.setAdapter(mAdapter);
        mSmartRecyclerViewLayout.startRefresh();
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // The offset is 0 on refresh and otherwise the number of rows already held. For example,
        // with 20 rows a load-more requests offset=20.
        int offset = isRefresh ? 0 : mAdapter.getAdapterItemCount();
        final String url = ConfigureUtils.getUrl(api_data, "getAllComments") + "&anchor_id=" + mAnchorId + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Invalid replies fall into two cases. A blank-looking body ("", "[]", "\"\"",
                // "null" in any case, or "{}") counts as no data; anything else counts as a
                // failure.
                if (!ValidateHelper.isValidData(mContext, json, false)) {
                    if (TextUtils.isEmpty(json) || json.equals("[]") || json.equals("\"\"") || json.equalsIgnoreCase("null") || json.equals("{}")) {
                        // On refresh, no data clears old rows and shows the empty view. On
                        // load-more it means the end of the list, so only a toast appears and the
                        // indicator stops.
                        if (isRefresh) {
                            mAdapter.clearData();
                            mSmartRecyclerViewLayout.showEmpty();
                        } else {
                            showToast(R.string.no_more_data);
                            mSmartRecyclerViewLayout.stopRefresh();
                        }
                        return;
                    }

                    // Other invalid replies show the failure view on refresh, while load-more
                    // treats them the same as reaching the end.
                    if (isRefresh) {
                        mAdapter.clearData();
                        mSmartRecyclerViewLayout.showFailure();
                    } else {
                        showToast(R.string.no_more_data);
                        mSmartRecyclerViewLayout.stopRefresh();
                    }
                    return;
                }

                ArrayList<AnchorShowCommunityComment> list = AnchorShowJsonUtil.parseAnchorShowCommunityCommentList(json);
                // A valid reply that parses to no items is handled the same way as an empty body.
                if (ListUtils.isEmpty(list)) {
                    if (isRefresh) {
                        mAdapter.clearData();
                        mSmartRecyclerViewLayout.showEmpty();
                    } else {
                        showToast(R.string.no_more_data);
                        mSmartRecyclerViewLayout.stopRefresh();
                    }
                    return;
                }

                // Old rows are cleared only once a non-empty first page has arrived.
                // refresh_unread_comments is posted under sign at that point, and never on
                // load-more.
                if (isRefresh) {
                    mAdapter.clearData();
                    EventUtil.getInstance().post(sign, "refresh_unread_comments", null);
                }
                mAdapter.appendData(list);
                mSmartRecyclerViewLayout.stopRefresh();
                mSmartRecyclerViewLayout.showData(true);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors never clear rows. A refresh shows the failure view, a load-more
                // only stops the indicator, and both show a toast.
                if (isRefresh) {
                    mSmartRecyclerViewLayout.showFailure();
                } else {
                    mSmartRecyclerViewLayout.stopRefresh();
                }
                showToast("请求失败，请稍后重试");
            }
        });
    }

    private void initListener() {

    }

    private OnContentDeleteListener onContentDeleteListener = new OnContentDeleteListener() {
        @Override
        public void onDelete(int position) {
            deleteComment(position);
        }
    };

    /**
     * 删除评论
     */
    private void deleteComment(final int position) {
        // The list and position are captured now and used again in the reply. A null entry at that
        // position stops the delete before any request is sent.
        final ArrayList items = mAdapter.getItems();
        AnchorShowCommunityComment comment = (AnchorShowCommunityComment) items.get(position);
        if (comment == null) {
            return;
        }

        String id = comment.getId();
        String url = ConfigureUtils.getUrl(api_data, "deleteComment") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // The row is removed only if the reply passes the validity check and the parser
                // reports success. Otherwise nothing changes and no message appears.
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    if (AnchorShowJsonUtil.deleteComment(json)) {
                        items.remove(position);
                        // Removing the last row switches to the empty view. Otherwise the list is
                        // redrawn and scrolled to the index of the removed row.
                        if (ListUtils.isEmpty(items)) {
                            mSmartRecyclerViewLayout.showEmpty();
                        } else {
                            mAdapter.notifyDataSetChanged();
                            mSmartRecyclerViewLayout.getRecyclerView().scrollToPosition(position);
                        }
                        showToast("删除成功");
                        // delete_comment_success is posted under sign after the success toast.
                        EventUtil.getInstance().post(sign, "delete_comment_success", null);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast("删除失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is redrawn every time the screen resumes, for example after returning from
        // another screen.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
