/*
 * Style 3 version of the comment row: it inflates comment_item_style3, keeps all field filling
 * from CommentBaseView and adds a round avatar sized to headSize. The avatar shows the comment's
 * picture or the default user image.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

/**
 * Comment row of CompCommentStyle3: the shared comment fields with a round avatar, under a
 * "new comments (count)" header (set by CommentBaseView for this style).
 * Its layout, comment_item_style3, holds the views CommentBaseView looks up and a
 * comment_avatar.
 */
public class CommentStyle3 extends CommentBaseView {

    public CommentStyle3(Context mContext) {
        super(mContext);
        // Inflated without a root, so layout attributes on the layout's root element are not
        // applied.
        addView(LayoutInflater.from(mContext).inflate(R.layout.comment_item_style3, null));
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after the base lookups and stores the avatar in the field inherited from
        // CommentBaseView.
        commentAvatar = (CircleImageView) findViewById(R.id.comment_avatar);
    }

    @Override
    public void setData(CommentBean cb, int hotSize, int count, int position, boolean isHot) {
        super.setData(cb, hotSize, count, position, isHot);
        // Nothing more happens when the inflated layout has no comment_avatar view.
        if (commentAvatar == null) {
            return;
        }
        // The existing layout params are mutated directly, and the size takes effect on the next
        // layout pass.
        commentAvatar.getLayoutParams().width = headSize;
        commentAvatar.getLayoutParams().height = headSize;
        // With no avatar URL the default drawable is set; otherwise it serves as the placeholder
        // while the URL loads.
        if (!Util.isEmpty(cb.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, cb.getAvatar(), commentAvatar, R.drawable.comment_user_default, headSize, headSize);
        } else {
            ThemeUtil.setImageResource(mContext, commentAvatar, R.drawable.comment_user_default);
        }
    }
}
