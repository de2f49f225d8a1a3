package com.zenbefen.android.factory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.modusercenterstyle19.R;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The user centre of module style 19 (native_ui "ModUserCenterStyle19"): the member's picture
 * beside the member's name (or a sign-in line) and the entries to the user centre pages of the
 * module: profile, history, favourites, comments, messages (style 1 and the message centre of
 * style 2), interests, real name, invitations and settings (logout).
 * Pages that need a member send a signed-out user to the login page first.
 */
public class ModUserCenterStyle19Fragment extends BaseSimpleFragment {

    private TextView mUserText;
    private CircleImageView mAvatar;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);

        LinearLayout head = new LinearLayout(mContext);
        head.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        head.setPadding(pad, pad, 0, pad);
        list.addView(head);
        mAvatar = new CircleImageView(mContext);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        head.addView(mAvatar, new LinearLayout.LayoutParams(size, size));
        mUserText = row(head, "", 20);
        mAvatar.setOnClickListener(v -> mUserText.performClick());
        mUserText.setOnClickListener(v -> {
            if (MemberManager.isUserLogin()) {
                open("UpdateInfo", true);
            } else {
                Go2Util.goLoginActivity(mContext, sign);
            }
        });
        entry(list, "浏览历史", "ModUserCenterStyle19History", false);
        entry(list, "我的收藏", "ModUserCenterStyle19Favorite", true);
        entry(list, "我的评论", "ModUserCenterDefaultMyComment", true);
        entry(list, "我的消息", "UserMessage", true);
        entry(list, "消息中心", "UserCenterMessageStyle2", true);
        entry(list, "兴趣选择", "ModUserCenterStyle19SelectInterest", false);
        entry(list, "实名认证", "RealNameVerification", true);
        entry(list, "邀请好友", "InvitePersonNew", true);
        entry(list, "设置", "ModUserCenterStyle19Setting", false);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /** The member's picture and name when signed in, else the default picture and the sign-in line. */
    private void showUser() {
        if (mUserText == null) {
            return;
        }
        ImageLoaderUtil.loadingImg(mContext, MemberManager.isUserLogin() ? Variable.SETTING_USER_AVATAR : "", mAvatar, R.drawable.user_default_icon);
        if (MemberManager.isUserLogin()) {
            mUserText.setText(TextUtils.isEmpty(Variable.SETTING_USER_NAME) ? "已登录" : Variable.SETTING_USER_NAME);
        } else {
            mUserText.setText("点击登录");
        }
    }

    private void entry(LinearLayout list, String title, final String page, final boolean needLogin) {
        TextView row = row(list, title, 16);
        Drawable go = getResources().getDrawable(R.drawable.usercenter_update_info_go);
        go.setBounds(0, 0, row.getPaddingRight(), row.getPaddingRight());
        row.setCompoundDrawables(null, null, go, null);
        row.setOnClickListener(v -> open(page, needLogin));
    }

    private void open(String page, boolean needLogin) {
        if (needLogin && !MemberManager.isUserLogin()) {
            Go2Util.goLoginActivity(mContext, sign);
            return;
        }
        Go2Util.goTo(mContext, Go2Util.join(sign, page, null), "", "", new Bundle());
    }

    private TextView row(LinearLayout list, String text, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        list.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
