/*
 * Declares the attribute keys for list-style screens as public static final strings of the form
 * "attrs/<name>", alongside any static members inherited from ModuleData. No code here reads them;
 * the class only fixes their text. As compile-time constants, their text is copied into every
 * referencing class, so a changed value needs those classes recompiled before it takes effect.
 */
package com.zenbefen.android.factory.constants;

public class StyleListModuleData extends ModuleData {


    /**
     * Every key here uses the "attrs/" prefix followed by one segment; the text is case-sensitive
     * and, unlike many keys in SpotModuleData, generally repeats the field name exactly.
     */
    public static final String listDefaultStyle = "attrs/listDefaultStyle";
    public static final String listTitleFont = "attrs/listTitleFont";
    public static final String listenNewsBtnHasTitle = "attrs/listenNewsBtnHasTitle";
    public static final String vodOutlink = "attrs/vodOutlink";
    public static final String harvest_link = "attrs/harvest_link";
    public static final String buttonTitle_font = "attrs/buttonTitle_font";
    public static final String top_type_color="attrs/top_type_color";//置顶 标签颜色
    public static final String hot_type_color="attrs/hot_type_color";//热门 标签颜色

    public static final String small_banner_height = "attrs/small_banner_height";
    public static final String searchText = "attrs/searchText";
	public static final String searchSign = "attrs/searchSign";
	public static final String scanSign = "attrs/scanSign";

    public static final String view17TextSize = "attrs/view17TextSize";

    public static final String vodDetailLink = "attrs/vodDetailLink";
	public static final String spotDetailOutlink = "attrs/spotDetailOutlink";
	public static final String spotModuleSign = "attrs/spotModuleSign";
	public static final String anchorDetailOutlink = "attrs/anchorDetailOutlink";
	public static final String weatherOutlink = "attrs/weatherOutlink";
	//	设置动态crop的大小
	public static final String cardImageScale = "attrs/cardImageScale";
	public static final String textAlignment = "attrs/textAlignment";
	public static final String openWindowAD = "attrs/openWindowAD";//弹窗
	public static final String isShowMoreBtn = "attrs/isShowMoreBtn";
	/**
	 * HeaderImgMaxSize keeps its leading capital in the text as well, so lookups must use
	 * "attrs/HeaderImgMaxSize" with that exact case.
	 */
	public static final String HeaderImgMaxSize = "attrs/HeaderImgMaxSize";
	public static final String adPopupStyle = "attrs/adPopupStyle";

	public static final String isShowTopTag = "attrs/isShowTopTag";// 置顶显示TAG


	public static final String hotListIconOutLink = "attrs/hotListIconOutLink";
    public static final String item_count = "attrs/item_count";
    public static final String item_size = "attrs/item_size";

     //列表时间样式
    public final static String listTimeFormat = "attrs/listTimeFormat";
    	//marquee_news_link 跑马灯的跳转链接
    public static final String marquee_news_link = "attrs/marquee_news_link";
	//vod详情页配置
	public static final String relation_vod_module_sign="attrs/relation_vod_module_sign";
	/**
	 * shortVideoModuleSign uses camel case while relation_vod_module_sign just above uses
	 * snake_case; each must be looked up with its own exact text.
	 */
	public static final String shortVideoModuleSign="attrs/shortVideoModuleSign";

    //选中样式的边框模式
    public final static String selectBorderColor = "attrs/selectBorderColor";
	/**
	 * Declared final static rather than static final; the modifier order changes nothing, and
	 * these are constants like the rest.
	 */
	public final static String sectionTitleLineColor = "attrs/sectionTitleLineColor";

    public final static String showSubscribeBtn = "attrs/showSubscribeBtn";
    //跳转订阅详情的模式
    public final static String subscribeButtonStyle = "attrs/subscribeButtonStyle";

    public final static String indexPicRadian="attrs/indexPicRadian";//角标图片圆角

    public final static String topSlideImgRatio="attrs/topSlideImgRatio";
    public static final String showClickNum = "attrs/showClickNum";
    public static final String showAudioPlay = "attrs/showAudioPlay";//播放语音
    public static final String shouldPlayAudio = "attrs/shouldPlayAudio";
    //跑马灯
    public static final String rollNews_link = "attrs/rollNews_link";
	/**
	 * The rollNotice keys form one group; rollNews_link just above and marquee_news_link earlier
	 * are distinct keys with their own text, so setting one does not set the other.
	 */
	public static final String rollNoticeImgIsRectangle = "attrs/rollNoticeImgIsRectangle";
	public static final String rollNoticeTitleColor = "attrs/rollNoticeTitleColor";
	public static final String rollNoticeBackgroundColor = "attrs/rollNoticeBackgroundColor";
	public static final String rollNoticeTitleFont = "attrs/rollNoticeTitleFont";
	public static final String rollNoticeImgSize = "attrs/rollNoticeImgSize";
	public static final String rollNoticeIsTop = "attrs/rollNoticeIsTop";

	/**
	 * The text mixes snake and camel case, "attrs/anchor_userCenter", and must be matched as
	 * written.
	 */
	public static final String anchor_userCenter = "attrs/anchor_userCenter";

    public static final String suspend_btn_link = "attrs/suspend_btn_link";

    public static final String showOriginal = "attrs/showOriginal";//显示原创
    public static final String showSource = "attrs/showSource";///显示来源

    public static final String module_titleColor = "attrs/module_titleColor";


	public static final String isShowTopHideTime = "attrs/isShowTopHideTime";//置顶内容隐藏时间


    public static final String showTopBgImg = "attrs/showTopBgImg";// 是否显示top头图背景
	public static final String showNewListen = "attrs/showNewListen";// 是否显示听报纸有新闻标签

	public static final String showBackTop = "attrs/showBackTop";//显示悬浮返回顶部按钮

	public static final String isCardStyle = "attrs/isCardStyle";//是否为卡片式样式
	public static final String isFixStyle = "attrs/isFixStyle";//是否固定样式，不支持点击切换

	public static final String isShowTime = "attrs/isShowTime";// 是否显示时间

	public final static String itemLineBetweenColor = "attrs/itemLineBetweenColor";// 列表之间分割线颜色
	public static final String menuViewPagingEnabled = "attrs/menuViewPagingEnabled";//发现列表是否开启滑动静止

	/**
	 * Field and text keep the same unusual capitals, itemVIew48PicTag; a respelled version would
	 * be a different key.
	 */
	public static final String itemVIew48PicTag = "attrs/itemVIew48PicTag";//4:8图片切图标识
	public static final String menuViewHasPageIndicator = "attrs/menuViewHasPageIndicator";

	public static final String isHideHotTitle = "attrs/isHideHotTitle";// 首页列表显示热点的时候是否隐藏掉靠左上角的标签

	public static final String numberOfRows = "attrs/numberOfRows";//一行显示几行列表卡片--作用于商企;

	public static final String isEnterNewsDetail = "attrs/isEnterNewsDetail";//商企列表点击直接进入文章详情，其他直播等需要跳转H5

    /**
     * harvestModuleSign is a separate key from harvest_link near the top, differing in both naming
     * style and text.
     */
    public static final String harvestModuleSign = "attrs/harvestModuleSign";

	/**
	 * Declaration order has no effect on these string constants, so new keys can be placed
	 * anywhere in the class.
	 */
	public final static String topNewsBackgroundColor = "attrs/topNewsBackgroundColor";
}
