/*
 * Shows a right-side dialog with a two-column grid of other live activities. It pages the list
 * from the module's "activityList" API, and a tap on an item opens that activity's detail page.
 * onCreate reads the module sign and anchor id from the arguments. onCreateView builds the list
 * and its listeners, onViewCreated starts the first refresh, and onStart sizes the window.
 * onLoadMore serves both pull-to-refresh and load-more: it sets the request offset, then replaces
 * or appends adapter data and turns further loading on or off from the response.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zenbefen.android.factory.ModAnchorShowStyle1DetailActivity;
import com.zenbefen.android.factory.adapter.AnchorShow1MoreLiveAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.manager.FixedGridLayoutManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Map;

public class AnchorMoreLiveFragment extends DialogFragment implements SmartRecyclerDataLoadListener {
    /**
     * Share of the screen width that the dialog fills.
     */
    public static final float MORE_LIVE_PAGE_SCALE = 0.86f;
    private ImageView ivClose;
    private SmartRecyclerViewLayout rvMoreList;

    private AnchorShow1MoreLiveAdapter adapter;
    private Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    /**
     * Dim amount behind the dialog, so the page under it stays visible.
     */
    private static final float DEFAULT_DIM = 0.2f;
    private String anchorId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AnimRight);
        mContext = getActivity();
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
            if (!TextUtils.isEmpty(sign)) {
                module_data = ConfigureUtils.getModuleData(sign);
                // api_data stays null when the sign has no module data, and the URL in onLoadMore
                // is then built from a null map.
                api_data = module_data == null ? null : ConfigureUtils.toMap(module_data.get("api"));
            }
            anchorId = getArguments().getString("anchorID");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Must be requested before any content view is added to the dialog window.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            getDialog().setCanceledOnTouchOutside(true);
        }
        View view = inflater.inflate(R.layout.anchorshow1_morelive_layout, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first load once the views exist, and that load calls onLoadMore with
        // isRefresh true.
        rvMoreList.startRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = DEFAULT_DIM;
            // The width is cut to an int, so a 1080-pixel screen gives 1080 × 0.86 = 928.8, which
            // becomes 928 pixels. Full height and END gravity pin the dialog to the right edge.
            params.width = (int) (Variable.WIDTH * MORE_LIVE_PAGE_SCALE);
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.END;
            window.setAttributes(params);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Drawing the system bar background is needed for the status bar color to apply;
                // the color matches the list background.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.anchorshow1_more_live_bg));
            }
        }
    }

    private void initView(View view) {
        ivClose = view.findViewById(R.id.more_live_close);
        rvMoreList = view.findViewById(R.id.more_live_recycler);
        FixedGridLayoutManager layoutManager = new FixedGridLayoutManager(mContext, 2);
        rvMoreList.setLayoutManager(layoutManager);
        rvMoreList.setBackgroundColor(ContextCompat.getColor(mContext, R.color.anchorshow1_more_live_bg));
        rvMoreList.setEmptyImg(R.drawable.anchorshow1_icon_more_live_empty);
        rvMoreList.setEmpty_tip(mContext.getString(R.string.anchorshow1_activity_empty));
        rvMoreList.setEmptyLayoutBackgroundColor(Color.parseColor("#161824"));
        rvMoreList.setEmptyTipColor(ContextCompat.getColor(mContext, R.color.anchorshow1_more_live_empty));
        // The adapter gets the same sign, so its items use this module's configuration.
        adapter = new AnchorShow1MoreLiveAdapter(mContext, sign);
        rvMoreList.setAdapter(adapter);
        rvMoreList.setSmartRecycleDataLoadListener(this);
        //设置能下拉能上啦
        rvMoreList.setPullRefreshEnable(true);
        rvMoreList.setPullLoadEnable(true);
    }

    private void initListener() {
        ivClose.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClick(new AnchorShow1MoreLiveAdapter.OnItemClick() {
            @Override
            public void onItemClick(AnchorShowBean data) {
                AnchorShow1GotoUtil.goToDetail(mContext, sign, data.getId());
                // After opening the new detail page, a hosting detail activity stops its push and
                // finishes, so the old page does not stay under the new one.
                if (getActivity() instanceof ModAnchorShowStyle1DetailActivity) {
                    ((ModAnchorShowStyle1DetailActivity) getActivity()).stopPushAndFinish(true);
                }
            }
        });
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // A refresh asks from offset 0. Load-more uses the number of items already shown, so with
        // 20 items the next request has offset=20.
        int start = 0;
        if (!isRefresh) {
            start = adapter.getAdapterItemCount();
        }
        String url = ConfigureUtils.getUrl(api_data, "activityList") + "&offset=" + start + "&count=" + Variable.DEFAULT_COUNT + "&time_status=1";
        DataRequestUtil.getInstance(mContext).request(url,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String jsonData) {
                        try {
                            // On an invalid token response, a refresh clears the list and shows
                            // the empty view, while load-more shows a no-more toast and turns
                            // load-more off.
                            if (!AnchorShowJsonUtil.dataTokenValid(mContext, jsonData, false)) {
                                if (isRefresh) {
                                    ToastUtil.showToast(mContext, R.string.no_data);
                                    adapter.clearData();
                                    rvMoreList.showEmpty();
                                } else {
                                    ToastUtil.showToast(mContext, R.string.no_more_data);
                                    rvMoreList.setPullLoadEnable(false);
                                    rvMoreList.showData(true);
                                }
                                return;
                            }

                            ArrayList<AnchorShowBean> newList = AnchorShowJsonUtil.getAnchorShowList(jsonData);
                            if (newList != null && newList.size() > 0) {
                                // Old items are cleared only on refresh and only when new data
                                // arrived, so an empty refresh result keeps the cleared state from
                                // earlier logic out of this branch.
                                if (isRefresh) {
                                    adapter.clearData();
                                }
                                adapter.appendData(newList);
                                rvMoreList.showData(true);
                            } else {
                                if (isRefresh) {
                                    rvMoreList.showEmpty();
                                } else {
                                    ToastUtil.showToast(mContext, R.string.no_more_data);
                                    rvMoreList.showData(true);
                                }
                            }

                            if (newList != null && newList.size() > 0) {
                                // Load-more stays on only when a full page came back; a page
                                // shorter than Variable.DEFAULT_COUNT means the end was reached.
                                rvMoreList.setPullLoadEnable(newList.size() >= Variable.DEFAULT_COUNT);
                            }
                        } catch (Exception e) {
                            // Parse or adapter errors are printed and not rethrown, so the list
                            // keeps whatever state the handler had already set.
                            e.printStackTrace();
                        }
                    }
                },
                new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // On failure the current data stays shown and load-more is turned off. The
                        // connection toast shows only when the device is offline.
                        rvMoreList.showData(true);
                        rvMoreList.setPullLoadEnable(false);
                        if (!Util.isConnected()) {
                            ToastUtil.showToast(mContext, R.string.error_connection);
                        }
                    }
                });
    }
}
