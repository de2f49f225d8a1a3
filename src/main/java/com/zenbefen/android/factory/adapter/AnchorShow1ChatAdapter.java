/*
 * Renders a live-room chat list in which each HGWsMessage becomes one of three row layouts, chosen
 * by its content type. Binding fills only the views that the matching holder looked up.
 * getItemViewType and onBindViewHolder must agree on the type, because a holder built for one type
 * leaves the other types' fields null. Text rows colour the sender name and the message body
 * separately, and use mLiveHostId to give the host a distinct name colour. The list passed to the
 * constructor is stored as-is and read on every call, so changes to it must be reported to the
 * adapter.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.im.bean.HGWsAnnouncementMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.List;

public class AnchorShow1ChatAdapter extends RecyclerView.Adapter<AnchorShow1ChatRVViewHolder> {
    private Context mContext;
    /**
     * Positions handed in by RecyclerView index straight into this list, so its size and order
     * define the rows.
     */
    private List<HGWsMessage> messageBeans;
    /**
     * View-type codes; AnchorShow1ChatRVViewHolder switches on the same values to decide which
     * child views to look up.
     */
    public final static int ITEM_TYPE_NORMAL = 0;
    public final static int ITEM_TYPE_NOTIFICATION = 1;
    public final static int ITEM_TYPE_ANNOUNCEMENT = 2;
    /**
     * Read at bind time, so rows bound before it is set keep the ordinary name colour until they
     * are rebound.
     */
    protected String mLiveHostId;

    public void setmLiveHostId(String mLiveHostId){
        this.mLiveHostId=mLiveHostId;
    }

    public AnchorShow1ChatAdapter(Context context, List<HGWsMessage> messageBeans) {

        this.messageBeans = messageBeans;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything other than TEXT, NOTIFY or ANNOUNCEMENT, UNKNOW included, falls through to the
        // notification type, which is what lets the UNKNOW branch of onBindViewHolder use
        // tv_notification.
        HGWsMessageType messageType = messageBeans.get(position).getContent().getType();
        if (messageType == HGWsMessageType.TEXT) {
            return ITEM_TYPE_NORMAL;
        } else if (messageType == HGWsMessageType.NOTIFY) {
            return ITEM_TYPE_NOTIFICATION;
        } else if (messageType == HGWsMessageType.ANNOUNCEMENT) {
            return ITEM_TYPE_ANNOUNCEMENT;
        }
        return ITEM_TYPE_NOTIFICATION;
    }


    @NonNull
    @Override
    public AnchorShow1ChatRVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Each case passes its type to the holder so that only that layout's views are looked up;
        // unknown codes get the notification layout, matching the fallback in getItemViewType.
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchorshow1_chat_normal_view, null);
                return new AnchorShow1ChatRVViewHolder(view, ITEM_TYPE_NORMAL);
            case ITEM_TYPE_ANNOUNCEMENT:
                view=LayoutInflater.from(parent.getContext()).inflate(R.layout.anchorshow1_chat_announcement_view,null);
                return new AnchorShow1ChatRVViewHolder(view,ITEM_TYPE_ANNOUNCEMENT);
            case ITEM_TYPE_NOTIFICATION:
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchorshow1_chat_notification_view, null);
                return new AnchorShow1ChatRVViewHolder(view, ITEM_TYPE_NOTIFICATION);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final AnchorShow1ChatRVViewHolder holder, int position) {
        HGWsMessageContent messageContent = messageBeans.get(position).getContent();
        HGWsUserInfo userInfo = messageContent.getUserInfo();
        String str;
        HGWsMessageType messageType = messageBeans.get(position).getContent().getType();
        if (messageType == HGWsMessageType.TEXT) {
            HGWsTextMessage message = (HGWsTextMessage) messageContent;
            // A null or empty sender name is replaced by a fixed fallback label, and the span
            // lengths below are measured against that replaced value.
            String userName = TextUtils.isEmpty(userInfo.getName()) ? "游客" : userInfo.getName();
            // Shown text is the name prefix formatted from the string resource, followed directly
            // by the message body.
            str = mContext.getString(R.string.anchorshow1_chat, userName) + message.getContent();
            holder.tv_userName.setText(str);
            // The spannable is built from the text just set, so its length matches what the view
            // shows.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tv_userName.getText().toString());
            ForegroundColorSpan color1;

            //主播颜色
            if(Util.isEmpty(userInfo.getUserId())==false){
                if(TextUtils.equals(mLiveHostId,userInfo.getUserId())){
                    color1  = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));

                } else {
                    color1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
                }
            } else {
                color1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
            }
            // The body is white when isChat() is true, otherwise it uses the same orange resource
            // as the host name.
            ForegroundColorSpan color2 = message.isChat() ? new ForegroundColorSpan(mContext.getResources().getColor(R.color.white)) : new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            // The name span covers userName.length() + 1 characters, counting one character after
            // the name. For the name "Tom" it spans indices 0 to 4 (end exclusive), and the body
            // span runs from 4 to the end of the text.
            spannableStringBuilder.setSpan(color1, 0, userName.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(color2, userName.length() + 1, holder.tv_userName.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_userName.setText(spannableStringBuilder);

        } else if (messageType == HGWsMessageType.NOTIFY) {

            HGWsNotifyMessage message = (HGWsNotifyMessage) messageContent;
            holder.tv_notification.setText(message.getMessage());
            // Colour and visibility are set on every bind because holders are recycled between
            // rows of the same type.
            holder.tv_notification.setTextColor(mContext.getResources().getColor(R.color.live_color_ffa500));
            holder.tv_notification.setVisibility(View.VISIBLE);
        } else if (messageType == HGWsMessageType.UNKNOW) {
            HGWsUnknownMessage message = (HGWsUnknownMessage) messageContent;
            // UNKNOW content shows a fixed notice rather than anything taken from the message.
            holder.tv_notification.setText("直播消息：我们提倡绿色直播，封面和直播内容包含吸烟、低俗、引诱、暴露等都将会被封停账号，网警24小时在线巡查哦！");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tv_notification.getText().toString());
            ForegroundColorSpan color1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            ForegroundColorSpan color2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffa500));
            // The first five characters, the label up to and including the full-width colon, get
            // one span and the rest another, both from the same colour resource.
            spannableStringBuilder.setSpan(color1, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(color2, 5, holder.tv_notification.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_notification.setText(spannableStringBuilder);
            holder.tv_notification.setVisibility(View.VISIBLE);
        }else if (messageType == HGWsMessageType.ANNOUNCEMENT){
            HGWsAnnouncementMessage announcementMessage = (HGWsAnnouncementMessage)messageContent;
            String announcement = announcementMessage.getAnnounce();
            // Null or empty announcement text sets the view to GONE, so the row takes no space.
            if (!TextUtils.isEmpty(announcement)){
                Util.setVisibility(holder.tvAnnouncementContent,View.VISIBLE);
                Util.setText(holder.tvAnnouncementContent,announcement);
            }else{
                Util.setVisibility(holder.tvAnnouncementContent,View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the current list size; an empty list shows no rows.
        return messageBeans.size();
    }
}
