/*
 * Abstract RelativeLayout base for a tab-style column bar built on MagicIndicator and
 * CommonNavigator. Unlike CompColumnBarBase, its setters return void, and only initNavigatorData
 * returns the bar. It covers linking to a ViewPager, changing the bar background and title colors
 * by page position, a tab-sort panel backed by TagBean lists and a FinalDb, and notification
 * requests. Several methods have empty or constant default bodies, so subclasses override only
 * what they support.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * 栏目菜单组件Base接口
 */

public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {

    /**
     * Construct the object
     *
     * @param context
     */
    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }

    /**
     * This constructor forwards the AttributeSet, so subclasses can be inflated from XML through
     * it.
     */
    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置ActionBar
     */
    public abstract void setActionBar(BaseActionBar hogeActionBar);

    /**
     * Always reports true unless a subclass overrides it.
     */
    public boolean getActionBarVisibility() {
        return true;
    }

    public abstract int getColumnBarHeight();

    public abstract int getColumnBottomPadding();

    public abstract void updateTitleText(int index, String url);

    public abstract void updateTitleText(String title, String url);

    /**
     * Does nothing by default. Subclasses that load notifications pass a ContentNotifyBean to the
     * callback.
     */
    public void requestNotification(ShowButtonCallback callback) {

    }

    /**
     * Does nothing by default. This is the variant without a callback.
     */
    public void requestNotification() {

    }

    /**
     * Does nothing by default.
     */
    public void hideNotifications() {

    }

    public abstract void reSetChecked();

    public abstract void SelectChecked(int index);

    /**
     * Exposes the underlying MagicIndicator, so callers can work with it directly.
     */
    public abstract MagicIndicator getTabLayout();

    public abstract void changeCompBarBg(boolean bgAlpha, String url, int position1, int position2);

    public abstract void resetCompBarBgWithPosition(int alpha, int modePosition, ArrayList<Integer> mTextColorList);

    public abstract void resetNavTitleColorWithPosition(int position, int position1, ArrayList<Integer> mTextColorList, boolean justPost);

    public abstract boolean getTabSortVibility();

    public abstract void setFadeView(boolean show, boolean isAnimation);

    public abstract void initTabSortView();

    public abstract void initColumnSortLayout(RelativeLayout bottom_sort_rl);

    public abstract void closeColumnSort();

    public abstract void setTabSortListener(TabSortBaseViewNew.ITabSort iTabSort);

    /**
     * Takes the full tag list, the currently chosen list, an integer tag and a FinalDb handle that
     * the subclass uses for the sort panel.
     */
    public abstract void setColumnSortParams(List<TagBean> mColumnSortAllList, List<TagBean> mColumnSortList,
                                             int mColumnSortAllListTag, FinalDb fd);

    public abstract void setTagBeanList(List<TagBean> tagBeanList);

    public abstract void setModuleData(Map<String, String> moduleData);

    /**
     * Does nothing by default. Subclasses that style titles override it with their selected,
     * unselected, underline and bold colors.
     */
    public  void setOtherConfiguration(int typefaceNotSelectedColor, int typefaceSelectedColor,
                                       int typefaceSelectedUnderLineColor,
                                       int ColorBold, int ColorBoldSecelt) {
    }

    /**
     * 初始化标签菜单的配置信息
     *
     * @param context
     * @param sortApi                 标签排序api
     * @param iColumnNavigatorListener 栏目数据回调接口（带接口url）
     */
    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String sortApi, IColumnNavigatorListener iColumnNavigatorListener);

    /**
     * 初始化标签菜单的配置信息
     *
     * @param context
     * @param joinApi                  栏目数据接口地址
     * @param sortApi                 标签排序api
     * @param iColumnNavigatorListener 栏目数据回调接口
     */
    public abstract CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String joinApi, String sortApi, IColumnNavigatorListener iColumnNavigatorListener);


    /**
     * Returns the index of the currently selected column.
     */
    public abstract int getPosition();

    public abstract CommonNavigator getCommonNavigator();

    /**
     * Links the bar to a ViewPager, with a listener that the subclass connects to page changes.
     */
    public abstract void setCompBar(ViewPager bottom_vp, ViewPager.OnPageChangeListener onPageChangeListener);

    public abstract void updateViewPager(boolean isSwipePosition);

    public abstract boolean isOutLinkTag();

    /**
     * Opens the sort panel. The flag and the new position tell the subclass whether the selection
     * changed and where it now is.
     */
    public abstract void openColumnSort(boolean isChange, int newPosition);

    public abstract void refreshSortLogo();

    /**
     * Registers a listener that the subclass calls with the position of the selected page.
     */
    public abstract void setPagerSelectedListener(IPagerSelectedListener selectedListener);

    /**
     * Does nothing by default. Subclasses that own a sort view override it to set its background
     * color.
     */
    public  void setTabSortViewBgColor(int color) {
    }

    /**
     * Same shape as the listener in CompColumnBarBase but a separate type, so implementations of
     * one do not satisfy the other.
     */
    public interface IColumnNavigatorListener {
        void success(NavBean navBean, String url);

        void error();
    }


    /**
     * Receives the ContentNotifyBean that requestNotification(ShowButtonCallback) passes back.
     */
    public interface ShowButtonCallback {
        void show(ContentNotifyBean contentNotifyBean);
    }


    /**
     * Called with the selected page position.
     */
    public interface IPagerSelectedListener {
        void setOnPagerSelectListener(int position);
    }
}
