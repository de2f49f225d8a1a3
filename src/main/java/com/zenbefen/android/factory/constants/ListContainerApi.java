/*
 * Maps list-container API names to URLs. Each getter passes a fixed key with the caller's api_data
 * map to ConfigureUtils.getUrl and returns what that call yields. Keys here have no attrs/ prefix.
 */
package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

public class ListContainerApi {
    public static final String LIST_CONTAINER_ADC = "adc";
    public static final String LIST_CONTAINER_COLUMN_URL = "column_url";
    public static final String LIST_CONTAINER_AREA = "area";
    public static final String LIST_CONTAINER_SPRING_TIDE = "springTide";
    public static final String LIST_CONTAINER_SUBSCRIBE_SORT_LIST = "subscribe_sort_list";
    public static final String LIST_CONTAINER_NEWS_LIST = "news_list";
    /**
     * These four keys have no matching getter below; only area, column_url, subscribe_sort_list,
     * news_list and adc are wrapped.
     */
    public static final String my_service_list = "my_service_list";
    public static final String record_column = "record_column";
    public static final String AREA_HARVEST_DIALOG = "area_harvest_dialog";

    public static String getListContainerAreaApi(Map<String, String> api_data) {
        // The map comes from the caller, and each getter adds nothing beyond choosing its key.
        return ConfigureUtils.getUrl(api_data, LIST_CONTAINER_AREA);
    }

    public static String getListContainerColumnApi(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, LIST_CONTAINER_COLUMN_URL);
    }

    public static String getListContainerSubscribeSortListApi(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, LIST_CONTAINER_SUBSCRIBE_SORT_LIST);
    }

    public static String getListContainerNewsListApi(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, LIST_CONTAINER_NEWS_LIST);
    }

    public static String getListContainerAdcApi(Map<String, String> api_data) {
        return ConfigureUtils.getUrl(api_data, LIST_CONTAINER_ADC);
    }

}
