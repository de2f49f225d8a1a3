/*
 * Shows live chat messages in RecyclerView rows. Each row is a single TextView that holds the
 * sender name, a separator and then the message text. The adapter keeps the caller's message list
 * by reference, so clearData empties that same list. Each bind first builds the plain text. It
 * then wraps that text in a SpannableStringBuilder, colors the name part by whether the sender id
 * matches the host id from LivePerson, and colors the rest white.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.Spot4LiveMessageBean;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.tencentlive6.helper.LivePerson;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ResourceUtils;

import java.util.List;

public class Spot6ShowHostLiveChatAdapter extends RecyclerView.Adapter<Spot6ShowHostLiveChatAdapter.ChatRVViewHolder> {
    /**
     * Shared with the caller rather than owned; adding or removing entries elsewhere needs a
     * notify call here to show up.
     */
    private List<Spot4LiveMessageBean> messageBeans;
    private Context mContext;
    protected LivePerson mLivePerson;

    public Spot6ShowHostLiveChatAdapter(Context mContext, LivePerson livePerson, List<Spot4LiveMessageBean> messageBeans) {
        this.messageBeans = messageBeans;
        this.mContext = mContext;
        this.mLivePerson = livePerson;
    }

    /**
     * Returns the default type, so every row uses the one layout inflated below.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void clearData() {
        messageBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public ChatRVViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent; RecyclerView attaches it to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_live_item_rv_comment_normal, null);
        return new ChatRVViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChatRVViewHolder holder, int position) {

        Spot4LiveMessageBean spot4LiveMessageBean = messageBeans.get(position);
        StringBuilder stringBuilder = new StringBuilder();
        // A blank user name falls back to the visitor label, and the length of whichever name is
        // used also sets the span boundary below.
        String name = ResourceUtils.getString(R.string.chat_visitor);//访客
        if (!TextUtils.isEmpty(spot4LiveMessageBean.getUser_name())) {
            name = spot4LiveMessageBean.getUser_name();
        }
        stringBuilder.append(mContext.getString(R.string.xx_live_chat, name));
        stringBuilder.append(spot4LiveMessageBean.getContent());
        holder.tv_userName.setText(stringBuilder.toString());
        // The spans are laid over the text just set, so both spans index into the same string.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(holder.tv_userName.getText().toString());
        ForegroundColorSpan foregroundColorSpan1;
        // An empty user id skips the host check, so a message without an id gets the ordinary name
        // color.
        if (Util.isEmpty(spot4LiveMessageBean.getUser_id())) {
            //普通用户名称颜色
            foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
        } else {
            // Only a sender whose id equals the host id gets the host color; every other sender
            // shares the ordinary one.
            if (mLivePerson.getHostId().equals(spot4LiveMessageBean.getUser_id())) {
                //主播名称颜色
                foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_f6a623));
            } else {
                //普通用户名称颜色
                foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_color_ffda81));
            }
        }
        //文本内容颜色
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
        int start = 0;
        // The boundary assumes the formatted prefix starts with the name and adds exactly one
        // character after it. For name "Tom", middle is 4, so characters 0 to 3 take the name
        // color and everything from index 4 on is white.
        int middle = name.length() + 1;//多一个:的长度
        spannableStringBuilder.setSpan(foregroundColorSpan1, start, middle, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The white span runs to the end of the text, so it covers the message body and anything
        // the format string puts after the separator.
        spannableStringBuilder.setSpan(foregroundColorSpan2, middle, holder.tv_userName.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_userName.setText(spannableStringBuilder);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return (messageBeans == null) ? 0 : messageBeans.size();
    }

    class ChatRVViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_parent;
        public TextView tv_userName;

        public ChatRVViewHolder(View itemView) {
            super(itemView);

            ll_parent = itemView.findViewById(R.id.ll_item);
            tv_userName = itemView.findViewById(R.id.tv_userName);

        }

    }

}
