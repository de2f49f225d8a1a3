/*
 * Shows the user's fan-level list by reusing the income-rank screen it extends. It reads the id
 * and title from the bundle, hides the rank header, bottom bar, gift tip and list title, and
 * restyles the list container. onLoadMore fills the list: it requests the getMyLevel URL with an
 * offset, parses the reply with AnchorShowJsonUtil, and either replaces or appends adapter rows.
 * An action-bar text menu opens an intro popup built from api_data. An item decoration paints a
 * grey 15dp gap under every row.
 */
package com.zenbefen.android.factory;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1FansLevelAdapter;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1FansLevelIntroPop;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

public class ModAnchorShowStyle1FansLevelActivity extends ModAnchorShowStyle1MyIncomeRankActivity {
    private AnchorShow1FansLevelAdapter mAdapter;
    private String mId;
    private RelativeLayout root;
    private String mTitle;

    private static final int MENU_LEVEL_INTRODUCTION = 1002;

    @Override
    protected void getModuleData() {
        super.getModuleData();
        mId = bundle.getString("id");
        // The default title is used when the bundle has no "title" key.
        mTitle = bundle.getString("title", "我的粉丝等级");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(mTitle);
        actionBar.setBackgroundResource(R.drawable.anchorshow1_popularity_rank_actionbar_bg);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // This id is the one registered in addActionBarMenu; the superclass handles its own ids
        // first.
        if (mid == MENU_LEVEL_INTRODUCTION) {
            final AnchorShow1FansLevelIntroPop fansLevelIntroPop = new AnchorShow1FansLevelIntroPop(this, api_data);
            // The popup's alphaBackground is called with 1f when the popup closes, so the
            // activity's background alpha is set back to full.
            fansLevelIntroPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fansLevelIntroPop.alphaBackground(ModAnchorShowStyle1FansLevelActivity.this, 1f);
                }
            });
            // root is anchored here, so this path expects initView to have run already and set
            // root.
            fansLevelIntroPop.showAtLocation(root, Gravity.CENTER, 0, 0);
            fansLevelIntroPop.show();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // root is kept only as the anchor for the level-intro popup.
        root = findViewById(R.id.rl_anchorshow1_income_rank_root);

        Util.setVisibility(llRankHeader, View.GONE);
        Util.setVisibility(rlRankBottomView, View.GONE);
        Util.setVisibility(tvGiftTip, View.GONE);
        Util.setVisibility(llRvTitle, View.GONE);

        llIncomeRankContainer.setPadding(0, 0, 0, 0);
        llIncomeRankContainer.setBackgroundResource(R.drawable.anchorshow1_income_rank_outer_frame_grey_bg);

        // The cast expects the container's parent to be a RelativeLayout; any other parent throws
        // ClassCastException. The top margin becomes 50dp and the bottom margin 0, since the
        // bottom view is hidden.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llIncomeRankContainer.getLayoutParams();
        params.topMargin = Util.dip2px(50.0F);
        params.bottomMargin = 0;
        llIncomeRankContainer.setLayoutParams(params);

    }

    @Override
    protected void initRecyclerView() {
        mAdapter = new AnchorShow1FansLevelAdapter(mContext);
        // Load-more is off, so the offset paging in onLoadMore only matters if the list calls it
        // with isRefresh false.
        rvRank.setPullRefreshEnable(true);
        rvRank.setPullLoadEnable(false);
        rvRank.setSmartRecycleDataLoadListener(this);
        rvRank.setEmptyImg(R.drawable.anchorshow1_icon_empty);
        rvRank.setEmptyLayoutBackgroundColor(Color.WHITE);
        rvRank.getRecyclerView().addItemDecoration(new FansLevelItemDecoration());
        rvRank.setEmptyImg(R.drawable.anchorshow1_fans_level_empty_pic);
        rvRank.setEmpty_tip("你暂时没有关注主播，没有粉丝等级哦～");
        rvRank.setAdapter(mAdapter);
    }

    @Override
    protected void initHeaderBg() {
        super.initHeaderBg();
        ivRankHeaderBg.setImageResource(R.drawable.anchorshow1_popularity_header_bg);
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh asks from 0. Otherwise the offset is the number of rows already shown, so with
        // 20 rows loaded the URL ends in &offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = mAdapter.getAdapterItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "getMyLevel");
        // "&" is used, so the configured URL must already carry a query string.
        url = url + "&offset=" + offset;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String string) {
                // When validation fails, a non-empty payload shows the failure view on refresh. An
                // empty-looking one ("[]", "\"\"", "null", "{}") shows the empty view. On
                // load-more both cases only toast that there is no more data.
                if (!ValidateHelper.isValidData(mContext, string, false)) {
                    if (!TextUtils.isEmpty(string) && !string.equals("[]") && !string.equals("\"\"")
                            && !string.equalsIgnoreCase("null") && !string.equals("{}")) {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showFailure();
                        } else {
                            // 结束动画
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            rvRank.stopRefresh();
                        }
                    } else {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showEmpty();
                        } else {
                            // 结束动画
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            rvRank.stopRefresh();
                        }
                    }
                } else {
                    ArrayList<AnchorShowUserDetail> list = AnchorShowJsonUtil.parseFansLevelList(string);
                    // A valid reply that parses to no rows is treated the same as an empty
                    // payload.
                    if (ListUtils.isEmpty(list)) {
                        if (isRefresh) {
                            rvRank.stopRefresh();
                            rvRank.showEmpty();
                        } else {
                            // 结束动画
                            ToastUtil.showToast(mContext, R.string.no_more_data);
                            rvRank.stopRefresh();
                        }
                    } else {
                        if (isRefresh) {
                            // Clearing only on refresh makes a pull-to-refresh replace the old
                            // rows, while load-more appends after them.
                            mAdapter.clearData();
                        }
                        mAdapter.appendData(list);
                        rvRank.stopRefresh();
                        rvRank.showData(true);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                // A network error only toasts and stops the animation; the rows already shown and
                // the current view state are left as they are.
                ToastUtil.showToast(mContext, "请求失败，请稍后重试");
                rvRank.stopRefresh();
            }
        });
    }

    @Override
    protected void addActionBarMenu() {
        // The menu is a plain TextView sized 100 by 45 through Util.toDip, with 15 of right
        // padding. It is registered under MENU_LEVEL_INTRODUCTION.
        TextView tvActionBarMenu = new TextView(mContext);
        tvActionBarMenu.setPadding(0, 0, Util.toDip(15.0F), 0);
        tvActionBarMenu.setTextColor(Color.WHITE);
        tvActionBarMenu.setText("等级说明");
        tvActionBarMenu.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Util.toDip(100.0F), Util.toDip(45.0F));
        tvActionBarMenu.setLayoutParams(layoutParams);
        actionBar.addMenu(MENU_LEVEL_INTRODUCTION, tvActionBarMenu);
    }

    @Override
    protected void getMyRankData() {

    }

    /**
     * getItemOffsets reserves 15dp under each row, and onDraw fills exactly that strip with
     * #F7F7F7. Both heights must change together, or the grey band and the gap will not line up.
     */
    class FansLevelItemDecoration extends RecyclerView.ItemDecoration {
        private Paint mPaint = null;

        public FansLevelItemDecoration() {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(Color.parseColor("#F7F7F7"));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                // The strip spans the row's full width, from its bottom edge down 15dp. A new Rect
                // is built for every visible child on every draw.
                c.drawRect(new Rect(view.getLeft(), view.getBottom(), view.getRight(), view.getBottom() + Util.dip2px(15.0F)), mPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Only the bottom is offset; the left, top and right edges stay flush with the list.
            outRect.set(0, 0, 0, Util.dip2px(15.0F));
        }
    }

}
