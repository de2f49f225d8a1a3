/*
 * Loads news, photo and video detail data, related content, comment lists and counts, and like
 * state for a detail screen, and hands each result to a listener callback. Most methods send a URL
 * through the shared DataRequestUtil, check the reply with ValidateHelper, and pass on the raw or
 * lightly reworked JSON string. Detail loaders first replay a row cached in FinalDb under the URL
 * key, then request fresh data and save it back. When Variable.USE_XY_MEMBER is set, comment list,
 * count, hot-list and comment-like calls go through an XYCommentViewModel instead of plain URLs.
 * The Activity passed in must be a ViewModelStoreOwner, and a LifecycleOwner wherever LiveData is
 * observed; several invalid-response paths finish it.
 */
package com.zenbefen.android.factory.newsdetialbiz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.callbacks.IAutoCommentListListener;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;
import com.zenbefen.android.factory.comment.XYCommentUtil;
import com.zenbefen.android.factory.comment.XYCommentViewModel;
import com.zenbefen.android.factory.comment.bean.XYCommentCountParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListParam;
import com.zenbefen.android.factory.comment.bean.XYCommentListResult;
import com.zenbefen.android.factory.comment.bean.XYCommentReplyListParam;
import com.zenbefen.android.factory.comment.bean.XYLikeCommentParam;
import com.zenbefen.android.factory.compnewsdetail.R;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.CommentCountProcessor;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.NewDetailsPreference;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.GsonUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.security.EncodeUtils;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailBiz implements INewsDetailBiz {
    /**
     * Activity used for validation, toasts, login prompts and finishing the screen, and as the
     * lifecycle owner for observed LiveData.
     */
    private Activity mContext;
    /**
     * Local database holding cached detail rows keyed by URL and the like records read by
     * SupportUtil.
     */
    private FinalDb fdb;
    private DataRequestUtil mDataRequestUtil;

    /**
     * Obtained from the activity's ViewModelStore, so every call on this object shares one view
     * model instance for as long as that activity lives.
     */
    private XYCommentViewModel mXYCommentViewModel;

    /**
     * Cache lifetime in seconds for getDetailData; 0 means cached rows are never used while the
     * device is online.
     */
    private int textDetailsDatabaseCacheTime;

    /**
     * Page number read from the comment_sorting JSON in getHotCommentList and kept between calls.
     * optInt resets it to 0 when a parsed sorting string lacks next_page. It keeps its old value
     * when the string is empty, "{}" or "null", or fails to parse.
     */
    private int next_page;

    public NewsDetailBiz(Activity mContext, FinalDb fdb, DataRequestUtil mDataRequestUtil) {
        this.fdb = fdb;
        this.mDataRequestUtil = mDataRequestUtil;
        this.mContext = mContext;
        // Read from the configuration map, with a default of 0 (no caching) when the attribute is
        // absent.
        textDetailsDatabaseCacheTime = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/textDetailsDatabaseCacheTime", 0);

        // The cast throws ClassCastException unless the activity implements ViewModelStoreOwner;
        // ViewModelProvider.get returns the existing instance if one is already stored.
        mXYCommentViewModel = new ViewModelProvider((ViewModelStoreOwner) mContext).get(XYCommentViewModel.class);
    }

    @Override
    public void getDetailData(String url, final IDataRequestListener listener) {
        // Timestamp of the last successful save for this URL, kept in preferences under the MD5 of
        // the URL and written after each network success below.
        long updateTime = NewDetailsPreference.getUpdateTime(EncodeUtils.md5(url));
        DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);

        if (Util.isConnected()) {
            // Staleness is only checked while connected, so an offline device shows any cached row
            // regardless of age. Example: a cache time of 300 allows 300000 ms; a row saved 400 s
            // ago gives 400000 > 300000, so it is dropped.
            if (textDetailsDatabaseCacheTime == 0 || System.currentTimeMillis() - updateTime > textDetailsDatabaseCacheTime * 1000) {
                detailBean = null;
                Log.i("hudebo", textDetailsDatabaseCacheTime == 0 ? "不使用缓存" : "缓存超时");
            }
        }
        // A usable cached copy is delivered at once with the flag false. The network request below
        // still runs in every case.
        if (detailBean != null && listener != null) {
            Log.i("hudebo", "缓存生效");
            listener.loadSuccess(detailBean.getData(), false);
        }

        // Effectively-final copy so the anonymous listener can record whether a cached copy was
        // shown first.
        DBDetailBean finalDetailBean = detailBean;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response reports loadFailure and then closes the activity, even if
                // cached content is already on screen.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    if (listener != null) {
                        listener.loadFailure();
                    }
                    mContext.finish();
                    return;
                }

                // The response is saved first and the timestamp written second, so the freshness
                // check above measures from this save.
                Util.save(fdb, DBDetailBean.class, response, url);
                NewDetailsPreference.setUpdateTime(EncodeUtils.md5(url), System.currentTimeMillis());
                if (listener != null) {
                    // The flag is true only when cached data was delivered earlier, which lets the
                    // listener treat this as a refresh rather than a first load.
                    listener.loadSuccess(response, finalDetailBean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // No toast or callback once the activity is closing.
                if (mContext.isFinishing()) {
                    return;
                }
                // Connectivity is re-checked here to pick between the no-connection and the
                // general connection-error message.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getDetailDataOutDB(String url, final IDataRequestListener listener) {
        // Same network path as getDetailData but with no cache read or write. An invalid response
        // finishes the activity without calling loadFailure.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    mContext.finish();
                    return;
                }
                if (listener != null) {
                    listener.loadSuccess(response, false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (mContext.isFinishing()) {
                    return;
                }
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getCommentList(String url, NewsDetailBean newsDetailBean, String moduleDetailId, final ICommentListListener listener) {
        // With a null bean nothing is requested and the listener is never called.
        if (newsDetailBean != null) {
            if (Variable.USE_XY_MEMBER) {
                String xyModuleId = XYCommentUtil.getXYModuleId(newsDetailBean.getModule_id());
                String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);

                String contentFromId = newsDetailBean.getContent_fromid();
                // Always asks for page 1 of the list.
                XYCommentListParam param = new XYCommentListParam(requestSourceType, contentFromId, xyModuleId, 1);
                // The anonymous MutableLiveData subclasses act as direct callbacks. Any value the
                // view model sets reaches the listener with no observer or lifecycle involved, and
                // LiveData.postValue also ends in setValue.
                mXYCommentViewModel.getCommentList(param, new MutableLiveData<XYCommentListResult>() {
                    @Override
                    public void setValue(XYCommentListResult value) {
                        // Copies the result's old-format beans into a raw ArrayList for the
                        // listener.
                        ArrayList beans = new ArrayList<>(value.getOldBeans());
                        if (listener != null) {
                            listener.onNext(beans);
                        }
                    }
                }, new MutableLiveData<String>() {
                    @Override
                    public void setValue(String value) {
                        // On failure an empty list is sent, so the caller sees "no comments"
                        // instead of waiting.
                        if (listener != null) {
                            listener.onNext(new ArrayList<>());
                        }
                    }
                });
            } else {
                Map<String, String> params = new HashMap<>();
                // The content id is sent under both contentid and content_id.
                params.put("contentid", newsDetailBean.getContent_fromid());
                params.put("content_id", newsDetailBean.getContent_fromid());
                params.put("mod_uniqueid", newsDetailBean.getModule_id());
                params.put("app_uniqueid", newsDetailBean.getBundle_id());
                if (!TextUtils.isEmpty(moduleDetailId)) {
                    params.put("cmid", moduleDetailId);
                }

                if (!TextUtils.isEmpty(newsDetailBean.getColumn_id())) {
                    params.put("column_id", newsDetailBean.getColumn_id());
                }
                // The title is sent only when present and free of '#'.
                if (!TextUtils.isEmpty(newsDetailBean.getTitle()) && !(newsDetailBean.getTitle().contains("#"))) {
                    params.put("content_title", newsDetailBean.getTitle());
                }
                String requestUrl = ConfigureUtils.getUrl(url, params);

                // Uses the DataRequestUtil singleton rather than the injected instance. The null
                // error listener means failures never reach the listener.
                DataRequestUtil.getInstance(mContext).request(requestUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String jsonBody) {
                        // An empty body produces no callback.
                        if (!TextUtils.isEmpty(jsonBody)) {
                            if (listener != null) {
                                listener.onNext(JsonUtil.getCommentBeanList(jsonBody));
                            }
                        }
                    }
                }, null);
            }
        }
    }

    @Override
    public void getAutoCommentData(String requestUrl, IAutoCommentListListener listener) {
        // Empty bodies and network errors produce no callback; otherwise the parsed auto-comment
        // list is delivered.
        mDataRequestUtil.request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String jsonBody) {
                if (!TextUtils.isEmpty(jsonBody)) {
                    if (listener != null) {
                        listener.onResult(JsonUtil.getAutoCommentBeanList(jsonBody));
                    }
                }
            }
        }, null);
    }

    @Override
    public void getCommentCount(String url, NewsDetailBean newsDetailBean, String moduleDetailId, boolean requestIdType, final ICommentCountListener listener) {
        // With a null bean nothing is requested.
        if (newsDetailBean != null) {
            if (Variable.USE_XY_MEMBER) {
                String xyModuleId = XYCommentUtil.getXYModuleId(newsDetailBean.getModule_id());
                String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
                // requestIdType chooses the module detail id over the content's source id as the
                // counted item.
                String id = requestIdType ? moduleDetailId : newsDetailBean.getContent_fromid();
                XYCommentCountParam param = new XYCommentCountParam(requestSourceType, id, xyModuleId);
                mXYCommentViewModel.getCommentCount(param, new MutableLiveData<String>() {
                    @Override
                    public void setValue(String value) {
                        if (listener != null) {
                            int count = ConvertUtils.toInt(value);
                            // Negative values are clamped to 0; for example a reply of "-1" gives
                            // onNext(0).
                            listener.onNext(Math.max(count, 0));
                        }
                    }
                });
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("cmid", moduleDetailId);
                params.put("app_uniqueid", newsDetailBean.getBundle_id());
                params.put("mod_uniqueid", newsDetailBean.getModule_id());
                params.put("content_id", newsDetailBean.getContent_fromid());
                params.put("column_id", newsDetailBean.getColumn_id());
                // For the "youliao" bundle, the third-party ids are added and mod_uniqueid is
                // overwritten with "youliao" as well.
                if (TextUtils.equals(newsDetailBean.getBundle_id(), "youliao")) {
                    params.put("third_sec_id", newsDetailBean.getThird_sec_id());
                    params.put("third_id", newsDetailBean.getThird_id());
                    params.put("app_uniqueid", "youliao");
                    params.put("mod_uniqueid", "youliao");
                }
                // The action parameter a=count is put last so it is always present in the query.
                params.put("a", "count");
                String requestUrl = ConfigureUtils.getUrl(url, params);
                DataRequestUtil.getInstance(mContext).request(requestUrl, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String jsonBody) {
                        if (!TextUtils.isEmpty(jsonBody)) {
                            try {
                                JSONObject obj = new JSONObject(jsonBody);
                                // optString yields "" when total is missing; the string is
                                // converted by ConvertUtils.toInt before delivery.
                                String total = obj.optString("total");
                                int totalInt = ConvertUtils.toInt(total);
                                if (listener != null) {
                                    listener.onNext(totalInt);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
            }
        }
    }

    /**
     * Photo variant: the id type comes from the comment_request_id_type config (default "0")
     * rather than a parameter. The "youliao" check uses the module id and adds only the
     * third-party ids. The count arrives through CommentCountProcessor.
     */
    @Override
    public void getCommentCount(String url, PhotosBean newsDetailBean, String moduleDetailId, final ICommentCountListener listener) {
        if (newsDetailBean != null) {
            if (Variable.USE_XY_MEMBER) {
                String xyModuleId = XYCommentUtil.getXYModuleId(newsDetailBean.getModule_id());
                String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
                // The config string is converted with ConvertUtils.toBoolean, so the default "0"
                // selects the content source id.
                boolean requestIdType = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/comment_request_id_type", "0"));
                String id = requestIdType ? moduleDetailId : newsDetailBean.getContent_fromid();
                XYCommentCountParam param = new XYCommentCountParam(requestSourceType, id, xyModuleId);
                mXYCommentViewModel.getCommentCount(param, new MutableLiveData<String>() {
                    @Override
                    public void setValue(String value) {
                        if (listener != null) {
                            int count = ConvertUtils.toInt(value);
                            listener.onNext(Math.max(count, 0));
                        }
                    }
                });
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("cmid", moduleDetailId);
                params.put("app_uniqueid", newsDetailBean.getBundle_id());
                params.put("mod_uniqueid", newsDetailBean.getModule_id());
                params.put("content_id", newsDetailBean.getContent_fromid());
                params.put("column_id", newsDetailBean.getColumn_id());
                if (TextUtils.equals(newsDetailBean.getModule_id(), "youliao")) {
                    params.put("third_sec_id", newsDetailBean.getThird_sec_id());
                    params.put("third_id", newsDetailBean.getThird_id());
                }
                params.put("a", "count");
                String requestUrl = ConfigureUtils.getUrl(url, params);

                CommentCountProcessor countProcessor = new CommentCountProcessor();
                // new Handler() binds to the calling thread's Looper, so this method has to run on
                // a thread with a Looper, such as the main thread.
                countProcessor.getCommentCount(mContext, requestUrl, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Only what code SUCCESS is forwarded, with the count taken from arg1. Any
                        // other message is dropped.
                        if (msg.what == CommentCountProcessor.SUCCESS) {
                            if (listener != null) {
                                listener.onNext(msg.arg1);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void getAboutNews(String url, final ICommonRequestListenter listener) {
        // The response is forwarded only when getHogeValidData returns "success"; every other
        // result is dropped silently.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String result = ValidateHelper.getHogeValidData(mContext, response);

                if (TextUtils.equals("success", result)) {
                    try {
                        if (listener != null) {
                            listener.next(response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    public void getHotCommentList(final NewsDetailBean newsBean, String moduleDetailId, String comment_sorting, final String url, final String sign, boolean idType, final ICommonRequestListenter callback) {
        // The XY path needs both the flag and a bean; otherwise the URL request further down is
        // used, even when USE_XY_MEMBER is set.
        if (Variable.USE_XY_MEMBER && newsBean != null) {
            String xyModuleId = XYCommentUtil.getXYModuleId(newsBean.getModule_id());
            String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);

            // idType picks the module detail id over the content source id, as in getCommentCount.
            String id = idType ? moduleDetailId : newsBean.getContent_fromid();
            boolean requestComplete = false;
            // comment_sorting is treated as a JSON object with isReply, commentId, page, size and
            // next_page. Empty, "{}" and "null" skip parsing entirely.
            if (!TextUtils.isEmpty(comment_sorting) && !TextUtils.equals(comment_sorting, "{}") && !TextUtils.equals(comment_sorting, "null")) {
                try {
                    JSONObject jsonObject = new JSONObject(comment_sorting);
                    String isReply = jsonObject.optString("isReply");
                    String commentId = jsonObject.optString("commentId");
                    int page = jsonObject.optInt("page");
                    int size = jsonObject.optInt("size");
                    next_page = jsonObject.optInt("next_page");

                    // Only isReply "1" requests the reply list of one comment; any other value
                    // falls through to a top-level list below.
                    if (TextUtils.equals(isReply, "1")) {
                        XYCommentReplyListParam param = new XYCommentReplyListParam(requestSourceType, commentId, page, size);

                        MutableLiveData<XYCommentListResult> liveData = new MutableLiveData<>();
                        // Observing needs the activity as LifecycleOwner. LiveData delivers only
                        // while that owner is at least STARTED and drops the observer when it is
                        // destroyed.
                        liveData.observe((LifecycleOwner) mContext, new Observer<XYCommentListResult>() {
                            @Override
                            public void onChanged(XYCommentListResult result) {
                                if (callback != null) {
                                    // The result object is serialised back to JSON with Gson so
                                    // the callback receives a string, like the URL path.
                                    callback.next(GsonUtil.instance.toJson(result));
                                }
                            }
                        });

                        // Unlike the list branches below, no failure LiveData is supplied here.
                        mXYCommentViewModel.getCommentReplyList(param, liveData, null);
                        // Marks the reply request as sent so the list request below is skipped.
                        requestComplete = true;
                    }
                } catch (Exception e) {

                }
            }
            if (!requestComplete) {
                // The textCommentType config picks the full comment list when true and the hot
                // list otherwise.
                String type = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.textCommentType, "0");
                // Page 0 means no page was given, so page 1 is used. Example: a sorting string
                // with next_page 3 requests page 3, and a later call reuses 3 if the sorting
                // string is empty.
                XYCommentListParam param = new XYCommentListParam(requestSourceType, id, xyModuleId, next_page == 0 ? 1 : next_page);
                if (ConvertUtils.toBoolean(type)) {
                    mXYCommentViewModel.getCommentList(param, new MutableLiveData<XYCommentListResult>() {
                        @Override
                        public void setValue(XYCommentListResult value) {
                            if (callback != null) {
                                callback.next(GsonUtil.instance.toJson(value));
                            }
                        }
                    }, new MutableLiveData<String>() {
                        @Override
                        public void setValue(String value) {
                            // Failures deliver an empty string so the caller always gets a reply.
                            if (callback != null) {
                                callback.next("");
                            }
                        }
                    });
                } else {
                    mXYCommentViewModel.getHotCommentList(param, new MutableLiveData<XYCommentListResult>() {
                        @Override
                        public void setValue(XYCommentListResult value) {
                            if (callback != null) {
                                callback.next(GsonUtil.instance.toJson(value));
                            }
                        }
                    }, new MutableLiveData<String>() {
                        @Override
                        public void setValue(String value) {
                            if (callback != null) {
                                callback.next("");
                            }
                        }
                    });
                }
            }
        } else {
            // The plain URL path needs only the URL; newsBean, moduleDetailId and comment_sorting
            // are not read here.
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    String result = ValidateHelper.getHogeValidData(mContext, response);
                    if (TextUtils.equals("success", result)) {
                        try {
                            // The response is expected to be a JSON array of comment objects.
                            JSONArray array = new JSONArray(response);
                            int len = array.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                String cid = JsonUtil.parseJsonBykey(obj, "id");

                                ArrayList<SupportBean> lsDiggBean;
                                // Like records are looked up under the anonymous user id when no
                                // token is set, and under the logged-in user id otherwise.
                                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                                    lsDiggBean = SupportUtil.getUnLoginSupportDate(fdb, sign, cid, Variable.ANONYMITY_SETTING_USER_ID);
                                } else {
                                    lsDiggBean = SupportUtil.getSupportDate(fdb, sign, cid, Variable.SETTING_USER_ID);
                                }
                                // Each comment gets yizan 1 if any local like record matches its
                                // id and sign, else 0.
                                if (lsDiggBean != null && lsDiggBean.size() > 0) {
                                    obj.put("yizan", 1);
                                } else {
                                    obj.put("yizan", 0);
                                }
                                array.put(i, obj);
                            }

                            // The callback receives the whole array with the yizan flags added.
                            if (callback != null) {
                                callback.next(array.toString());
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any non-"success" validation result delivers an empty string.
                        if (callback != null) {
                            callback.next("");
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    // Network errors also deliver an empty string.
                    if (callback != null) {
                        callback.next("");
                    }
                }
            });
        }
    }

    @Override
    public void getMoreChildCommentList(String url, final ICommonRequestListenter callback) {
        // Invalid responses and network errors produce no callback; otherwise the raw response is
        // passed on.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                if (callback != null) {
                    callback.next(response);
                }
            }
        }, null);
    }

    @Override
    public void rewardOfLogin(final String url, final ICommonRequestListenter listener) {
        //未登录状态做赞操作
        String type = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/draftPraiseNeedLogin", "1");
        if (TextUtils.equals(type, "0")) {    //未登录就可以直接赞
            reward(url, listener);
        } else {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {  //未登录时让跳出登录框
                LoginUtil.getInstance(mContext).goLogin("news", mContext.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(final Context mContext) {  //登录成功后的回调
                        // The token is appended with '&', which assumes the URL already has a
                        // query string; for example "…?id=5" becomes
                        // "…?id=5&access_token=<token>". Already-logged-in users go through the
                        // else branch with the URL unchanged.
                        String reward_url = url;
                        reward_url += "&access_token=" + Variable.SETTING_USER_TOKEN;
                        reward(reward_url, listener);
                    }
                });
            } else {
                reward(url, listener);
            }
        }
    }

    @Override
    public void loadDiggInfo(String refreshUrl, final ICommonRequestListenter listener) {
        // Invalid responses produce no callback.
        mDataRequestUtil.request(refreshUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                if (listener != null) {
                    try {
                        // For an array reply only the first element's text is passed on; an empty
                        // array throws and is only logged.
                        if (response.startsWith("[")) {
                            JSONArray array = new JSONArray(response);
                            listener.next(array.getString(0));
                        } else {
                            listener.next(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    public void loadPariseInfo(String refreshUrl, final ICommonRequestListenter listener) {
        // Unlike loadDiggInfo, the listener is called even for an invalid reply, receiving
        // {"yizan":0}.
        mDataRequestUtil.request(refreshUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (listener != null) {
                    try {
                        JSONObject info;
                        if (!ValidateHelper.isValidData(mContext, response)) {
                            info = new JSONObject();
                            info.put("yizan", 0);
                        } else {
                            // An array reply uses its first object, and any other reply is parsed
                            // as an object. The object then has yizan set from
                            // DetailJsonUtil.getIsReward.
                            if (response.startsWith("[")) {
                                JSONArray array = new JSONArray(response);
                                info = array.getJSONObject(0);
                            } else {
                                info = new JSONObject(response);
                            }
                            int isReward = DetailJsonUtil.getIsReward(info);
                            info.put("yizan", isReward);
                        }
                        listener.next(info.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    public void commentZanAction(NewsDetailBean newsBean, String cid, String module_fromid, final String url, final ICommonRequestListenter listener) {
        // The XY path is taken only when the flag is set and a bean is supplied; otherwise the
        // plain URL request runs.
        if (Variable.USE_XY_MEMBER && newsBean != null) {
            MutableLiveData<Boolean> mLoginStateLiveData = new MutableLiveData<>();
            MutableLiveData<String> mFailMsgLiveData = new MutableLiveData<>();

            // Failure messages from the like request are shown as toasts for as long as the
            // activity lifecycle allows.
            mFailMsgLiveData.observe((LifecycleOwner) mContext, new Observer<String>() {
                @Override
                public void onChanged(String errMsg) {
                    ToastUtil.showToast(mContext, errMsg);
                }
            });

            // Without an XY token a login prompt is shown, and a successful login reports
            // ErrorCode 1 rather than 0. The like request below is sent in either case.
            if (TextUtils.isEmpty(Variable.SETTING_XY_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin("sign", mContext.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // The listener is called here without a null check.
                        listener.next("{\"ErrorCode\":1}");
                    }
                });
            } else {
                // The login-state LiveData is observed only when a token exists, so only then can
                // a true value report ErrorCode 0.
                mLoginStateLiveData.observe((LifecycleOwner) mContext, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // False values are ignored, and nothing is sent to the listener for them.
                        if (aBoolean) {
                            listener.next("{\"ErrorCode\":0}");
                        }
                    }
                });
            }

            String xyModuleId = XYCommentUtil.getXYModuleId(newsBean.getModule_id());
            String requestSourceType = XYCommentUtil.getRequestSourceType(xyModuleId);
            // Both LiveData objects are handed to the view model, which reports through them.
            mXYCommentViewModel.likeComment(new XYLikeCommentParam(cid, requestSourceType, module_fromid), mLoginStateLiveData, mFailMsgLiveData);
        } else {
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String result) {
                    // An empty reply counts as success and reports ErrorCode 0.
                    if (Util.isEmpty(result)) {
                        if (listener != null) {
                            listener.next("{\"ErrorCode\":0}");
                        }
                        return;
                    }

                    // A non-empty reply must pass isHogeValidData; otherwise nothing is reported.
                    if (!ValidateHelper.isHogeValidData(mContext, result)) {
                        return;
                    }
                    if (listener != null) {
                        listener.next("{\"ErrorCode\":0}");
                    }

                }
            }, null);
        }
    }

    @Override
    public void getPhotoDetailData(String url, final IDataRequestListener listener) {
        // Unlike getDetailData, any cached row is replayed with no freshness check and no update
        // timestamp is written.
        DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (detailBean != null && listener != null) {
            listener.loadSuccess(detailBean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response finishes the activity without calling loadFailure.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    mContext.finish();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, response, url);
                if (listener != null) {
                    // The flag is true when a cached copy was already delivered.
                    listener.loadSuccess(response, detailBean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Errors skip the connectivity toasts used by the other detail loaders and only
                // report loadFailure.
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getPhotoRelateData(String url, final ICommonRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Uses the three-argument validation form; a failing reply is dropped without a
                // callback, as are network errors.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
                if (listenter != null) {
                    listenter.next(response);
                }
            }
        }, null);
    }

    @Override
    public void getNewsRelateData(boolean isRefresh, final String url, final IDataRequestListener listenter) {
        if (isRefresh) {
            // A cached row is replayed only on refresh. This method never writes the cache itself,
            // so a row is there only if another save used the same URL.
            DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
            if (detailBean != null) {
                // The listener is called here without a null check.
                listenter.loadSuccess(detailBean.getData(), false);
            }
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (listenter != null) {
                        listenter.loadFailure();
                    }
                    return;
                }
                if (listenter != null) {
                    // Fresh data is always flagged true, whether or not a cached row was shown.
                    listenter.loadSuccess(response, true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listenter != null) {
                    listenter.loadFailure();
                }
            }
        });

    }

    @Override
    public void praiseAction(String refreshUrl, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(refreshUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A valid reply sends "1"; invalid replies and network errors produce no callback.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                // The listener is called without a null check.
                listener.next("1");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {

            }
        });
    }

    @Override
    public void cancelPraiseAction(String refreshUrl, final ICommonRequestListenter listener) {
        // Same handling as praiseAction: "1" on a valid reply, and silence otherwise.
        mDataRequestUtil.request(refreshUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                listener.next("1");
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    @Override
    public void getVideoDetailData(final String url, final IDataRequestListener listener, final boolean needDB) {
        // The cache is read in every case but replayed only when needDB is true; the fresh
        // response is saved either way.
        DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (needDB && detailBean != null && listener != null) {
            listener.loadSuccess(detailBean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid response finishes the activity without calling loadFailure.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    mContext.finish();
                    return;
                }
                Util.save(fdb, DBDetailBean.class, response, url);
                if (listener != null) {
                    // The flag is true only when a cached copy was actually shown.
                    listener.loadSuccess(response, needDB && detailBean != null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // No toast or callback once the activity is closing.
                if (mContext.isFinishing()) {
                    return;
                }
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getContents(String url, final IDataRequestListener listener) {
        // A cached row is replayed without a freshness check, and the listener is called here
        // without a null check.
        DBDetailBean detailBean = (DBDetailBean) Util.find(fdb, DBDetailBean.class, url);
        if (detailBean != null) {
            listener.loadSuccess(detailBean.getData(), false);
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid and valid replies are both delivered with the flag true, so the listener
                // must cope with invalid content itself.
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (listener != null) {
                        listener.loadSuccess(response, true);
                    }
                    return;
                }


                if (listener != null) {
                    listener.loadSuccess(response, true);
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }


    @Override
    public void getColumn_contents(final boolean isRefresh, String url,
                                   final IDataRequestListener listener) {
        // No cache is used. The reply is delivered with the caller's isRefresh flag whether or not
        // it validates, and network errors report loadFailure.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    if (listener != null) {
                        listener.loadSuccess(response, isRefresh);
                    }
                    return;
                }
                if (listener != null) {
                    listener.loadSuccess(response, isRefresh);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (listener != null) {
                    listener.loadFailure();
                }
            }
        });
    }

    @Override
    public void getPariseNumData(String url, final IMultiParamsRequestListenter listenter) {
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid replies and network errors produce no callback.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // total and is_up are passed as strings; a missing key gives "".
                    String total = object.optString("total");
                    String is_up = object.optString("is_up");
                    // The listener is called without a null check.
                    listenter.next(total, is_up);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }

    /**
     * Shared by both branches of rewardOfLogin to send the like request and report its result.
     */
    private void reward(String refreshUrl, final ICommonRequestListenter listener) {
        mDataRequestUtil.request(refreshUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply that contains HAS_OPERATION is reported as {"yizan":1}, so the
                // item shows as already liked. Any other invalid reply is dropped.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    try {
                        if (!TextUtils.isEmpty(response) && response.contains("HAS_OPERATION")) {
                            JSONObject info = new JSONObject();
                            info.put("yizan", 1);
                            listener.next(info.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (listener != null) {
                    try {
                        // For an array reply only the first element's text is delivered, as in
                        // loadDiggInfo.
                        if (response.startsWith("[")) {
                            JSONArray array = new JSONArray(response);
                            listener.next(array.getString(0));
                        } else {
                            listener.next(response);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    /**
     * The body is empty: no request is made and the listener is never called.
     */
    @Override
    public void diggOfLogin(String refreshUrl, ICommonRequestListenter listener) {

    }

    @Override
    public void getCommentList(String id, String url, String sign, final IDataRequestListener callback) {
        // The id argument is not read. The reply is annotated with yizan flags exactly as in the
        // URL path of getHotCommentList.
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An invalid reply still calls loadSuccess, with an empty string.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    if (callback != null) {
                        callback.loadSuccess("", true);
                    }
                    return;
                }

                try {
                    JSONArray array = new JSONArray(response);
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String cid = JsonUtil.parseJsonBykey(obj, "id");

                        ArrayList<SupportBean> lsDiggBean;
                        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                            lsDiggBean = SupportUtil.getUnLoginSupportDate(fdb, sign, cid, Variable.ANONYMITY_SETTING_USER_ID);
                        } else {
                            lsDiggBean = SupportUtil.getSupportDate(fdb, sign, cid, Variable.SETTING_USER_ID);
                        }
                        if (lsDiggBean != null && lsDiggBean.size() > 0) {
                            obj.put("yizan", 1);
                        } else {
                            obj.put("yizan", 0);
                        }
                        array.put(i, obj);
                    }

                    if (callback != null) {
                        callback.loadSuccess(array.toString(), true);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Network errors report loadFailure.
                if (callback != null) {
                    callback.loadFailure();
                }
            }
        });
    }

    @Override
    public void getThirdpartyContentStatistics(String url, final ICommonRequestListenter listenter) {
        // The raw response is passed on without validation, and network errors are ignored.
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (listenter != null) {
                    listenter.next(response);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
            }
        });
    }
}
