/*
 * Contract for a style-4 list item holder. The holder builds and sizes its views, takes
 * configuration (css id, module data, and a video click listener with a type), binds a
 * HomePageBean, and can reset its views.
 */
package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.HomePageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;

import java.util.Map;

public interface IStyleListStyle4Holder {
    /**
     * 初始化
     */
    public void initView();

    /**
     * 设置listview的图片尺寸
     */
    public void setImageSize();

    public void setListener();

    /**
     * 设置数据
     */
    public void setData(HomePageBean homePageBean);

    public void setVideoListener(OnClickEffectiveListener listener, int type);

    public void setCssid(String cssid);

    public void setModuleData(Map<String, String> module_data);

    public void resetView();
}
