/*
 * Builds an anchor-show home screen with a custom top bar (back, search, history, avatar), a
 * tabbed pager of AnchorShowStyle1ListFragment pages, floating create and apply buttons, and
 * server-driven ads. getContentView reads layout heights, colours and button switches from
 * configuration, then inflates and wires the view once. On each call it also creates an
 * AnchorShowPermissionPresenter for this view and requests ads; the tabs load 500 ms later from
 * the zbx_sort endpoint. Each onResume starts the presenter, refreshes the avatar and re-runs the
 * verifyAnchor and check_anchor_apply_status requests, which decide button visibility and
 * authenticationPageName. Presenter callbacks store the anchor and user ids that the click
 * handlers read later.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.AnchorShowBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.contract.AnchorShowPermissionContract;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.modanchorshowstyle1.R;
import com.zenbefen.android.factory.popupwindow.AnchorShow1AdStyle2Pop;
import com.zenbefen.android.factory.presenter.AnchorShowPermissionPresenter;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.AnchorAdFactory;
import com.zenbefen.android.factory.util.AnchorShow1GotoUtil;
import com.zenbefen.android.factory.util.AnchorShowDataUtil;
import com.zenbefen.android.factory.util.AnchorShowJsonUtil;
import com.zenbefen.android.factory.util.AnchorShowPolicyUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModAnchorShowStyle1Fragment extends BaseSimpleFragment implements AnchorShowPermissionContract.IView {
    /**
     * Holds the tab bar and ViewPager. It is created in initViews and filled with pages by
     * showTabsView.
     */
    private FragmentStatePagerViewOfTabLayout mPagerView;
    /**
     * Caches page fragments by tag id, so a reloaded tab list reuses an existing fragment for a
     * known id. It is created in onCreate, before any view is built.
     */
    private HashMap<String, Fragment> mFragmentsMap;
    /**
     * Tag list parsed from zbx_sort. When it ends up null or empty, it is replaced with a list
     * holding one blank TagBean.
     */
    protected List<TagBean> tagBeanList;
    /**
     * A value of 1, read from the "isFromListContainer" argument, hides the top bar. Any other
     * value, including 0 when the argument is missing, shows it.
     */
    private int isFromListContainer;
    private FrameLayout contentLayout;
    private ImageView anchorshow1_create_live_icon;
    private ImageView actionbarHistory;
    private ImageView actionbarBack;
    private LinearLayout actionbarSearch;
    private LinearLayout actionbarLl;
    /**
     * Set by showPermissionView and onDataResponse and cleared by hidePermissionView. It is read
     * at click time by the avatar and create buttons.
     */
    private String currentAnchorId;
    private String currentUserId;
    /**
     * True only between showPermissionView and hidePermissionView. It decides whether the avatar
     * opens the anchor center.
     */
    private boolean isCurrentAnchor = false;
    private CircleImageView actionbarUsercenter;
    /**
     * Stays null until setPresenter is called, so onResume checks it before use.
     */
    private AnchorShowPermissionContract.IPresenter presenter;
    /**
     * Stays true until the privacy policy listener's next() runs. It lets setUserVisibleHint show
     * the dialog each time the page becomes visible.
     */
    private boolean needShowPrivacy = true;
    private ImageView ivApplyForAnchor;
    private ImageView ivCreateLive;
    private ImageView ivCreatePost;
    private ImageView ivFloatAd;
    private String navBarBackgroundColor;
    private String navBarBackgroundImg;
    /**
     * Bottom padding for the content view, measured in dp.
     */
    private int menuHeight;
    /**
     * Detail page opened by the apply button when the user is logged in. Only
     * checkAndShowApplyForAnchorEntry assigns it, so it is null before that request succeeds.
     */
    private String authenticationPageName;
    /**
     * Configuration switches read in getContentView. They default to "0", which means off.
     */
    private boolean homeShowCreate;
    private boolean homeShowPostTrendsBtn;
    private boolean homeShowPostLiveBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map must exist before showTabsView runs, which happens only after getContentView
        // schedules loadTabs.
        mFragmentsMap = new HashMap<>();
        // Registration is balanced by unregisterEventBus in onDestroy.
        registerEventBus();
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
        }
        // When this sign is not a "more" module, the global menuActualHeight overrides the
        // argument, falling back to menuHeight and then 0.
        if (!ConfigureUtils.isMoreModule(sign)) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }

        // Colour comes from this sign's module data and defaults to white "#ffffff".
        navBarBackgroundColor = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "attrs/navBarBackground", "#ffffff");

        // The module's own image is tried first, then the global config, then an empty string.
        navBarBackgroundImg = ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));

        homeShowCreate = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/homeShowCreate", "0"));
        homeShowPostTrendsBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/homeShowPostTrendsBtn", "0"));
        homeShowPostLiveBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/homeShowPostLiveBtn", "0"));

        if (getArguments() != null) {
            isFromListContainer = getArguments().getInt("isFromListContainer");
        }
        // The view is inflated only once. On later calls the cached view is returned, and
        // initViews and initListener are not run again, so listeners are not attached twice.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.anchorshow1_main_fragment_layout, null);
            // Padding the bottom by the menu height keeps the pager content above the bottom menu.
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));
            initViews();
            initListener();
        }

        // Unlike the inflation above, this runs on every getContentView call, and requestAd is
        // called again too.
        new AnchorShowPermissionPresenter(this);
        requestAd();

        // Covers a page that is already visible when built. setUserVisibleHint covers pages that
        // become visible later.
        if (getUserVisibleHint()) {
            showPrivacyDialog();
        }

        return mContentView;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The base action bar is hidden because the layout supplies its own top bar.
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.start();
        }
        //获取头像
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, actionbarUsercenter, R.drawable.anchorshow1_header_icon);
        } else {
            if (actionbarUsercenter != null) {
                ThemeUtil.setImageResource(actionbarUsercenter, R.drawable.anchorshow1_header_icon);
            }
        }
        // Anchor status is checked again on each resume, so the create and apply buttons follow
        // status changes made elsewhere.
        checkAnchorStatus();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs a built view. needShowPrivacy turns false once the user answers the policy dialog,
        // so it is not shown again.
        if (mContentView != null && needShowPrivacy && isVisibleToUser) {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        // The policy URL is the "cloudLiveNotice" entry of api_data. Its next() callback clears
        // the flag and then finishes the host activity if one is attached.
        AnchorShowPolicyUtil.showPrivacyPolicy(getActivity(), ConfigureUtils.getUrl(api_data, "cloudLiveNotice"), new AnchorShowPolicyUtil.AgreeListener() {
            @Override
            public void next() {
                needShowPrivacy = false;
                if (mActivity == null) {
                    return;
                }
                mActivity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        // adCacheMap is a static field filled by requestAd. It is emptied and set to null here, so
        // no ad data is kept after this fragment is destroyed.
        if (AnchorAdFactory.adCacheMap != null) {
            AnchorAdFactory.adCacheMap.clear();
            AnchorAdFactory.adCacheMap = null;
        }
    }

    private void initViews() {
        initBaseViews(mContentView);
        actionbarLl = (LinearLayout) mContentView.findViewById(R.id.anchorshow1_main_actionbar);
        actionbarBack = (ImageView) mContentView.findViewById(R.id.anchorshow1_actionbar_back);
        actionbarSearch = (LinearLayout) mContentView.findViewById(R.id.anchorshow1_actionbar_search_layout);
        actionbarHistory = (ImageView) mContentView.findViewById(R.id.anchorshow1_actionbar_history);
        actionbarUsercenter = (CircleImageView) mContentView.findViewById(R.id.anchorshow1_actionbar_ucenter);
        ivApplyForAnchor = (ImageView) mContentView.findViewById(R.id.iv_anchorshow1_apply_for_anchor);
        ivCreateLive = (ImageView) mContentView.findViewById(R.id.iv_anchorshow1_create_live);
        ivCreatePost = (ImageView) mContentView.findViewById(R.id.iv_anchorshow1_create_post);
        ivFloatAd = (ImageView) mContentView.findViewById(R.id.iv_anchorshow1_float_ad);

        //获取头像
        if (!Util.isEmpty(Variable.SETTING_USER_TOKEN)) {
            ImageLoaderUtil.loadingImg(mContext, Variable.SETTING_USER_AVATAR, actionbarUsercenter, R.drawable.anchorshow1_header_icon);
        } else {
            ThemeUtil.setImageResource(actionbarUsercenter, R.drawable.anchorshow1_header_icon);
        }

        if (actionbarLl != null) {
            ViewGroup.LayoutParams layoutParams = actionbarLl.getLayoutParams();
            // Bar height is the status-bar height plus 36 dp, and the top padding equals
            // barHeight, so the buttons sit below the status bar. With barHeight 72 px and 36 dp
            // at 108 px, the bar is 180 px tall.
            layoutParams.height = barHeight + Util.dip2px(36);
            actionbarLl.setLayoutParams(layoutParams);
            actionbarLl.setPadding(0, barHeight, 0, 0);
            // A configured background image wins. The colour is used only when no drawable is
            // found and the colour string is not empty.
            Drawable navBarDrawable = ThemeUtil.getDrawable(navBarBackgroundImg);
            if (navBarDrawable != null) {
                actionbarLl.setBackground(navBarDrawable);
            } else {
                if (!TextUtils.isEmpty(navBarBackgroundColor)) {
                    actionbarLl.setBackgroundColor(Color.parseColor(navBarBackgroundColor));
                }
            }
        }
        contentLayout = (FrameLayout) mContentView.findViewById(R.id.anchorshow1_main_content);
        anchorshow1_create_live_icon = (ImageView) mContentView.findViewById(R.id.anchorshow1_create_live_icon);
        if (isFromListContainer == 1) {
            actionbarLl.setVisibility(View.GONE);
        } else {
            actionbarLl.setVisibility(View.VISIBLE);
        }

        // The pager receives module_data and the hidden base action bar. Its column bar gets the
        // same two values.
        mPagerView = new FragmentStatePagerViewOfTabLayout(mContext, 0, module_data, actionBar);
        mPagerView.getCompColumnBarBase().setActionBar(actionBar);
        mPagerView.getCompColumnBarBase().setModuleData(module_data);
        contentLayout.addView(mPagerView);
        // The progress view stays until showTabsView shows content or loadTabs shows the failure
        // view.
        showProgressView(false, contentLayout);
        // Tabs load 500 ms after the view is built, on the handler from Util.getHandler.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadTabs();
            }
        }, 500);
        // hideViewHistory defaults to "0", so the history button is visible unless the config
        // turns it on.
        boolean isHideHistory = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/hideViewHistory", "0"), false);
        Util.setVisibility(actionbarHistory, isHideHistory ? View.GONE : View.VISIBLE);
    }

    private void loadTabs() {
        // Endpoint "zbx_sort" from api_data supplies the tab list.
        String url = ConfigureUtils.getUrl(api_data, "zbx_sort");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Invalid data still builds tabs. tagBeanList keeps any earlier list, or becomes
                // the single blank tab when there is none.
                if (!ValidateHelper.isHogeValidData(mActivity, response)) {
                    setDatasToView();
                    return;
                }
                //主页tab数据
                tagBeanList = AnchorShowJsonUtil.parseTagList(response);
                setDatasToView();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String response) {
                // A network error shows the failure container instead of tabs, and no pages are
                // built.
                showLoadingFailureContainer(false, contentLayout);
            }
        });
    }

    private void setDatasToView () {
        // A null or empty list becomes one blank TagBean, so at least one page always reaches
        // showTabsView.
        if (tagBeanList != null && tagBeanList.size() > 0) {
            showTabsView();
        } else {
            tagBeanList = new ArrayList<>();
            TagBean beans = new TagBean();
            tagBeanList.add(beans);
            showTabsView();
        }
    }

    private void showTabsView() {
        if (tagBeanList == null) {
            tagBeanList = new ArrayList<>();
        }
        // flag is 0 only for exactly one tag. Three tags give flag 1, which shows the tab bar and
        // pads the pager top by its height. One tag hides the bar and uses zero padding.
        int flag = tagBeanList.size() == 1 ? 0 : 1;
        ArrayList<Fragment> fs = new ArrayList<>();
        // setDatasToView, the only caller, never passes an empty list. This return guards direct
        // use.
        if (tagBeanList.size() == 0) {
            return;
        }
        for (int i = 0; i < tagBeanList.size(); i++) {
            TagBean beans = tagBeanList.get(i);
            Fragment fragment = null;
            String id = beans.getId();
            // A tag whose id Util.isEmpty reports as empty skips the cache and gets a new fragment
            // every time. It is still stored under that id, overwriting the earlier entry.
            if (!Util.isEmpty(id)) {
                fragment = mFragmentsMap.get(id);
            }
            if (fragment == null) {
                Bundle bundle = new Bundle();
                // Each page receives the module sign and its tag id as "anchorshow_node_id".
                bundle.putString("sign", sign);
                fragment = new AnchorShowStyle1ListFragment();
                bundle.putString("anchorshow_node_id", id);
                fragment.setArguments(bundle);
                mFragmentsMap.put(beans.getId(), fragment);
            }
            fs.add(fragment);
        }
        // The response can arrive after the fragment is detached. Stopping here avoids calling
        // getChildFragmentManager on a fragment that is not attached, which throws
        // IllegalStateException.
        if (!isAdded()) {
            return;
        }
        mPagerView.setViewPagerAdapter(fs, tagBeanList, true, getChildFragmentManager());

        if (flag != 0) {
            mPagerView.enableTabBar(true);
            int tabHeight = mPagerView.getCompColumnBarBase().getColumnBarHeight();
            mPagerView.getViewPager().setPadding(0, tabHeight, 0, 0);
        } else {
            mPagerView.enableTabBar(false);
            mPagerView.getViewPager().setPadding(0, 0, 0, 0);
        }
        // After every load the first tab is selected and the content replaces the progress view.
        mPagerView.setCurrentIndex(0);
        showContentView(false, contentLayout);
    }

    private void initListener() {
        actionbarBack.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goBack();
            }
        });
        actionbarSearch.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToSearch(mContext, sign);
            }
        });
        actionbarHistory.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToHistory(mContext, sign);
            }
        });
        actionbarUsercenter.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Without a token the user goes to login. A logged-in user who is a recognised
                // anchor with a valid id opens the anchor center. Otherwise a non-empty user id
                // opens the user page, and an empty one shows an error toast.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    Go2Util.goLoginActivity(mContext, sign, "ModAnchorShowStyle1Fragment");
                } else {
                    if (isCurrentAnchor && AnchorShowDataUtil.isAnchorIdValid(currentAnchorId)) {
                        AnchorShow1GotoUtil.goToAnchorCenter(mContext, sign, currentAnchorId);
                    } else {
                        if (!TextUtils.isEmpty(currentUserId)) {
                            AnchorShow1GotoUtil.goToUserPage(mContext, sign, currentUserId);
                        } else {
                            ToastUtil.showToast(mContext, "会员ID无效");
                        }
                    }
                }
            }
        });
        anchorshow1_create_live_icon.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                AnchorShow1GotoUtil.goToCreate(mContext, sign);
            }
        });

        ivApplyForAnchor.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    // The login callback is empty, so nothing follows a successful login here.
                    // Button state is refreshed by onResume and by the refresh event.
                    LoginUtil.getInstance(mContext).goLogin(sign, "com.zenbefen.android.factory.AnchorShowStyle1ListFragment", new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                        }
                    });
                } else {
                    // Opens whichever page checkAndShowApplyForAnchorEntry last chose: the
                    // authentication result, the passcode page or the profile page.
                    Go2Util.startDetailActivity(mContext, sign, authenticationPageName, null, null);
                }
            }
        });

        ivCreateLive.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Login state here comes from MemberManager rather than the token. After login,
                // creation continues with currentAnchorId as it stands when the callback runs.
                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            AnchorShow1GotoUtil.goToCreate(context, sign, currentAnchorId);
                        }
                    });
                } else {
                    AnchorShow1GotoUtil.goToCreate(mContext, sign, currentAnchorId);
                }
            }
        });

        ivCreatePost.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bundle is built before the login check, so both paths pass the anchor id
                // read at click time.
                Bundle bundle = new Bundle();
                bundle.putString("anchorID", currentAnchorId);

                if (!MemberManager.isUserLogin()) {
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context context) {
                            Go2Util.startDetailActivity(context, sign, "ModAnchorShowStyle1CommunityPost", null, bundle);
                        }
                    });
                } else {
                    Go2Util.startDetailActivity(mContext, sign, "ModAnchorShowStyle1CommunityPost", null, bundle);
                }
            }
        });
    }

    @Override
    public void setPresenter(AnchorShowPermissionContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPermissionView(String anchorId) {
        // The create icon is shown only when homeShowCreate is on. The anchor id and flag are
        // stored either way.
        if (homeShowCreate) {
            Util.setVisibility(anchorshow1_create_live_icon, View.VISIBLE);
        }
        currentAnchorId = anchorId;
        isCurrentAnchor = true;
    }

    @Override
    public void hidePermissionView() {
        // Hidden regardless of homeShowCreate. The stored id and anchor flag are cleared so the
        // avatar falls back to the user page.
        Util.setVisibility(anchorshow1_create_live_icon, View.GONE);
        currentAnchorId = null;
        isCurrentAnchor = false;
    }

    @Override
    public void onDataResponse(String anchorId, String userId) {
        // Both ids are overwritten, but isCurrentAnchor is left unchanged.
        currentAnchorId = anchorId;
        currentUserId = userId;
    }

    @Override
    public Map<String, String> getApiData() {
        // Gives the contract access to this fragment's endpoint map.
        return api_data;
    }

    @Override
    public void left2Right() {
        // The base left2Right runs only when the pager's current item index is negative.
        if (mPagerView.getViewPager().getCurrentItem() >= 0) {
            return;
        }
        super.left2Right();
    }

    @Override
    protected boolean isBelowActionBar() {
        // The content is not laid out below the hidden base action bar.
        return false;
    }

    private void showAdView(String adUrl, View viewById) {
        if (TextUtils.isEmpty(adUrl)) {
            return;
        }
        AnchorAdFactory.request(mContext, adUrl, "zbxhome", viewById);
    }

    /**
     * 检查是否是主播,根据状态显示 发布视频、发布帖子、申请主播入口
     */
    private void checkAnchorStatus() {
        // A logged-out user sees only the apply button. The create buttons are hidden and no
        // request is sent.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
            anchorBtnVisibility(false);
            return;
        }

        // When verifyAnchor returns is_anchor 1, the apply button hides; status 2 hides the create
        // buttons and any other status shows them. is_anchor 0, or a missing key (optInt gives 0),
        // moves on to the apply-status check. A missing data object changes nothing.
        String url = ConfigureUtils.getUrl(api_data, "verifyAnchor");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject dataObj = obj.optJSONObject("data");
                    if (dataObj != null) {
                        int isAnchor = dataObj.optInt("is_anchor");
                        int status = dataObj.optInt("status");
                        if (isAnchor == 1) {
                            Util.setVisibility(ivApplyForAnchor, View.GONE);
                            //isAnchor=1 status=2 冻结申请按钮和视频创建按钮
                            if (status == 2) {
                                anchorBtnVisibility(false);
                            } else {
                                anchorBtnVisibility(true);
                            }
                        } else {
                            checkAndShowApplyForAnchorEntry();
                        }
                    }
                } catch (JSONException e) {
                    // A response that does not parse hides the apply button and both create
                    // buttons, the same as a network error.
                    e.printStackTrace();
                    Util.setVisibility(ivApplyForAnchor, View.GONE);
                    anchorBtnVisibility(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(ivApplyForAnchor, View.GONE);
                anchorBtnVisibility(false);
            }
        });
    }

    /**
     * 检查是否是主播,根据状态显示 发布视频、发布帖子、申请主播入口
     */
    private void checkAndShowApplyForAnchorEntry() {
        // For is_anchor 1, status 0 and status 2 both show the petition icon and point the apply
        // button at the authentication result page. Status 1 shows the create buttons, and any
        // other status hides everything. A user who is not an anchor gets the apply icon.
        String url = ConfigureUtils.getUrl(api_data, "check_anchor_apply_status");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONObject dataObj = obj.optJSONObject("data");
                    if (dataObj != null) {
                        int isAnchor = dataObj.optInt("is_anchor");
                        int status = dataObj.optInt("status");
                        if (isAnchor == 1) {
                            if (status == 0) {
                                //审核中
                                Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
                                anchorBtnVisibility(false);
                                ivApplyForAnchor.setImageResource(R.drawable.anchorshow1_my_petition_icon);
                                authenticationPageName = "ModAnchorShow1AuthenticationResult";
                            } else if (status == 1) {
                                //审核通过
                                Util.setVisibility(ivApplyForAnchor, View.GONE);
                                anchorBtnVisibility(true);
                            } else if (status == 2) {
                                Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
                                anchorBtnVisibility(false);
                                ivApplyForAnchor.setImageResource(R.drawable.anchorshow1_my_petition_icon);
                                authenticationPageName = "ModAnchorShow1AuthenticationResult";
                            } else {
                                Util.setVisibility(ivApplyForAnchor, View.GONE);
                                anchorBtnVisibility(false);
                            }
                        } else {
                            Util.setVisibility(ivApplyForAnchor, View.VISIBLE);
                            anchorBtnVisibility(false);
                            ivApplyForAnchor.setImageResource(R.drawable.anchorshow1_apply_for_anchor_icon);
                            // AnchorAuthenticationPhone defaults to "0". A value of true sends the
                            // apply button to the passcode page; false sends it to the profile
                            // page.
                            boolean accountByPhoneNumber = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/AnchorAuthenticationPhone", "0"), false);
                            authenticationPageName = accountByPhoneNumber ? "ModAnchorShowStyle1Passcode" : "ModAnchorShowStyle1AuthenticationProfile";
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.setVisibility(ivApplyForAnchor, View.GONE);
                    anchorBtnVisibility(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                Util.setVisibility(ivApplyForAnchor, View.GONE);
                anchorBtnVisibility(false);
            }
        });
    }

    /**
     * 是否显示 发布视频、发布帖子 按钮
     * @param isVisibility 是否显示
     */
    private void anchorBtnVisibility(boolean isVisibility) {
        // Each button needs both its config switch and the flag. With homeShowPostTrendsBtn on and
        // isVisibility false, the post button stays hidden.
        if (homeShowPostTrendsBtn && isVisibility) {
            Util.setVisibility(ivCreatePost, View.VISIBLE);
        } else {
            Util.setVisibility(ivCreatePost, View.GONE);
        }
        if (homeShowPostLiveBtn && isVisibility) {
            Util.setVisibility(ivCreateLive, View.VISIBLE);
        } else {
            Util.setVisibility(ivCreateLive, View.GONE);
        }
    }

    private void requestAd() {
        // Ads are fetched from "anchor_ad_new" through the DataRequestUtil singleton.
        String url = ConfigureUtils.getUrl(api_data, "anchor_ad_new");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isValidData(mContext, response, false)) {
                    // The whole static map is replaced with the parsed result, so AnchorAdFactory
                    // sees the new ads.
                    AnchorAdFactory.adCacheMap = AnchorShowJsonUtil.parseAdInfo(response);
                    if (!MapUtils.isEmpty(AnchorAdFactory.adCacheMap)) {
                        // Only the first entry under key 10001 is used. It loads into the floating
                        // image at 98 by 98 dp, and its out link opens on click.
                        ArrayList<AnchorShowBean> floatBeans = AnchorAdFactory.adCacheMap.get(10001);
                        if (!ListUtils.isEmpty(floatBeans)) {
                            AnchorShowBean floatAdBean = floatBeans.get(0);
                            ImageLoaderUtil.loadingImg(mContext, floatAdBean.getAdUrl(), ivFloatAd, Util.dip2px(98), Util.dip2px(98));
                            ivFloatAd.setOnClickListener(new OnClickEffectiveListener() {
                                @Override
                                public void onClickEffective(View v) {
                                    Go2Util.goTo(mContext, "", floatAdBean.getAdOutlink(), "", null);
                                }
                            });
                        }

                        // Only the first entry under key 10002 is used. It fills a popup shown
                        // against the content view.
                        ArrayList<AnchorShowBean> popBeans = AnchorAdFactory.adCacheMap.get(10002);
                        if (!ListUtils.isEmpty(popBeans)) {
                            AnchorShowBean popAdBean = popBeans.get(0);
                            AnchorShow1AdStyle2Pop pop = new AnchorShow1AdStyle2Pop(mContext);
                            pop.setDataToView(popAdBean);
                            pop.show(mContentView);
                        }
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            // Errors are ignored, so no floating image or popup is shown.
            @Override
            public void errorResponse(String errorInfo) {

            }
        });
    }

    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // Null events are ignored after the base class handles the event. Only
        // "event_refresh_apply_button_status" re-runs the anchor status check.
        if (event == null) {
            return;
        }
        if (TextUtils.equals(event.action, "event_refresh_apply_button_status")) {
            checkAnchorStatus();
        }
    }
}
