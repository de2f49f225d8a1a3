/*
 * Shows a vote screen made of a header slider of vote items above a list of vote categories.
 * getContentView reads layout attributes from module_data and builds a ListViewLayout with a
 * VoteSortAdapter and an empty header container. While no list data has arrived yet, onStart
 * schedules loadHeader 500 ms later. loadHeader fetches "vote_list" for the slider and then hands
 * off to the list through firstLoad. If its request fails while header items are already known, it
 * calls onLoadMore directly instead. onLoadMore fetches "vote_node" for the list. Both loaders
 * first show the copy cached in fdb under the same URL and then replace it with the network reply.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.VoteSortAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.VoteBean;
import com.zenbefen.android.factory.bean.VoteSortBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.VoteJsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.votestyle1.R;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModVoteStyle1Fragment extends BaseSimpleFragment implements DataLoadListener {
    private ListViewLayout listViewLayout;
    private LinearLayout mHeaderView;
    private ArrayList<VoteBean> header_items;
    /**
     * Set only in the finally block of a successful vote_node reply; until then every onStart
     * schedules another header load.
     */
    private boolean dataIsInView = false;
    /**
     * Items per row passed to VoteSortAdapter; getContentView reads it from attrs/showNumRow,
     * falling back to 3.
     */
    private int showNumRow = 2;
    /**
     * Width-to-height ratio passed to VoteSortAdapter, read from attrs/widthHeightPercent with "1"
     * as the fallback.
     */
    private float vote_rate = 1.0f;
    /**
     * When 1, createHeaderViews also stacks the header vertically and adds a 9dp gray strip below
     * the slider.
     */
    private int type = 0; //楼投票默认是0列表投票，1：楼投票
    /**
     * Slider height divided by screen width, read from slider_aspect_ratio with "0.563" as the
     * fallback; a 1080-pixel-wide screen gives a 608-pixel slider.
     */
    private float cardScale = 0.506f;

    @Override
    protected View getContentView(LayoutInflater mInflater) {
        listViewLayout = new ListViewLayout(mContext, null,0, Util.toDip(64));
        showNumRow = ConfigureUtils.getMultiNum(module_data, "attrs/showNumRow", 3);
        vote_rate = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, "attrs/widthHeightPercent", "1"));
        type = ConfigureUtils.getMultiNum(module_data, "attrs/voteNodeType", 0);
        String cardScaleStr = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
        // Float.valueOf throws NumberFormatException when the configured text is not a number.
        cardScale = Float.valueOf(cardScaleStr);
        // The header container is added before setAdapter, so it is in place when the adapter is
        // attached.
        initHeader();
        listViewLayout.setListLoadCall(this);
        listViewLayout.setAdapter(new VoteSortAdapter(mContext, sign, showNumRow, vote_rate, type));
        listViewLayout.setEmptyText(Util.getString(R.string.no_data));
        // Only pull-to-refresh is on: each vote_node reply replaces the whole list, so there is no
        // paging.
        listViewLayout.getListView().setPullLoadEnable(false);
        listViewLayout.getListView().setPullRefreshEnable(true);
        listViewLayout.setBackgroundColor(Color.WHITE);
        setListener();
        return listViewLayout;
    }

    private void initHeader() {
        mHeaderView = new LinearLayout(mContext);
        listViewLayout.getListView().addHeaderView(mHeaderView);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The 500 ms delay applies to every onStart until the first vote_node reply sets
        // dataIsInView.
        if (!dataIsInView){
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHeader();
                }
            }, 500);
        }
        // 忽略view
        if (null != listViewLayout) {
            ConfigureUtils.addIngoreView(listViewLayout);
        }
    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    protected void setListener() {
        // A retry restarts from the header request and swaps the failure layout for the request
        // layout.
        listViewLayout.getmFailureLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHeader();
                listViewLayout.getmRequestLayout().setVisibility(View.VISIBLE);
                listViewLayout.getmFailureLayout().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final String url = ConfigureUtils.getUrl(api_data, "vote_node");
        final DataListAdapter adapter = xListLayout.getAdapter();

        // The cache is keyed by the request URL; a hit is shown at once and is later overwritten
        // by the network reply.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (null != dbListBean) {
            try {

                ArrayList<VoteSortBean> items = VoteJsonUtil.getVoteSortList(dbListBean.getData());
                // Clearing before appending makes the cached list replace, rather than extend,
                // what is shown.
                adapter.clearData();
                adapter.appendData(items);

                listViewLayout.setRefreshTime(dbListBean.getSave_time());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                listViewLayout.showData(true);

            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // An invalid reply returns early, but the finally block still marks data as
                    // shown and shows the list.
                    if (!ValidateHelper.isValidData(mActivity, response)) {

                        return;
                    }
                    if (isRefresh) {
                        // Only refresh replies are written to the cache.
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    ArrayList<VoteSortBean> items = VoteJsonUtil.getVoteSortList(response);
                    // An empty reply keeps the current items; the no-more-data toast appears only
                    // for a non-refresh load.
                    if (items.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                        }
                        return;
                    }
                    adapter.clearData();
                    adapter.appendData(items);
                } catch (Exception e) {
                } finally {
                    // Runs on every success path, including the early returns and a parse
                    // exception, so the header reload in onStart stops after any reply.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors switch the list to its failure view and leave dataIsInView
                // unchanged, so the next onStart retries.
                xListLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    @Override
    public void left2Right() {

    }

    public void loadHeader() {
        final String url = ConfigureUtils.getUrl(api_data, "vote_list");

        // A cached header is drawn first so the slider appears before the network reply.
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        if (null != dbListBean) {
            try {
                header_items = VoteJsonUtil.getVoteList(dbListBean.getData());
                createHeaderViews(header_items);
            } catch (Exception e) {
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    listViewLayout.getmFailureLayout().setVisibility(View.GONE);
                    if (!ValidateHelper.isValidData(mActivity, response)) {
                        // createHeaderViews(null) returns at once, so an invalid reply keeps any
                        // cached header while the list load still starts.
                        createHeaderViews(null);
                        listViewLayout.firstLoad();
                        return;
                    }
                    // A valid reply is saved before it is parsed, so the cache holds the raw text
                    // even if parsing throws.
                    Util.save(fdb, DBListBean.class, response, url);
                    header_items = VoteJsonUtil.getVoteList(response);
                    setHeader(header_items);
                } catch (Exception e) {
                    e.printStackTrace();
                    listViewLayout.firstLoad();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                // header_items may come from the cache read above. If it is empty, the whole
                // screen shows failure; otherwise the list is loaded directly as a refresh.
                if (header_items == null || header_items.size() == 0) {
                    listViewLayout.showFailure();
                } else {
                    onLoadMore(listViewLayout, true);
                }
            }
        });

    }

    private void setHeader(ArrayList<VoteBean> header_items) {
        createHeaderViews(header_items);
        listViewLayout.firstLoad();
    }

    private void createHeaderViews(final List<VoteBean> data_list) {
        // Null or empty input leaves the current header untouched, including any slider drawn
        // earlier from cache.
        if (data_list == null || data_list.size() == 0) {
            return;
        }
        List<String> titles = new ArrayList<>();
        int count = data_list.size();
        // At most five slides are built; with 8 items, count becomes 5, while setHeadItems still
        // receives all 8.
        for (int i = 0; i < count && i < 5; i++) {
            titles.add(data_list.get(i).getTitle());
        }
        count = titles.size();

        // Clearing first stops the cached header and the network header from stacking two sliders.
        if (mHeaderView.getChildCount() > 0)
            mHeaderView.removeAllViews();

        // When no slider is configured, nothing is added here, but a type 1 header still gets its
        // divider.
        SliderImageViewBase sliderImageViewBase = CompUtil.getSliderImage(mContext, module_data);
        if (sliderImageViewBase != null) {
            // The subtracted term is zero, so the height is WIDTH times cardScale, for example
            // 1080 × 0.563 = 608.
            int height = (int)((Variable.WIDTH - (Variable.DESITY * 0)) * cardScale);
            sliderImageViewBase.setAttr(mContext, module_data, Variable.WIDTH, height);
            sliderImageViewBase.setPageIndicator(0);
            sliderImageViewBase.setTitles(titles);
            sliderImageViewBase.setHeadItems(data_list);
            // The callback runs per slide position, which stays below count and so indexes into
            // the first five items.
            sliderImageViewBase.setImages(count, new LoadImageCallback() {
                @Override
                public void loadImage(int postion, SliderImageViewItem slideItem) {
                    initImageView(data_list, postion, slideItem);
                }
            });
            sliderImageViewBase.show(mContext);
            mHeaderView.addView(sliderImageViewBase);
        }
        if (type ==1){
            mHeaderView.setOrientation(LinearLayout.VERTICAL);
            View view = new View(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.toDip(9));
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(0xfff4f4f4);
            mHeaderView.addView(view);
        }
    }

    private void initImageView(final List<VoteBean> childs_data, final int pos, SliderImageViewItem slideItem) {
        ImageView img = slideItem.getImageView();
        String imgUrl = childs_data.get(pos).getPicUrl();

        if (!TextUtils.isEmpty(imgUrl)) {
            // Images are requested at a fixed 0.487 ratio, independent of cardScale; a width of
            // 1080 asks for 1080 × 525.
            ImageLoaderUtil.loadingImg(mContext, imgUrl, img, ImageLoaderUtil.loading_400, Variable.WIDTH, (int)((Variable.WIDTH - (Variable.DESITY * 0)) * 0.487f));
        } else {
            ThemeUtil.setImageResource(mContext, img, ImageLoaderUtil.loading_400);
        }

        img.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                VoteBean _bean = childs_data.get(pos);
                // An item with its own URL opens that URL; otherwise the vote detail page opens
                // with the item's id and its status_flag as isActive.
                if (!TextUtils.isEmpty(_bean.getUrl())) {

                    Go2Util.goTo(mContext, null, _bean.getUrl(), null, null);
                }else {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", _bean.getId());
                    map.put("isActive", _bean.getStatus_flag());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModVoteStyle1Detail", map), "", "", null);
                }

            }
        });
    }
}
