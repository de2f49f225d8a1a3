/*
 * Lists the keys for contribute-module settings. Most values carry an attrs/ prefix, the form
 * HarvestModuleData passes to ConfigureUtils lookups on a module's data map. Each field holds the
 * key text, not the setting itself, so reading a setting means handing the key to such a lookup.
 * Final and non-final fields are mixed through the class.
 */
package com.zenbefen.android.factory.constants;

public class ContributeModuleData {
    /**
     * The key starts with a capital letter after the prefix, and lookups by string match that case
     * exactly.
     */
    public static final String ContributeProtocolTitle = "attrs/ContributeProtocolTitle";
    public static final String detailShowRightShare = "attrs/detailShowRightShare";//详情页右上角显示分享
    public static final String defaultHint = "attrs/defaultHint";
    public static final String Contribute_RightBtn_Share = "attrs/Contribute_RightBtn_Share";
    public static final String contributeEditShowTag = "attrs/contributeEditShowTag";
    /**
     * From here on many fields are not final, so they are not compile-time constants. Other
     * classes read the current field value at run time, and any code may reassign it.
     */
    public static String contributeEditNavbarTitle = "attrs/contributeEditNavbarTitle";
    public static String showReport = "attrs/showReport";


    public static String contributeModuleViewTitle = "attrs/contributeModuleViewTitle";
    public static String columnBarStyle = "attrs/columnBarStyle";
    public static String columnHiddenAll = "attrs/columnHiddenAll";
    public static String isColumnSeparateShow = "attrs/isColumnSeparateShow";
    public static String isSelectOriginalPhoto = "attrs/isSelectOriginalPhoto";
    public static String isOpenCloudStatisticsLike = "attrs/isOpenCloudStatisticsLike";
    public static String showAnonymous = "attrs/showAnonymous";
    public static String showAddress = "attrs/showAddress";//显示位置
    public static String revise_official_reply = "attrs/revise_official_reply";
    public static String rightButtonOutLink = "attrs/rightButtonOutLink";
    public static String rightButtonTitle = "attrs/rightButtonTitle";
    public static String navBarTitle = "attrs/navBarTitle";//标题
    public static String contributeMoreLink = "attrs/contributeMoreLink";//爆料列表更多跳转的链接
    public static String hotShotRecordTime = "attrs/hotShotRecordTime";
    /**
     * This key is attrs/chatOutlink. HarvestModuleData defines attrs/chat_outlink and
     * attrs/chatLink, which are separate keys.
     */
    public static final String chatOutlink = "attrs/chatOutlink";
    public static final String LocationAndEquipment_Show = "attrs/LocationAndEquipment_Show";
    public static final String isShowLocation = "attrs/isShowLocation";//是否显示位置信息
    public static String editorUrl = "attrs/editorUrl";//发布器h5地址
    public static String sendStyle = "attrs/sendStyle";//发布器样式
    public static String hiddenComment = "attrs/hiddenComment";

    /**
     * The field holds only the key text. The minimum length itself comes from whatever value the
     * module data stores under this key.
     */
    public static String postContentTextMinLength = "attrs/postContentTextMinLength";
    public static String isManualInputPosition = "attrs/isManualInputPosition";//地理位置支持手动输入
    /**
     * needShowProcessTag is non-final while the neighbouring needShowAcceptTag is final, so only
     * the first can be reassigned.
     */
    public static String needShowProcessTag = "attrs/needShowProcessTag";
    public static final String needShowAcceptTag = "attrs/needShowAcceptTag";
    public static String isTurnOffLocationInformation = "attrs/isTurnOffLocationInformation";//采编端关闭地理位置信息
    public static String contributeLabels = "attrs/contributeLabels";//爆料首页快速爆料标签颜色
    public static String contributeTagBorderColor = "attrs/contributeTagBorderColor";//爆料首页标签边框颜色
    public static String contributeTagTextColor = "attrs/contributeTagTextColor";//爆料首页标签文字颜色
    public static String contributeBottomStyle = "attrs/contributeBottomStyle";
    public static String contributeBottomTextColor = "attrs/contributeBottomTextColor";
    public static String myListGeneralColor = "attrs/myListGeneralColor";

    public static String create_content_hint = "attrs/create_content_hint";
    //提交是否必须要输入手机号
    public static String isNeedPhoneNum = "attrs/isNeedPhoneNum";
    public static String enableCheckLink = "attrs/enableCheckLink";

    /**
     * imageRadius is attrs/imageRadius here, while HarvestModuleData uses attrs/imageCorner and
     * attrs/harvestDetailIconCorner, so the two classes do not share a corner key.
     */
    public static final String imageRadius = "attrs/imageRadius";
    public static final String show_full_picture = "attrs/show_full_picture";
    public static final String list_show_left_state = "attrs/list_show_left_state";
    public static final String shareImageIsAppIcon = "attrs/shareImageIsAppIcon";
    public static final String showListReplyState = "attrs/showListReplyState";
    public static final String showLike = "attrs/showLike";
    public static final String showClickNum = "attrs/showClickNum";
    public static final String showSelectAuthor = "attrs/showSelectAuthor";
    public static final String isShowSearchBorder = "attrs/isShowSearchBorder";
    public static final String isShowShareButton = "attrs/isShowShareButton";
    public static String isShowColumnBrief = "attrs/isShowColumnBrief";
    public static String listSupport2ImagerViewer = "attrs/listSupport2ImagerViewer";
    public static String userNameBackgroundColor = "attrs/userNameBackgroundColor";
    public static String moduleIsLevel2 = "attrs/moduleIsLevel2";
    public static String levitateLink = "attrs/levitateLink";
    public static final String showAudioButton = "attrs/showAudioButton";
    public static final String showReportingProtocol = "attrs/showReportingProtocol";// 首页模块显示举报规则
    /**
     * The field name is camelCase but its key text is attrs/is_tabar_pattern, so a search of
     * configuration data must use the key text, not the field name.
     */
    public static String isTabBarPattern = "attrs/is_tabar_pattern";
    public static String isRequestAuth = "attrs/isRequestAuth";
    /**
     * showAcceptStatus and showStatus are two distinct keys with separate entries in the data.
     */
    public static String showAcceptStatus = "attrs/showAcceptStatus";//是否显示状态
    public static String showStatus = "attrs/showStatus";//是否显示采纳状态（true或 空值为开 false为关）
}
