/*
 * Fetches special-topic data (detail, column content pages, list info, column content and related
 * content) and passes it to callback listeners, with a FinalDb table of DBListBean rows keyed by
 * request URL serving as a cache. Each fetch method builds its URL from ConfigureUtils.getUrl on
 * api_data plus query parameters, may first deliver a cached parse to the listener, then sends a
 * network request whose valid response is parsed and delivered again, so one call can reach a
 * listener twice. Some methods write the fresh JSON back under the same URL string, so the lookup
 * and the request must use an identical URL. Parse exceptions are printed and swallowed, and the
 * listener then hears nothing for that attempt.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialNewColumnBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.modspecialbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.tsz.afinal.db.FinalDb;

public class SpecialData implements ISpecialData {

    /**
     * Cache database: rows are looked up and saved by the exact request URL string, with the raw
     * JSON as the row's data.
     */
    private FinalDb fdb;
    /**
     * Passed to ConfigureUtils.getUrl with an endpoint key such as "special_detail" to get the
     * base URL that each method extends with query parameters.
     */
    private Map<String, String> api_data;
    /**
     * Used for response validation and toasts inside network callbacks, so it is still referenced
     * after the fetch method has returned.
     */
    private Context mContext;
    /**
     * Request helper used by getSpecialColumnContent and getSpecialDetailRelationContent; the
     * other fetch methods call DataRequestUtil.getInstance instead.
     */
    private DataRequestUtil mDataRequestUtil;

    public SpecialData(FinalDb fdb, DataRequestUtil mDataRequestUtil, Context mContext, final Map<String, String> api_data) {
        this.fdb = fdb;
        this.mContext = mContext;
        this.mDataRequestUtil = mDataRequestUtil;
        this.api_data = api_data;
    }

    /**
     * Receives one SpecialSlideBean; shared by getSpecialDetail, getSpecialColumnContent and
     * getSpecialDetailRelationContent, and may fire once from cache and again from the network.
     */
    public interface getDetailListener {
        void initSpecialDetail(SpecialSlideBean specialBean);

        void initError();
    }

    @Override
    public void getSpecialDetail(String id, final getDetailListener listen) {
        // Example: id "42" gives the special_detail base URL followed by "&id=42"; this exact
        // string is both the cache key and the request URL.
        final String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + id;

        DBListBean listBean = Util.find(fdb, DBListBean.class, url);
        // A cached row with empty data is skipped, and a cached parse that yields null is not
        // delivered, unlike the network path below.
        if (listBean != null && !TextUtils.isEmpty(listBean.getData())) {
            try {
                SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(listBean.getData());
                if (bean != null) {
                    listen.initSpecialDetail(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Runs whether or not the cache hit, so the listener sees cached content first and fresh
        // content later.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try {
                    if (ValidateHelper.isHogeValidData(mContext, json, false)) {
                        SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(json);
                        // Only JSON that parses to a bean is cached, but the listener is still
                        // called below, with null when the parse returned null.
                        if (bean != null) {
                            Util.save(fdb, DBListBean.class, json, url);
                        }
                        listen.initSpecialDetail(bean);
                    } else {
                        // Invalid data reaches the listener as a null bean rather than initError;
                        // only a transport failure calls initError.
                        listen.initSpecialDetail(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listen.initError();
            }
        });
    }

    /**
     * A tag of 2 marks a load-more page: it skips the cache on both read and write and delivers
     * through initMoreSpecialContent, while any other tag reads and refreshes the cache and uses
     * initSpecialContent.
     */
    @Override
    public void getSpecialList(String id, final int offset, final int tag, int limitColumnNum, final getContentListener listener) {
        String url1 = ConfigureUtils.getUrl(api_data, "special_content");

        final StringBuilder builder = new StringBuilder(url1);
        builder.append("&column_id=").append(id);
        builder.append("&offset=").append(offset);

        // Only 0, 1 and 2 add a new_style parameter; any other limitColumnNum leaves it out, which
        // also changes the cache key. Example: id 7, offset 20, limit 1 appends
        // "&column_id=7&offset=20&new_style=1".
        if (limitColumnNum == 1) {
            builder.append("&new_style=1");
        }
        if (limitColumnNum == 2) {
            builder.append("&new_style=2");
        }
        if (limitColumnNum == 0) {
            builder.append("&new_style=0");
        }

        if (tag != 2) {
            // The cached list is delivered even when it is empty, whereas an empty network list is
            // never delivered.
            DBListBean dataBean = Util.find(fdb, DBListBean.class, builder.toString());
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getData())) {
                try {
                    List<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(dataBean.getData());
                    listener.initSpecialContent(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // builder is not modified after this point, so toString() inside the callback yields the
        // same key that was used for the lookup.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(builder.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    // 保存
                    try {
                        List<SpecialContent> list = SpecialListJsonUtil.getSpecialContent(json);
                        // An empty page is never delivered: for a normal load the user sees the
                        // no-more-data toast, and for a tag-2 page nothing happens at all.
                        if (list.size() > 0) {
                            if (tag != 2) {
                                Util.save(fdb, DBListBean.class, json, builder.toString());
                            }
                            if (tag == 2) {
                                listener.initMoreSpecialContent(list);
                            } else {
                                listener.initSpecialContent(list);
                            }
                        } else {
                            if (tag != 2) {
                                CustomToast.showToast(mContext, mContext.getResources().getString(R.string.no_more_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Invalid data always calls initError, and a load-more page also shows the
                    // no-more-data toast.
                    listener.initError();
                    if (tag == 2) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.no_more_data), 0);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // The toast text depends on Util.isConnected, checked at the moment the error
                // arrives.
                listener.initError();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * Same cache and tag rules as getSpecialList, keyed by topic_id and parsed into
     * SpecialNewColumnBean lists; there is no offset or new_style parameter, so one topic id maps
     * to one cache key.
     */
    @Override
    public void getSpecialListInfo(String id, int tag, final getListInfoListener listener) {
        String url1 = ConfigureUtils.getUrl(api_data, "special_info");

        final StringBuilder builder = new StringBuilder(url1);
        builder.append("&topic_id=").append(id);

        if (tag != 2) {
            DBListBean dataBean = Util.find(fdb, DBListBean.class, builder.toString());
            if (dataBean != null && !TextUtils.isEmpty(dataBean.getData())) {
                try {
                    List<SpecialNewColumnBean> list = SpecialListJsonUtil.getSpecialNewContent(dataBean.getData());
                    listener.initSpecialListInfo(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(builder.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    // 保存
                    try {
                        List<SpecialNewColumnBean> list = SpecialListJsonUtil.getSpecialNewContent(json);
                        // Empty results are handled as in getSpecialList: no callback, and a toast
                        // only when tag is not 2.
                        if (list.size() > 0) {
                            if (tag != 2) {
                                Util.save(fdb, DBListBean.class, json, builder.toString());
                            }
                            if (tag == 2) {
                                listener.initSpecialListMoreInfo(list);
                            } else {
                                listener.initSpecialListInfo(list);
                            }
                        } else {
                            if (tag != 2) {
                                CustomToast.showToast(mContext, mContext.getResources().getString(R.string.no_more_data), 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.initError();
                    if (tag == 2) {
                        CustomToast.showToast(mContext, mContext.getResources().getString(R.string.no_more_data), 0);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.initError();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });
    }

    /**
     * The cache is read only when isRefresh is true, and this method itself writes nothing to the
     * cache.
     */
    @Override
    public void getSpecialColumnContent(String id, int offset, boolean isRefresh, final getDetailListener listener) {
        // Example: id "5" and offset 10 append "&special_column_id=5&offset=10" to the
        // special_column_content base URL.
        final String url = ConfigureUtils.getUrl(api_data, "special_column_content") + "&special_column_id=" + id + "&offset=" + offset;
        if (isRefresh) {
            DBListBean dataBean = Util.find(fdb, DBListBean.class, url);
            // Unlike getSpecialDetail, a row with empty data is not skipped here; it goes to the
            // parser, and any exception is printed and dropped.
            if (dataBean != null) {
                try {
                    SpecialSlideBean specialSlideBean = SpecialListJsonUtil.getSpecialColumnContent(dataBean.getData());
                    if (specialSlideBean != null) {
                        listener.initSpecialDetail(specialSlideBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // A valid response that parses to null calls neither initSpecialDetail nor
                // initError.
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    try {
                        SpecialSlideBean specialSlideBean = SpecialListJsonUtil.getSpecialColumnContent(json);
                        if (specialSlideBean != null) {
                            listener.initSpecialDetail(specialSlideBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.initError();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.initError();
            }
        });
    }

    @Override
    public void getSpecialDetailRelationContent(String id, String column_id, int offset, final getDetailListener listener) {
        // Built from the "special" endpoint with id, column_id and offset; the cache is consulted
        // on every call, since there is no refresh flag.
        final String url = ConfigureUtils.getUrl(api_data, "special") + "&id=" + id + "&column_id=" + column_id + "&offset=" + offset;
        DBListBean dataBean = Util.find(fdb, DBListBean.class, url);
        if (dataBean != null) {
            try {
                SpecialSlideBean specialSlideBean = SpecialListJsonUtil.getSpecialList(dataBean.getData());
                // Delivered without a null check, so the listener may receive null from either the
                // cached or the network parse.
                listener.initSpecialDetail(specialSlideBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (ValidateHelper.isHogeValidData(mContext, json)) {
                    try {
                        SpecialSlideBean specialSlideBean = SpecialListJsonUtil.getSpecialList(json);
                        listener.initSpecialDetail(specialSlideBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    listener.initError();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                listener.initError();
            }
        });
    }

    /**
     * Concatenates the given lists in argument order into one new list, using streams on API 24
     * (N) and above and a loop on older devices. Example: lists of sizes 2 and 3 give one list of
     * 5. No arguments yield an empty list, and a null element list throws NullPointerException on
     * either path.
     */
    public List<SpecialContent> ListIntegration(List<SpecialContent>... lists) {
        List<SpecialContent> returnList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            returnList = Arrays.stream(lists).flatMap(Collection::stream).collect(Collectors.toList());
        } else {
            returnList = new ArrayList<>();
            for (List<SpecialContent> contentList : lists) {
                returnList.addAll(contentList);
            }
        }
        return returnList;
    }

    /**
     * Page listener for getSpecialList: normal loads go to initSpecialContent and tag-2 pages go
     * to initMoreSpecialContent.
     */
    public interface getContentListener {
        void initSpecialContent(List<SpecialContent> col_list);

        void initMoreSpecialContent(List<SpecialContent> col_list);

        void initError();
    }

    /**
     * Same split for getSpecialListInfo: initSpecialListInfo for normal loads and
     * initSpecialListMoreInfo when tag is 2.
     */
    public interface getListInfoListener {
        void initSpecialListInfo(List<SpecialNewColumnBean> list);

        void initSpecialListMoreInfo(List<SpecialNewColumnBean> list);

        void initError();
    }
}
