/*
 * Shows a message center whose tabs each hold a paged message list: system, personal and, only
 * when a direct-message detail is configured, a chat tab. initViews builds one ListViewLayout per
 * tab into mViews, and a ViewPager shows them. onLoadMore works out which tab is asking by
 * comparing it to mViews entries, builds an offset-paged URL, shows the cached copy first on a
 * refresh, then fetches from the network. onStart refreshes the first tab, selecting an empty tab
 * loads it, and onResume refreshes the chat tab and updates its red-point count.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ChatMessageAdapter;
import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.adapter.PersonalMessageAdapter;
import com.zenbefen.android.factory.adapter.SystemMessageAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MessageBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.interfaces.DataListView;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.json.WidgetJsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class UserMessageActivity extends BaseSimpleActivity implements DataLoadListener {

    /**
     * KEY_MESSAGE_NUM is used three ways: as the chat tab's TagBean id, as the key in the count
     * map passed to the column bar, and as the JSON field read from the count response. These uses
     * must stay equal for the red point to land on the chat tab.
     */
    private static final String KEY_MESSAGE_NUM = "message_num";
    private static final String KEY_SYSTEM_NUM = "sys_num";
    private static final String KEY_PERSONAL_NUM = "notice_num";
    /**
     * Position 0 is system, 1 is personal and 2 is chat. onLoadMore, onResume and the adapter
     * choice in initViews all rely on this order.
     */
    private final ArrayList<View> mViews = new ArrayList<>();
    private final ArrayList<TabData> tagBeans = new ArrayList<>();
    private int listBackColor;
    private LinearLayout container;
    private SimplePagerView dataView;
    /**
     * The currently selected pager position, updated in onPageSelected and read in onResume.
     */
    private int index;
    /**
     * Page size for every request. Pull-to-load stays enabled only after a full page arrives: 5
     * returned items enable it, 3 disable it.
     */
    private static final int DEFAULT_COUNT = 5;
    /**
     * Height in dp, default 35, converted to px before it is passed to each ListViewLayout.
     */
    private float columnHeight;

    private SystemMessageAdapter systemAdapter; // 系统消息
    private PersonalMessageAdapter personalAdapter; // 个人消息
    private ChatMessageAdapter chatMessageAdapter; // 聊天消息


    /**
     * A non-empty value adds the chat tab, turns on unread-count requests in onResume and is
     * handed to ChatMessageAdapter.
     */
    private String relatedDirectMessageDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_message_layout);
        // Both config values are read before initViews, because initViews uses
        // relatedDirectMessageDetail to decide the tab count and to build the chat adapter.
        listBackColor = ConfigureUtils.getMultiColor(module_data,
                "attrs/listBackground", "#ffffff");
        relatedDirectMessageDetail = ConfigureUtils.getMultiValue(module_data,
                "attrs/relatedDirectMessageDetail", "");
        initViews();
        EventUtil.getInstance().register(this);
    }

    @Override
    public void goBack() {
        super.goBack();
        // goBack and onBackPressed both post "message_success" tagged with sign, so subscribers
        // are notified whichever way the screen is left.
        EventUtil.getInstance().post(sign, "message_success", null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventUtil.getInstance().post(sign, "message_success", null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible and always refreshes the system tab. mViews
        // is already filled in onCreate, so index 0 exists.
        onLoadMore((DataListView) mViews.get(0), true);
    }

    private void initViews() {
        container = findViewById(R.id.container);
        dataView = new SimplePagerView(mContext, R.layout.default_tag_pager_layout, module_data, actionBar);
        dataView.enableTabBar(true);
        columnHeight = ConfigureUtils.getMultiFloatNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        container.addView(dataView);
        personalAdapter = new PersonalMessageAdapter(mContext, module_data);
        systemAdapter = new SystemMessageAdapter(mContext, module_data);
        chatMessageAdapter = new ChatMessageAdapter(mContext,sign,relatedDirectMessageDetail);
        // 顶部tab
        TabData tabData = new TabData();
        tabData.setTitle(ResourceUtils.getString(R.string.user_center_msg_system));
        tagBeans.add(tabData);

        tabData = new TabData();
        tabData.setTitle(ResourceUtils.getString(R.string.user_center_msg_personal));
        tagBeans.add(tabData);
        // Only this third tab gets a TagBean, and its id is the key the column bar uses to place
        // the unread count.
        if(!Util.isEmpty(relatedDirectMessageDetail)){
            tabData = new TabData();
            tabData.setTitle(ResourceUtils.getString(R.string.user_center_msg_mine));
            TagBean tagBean = new TagBean();
            tagBean.setId(KEY_MESSAGE_NUM);
            tabData.setTag(tagBean);
            tagBeans.add(tabData);
        }
        for (int i = 0; i < tagBeans.size(); i++) {
            ListViewLayout listViewLayout = new ListViewLayout(this, null, SizeUtils.dp2px(columnHeight), SizeUtils.dp2px(0));
            listViewLayout.setListLoadCall(this);
            // Pull-to-load starts disabled and is switched on by onLoadMore only after a full page
            // comes back.
            listViewLayout.setPullLoadEnable(false);
            listViewLayout.setEmptyText(ResourceUtils.getString(R.string.user_center_no_message));
            listViewLayout.setEmptyTextColor("#999999");
            listViewLayout.setBackgroundColor(listBackColor);
            listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
            listViewLayout.getListView().setTag(i);
            // The adapter is chosen by position to match the titles in tagBeans. The else branch
            // is reached only when the chat tab exists.
            if(i==0){
                listViewLayout.setAdapter(systemAdapter);
            }else if(i==1){
                listViewLayout.setAdapter(personalAdapter);
            }else{
                listViewLayout.setAdapter(chatMessageAdapter);
            }
            mViews.add(listViewLayout);
        }
        dataView.setViews(mViews);
        CompColumnBarBase compColumnBarBase = dataView.getCompColumnBarBase();
        if (compColumnBarBase != null) {
            compColumnBarBase.setShowRedPoint(true); // 显示消息数量
            compColumnBarBase.setTagsList(tagBeans).showColunmBar();
        }
        dataView.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // A tab is loaded on selection only while its adapter is empty, so switching back
                // to a tab that already has data does not fetch again.
                index = position;
                DataListView listView = (DataListView) mViews.get(position);
                int count = listView.getAdapter().getCount();
                if (count == 0) {
                    onLoadMore((DataListView) mViews.get(position), true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The pager reuses the prebuilt views. destroyItem only detaches a view from the pager,
        // and mViews keeps it, so a list keeps its data while off screen.
        dataView.getViewPager().setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mViews.get(position);
                ((ViewPager) container).addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    /**
     * 设置消息条数
     * @param msg_num
     */
    private void updateMsgCount(HashMap<String, Integer> msg_num) {
        // Returns early if the views or the column bar are not built yet.
        if(dataView==null || dataView.getCompColumnBarBase() == null){
            return;
        }
        CompColumnBarBase compColumnBarBase = dataView.getCompColumnBarBase();
        if (compColumnBarBase != null) {
            compColumnBarBase.setMessageCount(msg_num);
        }
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(ResourceUtils.getString(R.string.user_center_message));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The size check guards get(2) when there is no chat tab. The chat list is refreshed on
        // resume only while it is the visible page.
        if (mViews.size() > 2 && index == 2) {
            onLoadMore((DataListView) mViews.get(2), true);
        }
        // The count is fetched only with the chat tab present, because the only count read is
        // KEY_MESSAGE_NUM.
        if(!Util.isEmpty(relatedDirectMessageDetail)){
            getMessageNum();
        }
    }

    @Override
    public void onLoadMore(final DataListView xListLayout, final boolean isRefresh) {
        final DataListAdapter adapter = xListLayout.getAdapter();
        String url;
        // The tab is identified by reference. A refresh uses offset 0; otherwise the offset is the
        // adapter's count, so 10 loaded items give "&offset=10&count=5". The chat URL comes from
        // api_data rather than api_map.
        if (xListLayout == mViews.get(0)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/systemMessage") + "&offset=" + (isRefresh ? 0 :
                    systemAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
        } else if (xListLayout == mViews.get(1)) {
            url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/individualMessage") + "&offset=" + (isRefresh ? 0 :
                    personalAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
        } else {
            url = ConfigureUtils.getUrl(api_data, "myDirectMessage") + "&offset=" + (isRefresh ? 0 :
                    chatMessageAdapter.getCount()) + "&count=" + DEFAULT_COUNT;
        }

        // 先读本地数据
        if (isRefresh && xListLayout.getAdapter().isEmpty()) {
            // The cache is keyed by the full URL. Because a lookup happens only on refresh, that
            // key always has offset 0. The cached copy is shown only when the list is empty, and
            // the network result replaces it.
            DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
            if (dbListBean != null) {
                String data = dbListBean.getData();
                ArrayList<MessageBean> messageBeans = JsonUtil.getJsonList(data, MessageBean.class);
                adapter.clearData();
                xListLayout.setRefreshTime(dbListBean.getSave_time());
                adapter.appendData(messageBeans);
                xListLayout.showData(true);
                xListLayout.showRefreshProgress((int) (60 * Variable.DESITY));
            }
        }
        // A local layout stops here and never makes the network request.
        if (xListLayout.isLocal()) {
            return;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Chat responses are parsed from their "data" field before validation. System
                    // and personal responses are used as they are.
                    if (xListLayout != mViews.get(0) && xListLayout != mViews.get(1)) {
                        // 私信列表在data字段中
                        JSONObject jsonObject = new JSONObject(result);
                        result = JsonUtil.parseJsonBykey(jsonObject, "data");
                    }
                    if (ValidateHelper.isHogeValidData(mContext, result, false)) {
                        if (isRefresh) {
                            // Only refresh results are cached, under the same offset-0 URL used
                            // for the lookup above.
                            Util.save(fdb, DBListBean.class, result, url);
                        }
                        // The parser follows the tab: message format for system and personal, chat
                        // format for the third tab.
                        ArrayList<MessageBean> messageBeans = (xListLayout == mViews.get(0) || xListLayout == mViews.get(1))
                                ? WidgetJsonUtil.getMessageList(result) : WidgetJsonUtil.getChatList(result);
                        if (messageBeans.size() != 0) {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            adapter.appendData(messageBeans);
                            // A short page means the server has no more items, so loading more is
                            // disabled.
                            xListLayout.setPullLoadEnable(messageBeans.size() >= DEFAULT_COUNT);
                        } else {
                            if (isRefresh) {
                                adapter.clearData();
                            }
                            // An empty refresh just clears the list. An empty load-more shows a
                            // toast instead.
                            if (!isRefresh) {
                                CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                            }
                        }
                    } else {
                        // Invalid data also clears the list on refresh. On load-more it shows a
                        // toast and stops further loading.
                        if (isRefresh) {
                            adapter.clearData();
                        }
                        if (!isRefresh) {
                            showToast(getString(R.string.user_no_more_data));
                            xListLayout.setPullLoadEnable(false);
                        }
                        xListLayout.showData(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when parsing throws, so the list always leaves its loading state.
                    xListLayout.showData(true);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                // Shows the failure reason and ends the loading state, leaving any existing or
                // cached data in place.
                ValidateHelper.showFailureError(mActivity, result);
                xListLayout.showData(true);
            }
        });
    }

    /**
     * 获取消息数量
     */
    private void getMessageNum() {
        // Requests the unread count. No error listener is passed, so a failed request leaves the
        // badge unchanged.
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/system_message_count", null);

        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // Empty bodies and bodies containing "ErrorCode" are ignored.
                if (!TextUtils.isEmpty(result) && !result.contains("ErrorCode")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int msg_num = JsonUtil.parseIntJsonBykey(jsonObject, KEY_MESSAGE_NUM);

                        // The map carries only the chat count, so only the chat tab's red point is
                        // updated.
                        HashMap<String,Integer> numMap = new HashMap<>();
                        numMap.put(KEY_MESSAGE_NUM,msg_num);
                        updateMsgCount(numMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, null);
    }

    @Override
    protected void left2Right() {
        // The swipe-back behaviour runs only on the first page. On the other pages the swipe is
        // left to the pager.
        if (dataView.getViewPager().getCurrentItem() == 0) {
            super.left2Right();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventUtil.getInstance().unregister(this);
    }
}
