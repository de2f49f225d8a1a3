/*
 * Shows a user-centre screen for an anchor or an ordinary user: it loads one profile record, fills
 * a header with counts and action buttons, and builds a tab bar with a pager of list and community
 * fragments. onCreate reads the anchor id, user id and start tab from the launch bundle, then
 * getHeaderData fetches the profile and setHeaderData renders it. The pager is built only on the
 * first successful load, while later loads (after follow changes, events or re-login) only refresh
 * the header. An anchor-permission presenter is started whenever the loaded profile is an anchor,
 * and its callbacks can force a new login.
 */
package com.zenbefen.android.factory;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AnchorShowUserDetail;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.AnchorShowModuleData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.contract.AnchorShowPermissionContract;
import com.zenbefen.android.factory.fragment.AnchorShowStyle1UserCenterListFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1AnchorLevelIntroPop;
import com.zenbefen.android.factory.popupwindow.AnchorShow1UserCenterMenuPop;
import com.zenbefen.android.factory.presenter.AnchorShowPermissionPresenter;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The activity is also the view side of the anchor-permission contract, so the presenter reports
 * through showPermissionView and hidePermissionView.
 */
public class ModAnchorShowStyle1UserCenterActivity extends BaseSimpleActivity implements AnchorShowPermissionContract.IView{

    private LinearLayout contentLayout;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private ViewPager viewPager;
    private CircleImageView headerUserAvatar;
    private View headerUserSign;
    private TextView headerUserName;
    private TextView headerAnchorId;
    private TextView headerUserBrief;
    private TextView headerFollowAction;
    private TextView headerFollowCount;
    private TextView headerFansCount;
    private LinearLayout llHeaderReceiveRewardCount;
    private TextView headerReceiveRewardCount;
    private LinearLayout llHeaderTotalRewardCount;
    private LinearLayout llHeaderFans;
    private LinearLayout llHeaderSubscribe;
    private LinearLayout llHeaderSendedReward;
    private TextView headerSendedReward;
    private TextView headerTotalRewardCount;
    private RelativeLayout root;
    private ImageView ivCreateLiveAction;
    private CardView cvCreateMenu;
    private ImageView ivCreateLive;
    private ImageView ivCreatePost;
    private ImageView ivAnchorLevelIcon;
    /**
     * Assigned only through setPresenter; the later presenter.start() calls depend on the
     * presenter having called back into setPresenter during construction in onCreate.
     */
    private AnchorShowPermissionContract.IPresenter presenter;

    /**
     * Last profile loaded by getHeaderData; null until the first successful response, and replaced
     * on every reload.
     */
    private AnchorShowUserDetail headerInfoData;
    /**
     * Ids from the launch bundle; getHeaderData prefers a valid anchor id and falls back to the
     * user id.
     */
    private String oriAnchorId;
    private String oriUserId;

    /**
     * Inner link from module data opened by both the sent-reward and total-reward rows; an empty
     * value makes those taps do nothing.
     */
    private String myCoinsInnerLink;
    /**
     * Derived from the profile's is_anchor flag in setHeaderData, so it stays false until the
     * first load and gates onResume, the badge and the anchor-only header parts.
     */
    private boolean isCurrentAnchor = false;
    /**
     * Set at the end of the first setHeaderData; it stops the tabs and pager from being built
     * again and lets onPermissionUpdate act.
     */
    private boolean isDataInit = false;
    private boolean isFollowed = false;
    /**
     * Starts true because the floating create menu is shown expanded; each tap on the create
     * button flips it via shrinkMenu or expandMenu.
     */
    private boolean isExpand = true;
    private boolean showFansLevelBtn;
    /**
     * Tab requested by the caller; showPagerView applies it only if that many pages exist.
     */
    private int mSelectedIndex = 0;
    private ImageView menuView;
    /**
     * Menu id passed to the action bar in addActionBarMenu and matched again in onMenuClick.
     */
    private static final int MENU_MORE = 10001;
    /**
     * Rebuilt on every setHeaderData, so before the first load the menu button has no popup to
     * show.
     */
    private AnchorShow1UserCenterMenuPop menuPopup;
    /**
     * 主播小红点
     */
    private ImageView badgeImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the launch arguments from the inherited bundle field, which must already be filled
        // by the base class when super.onCreate returns.
        getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.anchorshow1_usercenter_layout, false);
        oriAnchorId = bundle.getString("anchorID");
        oriUserId = bundle.getString("userID");
        mSelectedIndex = bundle.getInt("selectedIndex", 0);
        initViews();
        initListener();

        // The presenter is created before getHeaderData so that setHeaderData can call
        // presenter.start() once an anchor profile arrives.
        new AnchorShowPermissionPresenter(this);
        getHeaderData();
        registerEventBus();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        actionBar.setTitle("");
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.hideDivider();
        actionBar.setBackView(R.drawable.anchorshow1_back_icon);

        // showFansLevelBtn is filled in getModuleData, so the menu button only appears if module
        // data has been read before the action bar is set up.
        if(showFansLevelBtn){
            addActionBarMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks anchor permission each time the screen returns, but only for a logged-in
        // viewer of an anchor profile; before the first load isCurrentAnchor is false, so nothing
        // starts.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && isCurrentAnchor) {
            presenter.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus that onCreate registered with, so events stop reaching
        // this finished activity.
        unregisterEventBus();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        myCoinsInnerLink = ConfigureUtils.getMultiValue(module_data, AnchorShowModuleData.myCoins, "");
        // The default string "1" is used when the module data has no showFansLevelBtn entry.
        showFansLevelBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, AnchorShowModuleData.showFansLevelBtn, "1"));
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        // Only the more-menu id is handled here; the popup is null until setHeaderData has run
        // once.
        if(mid == MENU_MORE){
            if(menuPopup != null){
                menuPopup.show(menuView);
            }
            return;
        }
    }

    /**
     * Creates the tab strip from the tab list and appends it to contentLayout, so calling it twice
     * would add a second strip; isDataInit keeps it to one call.
     */
    private void initNavigator(final ArrayList<TabData> columnTags) {
        magicIndicator = new MagicIndicator(mContext);
        navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnTags.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TagBean tag =(TagBean) columnTags.get(index).getTag();
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setNormalColor(ColorUtil.getColor("#999999"));
                simplePagerTitleView.setSelectedColor(ColorUtil.getColor("#03A4F6"));
                simplePagerTitleView.setTextSize(15);

                simplePagerTitleView.setText(columnTags.get(index).getTitle());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the pager listener in initViewPager
                        // then moves the indicator, keeping both in step.
                        viewPager.setCurrentItem(index, true);
                    }
                });

                // Only the tab tagged "3" gets a badge, and only when the profile is an anchor;
                // badgeImageView keeps the last such view for the unread-comment events in
                // onEventMainThread.
                if(TextUtils.equals("3",tag.getId()) && isCurrentAnchor){
                    BadgePagerTitleView badgeTitleView = new BadgePagerTitleView(context);
                    badgeImageView = new ImageView(mContext);

                    ThemeUtil.setImageResource(badgeImageView, R.drawable.anchorshow1_usercenter_column_dot);

                    badgeTitleView.setInnerPagerTitleView(simplePagerTitleView);
                    badgeTitleView.setBadgeView(badgeImageView);
                    // The dot starts hidden and is shown only when a show_unread_comments_tip_dot
                    // event arrives.
                    Util.setVisibility(badgeImageView,View.GONE);

                    // 设置xy偏移
                    badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, Util.dip2px(1)));
                    // The dot sits 1dp right of the title's content edge and 2dp above its top
                    // edge.
                    badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -Util.dip2px(2)));

                    return badgeTitleView;
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);

                indicator.setLineWidth(Util.dip2px(12));
                // MODE_EXACTLY keeps the underline at the fixed 12dp width set above instead of
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#03A4F6"));
                indicator.setLineHeight(Util.dip2px(2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        contentLayout.addView(magicIndicator);
    }

    private void initViewPager(final ArrayList<Fragment> fragments) {
        // Fragments are held by the list passed in, so the pages come from that list in the same
        // order as the tabs built by initNavigator.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);

        // Forwards every pager scroll, selection and state change to the tab strip so the
        // underline follows swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
    }

    //根据不同情况，显示不同的viewPager tab
    private void showPagerView(String currentAnchorId, String currentUserId) {
        // Needs the loaded profile because the tab set depends on whether its user id counts as
        // self.
        if (headerInfoData == null) return;
        // Worked case: valid anchor id and self gives four tabs (my live, live activity, posts,
        // anchor circle); valid anchor id for someone else gives two (their live, posts); an
        // invalid anchor id gives two (live activity, anchor circle).
        ArrayList<TabData> tabs = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        //主播tab 直播
        if (AnchorShowDataUtil.isAnchorIdValid(currentAnchorId)) {
            Bundle bundle = new Bundle();
            AnchorShowStyle1UserCenterListFragment fragment = new AnchorShowStyle1UserCenterListFragment();
            // Live-list fragment keyed by anchor id; it also receives whether the profile is an
            // anchor.
            bundle.putString("sign", sign);
            bundle.putString("anchorID", currentAnchorId);
            bundle.putBoolean("isCurrentAnchor", isCurrentAnchor);
            fragment.setArguments(bundle);
            //区分是他人的直播，还是自己的直播
            if (AnchorShowDataUtil.isAnchorIdSelf(headerInfoData.getUser_id())) {
                tabs.add(new TabData("我的直播",new TagBean("1","我的直播")));
            } else {
                tabs.add(new TabData("TA的直播",new TagBean("1","TA的直播")));
            }
            fragments.add(fragment);
        }

        //非当前主播身份的 固定tab
        if (AnchorShowDataUtil.isAnchorIdSelf(headerInfoData.getUser_id()) || !AnchorShowDataUtil.isAnchorIdValid(currentAnchorId)) {
            // Live-activity list keyed by the user id passed in, which setHeaderData takes from
            // the profile's ami id.
            AnchorShowStyle1UserCenterListFragment fragment = new AnchorShowStyle1UserCenterListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            bundle.putString("userID", currentUserId);
            fragment.setArguments(bundle);
            tabs.add(new TabData("直播活动",new TagBean("2","直播活动")));
            fragments.add(fragment);
        }

        //主播tab 动态
        if (AnchorShowDataUtil.isAnchorIdValid(currentAnchorId)) {
            // Community type 0 for this anchor's own posts; its tag "3" is the tab that can carry
            // the unread badge.
            ModAnchorShowStyle1CommunityFragment fragment = new ModAnchorShowStyle1CommunityFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("CommunityType", 0);
            bundle.putString("userId", currentUserId);
            bundle.putString("anchorId", currentAnchorId);
            // isMine is added only when a viewer is logged in, and is true when that viewer's id
            // equals the profile user id.
            if(headerInfoData != null && !TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                bundle.putBoolean("isMine", TextUtils.equals(Variable.SETTING_USER_ID, headerInfoData.getUser_id()));
            }
            bundle.putString("sign", sign);
            fragment.setArguments(bundle);
            tabs.add(new TabData("动态",new TagBean("3","动态")));
            fragments.add(fragment);
        }

        //非当前主播身份的 固定tab
        if (AnchorShowDataUtil.isAnchorIdSelf(headerInfoData.getUser_id()) || !AnchorShowDataUtil.isAnchorIdValid(currentAnchorId)) {
            // Community type 1 for the anchor circle, shown under the same self-or-no-anchor
            // condition as the live-activity tab.
            ModAnchorShowStyle1CommunityFragment fragment = new ModAnchorShowStyle1CommunityFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("CommunityType", 1);
            bundle.putString("userId", currentUserId);
            bundle.putString("anchorId", currentAnchorId);
            if(headerInfoData != null && !TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                bundle.putBoolean("isMine", TextUtils.equals(Variable.SETTING_USER_ID, headerInfoData.getUser_id()));
            }
            bundle.putString("sign", sign);
            fragment.setArguments(bundle);
            tabs.add(new TabData("主播圈",new TagBean("4","主播圈")));
            fragments.add(fragment);
        }

        // Tabs and fragments are filled in the same order, so tab index i always matches fragment
        // i.
        initNavigator(tabs);
        initViewPager(fragments);
        //初始化变量index，默认为0
        if (fragments.size() - 1 >= mSelectedIndex) {
            viewPager.setCurrentItem(mSelectedIndex);
        }
    }

    private void initViews() {
        root = findViewById(R.id.rl_anchorshow1_usercenter_root);
        contentLayout = findViewById(R.id.usercenter_content_layout);
        viewPager = findViewById(R.id.vp_anchorshow1_usercenter);
        ivCreateLiveAction = findViewById(R.id.usercenter_create_live_icon);
        headerUserAvatar = findViewById(R.id.usercenter_header_user_avatar);
        headerUserSign = findViewById(R.id.anchorshow1_member_sign);
        headerUserName = findViewById(R.id.usercenter_header_user_name);
        headerAnchorId = findViewById(R.id.usercenter_header_user_anchor_id);
        headerUserBrief = findViewById(R.id.usercenter_header_user_brief);
        headerFollowAction = findViewById(R.id.usercenter_header_follow_action);
        headerFansCount = findViewById(R.id.usercenter_header_fans_count);
        headerFollowCount = findViewById(R.id.usercenter_header_follow_count);
        llHeaderReceiveRewardCount = findViewById(R.id.ll_usercenter_header_receive_reward_count);
        headerReceiveRewardCount = findViewById(R.id.usercenter_header_receive_reward_count);
        llHeaderTotalRewardCount = findViewById(R.id.ll_usercenter_header_total_reward_count);
        headerTotalRewardCount = findViewById(R.id.usercenter_header_total_reward_count);
        llHeaderFans = findViewById(R.id.ll_usercenter_header_fans);
        llHeaderSubscribe = findViewById(R.id.ll_usercenter_header_subscribe);
        llHeaderSendedReward = findViewById(R.id.ll_usercenter_header_sended_reward);
        headerSendedReward = findViewById(R.id.tv_usercenter_header_sended_reward);

        cvCreateMenu = findViewById(R.id.cv_anchorshow1_user_center_menu);
        ivCreateLive = findViewById(R.id.iv_anchorshow1_user_center_create_live);
        ivCreatePost = findViewById(R.id.iv_anchorshow1_user_center_create_post);

        // The level icon uses an id named for a community list item, and it is filled and shown
        // only in setHeaderData.
        ivAnchorLevelIcon = findViewById(R.id.iv_anchorshow1_community_list_item_anchor_level);
    }

    private void initListener() {
        // One button toggles the create menu between its two states using isExpand.
        ivCreateLiveAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isExpand) {
                    shrinkMenu();
                } else {
                    expandMenu();
                }
            }
        });

        headerFollowAction.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Logged-out users log in first; the follow request then runs from the login
                // success callback.
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            followAction();
                        }
                    });
                } else {
                    followAction();
                }
            }
        });

        llHeaderFans.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Fans opens the relationship screen on tab 1 and subscriptions on tab 0.
                goToRelationshipActivity(1);
            }
        });

        llHeaderSubscribe.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goToRelationshipActivity(0);
            }
        });

        llHeaderReceiveRewardCount.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The income-rank screen is keyed by the original anchor id from the launch
                // bundle.
                bundle.putString("id", oriAnchorId);
                Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1MyIncomeRank", null, bundle);
            }
        });

        ivCreateLive.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Both create actions use the same pattern: log in first if needed, then open the
                // create or post screen from the success callback.
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            AnchorShow1GotoUtil.goToCreate(mContext,sign);
                        }
                    });
                } else {
                    AnchorShow1GotoUtil.goToCreate(mContext,sign);
                }
            }
        });

        ivCreatePost.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1CommunityPost", null,null);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1CommunityPost", null,null);
                }
            }
        });

        llHeaderTotalRewardCount.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(myCoinsInnerLink)) {
                    Go2Util.goTo(mContext, "", myCoinsInnerLink, "", null);
                }
            }
        });

        llHeaderSendedReward.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!TextUtils.isEmpty(myCoinsInnerLink)) {
                    Go2Util.goTo(mContext, "", myCoinsInnerLink, "", null);
                }
            }
        });
    }

    private void getHeaderData() {
        // An anchor id wins over a user id: with a valid anchor id the AnchorInfo endpoint is
        // used, otherwise getUserInfo with the user id, and with neither no request is made.
        String url = null;
        if(AnchorShowDataUtil.isAnchorIdValid(oriAnchorId)){
            url = ConfigureUtils.getUrl(api_data, "AnchorInfo") + "&anchor_id=" + oriAnchorId;
        }else if(!TextUtils.isEmpty(oriUserId)){
            url = ConfigureUtils.getUrl(api_data, "getUserInfo") + "&user_id=" + oriUserId;
        }
        if(TextUtils.isEmpty(url))return;

        AnchorShowDataUtil.loadUserDetail(mContext, url, new AnchorShowDataUtil.OnDataResponse() {
            @Override
            public void onResponse(Object data) {
                // Only a parsed user detail updates the header; other response types are ignored.
                if (data instanceof AnchorShowUserDetail) {
                    headerInfoData = (AnchorShowUserDetail) data;
                    setHeaderData();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A connection toast is shown only when the device is offline; other failures are
                // silent.
                if(!Util.isConnected()){
                    showToast(R.string.error_connection);
                }
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Called after every successful load, so each step sets both the visible and hidden states to
     * undo what a previous profile showed.
     */
    private void setHeaderData() {
        // 用户头像
        ImageLoaderUtil.loadingImg(mContext, headerInfoData.getAvatar(), headerUserAvatar, R.drawable.anchorshow1_header_icon, Util.dip2px(60), Util.dip2px(60));

        // 用户昵称
        if (!TextUtils.isEmpty(headerInfoData.getNickname())) {
            // Falls back to the user name when the nickname is empty.
            Util.setTextView(headerUserName, headerInfoData.getNickname());
        } else {
            Util.setTextView(headerUserName, headerInfoData.getUser_name());
        }

        // 个人简介
        if (headerInfoData != null && !TextUtils.isEmpty(headerInfoData.getAnchor_brief())) {
            // An empty brief leaves the view's earlier text in place.
            Util.setTextView(headerUserBrief, headerInfoData.getAnchor_brief());
        }
        // 粉丝数量
        Util.setTextView(headerFansCount, TextUtils.isEmpty(headerInfoData.getFans_num()) ? "0" : headerInfoData.getFans_num());
        // 关注数量
        Util.setTextView(headerFollowCount, TextUtils.isEmpty(headerInfoData.getCare_num()) ? "0" : headerInfoData.getCare_num());
        // 收到的礼物
        isCurrentAnchor = headerInfoData.getIs_anchor() == 1 ? true : false;
        // Received rewards are shown only for anchor profiles, with an empty value shown as "0".
        Util.setVisibility(llHeaderReceiveRewardCount, isCurrentAnchor ? View.VISIBLE : View.GONE);
        if (isCurrentAnchor) {
            Util.setText(headerReceiveRewardCount, TextUtils.isEmpty(headerInfoData.getReceive_reward()) ? "0" : headerInfoData.getReceive_reward());
        }
        // 送出的礼物
        Util.setVisibility(llHeaderSendedReward, TextUtils.isEmpty(oriAnchorId) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(oriAnchorId)) {
            Util.setText(headerSendedReward, TextUtils.isEmpty(headerInfoData.getReward_num()) ? "0" : headerInfoData.getReward_num());
        }

        if (TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            Util.setVisibility(llHeaderTotalRewardCount, View.GONE);
        } else {
            // The total reward row appears only when the logged-in user id matches the profile's
            // user id or third-party user id, and is hidden for logged-out viewers.
            Util.setVisibility(llHeaderTotalRewardCount, TextUtils.equals(headerInfoData.getUser_id(), Variable.SETTING_USER_ID) || TextUtils.equals(headerInfoData.getThirdUserId(),Variable.SETTING_USER_ID) ? View.VISIBLE : View.GONE);
            if (TextUtils.equals(headerInfoData.getUser_id(), Variable.SETTING_USER_ID) || TextUtils.equals(headerInfoData.getThirdUserId(),Variable.SETTING_USER_ID)) {
                Util.setText(headerTotalRewardCount, !TextUtils.isEmpty(headerInfoData.getRewardTotal())? headerInfoData.getRewardTotal() : "0");
            }
        }

        // 粉丝，订阅
        Util.setVisibility(llHeaderFans, AnchorShowDataUtil.isAnchorIdValid(oriAnchorId) ? View.VISIBLE : View.GONE);

        // 用户签名
        if (isCurrentAnchor && (headerInfoData.getStatus() == 1 || headerInfoData.getStatus() == 2)) {
            Util.setVisibility(headerUserSign, View.VISIBLE);
        } else {
            Util.setVisibility(headerUserSign, View.GONE);
        }

        if(TextUtils.isEmpty(headerInfoData.getAnchorLevelIconUrl())){
            Util.setVisibility(ivAnchorLevelIcon,View.GONE);
        }else {
            Util.setVisibility(ivAnchorLevelIcon,View.VISIBLE);
            ImageLoaderUtil.loadingImg(mContext, headerInfoData.getAnchorLevelIconUrl(), ivAnchorLevelIcon);
            ivAnchorLevelIcon.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // A new intro popup is built on each tap, and its dismiss listener resets the
                    // background alpha to 1 so the screen is not left dimmed.
                    final AnchorShow1AnchorLevelIntroPop anchorLevelIntroPop = new AnchorShow1AnchorLevelIntroPop(ModAnchorShowStyle1UserCenterActivity.this,api_data);
                    anchorLevelIntroPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            anchorLevelIntroPop.alphaBackground(ModAnchorShowStyle1UserCenterActivity.this,1f);
                        }
                    });
                    anchorLevelIntroPop.showAtLocation(root,Gravity.CENTER, 0, 0);
                    anchorLevelIntroPop.show();
                }
            });
        }

        // 关注按钮
        if (isCurrentAnchor && AnchorShowDataUtil.isAnchorIdValid(oriAnchorId)) {
            headerFollowAction.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(oriUserId)) {
            headerFollowAction.setVisibility(View.GONE);
        } else {
            headerFollowAction.setVisibility(View.VISIBLE);
            // is_care equal to 1 means the viewer already follows, which sets the button to the
            // unfollow label.
            isFollowed = headerInfoData.getIs_care() == 1 ? true : false;
            updateFollowState();
        }

        // Starts the permission check on every load of an anchor profile; a failed check reaches
        // onPermissionUpdate through hidePermissionView.
        if (headerInfoData.getIs_anchor() == 1) {
            presenter.start();
        }

        // The pager is built once; later reloads leave the existing tabs and fragments untouched.
        if (!isDataInit) {
            showPagerView(oriAnchorId, headerInfoData.getAmiId());
        }
        if (isCurrentAnchor &&headerInfoData.getStatus() == 1) {
            Util.setVisibility(ivCreateLiveAction, View.VISIBLE);
            Util.setVisibility(cvCreateMenu, View.VISIBLE);
        } else {
            Util.setVisibility(ivCreateLiveAction, View.GONE);
            Util.setVisibility(cvCreateMenu, View.GONE);
        }

        if (AnchorShowDataUtil.isAnchorIdValid(oriAnchorId)) {
            Util.setVisibility(headerAnchorId, View.VISIBLE);
            Util.setText(headerAnchorId,"ID: " + oriAnchorId);
        } else {
            Util.setVisibility(headerAnchorId, View.GONE);
        }

        // The popup is rebuilt so its comment entry follows the latest anchor state.
        initMenuPopup(isCurrentAnchor);

        isDataInit = true;
    }

    private void updateFollowState() {
        if (isFollowed) {
            headerFollowAction.setText(ResourceUtils.getString(mContext, R.string.anchorshow1_fans_unfollow));
        } else {
            headerFollowAction.setText(ResourceUtils.getString(mContext, R.string.anchorshow1_fans_follow));
        }
        // Writes the raw fan count, which after a follow response is the value changed locally in
        // dataResponse.
        Util.setTextView(headerFansCount, headerInfoData.getFans_num());
    }

    //关注行为
    private void followAction() {
        String url = "";
        if (headerInfoData != null) {
            if (isFollowed) {
                // Picks the cancel or follow endpoint from the current state; dataResponse flips
                // isFollowed only after the server answers, so a failed call leaves the button
                // unchanged.
                url = ConfigureUtils.getUrl(api_data, "anchor_cancelCare") + "&anchor_id=" + oriAnchorId;
                AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
            } else {
                url = ConfigureUtils.getUrl(api_data, "anchor_care") + "&anchor_id=" + oriAnchorId;
                AnchorShowDataUtil.userFollowAction(mContext, url, dataResponse);
            }
        }
    }

    /**
     * Shared by both follow directions; it reads headerInfoData without a null check, which holds
     * because followAction only sends requests when the profile is loaded.
     */
    private AnchorShowDataUtil.OnDataResponse dataResponse = new AnchorShowDataUtil.OnDataResponse() {
        @Override
        public void onResponse(Object data) {
            // Fan count is updated locally instead of refetched, for example "12" becomes "13"
            // after following and "11" after unfollowing.
            int count = ConvertUtils.toInt(headerInfoData.getFans_num());
            if (isFollowed) {
                ToastUtil.showToast(mContext, "取消关注");
                headerInfoData.setFans_num(String.valueOf( count - 1));
            } else {
                ToastUtil.showToast(mContext, "关注成功");
                headerInfoData.setFans_num(String.valueOf(count + 1));
            }
            // The flag is flipped after the count is adjusted, because the branch above uses the
            // old state.
            isFollowed = !isFollowed;
            updateFollowState();
            // The same action name is matched in onEventMainThread, so if the bus delivers it back
            // to this registered activity the header is reloaded from the server.
            EventUtil.getInstance().post("event_follow_anchor", isFollowed);
        }

        @Override
        public void onFail(int code, String msg) {
            ToastUtil.showToast(mContext, msg);
        }

        @Override
        public void onEmpty() {

        }
    };

    @Override
    public void onDataResponse(String anchorId, String userId) {

    }

    @Override
    protected void left2Right() {
        // The inherited behaviour runs only when the pager has an adapter and shows its first
        // page, so it is skipped on later tabs and before the pager is built.
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getCurrentItem() == 0) {
            super.left2Right();
        }
    }

    //主播权限失效时，提示并重新登录
    private void onPermissionUpdate(boolean hasPermission) {
        // Acts only after the first load, for an anchor profile with a logged-in viewer whose
        // permission check failed; a successful re-login reloads the header, which starts the
        // check again.
        if (isDataInit && isCurrentAnchor && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) && !hasPermission) {
            showToast(R.string.anchor_token_invalid);
            //处理主播身份过期问题
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    getHeaderData();
                }
            });
        }
    }

    @Override
    public void setPresenter(AnchorShowPermissionContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPermissionView(String anchorId) {
        // A granted permission passes true, which fails the check in onPermissionUpdate and does
        // nothing.
        onPermissionUpdate(true);
    }

    @Override
    public void hidePermissionView() {
        onPermissionUpdate(false);
    }

    @Override
    public Map<String, String> getApiData() {
        // Gives the presenter the same API map this activity uses to build its own request URLs.
        return api_data;
    }

    private void goToRelationshipActivity(int defaultTabIndex) {
        final Bundle bundle = new Bundle();
        bundle.putInt("default_tab_index", defaultTabIndex);
        // The relationship screen receives the ami id, the third-party user id (or the user id
        // when that is empty), the original anchor id and the user name, with empty strings when
        // no profile is loaded.
        bundle.putString("id", headerInfoData != null ? headerInfoData.getAmiId() : "");
        bundle.putString("thirdUserId", headerInfoData != null ? TextUtils.isEmpty(headerInfoData.getThirdUserId())?headerInfoData.getUser_id():headerInfoData.getThirdUserId() : "");
        bundle.putString("anchorId", oriAnchorId);
        bundle.putString(Constants.Title, headerInfoData != null ? headerInfoData.getUser_name() : "");
        Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1Relationship", null, bundle);
    }

    private void shrinkMenu() {
        // Collapses the create card horizontally while enlarging the toggle button to 1.5x, all
        // over 400 ms; the two create icons are hidden at once, without waiting for the animation.
        ObjectAnimator animator1 = createObjectAnimator(cvCreateMenu, "scaleX", 1, 0);
        ObjectAnimator animator2 = createObjectAnimator(ivCreateLiveAction, "scaleX", 1, 1.5f);
        ObjectAnimator animator3 = createObjectAnimator(ivCreateLiveAction, "scaleY", 1, 1.5f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2).with(animator3);
        animatorSet.setDuration(400);
        animatorSet.start();

        Util.setVisibility(ivCreateLive, View.GONE);
        Util.setVisibility(ivCreatePost, View.GONE);

        isExpand = false;
    }

    private void expandMenu() {
        // Reverses shrinkMenu: the card scales back from 0 to 1 and the button returns from 1.5x
        // to normal size.
        ObjectAnimator animator1 = createObjectAnimator(cvCreateMenu, "scaleX", 0, 1);
        ObjectAnimator animator2 = createObjectAnimator(ivCreateLiveAction, "scaleX", 1.5f,1);
        ObjectAnimator animator3 = createObjectAnimator(ivCreateLiveAction, "scaleY",1.5f,1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2).with(animator3);
        animatorSet.setDuration(400);
        animatorSet.start();

        Util.setVisibility(ivCreateLive, View.VISIBLE);
        Util.setVisibility(ivCreatePost, View.VISIBLE);

        isExpand = true;
    }

    private ObjectAnimator createObjectAnimator(View target, String animatorType, float from, float to) {
        // Returns null for a missing view; both menu methods pass views looked up in initViews.
        if (target == null) {
            return null;
        }
        return ObjectAnimator.ofFloat(target, animatorType, from, to);
    }

    private void initMenuPopup(boolean isAnchor){
        menuPopup = new AnchorShow1UserCenterMenuPop(mContext);
        menuPopup.setAnchorShow1UserCenterMenuListener(new AnchorShow1UserCenterMenuPop.OnAnchorShow1UserCenterMenuListener() {
            @Override
            public void OnFunction(View view, int position) {
                // Position 0 opens the comment list for this anchor and position 1 opens the
                // fans-level screen; other positions do nothing.
                switch (position){
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("anchorId", oriAnchorId);
                        bundle.putString("userId", headerInfoData != null ? headerInfoData.getAmiId() : "");
                        Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1CommentList", null, bundle);
                        break;
                    case 1:
                        Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1FansLevel", null,null);
                        break;
                }
            }
        });
        // Hides the comment entry for non-anchor profiles, leaving only the fans-level entry.
        menuPopup.setCommentMenuVisibility(isAnchor?View.VISIBLE:View.GONE);
    }

    protected void addActionBarMenu() {
        // 12dp padding on every side enlarges the touch area around the menu icon.
        int mar = Util.dip2px(12);
        menuView = new ImageView(mContext);
        menuView.setPadding(mar, mar, mar, mar);
        ThemeUtil.setImageResource(menuView, R.drawable.anchorshow1_user_center_menu_icon);
        actionBar.addMenu(MENU_MORE, menuView);
    }

    private void registerEventBus(){
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus(){
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (event == null) return;
        // Follow-related events reload the whole header; the care-num event must carry this
        // screen's sign, while the follow event matches on action name alone.
        if (EventUtil.isEvent(event, sign, "event_refresh_care_num") || TextUtils.equals(event.action, "event_follow_anchor")) {
            //关注状态变化，刷新
            getHeaderData();
        } else if (EventUtil.isEvent(event, sign, "refresh_unread_comments")) {
            //隐藏小红点
            Util.setVisibility(badgeImageView,View.GONE);
        } else if (EventUtil.isEvent(event, sign, "show_unread_comments_tip_dot")) {
            //显示小红点
            Util.setVisibility(badgeImageView,View.VISIBLE);
        }
    }
}
