/*
 * Shows the chat stream of a live room in a reversed vertical RecyclerView backed by messageLists,
 * where index 0 is the newest message and is drawn at the bottom. setModuleData must come first
 * because api_data supplies the request URLs. setData then loads the official announcement and,
 * after that request ends either way, the first page of history; scrolling to the oldest item
 * loads further pages using old_comment_id as a cursor. getNewMessage and updateMessage insert
 * newer messages at index 0, and messageIdSet records ids so getNewMessage can skip comments
 * already shown.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.AnchorShow1ChatAdapter;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowChatBean;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.library.im.bean.HGWsAnnouncementMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnchorShow1DetailChatView extends FrameLayout {

    /**
     * Comment-list type value that marks a gift entry; getAudienceList renders these entries as
     * notify messages instead of text.
     */
    private static final String TYPE_PRESENT_IN_COMMENT_LIST = "3";
    protected View root_view;
    private RecyclerView chat_rv;
    protected Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private AnchorShow1ChatAdapter chatAdapter;
    /**
     * Set by setData or getNewMessage; getAudienceList reads the chatroom id from it, so history
     * cannot load before one of them runs.
     */
    private AnchorShowBean detailBean;

    private String sign;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    /**
     * The same list instance is handed to the adapter, so every change here is followed by a
     * notify call.
     */
    public ArrayList<HGWsMessage> messageLists;
    public HashSet<String> messageIdSet;
    /**
     * False at start, so scrolling loads nothing until a history page returns 20 or more entries.
     */
    private boolean isMoreData = false;
    /**
     * Set before a history request and cleared on both success and error, so a scroll cannot start
     * a second request while one is pending.
     */
    private boolean isLoadingHistory = false;
    /**
     * Id of the oldest loaded comment; empty at first, so the first history request carries no
     * cursor.
     */
    private String old_comment_id;

    public AnchorShow1DetailChatView(Context context) {
        this(context, null);
    }

    public AnchorShow1DetailChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShow1DetailChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public AnchorShow1DetailChatView setModuleData(String sign, Map<String, String> module_data, Map<String, String> api_data) {
        this.sign = sign;
        this.module_data = module_data;
        this.api_data = api_data;
        return this;
    }


    protected void init() {
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchorshow1_chat_view_layout, null);
        addView(root_view);
        initView();
    }

    private void initView() {
        chat_rv = root_view.findViewById(R.id.anchorshow1_detail_chat_rv);
        chat_rv.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Reverse layout puts position 0 at the bottom, so prepending shows newer messages at the
        // bottom and appending adds older ones at the top.
        mLinearLayoutManager.setReverseLayout(true);
        chat_rv.setLayoutManager(mLinearLayoutManager);
        chat_rv.setHasFixedSize(true);
        //这里可以设置添加item时的默认动画执行时间
        chat_rv.getItemAnimator().setAddDuration(100);

        messageLists = new ArrayList<>();
        messageIdSet = new HashSet<>();
        chatAdapter = new AnchorShow1ChatAdapter(mContext, messageLists);

        // Adds a 5 dp gap under every item.
        chat_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = Util.dip2px(5f);
            }
        });
        chat_rv.setAdapter(chatAdapter);
        chat_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //向下滑动，判断最后是否到底，并判断是否加载更多
                if (isMoreData && mLinearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 >= messageLists.size() && !isLoadingHistory) {
                    getAudienceList();
                }
            }

        });
        // Hides the soft keyboard on touch; returning false leaves the event to the RecyclerView
        // so scrolling still works.
        chat_rv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideSoftInput(chat_rv);
                return false;
            }
        });
    }


    /**
     * Entry point after setModuleData: binds the host id for the adapter and starts the
     * announcement-then-history chain.
     */
    public void setData(AnchorShowBean chatRoomBean) {
        this.detailBean = chatRoomBean;
        chatAdapter.setmLiveHostId(chatRoomBean.getAnchorId());
        getOfficialAnnouncement();
    }

    /**
     * Requests the comment list without a cursor and keeps only TEXT entries whose ids are not yet
     * in messageIdSet; other types are dropped.
     */
    public void getNewMessage(AnchorShowBean chatRoomBean) {
        this.detailBean = chatRoomBean;
        chatAdapter.setmLiveHostId(chatRoomBean.getAnchorId());
        String api = ConfigureUtils.getUrl(api_data, "CommentList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailBean.getChatroom_id());

        DataRequestUtil.getInstance(mContext).post(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                ArrayList<AnchorShowChatBean> chatBeans = AnchorShowJsonUtil.getRoomChatList(s);
                if (chatBeans != null && chatBeans.size() > 0) {
                    List<HGWsMessage> messages = new ArrayList<>();
                    for (AnchorShowChatBean chatBean : chatBeans) {
                        if (!messageIdSet.contains(chatBean.getId())) {
                            if (ConvertUtils.toInt(chatBean.getType(), 0) == HGWsMessageType.TEXT.getValue()) {
                                HGWsMessage hgWsMessage = new HGWsMessage();
                                HGWsTextMessage wsTextMessage = new HGWsTextMessage();
                                wsTextMessage.setContent(chatBean.getContent());
                                wsTextMessage.setChat(true);
                                wsTextMessage.setUserInfo(new HGWsUserInfo(chatBean.getUser_id(), chatBean.getUsername(), chatBean.getAvatar()));
                                hgWsMessage.setContent(wsTextMessage);
                                messages.add(hgWsMessage);
                                messageIdSet.add(chatBean.getId());
                            }
                        }
                    }
                    // Inserting the batch at 0 keeps its order: with [a, b] already shown and [x,
                    // y] new, the list becomes [x, y, a, b].
                    messageLists.addAll(0, messages);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }, null, params);
    }

    /**
     * 加载历史评论列表
     */
    private void getAudienceList() {
        // The first call sends only activity_id; later calls add old_comment_id so the server
        // returns comments older than the last page.
        String api = ConfigureUtils.getUrl(api_data, "CommentList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailBean.getChatroom_id());
        if (!Util.isEmpty(old_comment_id)) {
            params.put("old_comment_id", old_comment_id);
        }
        isLoadingHistory = true;

        DataRequestUtil.getInstance(mContext).post(api, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                ArrayList<AnchorShowChatBean> chatBeans = AnchorShowJsonUtil.getRoomChatList(s);
                if (chatBeans != null && chatBeans.size() > 0) {
                    // Exactly 20 entries keep paging on; a following empty response then sets
                    // isMoreData to false.
                    if (chatBeans.size() < 20) {//不足20条说明没有更多数据
                        isMoreData = false;
                    } else {
                        isMoreData = true;
                    }
                    for (AnchorShowChatBean chatBean : chatBeans) {
                        // Type "3" becomes a notify line of username, "送出" and the goods title;
                        // any other type is shown as a text message.
                        if (TextUtils.equals(chatBean.getType(), TYPE_PRESENT_IN_COMMENT_LIST)) {//礼物消息
                            HGWsMessage hgWsMessage = new HGWsMessage();
                            HGWsNotifyMessage wsNotifyMessage = new HGWsNotifyMessage();
                            wsNotifyMessage.setMessage(chatBean.getUsername() + "送出" + chatBean.getGoods_title());
                            wsNotifyMessage.setUserInfo(new HGWsUserInfo(chatBean.getUser_id(), chatBean.getUsername(), chatBean.getAvatar()));
                            hgWsMessage.setContent(wsNotifyMessage);
                            messageLists.add(hgWsMessage);
                            messageIdSet.add(chatBean.getId());
                        } else {
                            HGWsMessage hgWsMessage = new HGWsMessage();
                            HGWsTextMessage wsTextMessage = new HGWsTextMessage();
                            wsTextMessage.setContent(chatBean.getContent());
                            wsTextMessage.setChat(true);
                            wsTextMessage.setUserInfo(new HGWsUserInfo(chatBean.getUser_id(), chatBean.getUsername(), chatBean.getAvatar()));
                            hgWsMessage.setContent(wsTextMessage);
                            messageLists.add(hgWsMessage);
                            messageIdSet.add(chatBean.getId());
                        }
                    }
                    chatAdapter.notifyDataSetChanged();
                    // The last entry of the page was appended last, so it is the oldest shown and
                    // becomes the cursor for the next page.
                    old_comment_id = chatBeans.get(chatBeans.size() - 1).getId();
                } else {
                    isMoreData = false;
                    chatAdapter.notifyDataSetChanged();
                }
                isLoadingHistory = false;
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                isLoadingHistory = false;
            }
        }, params);
    }


    /**
     * Puts a live message at position 0, the bottom, animates it with the 100 ms add duration and
     * scrolls there so it is in view.
     */
    public void updateMessage(HGWsMessage hgWsMessage) {
        messageLists.add(0, hgWsMessage);
        messageIdSet.add(hgWsMessage.getMsgId());
        chatAdapter.notifyItemInserted(0);
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 显示官方公告
     */
    private void getOfficialAnnouncement() {
        // The announcement is appended before getAudienceList adds history, so history entries
        // follow it in the list and sit above it on screen; the adapter is notified by the history
        // load that follows.
        String url = ConfigureUtils.getUrl(api_data, "getConfigDetail");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                if (ValidateHelper.isHogeValidData(mContext, s, false)) {
                    String announcement = AnchorShowJsonUtil.parseAnnouncement(s);
                    if (!TextUtils.isEmpty(announcement)) {
                        HGWsMessage hgWsMessage = new HGWsMessage();
                        HGWsAnnouncementMessage wsNotifyMessage = new HGWsAnnouncementMessage();
                        wsNotifyMessage.setAnnounce(announcement);
                        hgWsMessage.setContent(wsNotifyMessage);
                        messageLists.add(hgWsMessage);
                        // A fixed key is used because this message has no server id.
                        messageIdSet.add("official_announcement");
                    }
                }
                // History is loaded after the announcement request succeeds or fails, and also
                // when its response is not valid.
                getAudienceList();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String s) {
                getAudienceList();
            }
        });
    }

}
