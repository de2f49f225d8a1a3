/*
 * Shows a live topic's comment list in a pull-to-refresh list and keeps it current by polling the
 * server every five seconds while the fragment is resumed in portrait. onLoadMore builds each
 * request: a poll that already knows the newest shown comment asks only for newer ones, while
 * every other load pages by offset and count. Polled comments are prepended unless the user has
 * scrolled away and the host activity is not showing news; in that case only a "hasnewmessage"
 * event is posted. Like taps update the count at once, record the like in the local database and
 * send a request; reply and anonymous-post taps route to login when there is no user token. When
 * danmu is enabled, the handler replays each fetched comment as a "DanMu_Content" event, two
 * seconds apart.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zenbefen.android.factory.ModSpotStyle6LiveDetail2Activity;
import com.zenbefen.android.factory.adapter.Spot4ChatDetailAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotPraiseBean;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotGo2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotPraiseDataUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.io.Serializable;
import java.util.ArrayList;

public class ModSpotStyle6InteractiveChatFragment extends BaseFragment implements DataLoadListener {

    /**
     * Handler message codes: MSG_REFRESH drives the polling loop, and MSG_DANMU carries one
     * comment to be posted as a danmu event.
     */
    private final static int MSG_REFRESH = 0;
    private final static int MSG_DANMU = 1;
    /**
     * Delay in milliseconds between polls; every refresh tick reschedules itself with this value.
     */
    private static int REFRESH_TIME = 5000;

    /**
     * Inflated once and reused when the view is recreated; onCreateView detaches it from any
     * previous parent before returning it.
     */
    public View mContentView;

    private ListViewLayout mSpot4_detail_chat_lv;

    private Spot4ChatDetailAdapter spot4ChatDetailAdapter;
    private ArrayList<Spot4LiveMessageBean> spot4LiveMessageList;

    private TranslateAnimation hideAnim, showAnim;

    private String chat_url = "";
    private String topic_id;
    private String thread_id;
    /**
     * Id of the newest comment shown, sent as last_comment_id by polls. It is set from the first
     * item of a full refresh or of a prepended batch, and stays null until a refresh returns data,
     * so early polls fall back to offset paging.
     */
    private String firstNewId = null;
    /**
     * Set by each poll tick and cleared only when onLoadMore uses last_comment_id. It stays true
     * while firstNewId is empty, so the next refresh that has an id consumes it.
     */
    private boolean isRoll;
    private boolean isShowAnonymousButton;

    private ModSpotStyle6LiveDetail2Activity modSpotStyle6LiveDetailActivity;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DANMU:
                    break;
                // Each tick marks the next load as a poll, loads, then re-posts itself; onResume
                // starts this loop and onPause and onDestroy stop it.
                case MSG_REFRESH:
                    //增加刷新UI响应，请求新的数据
                    isRoll = true;
                    onLoadMore(mSpot4_detail_chat_lv, true);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);
                    return;
                default:
                    return;
            }
            // Only MSG_DANMU reaches this post; its message carries the "danmu" extra.
            Spot4LiveMessageBean spot4LiveMessageBean = (Spot4LiveMessageBean) msg.getData().getSerializable("danmu");
            EventUtil.getInstance().post(sign, "DanMu_Content", spot4LiveMessageBean);
        }
    };

    /**
     * Ids travel in the arguments bundle so getModuleData can read them back, including after the
     * fragment is recreated.
     */
    public static final ModSpotStyle6InteractiveChatFragment newInstance(String sign, String topic_id, String thread_id) {
        ModSpotStyle6InteractiveChatFragment fragment = new ModSpotStyle6InteractiveChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        bundle.putString("topic_id", topic_id);
        bundle.putString("thread_id", thread_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View mSpot6_detail_chat_anonymous_btn;

    /**
     * With no arguments the host activity is closed. The host must be a
     * ModSpotStyle6LiveDetail2Activity, or the cast throws. assignViews reads
     * isShowAnonymousButton, so this flag must be set before the view is built.
     */
    @Override
    protected void getModuleData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        topic_id = bundle.getString("topic_id");
        thread_id = bundle.getString("thread_id");
        modSpotStyle6LiveDetailActivity = (ModSpotStyle6LiveDetail2Activity) getActivity();

        isShowAnonymousButton = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowAnonymousButton", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, adapter and listeners are set up only on the first call; later calls reuse them.
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.spot4_detail_interactive_chat_layout, null);
            assignViews(mContentView);

            mSpot4_detail_chat_lv.setListLoadCall(this);
            mSpot4_detail_chat_lv.setPullRefreshEnable(true);
            // Load-more starts disabled; onLoadMore enables it once a full page arrives.
            mSpot4_detail_chat_lv.setPullLoadEnable(false);

            spot4ChatDetailAdapter = new Spot4ChatDetailAdapter(mContext, sign, fdb);
            mSpot4_detail_chat_lv.setAdapter(spot4ChatDetailAdapter);

            setListeners();
        }
        // A reused view may still be attached to the old container, and adding it again would
        // fail.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }

        // showAnim slides the like tip up from one own-height below into place; hideAnim slides it
        // back down. Both last 200 ms and are used by clickZanAction.
        showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        showAnim.setDuration(200);

        hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        hideAnim.setDuration(200);

        LoginUtil.getInstance(mContext).unregister(this);
        // Registration lets onEventMainThread receive CommentSuccess; onDestroy unregisters.
        EventUtil.getInstance().register(ModSpotStyle6InteractiveChatFragment.this);

        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //并使用handler发送延时消息
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (handler != null)
                handler.sendEmptyMessageDelayed(MSG_REFRESH, 100);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //并使用handler移除延时消息
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private void setListeners() {
        if (modSpotStyle6LiveDetailActivity != null) {
            // Tapping the activity's new-messages prompt jumps to the top and reloads.
            modSpotStyle6LiveDetailActivity.setOnHasNewLiveMessagesClickListener(new ModSpotStyle6LiveDetail2Activity.OnHasNewLiveMessagesClickListener() {
                @Override
                public void OnNewLiveMessagesClick() {
                    if (mSpot4_detail_chat_lv != null && mSpot4_detail_chat_lv.getListView() != null) {
                        mSpot4_detail_chat_lv.setSelection(0);
                        onLoadMore(mSpot4_detail_chat_lv, true);
                    }
                }
            });
        }
        spot4ChatDetailAdapter.setOnDianZanClickListener(new Spot4ChatDetailAdapter.SetOnDianZanClickListener() {
            @Override
            public void onDianZanClickListener(Spot4LiveMessageBean spot4LiveMessageBean, Spot4ChatDetailAdapter.ViewHolder viewHolder) {
                doDianZan(spot4LiveMessageBean, viewHolder);
            }
        });
        spot4ChatDetailAdapter.setOnReplyClickListener(new Spot4ChatDetailAdapter.SetOnReplyClickListener() {
            @Override
            public void onReplyClickLsitener(String id) {
                sendReplyMsg(id);
            }
        });
        // Without a user token the tap opens login instead of the anonymous-post screen.
        mSpot6_detail_chat_anonymous_btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View arg0) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)){
                    Go2Util.goLoginActivity(mContext, sign);
                    return;
                }
                Bundle bundle = new Bundle();
                Go2Util.startDetailActivity(mContext, sign, "ModSpotStyle6CreateAnonymous", null, bundle);
            }
        });
    }

    /**
     * 评论点赞
     *
     * @param live_interactive_bean
     */
    private void doDianZan(final Spot4LiveMessageBean live_interactive_bean, final Spot4ChatDetailAdapter.ViewHolder holder) {
        //没有登陆判断
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, getResources().getString(R.string.spot_live_zan_login), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {

                }
            });
            return;
        }

        //首先判断本地数据库是否已经点过赞
        ArrayList<SpotPraiseBean> mSupportDate = SpotPraiseDataUtil.getSupportDate(fdb, sign, live_interactive_bean.getId(), Variable.SETTING_USER_ID);
        // Already liked: show the "liked" tip for 500 ms and send nothing.
        if (mSupportDate != null && mSupportDate.size() > 0) {
            Util.setVisibility(holder.item_left_zan_tip, View.VISIBLE);
            holder.item_left_zan_tip.setText(getResources().getString(R.string.spot_live_zaned));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.setVisibility(holder.item_left_zan_tip, View.GONE);
                }
            }, 500);
            return;
        }

        //未点过赞，执行点赞
        clickZanAction(live_interactive_bean, holder);
    }

    /**
     * 点击评论赞
     *
     * @param live_interactive_bean
     * @param holder
     */
    private void clickZanAction(final Spot4LiveMessageBean live_interactive_bean, final Spot4ChatDetailAdapter.ViewHolder holder) {
        // The tip is hidden and its text reset first, so an earlier tip state does not show before
        // the animation starts.
        Util.setVisibility(holder.item_left_zan_tip, View.GONE);
        holder.item_left_zan_tip.setText(getResources().getString(R.string.spot_live_zan_one));

        //执行点赞操作，更新UI上的人数后，再数据库中添加点赞信息
        int zan_count = ConvertUtils.toInt(live_interactive_bean.getZan()) + 1;
        live_interactive_bean.setZan(zan_count + "");
        holder.item_left_zan.setText(zan_count + "");

        // The pressed icon differs depending on whether the comment's author is the current user.
        if (live_interactive_bean.getUser_id().equals(Variable.SETTING_USER_ID)) {
            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_press_icon2);
        } else {
            ThemeUtil.setImageResource(mContext, holder.item_left_zan_icon, R.drawable.live_interaction_like_press_icon1);
        }

        //添加点赞动画，并在1秒后隐藏
        holder.item_left_zan_tip.startAnimation(showAnim);
        Util.setVisibility(holder.item_left_zan_tip, View.VISIBLE);
        // After one second the tip slides out through hideAnim and is hidden.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.item_left_zan_tip.clearAnimation();
                holder.item_left_zan_tip.startAnimation(hideAnim);
                Util.setVisibility(holder.item_left_zan_tip, View.GONE);
            }
        }, 1000);

        //添加点赞远程请求
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_zan") + "&comment_id=" + live_interactive_bean.getId();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
            }
        }, null);
        // The like is recorded locally right after the request is sent, without waiting for its
        // outcome. Later taps are then blocked even if the request failed.
        SpotPraiseDataUtil.saveSupportDate(fdb, sign, live_interactive_bean.getId(), Variable.SETTING_USER_ID);
    }

    /**
     * 发送文字评论信息
     *
     * @param reply_id 评论Id
     */
    private void sendReplyMsg(String reply_id) {
        // No topic means no reply target, so the tap is ignored.
        if (topic_id == null)
            return;

        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, getResources().getString(R.string.spot_live_login), 100);
            // Login opens 500 ms after the toast, so the toast appears first.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LoginUtil.getInstance(mContext).goLogin(sign, null);
                }
            }.sendEmptyMessageDelayed(0, 500);
            return;
        }
        SpotGo2Util.goInteractReply(mContext, sign, topic_id, thread_id, reply_id, null);
    }

    private void assignViews(View view) {
        mSpot4_detail_chat_lv = (ListViewLayout) view.findViewById(R.id.spot4_detail_chat_lv);
        mSpot6_detail_chat_anonymous_btn = view.findViewById(R.id.spot6_detail_chat_anonymous_btn);
        // Visibility is decided once, when the view is inflated.
        mSpot6_detail_chat_anonymous_btn.setVisibility(isShowAnonymousButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        // Refreshes start at offset 0; load-more continues after the rows already shown. For
        // example, 20 rows loaded gives offset=20.
        int offset = 0;
        if (!isRefresh) {
            offset = spot4ChatDetailAdapter.getCount();
        }

        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id;
        final String url2;
        // Only a refresh that is a poll and already knows firstNewId asks for newer comments. A
        // pull-down, a new-messages tap or a CommentSuccess refresh reloads the first page.
        if (isRefresh) {
            if (!Util.isEmpty(firstNewId)) {
                if (isRoll) {
                    isRoll = false;
                    url2 = url + "&last_comment_id=" + firstNewId;
                } else {
                    url2 = url + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
                }
            } else {
                url2 = url + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
            }
        } else {
            url2 = url + "&offset=" + offset + "&count=" + Variable.DEFAULT_COUNT;
        }

        mDataRequestUtil.request(url2, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // The refresh indicator stops on every response, including invalid ones.
                mSpot4_detail_chat_lv.stopRefresh();
                if (!ValidateHelper.isValidData(mContext, json, false)) {
                    mSpot4_detail_chat_lv.showData(true);
                    return;
                }
                // Only load-more pages are cached, keyed by their full URL.
                if (!isRefresh) {
                    Util.save(fdb, DBListBean.class, json, url2);
                }

                // Each response replaces the list field, and the danmu loop below reads it.
                spot4LiveMessageList = SpotJsonUtil.getSpot4DetailList(json);
                if (spot4LiveMessageList != null && spot4LiveMessageList.size() > 0) {
                    if (url2.contains("last_comment_id")) {
                        // If the user has scrolled down and the activity is not showing news, only
                        // the notice is posted. Nothing is inserted and firstNewId stays put, so
                        // the next poll asks for the same range again.
                        if ((mSpot4_detail_chat_lv.getListView().getFirstVisiblePosition() != 0) && (!modSpotStyle6LiveDetailActivity.isShowNews())) {
                            EventUtil.getInstance().post(sign, "hasnewmessage", true);
                            return;
                        } else {
                            firstNewId = spot4LiveMessageList.get(0).getId();
                            spot4ChatDetailAdapter.appendNewData(spot4LiveMessageList);
                            EventUtil.getInstance().post(sign, "hasnewmessage", false);
                        }
                    } else {
                        // A full refresh replaces the list and resets firstNewId to the top
                        // comment.
                        if (isRefresh) {
                            spot4ChatDetailAdapter.clearData();
                            firstNewId = spot4LiveMessageList.get(0).getId();
                        }
                        spot4ChatDetailAdapter.appendData(spot4LiveMessageList);

                        // Load-more stays on only after a full page. For example, with
                        // DEFAULT_COUNT 20, a page of 12 turns it off.
                        xListLayout.setPullLoadEnable(spot4LiveMessageList.size() >= Variable.DEFAULT_COUNT);
                    }
                    // When danmu is on, item i is queued (i+1)×2000 ms ahead, so three comments
                    // fire at 2, 4 and 6 seconds.
                    boolean danmuOpen = mSharedPreferenceService.get("danmuopen", false);
                    if (Variable.HASDANMU == 1 && danmuOpen) {
                        for (int i = 0; i < spot4LiveMessageList.size(); i++) {
                            Message message = new Message();
                            message.what = MSG_DANMU;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("danmu", (Serializable) spot4LiveMessageList.get(i));
                            message.setData(bundle);
                            handler.sendMessageDelayed(message, (i + 1) * 2000);
                        }
                    }
                }
                // An empty list still reaches showData, so the list leaves its loading state.
                mSpot4_detail_chat_lv.showData(true);
            }
        }, null);
    }

    /**
     * Exposes the list so the host can control it directly.
     */
    public ListViewLayout getmSpot4_detail_chat_lv() {
        return mSpot4_detail_chat_lv;
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // A CommentSuccess event whose object is true triggers a first-page reload; the cast
        // expects a Boolean payload.
        if (EventUtil.isEvent(eventBean, sign, "CommentSuccess")) {
            if ((boolean) eventBean.object) {
                onLoadMore(mSpot4_detail_chat_lv, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending polls and danmu messages are dropped so none run against the destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
    }
}
