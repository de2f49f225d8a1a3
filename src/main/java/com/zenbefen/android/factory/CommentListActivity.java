/*
 * Builds the comment screen in code, a RecyclerViewLayout above a write bar, and registers itself
 * as the layout's load callback. Each onLoadMore works out an offset from the rows already shown
 * and fetches one page. The page comes from the XY view model when onCreate created it, and
 * otherwise from the configured comment URL. Both paths end in show, which clears the rows on a
 * refresh, appends the page and allows further loading only when the page came back full.
 */
package com.zenbefen.android.factory;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentListParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All comments of an article or video (opened by Go2Util.goToComment), newest first, paged,
 * with a "write a comment" bar at the bottom. The content comes in the "extra" bundle: cmid,
 * content_id, mod_uniqueid, app_uniqueid, column_id, content_title. With the XY member system
 * the comments come from its comment service, else from comment/comment_url. The list reloads
 * when the page comes back (after a comment or reply was written).
 */
public class CommentListActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /** Set by a comment row before it opens the reply page; cleared when this page reloads. */
    public static boolean isReply;

    private RecyclerViewLayout listLayout;
    private NewCommentListAdapter adapter;
    private XYCommentViewModel xyCommentViewModel;
    /**
     * False until the first onResume, so the resume that follows onCreate, which has already
     * started a refresh, does not load a second time.
     */
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle may be null when the page was opened without extras; with an empty bundle
        // every getString below returns null instead of throwing.
        if (bundle == null) {
            bundle = new Bundle();
        }
        actionBar.setTitle("评论");
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        listLayout = new RecyclerViewLayout(mContext);
        listLayout.setEmpty_tip("暂无评论，快来抢沙发吧");
        listLayout.setListLoadCall(this);
        adapter = new NewCommentListAdapter(mContext, mDataRequestUtil, sign, fdb);
        adapter.setBundleData(sign, bundle.getString("cmid"), bundle.getString("content_id"),
                bundle.getString("mod_uniqueid"), bundle.getString("app_uniqueid"),
                bundle.getString("column_id"), bundle.getString("content_title"), bundle.getString("content_id"));
        listLayout.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all the space left above the bar.
        root.addView(listLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(writeBar());
        setContentView(root);
        // The view model exists only with the XY member system; onLoadMore chooses the source by
        // checking it for null.
        if (Variable.USE_XY_MEMBER) {
            xyCommentViewModel = new ViewModelProvider(this).get(XYCommentViewModel.class);
        }
        listLayout.startRefresh();
    }

    /** The bottom bar that opens the comment page for this content. */
    private View writeBar() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(8));
        bar.setBackgroundColor(0xFFF7F7F7);
        TextView box = new TextView(mContext);
        box.setText("写评论...");
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        box.setTextColor(0xFF999999);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setStroke(1, 0xFFDDDDDD);
        bg.setCornerRadius(SizeUtils.dp2px(16));
        box.setBackground(bg);
        bar.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(34)));
        box.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The comment page opens for a new top-level comment, not for a reply.
                isReply = false;
                // The comment page gets its own copy of the bundle's mappings, so whatever it puts
                // there does not change this page's extras.
                Go2Util.goToComment(mContext, sign, true, new Bundle(bundle));
            }
        });
        return bar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from writing a comment or a reply: show it.
        if (started) {
            isReply = false;
            // A refresh loads again from offset 0 and replaces all the rows.
            listLayout.startRefresh();
        }
        started = true;
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerListener, final boolean isRefresh) {
        // A refresh starts at 0; a later load starts after the rows already shown, so with 20 rows
        // shown the next offset is 20.
        final int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        if (xyCommentViewModel != null) {
            loadXY(recyclerListener, isRefresh, offset);
            return;
        }
        Map<String, String> params = new HashMap<>();
        String contentId = bundle.getString("content_id");
        // The same content id is sent under three keys.
        params.put("cid", contentId);
        params.put("contentid", contentId);
        params.put("content_id", contentId);
        params.put("cmid", bundle.getString("cmid"));
        params.put("column_id", bundle.getString("column_id"));
        params.put("mod_uniqueid", bundle.getString("mod_uniqueid"));
        params.put("app_uniqueid", bundle.getString("app_uniqueid"));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(Variable.DEFAULT_COUNT));
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", params);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An answer that fails validation becomes a null list, which show treats as an
                // empty last page.
                List<CommentBean> list = ValidateHelper.isValidData(mActivity, response, false)
                        ? JsonUtil.getCommentBeanList(response) : null;
                show(recyclerListener, isRefresh, list);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On failure show is not called, so the rows already shown stay as they are.
                recyclerListener.showFailure();
            }
        });
    }

    /** Pages of the XY comment service count from 1. */
    private void loadXY(final RecyclerListener recyclerListener, final boolean isRefresh, int offset) {
        String xyModuleId = XYCommentUtil.getXYModuleId(bundle.getString("mod_uniqueid"));
        String sourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
        // Turns the offset into a page number; with a count of 20, offset 0 is page 1 and offset
        // 40 is page 3. Math.max keeps a count of 0 from dividing by zero.
        int page = offset / Math.max(1, Variable.DEFAULT_COUNT) + 1;
        XYCommentListParam param = new XYCommentListParam(sourceType, bundle.getString("content_id"), xyModuleId, page);
        // The service posts its answers; LiveData hands them to setValue on the main thread.
        xyCommentViewModel.getCommentList(param, new MutableLiveData<XYCommentListResult>() {
            @Override
            public void setValue(XYCommentListResult value) {
                // A null result is passed on as null; otherwise the old-style beans are copied
                // into a new list.
                show(recyclerListener, isRefresh, value != null ? new ArrayList<>(value.getOldBeans()) : null);
            }
        }, new MutableLiveData<String>() {
            @Override
            public void setValue(String value) {
                recyclerListener.showFailure();
            }
        });
    }

    private void show(RecyclerListener recyclerListener, boolean isRefresh, List<CommentBean> list) {
        // An answer that arrives after the page began finishing is dropped, so neither the adapter
        // nor the listener is touched.
        if (isFinishing()) {
            return;
        }
        if (isRefresh) {
            // The old rows are cleared only now, when the answer has arrived, so they stay on
            // screen while the refresh loads.
            adapter.clearData();
        }
        if (list != null && !list.isEmpty()) {
            adapter.appendData(new ArrayList<>(list));
        }
        // Only a full page can mean more rows; with a count of 20, a page of 20 rows keeps loading
        // on, while 7 rows or a null list turn it off.
        recyclerListener.setPullLoadEnable(list != null && list.size() >= Variable.DEFAULT_COUNT);
        recyclerListener.showDataComment(true);
    }
}
