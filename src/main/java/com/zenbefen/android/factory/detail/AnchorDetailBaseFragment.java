/*
 * Builds the shared screen for a live show detail: it inflates the layout a subclass picks, reads
 * the module configuration and the show bean from the arguments, and binds the audience strip,
 * notice bar, chat list, bottom bar and chat edit box. onCreateView runs init, then showData, then
 * initListener, because showData fills views that init looks up and the listeners attach to those
 * same views. showData joins the show's websocket chat room, and the message handler changes
 * shared state (bean, isAllowComment, isLiveClose, isCommentAutoAudit) and posts text to the chat
 * view. A global layout listener swaps the bottom bar for the edit box while the soft keyboard is
 * open.
 */
package com.zenbefen.android.factory.detail;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.AnchorLiveGoodsBean;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowUserInfo;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.detail.adapter.AnchorShowDetailAudienceAdapter;
import com.zenbefen.android.factory.detail.callback.AnchorFuc;
import com.zenbefen.android.factory.detail.callback.AnchorSendMessage;
import com.zenbefen.android.factory.detail.callback.AnchorStateChange;
import com.zenbefen.android.factory.detail.utils.AnchorDetailIMHelper;
import com.zenbefen.android.factory.detail.views.AnchorDetailChatEditBox;
import com.zenbefen.android.factory.detail.views.AnchorDetailChatView;
import com.zenbefen.android.factory.engine.AnchorShowWSManager;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AnchorDetailBaseFragment extends BaseFragment implements AnchorFuc, AnchorSendMessage {

    private static final String TAG = "AnchorDetailBase";
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    /**
     * Becomes true only after onOpen sends the enter-room notice successfully; until then every
     * initIM call registers with the socket manager again.
     */
    private boolean isEnterRoom = false;
    protected boolean isAllowComment;
    protected AnchorStateChange callback;
    protected AnchorShowBean bean;
    /**
     * Time status copied from the bean; the value 1 is the only one that builds and loads the
     * audience avatar strip.
     */
    protected int liveStatus;
    protected boolean isTranscoding;
    /**
     * Mirrors the last AUTO_CHECK_COMMENT notice from the socket and starts as true until such a
     * notice arrives.
     */
    protected boolean isCommentAutoAudit = true;
    protected boolean isLiveClose;
    private View centerViewRoot;

    protected View bottomView;
    /**
     * Rewritten on every layout pass to a quarter of Variable.HEIGHT and used as the least height
     * gap that counts as an open keyboard.
     */
    protected int keyBoardHeight = 0;
    /**
     * Set by showCommentPop and cleared after the first layout pass that sees the keyboard, so the
     * centre view scrolls only once per opened comment box.
     */
    protected boolean shouldAdjustKeyboard = false;


    protected RecyclerView audienceList;
    protected AnchorShowDetailAudienceAdapter audienceAdapter;


    private View noticeRoot;
    private ImageView noticeRank;
    private ImageView notice;
    private TextView noticeMore;

    private TextView roomNotice;
    protected AnchorDetailChatView chatView;

    protected View shoppingRoot;
    protected ImageView shoppingIv;
    protected TextView shoppingNum;
    protected View chat;
    protected AnchorDetailChatEditBox chatViewEdit;

    private View goodsRoot;
    private RoundedImageView goodsIv;
    private TextView goodsTitle;
    private TextView goodsPrice1;
    private TextView goodsPrice2;
    private View goodsClose;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; if it is still attached to a previous container it
        // is detached, since Android will not add a view that already has a parent.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(layout(), null);
        }
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
            // The api map is read out of the module data's "api" entry and stays null when there
            // is no module data for the sign.
            module_data = ConfigureUtils.getModuleData(sign);
            api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
            bean = (AnchorShowBean) getArguments().getSerializable(Constants.DATA);
            // liveStatus is set here so that init can decide whether to build the audience strip
            // before showData runs.
            liveStatus = bean.getTime_status();
        }
        LogUtil.e(getClass().getSimpleName() + " sign = " + sign + " id = " + bean.getId());
        init(mContentView);
        showData(bean);
        initListener();
        return mContentView;
    }

    protected abstract int layout();

    protected void init(View view) {
        centerViewRoot = view.findViewById(R.id.center_root);
        centerViewRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutWatcher);

        audienceList = view.findViewById(R.id.xx_detail_top_header_info_rv);
        // Only a live show (status 1) gets the adapter here; showData checks for a null adapter so
        // that a second call does not add another item decoration.
        if (liveStatus == 1) {
            initAudience();
        }

        noticeRoot = view.findViewById(R.id.xx_detail_notice_root);
        noticeRank = view.findViewById(R.id.xx_detail_rank);
        notice = view.findViewById(R.id.xx_detail_notice);
        noticeMore = view.findViewById(R.id.xx_detail_more);
        noticeRoot.setVisibility(showNoticeView() ? View.VISIBLE : View.GONE);

        roomNotice = view.findViewById(R.id.xx_detail_chat_warning);
        chatView = view.findViewById(R.id.xx_detail_chat_view);
        // The chat view gets the same sign and config maps so it can use the module's settings.
        chatView.setModuleData(sign, module_data, api_data);

        bottomView = view.findViewById(R.id.bottom_root);
        shoppingRoot = view.findViewById(R.id.xx_detail_shopping_root);
        shoppingIv = view.findViewById(R.id.xx_detail_shopping_mall_iv);
        shoppingNum = view.findViewById(R.id.xx_detail_shopping_count);
        chat = view.findViewById(R.id.xx_detail_chat);
        chatViewEdit = view.findViewById(R.id.xx_detail_chat_view_edit);
    }

    private void initAudience() {
        // Horizontal strip with a right gap of Util.toDip(6) after each avatar, added by the
        // decoration below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setStackFromEnd(false);
        audienceList.setLayoutManager(layoutManager);

        audienceAdapter = new AnchorShowDetailAudienceAdapter(mContext);
        audienceList.setAdapter(audienceAdapter);
        audienceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = Util.toDip(6);
            }
        });
    }

    /**
     * Decides the notice bar's visibility during init; returns true here.
     */
    protected boolean showNoticeView() {
        return true;
    }

    /**
     * Replaces the shown bean and status, then joins the room named by the bean id; initIM returns
     * at once after a successful enter, so later calls only refresh the audience strip.
     */
    protected void showData(AnchorShowBean bean) {
        this.bean = bean;
        liveStatus = bean.getTime_status();
        String chatroom_id = bean.getId();
        initIM(chatroom_id);

        // For a live show, builds the audience strip if init skipped it because the status
        // changed, then loads it.
        if (liveStatus == 1) {
            if (audienceAdapter == null) {
                initAudience();
            }
            loadAudience();
        }
    }

    /**
     * 加载观众头像
     */
    private void loadAudience() {
        String url = ConfigureUtils.getUrl(api_data, "ChatroomInfo");
        HashMap<String, Object> map = new HashMap<>();
        map.put("chatroom_id", bean.getChatroom_id());
        map.put("count", "6");
        map.put("order", "2");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                final ArrayList<AnchorShowUserInfo> rooms = AnchorShowJsonUtil.getRoomAudienceList(response);
                if (rooms != null && rooms.size() > 0) {
                    audienceList.setVisibility(View.VISIBLE);
                    audienceAdapter.clearData();
                    audienceAdapter.appendData(rooms);
                }
            }
        }, null, map);
    }

    /**
     * Hook called after the watch count changes in enterRoomData; it has no body here.
     */
    protected void setAudienceNum() {

    }

    protected void initListener() {
        noticeRank.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showRank();
            }
        });
        notice.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showNotice();
            }
        });
        noticeMore.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showOtherRoomPop();
            }
        });

        shoppingRoot.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showShoppingPop();
            }
        });

        chat.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                showCommentPop();
            }
        });

        // The edit box sends its text back through sendMessage on this fragment.
        chatViewEdit.setChatMessageSendListener(this);
        // A tap on the background asks the host to hide its menu, but only while the chat edit box
        // is hidden, so a tap meant to dismiss the keyboard does not also close the menu.
        mContentView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (chatViewEdit.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (callback != null) {
                    callback.changeMenuState(false);
                }

            }
        });
    }

    @Override
    public void addCallBack(AnchorStateChange callback) {
        this.callback = callback;
    }


    @Override
    public void showRank() {

    }

    @Override
    public void showNotice() {

    }

    @Override
    public void showOtherRoomPop() {

    }

    @Override
    public void follow(String uid, boolean isFollow) {
        showToast("关注 " + isFollow);
    }

    @Override
    public void order(String anchorId, boolean isOrdered) {
        showToast("预约 " + isOrdered);
    }

    @Override
    public void showShoppingPop() {
        showToast("展示商品列表");
    }

    @Override
    public void showCommentPop() {
        // Marks the next keyboard layout pass to scroll the centre view, swaps the bottom bar for
        // the edit box and asks for the keyboard. Focus is requested 400 ms later, and only if the
        // edit box field is still set.
        shouldAdjustKeyboard = true;
        bottomView.setVisibility(View.GONE);
        chatViewEdit.setVisibility(View.VISIBLE);
        AnchorShowUtil.showViewSoftkeyborad(mActivity);
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatViewEdit != null) {
                    chatViewEdit.requestEditFocus();
                }
            }
        }, 400);
    }

    @Override
    public void showSharePop() {
        showToast("弹出分享框");
    }

    @Override
    public void showGiftPanelPop() {
        showToast("送礼物");
    }

    @Override
    public void updateHeartAnim(int clickHeartNum) {
        showToast("点赞" + clickHeartNum);
    }

    @Override
    public void refresh(boolean isShow) {
        if (callback != null) {
            callback.refresh(isShow);
        }
    }

    @Override
    public void showUserMenuPop(View view) {
        showToast("用户端菜单弹出框");
    }

    @Override
    public void showHostMenuPop(View view) {
        showToast("主播端菜单弹出框");
    }

    @Override
    public void sendMessage(String msg) {
        showToast("评论 " + msg);
    }

    @Override
    public void initIM(String chatroomId) {
        if (isEnterRoom) {
            return;
        }
        AnchorShowWSManager.get().init(mContext);
        AnchorShowWSManager.get().setEventListener(new HGIMCallback() {
            @Override
            public void onReceiveMessage(HGWsMessage message) {
                // Messages that AnchorDetailIMHelper.canNext rejects for this activity and show
                // are dropped before any parsing.
                if (!AnchorDetailIMHelper.canNext(mActivity, message, bean)) {
                    return;
                }
                // This local bean is the sender of the message and hides the show bean field; the
                // show itself is read as AnchorDetailBaseFragment.this.bean.
                AnchorShowUserInfo bean = AnchorDetailIMHelper.getUser(message);

                HGWsMessageType msgType = message.getContent().getType();
                if (msgType == null) {
                    return;
                }
                switch (msgType) {
                    case TEXT:
                        updateMessage(message);
                        break;
                    case NOTIFY:
                        HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) message.getContent();
                        HGWsMessageNotifyType notifyType = notifyMessage.getNotifyType();
                        // The enter notice text is rewritten with the sender's name, or a guest
                        // label when the sender has no id, then posted to chat and added to the
                        // audience strip.
                        if (notifyType == HGWsMessageNotifyType.ENTER_ROOM) {
                            if (!Util.isEmpty(bean.getId())) {
                                notifyMessage.setMessage(bean.getName() + " 进入直播间");
                            } else {
                                notifyMessage.setMessage("游客 进入直播间");
                            }
                            message.setContent(notifyMessage);
                            updateMessage(message);
                            enterRoomData(bean);

                        } else if (notifyType == HGWsMessageNotifyType.LEAVE_ROOM) {
                            // Leave notices from a sender with no id are dropped altogether: no
                            // chat line and no removal from the strip.
                            if (!Util.isEmpty(bean.getId())) {
                                notifyMessage.setMessage(bean.getName() + " 退出直播间");
                                message.setContent(notifyMessage);
                                updateMessage(message);
                                leaveRoomData(bean);
                            }
                        } else if (notifyType == HGWsMessageNotifyType.ROOM_FOLLOW || notifyType == HGWsMessageNotifyType.ROOM_PRESENT) {
                            updateMessage(message);
                        } else if (notifyType == HGWsMessageNotifyType.CLOSE_COMMENT) {
                            isAllowComment = false;
                        } else if (notifyType == HGWsMessageNotifyType.MANAGER_STOP_LIVE
                                || notifyType == HGWsMessageNotifyType.LIVE_CLOSE) {
                            // Both stop kinds mark the show closed and post a chat line; when the
                            // notice carries no text, the anchor_live_close string is used. Only a
                            // manager stop also asks the host to stop the stream.
                            isLiveClose = true;
                            if (notifyType == HGWsMessageNotifyType.MANAGER_STOP_LIVE) {
                                callback.stopPush(false);
                            }
                            if (TextUtils.isEmpty(notifyMessage.getMessage())) {
                                notifyMessage.setMessage(getString(R.string.anchor_live_close));
                            }
                            message.setContent(notifyMessage);
                            updateMessage(message);

                            // Viewers, meaning any bean whose is_anchor is not 1, get a host
                            // refresh 500 ms after the close line is posted.
                            if (AnchorDetailBaseFragment.this.bean.getIs_anchor() != 1) {
                                Util.getHandler(mContext).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.refresh(true);
                                    }
                                }, 500);
                            }

                        } else if (notifyType == HGWsMessageNotifyType.PUBLISH_NOTICE) {
                            if (!isTranscoding && !isLiveClose) {
                            }
                        } else if (notifyType == HGWsMessageNotifyType.SEND_GIFT) {
                            // A gift notice keeps its own text and gets the sender's name put in
                            // front of it, for example a notice text of "x1" turns into the name,
                            // then "送出", then "x1".
                            if (!Util.isEmpty(bean.getId())) {
                                String olad_msg = notifyMessage.getMessage();
                                notifyMessage.setMessage(bean.getName() + "送出" + olad_msg);
                                message.setContent(notifyMessage);
                                updateMessage(message);
                            }
                        } else if (notifyType == HGWsMessageNotifyType.AUTO_CHECK_COMMENT) {
                            if (notifyMessage.isAutoAuditOpen()) {
                                isCommentAutoAudit = true;
                            } else {
                                isCommentAutoAudit = false;
                            }
                        } else if (notifyType == HGWsMessageNotifyType.LIVE_OPEN) {
                            if (AnchorDetailBaseFragment.this.bean.getIs_anchor() != 1) {
                                if (message.getContent() != null) {
                                    HGWsNotifyMessage content = (HGWsNotifyMessage) message.getContent();

                                }
                            }
                        } else if (notifyType == HGWsMessageNotifyType.LIVE_GOODS_STATE_CHANGE) {
                            // A goods notice is copied field by field into a goods bean. Only
                            // status "1" or "0" is passed on, as the on-screen value; any other
                            // status, null included, sends null to updateRecommendGoods.
                            HGWsNotifyMessage content = (HGWsNotifyMessage) message.getContent();
                            AnchorLiveGoodsBean objString = new AnchorLiveGoodsBean();
                            objString.setGoods_image(content.getGoods_image());
                            objString.setGoods_id(content.getGoodId());
                            objString.setGoods_name(content.getGoods_name());
                            objString.setPrice(content.getGoods_price());
                            objString.setPromote_url(content.getPromote_url());
                            String status = content.getStatus();
                            if (TextUtils.equals("1", status) || TextUtils.equals("0", status)) {
                                objString.setOn_screen(status);
                                updateRecommendGoods(objString);
                            } else {
                                updateRecommendGoods(null);
                            }
                        }
                        break;
                    case GIFT:
                        break;
                }
            }

            @Override
            public void onOpen() {
                // Enter notices are sent once per fragment: the flag is set only when
                // sendEnterRoomNotify reports success, so a failed send is tried again on the next
                // open.
                if (!isEnterRoom) {
                    boolean sendSuccess = AnchorShowWSManager.get().sendEnterRoomNotify();
                    if (sendSuccess) {
                        isEnterRoom = true;
                        LogUtil.log(TAG, "sendEnterRoomNotify 成功");
                    } else {
                        LogUtil.log(TAG, "sendEnterRoomNotify 失败");
                    }

                }
            }

            @Override
            public void onReconnect() {

            }

            @Override
            public void onFailure(String reason) {

            }

            @Override
            public void onClosed(int code, String reason) {

            }

            @Override
            public void onClosing(int code, String reason) {

            }
        });
        String wss_url = ConfigureUtils.getMultiValue(api_data, "cloud_live_socket", "");
        AnchorShowWSManager.get().setWssServerHost(wss_url);

        // Without a stored user token the user registers as a guest with id "-1" and an empty
        // portrait; otherwise the stored id, name and avatar are used, with an empty avatar stored
        // as "". In both cases the token comes from the show bean.
        AnchorShowUserInfo sign = new AnchorShowUserInfo();
        if (Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            sign.setId("-1");
            sign.setName("游客");
            sign.setPortrait("");
        } else {
            sign.setId(Variable.SETTING_USER_ID);
            sign.setName(Variable.SETTING_USER_NAME);
            if (Util.isEmpty(Variable.SETTING_USER_AVATAR)) {
                sign.setPortrait("");
            } else {
                sign.setPortrait(Variable.SETTING_USER_AVATAR);
            }
        }

        sign.setToken(bean.getRongyun_token());
        AnchorShowWSManager.get().register(mContext, sign, bean.getId());
    }

    @Override
    public void startPush() {

    }

    @Override
    public void stopPush() {

    }

    public void enterRoomData(AnchorShowUserInfo bean) {
        // The watch count is kept as a string on the show bean, so it is parsed, raised by one and
        // written back, for example "41" becomes "42".
        int watch = ConvertUtils.toInt(this.bean.getWatch_num());
        int inc = watch + 1;
        this.bean.setWatch_num("" + inc);
        setAudienceNum();

        // The adapter exists only once a live show built the strip, so join events outside that
        // case change the count alone.
        if (audienceAdapter != null) {
            audienceAdapter.appendNewData(bean);
        }
    }

    public void leaveRoomData(AnchorShowUserInfo bean) {
        // Removal is left to the adapter's deleteData, and does nothing when the strip was never
        // built.
        if (audienceAdapter != null) {
            audienceAdapter.deleteData(bean);
        }
    }

    public void updateMessage(HGWsMessage message) {
        chatView.updateMessage(message);
    }

    @Override
    public void delete() {

    }

    protected String getAudienceNum() {
        // Counts above 10000 are shown in units of 万 to one decimal: 12345 gives 1.2345, rounded
        // by ConvertUtils.round to 1.2, then "1.2万". Exactly 10000 stays "10000", and a negative
        // count is shown as "0".
        int number = ConvertUtils.toInt(bean.getWatch_num());
        String num = "";
        if (number > 10000) {
            num = ConvertUtils.round((float) (number * 1.0 / 10000), 1) + "万";
        } else {
            if (number >= 0) {
                num = "" + number;
            } else {
                num = "0";
            }
        }
        return num;
    }

    @Override
    public void updateRecommendGoods(AnchorLiveGoodsBean bean) {

    }

    /**
     * 当键盘变化时，此布局监听会听到。键盘弹出时显示输入框并隐藏底部栏，收起时恢复
     */
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The visible frame's bottom is compared with the root view's height, and the gap is
            // taken as the keyboard's height.
            Rect r = new Rect();
            // 获取当前界面可视部分
            centerViewRoot.getWindowVisibleDisplayFrame(r);
            // 获取屏幕的高度
            int screenHeight = centerViewRoot.getRootView().getHeight();
            // 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDiff = screenHeight - r.bottom;
            keyBoardHeight = Variable.HEIGHT / 4;

            // For example, with Variable.HEIGHT at 2000 the threshold is 500, so an 800 pixel gap
            // counts as an open keyboard while a 100 pixel system bar does not.
            if (heightDiff > keyBoardHeight) {
                chatViewEdit.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                if (shouldAdjustKeyboard) {
                    shouldAdjustKeyboard = false;
                    int[] location = new int[2];
                    chatViewEdit.getLocationInWindow(location);
                    // Scrolls the centre view up by how far the edit box's bottom lies below the
                    // visible frame: a box bottom at 1900 with r.bottom at 1200 scrolls by 700.
                    int offsetY = (location[1] + chatViewEdit.getHeight()) - r.bottom;
                    centerViewRoot.scrollTo(0, offsetY);
                }

            } else {
                // Once the keyboard closes, the bottom bar is restored and the scroll is reset,
                // whatever showCommentPop set up.
                chatViewEdit.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                centerViewRoot.scrollTo(0, 0);
            }
        }
    };
}
