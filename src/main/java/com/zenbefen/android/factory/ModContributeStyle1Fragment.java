/*
 * Hosts a two-tab contribution screen whose tabs each show a child fragment in the
 * contribute_content container, plus a send button that opens the edit page. getContentView
 * inflates the layout, hides the action bar and reads the highlight colour from module data. It
 * then wires views, tab lists and listeners before simulating a click on the starting tab.
 * TabClickListener remembers the selected tab, recolours every tab's text and icon, and swaps the
 * child fragment, reusing instances cached in fragmentMap by tab number. The fragment registers
 * with LoginUtil when its view is built and unregisters in onDestroy.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modcontributestyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModContributeStyle1Fragment extends BaseSimpleFragment {

    private ImageView contribute_send_img, contribute_all_img, contribute_mine_img;

    private TextView contribute_all_tv, contribute_mine_tv;

    private LinearLayout contribute_bottom_left, contribute_bottom_right;
    /**
     * Parallel lists indexed by tab number, 0 for the left (all) tab and 1 for the right (mine)
     * tab, filled by initViews.
     */
    private List<TextView> mTabTexts = null;
    private List<ImageView> mTabImgs = null;
    /**
     * Normal and active icons, indexed the same way as mTabTexts and mTabImgs.
     */
    private int[] mTabCommon = {R.drawable.contribute1_tab_all_2x, R.drawable.contribute1_icon_mine};
    private int[] mTabClicked = {R.drawable.contribute1_tab_all_2x_active, R.drawable.contribute1_icon_mine_active};

    /**
     * Child fragments keyed by tab number as a string ("0" or "1"); each entry is added by
     * replaceFragment so a tab's fragment is reused on later clicks.
     */
    private Map<String, Fragment> fragmentMap = new HashMap<>();

    /**
     * Text colour of the selected tab, read from module config in getContentView.
     */
    private int clickColor;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.contribute1_layout, null);
        actionBar.setHide_actionBar(true);// 不显示actionbar
        actionBar.setVisibility(View.GONE);
        // Falls back to white when the module sets no button background colour.
        clickColor=ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#ffffff");
        assignViews();
        initViews();
        setListeners();
        // index comes from the base class: 1 opens on the right tab, and any other value (0, -1,
        // ...) opens on the left. performClick only has an effect because setListeners ran on the
        // line above.
        if (index != 1) {
            contribute_bottom_left.performClick();
        } else {
            contribute_bottom_right.performClick();
        }
        LoginUtil.getInstance(mContext).register(this);
        return mContentView;
    }

    private void assignViews() {
        contribute_send_img = mContentView.findViewById(R.id.contribute_send_img);
        contribute_bottom_left = mContentView.findViewById(R.id.contribute_bottom_left);
        contribute_all_img = mContentView.findViewById(R.id.contribute_all_img);
        contribute_all_tv = mContentView.findViewById(R.id.contribute_all_tv);
        contribute_bottom_right = mContentView.findViewById(R.id.contribute_bottom_right);
        contribute_mine_img = mContentView.findViewById(R.id.contribute_mine_img);
        contribute_mine_tv = mContentView.findViewById(R.id.contribute_mine_tv);
    }

    /**
     * Adding order fixes the tab index: position 0 must hold the left tab's views and position 1
     * the right tab's.
     */
    private void initViews() {
        mTabImgs = new ArrayList<ImageView>();
        mTabImgs.add(contribute_all_img);
        mTabImgs.add(contribute_mine_img);

        mTabTexts = new ArrayList<TextView>();
        mTabTexts.add(contribute_all_tv);
        mTabTexts.add(contribute_mine_tv);
    }

    private void setListeners() {
        TabClickListener listener = new TabClickListener();
        contribute_bottom_left.setOnClickListener(listener);
        contribute_bottom_right.setOnClickListener(listener);
        contribute_send_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitAction();
            }
        });
    }

    /**
     * Only a configured value of exactly "1" requires login; "0" or a missing value (the ""
     * default) opens the edit page directly. When login is required and nobody is logged in, a
     * toast is shown and the edit page opens from the login success callback instead.
     */
    private void onSubmitAction() {
        String needContributeLogin = ConfigureUtils.getMultiValue(module_data, "attrs/need_contribute_login", "");
        if (TextUtils.equals("1", needContributeLogin)) {// 投稿是否需要登录   1：需要， 0：不需要
            if (!MemberManager.isUserLogin()) {// 未登录
                showToast(getResources().getString(R.string.contribute_login_first), 0);
                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Edit", null), "", "", null);
                    }
                });
            } else {// 登录
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Edit", null), "", "", null);
            }
        } else {
            Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle1Edit", null), "", "", null);
        }
    }

    /**
     * Each call builds a new argument bundle carrying sign and, when this fragment has arguments,
     * their HIDE_ACTIONBAR value. It records the fragment under tag and replaces the container
     * through the child fragment manager; commit runs the transaction later on the main thread,
     * not immediately.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("sign", sign);
        if (getArguments() != null) {
            bundle.putString("HIDE_ACTIONBAR", getArguments().getString("HIDE_ACTIONBAR"));
        }
        fragment.setArguments(bundle);
        fragmentMap.put(tag, fragment);

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.contribute_content, fragment);
        transaction.commit();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getContentView.
        LoginUtil.getInstance(mContext).unregister(this);
    }

    @Override
    public void left2Right() {

    }

    @Override
    protected boolean isBelowActionBar() {
        return true;
    }

    /**
     * Its own index (not the outer field) tracks the selected tab; -1 means none, so the first
     * click always goes through, and clicking the already selected tab returns early.
     */
    private class TabClickListener implements View.OnClickListener {

        private int index = -1;

        @Override
        public void onClick(View v) {
            int i = 0;
            if (v == contribute_bottom_left) {
                i = 0;
            } else if (v == contribute_bottom_right) {
                i = 1;
            } else {
                return;
            }
            if (i == index)
                return;
            index = i;
            // Covers both tabs. For example, with index 1, tab 0 gets grey #999999 text and its
            // normal icon, and tab 1 gets clickColor and its active icon.
            for (i = 0; i < 2; i++) {
                if (i == index) {
                    mTabTexts.get(i).setTextColor(clickColor);
                    ThemeUtil.setImageResource(mTabImgs.get(i),mTabClicked[i]);
                } else {
                    mTabTexts.get(i).setTextColor(Color.parseColor("#999999"));
                    ThemeUtil.setImageResource(mTabImgs.get(i),mTabCommon[i]);
                }
            }

            // Looks up the cache with the tab number as a string, e.g. "1" for the right tab.
            if (fragmentMap.get("" + index) != null) {
                replaceFragment(fragmentMap.get("" + index), "" + index);
            } else {
                // Creates a new child on the first visit: tab 0 gets the all-contributions
                // fragment and tab 1 gets the mine fragment.
                if (index != 1) {
                    replaceFragment(new ModContributeStyle1AllFragment(), "" + index);
                } else {
                    replaceFragment(new ModContributeStyle1MineFragment(), "" + index);
                }
            }
        }
    }

}
