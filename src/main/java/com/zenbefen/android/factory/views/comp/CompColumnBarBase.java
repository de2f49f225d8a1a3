/*
 * Abstract RelativeLayout base that defines the contract for a column menu bar. Nearly every
 * configuration method is abstract and returns CompColumnBarBase, so subclasses can support
 * chained setter calls. Navigation data is loaded through initNavigatorData and reported back
 * through IColumnNavigatorListener. Item and cursor views can be supplied through IColumnBarItem
 * and IColumnBarCursor. The red-point and message-count setters do nothing here, so only
 * subclasses that support them need to override them.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 栏目菜单组件Base接口
 */

public abstract class CompColumnBarBase extends RelativeLayout {

    /**
     * Construct the object
     *
     * @param context
     */
    public CompColumnBarBase(Context context) {
        // Only a Context constructor exists, so subclass constructors must chain to it, and no
        // AttributeSet reaches RelativeLayout through this base.
        super(context);
    }

    /**
     * 设置ActionBar
     */
    public abstract CompColumnBarBase setActionBar(HogeActionBar hogeActionBar);

    /**
     * 初始化栏目菜单配置信息
     *
     * @param appid                      栏目id
     * @param iColumnNavigatorListener   栏目数据回调接口
     */
    public abstract CompColumnBarBase initNavigatorData(Context context, String appid, String url, IColumnNavigatorListener iColumnNavigatorListener);

    /**
     * This overload takes no url argument, unlike the one above.
     */
    public abstract CompColumnBarBase initNavigatorData(Context context, String appid, IColumnNavigatorListener iColumnNavigatorListener);

    /**
     * 删除标签显示动画hideAnimationView view
     */
    public abstract CompColumnBarBase hideFadeView(boolean isMainTab);

    /**
     * IColumnBarItem栏目菜单Item接口,自定义View样式
     */
    public abstract CompColumnBarBase setIColumnBarItem(IColumnBarItem iColumnBarItem);

    /**
     * 设置自定义栏目cursor view
     */
    public abstract CompColumnBarBase setIColumnBarCursor(IColumnBarCursor iColumnBarCursor);

    /**
     * 设置栏目菜单Item的背景色
     */
    public abstract CompColumnBarBase setColumnBarItemBg(int bgColorOfItem);

    /**
     * 设置组件宽度
     */
    public abstract CompColumnBarBase setParentLayout(RelativeLayout layout, int width);

    /**
     * 栏目菜单是否支持标签栏目的缩放
     */
    public abstract CompColumnBarBase setColumnItemZoom(boolean needZoom);

    /**
     * 设置栏目菜单项目居中和平均分配
     */
    public abstract CompColumnBarBase setColumnAverage(boolean average);

    /**
     * 设置设置额外宽度值，可用来处理右侧按钮不平均导致的偏移问题
     */
    public abstract CompColumnBarBase setExtraWidthPixels(int extra);

    /**
     * 标签栏目指示线
     */
    public abstract CompColumnBarBase showDriver(boolean need);


    /**
     * Like the other abstract setters, this returns the bar itself so that calls can be chained.
     */
    public abstract CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener);

    public abstract CompColumnBarBase updatePosition(int newPosition, boolean isImmediate);

    public abstract CompColumnBarBase setCurrentIndex(int index);

    public abstract CompColumnBarBase setCurrentSelect(boolean selected);

    public abstract CompColumnBarBase isMainTab(boolean mainTab);

    public abstract CompColumnBarBase setApngCurrentIndex(int index);
    
    public abstract CompColumnBarBase setTagsList(ArrayList<TabData> mColumnSortList);

    /**
     * Returns the tag list held by the subclass, which is usually the one given to setTagsList.
     */
    public abstract ArrayList<TabData> getTagsList();


    public abstract CompColumnBarBase setViewPager(ViewPager viewPager);

    public abstract CompColumnBarBase setMaxCount(int maxCount);

    public abstract CompColumnBarBase setModule_data(Map<String, String> module_data);

    public abstract CompColumnBarBase setTagPagerView(TabPagerView tagPagerView);


    public abstract int getTagSize();

    public abstract int getPosition();

    public abstract boolean isOutLinkTag();

    public abstract void onPageScrollStateChanged(int state);

    /**
     * Takes an integer offset together with a fractional offset, so the bar can follow a partially
     * scrolled position.
     */
    public abstract CompColumnBarBase move(final int offset, final float positionOffset);


    public abstract void showColunmBar();

    /**
     * Does nothing by default. Subclasses that show a red dot override it.
     */
    public void setShowRedPoint(boolean isShow){
      
    }

    /**
     * Does nothing by default. Subclasses map each key to a count to display.
     */
    public  void setMessageCount(HashMap<String,Integer> messageHashMap){
      
    }

    
    /**
     * Callback for navigation loading. success passes the parsed NavBean along with the url, while
     * error carries no details.
     */
    public interface IColumnNavigatorListener {
        void success(NavBean navBean, String url);

        void error();
    }

    /**
     * Factory that is called once for each position, so a subclass can build a custom view from
     * that position's TabData.
     */
    public interface IColumnBarItem {
        View getItemView(int position, TabData object);
    }

    /**
     * Supplies a custom cursor view to use in place of the subclass's own default.
     */
    public interface IColumnBarCursor {
        View getCursorView();
    }

}
