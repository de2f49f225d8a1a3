/*
 * Holds the child views of one chat row and looks up only the views that exist in the layout for
 * the given adapter type. Fields for the other types stay null, so the adapter may only touch the
 * views that match the row's type.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.variable.Variable;

public class AnchorShow1ChatRVViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_userName;
    public ImageView ivFansLevelTag;
    public TextView tv_notification;
    public TextView tvAnnouncementContent;

    public AnchorShow1ChatRVViewHolder(@NonNull View itemView, int type) {
        super(itemView);
        // A type outside the three codes matches no case and leaves every field null.
        switch (type){
            case AnchorShow1ChatAdapter.ITEM_TYPE_NORMAL:
                ivFansLevelTag = (ImageView)itemView.findViewById(R.id.iv_fans_level_tag);
                tv_userName = itemView.findViewById(R.id.tv_userName);
                // Caps the width at 79% of Variable.WIDTH, truncated to an int; with 1080 that
                // gives 853.
                tv_userName.setMaxWidth((int) (Variable.WIDTH * 0.79));
                break;
            case AnchorShow1ChatAdapter.ITEM_TYPE_NOTIFICATION:
                tv_notification = itemView.findViewById(R.id.tv_notification);
                tv_notification.setMaxWidth((int) (Variable.WIDTH * 0.79));
                break;
            case AnchorShow1ChatAdapter.ITEM_TYPE_ANNOUNCEMENT:
                tvAnnouncementContent = itemView.findViewById(R.id.tv_anchorshow1_announcement_content);
                tvAnnouncementContent.setMaxWidth((int) (Variable.WIDTH * 0.79));
                break;
        }

    }
}
