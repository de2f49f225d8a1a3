/*
 * Binds a list of live-room chat messages to RecyclerView rows of two kinds. Text messages become
 * one colored line of sender name plus body, while NOTIFY and every other message type use the
 * notification row. getItemViewType picks the kind, and onCreateViewHolder inflates the matching
 * layout, whose holder looks up only that layout's TextView. onBindViewHolder then fills that
 * TextView. Until setmLiveHostId is called, no sender's name gets the host color.
 */
package com.zenbefen.android.factory.detail.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.List;

public class AnchorShowChatAdapter extends RecyclerView.Adapter<AnchorShowChatRVViewHolder> {

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_NOTIFICATION = 1;

    /**
     * This is the caller's list itself, not a copy, and it is read on every count and bind, so
     * callers must notify the adapter after changing it.
     */
    private List<HGWsMessage> messageBeans;
    private Context mContext;

    /**
     * Id of the room's host, compared with each text sender's id to choose the name color; it is
     * null until setmLiveHostId is called.
     */
    protected String mLiveHostId;

    public AnchorShowChatAdapter(Context context, List<HGWsMessage> lists) {
        messageBeans = lists;
        mContext = context;
    }

    public void setmLiveHostId(String mLiveHostId) {
        this.mLiveHostId = mLiveHostId;
    }

    /**
     * Only TEXT maps to the normal row; NOTIFY, UNKNOW and any other type share the notification
     * row, which matches the else branch in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        HGWsMessageContent content = messageBeans.get(position).getContent();
        HGWsMessageType type = content.getType();
        if (type == HGWsMessageType.TEXT) {
            return ITEM_TYPE_NORMAL;
        } else if (type == HGWsMessageType.NOTIFY) {
            return ITEM_TYPE_NOTIFICATION;
        } else {
            return ITEM_TYPE_NOTIFICATION;
        }
    }

    @NonNull
    @Override
    public AnchorShowChatRVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is told the view type so it looks up only the TextView present in that
        // layout; its other TextView field stays null.
        if (viewType == ITEM_TYPE_NORMAL) {
            View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_detail_layout_chat_normal_view, null);
            return new AnchorShowChatRVViewHolder(normalView, ITEM_TYPE_NORMAL);
        } else {
            View notifyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_detail_layout_chat_notification_view, null);
            return new AnchorShowChatRVViewHolder(notifyView, ITEM_TYPE_NOTIFICATION);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final AnchorShowChatRVViewHolder holder, int position) {
        HGWsMessageContent content = messageBeans.get(position).getContent();
        HGWsUserInfo userInfo = content.getUserInfo();
        HGWsMessageType type = messageBeans.get(position).getContent().getType();

        if (type == HGWsMessageType.TEXT) {
            HGWsTextMessage message = (HGWsTextMessage) content;
            // An empty or null sender name falls back to a fixed guest label, and the spans below
            // are measured with this label's length.
            String userName = TextUtils.isEmpty(userInfo.getName()) ? "游客" : userInfo.getName();
            // The anchor_chat string is formatted with the name, and the message body is appended;
            // the span ranges below assume the formatted prefix starts with the name followed by
            // exactly one more character.
            String mTextContent = mContext.getString(R.string.anchor_chat, userName) + message.getContent();

            holder.tv_userName.setText(mTextContent);
            // The spans go onto a fresh builder made from the plain string just set, and the
            // styled text then replaces it.
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tv_userName.getText().toString());
            ForegroundColorSpan one;
            //如果是主播则名字颜色不同
            if (!Util.isEmpty(userInfo.getUserId()) && TextUtils.equals(mLiveHostId, userInfo.getUserId())) {
                one = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            } else {
                one = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
            }
            ForegroundColorSpan two;
            // Chat messages get white body text; other text messages get live_color_ffa500, the
            // same resource used for the host's name.
            if (message.isChat()) {
                two = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
            } else {
                two = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            }
            // Example: the name "Tom" puts span one over characters 0 to 4 (the name plus the next
            // character) and span two from 4 to the end of the text.
            builder.setSpan(one, 0, userName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(two, userName.length() + 1, holder.tv_userName.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_userName.setText(builder);
        } else if (type == HGWsMessageType.NOTIFY) {
            HGWsNotifyMessage message = (HGWsNotifyMessage) content;
            // Notify rows show the message text in live_color_ffa500, and the TextView is set
            // visible on each bind.
            holder.tv_notification.setText(message.getMessage());
            holder.tv_notification.setTextColor(mContext.getResources().getColor(R.color.live_color_ffa500));
            holder.tv_notification.setVisibility(View.VISIBLE);
        } else if (type == HGWsMessageType.UNKNOW) {
            HGWsUnknownMessage message = (HGWsUnknownMessage) content;
            // UNKNOW messages ignore their own content and always show this fixed notice.
            holder.tv_notification.setText("直播消息：我们提倡绿色直播，封面和直播内容包含吸烟、低俗、引诱、暴露等都将会被封停账号，网警24小时在线巡查哦！");

            SpannableStringBuilder builderAll = new SpannableStringBuilder(holder.tv_notification.getText().toString());
            ForegroundColorSpan one = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            ForegroundColorSpan two = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            // Span one covers the first five characters, which is the label up to and including
            // the full-width colon, and span two covers the rest; both use the same color
            // resource, so the whole notice shows in one color.
            builderAll.setSpan(one, 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builderAll.setSpan(two, 5, holder.tv_notification.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_notification.setText(builderAll);

            holder.tv_notification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return messageBeans.size();
    }
}
