package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.views.tab.FragmentPagerView;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message centre of style 2: the system messages (UserCenterMessageStyle2SystemFragment, whose
 * rows are answered on UserCenterMessageStyle2ReplyActivity) and the personal ones
 * (UserCenterMessageStyle2PersonalFragment), a tab each, as UserMessageActivity shows style 1.
 */
public class UserCenterMessageStyle2Activity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setTitle(ResourceUtils.getString(R.string.user_center_message));
        FragmentPagerView pager = new FragmentPagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        pager.enableTabBar(true);
        setContentView(pager);
        List<Fragment> pages = Arrays.asList(page(new UserCenterMessageStyle2SystemFragment()),
                page(new UserCenterMessageStyle2PersonalFragment()));
        ArrayList<TabData> tabs = new ArrayList<>();
        for (int title : new int[]{R.string.user_center_msg_system, R.string.user_center_msg_personal}) {
            TabData tab = new TabData();
            tab.setTitle(ResourceUtils.getString(title));
            tabs.add(tab);
        }
        pager.setViews(pages, getSupportFragmentManager());
        if (pager.getCompColumnBarBase() != null) {
            pager.getCompColumnBarBase().setTagsList(tabs).showColunmBar();
        }
    }

    private Fragment page(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("sign", sign);
        fragment.setArguments(args);
        return fragment;
    }
}
