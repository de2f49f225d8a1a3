/*
 * Renders one comment row in style 0: the constructor inflates the row layout, and setData fills
 * it from a CommentBean with the name, time, reply quote, floor, avatar, like state and divider.
 * The overridden CommentBaseView hooks do the setup: initView finds the two extra views, setSize
 * fixes the avatar at 30dp, and setItemIcons picks the style-0 like icons. setData reads what
 * those hooks set (headSize, zan_pressed, zan_common), so they must have run first. Like state is
 * read from stored support records keyed by fdb, sign, the comment id and the current user id.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.DataConvertUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class CommentStyle0 extends CommentBaseView {

    public CommentStyle0(Context mContext) {
        super(mContext);
        // Inflating with a null parent means the root's layout_* attributes in the XML are
        // ignored, and the row is added with default params.
        addView(LayoutInflater.from(mContext).inflate(R.layout.comment_item_style0, null));
    }

    @Override
    public void initView() {
        // The base lookups run first, so the shared fields exist before the style-specific views
        // are found.
        super.initView();
        comment0Rl = (RelativeLayout) findViewById(R.id.comment0_rl);
        comment0Header = (RoundedImageView) findViewById(R.id.comment0_header);
    }

    @Override
    public void setData(CommentBean cb, int hotSize, int count, int position, boolean isHot) {
        // The nickname is preferred; when it is empty the account user name is shown instead.
        if (!Util.isEmpty(cb.getNickName())) {
            Util.setText(commentItemName, cb.getNickName());
        } else {
            Util.setText(commentItemName, cb.getUserName());
        }
        String timeText = "";
        // An empty pubTime leaves timeText as "", so the time view is cleared rather than keeping
        // earlier text.
        if (!Util.isEmpty(cb.getPubTime())) {
            timeText = DataConvertUtil.getRefrshTime(Util.convertTimeStamp(cb.getPubTime()), "yyyy-MM-dd HH:mm");
        }
        Util.setText(commentItemTime, timeText);
        // A reply needs both the original content and the original author. The main line then
        // reads "回复" (reply) in grey, the author in blue, then this comment's text, with a null
        // text becoming "". A second line quotes the original comment.
        if (!Util.isEmpty(cb.getOri_content()) && !Util.isEmpty(cb.getOri_username())) {
            String html = "<html><font color='#333333'>回复</font><font color='#697d9f'>" + cb.getOri_username() + "</font><font color='#333333'>:" + (!TextUtils.isEmpty(cb.getContent()) ? cb.getContent() : "") + "</font></html>";
            commentItemContent.setText(Html.fromHtml(html));
            String html2 = "<html><font color='#697d9f'>" + cb.getOri_username() + "</font><font color='#7b7c7f'>:" + cb.getOri_content() + "</font></html>";
            commentItemPreContent.setText(Html.fromHtml(html2));
            Util.setVisibility(commentItemPreLl, View.VISIBLE);
            Util.setVisibility(commentItemPreArrow, View.VISIBLE);
        } else {
            // Plain comment: the quote block and its arrow are hidden.
            Util.setText(commentItemContent, !Util.isEmpty(cb.getContent()) ? cb.getContent() : "");
            Util.setVisibility(commentItemPreLl, View.GONE);
            Util.setVisibility(commentItemPreArrow, View.GONE);
        }
        if (comment_item_floor != null) {
            // The floor number is shown with the "楼" suffix, for example floor 5 becomes "5楼".
            comment_item_floor.setText(cb.getFloor() + "楼");
        }


        //头像
        if (comment0Header != null) {
            // The size is set before loading, and the loader is asked for the same headSize, so a
            // 30dp box receives a 30dp image.
            comment0Header.getLayoutParams().width = headSize;
            comment0Header.getLayoutParams().height = headSize;
            if (!Util.isEmpty(cb.getAvatar())) {
                ImageLoaderUtil.loadingImg(mContext, cb.getAvatar(), comment0Header, R.drawable.comment_item_style4_default_header, headSize, headSize);
            } else {
                ThemeUtil.setImageResource(mContext, comment0Header, R.drawable.comment_item_style4_default_header);
            }
        }

        // Any comment with original content ends with the arrow hidden here, even after the reply
        // branch made it visible.
        if (!Util.isEmpty(cb.getOri_content())) {
            Util.setVisibility(commentItemPreArrow, View.GONE);
        }
        if (!showZan) {//关闭点赞开关
            Util.setVisibility(commentBottomLayout, View.GONE);
        } else {
            Util.setVisibility(commentBottomLayout, View.VISIBLE);
            Util.setVisibility(commentZanLl, View.VISIBLE);
            Util.setVisibility(commentZanImg, View.VISIBLE);
            Util.setVisibility(commentZanNum, View.VISIBLE);
            ArrayList<SupportBean> local = null;
            // Logged-in users are matched by their user id and guests by the anonymous id. A
            // non-empty result means this comment was already liked.
            if (MemberManager.isUserLogin()) {//用户已经登录
                local = SupportUtil.getSupportDate(fdb, sign, cb.getId(), Variable.SETTING_USER_ID);
            } else {//用户未登录
                local = SupportUtil.getUnLoginSupportDate(fdb, sign, cb.getId(), Variable.ANONYMITY_SETTING_USER_ID);
            }
            if (commentZanNum != null) {
                if (local != null && local.size() > 0) {//点过赞了
                    // Disabling the row stops a second like. A disabled but clickable view still
                    // takes the touch without firing its click listener.
                    commentZanLl.setEnabled(false);
                    commentZanLl.setClickable(true);
                    ThemeUtil.setImageResource(mContext, commentZanImg, zan_pressed);
                    commentZanNum.setTextColor(zanNumPressColor);
                } else {
                    commentZanLl.setEnabled(true);
                    commentZanLl.setClickable(true);
                    ThemeUtil.setImageResource(mContext, commentZanImg, zan_common);
                    commentZanNum.setTextColor(zanNumColor);
                }
                // An empty like count shows "0".
                Util.setText(commentZanNum, Util.isEmpty(cb.getUseful()) ? "0" : cb.getUseful());
            }
        }

        //分割线
        if (count == 1) {
            commentBottomLine.setVisibility(View.INVISIBLE);
        } else {
            if (position == 0) {
                commentBottomLine.setVisibility(View.VISIBLE);
            }
            if (position > 0 && position < count - 1) {
                commentBottomLine.setVisibility(View.VISIBLE);
            }
            if (position == count - 1) {
                commentBottomLine.setVisibility(View.INVISIBLE);
            }
        }
        Util.setVisibility(commentItemLayout, View.VISIBLE);
        // The section title is hidden for non-hot rows; for hot rows it is left as the base set
        // it.
        if (!isHot) {
            Util.setVisibility(commentTitleView, View.GONE);
        }
    }

    @Override
    public void setSize() {
        super.setSize();
        // The avatar size for this style is a fixed 30dp, converted to pixels.
        headSize = Util.dip2px(30);
    }

    @Override
    public void setItemIcons() {
        super.setItemIcons();
        // These two icons are what setData swaps between for the liked and not-liked states.
        zan_pressed = R.drawable.comment_base_like_active_style0;
        zan_common = R.drawable.comment_base_like_style0;
    }
}
