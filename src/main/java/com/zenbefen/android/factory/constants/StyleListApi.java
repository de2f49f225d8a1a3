/*
 * Maps named list requests to URLs: each public getter hands its api_data map and one fixed key
 * from the constants above to ConfigureUtils.getUrl and returns that result unchanged. The
 * constants are lookup names, not URLs, and what happens when a name is absent from the map
 * depends entirely on getUrl. The class holds no state, so the getters can be called in any order
 * and repeated.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class StyleListApi {
	/**
	 * Paired keys separate a first load from a load-more request, for example get_content_info
	 * with more_content_info, or news_tuijian with news_tuijian_more.
	 */
	public static final String get_content_info="get_content_info";//第一次加载 频道
	public static final String more_content_info="more_content_info";//加载更多  频道
	public static final String news_tuijian="news_tuijian";// 第一次加载  专题推荐
	public static final String news_tuijian_more="news_tuijian_more";//加载更多 专题推荐

	public static final String hotnews="hotnews";//第一次加载 推荐
	public static final String foot_nav_live="foot_nav_live";
	public static final String get_rec_list = "get_rec_list";//企业自主站
	public static final String recomend_column = "recomend_column";//推荐栏目
	public static final String recomend_column_list = "recomend_column_list";//推荐栏目更多
	public static final String recommend_list = "recommend_list";//推荐频道
	public static final String recommend_list_sy = "recommend_list_sy";//推荐频道
	public static final String ad_news = "ad_news";
	public static final String content_url = "content_url";
	public static final String adc = "adc";
	public static final String subscribe_list = "subscribe_list";//自主订阅
	public static final String my_subscribe = "my_subscribe";//我的订阅
	public static final String subscribe_batch = "subscribe_batch";//批量订阅

	public static final String get_day_column = "get_day_column";
	public static final String get_day_content_list = "get_day_content_list";


	/**
	 * Equivalent to calling ConfigureUtils.getUrl(api_data, get_content_info) directly; the
	 * wrapper adds no checks, so a null or incomplete map reaches getUrl as is.
	 */
	public static String getContentInfo(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, get_content_info);
	}

	public static String getMoreContentInfo(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, more_content_info);
	}

	public static String getMoreRecommendContentInfo(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, news_tuijian_more);
	}

	public static String getRecList(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, get_rec_list);
	}

	public static String getRecommendList(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, recommend_list);
	}
	/**
	 * Uses the separate recommend_list_sy key, so it can yield a different URL from
	 * getRecommendList even when given the same map.
	 */
	public static String getRecommendList_sy(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, recommend_list_sy);
	}

	public static String getAdNews(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, ad_news);
	}

	public static String getContentUrl(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, content_url);
	}

	public static String getFoot_nav_live(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, foot_nav_live);
	}
	public static String getAdc(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, adc);
	}
    public static String getSubscribeList(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, subscribe_list);
    }
    public static String getMySubscribe(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, my_subscribe);
    }
    public static String getSubscribeBatch(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, subscribe_batch);
	}
	public static String getHotNews(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, hotnews);
	}
	/**
	 * First-load counterpart of getMoreRecommendContentInfo, which reads news_tuijian_more instead
	 * of news_tuijian.
	 */
	public static String getNewsTujian(Map<String, String> api_data) {
		return ConfigureUtils.getUrl(api_data, news_tuijian);
	}
	/**
	 * The column keys keep the text "recomend_column" with one m while the getter names spell
	 * recommend; the key text, not the method name, is what getUrl receives.
	 */
	public static String getRecommendColumn(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, recomend_column);
    }
	public static String getRecommendColumnList(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, recomend_column_list);
    }
}
