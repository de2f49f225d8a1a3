/*
 * Renders one comment row in style 1 with an optional background colour chosen at construction.
 * setData lets the base fill the shared fields first, then sets the avatar, the delete button for
 * the user's own comments, the like state, and divider margins and padding that depend on
 * position. Tapping delete sends a comment_del request, and on ErrorCode "0" it posts
 * "fresh_comment_list" on the sign event channel. The avatar size comes from screen width in
 * setSize and is applied in setData.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.SupportBean;
import com.zenbefen.android.factory.compcomment.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SupportUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;

import org.json.JSONArray;

public class CommentStyle1 extends CommentBaseView {
    /**
     * -1 means no custom colour, and initView then uses white. Color.WHITE's int value is also -1,
     * so passing white gives the same result either way.
     */
    private int bg = -1;

    public CommentStyle1(Context mContext) {
        super(mContext);
        addView(LayoutInflater.from(mContext).inflate(R.layout.comment_item_style1, null));
    }

    public CommentStyle1(Context mContext, int bg) {
        super(mContext);
        this.bg = bg;
        addView(LayoutInflater.from(mContext).inflate(R.layout.comment_item_style1, null));
    }

    @Override
    public void initView() {
        super.initView();
        if (bg == -1) {
            setBackgroundColor(Color.WHITE);
        } else {
            setBackgroundColor(bg);
        }

        comment_item1_main_rl = (RelativeLayout) findViewById(R.id.comment_item1_main_rl);
        commentAvatar = (CircleImageView) findViewById(R.id.comment_avatar);
    }

    @Override
    public void setData(CommentBean cb, int hotSize, int count, int position, boolean isHot) {
        // The base fills the shared fields first; everything below overrides or adds to it for
        // this style.
        super.setData(cb, hotSize, count, position, isHot);

        //头像
        commentAvatar.getLayoutParams().width = headSize;
        commentAvatar.getLayoutParams().height = headSize;
        // Night mode sets a dark background, but nothing resets it here when night mode is off.
        if (isNight) {
            comment_item1_main_rl.setBackgroundResource(R.color.night_bg_color);
        }
        if (!Util.isEmpty(cb.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, cb.getAvatar(), commentAvatar, R.drawable.comment_user_default, headSize, headSize);
        } else {
            ThemeUtil.setImageResource(commentAvatar, R.drawable.comment_user_default);
        }
        // Delete appears only on the current user's own comments and only when showDelete is on.
        // TextUtils.equals treats two null ids as equal.
        if (TextUtils.equals(cb.getMemberId(), Variable.SETTING_USER_ID) && showDelete) {
            Util.setVisibility(commentDetele, View.VISIBLE);
        } else {
            Util.setVisibility(commentDetele, View.GONE);
        }
        if (!showZan) {//关闭点赞开关
            Util.setVisibility(commentBottomLayout, View.GONE);
        } else {
            Util.setVisibility(commentBottomLayout, View.VISIBLE);
            Util.setVisibility(commentZanLl, View.VISIBLE);
            Util.setVisibility(commentZanImg, View.VISIBLE);
            Util.setVisibility(commentZanNum, View.VISIBLE);
            ArrayList<SupportBean> local;
            if (MemberManager.isUserLogin()) {//用户已经登录
                local = SupportUtil.getSupportDate(fdb, sign, cb.getId(), Variable.SETTING_USER_ID);
            } else {//用户未登录
                local = SupportUtil.getUnLoginSupportDate(fdb, sign, cb.getId(), Variable.ANONYMITY_SETTING_USER_ID);
            }
            if (commentZanNum != null) {
                // A stored support record means liked. Unlike style 0, the result is also written
                // back to the bean through setPraise.
                if (local != null && local.size() > 0) {//点过赞了
                    commentZanLl.setEnabled(false);
                    commentZanLl.setClickable(true);
                    cb.setPraise(true);
                    ThemeUtil.setImageResource(commentZanImg, zan_pressed);
                    commentZanNum.setTextColor(zanNumPressColor);
                } else {
                    commentZanLl.setEnabled(true);
                    commentZanLl.setClickable(true);
                    cb.setPraise(false);
                    ThemeUtil.setImageResource(commentZanImg, zan_common);
                    commentZanNum.setTextColor(zanNumColor);
                }
                commentZanNum.setText(Util.isEmpty(cb.getUseful()) ? "0" : cb.getUseful());
            }
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentBottomLine.getLayoutParams();
        // The divider runs full width under the last hot row and the last row, and is inset 10 on
        // each side elsewhere. For example, with hotSize 3 and count 10, rows 2 and 9 get
        // full-width dividers. With hotSize 0 the first test is position == -1, which never
        // matches.
        if (position == hotSize - 1 || position == count - 1) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(Util.toDip(10), 0, Util.toDip(10), 0);
        }
        commentBottomLine.setLayoutParams(lp);
        // The first row gets a 2 top padding instead of 10, so it sits closer to what is above it.
        if (position == 0) {
            comment_item1_main_rl.setPadding(Util.toDip(10), Util.toDip(2), Util.toDip(10), Util.toDip(12));
        } else {
            comment_item1_main_rl.setPadding(Util.toDip(10), Util.toDip(10), Util.toDip(10), Util.toDip(12));
        }
    }

    @Override
    public void setListener(final CommentBean cb) {
        super.setListener(cb);
        // Each bind attaches a new listener capturing this row's bean, so a tap deletes the
        // comment currently shown.
        commentDetele.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                deleteComment(cb);
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteComment(final CommentBean cb) {
        // The endpoint path depends on platformType: "plus" uses comment_plus/comment_del, and
        // anything else uses comment/comment_del.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "plus".equals(platformType) ? "comment_plus/comment_del" : "comment/comment_del");
        StringBuilder sb = new StringBuilder();
        // id and tablename are appended with "&" as given, so the configured URL must already
        // carry a query string.
        sb.append(url).append("&id=").append(cb.getId()).append("&tablename=").append(cb.getTablename());
        DataRequestUtil.getInstance(mContext).request(sb.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String s) {
                // An empty response is ignored with no toast.
                if (!TextUtils.isEmpty(s)) {

                    try {
                        // The reply is expected to be a JSON array whose first object holds
                        // ErrorCode, where "0" means success. A parse failure is only printed,
                        // with no toast.
                        JSONArray array = new JSONArray(s);
                        String code = JsonUtil.parseJsonBykey(array.getJSONObject(0), "ErrorCode");
                        if (TextUtils.equals("0", code)) {
                            CustomToast.showToast(mContext, "删除成功");
                            // The refresh event goes out on this row's sign channel, so only
                            // listeners on that channel receive it.
                            EventUtil.getInstance().post(sign, "fresh_comment_list", "");
                        } else {
                            CustomToast.showToast(mContext, "删除失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    public void setSize() {
        super.setSize();
        // The avatar is 10.67% of screen width. For example, a WIDTH of 1080 gives (int) 115.236 =
        // 115 px.
        headSize = (int) (Variable.WIDTH * 0.1067);

    }
}
