/*
 * Defines the configuration key paths that special-topic lists and pages look up in module or
 * template settings, each a string under "attrs/". The class holds no logic or state, and a key
 * only works if its string matches the settings data character for character.
 */
package com.zenbefen.android.factory.constants;

public class SpecialModuleData {
    //设置数据
    public static final String LIST_STYLE_SET="attrs/_listStyleSet/";//列表样式设置
    //专题列表里面的模块数据
    public static final String SPECIAL_TOP_IMAGE_SCALE="attrs/speicialTopImageScale";//模版数据：专题顶部图片高度

    public static final String SPECIAL_LIST_IMAGE_SCALE="attrs/specialListImageScale";//横向的时候，列表页图片的比例
    public static final String TOP_COVER_COLOR="attrs/topCoverColor";//顶部遮罩的色值
    public static final String shotCutItemStyle="attrs/shotCutItemStyle";//模板数据：专题快捷栏样式
    public static final String HIDE_CLICK_NUM="attrs/hideClickNum";//隐藏点击数 模版数据
    public static final String JUMP_IDENTIFICATION = "attrs/jumpIdentification"; //列表跳转的标示,不填默认跳转新闻详情
    public static final String IS_SHOW_INDEX_PIC = "attrs/isShowIndexPic"; //列表是否显示缩略图，不填默认显示
    public static final String OPEN_LOCATION_COLUMN = "attrs/openLocationColumn"; //定位相关
    public static final String SPECIAL_COLUMN_BG="attrs/specialColumnBg";//专题栏目背景颜色
    /**
     * twoColumnStyle holds the snake_case path two_column_style, unlike its camelCase field name,
     * so search by value when tracing where it is set.
     */
    public static final String twoColumnStyle="attrs/two_column_style";//双栏样式
    //专题模版数据
    public static final String is_switch_column_suspension="attrs/is_switch_column_suspension";//页面里面的栏目隐藏显示与悬浮属性
    public static final String abstractString="attrs/abstractString";//文章摘要字段
    public static final String abstractFoldLines="attrs/abstractFoldLines";//列表摘要显示多少行
    public static final String isOpenMoreButton="attrs/isOpenMoreButton";//是否有“更多”按钮
    public static final String isDetailTitleShow = "attrs/isDetailTitleShow"; //详情页面的title是否需要显示
    public static final String oneDataHiddenQuickTip="attrs/oneDataHiddenQuickTip";//只有一个栏目的时候隐藏快速导航
    public static final String isShowColumnLeftIcon="attrs/isShowColumnLeftIcon";//是否显示栏目左侧图标
    public static final String hideListDate="attrs/hideListDate";//列表时间是否显示
    public static final String isTopTitleAndImage="attrs/isTopTitleAndImage";//列表标题是否显示在大图上面
    /**
     * This path ends in detail_column_bgColor, while SPECIAL_COLUMN_BG uses specialColumnBg, so
     * the two are separate settings.
     */
    public static final String  detail_column_bgColor="attrs/detail_column_bgColor";//栏目列表的背景色
    public static final String showWholeTag="attrs/showWholeTag";//文章详情摘要是否显示整个
    public static final String showBackTop="attrs/showBackTop";//文章详情摘要是否显示顶部回到顶按钮，true：显示

}
