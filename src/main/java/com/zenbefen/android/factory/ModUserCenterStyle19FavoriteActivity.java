package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.User19BrowseAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.FavorBean;
import com.zenbefen.android.factory.bean.User19BrowseBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.FavoriteUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The favourites of user centre style 19: the contents the user keeps (FavoriteUtil's local
 * store), in the rows of User19BrowseAdapter. "编辑" shows a check box on each row and a bar to
 * choose all rows and remove the chosen ones.
 * <p>
 * The adapter reports through events of this sign: "change_choose" when every row is chosen,
 * "change_choosenot" (after setChoose(false)) when one is not.
 */
public class ModUserCenterStyle19FavoriteActivity extends BaseSimpleActivity implements RecyclerDataLoadListener {

    private static final int MENU_EDIT = 106;
    /** The adapter keeps the chosen rows per tab; this page has one tab. */
    private static final int TAB = 0;

    /** Whether every row is chosen; the adapter clears it when a row is let go. */
    private static boolean isChooseAll;

    private RecyclerViewLayout recyclerLayout;
    private User19BrowseAdapter adapter;
    private LinearLayout editBar;
    private TextView chooseAllView;
    private TextView editMenu;
    private boolean isEdit;

    public static void setChoose(boolean chooseAll) {
        isChooseAll = chooseAll;
    }

    public static boolean isChoose() {
        return isChooseAll;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle("我的收藏");
        editMenu = Util.getNewTextView(mContext);
        editMenu.setTextColor(ModuleData.getNavBarTitleColor(module_data));
        editMenu.setText("编辑");
        editMenu.setPadding(0, 0, Util.toDip(15), 0);
        editMenu.setGravity(Gravity.CENTER);
        editMenu.setTextSize(15);
        actionBar.addMenu(MENU_EDIT, editMenu, false);
    }

    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        if (mid == MENU_EDIT) {
            setEdit(!isEdit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChoose(false);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        recyclerLayout = new RecyclerViewLayout(mContext);
        adapter = new User19BrowseAdapter(mContext, sign);
        adapter.setCollect(true);
        recyclerLayout.setListLoadCall(this);
        recyclerLayout.setAdapter(adapter);
        recyclerLayout.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerLayout.setPullLoadEnable(false);
        root.addView(recyclerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        editBar = newEditBar();
        editBar.setVisibility(View.GONE);
        root.addView(editBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(48)));

        setContentView(root);
        EventUtil.getInstance().register(mContext);
        onLoadMore(recyclerLayout, true);
    }

    private LinearLayout newEditBar() {
        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        chooseAllView = barButton("全选", 0xFF333333);
        chooseAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAll(!isChooseAll);
            }
        });
        TextView deleteView = barButton("删除", 0xFFE0383E);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChosen();
            }
        });
        bar.addView(chooseAllView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(deleteView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return bar;
    }

    private TextView barButton(String text, int color) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(15);
        view.setTextColor(color);
        view.setText(text);
        return view;
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        editMenu.setText(edit ? "完成" : "编辑");
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        setChoose(false);
        showChooseAll();
        adapter.setEdit(edit);
    }

    private void chooseAll(boolean all) {
        setChoose(all);
        Map<Integer, List<User19BrowseBean>> chosen = adapter.getDelete_state();
        if (all) {
            chosen.put(TAB, new ArrayList<User19BrowseBean>(adapter.getItems()));
        } else {
            chosen.remove(TAB);
        }
        adapter.setDelete_state(chosen);
        showChooseAll();
    }

    private void showChooseAll() {
        chooseAllView.setText(isChooseAll ? "取消全选" : "全选");
    }

    private void deleteChosen() {
        List<User19BrowseBean> chosen = adapter.getDelete_state().get(TAB);
        if (chosen == null || chosen.isEmpty()) {
            showToast("请选择要删除的收藏", 0);
            return;
        }
        for (User19BrowseBean bean : chosen) {
            FavoriteUtil.removeFavor(fdb, bean.getId(), bean.getModule_id());
        }
        setEdit(false);
        onLoadMore(recyclerLayout, true);
    }

    @Override
    public void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh) {
        List<FavorBean> favors = FavoriteUtil.getFavorList(fdb);
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        ArrayList<User19BrowseBean> page = new ArrayList<>();
        if (favors != null) {
            int end = Math.min(favors.size(), offset + Variable.DEFAULT_COUNT);
            for (int i = offset; i < end; i++) {
                page.add(toRow(favors.get(i)));
            }
        }
        if (isRefresh) {
            adapter.clearData();
        }
        adapter.appendData(page);
        recyclerLayout.setPullLoadEnable(favors != null && favors.size() > offset + page.size());
        if (adapter.getAdapterItemCount() == 0) {
            recyclerLayout.showEmpty();
        } else {
            recyclerLayout.showData(true);
        }
    }

    /** A favourite as a row: the rows of video modules show their play style, others a picture. */
    private User19BrowseBean toRow(FavorBean favor) {
        User19BrowseBean row = new User19BrowseBean();
        row.setId(favor.getContent_id());
        row.setContent_fromid(favor.getContent_id());
        row.setModule_id(favor.getModule_id());
        row.setTitle(favor.getTitle());
        row.setOutlink(favor.getOutlink());
        String picture = favor.getIndexpic() != null ? favor.getIndexpic().getUrl() : null;
        row.setIndexpic(picture);
        if (TextUtils.equals("vod", favor.getModule_id()) || TextUtils.equals("video", favor.getModule_id())) {
            row.setCssid("4");
        } else {
            row.setCssid(TextUtils.isEmpty(picture) ? "1" : "2");
        }
        return row;
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if (EventUtil.isEvent(event, sign, "change_choose")) {
            setChoose(true);
            showChooseAll();
        } else if (EventUtil.isEvent(event, sign, "change_choosenot")) {
            showChooseAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(mContext);
    }

    @Override
    protected void left2Right() {
    }
}
