/*
 * Fills a CloudStatisticsShareBean for the statistics module from a SpecialBean and a share link.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.statistics.bean.StatsContentType;

/**
 * Data of the specials (专题) for statistics and sharing.
 */
public class SpecialDataUtil {

    /**
     * The special for the app's statistics, shared with shareLink; with no special only the link
     * is set.
     */
    public static CloudStatisticsShareBean getCloudShareBean(SpecialBean special, String shareLink) {
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setShareUrl(shareLink);
        // The module markers and the content type are set even without a special, so a bean that
        // carries only the share link is still tagged as a special.
        bean.setBundle_id("special");
        bean.setStsatis_sign("special");
        bean.setContent_type(String.valueOf(StatsContentType.subject));
        // Fields of a null special stay unset, but the bean itself is never null.
        if (special != null) {
            bean.setId(special.getId());
            bean.setTitle(special.getTitle());
            bean.setBrief(special.getBrief());
            bean.setSite_id(special.getSite_id());
            bean.setContent_id(special.getContent_id());
            bean.setColumn_id(special.getColumn_id());
            bean.setPublish_time(special.getPublish_time());
        }
        return bean;
    }
}
