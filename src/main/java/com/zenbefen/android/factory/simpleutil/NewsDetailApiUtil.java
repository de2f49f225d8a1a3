/*
 * Every method builds one request address with ConfigureUtils.getUrl from a key and a map of query
 * parameters. When a module gives its detailApi map, the key is looked up there as given.
 * Otherwise it is looked up in the app's api_map under a folder prefix ("comment/",
 * "comment_plus/" or "publish/"), sometimes with a "_plus" suffix chosen by isPlus. Three private
 * helpers build the parameter sets shared by the comment, related-content and praise requests.
 * Each returns a new mutable map that the caller may extend.
 */
package com.zenbefen.android.factory.simpleutil;

import android.content.Context;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.Map;

/**
 * The addresses of the detail pages' requests. A module can give its own addresses
 * (detailApi, the module's detail api); otherwise the app's ones are used, the "comment_plus"
 * and "_plus" ones for content of a micro app (platformType "plus").
 */
public class NewsDetailApiUtil {

    /**
     * The page size sent as "count" by the comment lists, the replies and the related videos.
     */
    private static final int COMMENT_PAGE_SIZE = 20;

    /**
     * An exact, case-sensitive match; null or any other value selects the ordinary addresses.
     */
    private static boolean isPlus(String platformType) {
        return "plus".equals(platformType);
    }

    private static String commentApi(Map<String, String> detailApi, String platformType, String key,
                                      Map<String, String> params) {
        // With detailApi the key carries no folder, so "comment_url" is used rather than
        // "comment_plus/comment_url".
        if (detailApi != null) {
            return ConfigureUtils.getUrl(detailApi, key, params);
        }
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, (isPlus(platformType) ? "comment_plus/" : "comment/") + key, params);
    }

    /** The comment list address; the comment count asks it with "a=count" and the content. */
    public static String getCommentCountUrl(Map<String, String> detailApi, String platformType) {
        return commentApi(detailApi, platformType, "comment_url", null);
    }

    /** The newest comments of the content, from offset on. */
    public static String getCommentListUrl(String id, NewsDetailBean bean, int offset, String platformType) {
        // A fresh map, so the offset and count added below belong to this request only.
        Map<String, String> params = contentParams(id, bean);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(COMMENT_PAGE_SIZE));
        // detailApi is passed as null here, so this list always uses the app's comment address,
        // unlike the hot list and the replies.
        return commentApi(null, platformType, "comment_url", params);
    }

    /** The hot comments of the content. */
    public static String getHotCommentListUrl(Map<String, String> detailApi, NewsDetailBean bean, String id,
                                              String platformType) {
        Map<String, String> params = contentParams(id, bean);
        params.put("type", "1");
        return commentApi(detailApi, platformType, "comment_hot_url", params);
    }

    /** The replies to one comment, from offset on. */
    public static String getMoreChildCommentListUrl(Map<String, String> detailApi, NewsDetailBean bean, String id,
                                                    String platformType, String commentId, String offset) {
        Map<String, String> params = contentParams(id, bean);
        // fid names the parent comment; offset already arrives as text and is sent unchanged.
        params.put("fid", commentId);
        params.put("offset", offset);
        params.put("count", String.valueOf(COMMENT_PAGE_SIZE));
        return commentApi(detailApi, platformType, "child_comments", params);
    }

    /** Praises a comment. */
    public static String getCommentPariseAction(Map<String, String> detailApi, CommentBean commentBean,
                                                String platformType) {
        // Every id here comes from the comment bean, not from a content bean.
        Map<String, String> params = new HashMap<>();
        params.put("app_uniqueid", commentBean.getApp_uniqueid());
        params.put("mod_uniqueid", commentBean.getMod_uniqueid());
        params.put("content_id", commentBean.getContentID());
        params.put("id", commentBean.getId());
        params.put("cmid", commentBean.getCmid());
        return commentApi(detailApi, platformType, "comment_vote_url", params);
    }

    /** The contents related to this one (same column, similar keywords). */
    public static String getAboutNewsUrl(Map<String, String> detailApi, NewsDetailBean bean, String platformType) {
        // The same parameter set as the news-feed variant, which then adds its feed ids.
        Map<String, String> params = relatedParams(bean);
        if (detailApi != null) {
            return ConfigureUtils.getUrl(detailApi, "related_content_url", params);
        }
        return ConfigureUtils.getUrl(ConfigureUtils.api_map,
                isPlus(platformType) ? "publish/related_content_url_plus" : "publish/related_content_url", params);
    }

    /** The contents related to one of the news feed ("youliao"), by its feed ids. */
    public static String getYouliaoAboutNewsUrl(Context context, NewsDetailBean bean) {
        Map<String, String> params = relatedParams(bean);
        // Always uses the ordinary api_map address, whatever the platform, with app_uniqueid fixed
        // to "youliao".
        params.put("app_uniqueid", "youliao");
        params.put("third_sec_id", bean.getThird_sec_id());
        params.put("third_id", bean.getThird_id());
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/related_content_url", params);
    }

    /** The videos related to this one, from offset on. */
    public static String getVideoRelateUrl(VideoDetailBean bean, int offset, String platformType) {
        // The content id is sent both as exclude_id and as id. offset and count page the list, so
        // offset 20 asks for the second page of 20.
        Map<String, String> params = new HashMap<>();
        params.put("column_id", bean.getColumn_id());
        params.put("exclude_id", bean.getContent_id());
        params.put("bundle_id", bean.getBundle_id());
        params.put("id", bean.getContent_id());
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(COMMENT_PAGE_SIZE));
        return ConfigureUtils.getUrl(ConfigureUtils.api_map,
                isPlus(platformType) ? "publish/related_content_url_plus" : "publish/related_content_url", params);
    }

    /** Praises the content. */
    public static String getRewardUrl(Map<String, String> detailApi, NewsDetailBean bean, String id) {
        // praiseParams sets no id key, so this id is simply added to it.
        Map<String, String> params = praiseParams(bean);
        params.put("id", id);
        if (detailApi != null) {
            return ConfigureUtils.getUrl(detailApi, "praise", params);
        }
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise", params);
    }

    /** How many praised the content and whether the user did. */
    public static String getPariseInfoUrl(Map<String, String> detailApi, NewsDetailBean bean) {
        Map<String, String> params = praiseParams(bean);
        if (detailApi != null) {
            return ConfigureUtils.getUrl(detailApi, "praise_info", params);
        }
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/praise_info", params);
    }

    /** Votes the content up ("ding"). */
    public static String getDingActionUrl(Map<String, String> detailApi, String id) {
        // The same id is sent under both content_id and id.
        Map<String, String> params = new HashMap<>();
        params.put("content_id", id);
        params.put("id", id);
        if (detailApi != null) {
            return ConfigureUtils.getUrl(detailApi, "web_update", params);
        }
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web_update", params);
    }

    /** The up and down votes of the content. */
    public static String getDingInfoUrl(Map<String, String> detailApi, String id) {
        // Here the id goes as cid and id, a different key from the one the up-vote action uses.
        Map<String, String> params = new HashMap<>();
        params.put("cid", id);
        params.put("id", id);
        if (detailApi != null) {
            return ConfigureUtils.getUrl(detailApi, "web", params);
        }
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/web", params);
    }

    /** How often the content of the source was clicked and praised. */
    public static String getThirdpartyContentStatisticsUrl(String contentId) {
        // Only the content id is sent, and detailApi is never consulted.
        Map<String, String> params = new HashMap<>();
        params.put("content_id", contentId);
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/thirdparty_content_statistics", params);
    }

    /** Reports that the user read a news-feed content for seconds. */
    public static String getBehaviorCreateUrl(Context context, NewsDetailBean bean, long seconds) {
        Map<String, String> params = new HashMap<>();
        params.put("content_id", bean.getContent_id());
        params.put("third_sec_id", bean.getThird_sec_id());
        params.put("third_id", bean.getThird_id());
        // seconds is sent as plain decimal text, so 45 gives "45"; DEVICE_TOKEN is read when the
        // address is built.
        params.put("duration", String.valueOf(seconds));
        params.put("device_token", Variable.DEVICE_TOKEN);
        return ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/behavior_create", params);
    }

    /**
     * The content is named by content_fromid, while the id passed in goes as cmid; the bundle id
     * goes as app_uniqueid.
     */
    private static Map<String, String> contentParams(String id, NewsDetailBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("cmid", id);
        params.put("app_uniqueid", bean.getBundle_id());
        params.put("mod_uniqueid", bean.getModule_id());
        params.put("content_id", bean.getContent_fromid());
        params.put("column_id", bean.getColumn_id());
        return params;
    }

    /**
     * The content id goes twice, as exclude_id and as id, next to the keywords and the title.
     */
    private static Map<String, String> relatedParams(NewsDetailBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("column_id", bean.getColumn_id());
        params.put("exclude_id", bean.getContent_id());
        params.put("keywords", bean.getKeywords());
        params.put("title", bean.getTitle());
        params.put("bundle_id", bean.getBundle_id());
        params.put("id", bean.getContent_id());
        return params;
    }

    /**
     * type is fixed to "1" for both the praise action and the praise info.
     */
    private static Map<String, String> praiseParams(NewsDetailBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("module_id", bean.getModule_id());
        params.put("bundle_id", bean.getBundle_id());
        params.put("column_id", bean.getColumn_id());
        params.put("content_fromid", bean.getContent_fromid());
        params.put("type", "1");
        return params;
    }
}
