/*
 * Lists keys for list-container settings, mostly attrs/ paths into a module's data map. They cover
 * the home navigation bar, logo, tabs, ads, quick entry, mixed lists and preloading. The class
 * holds only key text; values come from the data stored under each key.
 */
package com.zenbefen.android.factory.constants;

public class ListContainerModuleData {
    /**
     * Unlike most keys here, this one has no attrs/ prefix, and its value is the plain word
     * harvest.
     */
    public static final String LIST_CONTAINER_MODULE_GO_HARVEST = "harvest";//结构图，值为服务类型
    public static final String homePageLogo = "attrs/homePageLogo";//左上方logo
    public static final String LIST_CONTAINER_IS_SUSPEND_UPDATE = "attrs/isSuspendUpdate";
    public static final String navBar_style = "attrs/navBar_style";
    public static final String LIST_CONTAINER_TAB_DOUBLECLICK = "attrs/tabDoubleClick";//连续点tab两下，全部刷新
    public static final String LIST_CONTAINER_HIDDEN_RIGHT_USERCENTER = "attrs/hiddenRightUserCenter";//是否隐藏右侧个人中心
    public static final String LIST_CONTAINER_HIDDEN_LEFT_LOGO = "attrs/hiddenLeftLogo";
    public static final String LIST_CONTAINER_OTHER_LANGUAGE = "attrs/other_language";    //默认英文  页面不隐藏
    public static final String LIST_CONTAINER_SHOW_POINTS_MODULE_SIGN = "attrs/showJifenModuleSign";
    public static final String LIST_CONTAINER_POINTS_LINK = "attrs/jifenLink";
    public static final String LIST_CONTAINER_SHOW_SPRING_TIDE = "attrs/showSpringTide";
    public static final String LIST_CONTAINER_IS_SHOW_CITY_LOGO = "attrs/isShowCityLogo";//内容顶部是否显示城市logo
    public static final String LIST_CONTAINER_OPEN_WINDOW_AD = "attrs/openWindowAD";//是否打开弹窗广告
    public static final String LIST_CONTAINER_SHOW_QUICK_ENTRY = "attrs/showQuickEntry";//首页快速入口
    public static final String LIST_CONTAINER_AD_POPUP_STYLE = "attrs/adPopupStyle";// 广告浮窗样式的配置
    public static final String LIST_CONTAINER_HOTLIST_ICON_OUTLINK = "attrs/hotListIconOutLink";// 简约风格数据
    public static final String LIST_CONTAINER_LIVE_DETAIL_OUTLINK = "attrs/liveDetailOutLink";// 直播界面跳转链接
    public static final String LIST_CONTAINER_COLUMN_DEFAULT_LINK = "attrs/columnDefaultLink";// 简约样式的默认点击跳转
    public static final String LIST_CONTAINER_HIDE_CLICK_NUM = "attrs/hideClickNum";//列表是否隐藏点击量
    public static final String MIX_LIST_FUSE_OUTLINK = "attrs/fuseOutLink";//融合所的列表点击链接地址
    public static final String MIX_LIST_MORE_FUSE_LINK = "attrs/moreFuseLink";//融合所列表显示跟多分类的跳转链接
    public static final String MIX_LIST_RECOMMENDED_FUSION = "attrs/recommendedFusion";//融合所模块的信息是否显示【推荐】标签
    /**
     * The key text begins with a digit after the prefix, attrs/17TypeLabBGColor, while the field
     * name starts with a letter.
     */
    public static final String typeLabBGColor = "attrs/17TypeLabBGColor";
    public static final String isShowFirstShowHomePageGo2SelectInterestPage = "attrs/isShowFirstShowHomePageGo2SelectInterestPage";
    /**
     * This key also lacks the attrs/ prefix, so it must be stored under exactly this text, without
     * attrs/.
     */
    public static final String listContainerBgViewRatio = "listContainerBgViewRatio";
    public static final String LIST_CONTAINER_IS_LOAD_ON_TOP = "attrs/isLoadOnTop";//进入app列表滚动到顶部，（不包含顶部按钮）
    /**
     * The key names the preload page count; the number itself comes from the stored value.
     */
    public static final String LIST_CONTAINER_OFF_SCREEN_PAGE_LIMIT = "attrs/offscreenPageLimit";//列表预加载页数
    public static final String LIST_CONTAINER_CLICK_TABBAR_TO_COLUMN0 = "attrs/clickTabbarToColumn0";//点击tabbar跳转列表首页
    public static final String LIST_CONTAINER_ACTIONBAR_ALPHA = "attrs/list_container_actionbar_alpha";//首页标题栏的透明度
    public static final String showLocalDistrict = "attrs/showLocalDistrict";//地图模块本地区域支持显示不在定位服务范围内
    /**
     * showLocalDistrict and showAreaDialog are separate keys, and ListContainerApi's
     * area_harvest_dialog is a different string again.
     */
    public static final String showAreaDialog = "attrs/showAreaDialog";//公交车是否选择测试城市
}
