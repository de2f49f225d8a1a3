/*
 * Holds the attrs/ keys for harvest-module settings and one helper that turns them into a colour.
 * The keys are plain strings. getSelectedColor is the only method; it reads the nav button
 * selected colour from a module's data map, with the app-wide colour scheme from
 * ConfigureUtils.config_map as the fallback.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class HarvestModuleData {
    /**
     * Every field here holds key text, not the setting value; the value comes from a module data
     * map looked up with this key.
     */
    public static final String boundaryPoly = "attrs/boundaryPoly";
    public static final String detailNeedNotColumn = "attrs/detailNeedNotColumn";

    public static final String home_introduction_link = "attrs/home_introduction_link";   // 首页模块，配置框架图片的链接
    public static final String module_go = "attrs/module_go";//按钮 ，值有2个，动态提交, 通知栏
    public static final String showJoinMember = "attrs/showJoinMember";
    public static final String applyAdmissionOutLink = "attrs/applyAdmissionOutLink";
    public static final String showBriefStyle = "attrs/showBriefStyle";
    public static final String channelColumnStyle = "attrs/channelColumnStyle";
    /**
     * is_show_subscribe_btn keeps snake_case inside the key, unlike camelCase neighbours such as
     * showJoinMember, so its spelling must match exactly.
     */
    public static final String is_show_subscribe_btn = "attrs/is_show_subscribe_btn";
    public static final String opportunity_list_link = "attrs/opportunity_list_link";
    public static final String suspend_link = "attrs/suspend_link";
    /**
     * djHarvestNameTextSize and harvestNameTextSize are separate keys, so setting one does not
     * affect the other.
     */
    public static final String djHarvestNameTextSize = "attrs/djHarvestNameTextSize";//名字字体大小
    /**
     * subscriptionCopy and subscribedCopy are separate keys with separate entries.
     */
    public static final String subscriptionCopy = "attrs/subscriptionCopy";//旅游模块订阅点赞功能
    public static final String subscribedCopy = "attrs/subscribedCopy";
    public static final String hidden_hot_classify = "attrs/hidden_hot_classify";//商城模块-----是否隐藏热门分类
    public static final String menuClassifyTitle = "attrs/menuClassifyTitle";

    public static final String selectedStr = "attrs/selectedStr";//个人中心路况上传相关字段需从配置取值
    public static final String serverType = "attrs/serverType";
    public static final String messageLink = "attrs/messageLink";
    public static final String unionUserCenter = "attrs/unionUserCenter";
    public static final String harvestDetailIconCorner = "attrs/harvestDetailIconCorner";
    public static final String road_button_link = "attrs/road_button_link";//路况上传公交车头消息
    public static final String rankType = "attrs/rankType";//排行榜样式
    public static final String mapPointDisplayColumnName = "attrs/mapPointDisplayColumnName";//地图点位中的类别
    public static final String harvestNameTextSize = "attrs/harvestNameTextSize";//名字字体大小
    /**
     * topViewTitleColor is a separate key from navBtnSelectedColor, and getSelectedColor does not
     * consult it.
     */
    public static final String topViewTitleColor = "attrs/topViewTitleColor";//app主色，顶部选中色， 如果选中色有配会用
    public static final String showAllMenu = "attrs/showAllMenu";//是否显示二次排序了
    public static final String rankListStyle = "attrs/rankListStyle";//娱乐项目排行样式
    public static final String imageCorner = "attrs/imageCorner";
    /**
     * chatLink and chat_outlink further down are different keys, and ContributeModuleData has a
     * third, attrs/chatOutlink.
     */
    public static final String chatLink = "attrs/chatLink";
    public static final String subscribeSectionStyle = "attrs/subscribeSectionStyle";
    public static final String topColumnStyle = "attrs/topColumnStyle";
    public static final String centerColumnStyle = "attrs/centerColumnStyle";
    public static final String subscribeBlockAttribute = "attrs/subscribeBlockAttribute";
    public static final String harvest_type = "attrs/harvest_type";
    /**
     * The key carries an _android suffix, so the map must contain that exact key.
     */
    public static final String mapZoomLevel_android = "attrs/mapZoomLevel_android";//地图级别
    public static final String allOutlink = "attrs/allOutlink";//更多跳转
    public static final String subscribeListStyle = "attrs/subscribeListStyle";//我的订阅列表
    public static final String columnUnderLineWidth = "attrs/columnUnderLineWidth";//底部线条宽度
    public static final String itemFontSize = "attrs/itemFontSize";//栏目文字大小
    public static final String columnItemSpace = "attrs/columnItemSpace";//item间距
    public static final String columnAttribute = "attrs/columnAttribute";//栏目风格  true为样式一，否则样式等于空为样式二
    public static final String columnTitleColor = "attrs/columnTitleColor";//栏目属性
    public static final String columnTitleSelectedColor = "attrs/columnTitleSelectedColor";//栏目选中颜色
    /**
     * Unselected and selected font size come from two keys, columnTitleFont and
     * columnTitleSelectedFont; the same split applies to the title colours.
     */
    public static final String columnTitleFont = "attrs/columnTitleFont";//未选中字体大小
    public static final String columnTitleSelectedFont = "attrs/columnTitleSelectedFont";//选中字体大小
    public static final String columnHeadingsBold = "attrs/columnHeadingsBold";//栏目标题是否加粗
    public static final String use_new_style = "attrs/use_new_style";//添加阴影
    public static final String harvest6_rank_grid_style = "attrs/harvest6_rank_grid_style";//八宫格
    public static final String subscribeListTitle = "attrs/subscribeListTitle";//我的订阅列表
    /**
     * harvest_titles holds a key only; the custom item names come from the data stored under it.
     */
    public static final String harvest_titles = "attrs/harvest_titles";//自定义条目名称
    public static final String showIndicator = "attrs/showIndicator";
    public static final String harvest_showMap = "attrs/harvest_showMap";
    /**
     * The constant name is uppercase but the key text is attrs/listHiddenFocus, which is what the
     * data map must contain.
     */
    public static final String LIST_HIDDEN_FOCUS = "attrs/listHiddenFocus";
    public static final String custom_column = "attrs/custom_column";//设置是否是自定义类型
    public static final String mySubscribeHasRecommend = "attrs/mySubscribeHasRecommend";//我的订阅下边是否有推荐，或者推荐旁边是否有更多跳转接口
    public static final String mySubscribeMoreOutlink = "attrs/mySubscribeMoreOutlink";//我的订阅下跟多接口跳转
    public static final String listShowType = "attrs/listShowType";//显示样式
    public static final String hotRecommendMoreLink = "attrs/hotRecommendMoreLink";//热门推荐订阅下跟多接口跳转
    public static final String askShow = "attrs/askShow";
    public static final String allListLine = "attrs/allListLine";
    public static final String isShowSearchBtn = "attrs/isShowSearchBtn";//是否显示搜索
    public static final String shareShowBusinessCard = "attrs/shareShowBusinessCard";//分享名片
    public static final String showQRCodeShare = "attrs/showQRCodeShare";//生成二维码推广
    public static final String shareShowName = "attrs/shareShowName";
    public static final String shareBusinessCardStyle = "attrs/shareBusinessCardStyle";//分享名片样式
    public static final String askInnerLink = "attrs/askInnerLink";
    public static final String chat_outlink = "attrs/chat_outlink";
    public static final String harvest_shortcut = "attrs/harvest_shortcut";
    /**
     * This key is the one getSelectedColor reads from the module data.
     */
    public static final String navBtnSelectedColor = "attrs/navBtnSelectedColor";
    public static final String searchLink = "attrs/searchLink";
    public static final String subscribeDetailShowModule = "attrs/subscribeDetailShowModule";
    public static final String support_list_play = "attrs/support_list_play";
    public static final String userCenterAttrs = "attrs/userCenterAttrs";

    // 导航按钮选中色，未配置时取应用主色
    public static int getSelectedColor(Map<String, String> module_data) {
        // The fallback string is built first: getMultiValue reads attrs/colorScheme from the
        // shared config_map, defaulting to #ffffff. That result is passed to getMultiColor as the
        // fallback for navBtnSelectedColor in module_data. Java evaluates this argument on every
        // call, even when the module has its own colour. With neither key set, the fallback passed
        // in is #ffffff.
        return ConfigureUtils.getMultiColor(module_data, navBtnSelectedColor,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
    }
}
