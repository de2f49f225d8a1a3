/*
 * Collects key names for detail-page endpoints as final string constants, with no logic. Some
 * values carry a path prefix such as comment/ or publish/ and others are bare. So
 * PUBLISH_RELATED_CONTENT_URL and related_content_url select different entries, and
 * HAR_TO_SUBSCRIBE here differs from the ModHarvestApi constant of the same name.
 */
package com.zenbefen.android.factory.constants;

public class NewDetailApi {

	/**
	 * 评论URL
	 */
	final public static String COMMENT_URL = "comment_url";
	final public static String COMMENT_HOT_URL = "comment_hot_url";
	final public static String COMMENT_VOTE_URL = "comment/comment_vote_url";

	/**
	 * Same literal as ModHarvestApi.DETAIL_URL.
	 */
	final public static String PUBLISH_DETAIL_URL = "detail_url";
	final public static String PUBLISH_OPERATION_CONFIRM = "operation_confirm";
	final public static String PUBLISH_PRAISE = "praise";
	final public static String PUBLISH_PRAISE_INFO = "praise_info";
	final public static String PUBLISH_WEB = "web";
	final public static String PUBLISH_WEBUPDATE = "web_update";
	final public static String ACTION_SUBSCRIBE = "action_subscribe";
	final public static String get_subscribe_action = "get_subscribe_action";
	final public static String PUBLISH_RELATED_CONTENT_URL = "related_content_url";

	final public static String UPDATE_PROGRAM = "updateProgram";

	/**
	 * 相关新闻
	 */
	final public static String related_content_url = "publish/related_content_url";
	/**
	 * 电子书籍列表
	 */
	final public static String ebooks_list = "ebooks_list";

	public static final String HAR_TO_SUBSCRIBE = "publish/har_to_subscribe";


	final public static String news_goods = "publish/news_goods";
	public final static String har_subscribe_toplist = "publish/list_subscribe";
}
