/*
 * Renders one comment item on a news detail page. The constructor inflates the item layout and
 * adds it to this view. initView finds the child views, including the like controls held in
 * inherited fields, and gives the reply list a vertical layout. setData fills all of them from a
 * CommentBean, so initView's lookups must have run before it. Whether the like control shows as
 * pressed comes from support records stored under the comment id for the logged-in or the
 * anonymous user. Those records also decide whether the shown count is raised by one.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.XMSubCommentListAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.ExpandedRecyclerView;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情新样式5 评论view
 */
public class CommentStyle5 extends CommentBaseView {

    private CircleImageView ivAvatar;
    private TextView tvNickName, tvCommentContent, tvPublishTime, tvReplyComment;
    private TextView tvReportComment;
    private ExpandedRecyclerView rvSubComment;
    /**
     * Colour of the like count when no stored support record exists for this comment.
     */
    protected int zanNumColor = 0xff333333;
    /**
     * Colour of the like count when a support record exists; setData reads this field, not
     * getZanNumPressColor().
     */
    protected int zanNumPressColor = 0xffff7e0e;

    @Override
    protected int getZanNumPressColor() {
        return 0xffff7e0e;
    }

    private XMSubCommentListAdapter subCommentAdapter;

    public CommentStyle5(Context context) {
        super(context);
        // With a null root the inflated layout root's own layout_* attributes are not applied; the
        // view is simply appended as a child.
        View contentView = LayoutInflater.from(context).inflate(R.layout.news_detail_14_comment_item, null);
        addView(contentView);
    }

    @Override
    public void initView() {
        super.initView();
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickName = findViewById(R.id.tv_nickname);
        commentZanLl = findViewById(R.id.comment_zan_ll);
        commentZanImg = findViewById(R.id.comment_zan_img);
        commentZanNum = findViewById(R.id.comment_zan_num);
        tvCommentContent = findViewById(R.id.tv_comment_content);
        tvPublishTime = findViewById(R.id.tv_publish_time);
        tvReplyComment = findViewById(R.id.tv_reply_comment);
        tvReportComment = findViewById(R.id.tv_report_comment);
        rvSubComment = findViewById(R.id.rv_sub_comment);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubComment.setLayoutManager(mLayoutManager);
        // Nested scrolling is off so the reply list does not scroll on its own inside the outer
        // list.
        rvSubComment.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(final CommentBean bean, int hotSize, int totalSize, int position, boolean isSupportHot) {
        super.setData(bean, hotSize, totalSize, position, isSupportHot);
        ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), ivAvatar, R.drawable.user_default_icon);
        Util.setText(tvNickName, bean.getNickName());
        ArrayList<SupportBean> list;
        // Support records are looked up by comment id under the member's user id when logged in,
        // otherwise under the anonymous user id.
        if (MemberManager.isUserLogin()) {
            list = SupportUtil.getSupportDate(fdb, sign, bean.getId(), Variable.SETTING_USER_ID);
        } else {
            list = SupportUtil.getUnLoginSupportDate(fdb, sign, bean.getId(), Variable.ANONYMITY_SETTING_USER_ID);
        }
        // A non-empty record list marks the bean as praised and shows the pressed icon and colour;
        // the control is disabled but left clickable. An empty or null list resets all of these to
        // the normal state.
        if (list != null && list.size() > 0) {
            commentZanLl.setEnabled(false);
            commentZanLl.setClickable(true);
            bean.setPraise(true);
            ThemeUtil.setImageResource(mContext, commentZanImg, zan_pressed);
            commentZanNum.setTextColor(zanNumPressColor);
        } else {
            commentZanLl.setEnabled(true);
            commentZanLl.setClickable(true);
            bean.setPraise(false);
            ThemeUtil.setImageResource(mContext, commentZanImg, zan_common);
            commentZanNum.setTextColor(zanNumColor);
        }
        // Logged-in users, and anyone without a stored record, see useful as given, or "0" when it
        // is empty. An anonymous user with a stored record sees useful plus one: "12" shows "13",
        // and an empty value shows "1".
        if (MemberManager.isUserLogin() || ListUtils.isEmpty(list)) {
            Util.setText(commentZanNum, TextUtils.isEmpty(bean.getUseful()) ? "0" : bean.getUseful());
        } else {
            Util.setText(commentZanNum, TextUtils.isEmpty(bean.getUseful()) ? "1" : "" + (ConvertUtils.toInt(bean.getUseful()) + 1));
        }
        Util.setText(tvCommentContent, bean.getContent());
        // When pubTime is empty the time view is not touched at all.
        if (!TextUtils.isEmpty(bean.getPubTime())) {
            String time = "";
            if (!Util.isEmpty(bean.getPubTime())) {
                long pubTime = Util.convertTimeStamp(bean.getPubTime());
                // The timestamp is converted to a long and formatted through getRefrshTime with
                // the pattern "yyyy-MM-dd HH:mm".
                time = DataConvertUtil.getRefrshTime(pubTime, "yyyy-MM-dd HH:mm");
            }
            Util.setText(tvPublishTime, time);
        }
        List<CommentBean> list2 = bean.getReplies();
        // Each bind that has replies builds a new adapter from the replies, the parent comment id
        // and its total.
        if (!ListUtils.isEmpty(list2)) {
            Util.setVisibility(rvSubComment, View.VISIBLE);
            subCommentAdapter = new XMSubCommentListAdapter(mContext, list2, bean.getId(), bean.getTotal());
            rvSubComment.setAdapter(subCommentAdapter);
        } else {
            Util.setVisibility(rvSubComment, View.GONE);
        }
        // Tapping report opens the CompReportStyle1 page for this module sign and passes the
        // comment id under the key "id".
        tvReportComment.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "CompReportStyle1", null), "", "", bundle);
            }
        });
    }
}
