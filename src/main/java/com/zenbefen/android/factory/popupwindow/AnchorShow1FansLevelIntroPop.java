/*
 * Shows the fan level rules in a popup with two vertical lists, one for level details and one for
 * rule text. The constructor inflates the layout and wires the close button and both lists. It
 * then requests the "showLevelRule" URL taken from apiData straight away. The response fills each
 * list on its own and hides any that comes back empty; a null result or a network error shows a
 * toast. initView must run before initData because the callbacks use the lists and adapters it
 * creates.
 */
package com.zenbefen.android.factory.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1FansLevelInfoAdapter;
import com.zenbefen.android.factory.adapter.AnchorShow1FansLevelIntroAdapter;
import com.zenbefen.android.factory.bean.AnchorShowLevelRuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.views.recyclerview.NoScrollerRecyclerView;
import com.zenbefen.android.util.HGLNet;

import java.util.Map;

/**
 * 查看等级 规则说明弹窗
 */
public class AnchorShow1FansLevelIntroPop extends PopupWindow {

    private Context mContext;
    private View rootView;
    private Map<String, String> apiData;

    private Button btnClose;
    /**
     * rvLevel holds the level details and rvLevelRule the rule descriptions.
     */
    private NoScrollerRecyclerView rvLevel, rvLevelRule;
    private AnchorShow1FansLevelInfoAdapter mInfoAdapter;
    private AnchorShow1FansLevelIntroAdapter mIntroAdapter;
    /**
     * Holds the nested listener type declared below, separate from PopupWindow's own listener;
     * only the close button triggers it.
     */
    private OnDismissListener onDismissListener;

    public AnchorShow1FansLevelIntroPop(Context context, Map<String, String> apiData) {
        super(context);
        mContext = context;
        this.apiData = apiData;
        rootView = LayoutInflater.from(context).inflate(R.layout.anchorshow1_fans_level_intro_pop_layout, null);
        setContentView(rootView);
        initView();
        initData();
    }

    private void initView() {
        setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap)null));
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        btnClose = rootView.findViewById(R.id.btn_anchorshow1_fans_level_close);
        btnClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Runs before dismiss(); outside touches and the back key close the popup without
                // calling it.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                dismiss();
            }
        });

        rvLevel = rootView.findViewById(R.id.rv_anchorshow1_fans_level_info);
        rvLevelRule = rootView.findViewById(R.id.rv_anchorshow1_fans_level_rule);

        // Each list gets its own vertical LinearLayoutManager, since a layout manager cannot be
        // shared between RecyclerViews.
        initRVSettings(rvLevel);
        initRVSettings(rvLevelRule);

        mInfoAdapter = new AnchorShow1FansLevelInfoAdapter(mContext);
        mIntroAdapter = new AnchorShow1FansLevelIntroAdapter(mContext);
        rvLevel.setAdapter(mInfoAdapter);
        rvLevelRule.setAdapter(mIntroAdapter);
    }

    private void initData() {
        String url = ConfigureUtils.getUrl(apiData, "showLevelRule");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Responses that fail validation end here with no toast and no change to either
                // list.
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    AnchorShowLevelRuleBean bean = AnchorShowJsonUtil.parseLevelRule(response);
                    // A null parse result falls back to the same toast as a network error.
                    if (bean != null) {
                        // The two lists are decided separately; for example, if details are
                        // present but rules are empty, the first list shows and the second stays
                        // blank.
                        if (!ListUtils.isEmpty(bean.getFansLevelRuleInfos())) {
                            Util.setVisibility(rvLevel, View.VISIBLE);
                            // appendData adds to the adapter's items; the request runs only once,
                            // from the constructor.
                            mInfoAdapter.appendData(bean.getFansLevelRuleInfos());
                        } else {
                            // INVISIBLE keeps the empty list's space in the layout, unlike GONE.
                            Util.setVisibility(rvLevel, View.INVISIBLE);
                        }
                        if (!ListUtils.isEmpty(bean.getFansLevelRuleIntro())) {
                            Util.setVisibility(rvLevelRule, View.VISIBLE);
                            mIntroAdapter.appendData(bean.getFansLevelRuleIntro());
                        } else {
                            Util.setVisibility(rvLevelRule, View.INVISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(mContext, "暂无等级说明");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String strError) {
                ToastUtil.showToast(mContext, "暂无等级说明");
            }
        });
    }

    private void initRVSettings(RecyclerView recyclerView) {
        // A null view is skipped.
        if (recyclerView == null) return;
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    public void show() {
        rootView.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100L));
        // Only an Activity has a window to dim, so other contexts get the fade only.
        if (mContext instanceof Activity) {
            alphaBackground((Activity)mContext, 0.5f);
        }
    }

    /**
     * Changes the alpha of the entire activity window: 0.5f, as show() passes, halves its opacity,
     * and 1f restores it; a null activity is ignored.
     */
    public void alphaBackground(Activity activity, float bgAlpha) {
        if (activity == null) return;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = bgAlpha;
        activity.getWindow().setAttributes(params);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Only replaces the stored map; the rules request already used the map passed to the
     * constructor.
     */
    public void setApiData(Map<String, String> apiData) {
        this.apiData = apiData;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnDismissListener {
        void onDismiss();
    }
}
