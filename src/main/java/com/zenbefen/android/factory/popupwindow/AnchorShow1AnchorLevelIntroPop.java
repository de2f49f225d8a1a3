/*
 * Shows the anchor level rules in a popup. The constructor inflates the layout and sets up the
 * close button and a vertical list. It then requests the rule data from the "showLevelRule" URL in
 * apiData straight away. The response either fills the list or hides it, and failures show a
 * toast. initView has to run before initData because the response callback writes to rvLevel and
 * mInfoAdapter. show() fades the content in and dims the host activity window.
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

import com.zenbefen.android.factory.adapter.AnchorShow1FansLevelInfoAdapter;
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
 * 主播等级说明弹窗
 */
public class AnchorShow1AnchorLevelIntroPop extends PopupWindow {

    private Context mContext;
    private View rootView;
    /**
     * Endpoint map, read once by initData during construction.
     */
    private Map<String, String> apiData;

    private Button btnClose;
    private NoScrollerRecyclerView rvLevel;
    private AnchorShow1FansLevelInfoAdapter mInfoAdapter;
    /**
     * Holds the nested listener type declared below, not PopupWindow's own; only the close button
     * calls it.
     */
    private OnDismissListener onDismissListener;

    public AnchorShow1AnchorLevelIntroPop(Context context, Map<String, String> apiData) {
        super(context);
        mContext = context;
        this.apiData = apiData;
        rootView = LayoutInflater.from(context).inflate(R.layout.anchorshow1_anchor_level_intro_pop_layout, null);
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
                // The listener runs before dismiss(); outside touches and the back key close the
                // popup without calling it.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                dismiss();
            }
        });

        rvLevel = rootView.findViewById(R.id.rv_anchorshow1_anchor_level_info);

        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvLevel.setLayoutManager(manager);
        mInfoAdapter = new AnchorShow1FansLevelInfoAdapter(mContext);
        rvLevel.setAdapter(mInfoAdapter);
    }

    private void initData() {
        String url = ConfigureUtils.getUrl(apiData, "showLevelRule");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Responses that fail validation are dropped with no toast and no change to the
                // list.
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    AnchorShowLevelRuleBean bean = AnchorShowJsonUtil.parseLevelRule(response);
                    // A null parse result gets the same toast as a network error.
                    if (bean != null) {
                        // An empty rule list is hidden with GONE, so it takes no layout space.
                        if (!ListUtils.isEmpty(bean.getAnchorLevelRuleInfos())) {
                            Util.setVisibility(rvLevel, View.VISIBLE);
                            // appendData adds to what the adapter already holds; this popup
                            // requests data only once, at construction.
                            mInfoAdapter.appendData(bean.getAnchorLevelRuleInfos());
                        } else {
                            Util.setVisibility(rvLevel, View.GONE);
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

    public void show() {
        rootView.setAnimation(AnchorShowUtil.getShowAlphaAnimation(100L));
        // Only an Activity has a window to dim, so other contexts get the fade only.
        if (mContext instanceof Activity) {
            alphaBackground((Activity)mContext, 0.5f);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5f halves its opacity and 1f restores it
     * fully; a null activity is ignored.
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
     * Replaces the stored map only; the level request was already built from the map passed to the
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
