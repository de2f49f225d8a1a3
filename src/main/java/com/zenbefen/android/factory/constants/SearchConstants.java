/*
 * Holds the search screen's bare string keys and the "attrs/" configuration paths it reads from a
 * module's settings map, plus static accessors for some of those paths. Each accessor passes the
 * caller's map, one fixed path and a fallback to ConfigureUtils.getMultiValue and returns that
 * call's result unchanged. How a missing key or a null map is handled is therefore decided inside
 * getMultiValue. The class keeps no state, and any change to a path string changes which setting
 * is read.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class SearchConstants {

    /**
     * These five keys have no "attrs/" prefix, unlike the configuration paths below, and no
     * accessor in this class. Each value is its field name written in mixed case, so
     * UPDATA_FLITER_TYPE holds "UpdataFliterType".
     */
    public static final String SEARCH_KEY_WORD = "SearchKeyWord";
    public static final String UPDATA_FLITER_TYPE = "UpdataFliterType";
    public static final String UPDATA_FLITER_TIME = "UpdataFliterTime";
    public static final String UPDATA_FLITER_ORDER = "UpdataFliterOrder";
    public static final String UPDATA_KEY_WORD = "UpdataKeyWord";

    // 搜索点击视频跳转的模块sign
    public static final String Search6_vod_module_sign = "attrs/relation_vod_module_sign";
    // 搜索页面提示语
    public static final String Search_edittext_hint = "attrs/search_placeholder";
    // 机器人导航
    public static final String Search_robot = "attrs/search_robot";
    // 是否显示视频时长
    public static final String Search_showDuration = "attrs/showDuration";
    // 直播详情的样式
    public static final String Search_spotlive_style = "attrs/spotLiveDetailStyle";
    // sign底部的文字
    public static final String Search_bottom_label_title = "attrs/bottom_label_title";
    // 列表样式
    public static final String SearchListStyle = "attrs/listStyle";
    // 是否显示时间
    public static final String SearchShowTime = "attrs/search_showTime";
    // 是否显示热点文章或者热门搜索
    public static final String isShowHot = "attrs/isShowHot";
    // 微问卷跳转
    public static final String harvest_link = "attrs/harvest_link";
    // 筛选按钮背景色
    public static final String filter_btn_bg_color = "attrs/filter_btn_bg_color";
    // 视频详情的样式选择
    public static final String vodDetailLink = "attrs/vodDetailLink";
    /**
     * These two paths, filter_btn_bg_color and harvest_link above, and search_history_span_count
     * at the end have no accessor here, so reading them needs the constant itself.
     */
    public static final String search_layout_style="attrs/search_layout_style";
    public static final String show_search_history="attrs/show_search_history";
    /**
     * Like every accessor below, this returns getMultiValue's result for one fixed path.
     * defaultValue is passed through untouched, so each call site picks its own fallback.
     */
    public static String getSearch_robot(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, SearchConstants.Search_robot, defaultValue);
    }

    public static String getSearch6VodModuleSign(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, Search6_vod_module_sign, defaultValue);
    }

    public static String getSearcheEdittextHint(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, Search_edittext_hint, defaultValue);
    }

    /**
     * The result is always a String, so any yes/no or numeric meaning, as for showDuration, is
     * parsed by the caller.
     */
    public static String getSearchShowDuration(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, Search_showDuration, defaultValue);
    }

    public static String getSpotLiveStyle(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, Search_spotlive_style, defaultValue);
    }

    public static String getBottomTitle(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, Search_bottom_label_title, defaultValue);
    }

    public static String getSearchListStyle(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, SearchListStyle, defaultValue);
    }

    public static String getSearchShowTime(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, SearchShowTime, defaultValue);
    }
    /**
     * The lowercase method names getvodDetailLink and getisShowHot are the exact names callers
     * must use.
     */
    public static String getvodDetailLink(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, vodDetailLink, defaultValue);
    }
    public static String getisShowHot(Map<String, String> module_data, String defaultValue) {
        return ConfigureUtils.getMultiValue(module_data, isShowHot, defaultValue);
    }
    //设置历史搜索每行显示的数量
    public static final String search_history_span_count="attrs/search_history_span_count";

}
