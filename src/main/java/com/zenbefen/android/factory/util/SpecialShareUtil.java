/*
 * Builds a special's share link from the static configuration in Variable and from the special's
 * data.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.SpecialBean;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.variable.Variable;

/**
 * The link a special (专题) is shared with.
 */
public class SpecialShareUtil {

    /**
     * With a configured share site (baseset/shareDefaultLink) the special's page there; otherwise
     * the special's own content url, carrying the in-app target (_hgOutLink) of the special id.
     */
    public static String getShareLink(SpecialSlideBean slideBean, String id) {
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            // The configured link is joined with no separator, so it must end with its own path
            // separator.
            return Variable.SHARE_Default_Link + "pages/special/index.html?id=" + id;
        }
        String url = "";
        if (slideBean != null && slideBean.getList() != null && !slideBean.getList().isEmpty()) {
            SpecialBean special = slideBean.getList().get(0);
            if (special != null && !TextUtils.isEmpty(special.getContent_url())) {
                url = special.getContent_url();
            }
        }
        if (TextUtils.isEmpty(url)) {
            // This is the fallback when the first slide item has no content url; a null default
            // counts as empty and gives an empty link.
            url = Variable.SHARE_URL_DEFAULT == null ? "" : Variable.SHARE_URL_DEFAULT;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The parameters are joined with "&" when the url already has a query: "a?b=1" with id "7"
        // gives "a?b=1&_hgOutLink=special/SpecialDetail&id=7".
        return url + (url.contains("?") ? "&" : "?") + "_hgOutLink=special/SpecialDetail&id=" + id;
    }
}
