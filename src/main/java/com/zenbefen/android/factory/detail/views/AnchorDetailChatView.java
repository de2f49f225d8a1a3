/*
 * Shows the comment list of a live activity in a reversed RecyclerView, so index 0 of messageLists
 * sits at the bottom as the newest entry. setModuleData must be called first, because every
 * request builds its URL from api_data. setData loads the first page, and scrolling to the oldest
 * item loads more pages using the old_comment_id cursor. getNewMessage fetches the list again and
 * prepends only unseen text entries, while updateMessage prepends live IM messages. messageIdSet
 * records the ids of shown entries so that getNewMessage can skip duplicates.
 */
package com.zenbefen.android.factory.detail.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.AnchorShowChatBean;
import com.zenbefen.android.factory.detail.adapter.AnchorShowChatAdapter;
import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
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
import java.util.Map;

/**
 * 互动
 */

public class AnchorDetailChatView extends FrameLayout {
    //此类型为送礼消息，插入“互动“消息列表中
    private static final String TYPE_PRESENT_IN_COMMENT_LIST = "3";
    protected View root_view;
    protected Context mContext;
    private String sign;
    private Map<String, String> module_data;
    private Map<String, String> api_data;
    private RecyclerView chat_rv;
    private AnchorShowChatAdapter chatAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True only while the last loaded page was full and no older-page request is in flight. The
     * scroll listener clears it before requesting, so a single scroll cannot start two loads.
     */
    private boolean isMoreData = false;
    /**
     * Id of the last comment of the most recently loaded page, sent as the paging cursor. It stays
     * null until the first page arrives.
     */
    private String old_comment_id;
    private AnchorShowBean detailBean;
    public ArrayList<HGWsMessage> messageLists;
    public HashSet<String> messageIdSet;

    public AnchorDetailChatView(Context context) {
        this(context, null);
    }

    public AnchorDetailChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorDetailChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public AnchorDetailChatView setModuleData(String sign, Map<String, String> module_data, Map<String, String> api_data) {
        this.sign = sign;
        this.module_data = module_data;
        this.api_data = api_data;
        return this;
    }

    protected void init() {
        root_view = LayoutInflater.from(mContext).inflate(R.layout.anchor_detail_layout_chat_view, null);
        this.addView(root_view);
        initView();
    }

    private void initView() {
        chat_rv = (RecyclerView) root_view.findViewById(R.id.anchorshow1_detail_chat_rv);
        chat_rv.setItemAnimator(new DefaultItemAnimator());

        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With reverse layout, position 0 is drawn at the bottom, so prepending keeps new messages
        // at the bottom edge.
        mLinearLayoutManager.setReverseLayout(true); //反转列表
        chat_rv.setLayoutManager(mLinearLayoutManager);
        chat_rv.setHasFixedSize(true);
        chat_rv.getItemAnimator().setAddDuration(100);
        messageLists = new ArrayList<>();
        messageIdSet = new HashSet<>();

        chatAdapter = new AnchorShowChatAdapter(mContext, messageLists);

        chat_rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 5 dp of space below every item.
                outRect.bottom = Util.dip2px(5);
            }
        });
        chat_rv.setAdapter(chatAdapter);
        chat_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isMoreData) {
                    // Loads the next page once the last item of the list is fully visible. For
                    // example, with 20 messages this happens when position 19 is completely on
                    // screen.
                    if (mLinearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 >= messageLists.size()) {
                        isMoreData = false;
                        getAudienceList();
                    }
                }

            }
        });
    }

    public void setData(AnchorShowBean bean) {
        detailBean = bean;
        // The cursor is kept across calls, so calling setData again continues paging from
        // old_comment_id rather than starting over.
        chatAdapter.setmLiveHostId(detailBean.getAnchorId());
        getAudienceList();
    }

    public void getNewMessage(AnchorShowBean bean) {
        detailBean = bean;
        chatAdapter.setmLiveHostId(detailBean.getAnchorId());
        // Requests without old_comment_id and leaves isMoreData and the cursor untouched.
        String url = ConfigureUtils.getUrl(api_data, "CommentList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailBean.getChatroom_id());
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<AnchorShowChatBean> beans = AnchorShowJsonUtil.getRoomChatList(response);

                if (beans != null && beans.size() > 0) {
                    ArrayList<HGWsMessage> tem = new ArrayList<>();
                    for (AnchorShowChatBean cb : beans) {
                        // Only text entries whose ids are not yet in messageIdSet are added.
                        // Example: if ids a and b are already shown and the response holds a, c
                        // (text) and d (present type), only c is taken.
                        if (!messageIdSet.contains(cb.getId()) && ConvertUtils.toInt(cb.getType(), 0) == HGWsMessageType.TEXT.getValue()) {
                            //只展示文字消息
                            HGWsMessage message = new HGWsMessage();
                            HGWsTextMessage textMes = new HGWsTextMessage();
                            textMes.setContent(cb.getContent());
                            textMes.setChat(true);
                            textMes.setUserInfo(new HGWsUserInfo(cb.getUser_id(), cb.getUsername(), cb.getAvatar()));
                            message.setContent(textMes);
                            tem.add(message);
                            messageIdSet.add(cb.getId());
                        }

                    }
                    // New entries go to the front, keeping the response order among themselves
                    // from index 0 upward.
                    messageLists.addAll(0, tem);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        }, null, params);
    }

    /**
     * 根据activity_id 获取互动留言列表,
     */
    private void getAudienceList() {
        // Loads one page and appends it after the existing entries, so it appears above them in
        // the reversed list.
        String url = ConfigureUtils.getUrl(api_data, "CommentList");
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity_id", detailBean.getChatroom_id());
        if (!Util.isEmpty(old_comment_id)) {
            params.put("old_comment_id", old_comment_id);
        }
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                ArrayList<AnchorShowChatBean> beans = AnchorShowJsonUtil.getRoomChatList(response);

                if (beans != null && beans.size() > 0) {

                    // A page with fewer than 20 entries is treated as the last one and stops
                    // further loads. A full page leaves loading on.
                    if (beans.size() < 20) {
                        isMoreData = false;
                    } else {
                        isMoreData = true;
                    }
                    for (AnchorShowChatBean cb : beans) {
                        // Present entries become notify messages whose text joins the username and
                        // the goods title. Unlike in getNewMessage, every other type is shown as a
                        // text message.
                        if (TextUtils.equals(cb.getType(), TYPE_PRESENT_IN_COMMENT_LIST)) {
                            // 送礼消息
                            HGWsMessage giftMessage = new HGWsMessage();
                            HGWsNotifyMessage wsNotifyMessage = new HGWsNotifyMessage();
                            wsNotifyMessage.setMessage(cb.getUsername() + "送出" + cb.getGoods_title());
                            wsNotifyMessage.setUserInfo(new HGWsUserInfo(cb.getUser_id(), cb.getUsername(), cb.getAvatar()));
                            giftMessage.setContent(wsNotifyMessage);
                            messageLists.add(giftMessage);
                            messageIdSet.add(cb.getId());
                        } else {
                            HGWsMessage message = new HGWsMessage();
                            HGWsTextMessage textMes = new HGWsTextMessage();
                            textMes.setContent(cb.getContent());
                            textMes.setChat(true);
                            textMes.setUserInfo(new HGWsUserInfo(cb.getUser_id(), cb.getUsername(), cb.getAvatar()));
                            message.setContent(textMes);
                            messageLists.add(message);
                            messageIdSet.add(cb.getId());
                        }
                    }
                    chatAdapter.notifyDataSetChanged();
                    // The last entry of this page becomes the cursor for the next request.
                    old_comment_id = beans.get(beans.size() - 1).getId();
                } else {
                    isMoreData = false;
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // If the first page fails, old_comment_id is still empty, so isMoreData stays false
            // and only another setData call retries.
            @Override
            public void errorResponse(String error) {
                // A failed older page can be asked for again on the next scroll.
                if (!Util.isEmpty(old_comment_id)) {
                    isMoreData = true;
                }
            }
        }, params);
    }

    public void updateMessage(HGWsMessage msg) {
        // Live messages go to index 0, the bottom, and the list scrolls there so the newest
        // message stays in view.
        messageLists.add(0,msg);
        // The id is recorded so that a later getNewMessage can skip an entry with the same id.
        messageIdSet.add(msg.getMsgId());
        chatAdapter.notifyItemInserted(0);
        mLinearLayoutManager.scrollToPositionWithOffset(0,0);
    }
}
