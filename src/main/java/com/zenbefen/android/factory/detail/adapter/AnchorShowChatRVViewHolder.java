/*
 * Holds the single TextView of a chat row. The view type passed by AnchorShowChatAdapter decides
 * whether tv_userName or tv_notification is looked up, and the other stays null.
 */
package com.zenbefen.android.factory.detail.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowbase.R;
import com.zenbefen.android.factory.variable.Variable;

public class AnchorShowChatRVViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_userName, tv_notification;


    public AnchorShowChatRVViewHolder(View itemView, int viewType) {
        super(itemView);

        if (viewType == AnchorShowChatAdapter.ITEM_TYPE_NORMAL) {
            tv_userName = itemView.findViewById(R.id.tv_userName);
            // Caps the text width at 79 percent of Variable.WIDTH; for example, 1080 gives (int)
            // 853.2 = 853 pixels.
            tv_userName.setMaxWidth((int) (Variable.WIDTH * 0.79));
        } else if (viewType == AnchorShowChatAdapter.ITEM_TYPE_NOTIFICATION) {
            tv_notification = itemView.findViewById(R.id.tv_notification);
            tv_notification.setMaxWidth((int) (Variable.WIDTH * 0.79));
        }
    }
}
