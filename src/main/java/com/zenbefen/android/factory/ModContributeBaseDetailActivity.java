/*
 * Base screen for one contributed item's detail page. getDataFromNet loads the item by id, caches
 * the raw response, keeps the first parsed entry in detailBean, builds statistics data from it and
 * then refreshes the comment list. Variable.USE_XY_MEMBER chooses the comment source. When it is
 * set, comments come from the XY comment view model, paged by page number, and a comment count is
 * also requested. Otherwise they come from the comment URL API, paged by row offset, and the first
 * refresh is filled from the local cache. clickOnShare turns the loaded item into a share bundle
 * and does nothing until detailBean is set, while setCommentCount and showCommentAndLineLayout
 * have empty bodies here and are only called at fixed points.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbefen.android.factory.adapter.NewCommentListAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentCountParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.constants.ContributeModuleData;
import com.zenbefen.android.factory.constants.ShareVariable;
import com.zenbefen.android.factory.modcontributebase.R;
import com.zenbefen.android.factory.parse.ContributeJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.utils.ShareCommonUtil;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements RecyclerDataLoadListener; getDataFromNet also calls onLoadMore directly, as a refresh
 * of mListView, once the item has loaded.
 */
public class ModContributeBaseDetailActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /**
     * Item id sent with the detail request and both kinds of comment request, and built into the
     * fallback share links; it must be set before getDataFromNet.
     */
    public String id;
    /**
     * First entry of the last valid detail response, null until one arrives; clickOnShare returns
     * early while it is null.
     */
    public ContributeBean detailBean;
    /**
     * Built from detailBean in setDataToView and handed to the share screen under the key
     * "CloudStatisticsbean".
     */
    public CloudStatisticsShareBean statisticsShareBean;

    public RecyclerViewLayout mListView;
    /**
     * May stay null here; the XY comment path skips clearing and appending when it is, while the
     * offset path uses the adapter taken from the list layout instead.
     */
    public NewCommentListAdapter mNewCommentListAdapter;
    public XYCommentViewModel mXYCommentViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be a ViewModelStoreOwner or this cast throws ClassCastException; the view
        // model has to exist before getCommentCount or the XY branch of onLoadMore run.
        mXYCommentViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(XYCommentViewModel.class);
    }

    /**
     * Matches the client label exactly, case included; any other value, null too, gives the
     * generic user_other text.
     */
    protected String getNameText(String client) {
        if ("Android客户端".equals(client)) {
            return getString(R.string.user_android);
        } else if ("ios客户端".equals(client)) {
            return getString(R.string.user_ios);
        }
        return getString(R.string.user_other);
    }

    public void clickOnShare(String fromFullVideo) {
        if (detailBean == null) return;
        // Share text is the brief cut to its first 25 characters, or empty when missing, with the
        // share client name appended; a 40-character brief keeps characters 0 to 24.
        String desc = detailBean.getBrief();
        if (Util.isEmpty(desc)) {
            desc = "";
        } else if (desc.length() > 25) {
            desc = desc.substring(0, 25);
        }
        desc += ShareCommonUtil.getShareClientName();
        String cotent_url = detailBean.getContent_url();
        String short_url = "";
        // A short link is only requested when a share URL prefix is configured.
        if (!Util.isEmpty(ShareVariable.share_url_prefix)) {
            short_url = ShareUtils.getShareLink("contribute", detailBean.getId(), null, null);
        }
        // When no usable short link came back, either empty or the literal text null, the order
        // is: the configured default link page with the id, else the content URL with out-link
        // parameters, else the global default share URL.
        if (Util.isEmpty(short_url) || "null".equals(short_url)) {
            if (Util.isEmpty(Variable.SHARE_Default_Link)) {
                if (!Util.isEmpty(cotent_url)) {
                    // The parameters are joined with & when the content URL already carries a
                    // query string such as ?x=1, otherwise they start one with ?.
                    if (cotent_url.contains("?")) {
                        short_url = cotent_url + "&_hgOutLink=contribute/contributeDetail&id=" + id;//增加外链参数
                    } else {
                        short_url = cotent_url + "?_hgOutLink=contribute/contributeDetail&id=" + id;//增加外链参数
                    }
                } else {
                    short_url = Variable.SHARE_URL_DEFAULT;
                }
            } else {
                // 如果默认分享地址存在，就不使用该外链参数
                short_url = Variable.SHARE_Default_Link + "pages/contribute/index.html?id=" + id;//增加分享默认外链
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("content", desc);//内容，不包括连接
        bundle.putString("module", sign);//模块sign
        bundle.putString("title", Util.isEmpty(detailBean.getTitle()) ? "" : detailBean.getTitle());//新闻标题
        bundle.putString("content_url", short_url);//内容连接
        // The report link is added only when the module's showReport value converts to true; its
        // default "0" leaves it out.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ContributeModuleData.showReport, "0"))) {
            bundle.putString("newReportLink", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/newReportLink", ""));
        }
        // Picture preference is the index picture first, then the first entry of the picture data
        // list when the picture list has a non-null first item, else empty.
        String pic_url = "";
        if (!Util.isEmpty(detailBean.getIndexPic())) {
            pic_url = detailBean.getIndexPic();
        } else if (detailBean.getPicList() == null || detailBean.getPicList().size() <= 0 || detailBean.getPicList().get(0) == null) {
            pic_url = "";
        } else {
            pic_url = detailBean.getPicImageDataLists().get(0).getUrl();
        }
        bundle.putString("pic_url", pic_url);//图片
        // Only the exact value "1" marks the share as started from the full-screen video page.
        if (TextUtils.equals("1", fromFullVideo)) {//来自视频全屏页面
            bundle.putString("from_full_video", "1");
        }
        bundle.putString("poster_img", detailBean.getPoster_img());//视频海报图
        bundle.putSerializable("CloudStatisticsbean", statisticsShareBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * Empty here; getCommentCount calls it with the count normalised through ConvertUtils.toInt.
     */
    public void setCommentCount(String count) {

    }

    // 保留手机号前三位和后四位，中间用****代替
    public String getTelText(String mobile) {
        if (Util.isEmpty(mobile)) {
            return "";
        }
        String textString = "";
        // For example 13800001234 becomes 138****1234; input shorter than four characters makes
        // substring throw, the exception is caught and the empty string is returned.
        try {
            textString = mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4, mobile.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textString;
    }

    /**
     * Must run after detailBean is set: it derives the statistics bean that clickOnShare later
     * passes on, then reports the view statistics with it.
     */
    public void setDataToView() {
        statisticsShareBean = ContributeJsonUtil.getCloudBean(detailBean);
        ContributeJsonUtil.onContributeStatic(mContext, statisticsShareBean);
    }

    /**
     * Empty here; the offset comment path calls it with true on valid comment data and false
     * otherwise.
     */
    public void showCommentAndLineLayout(boolean isExist) {

    }

    /**
     * An invalid response returns without touching the list, while a network error shows the
     * failure state on mListView.
     */
    public void getDataFromNet() {
        String url = ConfigureUtils.getUrl(api_data, "contribute_detail") + "&id=" + id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                if (!ValidateHelper.isValidData(mActivity, responseInfo)) {
                    return;
                }
                // The raw response is saved under the request URL before parsing, so it is cached
                // even when no item is parsed from it.
                Util.save(fdb, DBDetailBean.class, responseInfo, url);
                ArrayList<ContributeBean> list = ContributeJsonUtil.getSubmitList(responseInfo);
                // Only the first parsed item is used; the comment list is then refreshed, and on
                // the XY path the comment count is fetched too.
                if (list != null && list.size() > 0) {
                    detailBean = list.get(0);
                    setDataToView();
                    if (detailBean != null) {
                        onLoadMore(mListView, true);
                    }
                    if (Variable.USE_XY_MEMBER) {
                        getCommentCount();
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                ValidateHelper.showFailureError(mActivity, errorInfo);
                mListView.showFailure();
            }
        });
    }

    /**
     * Rotates about the view's centre over 300 ms and keeps the end angle afterwards, so the view
     * stays turned; a null angle throws on unboxing.
     */
    protected RotateAnimation getRotateAnim(Float from, Float to) {
        final RotateAnimation rotateAnim = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(300);
        rotateAnim.setFillAfter(true);
        rotateAnim.setStartOffset(0);
        return rotateAnim;
    }

    /**
     * A MutableLiveData subclass serves as the callback: the view model's setValue call delivers
     * the raw count, which is turned into an integer string before setCommentCount.
     */
    private void getCommentCount() {
        String xyModuleId = XYCommentUtil.getXYModuleId("contribute");
        String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
        XYCommentCountParam param = new XYCommentCountParam(requestSourceType, id, xyModuleId);
        mXYCommentViewModel.getCommentCount(param, new MutableLiveData<String>() {
            @Override
            public void setValue(String value) {
                int numInt = ConvertUtils.toInt(value);
                setCommentCount(String.valueOf(numInt));
            }
        });
    }

    @Override
    public void onLoadMore(final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // XY path, paged by page number through the view model; it returns before the offset path
        // below.
        if (Variable.USE_XY_MEMBER) {
            String xyModuleId = XYCommentUtil.getXYModuleId("contribute");
            String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
            // A refresh asks for page 1. A load-more asks for the page after the rows already shown.
            int page = 1;
            if (!isRefresh && recyclerLayout.getAdapter() != null) {
                // Example: with DEFAULT_COUNT at 20 and 40 rows shown, page is 40 / 20 + 1 = 3.
                page = recyclerLayout.getAdapter().getAdapterItemCount() / Variable.DEFAULT_COUNT + 1;
            }
            XYCommentListParam commentParam = new XYCommentListParam(requestSourceType, id, xyModuleId, page);
            mXYCommentViewModel.getCommentList(commentParam, new MutableLiveData<XYCommentListResult>() {
                @Override
                public void setValue(XYCommentListResult value) {
                    // An empty result leaves the existing rows in place, and only a load-more
                    // reports that there is no more data.
                    ArrayList<CommentBean> list = new ArrayList<>(value.getOldBeans());
                    if (list.size() == 0) {
                        if (!isRefresh) {
                            CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                        }
                    } else {
                        if (isRefresh && mNewCommentListAdapter != null) {
                            mNewCommentListAdapter.clearData();
                        }

                        if (mNewCommentListAdapter != null) {
                            mNewCommentListAdapter.appendData(list);
                        }
                    }

                    // Paging stays enabled only when a full page came back; a shorter page means
                    // the end was reached.
                    recyclerLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                    recyclerLayout.showData(true);
                }
            }, new MutableLiveData<String>() {
                // The failure callback delivers the error text, which is shown after the list
                // switches to its failure state.
                @Override
                public void setValue(String value) {
                    recyclerLayout.showFailure();
                    ValidateHelper.showFailureError(mActivity, value);
                }
            });
            return;
        }
        // Offset path: it needs the list's adapter and returns when there is none.
        BaseSimpleRecycleAdapter adapter = recyclerLayout.getAdapter();
        if (adapter == null) return;

        // A refresh asks from offset 0 and a load-more from the number of rows already shown; 20
        // rows give offset=20.
        int offset = 0;
        if (!isRefresh)
            offset = adapter.getAdapterItemCount();
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        map.put("offset", offset + "");
        map.put("mod_uniqueid", "contribute");
        map.put("app_uniqueid", "contribute");

        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/comment_url", map);
        // On a refresh of an empty list, cached rows stored under the same URL are shown at once;
        // the network request below still runs and replaces them.
        if (isRefresh && recyclerLayout.getAdapter().isEmpty()) {
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(dbListBean.getData());
                if (list != null && list.size() != 0) {
                    adapter.clearData();
                    adapter.appendData(list);
                    recyclerLayout.showData(false);
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                try {
                    if (isRefresh) {
                        // Only refresh responses are cached, and they are saved before validation,
                        // so the cached entry is always the offset-0 page.
                        Util.save(fdb, DBListBean.class, responseInfo, url);
                    }
                    if (ValidateHelper.isValidData(mActivity, responseInfo, false)) {
                        showCommentAndLineLayout(true);
                        ArrayList<CommentBean> list = JsonUtil.getCommentBeanList(responseInfo);
                        if (list.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        } else {
                            if (isRefresh)
                                adapter.clearData();
                            adapter.appendData(list);
                        }
                        recyclerLayout.setPullLoadEnable(list.size() >= Variable.DEFAULT_COUNT);
                    } else {
                        // Invalid data hides the comment area and, on a refresh, empties the list.
                        showCommentAndLineLayout(false);
                        if (isRefresh)
                            adapter.clearData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even after a parse exception, so the list always leaves its loading
                    // state.
                    recyclerLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                recyclerLayout.showFailure();
                ValidateHelper.showFailureError(mActivity, errorInfo);
            }
        });
    }
}
