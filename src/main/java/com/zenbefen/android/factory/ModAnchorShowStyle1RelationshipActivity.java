/*
 * Shows an anchor's relationship lists as two swipeable pages, a cared list and a fans list, under
 * a tab strip. onCreate first builds both fragments from the stored id, title, anchorId,
 * thirdUserId and tab index, then wires the ViewPager and the MagicIndicator tab strip to each
 * other. A tab click moves the pager, and the pager's scroll callbacks are passed on to the
 * indicator, so the two stay in step whichever one the user touches. Either fragment can report a
 * new title, which the activity puts in its action bar.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1CaredListFragment;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1FansListFragment;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1RelationShipFragment;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播个人主页--关注- 粉丝
 */

public class ModAnchorShowStyle1RelationshipActivity extends BaseSimpleActivity {
    /**
     * Tab labels by page index: 0 is the cared list and 1 the fans list. This order must match the
     * order in which initViewPagerContent adds the fragments, because the tab at index i moves the
     * pager to page i.
     */
    private final String[] TAB_TAGS = {"关注", "粉丝"};

    private String id;
    private String title;
    /**
     * The page to open first. It is read from the extras with a default of 0, and it is also
     * passed to both fragments under Constants.Type.
     */
    private int defaultTabIndex;
    private List<AnchorShowStyle1RelationShipFragment> fragments = new ArrayList<>();

    /**
     * Has one slot per tab, and getTitleView fills each slot as the navigator creates that tab's
     * title view.
     */
    private SimplePagerTitleView[] simplePagerTitleViews = new SimplePagerTitleView[TAB_TAGS.length];
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private String anchorId;
    private String thirdUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchorshow1_relationship_activity_layout);
        // The fragment list has to be filled before initView sets the pager adapter, because the
        // adapter's count comes straight from that list. If the list were still empty at that
        // point, the pager would be given zero pages.
        initViewPagerContent();
        initView();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        id = bundle.getString("id");
        title = bundle.getString("title");
        defaultTabIndex = bundle.getInt("default_tab_index", 0);
        anchorId = bundle.getString("anchorId");
        thirdUserId = bundle.getString("thirdUserId");
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.anchorshow1_relationship_view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.anchorshow1_relationship_magic_indicator);

        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TAGS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleViews[index] = simplePagerTitleView;
                simplePagerTitleView.setNormalColor(ColorUtil.getColor("#80FFFFFF"));
                simplePagerTitleView.setSelectedColor(ColorUtil.getColor("#E6FFFFFF"));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(TAB_TAGS[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Smooth-scrolls the pager to this tab's page, and the page change
                        // listener below then moves the indicator to match.
                        viewPager.setCurrentItem(index, true);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                // The line is half of Variable.WIDTH wide, so it is 540 when that value is 1080.
                indicator.setLineWidth(Variable.WIDTH / 2);
                indicator.setMode(2);
                indicator.setColors(ColorUtil.getColor("#80FFFFFF"));
                indicator.setLineHeight(Util.toDip(2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Passes every pager callback on to the indicator, so the underline and the title colors
        // follow swipes as well as tab clicks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Opens the requested tab. ViewPager clamps out-of-range values, so an index of 5 with two
        // pages lands on page 1.
        viewPager.setCurrentItem(defaultTabIndex);
    }

    private void initViewPagerContent() {
        // Clearing first keeps the list at exactly two entries if this method runs again.
        fragments.clear();
        // Both fragments share this one Bundle, so each gets the same id, title, sign, default tab
        // index and user ids.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        bundle.putString("sign", sign);
        bundle.putInt(Constants.Type, defaultTabIndex);
        bundle.putString("thirdUserId", thirdUserId);
        bundle.putString("anchorId", anchorId);

        AnchorShowStyle1CaredListFragment caredListFragment = new AnchorShowStyle1CaredListFragment();
        caredListFragment.setArguments(bundle);
        // Either fragment can replace the action bar title, so the title shows whichever fragment
        // reported last.
        caredListFragment.setOnActionBarTitleChangeListener(new AnchorShowStyle1RelationShipFragment.OnActionBarTitleChangeListener() {
            @Override
            public void onActionBarTitleChanged(String title) {
                actionBar.setTitle(title);
            }
        });

        AnchorShowStyle1FansListFragment fansListFragment = new AnchorShowStyle1FansListFragment();
        fansListFragment.setArguments(bundle);
        fansListFragment.setOnActionBarTitleChangeListener(new AnchorShowStyle1RelationShipFragment.OnActionBarTitleChangeListener() {
            @Override
            public void onActionBarTitleChanged(String title) {
                actionBar.setTitle(title);
            }
        });

        // The add order sets the page order and must line up with TAB_TAGS.
        fragments.add(caredListFragment);
        fragments.add(fansListFragment);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDividerVisible(false);
    }

    @Override
    protected void initActionBarColor() {
        super.initActionBarColor();
        // Gives the bar a black background and uses the same translucent white for the title as
        // the selected tab text.
        actionBar.setBackgroundColor(Color.parseColor("#000000"));
        actionBar.setTitleColor(Color.parseColor("#E6FFFFFF"));
    }
}
