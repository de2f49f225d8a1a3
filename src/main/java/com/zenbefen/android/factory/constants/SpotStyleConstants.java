/*
 * Collects plain string names, without the "attrs/" prefix used by the ModuleData subclasses, for
 * spot values and events that other code exchanges by name. The class has no parent and no
 * methods; most fields are compile-time constants copied into callers at build time, but the last
 * two are not final.
 */
package com.zenbefen.android.factory.constants;

public class SpotStyleConstants {
    public final static String SpotType="SPOT_TYPE";
    public final static String CreateSpotType="CREATE_SPOT_TYPE";
    public final static String UPDATE_NOTICE_TOTAL_NUM = "updateNoticeTotalNum";//请求更新通告模块的总数，便于控制更新的情况;
    public final static String OPEN_LIVE_TYPE = "openLiveType";//开直播时的现场类型
    public final static String IS_OPEN_LIVE = "isOpenLive";//判断是否开启直播间

    public static final String ModSpotRefreshList="ModSpotRefreshList";
    public static final String ReportSuccess="ReportSuccess";
    public static final String CommentSuccess="CommentSuccess";

    public static final String SITE_ID="site_id";

    public static final String SpotReportAuthority = "SpotReportAuthority";//举报设置权限

	//选中的直播间的频道信息
	public static final String ModSpotTypeList  ="ModSpotTypeList";
	public static final String ModSpotPusherType  ="ModSpotPusherType";
	public static final String ModSpotCreatePusherType  ="ModSpotCreatePusherType";
	public static final String ModSpotCreatePusherTypeResult  ="ModSpotCreatePusherTypeResult";
	/**
	 * These three use snake_case text such as "spot_type_channel_id", unlike the Mod-prefixed
	 * constants above, whose text equals the field name.
	 */
	public static final String ModSpotTypeChannelId  ="spot_type_channel_id";
	public static final String ModSpotTypeNme  ="spot_type_name";
	public static final String ModSpotTypeExternalPath  ="spot_type_external_path";


	public static final String Comment="is_comment";
	public static final String Reward="is_reward";
	public static final String DanMuContent="DanMu_Content";
	public static final String LIVE_TYPE = "liveType";
	/**
	 * 取消提醒
	 */
	public static final String CANCEL_REMIND ="cancelRemind";

	public static final String FINISH_COMMENT="finishComment";

	/**
	 * 跳转图文
	 */
	public static final String JUMP_IMGEVER = "jumpimageractivity";

	public static final String IS_SHOW_DETAIL = "isShowDetail";
	public static final String UpdataMySpotList  = "UpdataMySpotList";

	public static final String hasnewmessage = "hasnewmessage";
	public static final String hasnewreport = "hasnewreport";
    /**
     * Without final these two are ordinary static fields: their text is read at run time, and any
     * assignment from other code changes what every later reader sees.
     */
    public static String isManage = "isManage";
	public static String share_display_host_name = "share_display_host_name";

}
