/*
 * Shows the signed-in user's points balance in a header whose layout is picked by configuration,
 * above a paged list of point-log groups with one group per date, and lets the user sign in for
 * points. onCreate reads module config, builds the header, sets the labels and action bar, and
 * creates the list. Each onResume shows the locally stored user, then fetches the user from the
 * network and reloads the list from offset 0. onLoadMore first shows a cached first page, then
 * requests the server and either replaces the list or appends to it. The fields currentoffset and
 * mMyJiFenBean carry paging state between calls, and a successful sign-in reloads both the list
 * and the user.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.MyJiFenAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CheckInBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MyJiFenBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ShareCallBack;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class JiFenCenterActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * Created in initView. onLoadMore works on the adapter taken from the list layout it is
     * passed, which here is this same object.
     */
    private MyJiFenAdapter adapter;
    private boolean dataIsInView = false;
    private RelativeLayout listviewLayout;
    public static final String JIFEN_CARD = "JIFEN_CARD";//积分卡
    public static final String JIFEN = "JIFEN";
    /**
     * Every date group loaded since the last refresh, after same-date groups are merged; the
     * adapter is refilled from a copy of this list on each page.
     */
    private ArrayList<MyJiFenBean> mMyJiFenBean = new ArrayList<MyJiFenBean>();
    private ListViewLayout listViewLayout;
    private LinearLayout jifen_top_ll, jifengMainLl, jifengCheckoutListBg;
    private TextView jifengTvLab, jifengTv, jifen5MonthText, jifen5MonthTexts;
    public static final int JIFENQAMID = 106;
    /**
     * Module feature list read in onCreate. It must be set before assignViews, which checks it for
     * "creditsshop" to decide whether the shop button shows.
     */
    private static List<String> solidify;
    private View jifengShopBtn, mSignInView;
    private TextView jifen_sign_in_tv;
    private View jifen_top_view;
    /**
     * Page size. It is sent as the request's count, and a page with fewer entries than this turns
     * pull-to-load off.
     */
    public static final int DETAULT_COUNT = 10;
    /**
     * Number of log entries, not date groups, loaded so far. A refresh resets it to 0 and
     * setOffsetNum advances it.
     */
    private int currentoffset = 0;
    /**
     * Starts from the launch bundle and is then replaced by the user's credit1 value.
     */
    private String jifen = "0", jifen_center_type;
    /**
     * Header style from config: 1, 2, 3 and 5 have their own header layouts. Any other value uses
     * the default header, and 4 also hides the whole header area.
     */
    private int jifenCenterTopStyle;
    /**
     * True when the user's isSign flag parses as true, which shows the "signed" text. checkIn
     * sends a sign request only while this is false.
     */
    private boolean userCanCheckIn = false;
    private String signFailTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window background so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.myjifen_layout);
        // Must run before assignViews, which calls contains on this list.
        solidify = ConfigureUtils.readModuleSolidify(module_data);
        assignViews();
        // Null when the caller did not pass JIFEN, so initView shows an empty balance until user
        // data arrives.
        jifen = bundle.getString(JIFEN);
        // The points label comes from the API map, defaulting to "积分". A non-empty
        // attrs//integral_type in the config map overrides it.
        jifen_center_type = ConfigureUtils.getMultiValue(ConfigureUtils.api_map, "userInfo/jifen_center_type", "积分");
        if (ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//integral_type", "").length() != 0) {
            jifen_center_type = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//integral_type", "积分");
        }
        // Header style 2 uses a different prefix string and ends the label with a colon; the other
        // styles put the type name straight after the prefix.
        if (jifenCenterTopStyle == 2) {
            jifengTvLab.setText(ResourceUtils.getString(R.string.jifen_center_useful) + jifen_center_type + ":");
        } else {
            jifengTvLab.setText(ResourceUtils.getString(R.string.jifen_center_usable) + jifen_center_type);
        }
        signFailTip = ResourceUtils.getString(mContext, R.string.jifen_sign_fail);
        // Runs after jifen_center_type is set because the action bar title is built from it.
        initActionBar();
        // Needs the header views that assignViews found, and creates the list that onResume loads.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the balance and sign state are refreshed each
        // time.
        getUserFromDB();
        // Always a refresh, so paging restarts at offset 0.
        onLoadMore(listViewLayout, true);
    }

    private void assignViews() {
        // A missing or non-numeric setting falls back to style 0, the default header.
        jifenCenterTopStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//jifenCenterTopStyle", "0"), 0);
        listviewLayout = (RelativeLayout) findViewById(R.id.listview_layout);
        jifengCheckoutListBg = (LinearLayout) findViewById(R.id.jifeng_checkout_list_bg);
        jifen_top_ll = (LinearLayout) findViewById(R.id.jifen_top_ll);
        // Height used by style 1, style 4 and the default header.
        int height = Util.dip2px(113);
        // Style 5 later forces this to false.
        boolean show = solidify.contains("creditsshop");
        switch (jifenCenterTopStyle) {
            case 1:
                jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header2, null);
                jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
                jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
                jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
                jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);
                break;
            case 2:
                // With the shop shown the header is 43 + 113 = 156 dp tall; without it, 113 dp.
                height = Util.dip2px((show ? 43 : 0) + 113);
                jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header1, null);
                jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
                jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
                jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
                jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);
                break;
            case 3:
                // With the shop shown the header is 10 + 45 + 135 = 190 dp tall; without it, 135
                // dp. Only this style finds the sign-in views, so check-in can only be tapped
                // here.
                height = Util.dip2px((show ? 10 + 45 : 0) + 135);
                jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header3, null);
                jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll2);
                jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab2);
                jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv2);
                jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn2);
                mSignInView = jifen_top_view.findViewById(R.id.jifeng_signin_rl);
                jifen_sign_in_tv = (TextView) jifen_top_view.findViewById(R.id.jifen_sign_in_tv);
                break;
            case 5:
                show = false;
                height = SizeUtils.dp2px(160);
                jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header5, null);
                jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll);
                jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab);
                jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv);
                // Style 5 has no shop button. A detached placeholder view gives the later
                // setVisibility and setOnClickListener calls a target.
                jifengShopBtn = new View(mContext);
                jifen5MonthText = (TextView) jifen_top_view.findViewById(R.id.jf5_month_text);
                jifen5MonthTexts = (TextView) jifen_top_view.findViewById(R.id.jf5_month_text_share);
                break;
            default://默认
                jifen_top_view = mLayoutInflater.inflate(R.layout.myjifen_detail_header, null);
                jifengMainLl = (LinearLayout) jifen_top_view.findViewById(R.id.jifeng_main_ll);
                jifengTvLab = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv_lab);
                jifengTv = (TextView) jifen_top_view.findViewById(R.id.jifeng_tv);
                jifengShopBtn = jifen_top_view.findViewById(R.id.jifeng_shop_btn);
                break;
        }
        // The header is given a fixed height from the switch above instead of wrapping its
        // content.
        jifen_top_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        jifen_top_ll.addView(jifen_top_view);
        jifengShopBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        // Style 4 builds the default header but hides it, along with the list background.
        if (jifenCenterTopStyle == 4) {
            Util.setVisibility(jifen_top_ll, View.GONE);
            Util.setVisibility(jifengCheckoutListBg, View.GONE);
        } else {
            Util.setVisibility(jifen_top_ll, View.VISIBLE);
            Util.setVisibility(jifengCheckoutListBg, View.VISIBLE);
        }
    }

    /**
     * Looks up the locally stored user whose access_token matches the current token and shows its
     * balance at once. The network fetch runs even when there is no token or no stored row.
     */
    private void getUserFromDB() {
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            List<UserBean> mUserBeans = fdb.findAllByWhere(UserBean.class, new String[]{"access_token"}, new String[]{Variable
                    .SETTING_USER_TOKEN});
            if (mUserBeans != null && mUserBeans.size() > 0) {
                UserBean userBean = mUserBeans.get(0);
                if (userBean != null) {
                    // Month totals are not shown here; only the network path calls showMonthNum.
                    initJifenSign(userBean);
                    jifen = userBean.getCredit1();
                    if (!Util.isEmpty(jifen)) {
                        jifengTv.setText(jifen);
                    } else {
                        jifengTv.setText("0");
                    }
                }
            }
        }
        getUserInfo();
    }

    /**
     * 显示月度积分数量
     */
    private void showMonthNum(UserBean userBean) {
        // Only style 5 finds the month text views, so every other style skips this. Empty values
        // are shown as "0".
        if (jifenCenterTopStyle == 5) {
            if (userBean != null) {
                Util.setText(jifen5MonthText, TextUtils.isEmpty(userBean.getCurrent_month_credits()) ? "0" : userBean
                        .getCurrent_month_credits());
                Util.setText(jifen5MonthTexts, TextUtils.isEmpty(userBean.getCurrent_month_share_credits()) ? "0" : userBean
                        .getCurrent_month_share_credits());
            }
        }
    }

    /**
     * An empty isSign leaves userCanCheckIn and the label unchanged. Any other value is parsed
     * with false as its fallback, and the label is set to the signed or sign-in text.
     */
    private void initJifenSign(UserBean userBean) {
        try {
            if (!TextUtils.isEmpty(userBean.getIsSign())) {
                try {
                    userCanCheckIn = ConvertUtils.toBoolean(userBean.getIsSign(), false);
                } catch (Exception e) {
                    userCanCheckIn = false;
                }
                if (userCanCheckIn) {
                    Util.setTextView(jifen_sign_in_tv, ResourceUtils.getString(mContext, R.string.jifen_signed));
                } else {
                    Util.setTextView(jifen_sign_in_tv, ResourceUtils.getString(mContext, R.string.jifen_sign_in));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the sign state, balance and month totals are refreshed. Errors are ignored, so
     * whatever is on screen stays.
     */
    private void getUserInfo() {
        Util.getUserInfo(mContext, new LoadUserInfoListener() {
            @Override
            public void success(UserBean userBean) {
                if (userBean != null) {
                    initJifenSign(userBean);
                    jifen = userBean.getCredit1();
                    if (!Util.isEmpty(jifen)) {
                        jifengTv.setText(jifen);
                    } else {
                        jifengTv.setText("0");
                    }
                    showMonthNum(userBean);
                }
            }

            @Override
            public void error() {
            }
        });
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(jifen_center_type + getResources().getString(R.string.jifen_center_str));
        actionBar.setBackView(R.drawable.nav_back_selector);
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        // Bar colors come from this module's data, not the global config map.
        actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarBackground", "#ffffff"));
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", "#ffffff"));

        ImageView rightImageView = new ImageView(mContext);
        ThemeUtil.setImageResource(rightImageView,R.drawable.navbar_icon_jifen);
        // The points icon is registered under JIFENQAMID so that onMenuClick can recognise taps on
        // it.
        actionBar.addMenu(JIFENQAMID, rightImageView, false);
    }

    @Override
    public void onMenuClick(int menuId, View view) {
        super.onMenuClick(menuId, view);
        if (menuId == JIFENQAMID) {//积分说明
            // This local bundle hides the inherited bundle field. It opens the About page with
            // type "1", titled with the points type name.
            Bundle bundle = new Bundle();
            bundle.putString("ABOUT_TYPE", "1");
            bundle.putString("TITLE_MESSAGE", jifen_center_type);
            Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
        }
    }

    private void initView() {
        // Style 2 keeps the background from its layout. Style 1 always uses the main color. Other
        // styles use attrs//jifencenter_bg when it is set and otherwise the main color.
        if (jifenCenterTopStyle != 2) {
            if (jifenCenterTopStyle == 1) {
                jifengMainLl.setBackgroundColor(Variable.MAIN_COLOR);
            } else {
                String bgColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs//jifencenter_bg", "");
                if (TextUtils.isEmpty(bgColor)) {
                    jifengMainLl.setBackgroundColor(Variable.MAIN_COLOR);
                } else {
                    jifengMainLl.setBackgroundColor(ColorUtil.getColor(bgColor));
                }
            }
        }
        jifengTv.setText(jifen);
        if (jifengShopBtn != null) {
            // Opens the "duihuan" destination.
            jifengShopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Go2Util.goTo(mContext, "", "duihuan", "", null);
                }
            });
        }
        if (mSignInView != null) {
            // Only style 3 has a sign-in view; tapping it goes through checkIn.
            mSignInView.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View view) {
                    checkIn();
                }
            });
        }

        listViewLayout = new ListViewLayout(mContext, null, Util.toDip(0), Util.toDip(10));
        // Pull-to-refresh and load-more on this layout call back into onLoadMore.
        listViewLayout.setListLoadCall(this);
        adapter = new MyJiFenAdapter(mContext);
        listViewLayout.setAdapter(adapter);
        listViewLayout.setEmptyText("暂时没有" + jifen_center_type + "记录");
        listViewLayout.setEmptyTextColor("#999999");
        listViewLayout.setBackgroundColor(0);
        listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
        // Starts enabled. Each page result later turns it on or off.
        listViewLayout.getListView().setPullLoadEnable(true);
        listViewLayout.getListView().setDividerHeight(0);
        listviewLayout.addView(listViewLayout);
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final MyJiFenAdapter adapter = (MyJiFenAdapter) xListLayout.getAdapter();
        if (isRefresh) {
            currentoffset = 0;
        }
        // The URL with its offset doubles as the cache key. For example, after a first page of 10
        // entries the next request ends "&offset=10&count=10".
        final String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_credit_log") + "&offset=" + currentoffset
                + "&count=" + DETAULT_COUNT;

        // The cache is used only on a refresh while the list is still empty, so it shows the saved
        // offset-0 page before the network answers.
        if (isRefresh && adapter.getCount() == 0) {
            DBListBean mListData = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (mListData != null) {
                ArrayList<MyJiFenBean> mList = null;
                try {
                    mList = WidgetJsonUtil.parseMyjiFen(mListData.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mList != null && mList.size() > 0) {
                    if (jifenCenterTopStyle != 4) {
                        jifengCheckoutListBg.setVisibility(View.VISIBLE);
                    }
                    adapter.clearData();
                    adapter.appendData(mList);
                    xListLayout.setRefreshTime(mListData.getSave_time());
                    xListLayout.showData(true);
                    dataIsInView = true;
                    // Shows the refresh spinner 60 dp, scaled by screen density, while the network
                    // request runs.
                    listViewLayout.getListView().showRefreshProgress((int) (60 * Variable.DESITY));
                }
            }
        }

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // Only the first page has to pass the validity check. When currentoffset is
                    // not 0 the response is parsed without that check.
                    if (ValidateHelper.isValidData(mActivity, response) || currentoffset != 0) {
                        if (isRefresh) {
                            // Only refresh responses are saved, under the offset-0 URL, which is
                            // the entry the cache branch reads.
                            Util.save(fdb, DBListBean.class, response, url);
                        }
                        ArrayList<MyJiFenBean> mList = WidgetJsonUtil.parseMyjiFen(response);
                        // An empty load-more page shows a "no more data" toast. An empty refresh
                        // hides the list background but keeps its space. In both cases
                        // pull-to-load is turned off.
                        if (mList == null || mList.size() == 0) {
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, Util.getString(R.string.no_more_data), 0);
                            } else {
                                if (jifenCenterTopStyle != 4) {
                                    jifengCheckoutListBg.setVisibility(View.INVISIBLE);
                                }
                            }
                            listViewLayout.getListView().setPullLoadEnable(false);
                            return;
                        }
                        // Advances the offset by entries, not groups. For example, groups of 4 and
                        // 6 entries add 10, so the next request uses offset 10 and pull-to-load
                        // stays on because 10 >= 10.
                        int count = setOffsetNum(mList);
                        if (isRefresh) {
                            if (jifenCenterTopStyle != 4) {
                                jifengCheckoutListBg.setVisibility(View.VISIBLE);
                            }
                            adapter.clearData();
                            // A refresh drops all groups loaded earlier along with the adapter's
                            // data.
                            mMyJiFenBean.clear();
                            xListLayout.updateRefreshTime();
                        } else {
                            // Merge the first new group into the last loaded one when they share a date
                            if (mMyJiFenBean != null && mMyJiFenBean.size() > 0) {
                                MyJiFenBean oldMyJiFenBean = mMyJiFenBean.get(mMyJiFenBean.size() - 1);
                                MyJiFenBean newMyJiFenBean = mList.get(0);
                                // For example, if the last loaded group for date X has 3 entries
                                // and the new page starts with X holding 2 more, they become one
                                // group of 5. That group goes to the front of the new page, so it
                                // still follows the remaining older groups.
                                if (oldMyJiFenBean.getDateline().equals(newMyJiFenBean.getDateline())) {
                                    mMyJiFenBean.remove(oldMyJiFenBean);
                                    mList.remove(newMyJiFenBean);
                                    oldMyJiFenBean.getLists().addAll(newMyJiFenBean.getLists());
                                    mList.add(0, oldMyJiFenBean);
                                }
                            }
                            // The adapter is cleared on both paths and refilled from the full
                            // accumulated list below, not just the new page.
                            adapter.clearData();
                        }
                        mMyJiFenBean.addAll(mList);
                        adapter.appendData(new ArrayList<MyJiFenBean>(mMyJiFenBean));
                        listViewLayout.getListView().setPullLoadEnable(count >= DETAULT_COUNT);
                    } else {
                        // An invalid first page empties the list.
                        adapter.clearData();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the list view is always revealed once a
                    // response arrives.
                    dataIsInView = true;
                    listViewLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed request only reports the error. The offset, the list and the
                // pull-to-load state stay as they were.
                ValidateHelper.showFailureError(mActivity, error);
            }
        });
    }

    /**
     * Totals the entries across all groups in the page, adds that to currentoffset, and returns
     * the total so the caller can decide whether more pages may exist.
     */
    private int setOffsetNum(ArrayList<MyJiFenBean> mCreditBeanList) {
        int count = 0;
        for (MyJiFenBean mCreditBean : mCreditBeanList) {
            count += mCreditBean.getLists().size();
        }
        currentoffset += count;
        return count;
    }

    /**
     * 签到
     */
    private void checkIn() {
        // Without a token the user is sent to the login screen and no request is made.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            Go2Util.goLoginActivity(mContext, sign);
            return;
        }
        if (!userCanCheckIn) {
            checkInBase();
        } else {
            // Already signed, so no request is sent.
            showToast(ResourceUtils.getString(mContext, R.string.jifen_already_sign), 100);
        }
    }

    /**
     * 发起签到请求
     */
    private void checkInBase() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_membersign");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Responses that fail this check are passed to it along with signFailTip and get
                // no further handling here.
                if (ValidateHelper.isHogeValidData(mContext, response, signFailTip)) {
                    try {
                        CheckInBean checkInBean = JsonUtil.getCheckInBean(response);
                        // The server may name a destination to open after signing, and it is
                        // followed whatever the status.
                        if (checkInBean != null && !TextUtils.isEmpty(checkInBean.getGoTo())) {
                            Go2Util.goTo(mContext, null, checkInBean.getGoTo(), null, null);
                        }
                        // Status "1" means success: the points animation shows credit1 and lasted,
                        // then the list and user are reloaded, and the reload updates the sign
                        // label through initJifenSign.
                        if (checkInBean != null && "1".equals(checkInBean.getStatus())) {
                            ShareCallBack.showScoreAnimofCenterText(mContext, checkInBean.getCredit1(), checkInBean
                                    .getLasted(), "", 0, true);
                            onLoadMore(listViewLayout, true);
                            getUserInfo();
                        } else {
                            showToast(signFailTip, 101);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(signFailTip, 101);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A connection toast and then the sign-failure toast are both shown.
                if (!Util.isConnected()) {
                    showToast(ResourceUtils.getString(mContext, R.string.no_connection), 0);
                } else {
                    showToast(ResourceUtils.getString(mContext, R.string.error_connection), 0);
                }
                showToast(signFailTip, 101);
            }
        });
    }
}
