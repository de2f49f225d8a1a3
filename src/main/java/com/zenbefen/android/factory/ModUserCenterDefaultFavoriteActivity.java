/*
 * Shows the user's favorites as a tabbed pager, with one RecyclerViewLayout and its own
 * UserCenterFavorAdapter per module id read from the "attrs/collectionStyle" setting. Lists come
 * from the local favorites database through FavoriteUtil, or from the
 * "cloudCollection/favorite_show" API when "attrs/cloudCollection" is on. Two fields carry shared
 * state: currentPosition picks the tab and module id, and adapter points at the adapter most
 * recently bound by onLoadMore or page selection. Edit mode, select-all and delete all work on
 * that adapter's delete_state entry for currentPosition. onCreate must build configuration and
 * tabs before it loads the first tab. Video items play inline through a lazily created
 * VideoPlayerOfRecyclerView.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.adapter.UserCenterFavorAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.tab.SimplePagerViewOfTabLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心收藏页
 */

public class ModUserCenterDefaultFavoriteActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    /**
     * Action bar menu item with id 7; onMenuClick toggles edit mode through it, and its text
     * switches between edit and finish.
     */
    private TextView user_center_favor_edit;
    private LinearLayout user_center_favor_content_ll;
    private SimplePagerViewOfTabLayout simplePagerViewOfTabLayout;
    /**
     * Bottom delete button; it is visible only in edit mode while the current tab's adapter has at
     * least one item.
     */
    private TextView user_center_favor_delete_tv;

    /**
     * Adapter of the tab currently bound; onLoadMore and onPageSelect reassign it, and edit,
     * select-all, delete and the local loader all act on it.
     */
    private UserCenterFavorAdapter adapter;

    /**
     * FrameLayout inserted into the tab layout at child index 1 and handed to the video player in
     * imgListener as its container.
     */
    private ViewGroup parent;
    /**
     * One RecyclerViewLayout per tag, in tag order, so currentPosition indexes it directly.
     */
    private List<View> recyclerViews;
    /**
     * Static, so every instance of this activity shares it; true while the current tab is in the
     * select-all state, which decides what menu 2001 does next.
     */
    private static boolean isChoose = false;
    /**
     * Left-side select-all item; resetActionBar creates it only in edit mode, so it stays null
     * until edit mode is first entered.
     */
    private TextView textmenu;
    /**
     * Last list loaded by either request path; each load overwrites it.
     */
    private ArrayList<FavorBean> favorList;
    /**
     * Created on the first video click in imgListener; lifecycle methods check it for null before
     * forwarding.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the player in imgListener; setScrollListener's forwarder relays scroll events to
     * it.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;
    private RecyclerHeaderMoveListener headerMoveListener;
    //记录各模块是否已加载过数据
    private Map<String, Boolean> loadState;

    /**
     * Instance getter over the static flag, so it reflects changes made by any instance.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public static void setChoose(boolean choose) {
        isChoose = choose;
    }

    //是否是云收藏
    private boolean isCloudCollection = false;
    /**
     * When this and isCloudCollection are both true, initTagList adds one tab past the end of
     * collectlist, which getModUniqueId maps to "wzxc".
     */
    private boolean spotIsSupportCollect = false;
    /**
     * Edit mode flag; onMenuClick sets it, and a page switch or a finished deletion clears it.
     */
    private boolean isEdit = false;
    /**
     * Module ids in configured order; getModUniqueId reads it by currentPosition, and the count
     * methods iterate it.
     */
    private List<String> collectlist;
    /**
     * Index of the selected page; it is also the key into the adapter's delete_state map.
     */
    private int currentPosition = 0;
    /**
     * Sum of local favorites over all configured modules, computed once in onCreate and sent only
     * with the page-start event.
     */
    private int mTotalFavorCount = 0;
    /**
     * Set once setScrollListener has attached its forwarder, so the listener is never added twice.
     */
    private boolean isScoll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each init step depends on the previous ones: initView creates loadState,
        // initTotalFavorCount fills collectlist, initConfigure sets the flags that initTagList and
        // the loaders read, and initTagList creates recyclerViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter0_favor_layout);

        initView();
        initTotalFavorCount();
        initConfigure();
        initTagList();
        // Loads tab 0 and sets the adapter field before listeners are attached; onResume runs
        // after this and loads the same tab again.
        onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
        setListener();

        // Registers for EventBean delivery to onEventMainThread; onDestroy unregisters it.
        EventUtil.getInstance().register(mContext);
    }


    @Override
    protected void initActionBar() {
        // Replaces the default left views with the back view and puts the edit text at menu id 7,
        // which onMenuClick matches.
        super.initActionBar();
        actionBar.setTitle(getResources().getString(R.string.info_myfavor_text));
        actionBar.removeAllLeftView();
        user_center_favor_edit = Util.getNewTextView(mContext);
        user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
        actionBar.addLeftView(ViewGroup.LayoutParams.WRAP_CONTENT, actionBar.getBackView());
        user_center_favor_edit.setTextSize(14);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        user_center_favor_edit.setTextColor(ModuleData.getNavBarTitleColor(module_data));
        actionBar.addMenu(7, user_center_favor_edit, false);
        actionBar.setDividerVisible(true);
    }

    /**
     * Rebuilds the bar for the current isEdit value. Edit mode replaces the back view with the
     * select-all item (id 2001) and shows the delete button only if the current tab has items.
     * Leaving edit mode restores the back view and hides the button.
     */
    protected void resetActionBar() {

        actionBar.removeAllLeftView();
        actionBar.removeMenu(7);
        if (isEdit) {
            textmenu = Util.getNewTextView(mContext);
            textmenu.setText(getResources().getString(R.string.user_choose_all));
            textmenu.setTextColor(ModuleData.getNavBarTitleColor(module_data));
            textmenu.setTextSize(16);
            textmenu.setGravity(Gravity.CENTER_VERTICAL);
            textmenu.setPadding(Util.toDip(10), 0, Util.toDip(10), 0);
            actionBar.addLeftView(2001, textmenu, false);

            user_center_favor_edit.setText(getResources().getString(R.string.user_finish));
            // An empty tab in edit mode keeps the delete button hidden, so there is nothing to
            // delete from.
            if (adapter != null && adapter.getAdapterItemCount() > 0) {
                user_center_favor_delete_tv.setVisibility(View.VISIBLE);
            } else {
                user_center_favor_delete_tv.setVisibility(View.GONE);
            }
        } else {
            actionBar.removeAllLeftView();
            user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
            actionBar.addLeftView(ViewGroup.LayoutParams.WRAP_CONTENT, actionBar.getBackView());
            user_center_favor_delete_tv.setVisibility(View.GONE);
        }

        user_center_favor_edit.setTextSize(16);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        user_center_favor_edit.setTextColor(ModuleData.getNavBarTitleColor(module_data));
        // Menu 7 was removed at the top of this method, so it is re-added here in both branches.
        actionBar.addMenu(7, user_center_favor_edit, false);
    }

    @Override
    public void onMenuClick(int id, View v) {

        // Before the first load binds an adapter, menu clicks are ignored, including the base
        // class ids.
        if (adapter == null) {
            return;
        }

        switch (id) {
            case 7:
                // Toggles edit mode, reports the matching event, pushes the flag to the current
                // adapter and rebuilds the bar.
                if (isEdit) {
                    isEdit = false;
                    reportFinishClick();
                } else {
                    isEdit = true;
                    reportEditClick();

                }
                if (adapter != null) {
                    adapter.setEdit(isEdit);
                }
                resetActionBar();

                break;
            case 2001:
                // Id 2001 exists only in edit mode; the static isChoose flag decides whether this
                // click selects or clears all.
                if (!isChoose) {
                    changechoose();
                    reportSelectAllClick();
                } else {
                    changenotchoose();
                    reportCancelAllClick();
                }

                break;
            default:
                // Ids not handled here fall through to the base activity.
                super.onMenuClick(id, v);
                break;
        }
    }

    /**
     * Replaces the current tab's selection with a list of nulls, one per item; for example, 3
     * items give [null, null, null]. textmenu is null-checked because page switches and deletions
     * call this even if edit mode was never entered.
     */
    private void changenotchoose() {
        ArrayList<FavorBean> items = adapter.getItems();
        Map<Integer, List<String>> delete_state = adapter.getDelete_state();
        if (items != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                list.add(null);
            }
            delete_state.put(currentPosition, list);
            adapter.setDelete_state(delete_state);
        }
        if (textmenu != null)
            textmenu.setText(getResources().getString(R.string.user_choose_all));
        isChoose = false;
    }

    /**
     * Marks every item of the current tab as selected by storing all content ids in item order;
     * for example, items with ids a and b give [a, b] under key currentPosition. Only the
     * edit-mode item 2001 calls it, so textmenu exists.
     */
    private void changechoose() {
        ArrayList<FavorBean> items = adapter.getItems();
        Map<Integer, List<String>> delete_state = adapter.getDelete_state();
        if (items != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                list.add(items.get(i).getContent_id());
            }
            delete_state.put(currentPosition, list);
            adapter.setDelete_state(delete_state);
        }
        textmenu.setText(getResources().getString(
                R.string.user_choose_all_not));
        isChoose = true;
    }

    /**
     * 只有在第一个栏目时才允许从左向右滑动返回
     */
    @Override
    protected void left2Right() {
        // The null check covers swipes that arrive before initTagList has built the tab layout.
        if (simplePagerViewOfTabLayout != null &&
                simplePagerViewOfTabLayout.getCurrentIndex() == 0) {
            super.left2Right();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab on every resume, so deletions made elsewhere show up. The cloud
        // path refreshes from offset 0. The local path is called without refresh, so it clears the
        // list and appends it again.
        if (isCloudCollection) {
            cloudCollectionRequest(getModUniqueId(), (RecyclerListener) recyclerViews.get(currentPosition), true);
        } else {
            //这里去在onResume中加载，从而保证页面重新进入时，能够刷新
            localFavorRequest(getModUniqueId(), (RecyclerListener) recyclerViews.get(currentPosition));
        }
        // Lets a playing inline video resume with the activity.
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
        }
    }

    private void initView() {

        // Created first because onPageSelect and the cloud response callback both read and write
        // it.
        loadState = new HashMap<>();
        user_center_favor_content_ll = (LinearLayout) findViewById(R.id.user_center_favor_content_ll);
        user_center_favor_delete_tv = (TextView) findViewById(R.id.user_center_favor_delete_tv);
        // The delete button uses the module's button color and starts hidden until edit mode is
        // entered.
        user_center_favor_delete_tv.setBackgroundColor(ModuleData.getButtonBgColor(module_data));
        user_center_favor_delete_tv.setVisibility(View.GONE);
    }

    private void initConfigure() {
        // Both flags read a "0" default through ConvertUtils, falling back to false, so both
        // features stay off unless configured.
        isCloudCollection = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/cloudCollection", "0"), false);
        spotIsSupportCollect = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/spotIsSupportCollect", "0"), false);
    }

    private void initTotalFavorCount() {
        // collectlist must be filled here because initTagList and getModUniqueId index it.
        collectlist = readModuleSolidify();
        mTotalFavorCount = calculateTotalFavorCountFromDB();
    }

    /**
     * Adds up local database counts for every configured module, even in cloud mode; for example,
     * news 3, tuji 0 and video 2 give 5. A null collectlist gives 0.
     */
    private int calculateTotalFavorCountFromDB() {
        if (collectlist == null) {
            return 0;
        }
        int totalFavorCount = 0;

        for (String moduleId : collectlist) {
            totalFavorCount += calculateTotalFavorCountFromDB(moduleId);
        }
        return totalFavorCount;
    }

    private int calculateTotalFavorCountFromDB(String moduleId) {
        // An empty id counts 0, and so does a null list from FavoriteUtil, so a module with no
        // records adds nothing.
        if (TextUtils.isEmpty(moduleId)) {
            return 0;
        }

        int favorCount = 0;
        List<FavorBean> favorList = FavoriteUtil.getFavorListByModule(fdb, moduleId);
        if (favorList != null) {
            favorCount += favorList.size();
        }
        return favorCount;
    }

    //生成配置页面
    private void initTagList() {
        // Maps each known module id to a localized tab label, using its collectlist index as the
        // tag id; for example, "news,video" gives tags "0" and "1". Ids not matched by any branch
        // get no tab.
        ArrayList<TagBean> tagList = new ArrayList<>();
        for (int j = 0; j < collectlist.size(); j++) {
            if (TextUtils.equals(collectlist.get(j), "news")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_collect_article)));
            }
            if (TextUtils.equals(collectlist.get(j), "tuji")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_favor_tuji)));
            }
            if (TextUtils.equals(collectlist.get(j), "video")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_store_video)));
            }
            if (TextUtils.equals(collectlist.get(j), "contribute")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_store_contribute)));
            }
            if (TextUtils.equals(collectlist.get(j), "special_teacher")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_favor_teacher)));
            }
            if (TextUtils.equals(collectlist.get(j), "special_course")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_favor_course)));
            }
            if (TextUtils.equals(collectlist.get(j), "event")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_favor_activity)));
            }
            if (TextUtils.equals(collectlist.get(j), "commodity")) {
                tagList.add(new TagBean(j + "", ResourceUtils.getString(mContext, R.string.user_favor_commodity)));
            }

        }
        if (isCloudCollection && spotIsSupportCollect) {
            // The extra tab's id is collectlist.size(). When it is selected, currentPosition falls
            // outside collectlist, and getModUniqueId returns "wzxc".
            tagList.add(new TagBean(collectlist.size() + "", ResourceUtils.getString(mContext, R.string.user_wzxc_video)));
        }
        // Tab bar height in dp, default 35; it becomes the pager's top padding when more than one
        // tab is shown.
        int tagHeight = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35);
        recyclerViews = new ArrayList<>();
        // Each tab gets its own layout and adapter, so selections, edit state and data stay
        // separate per tab; all adapters start with position 0, and onPageSelect later updates
        // only the selected one.
        for (int i = 0; i < tagList.size(); i++) {
            RecyclerViewLayout recyclerViewLayout = new RecyclerViewLayout(mContext);
            recyclerViewLayout.setEmpty_tip(ResourceUtils.getString(mContext, R.string.no_data));
            // Pull-to-load callbacks from each layout come back to onLoadMore on this activity.
            recyclerViewLayout.setListLoadCall(this);
            UserCenterFavorAdapter adapter = new UserCenterFavorAdapter(mContext, sign, module_data);
            adapter.setCurrentPosition(currentPosition);
            adapter.setVideoPlayListener(imgListener);
            HashMap<String, Object> commonReportParams = new HashMap<>();
            commonReportParams.put("event_page_tag", getEventTrackingPageTag());
            commonReportParams.put("data_column_name", tagList.get(i).getName());
            // Every adapter reports with this page tag and its own column name.
            adapter.setExtraReportParams(commonReportParams);
            recyclerViewLayout.setAdapter(adapter);
            recyclerViewLayout.setPullLoadEnable(true);
            recyclerViewLayout.setItemAnimator(new DefaultItemAnimator());
            // The course tab is matched by its label and shown as a two-column grid, with raw
            // pixel side padding of 15.
            if (ResourceUtils.getString(mContext, R.string.user_favor_course).equals(tagList.get(i).getName())) {
                recyclerViewLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerViewLayout.getRecyclerview().setPadding(15, 0, 15, 0);
            }
            if (ResourceUtils.getString(mContext, R.string.user_favor_commodity).equals(tagList.get(i).getName())) {
                // The commodity tab uses a two-column staggered grid on a white background, with
                // the spacing set by the decoration below.
                StaggeredGridLayoutManager manger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                recyclerViewLayout.setLayoutManager(manger);
                RecyclerView recyclerview = recyclerViewLayout.getRecyclerview();
                RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        // 如果是StaggeredGridLayoutManager的LayoutParams就处理
                        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                            // 获得SpanIndex
                            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
                            // 根据SpanIndex设置留白
                            switch (spanIndex) {
                                case 0:
                                    outRect.left = Util.dip2px(15);
                                    outRect.right = Util.dip2px(5);
                                    break;
                                case 1:
                                    outRect.left = Util.dip2px(5);
                                    outRect.right = Util.dip2px(15);
                                    break;
                                default:
                                    break;
                            }
                            outRect.bottom = Util.dip2px(0);
                            outRect.top = Util.dip2px(10);
                        }
                    }
                };
                recyclerview.setBackgroundColor(Color.WHITE);
                recyclerview.addItemDecoration(decoration);
            }
            recyclerViews.add(recyclerViewLayout);
        }

        // The tab layout is bound to the action bar, and the FrameLayout at index 1 is where
        // inline video is placed.
        simplePagerViewOfTabLayout = new SimplePagerViewOfTabLayout(mContext, module_data, actionBar);
        parent = new FrameLayout(mContext);
        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        simplePagerViewOfTabLayout.addView(parent, 1);
        simplePagerViewOfTabLayout.setModuleData(module_data);
        simplePagerViewOfTabLayout.setViewPagerAdapter(recyclerViews, tagList, true);
        // A single tab hides the column bar and clears the padding; otherwise the pager is pushed
        // below the bar, for example 35dp on top and 8dp at the bottom.
        if (tagList.size() <= 1) {
            simplePagerViewOfTabLayout.getCompColumnBarBase().setVisibility(View.GONE);
            simplePagerViewOfTabLayout.getViewPager().setPadding(0, 0, 0, 0);
        } else {
            simplePagerViewOfTabLayout.getViewPager().setPadding(0, SizeUtils.dp2px(tagHeight), 0, SizeUtils.dp2px(8));
        }

        // The scroll forwarder for inline video is attached only when the current tab's module is
        // "contribute".
        if (TextUtils.equals("contribute", getModUniqueId()) && !isScoll) {
            setScrollListener();
        }
        user_center_favor_content_ll.addView(simplePagerViewOfTabLayout);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerLayout, boolean isRefresh) {
        // The module id comes from currentPosition, not from the layout passed in, so
        // currentPosition must already point at that layout's tab. The adapter field is switched
        // to this layout's adapter, and edit mode is copied to it.
        adapter = (UserCenterFavorAdapter) recyclerLayout.getAdapter();
        adapter.setEdit(isEdit);
        String modUniqueId = getModUniqueId();
        if (isCloudCollection) {
            cloudCollectionRequest(modUniqueId, recyclerLayout, isRefresh);
        } else {
            // The local path takes no isRefresh; it always replaces the whole list, because local
            // favorites are loaded in one pass.
            localFavorRequest(modUniqueId, recyclerLayout);
        }
    }


    /**
     * Splits "attrs/collectionStyle" on commas, default "news,tuji,video", with no trimming; for
     * example, "news,video" gives [news, video]. An exception before the list is created leaves
     * the result null.
     */
    public List<String> readModuleSolidify() {
        List<String> mods = null;
        try {
            String tmp = ConfigureUtils.getMultiValue(module_data, "attrs/collectionStyle", "news,tuji,video");
            String[] aStrings = tmp.split(",");

            mods = new ArrayList<>();
            for (String str : aStrings) {
                mods.add(str);
            }
        } catch (Exception e) {
        }


        return mods;
    }

    private void setListener() {
        simplePagerViewOfTabLayout.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int currentIndex) {
                reportColumnSwitch(simplePagerViewOfTabLayout.getTagByIndex(currentIndex));
                currentPosition = currentIndex;
                if (loadState.get(getModUniqueId()) != null && loadState.get(getModUniqueId())) {
                    adapter = (UserCenterFavorAdapter) ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getAdapter();
                    adapter.setEdit(isEdit);
                } else {
                    onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
                }


                // This visibility is set for the new adapter, but resetActionBar below runs after
                // isEdit is cleared and hides the button again.
                if (isEdit) {
                    if (adapter != null && adapter.getAdapterItemCount() > 0) {
                        Util.setVisibility(user_center_favor_delete_tv, View.VISIBLE);
                    } else {
                        Util.setVisibility(user_center_favor_delete_tv, View.GONE);
                    }
                } else {
                    Util.setVisibility(user_center_favor_delete_tv, View.GONE);
                }

                adapter.setCurrentPosition(currentPosition);
                // Leaving a tab always exits edit mode: the bar is rebuilt, the new tab's
                // selection is cleared and adapters get isEdit false. The final bar state comes
                // from resetActionBar, which removes and re-adds menu 7.
                actionBar.removeAllMenu();
                user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
                actionBar.addLeftView(ViewGroup.LayoutParams.WRAP_CONTENT, actionBar.getBackView());
                user_center_favor_edit.setTextSize(14);
                user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
                user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
                user_center_favor_edit.setTextColor(ModuleData.getNavBarTitleColor(module_data));
                actionBar.addMenu(7, user_center_favor_edit, false);
                changenotchoose();
                isEdit = false;
                if (adapter != null) {
                    adapter.setEdit(isEdit);
                }
                resetActionBar();
                if (listVideoPlayer != null) {
                    // Destroys any inline video so it does not keep playing over another tab.
                    listVideoPlayer.onDestroy();
                }

                // The forwarder is attached only to the tab that is current when this first
                // matches; isScoll stops later attachments.
                if (TextUtils.equals("contribute", getModUniqueId()) && !isScoll) {
                    setScrollListener();
                }
            }
        });

        user_center_favor_delete_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A delete is started only when the current tab's selection list exists and is
                // non-empty; the adapter's titles go along for the report.
                if (adapter == null || adapter.getDelete_state() == null) {
                    return;
                }
                Map<Integer, List<String>> delete_state = adapter.getDelete_state();
                List<String> dele_ids = delete_state.get(currentPosition);
                if (dele_ids != null && dele_ids.size() > 0) {
                    showDelete(delete_state, dele_ids, adapter.getDeleteTitles());
                    reportDeleteClick();
                }
            }
        });
    }

    /**
     * Each report method sends one event with module id, sign, page tag, op type and column name;
     * this one, unlike the following three, sends no count.
     */
    private void reportEditClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.editClick);
        params.put("data_column_name", simplePagerViewOfTabLayout.getTagByIndex(currentPosition));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    private void reportSelectAllClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.selectAll);
        params.put("data_column_name", simplePagerViewOfTabLayout.getTagByIndex(currentPosition));
        // data_count is the current module's total in the local database, not the number of items
        // selected.
        params.put("data_count", calculateTotalFavorCountFromDB(getModUniqueId()));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    private void reportCancelAllClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.cancelAll);
        params.put("data_column_name", simplePagerViewOfTabLayout.getTagByIndex(currentPosition));
        params.put("data_count", calculateTotalFavorCountFromDB(getModUniqueId()));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    private void reportFinishClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.finishClick);
        params.put("data_column_name", simplePagerViewOfTabLayout.getTagByIndex(currentPosition));
        params.put("data_count", calculateTotalFavorCountFromDB(getModUniqueId()));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    private void reportDeleteClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.deleteClick);
        params.put("data_column_name", simplePagerViewOfTabLayout.getTagByIndex(currentPosition));
        params.put("data_count", calculateTotalFavorCountFromDB(getModUniqueId()));
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    /**
     * Takes the column name as an argument because onPageSelect calls it before currentPosition is
     * updated.
     */
    private void reportColumnSwitch(String columnName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.columnSwitch);
        params.put("data_column_name", columnName);
        HGLNewsReport.sendNewsReportWithDict(params);
    }

    private void setScrollListener() {
        // Flagged before adding, so page switches do not stack another forwarder on this tab.
        isScoll = true;
        ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getRecyclerview().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Events are forwarded only after a video click has created the player and taken
                // its scroll listener.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    /**
     * Overload for callers without titles; it passes null for the title map.
     */
    private void showDelete(final Map<Integer, List<String>> delete_state, final List<String> dele_ids) {
        showDelete(delete_state, dele_ids, null);
    }

    private void showDelete(final Map<Integer, List<String>> delete_state, final List<String> dele_ids, final Map<String, String> titleMap) {
        // Confirmation dialog; the cancel action does nothing, and only the confirm action
        // deletes.
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(mContext, R.string.usercenter_delete_favor_title), "",
                ResourceUtils.getString(mContext, R.string.usercenter_delete_favor_cancel), new DialogUtil.OnDialogClickListener() {

                    @Override
                    public void onClick() {

                    }
                }, ResourceUtils.getString(mContext, R.string.usercenter_delete_favor_ok),
                new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        deleteData(delete_state, dele_ids, titleMap);
                    }
                });

    }

    /**
     * Overload for callers without titles; it passes null for the title map.
     */
    private void deleteData(Map<Integer, List<String>> delete_state, List<String> dele_ids) {
        deleteData(delete_state, dele_ids, null);
    }

    /**
     * 删除选中的收藏
     *
     * @param titleMap 用于统计打点时，传的content_title标题
     */
    private void deleteData(Map<Integer, List<String>> delete_state, List<String> dele_ids, final Map<String, String> titleMap) {
        // dele_ids must be non-empty, because the last character of the joined string is cut off;
        // the delete button checks this before calling. Example: [a, b, c] becomes "a,b,c".
        String modUniqueId = getModUniqueId();

        //拼接要删除的内容id
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dele_ids.size(); i++) {
            sb.append(dele_ids.get(i));
            sb.append(",");
        }
        String dele_content_ids = sb.toString().substring(0, sb.toString().length() - 1);

        // Cloud mode sends all ids in one FavorBean, with the current module as both app and
        // module id, and finishes in deleteFavor's callback. Local mode removes them from the
        // database right away and reports with the deleteSuccess params.
        if (isCloudCollection) {
            FavorBean favorBean = new FavorBean();
            favorBean.setApp_uniqueid(modUniqueId);
            favorBean.setMod_uniqueid(modUniqueId);
            favorBean.setContent_id(dele_content_ids);
            deleteFavor(favorBean, dele_ids);
        } else {
            FavoriteUtil.removeFavors(fdb, dele_ids, modUniqueId, titleMap, getDeleteReportParams());
        }


        // Clears the same list object stored in delete_state. deleteFavor copied it first, so the
        // async callback still has the ids.
        dele_ids.clear();
        delete_state.put(currentPosition, dele_ids);
        // Only local mode reloads here; the cloud reload waits for the server's success callback
        // in deleteFavor.
        if (!isCloudCollection)
            onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
        // Exits edit mode the same way a page switch does, ending with resetActionBar.
        actionBar.removeAllMenu();
        user_center_favor_edit.setText(getResources().getString(R.string.user_edit));
        actionBar.addLeftView(ViewGroup.LayoutParams.WRAP_CONTENT, actionBar.getBackView());
        user_center_favor_edit.setTextSize(14);
        user_center_favor_edit.setGravity(Gravity.CENTER_VERTICAL);
        user_center_favor_edit.setPadding(0, 0, Util.toDip(10), 0);
        user_center_favor_edit.setTextColor(ModuleData.getNavBarTitleColor(module_data));
        actionBar.addMenu(7, user_center_favor_edit, false);
        changenotchoose();
        isEdit = false;
        if (adapter != null) {
            adapter.setEdit(isEdit);
        }
        resetActionBar();
    }

    /**
     * Params handed to FavoriteUtil for the deleteSuccess event, using the column that was current
     * when the delete began.
     */
    private HashMap<String, Object> getDeleteReportParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("op_type", EventTrackNameUtil.EventTrackOpType.deleteSuccess);
        params.put("data_column_name", simplePagerViewOfTabLayout.getTagByIndex(currentPosition));
        return params;
    }

    /**
     * 云收藏列表请求
     */
    private void cloudCollectionRequest(final String mod_uniqueid, final RecyclerListener recyclerLayout, final boolean isRefresh) {
        // Without a login, the list is not requested: a toast is shown and login starts. Canceling
        // or failing login closes this activity, and success does nothing here.
        final int dataSize = Variable.DEFAULT_COUNT;
        if (!MemberManager.isUserLogin()) {
            CustomToast.showToast(mContext, Util.getString(R.string.login_first), 100);
            LoginUtil.getInstance(mContext).goLogin(sign, getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {

                }

                @Override
                public void onLoginCancel(Context context) {
                    ModUserCenterDefaultFavoriteActivity.this.finish();
                }

                @Override
                public void onLoginFailure(Context context) {
                    ModUserCenterDefaultFavoriteActivity.this.finish();
                }
            });

            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("app_uniqueid", mod_uniqueid);
        params.put("orderby", "update_time");
        // A refresh starts at offset 0; a load-more uses the item count of the adapter field, so
        // 20 items already shown ask for the next page from offset 20.
        params.put("offset", String.valueOf(isRefresh ? "0" : adapter.getAdapterItemCount()));
        params.put("count", String.valueOf(dataSize));

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "cloudCollection/favorite_show", params);
        // The adapter is taken from the requesting layout, so a late response fills the tab that
        // asked even if the user has switched tabs.
        final UserCenterFavorAdapter listAdapter = (UserCenterFavorAdapter) recyclerLayout.getAdapter();
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    // The module is marked loaded as soon as any response arrives, even an invalid
                    // one, so later tab switches rebind instead of reloading.
                    loadState.put(mod_uniqueid, true);
                    //判断返回数据是否有效
                    if (ValidateHelper.isValidData(mActivity, response, false)) {
                        favorList = JsonUtil.getJsonList(response, FavorBean.class);

                        if (favorList != null && favorList.size() > 0) {
                            if (isRefresh) {
                                listAdapter.clearData();
                            }
                            listAdapter.appendData(favorList);
                            // A page shorter than DEFAULT_COUNT means there is no more data, so
                            // pull-to-load is turned off.
                            recyclerLayout.setPullLoadEnable(favorList.size() < dataSize ? false : true);
                        } else {// 下拉时，显示空白
                            if (isRefresh) {
                                listAdapter.clearData();
                            } else {
                                showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                            }
                            recyclerLayout.setPullLoadEnable(false);
                        }
                    } else {
                        // Invalid data on refresh empties the list; on load-more it stops paging
                        // and shows a no-more-data toast.
                        if (isRefresh) {
                            listAdapter.clearData();
                        } else {
                            recyclerLayout.setPullLoadEnable(false);
                            showToast(ResourceUtils.getString(mContext, R.string.no_more_data));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every success path, including exceptions: it ends the loading
                    // state and shows the empty view when the adapter has no items.
                    recyclerLayout.showData(false);
                    if (listAdapter.getAdapterItemCount() == 0)
                        recyclerLayout.showEmpty();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // A failed refresh shows the failure view, while a failed load-more only stops
                // refreshing; a no-connection toast is shown only when offline.
                if (isRefresh) {
                    recyclerLayout.showFailure();
                }
                recyclerLayout.stopRefresh();
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(mContext, R.string.error_connection), 100);
                }
            }
        });
    }

    private void localFavorRequest(String mod_uniqueid, final RecyclerListener recyclerLayout, boolean isRefresh) {
        try {
            // Copies the database list. A null result makes the ArrayList constructor throw; the
            // catch logs it, and finally still ends loading.
            favorList = new ArrayList<>(FavoriteUtil.getFavorListByModule(fdb, mod_uniqueid));
            // Writes to the adapter field, so the caller must have bound it to this layout's
            // adapter. With refresh, updateDataAndAnchor receives the RecyclerView; otherwise the
            // list is cleared and appended.
            if (isRefresh && recyclerLayout instanceof RecyclerViewLayout) {
                adapter.updateDataAndAnchor(favorList, ((RecyclerViewLayout) recyclerLayout).getRecyclerview());
            } else {
                adapter.clearData();
                adapter.appendData(favorList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recyclerLayout.showData(false);
            // Local favorites arrive in one pass, so pull-to-load is always off afterwards.
            recyclerLayout.setPullLoadEnable(false);
        }
    }

    private void localFavorRequest(String mod_uniqueid, final RecyclerListener recyclerLayout) {
        localFavorRequest(mod_uniqueid, recyclerLayout, false);
    }

    //当前栏目对应的模块标识
    private String getModUniqueId() {
        // Any index outside collectlist falls back to "wzxc", the id of the extra tab added when
        // cloud collection and spot collection are both on.
        String mod_uniqueid = "wzxc";
        if (currentPosition >= 0 && currentPosition < collectlist.size()) {
            mod_uniqueid = collectlist.get(currentPosition);
        }

        return mod_uniqueid;
    }

    /**
     * Clears the collect flag on the local praise record for this content and module. If no record
     * exists, nothing changes.
     */
    private void removeFavor(String content_id, String mod_uniqueid) {
        DBPraiseBean bean = CommomLocalPraiseUtil.checkPraise(fdb,
                content_id, mod_uniqueid);
        if (bean != null) {
            bean.setCollect(false);
            CommomLocalPraiseUtil.onPraiseAction(mContext, fdb, bean, null);
        }
    }

    /**
     * Copies the ids because deleteData clears the caller's list right after this call returns.
     */
    private void deleteFavor(final FavorBean bean, final List<String> dele_ids) {
        final List<String> list = new ArrayList<>();
        list.addAll(dele_ids);
        FavoriteUtil.removeNetFavor(mContext, sign, bean, new FavoriteUtil.FavorListener() {
            @Override
            public void success(String result) {
                // After the server confirms, each removed item is also unmarked locally, so local
                // records match the cloud.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        removeFavor(list.get(i), bean.getMod_uniqueid());
                    }
                }
                CustomToast.showToast(mActivity, R.string.remove_favor_success, 0);
                // After 500ms it reloads through onResume and then onLoadMore, which issues two
                // cloud requests for the current tab, and posts "cancle_collect" with this
                // module's sign.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onResume();
                        if (recyclerViews != null && recyclerViews.size() > 0) {
                            onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
                        }
                        EventUtil.getInstance().post(sign, "cancle_collect", "");
                    }
                }, 500);
            }

            @Override
            public void error() {
                // On failure only a toast is shown; edit mode has already been left and the
                // selection cleared in deleteData.
                CustomToast.showToast(mActivity, R.string.remove_favor_fail, 0);
            }
        });

    }

    @Override
    public void onEventMainThread(EventBean bean) {
        // "change_choosenot" and "change_choose" update the select-all label; "change_choose" also
        // sets isChoose. "collect_refresh" reloads the current tab only in local mode.
        super.onEventMainThread(bean);
        if (bean != null) {
            if (bean.action == "change_choosenot") {

                textmenu.setText(getResources().getString(R.string.user_choose_all));
            } else if (bean.action == "change_choose") {
                textmenu.setText(getResources().getString(R.string.user_choose_all_not));
                isChoose = true;
            } else if (bean.action == "collect_refresh" && !isCloudCollection) {
                onLoadMore((RecyclerListener) recyclerViews.get(currentPosition), true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the inline player and stops event delivery registered in onCreate.
        super.onDestroy();
        if (listVideoPlayer != null) {
            listVideoPlayer.onDestroy();
        }
        EventUtil.getInstance().unregister(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player gets the new configuration only while it holds a video view.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
        // Portrait shows the action bar, tab bar and pager; landscape hides all three and sets the
        // action bar's hide flag.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Util.setVisibility(actionBar, View.VISIBLE);
            Util.setVisibility(simplePagerViewOfTabLayout.getCompColumnBarBase(), View.VISIBLE);
            Util.setVisibility(simplePagerViewOfTabLayout.getViewPager(), View.VISIBLE);
        } else {
            Util.setVisibility(simplePagerViewOfTabLayout.getCompColumnBarBase(), View.GONE);
            Util.setVisibility(simplePagerViewOfTabLayout.getViewPager(), View.GONE);
            actionBar.setHide_actionBar(true);
            Util.setVisibility(actionBar, View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving while in portrait destroys the inline player; in landscape it is only paused, so
        // playback can continue on return.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
        } else {
            if (listVideoPlayer != null) {
                listVideoPlayer.onPause();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back rotates to portrait instead of leaving; in portrait it finishes. Back
        // is consumed in every orientation, so the base handler never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click handler given to every adapter for video items. Each click creates the player or tears
     * down the previous video, sizes it to the clicked view, and binds it to the parent frame and
     * the current tab's layout manager. It also hooks the player's scroll and header-move
     * listeners, then starts the video from the view's ListVideoBean tag. Any exception, such as a
     * cast failure, is logged and the click is dropped.
     */
    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            try {
                if (listVideoPlayer == null) {
                    listVideoPlayer = new VideoPlayerOfRecyclerView();
                } else {
                    listVideoPlayer.onDestroy();
                }
                listVideoPlayer.initVideoView(mContext, module_data, v.getMeasuredWidth(), v.getMeasuredHeight());
                listVideoPlayer.setParams(parent, (LinearLayoutManager) ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getRecyclerview().getLayoutManager());
                listVideoPlayer.setFragmentParent(tintManager, layout_4);
                // Stored so setScrollListener's forwarder and the refresh header can move the
                // floating player with the list.
                listScrollListener = listVideoPlayer.getScrollListener();
                headerMoveListener = listVideoPlayer.getHeaderMoveListener();
                ((RecyclerViewLayout) recyclerViews.get(currentPosition)).getxRefreshRecycleView().setHeaderMoveListener(headerMoveListener);
                listVideoPlayer.setPlayInfo((ListVideoBean) v.getTag(), sign);
                listVideoPlayer.startMoveFloatContainer(v, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected HashMap<String, Object> getPageStartParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("module_id", ConfigureUtils.getMultiValue(module_data, "module_id", ""));
        params.put("data_module_sign", sign);
        params.put("event_page_tag", getEventTrackingPageTag());
        params.put("data_count", Integer.toString(mTotalFavorCount));
        return params;
    }

    @Override
    protected EventTrackNameUtil.EventTrackPageTag getEventTrackingPageTag() {
        return EventTrackNameUtil.EventTrackPageTag.userFavorite;
    }
}
