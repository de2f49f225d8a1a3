/*
 * Holds endpoint key names as final string constants, with no logic. Lookups match on the values,
 * not the field names. For example, SUBSCRIBE holds create_subscribe, and COLUMN and CCOLUMN are
 * separate keys.
 */
package com.zenbefen.android.factory.constants;

public class ModMixMediaBaseApi {
	final public static String GB_TUIJIAN_COLUMN = "gb_tuijian_column";// 推荐专栏

	final public static String SUBSCRIBE = "create_subscribe";

	final public static String CHANNEL = "channel";
	final public static String CHANNEL_ALL = "channel_all";
	final public static String CHANNEL_DETAIL = "channel_detail";

	final public static String SUB_COLUMN = "sub_column";// 节目二级列表

	final public static String COLUMN = "column";
	final public static String CCOLUMN = "ccolumn";

	final public static String TGB_LIST = "tgb_list";// 电视直播
	/**
	 * The literal is spelled cancle_subscribe, and lookups must use that exact text.
	 */
	final public static String CANCLE_SUBSCRIBE = "cancle_subscribe";// 取消订阅
	final public static String GUANGBO_LIST = "guangbo_list";// 广播频道列表

	/**
	 * Lower-case field names such as get_content_info are constants just like the upper-case ones.
	 */
	final public static String get_content_info = "get_content_info";

	final public static String second_column = "second_column";

	public static final String GUANGBO_CHANNEL = "guangbo_channel";

	public static final String TOPIC_LIST = "topic_list";
	public static final String CHANNEL_CURR_TOPIC = "channel_curr_topic";

	public static final String hot = "hot";
	public static final String fjtv = "fjtv";
	public static final String audioPick = "audioPick";
	public static final String broadcast = "broadcast";
	public static final String tuijian_home = "tuijian_home";
	/**
	 * The prefix and suffix are two separate keys, each read on its own.
	 */
	public static final String live_shareCopy_prefix = "live_shareCopy_prefix";
	public static final String live_shareCopy_suffix = "live_shareCopy_suffix";

	public static final String ANCHOR_LIST = "anchor_list";
	public static final String channel_member = "channel_member";

	public static final String second_channel_top = "second_channel_top";

	public static final String related_content = "related_content";

	public static final String PROGRAM = "program";
	public static final String LIVE_PRAISE = "live_praise";
	/**
	 * These are two distinct keys, so picking one or the other selects a different configured
	 * entry.
	 */
	public static final String GET_CHATROOM_MESSAGES = "get_chatroom_messages";
	public static final String GET_CHATROOM_MESSAGES_NEW = "get_chatroom_messages_new";
	public static final String LIVE_REPLY_MESSAGE = "live_reply_message";
	public static final String REPLAY_MESSAGE = "replay_message";

	//回放
	public static final String ITEM = "item";
	public static final String VOD = "vod";
}
