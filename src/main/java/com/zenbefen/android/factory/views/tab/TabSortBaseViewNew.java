/*
 * Runs a column editor made of two four-column grids: a drag grid of shown columns and a grid of
 * hidden ones, placed inside a layout that the subclass inflates. setTagList takes the shown
 * columns, records their ids in a string and calls setAdapter, which builds the sort helper and
 * the adapters. setTabSortVisibility is called as the panel opens and as it closes. On close, save
 * writes the shown order and the hidden columns through the sort helper and finds the new index of
 * the tab that was current. It then posts the list to the ITabSort listener when the order
 * changed, or when a style two column was clicked. loadedId, oldId, position and selectedPos carry
 * state between these calls.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recycledrag.DragBaseRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class TabSortBaseViewNew extends LinearLayout {

    protected OnTabItemClickListener mTabItemClickListener;
    protected SharedPreferenceService sharedPreferenceService;
    protected Context mContext;
    protected List tagList;//总数据
    protected List hideList;//隐藏的数据
    protected List defalautList;///官方默认排序的数据
    protected List netList;//最新的网络数据

    protected String sign;
    /**
     * Holds a dash followed by each id and a dash, so ids 3 and 7 give "-3-7-". save compares it
     * to newListId as a plain string to spot any change in order or membership.
     */
    protected String loadedId = "-";//刚加载的列表
    protected String newListId = "-";//当前展示的列表
    protected String oldId;//上一个

    /**
     * Read in setModule_data with a default of 1. The style subclasses pass it to the drag adapter
     * inside setAdapter, so setModule_data must run before setTagList for the lock to apply.
     */
    protected int columnLockNum;//排序锁定栏目数，该数之前的栏目不支持拖拽
    /**
     * The index of the current tab. It is set by setTabSortVisibility and by save, and the
     * callback that save posts reads it only when that callback runs.
     */
    protected int position;//上一个位置
    private Handler handler = new Handler();
    protected ITabSort listener;

    protected IColumnSortUtil columnSortUtil;
    protected DragBaseRecyclerAdapter dragAdapter;
    protected DragBaseRecyclerAdapter customAdapter;

    protected boolean showSortClose;//是否展示"关闭"，仅style2有

    protected RecyclerView dragRecycleView;
    protected RecyclerView customRecycleView;

    private int totalCount;

    /**
     * A value of -1 means no shown column was clicked. Any other value makes save call the
     * listener even when the order is unchanged.
     */
    protected int selectedPos = -1;//style2栏目点击时需要传递选中的位置

    protected View headerView;
    protected ItemTouchHelper itemTouchHelper;
    protected String searchLink;

    protected FinalDb fdb;
    protected View tabSortView;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;

    public TabSortBaseViewNew(Context context) {
        super(context);
        // Must be set before initBaseView, because the subclass overrides of that method use it to
        // inflate tabSortView while this constructor is still running.
        mContext = context;
        initBaseView();
    }

    public TabSortBaseViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBaseView();
    }

    /**
     * The tagList field is a new ArrayList holding the caller's elements, so adding or removing
     * columns in the grid leaves the caller's list as it was. defalautList keeps the caller's own
     * list.
     */
    public void setTagList(List tagList, List netList, FinalDb fdb, String sign) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(tagList);
        this.tagList = arrayList;
        this.netList = netList;
        this.fdb = fdb;
        this.sign = sign;
        defalautList = tagList;
        // Stores the sign in a static field of Variable, shared across every instance.
        Variable.InterceptSystemBackSign = sign;
        //记录初次加载的栏目
        loadedId = "-";
        try {
            // A non-TagBean element throws inside the loop, which is caught here, and leaves
            // loadedId holding only the ids before it.
            for (Object tagBean : tagList) {
                loadedId += ((TagBean) tagBean).getId() + "-";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAdapter();
    }

    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // api_data is parsed from the "api" entry and is null when no module data is given.
        api_data = this.module_data != null ? ConfigureUtils.toMap(this.module_data.get("api")) : null;
        columnLockNum = ConfigureUtils.getMultiNum(module_data, "attrs/columnLockNum", 1);
        searchLink = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnSearchOutLink", "");
        showSortClose = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showSortClose", ""));
    }

    /**
     * Precondition: tabSortView must already be inflated, since both grids are looked up in it and
     * it is then added to this layout at full size.
     */
    public void initBaseView() {
        sharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        dragRecycleView = tabSortView.findViewById(R.id.drag_view);
        dragRecycleView.setHasFixedSize(true);
        dragRecycleView.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager_drag = new GridLayoutManager(mContext, 4);
        dragRecycleView.setLayoutManager(gridLayoutManager_drag);

        customRecycleView = tabSortView.findViewById(R.id.custom_view);
        customRecycleView.setHasFixedSize(true);
        customRecycleView.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager_custom = new GridLayoutManager(mContext, 4);
        customRecycleView.setLayoutManager(gridLayoutManager_custom);

        LinearLayout.LayoutParams rtlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabSortView.setLayoutParams(rtlp);
        this.addView(tabSortView);
    }

    public void setAdapter() {

        // Style one overrides this method without calling it, so this guard only affects style
        // two.
        if (columnSortUtil != null) {
            //重新加载栏目时，需重新设置自定义已展示及可展示列表，否则会短暂出现未同步的问题，同样防止重复设置的保险判断
            return;
        }
        columnSortUtil = new ColumnSortUtil(fdb, sign);
        hideList = columnSortUtil.getHideColumns();
    }

    public void initHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * A closeSwitch of true means the panel is opening, and false means it is closing and the
     * edits should be saved.
     */
    public void setTabSortVisibility(boolean closeSwitch, final int currentPosition, ITabSort listener) {
        this.listener = listener;
        // Closing with the index the panel opened at chooses no other tab: the current tab's new
        // index, found by save, stays for the callback.
        boolean keepPosition = !closeSwitch && currentPosition == position;
        if (closeSwitch) {
            // Opening clears any click left from the previous session, so that session cannot
            // force a callback in the next save.
            selectedPos = -1;//为风格二规避该属性取值
            totalCount = tagList != null ? tagList.size() : 0;
            dragAdapter.notifyDataSetChanged();
        } else {
            // Closing while still in delete mode counts as a user edit: the header label is
            // restored and save gets false. Otherwise save gets true.
            if (dragAdapter.isShowDelete()) {
                dragAdapter.hideDelete();
                resetTextAfterSave();
                save(false);
            } else {
                save(true);
            }

        }
        // The runnable posted by save reads position after this method returns, so this assignment
        // decides the index sent when the panel closes at a new index. For example, with the panel
        // opened at 1 and closed at 3, the listener gets 3.
        if (!keepPosition) {
            position = currentPosition;
        }
        // Remembers the id at the current tab so save can find its new index after reordering;
        // a position past the end of the drag list leaves no id to remember.
        List items = dragAdapter.getItems();
        oldId = position < items.size() ? ((TagBean) items.get(position)).getId() : null;
    }

    /**
     * @param justAddData 是否是从子页面重新设置栏目
     */
    protected void save(final boolean justAddData) {
        if (dragAdapter == null) {
            return;
        }
        final ArrayList<TagBean> newList = (ArrayList<TagBean>) dragAdapter.getItems();

        // For example, the panel opens at 2 over ids a,b,c,d, so oldId is c. The user drags c to
        // the front, giving c,a,b,d. The loop then finds c at index 0 and sets position to 0.
        if (newList != null) {
            for (int i = 0; i < newList.size(); i++) {
                if (TextUtils.equals(oldId, newList.get(i).getId())) {
                    position = i;
                    break;
                }
            }
        }

        newListId = "-";//新的列表
        try {
            for (TagBean tagBean : newList) {
                newListId += tagBean.getId() + "-";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The SortEd flag is set only the first time a save sees an order different from loadedId,
        // and it is never cleared here.
        if (!sharedPreferenceService.get(Variable.SortEd, false) &&
                !TextUtils.equals(newListId, loadedId)) {
            //页面关闭后，不刷新的情况下，保存本地排序
            sharedPreferenceService.put(Variable.SortEd, true);
        }

        final boolean isOnlyChangeTab;
        boolean needCallback;
        // For example, loadedId "-a-b-" and newListId "-b-a-" differ. With no click this gives a
        // callback with isOnlyChangeTab false. After a style two click with an unchanged order,
        // the callback still fires, with isOnlyChangeTab true.
        if (selectedPos != -1) {
            //风格二特殊处理，代表点击事件，栏目未变化时单独设置标志以触发ui改变，但不影响position对应的id
            isOnlyChangeTab = TextUtils.equals(newListId, loadedId);
            needCallback = true;
        } else {
            isOnlyChangeTab = false;
            needCallback = !TextUtils.equals(newListId, loadedId);
        }

        //拖动调整变化保存到数据库中
        columnSortUtil.updateAllColumn(newList);

        //下方不可见栏目保存到数据库中
        ArrayList<TagBean> hideList = (ArrayList<TagBean>) customAdapter.getItems();
        // An empty hidden grid makes no saveAllColumn call.
        if (hideList != null && !hideList.isEmpty()) {
            columnSortUtil.saveAllColumn(hideList);
        }

        if (needCallback && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Clamps a stale index to the last item. An empty list gives -1.
                    if (position > newList.size() - 1) {
                        position = newList.size() - 1;
                    }
                    listener.callBack(newList, position, justAddData, isOnlyChangeTab);
                }
            });
        }
        // The next save compares against this order, so closing again with no change gives no
        // callback unless selectedPos is set.
        loadedId = newListId;//记录最后一次加载的
    }

    protected void resetTextAfterSave() {
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        mTabItemClickListener = listener;
    }

    public interface OnTabItemClickListener {
        void onTabItemClick(int index);
    }

    /**
     * Receives the shown columns in their new order, the index of the tab to show, the justAddData
     * flag passed to save, and whether only the selected tab changed.
     */
    public interface ITabSort {
        void callBack(ArrayList<TagBean> mListData, int currentIndex, boolean onlyaddData, boolean isOnlyChangeTab);
    }
}
