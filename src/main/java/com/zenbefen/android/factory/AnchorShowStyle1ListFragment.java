/*
 * Lists live-show activities for one category node in a two-column grid with a slider header. On
 * the first page it adds rows for recommended anchors, popular anchors and a slide ad. onLoadMore
 * builds the activityList_new URL from the node id and offset. When the grid is empty it first
 * paints any cached first page from fdb, then requests the network and hands the parsed
 * AnchorShowHomeBean to showDataToView. That method rebuilds or extends the adapter and decides
 * whether more pages may load. The fragment is subscribed to the event bus from onCreate to
 * onDestroy and reloads when an anchor's follow state changes.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenbefen.android.factory.adapter.AnchorShow1ListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowHomeBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SliderDataBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.util.AnchorAdFactory;
import com.zenbefen.android.factory.util.AnchorShowItemType;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.BrowseHistoryDBUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.NewsJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.comp.slider.LoadImageCallback;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewItem;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorShowStyle1ListFragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {
    private static final String TAG = "AnchorShowStyle1ListFragment";
    private SmartRecyclerViewLayout recyclerList;
    private String nodeId;
    private SliderImageViewBase slideImageView;
    /**
     * This string flag from the module config defaults to "1" and is turned into a boolean only
     * when the slider is shown.
     */
    private String shouldShowSlideTitle;
    private AnchorShow1ListAdapter mAdapter;
    /**
     * The value is derived from the node's recommend state in onCreate and stays false when there
     * are no arguments. It controls the "推荐直播" title row and the anchor list row on the first
     * page.
     */
    private boolean isShowRecommend = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            nodeId = getArguments().getString("anchorshow_node_id");
            isShowRecommend = ConvertUtils.toBoolean(AnchorShowJsonUtil.getTagRecommentState(nodeId), false);
        }
        // Registration is paired with unregisterEventBus in onDestroy. Events can arrive before
        // the view exists, which onEventMainThread guards against.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // The layout is inflated, and initViews runs, only once per fragment instance. Later calls
        // reuse the same view.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.anchorshow1_fragment_layout, null);
            initViews();
        }
        ViewGroup group = (ViewGroup) mContentView.getParent();
        // A reused view may still be attached to its previous container, and Android rejects
        // adding a view that already has a parent, so it is detached first.
        if (group != null) {
            group.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        shouldShowSlideTitle = ConfigureUtils.getMultiValue(module_data, "attrs/shouldShowSlideTitle", "1");
    }

    private void initViews() {
        recyclerList = mContentView.findViewById(R.id.anchorshow1_home_rv);
        recyclerList.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerList.setSmartRecycleDataLoadListener(this);
        recyclerList.setPullLoadEnable(true);
        recyclerList.setPullRefreshEnable(true);
        recyclerList.setBackgroundColor(Color.parseColor("#fff9f9f9"));

        // module_data must be non-null here, since the adapter is built with its uniqueid.
        mAdapter = new AnchorShow1ListAdapter(mContext, module_data.get("uniqueid"));

        recyclerList.setAdapter(mAdapter);
        // The slider is created here but becomes the header only once data arrives, in
        // showSliderData.
        slideImageView = CompUtil.getSliderImage(mContext, module_data);
        recyclerList.startRefresh();
    }

    private void showSliderData(final ArrayList<SliderDataBean> es) {
        // A null list leaves any existing header untouched. Only an empty list removes it.
        if (slideImageView == null || es == null) {
            return;
        }
        if (es.size() > 0) {
            final int size = es.size();
            int screenWidth = Variable.WIDTH;
            int textHeight = Util.parseSize320(ConfigureUtils.getMultiNum(module_data, "attrs/slideHeight", 200));
            String aspectRatio = ConfigureUtils.getMultiValue(module_data, "attrs/CompSlider/slider_aspect_ratio", "0.563");
            // The height comes from the aspect ratio unless the ratio is empty or "0", in which
            // case the scaled slideHeight is used. With the default "0.563" and a width of 1080,
            // the height is (int)(1080 × 0.563) = 608. An unparseable ratio falls back to 1.0,
            // which gives a square slider.
            int sliderHeight = TextUtils.isEmpty(aspectRatio) || "0".equals(aspectRatio) ? textHeight : (int) (screenWidth * ConvertUtils.toFloat(aspectRatio, 1.0f));

            slideImageView.setAttr(mContext, module_data, screenWidth, sliderHeight);

            slideImageView.setPageIndicator(0);
            slideImageView.setShowTitle(ConvertUtils.toBoolean(shouldShowSlideTitle));
            slideImageView.setHeadItems(es);
            slideImageView.setSliderData(es, null);

            // Each page's image and text are bound on demand by index through initSliderImage,
            // reading the slider data set just above.
            slideImageView.setImages(size, new LoadImageCallback() {
                @Override
                public void loadImage(int index, SliderImageViewItem rel) {
                    initSliderImage(slideImageView.getSliderData(), index, rel);
                }
            });

            slideImageView.show(mContext);
            slideImageView.getPager().setOffscreenPageLimit(1);

            mAdapter.setHeaderView(slideImageView);
        } else {
            mAdapter.removeHeaderView(slideImageView);
        }
    }

    /**
     * @param isMore 判断是否刷新或追加的数据
     * @param data   刷新或追加的数据
     */
    private void showDataToView(boolean isMore, AnchorShowHomeBean data, AnchorShow1ListAdapter adapterTemp) {
        // isMore receives onLoadMore's isRefresh, so true means a first page that replaces the
        // grid. Each row is inserted at index 0 in turn, so the final order is anchor list,
        // popular anchors, slide ad, "推荐直播" title, then the activities. The list returned by data
        // is modified in place.
        if (data == null) {
            return;
        }
        ArrayList<AnchorShowBean> activityListBeans = data.getActivity();
        if (activityListBeans != null && activityListBeans.size() > 0) {
            // The title row is added only when there is at least one activity.
            if (isMore && isShowRecommend) {
                activityListBeans.add(0, AnchorShowItemType.wrapTitleData("推荐直播"));
            }
        } else if (activityListBeans == null) {
            activityListBeans = new ArrayList<>();
        }
        if (isMore) {
            showSliderData(data.getSlide());
            AnchorShowBean slideAdBean;
            // The slide ad row needs both popular anchors and a non-empty ad cache. It is skipped
            // if wrapping returns null.
            if (data.getPopularAnchor() != null && data.getPopularAnchor().size() > 0 && !MapUtils.isEmpty(AnchorAdFactory.adCacheMap)
                    && (slideAdBean = AnchorShowItemType.wrapSlideAdList(AnchorAdFactory.adCacheMap)) != null) {
                activityListBeans.add(0, slideAdBean);
            }
            AnchorShowBean popularListBean = null, anchorListBean = null;
            if (data.getPopularAnchor() != null && data.getPopularAnchor().size() > 0) {
                popularListBean = AnchorShowItemType.wrapPopularAnchorList(data.getPopularAnchor());
            }
            if (popularListBean != null) {
                activityListBeans.add(0, popularListBean);
            }
            if (isShowRecommend) {
                if (data.getAnchor() != null && data.getAnchor().size() > 0) {
                    anchorListBean = AnchorShowItemType.wrapAnchorList(data.getAnchor());
                }
                if (anchorListBean != null) {
                    activityListBeans.add(0, anchorListBean);
                }
            }
        }

        if (activityListBeans.size() > 0) {
            if (isMore) {
                adapterTemp.clearData();
            }
            adapterTemp.appendData(activityListBeans);
            // The size includes any inserted header rows. A first page one activity short of
            // Variable.DEFAULT_COUNT therefore still keeps loading enabled when one extra row was
            // added.
            boolean canLoadMore = activityListBeans.size() >= Variable.DEFAULT_COUNT;
            recyclerList.setPullLoadEnable(canLoadMore);
        } else {
            // With no rows, a refresh keeps what the adapter already shows and shows no toast.
            // Only an empty later page reports no more data.
            if (!isMore) {
                showToast(R.string.no_more_data);
            }
            recyclerList.setPullLoadEnable(false);
        }
    }

    private void initSliderImage(final List dataList, final int index, SliderImageViewItem rel) {
        // This guards against indexes outside the slider data, including every index when the list
        // is empty.
        if (index < 0 || index > dataList.size() - 1) {
            return;
        }

        final SliderDataBean bean = (SliderDataBean) dataList.get(index);
        if (rel.getSlider_suspend_view() != null) {
            rel.getSuspend_date().setText(DataConvertUtil.formatTime(bean.getPublish_time(), "MM月dd日"));
            rel.getSuspend_title().setText(bean.getTitle());
        }
        ImageView iv = rel.getImageView();
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            // The requested image is as wide as the screen and 0.56 of that high, so a width of
            // 1080 gives a height of 604.
            String imgUrl = Util.getImageUrlByWidthHeight(bean.getImgUrl(), Variable.WIDTH, (int) (Variable.WIDTH * 0.56));
            ImageLoaderUtil.loadingImg(mContext, imgUrl, iv, ImageLoaderUtil.loading_400);
        } else {
            ThemeUtil.setImageResource(mContext, iv, ImageLoaderUtil.loading_400);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slide statistics are reported only for items with an outlink.
                if (!TextUtils.isEmpty(bean.getOutlink())) {
                    NewsJsonUtil.onNewsSlideStatiticsAction(mContext, bean);
                }
                Map<String, String> map = new HashMap<>();
                map.put("title", bean.getTitle());
                map.put("content_fromid", bean.getContent_fromid());

                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());

                Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "", map), bean.getOutlink(), "", bundle);
                // Ads report a click of type "2" with their click tracker. Other items are saved
                // to browse history instead.
                if (bean.isAd()) {
                    Util.customADStatistics(mContext, "2", bean.getOutlink(), bean.getAd_id(), bean.getTitle(), bean.getClktracker());
                } else {
                    BrowseHistoryDBUtil.save(fdb, bean.getContent_id(), bean.getId(), bean.getContent_fromid(), bean.getImgUrl(),
                            bean.getOutlink(), bean.getModule_id(), bean.getTitle(), bean.getPublish_time(), "");
                }
            }
        });
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecycleListener, final boolean isRefresh) {
        // The adapter is taken from the listener rather than from mAdapter, and loading stops if
        // none is attached.
        final AnchorShow1ListAdapter adapterTemp = (AnchorShow1ListAdapter) smartRecycleListener.getAdapter();
        if (adapterTemp == null)
            return;
        int offset = isRefresh ? 0 : adapterTemp.getActivityItemCount();
        // The offset is 0 on refresh, or otherwise the number of activity items already shown. The
        // first-page URL therefore stays the same across refreshes, and it is the URL used for the
        // cache lookup below.
        final String fullUrl = ConfigureUtils.getUrl(api_data, "activityList_new") + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT
                + "&sort_id=" + nodeId + "&is_recommend=" + AnchorShowJsonUtil.getTagRecommentState(nodeId) + "&is_care=1";

        //直接从缓存读取数据  下拉刷新不读取
        if (isRefresh && adapterTemp.getAdapterItemCount() == 0) {
            // Cached data is painted immediately, but the network request below still runs and
            // replaces it on success.
            DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, fullUrl);
            if (bean != null) {
                String result = bean.getData();
                if (!Util.isEmpty(result)) {
                    AnchorShowHomeBean data = AnchorShowJsonUtil.getAnchorShowHomeData(result);
                    showDataToView(isRefresh, data, adapterTemp);
                }
            }
        }

        mDataRequestUtil.request(fullUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // An invalid response empties the grid on refresh or ends paging on load-more.
                    // The finally block then shows the empty state if no rows remain.
                    if (!AnchorShowJsonUtil.dataTokenValid(mActivity, result, true)) {
                        if (isRefresh) {
                            adapterTemp.clearData();
                        }
                        if (!isRefresh) {
                            showToast(R.string.no_more_data);
                            recyclerList.setPullLoadEnable(false);
                        }
                        return;
                    }
                    if (isRefresh) {
                        // Only the first page is saved, together with fullUrl, the same URL the
                        // cache lookup uses.
                        Util.save(fdb, DBListBean.class, result, fullUrl);
                    }
                    AnchorShowHomeBean data = AnchorShowJsonUtil.getAnchorShowHomeData(result);
                    showDataToView(isRefresh, data, adapterTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    recyclerList.showData(false);
                    // This runs after success, invalid data or a parse exception, so in the
                    // success callback an empty adapter always ends in the empty view.
                    if (adapterTemp.getAdapterItemCount() == 0) {
                        recyclerList.showEmpty();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String err) {
                // Rows already on screen, whether from cache or earlier pages, stay visible on
                // failure. The failure view appears only when nothing is shown, and paging is
                // disabled either way.
                if (adapterTemp.getAdapterItemCount() > 0) {
                    recyclerList.showData(true);
                } else {
                    recyclerList.showFailure();
                }
                recyclerList.setPullLoadEnable(false);
                // The connection toast appears only when the device is offline, not for other
                // request errors.
                if (!Util.isConnected()) {
                    showToast(R.string.error_connection);
                }
            }
        });
    }

    //registerEventBus订阅事件
    private void registerEventBus() {
        //订阅关注状态变更事件
        EventUtil.getInstance().register(this);
    }

    //unregisterEventBus取消订阅
    private void unregisterEventBus() {
        //取消关注状态变更事件订阅
        EventUtil.getInstance().unregister(this);
    }

    /**
     * 订阅关注事件处理逻辑
     *
     * @param eventBean 事件信息
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (null == eventBean) {
            return;
        }

        // Any follow-state change reloads from offset 0. recyclerList is still null if the event
        // arrives before the view was built.
        if (TextUtils.equals(eventBean.action, "event_follow_anchor")) {
            //主播关注状态变更，重新刷新数据
            if (recyclerList != null) recyclerList.startRefresh();
        }
    }
}
