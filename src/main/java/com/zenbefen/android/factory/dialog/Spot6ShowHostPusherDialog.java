/*
 * Runs the full-screen overlay that sits over a live stream, for both the broadcaster and a
 * viewer, with LivePerson.isHost() choosing which controls appear. One Handler drives three
 * self-repeating loops: every 30 seconds it polls for gifts, comments and the like count; it
 * replays floating hearts at a pace set by that count; and every 5 seconds it asks for host hints,
 * which show as at most three swipeable rows. startLive has to run after onCreate, because setData
 * sets topic_id, which every request URL carries, and it touches views found in initView. dismiss
 * stops the elapsed-time timer, the hint countdowns and every pending Handler message.
 */
package com.zenbefen.android.factory.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.Spot6ShowHostLiveChatAdapter;
import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.bean.SpotGiftContentBean;
import com.zenbefen.android.factory.bean.SpotHintBean;
import com.zenbefen.android.factory.bean.SpotLiveGiftBean;
import com.zenbefen.android.factory.bean.SpotLiveListGiftBean;
import com.zenbefen.android.factory.listener.SpotLiveSendGiftListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.popupwindos.Spot6ShowHostFunctionPop;
import com.zenbefen.android.factory.popupwindos.SpotLiveGiftWindow;
import com.zenbefen.android.factory.tencentlive6.helper.LivePerson;
import com.zenbefen.android.factory.ui.views.imageview.RoundImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotApiUtils;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.SpotUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ScrollAlwaysTextView;
import com.zenbefen.android.factory.views.Spot6ShowHostChatEditBox;
import com.zenbefen.android.factory.views.Spot6ShowHostFavorLayout;
import com.zenbefen.android.factory.views.SpotLiveSendGiftAnim;
import com.zenbefen.android.factory.views.SpotRewardSwipeMenuLayout;
import com.zenbefen.android.factory.views.SpotShowHostChatRecyclerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from its own views, chat text from the bottom edit box through sendMessage, and
 * host menu choices from the function popup through OnFunction.
 */
public class Spot6ShowHostPusherDialog extends Dialog implements View.OnClickListener, Spot6ShowHostChatEditBox.ChatMessageSendListener, Spot6ShowHostFunctionPop.OnHostFunctionListener {
    protected View view_root;
    protected View view_parent, view_bottom_utils;
    protected InputMethodManager imm;
    protected DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Height gap in pixels above which the global layout listener treats the soft keyboard as
     * open. init sets it to a quarter of the screen height.
     */
    protected int keyBoardHeight = 0;
    protected final static int CHAT_SPACE_DP = 4;//聊天内容的间距
    /**
     * Backing list shared with mLiveChatAdapter. updateMessage inserts at index 0, so the newest
     * comment always sits at position 0.
     */
    public List<Spot4LiveMessageBean> messages = new ArrayList<>();
    protected ImageView iv_chat, iv_share, iv_gift, iv_scale, iv_live_scale, iv_live_close;
    /**
     * Comma-separated ids of every hint already shown, such as "12,15,". Each hint request sends
     * it back to the server. It only grows.
     */
    private String remind_ids = "";
    /**
     * Like count from the previous heart poll. getHeartData compares the new count with it to pick
     * heartTime.
     */
    private int start_xin_number = 0;
    /**
     * Delay in milliseconds between replayed hearts. It starts at 300, getHeartData sets it to 150
     * or 200, and the heart loop puts it back to 300 after 31 sped-up hearts.
     */
    private int heartTime = 300;
    /**
     * Counts the hearts drawn since heartTime left 300. The heart loop clears it when it resets
     * the pace.
     */
    private int xin_num = 0;
    /**
     * The three Handler message codes. Each case re-posts its own code, so each one forms an
     * independent repeating loop.
     */
    public static final int GIFT_Heart_TIME = 0;
    public static final int Heart_TIME = 1;
    public static final int REMIND_TIME = 2;
    protected boolean isBeauty = true;
    protected boolean isMirror = false;
    protected boolean isMute = false;
    private boolean isShowKey = false;
    private boolean open_gift = true;
    private Map<String, String> module_data;
    /**
     * Id of the first comment in the last non-empty comment batch. getMSGData sends it as
     * last_comment_id so that only newer comments come back.
     */
    private String firstNewId = null;
    /**
     * Keys, made of sender id and create time concatenated, of gifts this user sent.
     * getNewGiftData checks them so that a gift already animated on send is not animated a second
     * time when the poll returns it.
     */
    private ArrayList<String> mineSendData = new ArrayList<>();
    /**
     * Last non-empty gift batch. Its first element's id becomes the cursor for the next gift poll.
     */
    private ArrayList<SpotGiftContentBean> giftList = null;
    private boolean isShowRecharge = false;
    private boolean isPersistFloat = false;
    private boolean isHorizontalPush = false;
    private boolean isOpenShare = false;
    /**
     * Queue of hints waiting for a free row. Rows are added from its head.
     */
    private ArrayList<SpotHintBean> rewardInfoList = new ArrayList<>();
    /**
     * Hint views on screen, at most three. They are kept in the same order as the children of
     * spot6HostLiveHintView, so the same index addresses a view in both.
     */
    private ArrayList<View> rewardViewList = new ArrayList<>();
    /**
     * Set only by setData from the bean's is_comment flag. It gates the comment and heart polling
     * in initData.
     */
    private boolean openComment = false;
    public LinearLayoutManager mLinearLayoutManager;
    public Spot6ShowHostLiveChatAdapter mLiveChatAdapter;
    private LinearLayout spot6HostLiveHintView;
    /**
     * Distance the clear-screen button slides right. It stays -1 until clearScreenScale first
     * measures it, and showScreenScale reads it to slide back.
     */
    private int scale_translate_offset = -1;

    protected Activity mContext;
    protected DataRequestUtil mDataRequestUtil;
    protected String sign, topic_id;
    protected LivePerson mLivePerson;
    protected SpotLiveGiftWindow mGiftWindow;
    private List<SpotLiveGiftBean> giftListBeans;
    protected SpotLiveSendGiftAnim mSendGiftAnim;
    private Map<String, String> api_data;
    protected SpotBean mContentLiveBean;
    protected View view_live;
    private Spot6ShowHostFunctionPop hostFunctionWindow;
    protected ImageView iv_live_host_tab;
    protected Spot6ShowHostChatEditBox chatBottomEditBox;
    protected Animation animBottomUtilShow;
    protected Animation animBottomUtilHide;
    private TranslateAnimation animation_clear;
    private TranslateAnimation animation_show;
    /**
     * Bounds of the scale button. clearScreen builds them once, and animationClear and
     * animationShow read them, so clearScreen must run before either of those.
     */
    protected Rect rectScale;
    protected RoundImageView iv_anchor_avatar;
    protected TextView tv_anchor_name;
    protected TextView tv_living_time;
    protected TextView tv_live_type;
    /**
     * 当前激活的货币
     */
    private String currencyType;
    protected View view_gift_anim;
    private Spot6ShowHostFavorLayout live_fl_live_favor;
    public SpotShowHostChatRecyclerView rv_chat;

    /**
     * Static, so the one-second throttle in requestLike applies across every instance of this
     * dialog.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    protected RelativeLayout host_live_info;

    /**
     * Parameters of the most recent comment post. sendMessage replaces the map on each call.
     */
    HashMap<String, Object> params;

    /**
     * Only stores its arguments. The views do not exist until onCreate inflates the layout, so no
     * view work can happen here.
     */
    public Spot6ShowHostPusherDialog(Activity context, LivePerson livePerson, String sign, Map<String, String> module_data, boolean isHorizontalPush) {
        super(context, R.style.Dialog_Fullscreen_Transparent);
        this.mContext = context;
        this.mLivePerson = livePerson;
        this.sign = sign;
        this.module_data = module_data;
        this.isHorizontalPush = isHorizontalPush;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spot_tx_live_view_live_popupwindow);
        // Each flag is read from module_data under an "attrs/" path. It defaults to "0" and is
        // converted with a fallback of false.
        isOpenShare = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"), false);
        isShowRecharge = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowRecharge", "0"), false);
        isPersistFloat = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isPersistFloat", "0"), false);
        // Keeps the back key and outside taps from dismissing the dialog. onKeyDown sends back
        // presses to LivePerson instead.
        setCancelable(false);
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hands the back press to LivePerson and returns false without calling super, so the
            // Dialog's own back handling never runs.
            mLivePerson.backPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        // The module's "api" entry is turned into a map of endpoint names, which
        // ConfigureUtils.getUrl looks up. It is null when the module has no data.
        Map<String, String> moduleData = ConfigureUtils.getModuleData(sign);
        api_data = moduleData != null ? ConfigureUtils.toMap(moduleData.get("api")) : null;
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1920 px tall display gives a threshold of 480 px.
        keyBoardHeight = displayMetrics.heightPixels / 4;
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);

        // This order matters. The Handler cases used by initData touch views from initView, and
        // the keyboard listener registered in initView reads mGiftWindow, which initOther creates
        // before any later layout pass runs that branch.
        initView();
        initData();
        initListener();
        initOther();
    }


    private void initView() {
        view_root = findViewById(R.id.view_parent);
        host_live_info = (RelativeLayout) view_root.findViewById(R.id.host_live_info);
        iv_live_close = (ImageView) view_root.findViewById(R.id.iv_live_close);
        iv_chat = (ImageView) view_root.findViewById(R.id.iv_live_chat);
        iv_share = (ImageView) view_root.findViewById(R.id.iv_live_share);

        iv_live_scale = (ImageView) view_root.findViewById(R.id.iv_live_scale);
        iv_scale = (ImageView) view_root.findViewById(R.id.iv_scale);

        iv_gift = (ImageView) view_root.findViewById(R.id.iv_live_watch_gift);
        iv_live_host_tab = view_root.findViewById(R.id.iv_live_host_tab);
        view_parent = view_root.findViewById(R.id.view_parent);
        view_live = view_root.findViewById(R.id.view_live);
        view_bottom_utils = view_root.findViewById(R.id.live_view_live_bottom);
        chatBottomEditBox = (Spot6ShowHostChatEditBox) view_root.findViewById(R.id.cbeb);
        view_gift_anim = view_root.findViewById(R.id.view_gift_anim);
        live_fl_live_favor = (Spot6ShowHostFavorLayout) view_root.findViewById(R.id.live_fl_live_favor);
        iv_anchor_avatar = (RoundImageView) view_root.findViewById(R.id.iv_host_anchor_avatar);
        tv_anchor_name = (TextView) view_root.findViewById(R.id.tv_host_anchor_name);
        tv_living_time = (TextView) view_root.findViewById(R.id.tv_host_living_time);
        tv_living_time.setText(String.format(Locale.US, "%s", "00:00:00"));
        tv_live_type = (TextView) view_root.findViewById(R.id.tv_host_live_type);

        spot6HostLiveHintView = (LinearLayout) findViewById(R.id.spot6_item_host_live_hint_view);

        // In horizontal push the hint column moves to the right edge. addRule modifies the
        // existing params, which are then set again so that the layout refreshes.
        if (isHorizontalPush) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) spot6HostLiveHintView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            spot6HostLiveHintView.setLayoutParams(layoutParams);
        }

        rv_chat = (SpotShowHostChatRecyclerView) view_root.findViewById(R.id.rv_live_chat);
        rv_chat.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // With reverse layout, adapter position 0 is drawn at the bottom. Since updateMessage
        // inserts at 0, new comments appear at the bottom and older ones move up.
        mLinearLayoutManager.setReverseLayout(true); //列表翻转
        rv_chat.setLayoutManager(mLinearLayoutManager);
        rv_chat.setHasFixedSize(true);
        rv_chat.getItemAnimator().setAddDuration(100);
        mLiveChatAdapter = new Spot6ShowHostLiveChatAdapter(mContext, mLivePerson, messages);
        // Adds CHAT_SPACE_DP, converted to pixels, below every chat row.
        rv_chat.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // item的间隙
                outRect.bottom = Util.dip2px(CHAT_SPACE_DP);
            }
        });
        rv_chat.setAdapter(mLiveChatAdapter);
        // A tap on the chat list only draws a heart locally for viewers. Unlike requestLike, it
        // sends no like request.
        rv_chat.setOnclickClistener(new SpotShowHostChatRecyclerView.OnclickClistener() {
            @Override
            public void onClick() {
                if (!mLivePerson.isHost()) {
                    live_fl_live_favor.addHeart();
                }
            }
        });


        // The host sees the elapsed-time label and the function tab but no gift button. A viewer
        // sees the live type label, and the gift button is decided later in setData.
        if (mLivePerson.isHost()) {
            tv_living_time.setVisibility(View.VISIBLE);
            tv_live_type.setVisibility(View.GONE);
            iv_live_host_tab.setVisibility(View.VISIBLE);
            iv_gift.setVisibility(View.GONE);
        } else {
            tv_living_time.setVisibility(View.GONE);
            tv_live_type.setVisibility(View.VISIBLE);
            iv_live_host_tab.setVisibility(View.GONE);
        }
        controlKeyboardLayout();

        // Camera setup for the host. Horizontal push switches camera and turns mirroring off,
        // while portrait turns mirroring on. isMirror is kept in step so that OnFunction case 2
        // toggles from the correct state.
        if (mLivePerson.isHost()) {
            if (isHorizontalPush) {
                mLivePerson.switchCamera();
                isMirror = false;
                mLivePerson.setMirror(isMirror);
            } else {
                isMirror = true;
                mLivePerson.setMirror(isMirror);
            }

        }
        // The function popup is built once and reports taps to OnFunction.
        if (hostFunctionWindow == null) {
            hostFunctionWindow = new Spot6ShowHostFunctionPop(mContext);
            hostFunctionWindow.setIsHorizontal(isHorizontalPush);
            hostFunctionWindow.setOnHostFunctionListener(this);
            hostFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * 控制软键盘的显示与隐藏
     */
    private void controlKeyboardLayout() {

        // On every layout pass, the keyboard counts as open when the root view's height minus the
        // visible frame's bottom exceeds keyBoardHeight. Example: a root of 1920 and a visible
        // bottom of 1100 give a gap of 820, which is more than 480, so it is open.
        view_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view_root.getWindowVisibleDisplayFrame(rect);
                int screenHeight = view_root.getRootView().getHeight();
                int heightDifference = view_root.getRootView().getBottom();
                if (view_root.getRootView().getHeight() - rect.bottom > keyBoardHeight) {

                    chatBottomEditBox.setVisibility(View.VISIBLE);
                    view_bottom_utils.setVisibility(View.INVISIBLE);

                    // isShowKey is set by the chat button. Only the first open-keyboard layout
                    // after that scrolls the root, and then the flag is cleared so later layout
                    // passes don't scroll again.
                    if (isShowKey) {
                        isShowKey = !isShowKey;
                        int[] editBoxLocation = new int[2];
                        chatBottomEditBox.getLocationInWindow(editBoxLocation);
                        // Scroll amount equals the edit box's bottom in the window minus the
                        // visible bottom. Example: a box top of 1800 and a height of 120 against a
                        // visible bottom of 1100 scroll up by 820, so the box sits just above the
                        // keyboard.
                        int y = editBoxLocation[1] + chatBottomEditBox.getHeight() - rect.bottom;
                        view_root.scrollTo(0, y);
                    }

                } else {
                    // Keyboard closed: undo the scroll. The bottom bar is restored only when the
                    // gift window is not showing, because the gift window's dismiss listener
                    // restores it itself.
                    view_root.scrollTo(0, 0);
                    if (!mGiftWindow.isShowing()) {
                        chatBottomEditBox.setVisibility(View.INVISIBLE);
                        view_bottom_utils.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取评论
     */
    public void getMSGData() {
        // Choosing the page: an empty list asks for the first 20 (offset 0). A list with a cursor
        // asks for comments after firstNewId. Otherwise it pages by offset equal to the current
        // item count, 20 at a time.
        String url = ConfigureUtils.getUrl(api_data, "comment") + "&topic_id=" + topic_id;
        int size = mLiveChatAdapter.getItemCount();
        if (size == 0) {
            url += "&offset=" + size + "&count=20";
        } else if (!Util.isEmpty(firstNewId)) {
            url += "&last_comment_id=" + firstNewId;
        } else {
            url += "&offset=" + size + "&count=20";
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }

                // The batch is kept in messageLists. Its first element becomes the new cursor.
                messageLists = SpotJsonUtil.getSpot4DetailList(response);
                if (messageLists != null && messageLists.size() > 0) {
                    firstNewId = messageLists.get(0).getId();
                    // Walking from the end and inserting each comment at index 0 keeps the batch
                    // order. Example: the batch [c3, c2, c1] inserts c1, then c2, then c3, so
                    // messages begins c3, c2, c1.
                    for (int i = messageLists.size() - 1; i >= 0; i--) {
                        updateMessage(messageLists.get(i));
                    }
                }
            }
        }, null);

    }

    private List<Spot4LiveMessageBean> messageLists;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Gift, comment and like polls, then re-posts itself 30 s later. It keeps
                // repeating until setData or dismiss removes the message.
                case 0:
                    if (open_gift) {
                        getNewGiftData();
                    }
                    getMSGData();
                    getHeartData();
                    handler.sendEmptyMessageDelayed(GIFT_Heart_TIME, 1000 * 30);
                    if (mGiftWindow != null) {
                        mGiftWindow.updateBalance();
                    }
                    break;
                case 1:
                    live_fl_live_favor.addHeart();

                    // Only a sped-up pace (150 or 200 ms) is counted. The while loop runs at most
                    // once and puts the pace back to 300 ms on the 31st heart.
                    if (heartTime != 300) {
                        // 连续点赞后自动恢复正常赞时间
                        xin_num += 1;
                        while (xin_num > 30) {
                            xin_num = 0;
                            heartTime = 300;
                        }
                    }
                    // Re-posting makes the hearts continuous at the current heartTime.
                    handler.sendEmptyMessageDelayed(Heart_TIME, heartTime);
                    break;
                case 2:
                    // The host asks for new hints only when the queue is empty, and it checks
                    // every 5 seconds.
                    if (mLivePerson.isHost() && (rewardInfoList == null || rewardInfoList.size() <= 0)) {
                        getHintData();
                    }
                    handler.sendEmptyMessageDelayed(REMIND_TIME, 5 * 1000);
                    break;
            }
        }
    };

    /**
     * Loads the gift catalogue shown in the gift window. An empty or invalid reply keeps the
     * previous giftListBeans, which can stay null.
     */
    private void initGiftByOnlineParams() {

        //在线直播礼物列表
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_startshow_gift_list");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }

                SpotLiveListGiftBean spotLiveListGiftBean = JsonUtil.getJsonBean(response, SpotLiveListGiftBean.class);
                if (spotLiveListGiftBean != null && spotLiveListGiftBean.getResult() != null && spotLiveListGiftBean.getResult().size() > 0) {
                    giftListBeans = spotLiveListGiftBean.getResult();
                }
            }
        }, null);
    }

    private void initData() {
        // openComment starts false and only setData sets it, so these two loops start here only if
        // setData has already run. Otherwise setData starts them.
        if (!handler.hasMessages(GIFT_Heart_TIME) && openComment) {
            handler.sendEmptyMessage(GIFT_Heart_TIME);
        }
        if (isPersistFloat && openComment) {
            if (!handler.hasMessages(Heart_TIME)) {
                handler.sendEmptyMessage(Heart_TIME);
            }
        }
        // Hint polling for the host starts at once, independently of openComment.
        if (mLivePerson.isHost()) {
            if (!handler.hasMessages(REMIND_TIME)) {
                handler.sendEmptyMessage(REMIND_TIME);
            }
        }
    }


    /**
     * 监听事件
     */
    private void initListener() {
        iv_share.setOnClickListener(this);
        iv_live_scale.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        live_fl_live_favor.setOnClickListener(this);
        view_root.setOnClickListener(this);
        iv_live_close.setOnClickListener(this);
        chatBottomEditBox.setListener(this);
        iv_scale.setOnClickListener(this);
        view_parent.setOnClickListener(this);
        iv_live_host_tab.setOnClickListener(this);
        if (!mLivePerson.isHost()) {
            iv_anchor_avatar.setOnClickListener(this);
        }
        // The chat icon uses OnClickEffectiveListener rather than this dialog's onClick.
        iv_chat.setOnClickListener(mOnClickEffectiveListener);
    }

    @Override
    public void dismiss() {
        // Cancelling the task stops the elapsed-time updates.
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
        }

        if (mLivePerson.isHost() && rewardViewList != null) {

            for (int i = 0; i < rewardViewList.size(); i++) {

                // Each hint view carries its countdown under the rewardTimer tag key. The cancel
                // is posted through the handler returned by Util.getHandler.
                final CountDownTimer rewardTimer = (CountDownTimer) rewardViewList.get(i).getTag(R.id.rewardTimer);

                if (rewardTimer != null) {
                    Util.getHandler(mContext).post(new Runnable() {
                        @Override
                        public void run() {
                            rewardTimer.cancel();
                        }
                    });
                }
            }
            // Clearing the list means a later updataRemidView finds no matching view.
            rewardViewList.clear();
        }

        if (handler != null) {
            // A null token removes every pending message and callback, which ends all three
            // polling loops.
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }


    /**
     * 布置其他画面
     */
    private void initOther() {


        // The gift window and the send animation are created here. The animation draws inside
        // view_gift_anim.
        mGiftWindow = new SpotLiveGiftWindow(mContext, isShowRecharge);
        mSendGiftAnim = new SpotLiveSendGiftAnim(mContext, view_gift_anim, isHorizontalPush);
        mGiftWindow.setOnSendGiftListener(new SpotLiveSendGiftListener() {
            @Override
            public void onLiveSendGift(final SpotLiveGiftBean mBean, final int goods_num) {
                if (mLivePerson != null) {
                    // Balance check. The stored balance for the active currency is parsed as an
                    // int, and an empty value counts as 0. Example: goods_value 10 times 5 items
                    // costs 50; with a balance of 30, the no-money dialog appears and nothing is
                    // sent.
                    String currey = SpotApiUtils.getCurrenyByType(currencyType);
                    int money = 0;
                    if (!Util.isEmpty(currey)) {
                        money = Integer.parseInt(currey);
                    }
                    int moneyPay = mBean.getGoods_value() * goods_num;
                    if (money < moneyPay) {
                        SpotUtil.showSpotSendGiftNoMoneyDialog(mContext);
                    } else {
                        SendGiftData(mBean, goods_num, moneyPay);
                    }
                }
            }
        });

        // Closing the gift window brings back the bottom bar and the chat list, and slides the bar
        // in.
        mGiftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view_bottom_utils.setVisibility(View.VISIBLE);
                rv_chat.setVisibility(View.VISIBLE);
                view_bottom_utils.startAnimation(animBottomUtilShow);
            }
        });

        // Default beauty setting. It matches isBeauty = true, and OnFunction case 0 toggles
        // between these arguments and (1, 0, 0, 0).
        mLivePerson.beautyFilter(0, 7, 3, 3);

        animBottomUtilShow = AnimationUtils.loadAnimation(mContext, R.anim.xx_core_anim_bottom_utils_show);
        animBottomUtilHide = AnimationUtils.loadAnimation(mContext, R.anim.xx_core_anim_bottom_utils_hide);
        // The bar is made invisible only once the hide animation has finished, so the slide-out
        // stays visible.
        animBottomUtilHide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view_bottom_utils.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 发送礼物的接口
     *
     * @param mBean
     * @param amount
     */
    private void SendGiftData(SpotLiveGiftBean mBean, int amount, int moneyPay) {
        // Posts the gift as a "comment" entry. goods_value carries the total cost (the unit value
        // times the amount), and goods_img carries the medium image.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", "comment");
        params.put("goods_title", mBean.getGoods_title());
        params.put("goods_id", mBean.getGoods_id());
        params.put("goods_num", amount);
        params.put("goods_value", moneyPay);
        params.put("goods_img", mBean.getGoods_img().getMedium_image());
        params.put("topic_id", topic_id);
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }

                ArrayList<SpotGiftContentBean> mList = SpotJsonUtil.getSpotLiveGiftLists(response);
                if (mList != null && mList.size() > 0 && mList.get(0) != null) {
                    // Records the sent gift's key so that the next gift poll skips it. The gift is
                    // animated here at once, and its value is deducted from the local balance
                    // before the balance is refreshed.
                    mineSendData.add(mList.get(0).getSend_user_id() + mList.get(0).getCreate_time());
                    mSendGiftAnim.addGift(mList.get(0));
                    SpotApiUtils.updateCostByType(currencyType, Integer.parseInt(mList.get(0).getGoods_value()));
                    mGiftWindow.updateBalance();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
            }
        }, params);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on view id. view_root and view_parent are both looked up by R.id.view_parent,
        // and View.findViewById returns the view itself when its own id matches, so they are the
        // same view.
        int i = v.getId();
        if (i == iv_live_close.getId()) {
            mLivePerson.backPressed();

        } else if (i == view_parent.getId() || i == rv_chat.getId() || i == live_fl_live_favor.getId()) {
            // A background tap while the edit box is visible closes the keyboard and brings back
            // the bar. Otherwise a viewer's tap counts as a like.
            if (chatBottomEditBox.getVisibility() == View.VISIBLE) {
                view_bottom_utils.setVisibility(View.VISIBLE);
                chatBottomEditBox.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);//强制隐藏键盘
            } else if (!mLivePerson.isHost()) {
                requestLike();
            }

        } else if (i == iv_share.getId()) {
            //分享
            String shareUrl = getShareUrl();
            // Title, text and image come from LivePerson's content bean, while the URL comes from
            // the bean passed to startLive.
            Bundle bundle = new Bundle();
            bundle.putString("title", getShareTitle());
            bundle.putString("text", getShareContent(shareUrl));
            bundle.putString("url", shareUrl);
            bundle.putString("imageUrl", mLivePerson.getContentLiveBean().getIndexPic().getUrl());
            Go2Util.goToXXShare(mContext, sign, bundle);
        }
        else if (i == iv_live_scale.getId()) {
            clearScreenScale();
        } else if (i == iv_scale.getId()) {
            showScreenScale();
        }
        //礼物
        else if (i == iv_gift.getId()) {
            // Without a user token the user is sent to log in. The login callback is empty, so the
            // gift window opens only on a later tap.
            if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
                CustomToast.showToast(mContext, mContext.getString(R.string.spot_live_gift_login), 100);
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                    }
                });
            } else {
                showGiftWindow();
            }

        } else if (i == iv_live_host_tab.getId()) {

            int[] iArr = new int[2];
            iv_live_host_tab.getLocationOnScreen(iArr);
            int px = iArr[0];
            int py = iArr[1];

            // Places the popup 37 dp left of and 187 dp above the tab's on-screen position.
            hostFunctionWindow.showAtLocation(v, Gravity.NO_GRAVITY, px - Util.dip2px(37), py - Util.dip2px(187));
            hostFunctionWindow.show();
        }
    }

    /**
     * 点赞
     */
    private void requestLike() {
        // A heart is drawn on every tap, but the like request is throttled to one per 1000 ms.
        // Example: taps at 0, 400 and 1200 ms send requests at 0 and 1200 only.
        live_fl_live_favor.addHeart();
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentTime;
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_xin") + "&topic_id=" + topic_id;
        // No listeners are passed, so the reply is ignored.
        mDataRequestUtil.request(url, null, null);
    }


    /**
     * 获取点赞数量
     */
    private void getHeartData() {
        // Reads result.data.xin_number. A rise of more than 10 since the last poll speeds hearts
        // to 150 ms, otherwise to 200 ms. Example: 100 then 115 is a rise of 15, giving 150. On
        // the first poll start_xin_number is 0, so any count above 10 gives 150.
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_get_xin_number") + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
                try {
                    JSONObject json = null;
                    json = new JSONObject(response);
                    String ErrorText = JsonUtil.parseJsonBykey(json, "ErrorText");
                    // Each nested key is checked for non-empty text before getJSONObject is called
                    // on it.
                    if (ErrorText.equals("SUCCESS")) {
                        String result = JsonUtil.parseJsonBykey(json, "result");
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject resultJson = json.getJSONObject("result");
                            String data = JsonUtil.parseJsonBykey(resultJson, "data");
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject dataJson = resultJson.getJSONObject("data");
                                String xinNumber = JsonUtil.parseJsonBykey(dataJson, "xin_number");
                                if (!TextUtils.isEmpty(xinNumber)) {
                                    int xin_number = Integer.parseInt(xinNumber);
                                    if (xin_number - start_xin_number > 10) {
                                        heartTime = 150;
                                    } else {
                                        heartTime = 200;
                                    }
                                    start_xin_number = xin_number;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);

    }

    /**
     * 获取直播提醒
     */
    private void getHintData() {
        // remind_ids lists the hints already shown. New hints are appended to the queue, and
        // setHintContent fills the free rows.
        String url = ConfigureUtils.getUrl(api_data, "get_report_message") + "&remind_ids=" + remind_ids + "&topic_id=" + topic_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }
                ArrayList<SpotHintBean> mlist = SpotJsonUtil.getLiveHintList(response);
                if (mlist != null && mlist.size() > 0) {
                    for (int i = 0; i < mlist.size(); i++) {
                        rewardInfoList.add(mlist.get(i));
                    }
                    setHintContent();
                }
            }
        }, null);
    }

    /**
     * 设置提醒内容
     */
    private void setHintContent() {
        int size = rewardInfoList.size();
        if (size <= 0) {
            return;
        }

        // Adds at most 3 minus the visible count. Example: 5 queued and 1 visible gives 2 slots,
        // so 2 views are added and 3 stay queued.
        int count = 3;
        int viewSize = rewardViewList.size();
        int sum = count - viewSize;
        if (size > sum) {
            size = sum;
        }

        for (int i = 0; i < size; i++) {
            addRewardView(rewardInfoList.get(i));
        }

        // Removing from the highest index down keeps the lower indices valid while the head of the
        // queue is dropped.
        for (int i = size - 1; i >= 0; i--) {
            rewardInfoList.remove(i);
        }

        // Rebuilds the container. The first view that has a parent clears every child, and then
        // all views are re-added in list order, so container index i matches rewardViewList index
        // i.
        for (int i = 0; i < rewardViewList.size(); i++) {
            ViewGroup parent = (ViewGroup) rewardViewList.get(i).getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            spot6HostLiveHintView.addView(rewardViewList.get(i));
        }
    }

    /**
     * 动态添加视图
     *
     * @param spotHintBean
     */
    private void addRewardView(SpotHintBean spotHintBean) {
        // Inflated without a parent. setHintContent or updataRemidView attaches it.
        final View rewardView = LayoutInflater.from(mContext).inflate(R.layout.spot6_host_live_hint_view, null);
        SpotRewardSwipeMenuLayout swipeLayout = (SpotRewardSwipeMenuLayout) rewardView.findViewById(R.id.spot6_host_live_hint_item);
        ScrollAlwaysTextView contentView = (ScrollAlwaysTextView) rewardView.findViewById(R.id.spot6_host_live_hint_tv);
        final ImageView closeView = (ImageView) rewardView.findViewById(R.id.spot6_host_live_hint_close);

        if (isHorizontalPush) {
            swipeLayout.setLeftSwipe(false);
        } else {
            swipeLayout.setLeftSwipe(true);
        }

        if (Util.isEmpty(spotHintBean.getUser_name())) {
            contentView.setText(spotHintBean.getContent());
        } else {
            contentView.setText(spotHintBean.getUser_name() + ":" + spotHintBean.getContent());
        }

        // The id is appended once with a trailing comma, for example "12,15,".
        if (!remind_ids.contains(spotHintBean.getId())) {
            remind_ids += spotHintBean.getId() + ",";
        }

        // The plain tag holds the hint id, which updataRemidView matches on. The timer is stored
        // under a separate key.
        rewardView.setTag(spotHintBean.getId()); //保存到tag中

        swipeLayout.setOnCloseEndListener(new SpotRewardSwipeMenuLayout.OnCloseEndListener() {
            @Override
            public void onCloseEnd() {
                updataRemidView(rewardView);
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updataRemidView(rewardView);
            }
        });

        // The duration is in seconds. An empty or zero value means no timer, and the row stays
        // until it is swiped or closed.
        long time = 0;
        if (!Util.isEmpty(spotHintBean.getDuration())) {
            time = Long.parseLong(spotHintBean.getDuration());
        }

        if (time > 0) {
            // Example: a duration of "8" counts down 8000 ms in 1 s ticks, then removes the row.
            CountDownTimer rewardTimer = new CountDownTimer(time * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    updataRemidView(rewardView);
                }
            }.start();
            // Stored on the view so that dismiss and updataRemidView can cancel it.
            rewardView.setTag(R.id.rewardTimer, rewardTimer);
        }
        rewardViewList.add(rewardView);
    }

    /**
     * 更新直播提醒视图
     */
    private void updataRemidView(View rewardView) {
        // Finds the view by its hint id, cancels its countdown, and removes it from both the list
        // and the container at the same index, which relies on the two keeping the same order.
        String viewTag = (String) rewardView.getTag();
        for (int i = 0; i < rewardViewList.size(); i++) {

            String viewTag2 = (String) rewardViewList.get(i).getTag();
            if (TextUtils.equals(viewTag, viewTag2)) {
                final CountDownTimer rewardTimer = (CountDownTimer) rewardViewList.get(i).getTag(R.id.rewardTimer);

                if (rewardTimer != null) {
                    Util.getHandler(mContext).post(new Runnable() {
                        @Override
                        public void run() {
                            rewardTimer.cancel();
                        }
                    });
                }

                if (rewardViewList.size() > 0 && spot6HostLiveHintView != null && spot6HostLiveHintView.getChildCount() > 0) {
                    rewardViewList.remove(i);
                    spot6HostLiveHintView.removeViewAt(i);
                }
            }

        }

        // Refills the freed rows from the queue. An empty queue triggers a new fetch instead.
        int size = rewardInfoList.size();
        if (size > 0) { //接口返回的数据还有剩余时

            int count = 3;
            int viewSize = rewardViewList.size();
            int sum = count - viewSize;
            if (size > sum) {
                size = sum;
            }

            if (size > 0) {

                for (int i = 0; i < size; i++) {
                    addRewardView(rewardInfoList.get(i));
                }

                for (int i = size - 1; i >= 0; i--) {
                    rewardInfoList.remove(i);
                }

                // Starts at 3 minus sum, which equals the number of views before the additions, so
                // only the new views are attached. Example: 2 visible and 1 slot free gives a
                // start index of 2. Fresh views have no parent, so nothing is cleared.
                for (int i = 3 - sum; i < rewardViewList.size(); i++) {
                    ViewGroup parent = (ViewGroup) rewardViewList.get(i).getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    spot6HostLiveHintView.addView(rewardViewList.get(i));
                }
            }
        } else {
            getHintData();
        }
    }

    /**
     * 获取礼物的接口
     */
    protected void getNewGiftData() {
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment") + "&topic_id=" + topic_id;
        // The first poll fetches type 3 comments with no cursor. Later polls ask for items after
        // the newest id of the previous batch. An empty reply keeps the previous cursor.
        if (giftList == null || giftList.size() <= 0) {
            url += "&type=3";
        } else {
            url += "&last_comment_id=" + giftList.get(0).getId() + "&type=3";
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    return;
                }

                // giftList is replaced only by a non-empty batch, so an empty reply keeps the
                // cursor. The batch is walked from last to first: a gift matching a key in
                // mineSendData is skipped and its key removed, and every other gift is animated.
                ArrayList<SpotGiftContentBean> curGiftList = SpotJsonUtil.getSpotLiveGiftLists(response);
                if (curGiftList != null && curGiftList.size() > 0) {
                    giftList = curGiftList;
                    for (int i = giftList.size() - 1; i >= 0; i--) {
                        if (giftList.get(i) != null) {
                            if (mineSendData.contains(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time())) {
                                mineSendData.remove(giftList.get(i).getSend_user_id() + giftList.get(i).getCreate_time());
                            } else {
                                mSendGiftAnim.addGift(giftList.get(i));
                            }
                        }
                    }
                }
            }

        }, null);
    }

    /**
     * 清屏效果
     */
    private void clearScreenScale() {
        // Measured once: the gap between the button's right edge and a point 12 dp from the
        // screen's right edge. Example: a width of 1080, 12 dp = 36, a parent x of 900, a button x
        // of 20 and a width of 90 give 34 px. A result of 0 or less is measured again on the next
        // call.
        if (scale_translate_offset <= 0) {
            scale_translate_offset = (int) (Variable.WIDTH - Util.dip2px(12) - ((View) iv_live_scale.getParent()).getX() - iv_live_scale.getX() - iv_live_scale.getWidth());
        }
        TranslateAnimation animation = new TranslateAnimation(0,
                scale_translate_offset, 0, 0);
        animation.setDuration(200);
        // fillAfter holds the slid position until clearScaleAnimation clears it after the views
        // swap.
        animation.setFillAfter(true);
        iv_live_scale.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                inVisibilityScreen();
            }
        });
    }

    /**
     * If no offset was ever measured, the screen is restored without animation. Otherwise iv_scale
     * slides left by the same offset before view_live comes back.
     */
    private void showScreenScale() {
        if (scale_translate_offset <= 0) {
            visibilityScreen();
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, -scale_translate_offset, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        iv_scale.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                visibilityScreen();
            }
        });
    }

    /**
     * Hides the live controls and shows the restore button. The animations are cleared so that
     * both buttons return to their layout positions.
     */
    private void inVisibilityScreen() {
        view_live.setVisibility(View.GONE);
        iv_scale.setVisibility(View.VISIBLE);
        clearScaleAnimation();
    }

    private void visibilityScreen() {
        iv_scale.setVisibility(View.GONE);
        view_live.setVisibility(View.VISIBLE);
        clearScaleAnimation();
    }

    private void clearScaleAnimation() {
        iv_scale.clearAnimation();
        iv_live_scale.clearAnimation();
    }


    /**
     * 发评论
     */
    @Override
    public void sendMessage(final String message) {
        // Empty text is refused with a toast and nothing is sent.
        if (TextUtils.isEmpty(message)) {
            CustomToast.showToast(mContext, R.string.create_comment_content, 100);
            return;
        }

        params = new HashMap<String, Object>();
        params.put("content", message);
        params.put("topic_id", topic_id);
        params.put("type", "comment");
        String url = ConfigureUtils.getUrl(api_data, "tuwenol_comment_create");

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String t) {
                // The reply is read as a JSON array. An optional copywriting field in its first
                // object is shown as a toast.
                if (!ValidateHelper.isHogeValidData(mContext, t)) {
                    return;
                }

                try {
                    JSONArray root = new JSONArray(t);
                    JSONObject obj = root.optJSONObject(0);
                    if (obj != null) {
                        String copywriting = JsonUtil.parseJsonBykey(obj, "copywriting");
                        if (!Util.isEmpty(copywriting)) {
                            CustomToast.showToast(mContext, copywriting);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing fails. Because the comment cursor is kept, the refresh
                // asks only for comments after the last one seen, so the new comment appears.
                getMSGData();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String msg) {
                ValidateHelper.showFailureError(mContext, msg);
            }
        }, params);
    }

    /**
     * 一点击直播按钮启动直播
     *
     * @param mContentLiveBean
     */
    public void startLive(SpotBean mContentLiveBean) {
        // Stores the bean that setData reads for topic_id, anchor info and feature flags.
        this.mContentLiveBean = mContentLiveBean;
        setData();
    }

    public void showView() {
        // A dialog shown over a finishing activity can fail with a bad window token, so it is
        // shown only while the activity is alive.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    public void showScreen() {
        // animationShow reads rectScale, which only clearScreen sets, so clearScreen must have run
        // before this.
        animationShow();
        view_root.startAnimation(animation_show);
    }

    public void clearScreen() {
        // The button's left is its parent's left plus its own left. The top is fixed at 0.
        if (rectScale == null) {
            int left = ((View) iv_live_scale.getParent()).getLeft() + iv_live_scale.getLeft();
            rectScale = new Rect(left, 0, left + iv_live_scale.getWidth(), iv_live_scale.getHeight());
        }
        view_live.setVisibility(View.GONE);
        animationClear();
    }


    public void setData() {
        // topic_id is set here, and every poll and post URL appends it.
        topic_id = mContentLiveBean.getId();
        if (mLivePerson.isHost()) {
            tv_living_time.setText("00:00:00");
            //获得定时器对象
            if (mBroadcastTimer == null) {
                mBroadcastTimer = new Timer(true);

                //定义定时任务
                mBroadcastTimerTask = new BroadcastTimerTask();

                //设置定时器启动参数
                mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
            }
        }
        setAnchorInfo();

        if (isOpenShare) {
            Util.setVisibility(iv_share, View.VISIBLE);
        } else {
            Util.setVisibility(iv_share, View.GONE);
        }

        // is_comment "1" enables chat. Pending polls are removed before re-posting because each
        // case re-posts itself, and sending again would start a second loop.
        if (TextUtils.equals("1", mContentLiveBean.getIs_comment())) {
            openComment = true;
            Util.setVisibility(iv_chat, View.VISIBLE);
            Util.setVisibility(rv_chat, View.VISIBLE);

            if (handler.hasMessages(GIFT_Heart_TIME)) {
                handler.removeMessages(GIFT_Heart_TIME);
            }

            handler.sendEmptyMessage(GIFT_Heart_TIME);

            if (isPersistFloat) {

                if (handler.hasMessages(Heart_TIME)) {
                    handler.removeMessages(Heart_TIME);
                }

                handler.sendEmptyMessage(Heart_TIME);
            }

        } else {
            openComment = false;
            Util.setVisibility(iv_chat, View.GONE);
            Util.setVisibility(rv_chat, View.GONE);
        }

        // Gift controls are only for viewers whose live allows rewards. Those viewers also load
        // the gift catalogue and the currency type.
        if (!mLivePerson.isHost()) {
            if (TextUtils.equals("1", mContentLiveBean.getIs_reward())) {
                Util.setVisibility(iv_gift, View.VISIBLE);
                Util.setVisibility(view_gift_anim, View.VISIBLE);
                initGiftByOnlineParams();
                SpotApiUtils.initCurrenyType(mContext);
            } else {
                Util.setVisibility(iv_gift, View.GONE);
                Util.setVisibility(view_gift_anim, View.GONE);
            }
        } else {

            Util.setVisibility(iv_gift, View.GONE);
        }

        if (mLivePerson.isHost()) {
            Util.setVisibility(spot6HostLiveHintView, View.VISIBLE);
        }
    }


    @Override
    public void OnFunction(View v, int position) {
        // 0 toggles beauty between the two filter settings, 1 switches camera, 2 toggles mirror
        // and 3 toggles mute. Other positions do nothing.
        switch (position) {
            case 0:
                if (!isBeauty) {
                    isBeauty = true;
                    mLivePerson.beautyFilter(0, 7, 3, 3);
                } else {
                    isBeauty = false;
                    mLivePerson.beautyFilter(1, 0, 0, 0);
                }
                break;
            case 1:
                mLivePerson.switchCamera();
                break;
            case 2:
                if (!isMirror) {
                    isMirror = true;
                    mLivePerson.setMirror(isMirror);
                } else {
                    isMirror = false;
                    mLivePerson.setMirror(isMirror);
                }
                break;
            case 3:
                if (!isMute) {
                    isMute = true;
                    mLivePerson.setMute(isMute);
                } else {
                    isMute = false;
                    mLivePerson.setMute(isMute);
                }
                break;
        }
    }

    /**
     * 秒数转换为时:分:秒
     *
     * @param finishTime
     * @return
     */
    public static String formattedTime(long finishTime) {

        // Example: 3725 s gives 1 h, 2 min and 5 s, which prints "01:02:05". Hours are padded only
        // below 10, so 360000 s prints "100:00:00".
        long hour = finishTime / 3600;
        long minute = (finishTime % 3600) / 60;
        long second = finishTime % 60;

        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;

        return hourStr + ":" + minuteStr + ":" + secondStr;
    }

    /**
     * Seconds since the host's timer started. It is incremented on the timer thread and read on
     * the UI thread.
     */
    private long mSecond = 0;
    private Timer mBroadcastTimer;
    private BroadcastTimerTask mBroadcastTimerTask;

    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() { //定时任务运行的主要方法

            ++mSecond;
            // The label can only be changed on the UI thread, so the update is posted there from
            // the timer thread.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // UI thread
                    tv_living_time.setText(formattedTime(mSecond));
                }
            });
        }
    }

    public void setAnchorInfo() {
        tv_anchor_name.setText(mContentLiveBean.getUsername());
        if (mContentLiveBean.getAvatar() != null) {
            // Loads the avatar at 32 × 32 dp with a placeholder. With no avatar, the view keeps
            // its current image.
            ImageLoaderUtil.loadingImg(mContext, mContentLiveBean.getAvatar().getUrl(), iv_anchor_avatar, R.drawable.spot_tx_icon_anchor_40, Util.dip2px(32), Util.dip2px(32));
        }
    }

    public void animationClear() {
        if (animation_clear == null) {
            int dp = Util.dip2px(10);
            // Built once. It slides from x 0 to minus left plus 10 dp, with y fixed at
            // rectScale.top. Example: a left of 900 and 10 dp = 30 give a slide to -870.
            animation_clear = new TranslateAnimation(0, -rectScale.left + dp, rectScale.top, rectScale.top);
            animation_clear.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            animation_clear.setDuration(200);
            animation_clear.setFillAfter(false);
        }

    }

    public void animationShow() {
        if (animation_show == null) {
            int dp = Util.dip2px(10);
            // The opposite slide, taking 250 ms. When it ends, view_live is shown again.
            animation_show = new TranslateAnimation(0, rectScale.left - dp, rectScale.top, rectScale.top);
            animation_show.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view_live.setVisibility(View.VISIBLE);
                }
            });
            animation_show.setDuration(250);
            animation_show.setFillAfter(false);
        }
    }

    public void showGiftWindow() {
        // The currency is captured here so that the balance check and the cost deduction after a
        // send use the same type. giftListBeans is still null until the catalogue request
        // succeeds.
        currencyType = SpotApiUtils.getCurrenyType(mContext);
        mGiftWindow.show(view_root, giftListBeans);
        view_bottom_utils.startAnimation(animBottomUtilHide);
    }

    public void updateMessage(Spot4LiveMessageBean msg) {
        // Position 0 is the bottom row under the reversed layout, so scrolling to it keeps the
        // newest comment in view.
        messages.add(0, msg);
        mLiveChatAdapter.notifyItemInserted(0);
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    private String getShareTitle() {
        return mLivePerson.getContentLiveBean().getTitle();
    }

    private String getShareContent(String shareUrl) {
        return mLivePerson.getContentLiveBean().getContent();
    }

    private String getShareUrl() {
        return mContentLiveBean.getShare_url();
    }

    public void updateBalance() {
        if (mGiftWindow != null) {
            mGiftWindow.updateBalance();
        }
    }

    OnClickEffectiveListener mOnClickEffectiveListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // Without a token, the user sees a toast and is sent to log in after 500 ms. Otherwise
            // the info bar's margins are reset, isShowKey is flipped so that the next
            // open-keyboard layout scrolls the edit box into view, the bar is swapped for the edit
            // box, the keyboard is toggled, and focus moves to the edit box 100 ms later.
            if (v.getId() == iv_chat.getId()) {

                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    CustomToast.showToast(mContext, "请先登录", 100);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginUtil.getInstance(mContext).goLogin(sign, null);
                        }
                    }, 500);
                } else {
                    ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(host_live_info.getLayoutParams());
                    marginParams.setMargins(Util.dip2px(12), Util.dip2px(15), Util.dip2px(12), marginParams.height);
                    RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(marginParams);
                    host_live_info.setLayoutParams(pl);
                    isShowKey = !isShowKey;
                    view_bottom_utils.setVisibility(View.INVISIBLE);
                    chatBottomEditBox.setVisibility(View.VISIBLE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chatBottomEditBox.requestEditFocus();
                        }
                    }, 100);
                }
            }
        }
    };
}
