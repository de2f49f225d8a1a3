/*
 * Declares static string keys, each made of attrs/ plus a setting name, and two static helpers
 * that turn navigation-bar colour settings in a Map<String, String> into int colours through
 * ConfigureUtils. Each helper first reads a general key with a literal hex string as its last
 * argument. It then passes that result, together with a more specific key, to
 * ConfigureUtils.getMultiColor, which returns the colour. There is no instance state. The only
 * shared state is the static key fields, and several of them are not final, so they can be
 * reassigned while the app runs.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class UserCenterModuleData {
    public static final String donationLink = "attrs/myDonation_link";
    public static final String ApplyAdmissionProtocolTitle = "attrs/ApplyAdmissionProtocolTitle";
    public static final String privacyPolicyLink = "attrs/privacyPolicyLink";
    /**
     * Not final, unlike most keys here, so any code can reassign it at run time and every lookup
     * made after that uses the new key; the same holds for each other non-final key in this class.
     */
    public static String collectPrivacyInfoListLink = "attrs/collectPrivacyInfoListLink";
    public static String shareSDKListLink = "attrs/shareSDKListLink";
    public static final String pointsRedemptionTitle = "attrs/pointsRedemptionTitle";
    public static final String SHOW_USER_IMAGE_FRAME = "attrs/showUserImageFrame";
    public static final String cellBottomLineType = "attrs/cellBottomLineType";
    public static final String hiddenWeatherNotice = "attrs/hiddenWeatherNotice";
    /**
     * eachRowNumber and EACH_ROW_NUMBER on the line below hold the same string, so a value read
     * through either constant comes from one map entry, and changing only one of them would split
     * them.
     */
    public static final String eachRowNumber = "attrs/eachRowNumber";
    /**
     * The key is attrs/moduleIsLevel2, which differs from the field's spelling; lookups depend
     * only on the string.
     */
    public static final String MODULEI2LEVEL2 = "attrs/moduleIsLevel2";
    public static final String colums_sign = "attrs/colums_sign";
    public static final String EACH_ROW_NUMBER = "attrs/eachRowNumber";
    public static final String item_height_ratio = "attrs/item_height_ratio";
    public static final String jifenLink = "attrs/jifenLink";
    public static final String subscribeLink = "attrs/subscribeLink";
    public static final String aboutMineRelease = "attrs/aboutMineRelease";
    public static final String contributeText = "attrs/contributeText";
    public static final String aboutMineService = "attrs/aboutMineService";
    public static final String request_loginoutApi = "attrs/request_loginoutApi";
    /**
     * Same string as usercenter_sign_in_unit further down, so both constants address one entry.
     */
    public static final String USERCENTER_SIGN_IN_UNIT = "attrs/usercenter_sign_in_unit";
    public static final String enterApplyFuseName = "attrs/enterApplyFuseName";
    public static final String enterFusionNumUrl = "attrs/enterFusionNumUrl";
    /**
     * The key read is attrs/hidden_IDCard_approve, which does not follow the field name.
     */
    public static final String isHideIDApprove = "attrs/hidden_IDCard_approve";
    public static final String showTopFunctionButton = "attrs/showTopFunctionButton";
    /**
     * userCenter_mobile, userCenter_sex and userCenter_birthday are not final and can be pointed
     * at another key at run time, while userCenter_realName below is final.
     */
    public static String userCenter_mobile = "attrs/userCenter_mobile";
    public static String userCenter_sex = "attrs/userCenter_sex";
    public static String userCenter_birthday = "attrs/userCenter_birthday";
    public static final String userCenter_realName = "attrs/userCenter_realName";

    public static String module_content_type="attrs/module_content_type";
    public static final String harvest_Inner_outlink = "attrs/harvest_Inner_outlink";

    public static final String usercenter_showInvite = "attrs/usercenter_showInvite";
    public static final String goToInvitePersonNew = "attrs/goToInvitePersonNew";
    public static final String bindHarvesTitle = "attrs/bindHarvesTitle";
    public static String show_carNumber = "attrs/show_carNumber";

    public static String usercenter_hiddenHeaderImage="attrs/usercenter_hiddenHeaderImage";
    public static final String aboutUsLink = "attrs/aboutUsLink";

    //会员中心用户个人信息界面
    public static final String floatViewLink = "attrs/floatViewLink";
    public static final String forceUnbindEnable = "attrs/forceUnbindEnable";
    public static final String hasIntegralExchangeView = "attrs/hasIntegralExchangeView";
    public static final String inviterText = "attrs/inviterText";
    public static final String inviterUserUrl = "attrs/inviterUserUrl";
    public static final String shouldOpenEdit = "attrs/shouldOpenEdit";
    public static final String showIntegralFunction = "attrs/showIntegralFunction";
    public static final String show_member_id = "attrs/show_member_id";
    public static final String top_text_color = "attrs/top_text_color";
    public static final String user_jifen_text = "attrs/user_jifen_text";
    public static final String show_protocal_and_privacy = "attrs/show_protocal_and_privacy";

    public static final String userSettingIconGravity = "attrs/userSettingIconGravity";

    public static final String realNameAuthLink = "attrs/realNameAuthLink";

    public static final String headImgBorderColor = "attrs/headImgBorderColor";

    //以下文件为签到
    public static final String IS_SUPPORT_SIGN_IN = "attrs/isSupportSignIn";
    public static final String SIGN_IN_BACKGROUND_RED = "attrs/sign_in_background_red";
    public static final String featuresGeneralColor ="attrs/featuresGeneralColor" ;
    public static final String signInTextColor ="attrs/signInTextColor" ;
    public static final String signInTextBackground ="attrs/signInTextBackground" ;
    public static final String signCustomLink ="attrs/signCustomLink" ;
    public static final String jifenCustomLink ="attrs/jifenCustomLink" ;

    public static final String userNameTextColor = "attrs/userNameTextColor";
    public static final String levelTextColor ="attrs/levelTextColor" ;

    public static final String isShowJifenLevel ="attrs/isShowJifenLevel" ;
    public static final String signInBtnType ="attrs/signInBtnType" ;
    public static final String showJifenAndNotice ="attrs/showJifenAndNotice" ;

    //控制我的评论以及分享
    public static final String myCommentLabels ="attrs/myCommentLabels" ;

    //签到隐藏
    public static String signInShouldHidden ="attrs/signInShouldHidden" ;
    public static final String usercenter_sign_in_unit="attrs/usercenter_sign_in_unit";

    public static final String menuTextSize="attrs/menuTextSize";

    public static final String protocol="attrs/protocol";
    public static final String isNewMsgNotice="attrs/isNewMsgNotice";
    public static final String isShowVerifyStatus="attrs/isShowVerifyStatus";
    public static final String integral_type="attrs/integral_type";

    public static final String userAgreementLink="attrs/userAgreementLink";

    public static final String showFloatView = "attrs/showFloatView";
    public static final String showBackButton = "attrs/showBackButton";
    public static final String isShowMusic = "attrs/isShowMusic";

    public static final String isShowOtherBtn ="attrs/isShowOtherBtn";
    public static final String openTextFont="attrs/openTextFont";
    public static final String openPasswordSetting="attrs/openPasswordSetting";

    public static final String loginCancleStyle = "attrs/loginCancleStyle";//登录页面取消按钮的样式

    public static final String userModuleIconSize = "attrs/userModuleIconSize";//个人中心icon的大小


    public static final String certificationStyle = "attrs/certificationStyle";//身份认证样式
    public static final String collectionStyle = "attrs/collectionStyle";//收藏列表样式

    public static final String showFollowsOrFans="attrs/showFollowsOrFans";//显示关注/粉丝
    public static final String introduce="attrs/introduce";//简介

    public static final String relatedPostDetail="attrs/relatedPostDetail";//控制进入帖子详情还是评论详情
    public static final String relatedVoteDetail="attrs/relatedVoteDetail";//控制进入投票详情还是评论详情
    public static final String relatedEventDetail="attrs/relatedEventDetail";//控制进入活动详情还是评论详情
    public static final String showCertificationLogo="attrs/showCertificationLogo";//个人昵称跟一排是否需要显示认证标志

    public static final String showMsgNotice = "attrs/showMsgNotice";
    public static final String showRealname = "attrs/showRealname";

    public static final String showWeatherDataView = "attrs/showWeatherDataView";
    public static final String showWorkplace = "attrs/showWorkplace";

    public static final String communityMyFans = "attrs/communityMyFans";
    public static final String communityMyAttention = "attrs/communityMyAttention";
    public static final String communityPostRecord = "attrs/communityPostRecord";

    public static final String communityModuleSign = "attrs/communityModuleSign";
    public static final String infomationModuleSign = "attrs/infomationModuleSign";

    public static final String contributeModuleSign = "attrs/contributeModuleSign";
    public static final String relateModuleSign = "attrs/relateModuleSign";
    public static final String mixMediaModuleSign = "attrs/mixMediaModuleSign";

    public static final String internetInfoServerAccessCode = "attrs/internetInfoServerAccessCode";

    /**
     * The inner getMultiValue call, which reads attrs/navBarTitleColor with "#ffffff" as its last
     * argument, runs before getMultiColor on every call, because Java evaluates arguments first,
     * even when attrs/firstTitleColor is present. Its result becomes the last argument of
     * getMultiColor for attrs/firstTitleColor. module_data is handed to both ConfigureUtils calls
     * as given, with no null check here.
     */
    public static int getFirstNavBarTitleColor(Map<String, String> module_data){
        return ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor",
                ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", "#ffffff"));
    }

    /**
     * Same two-step order as getFirstNavBarTitleColor: attrs/navBarBackground is read first with
     * "#ffffff", and that result goes with attrs/firstNavbarBackground to getMultiColor. The title
     * and background helpers therefore both use the same literal "#ffffff".
     */
    public static int getFirstNavBarColor(Map<String, String> module_data){
        return ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground",
                ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", "#ffffff"));
    }
}
