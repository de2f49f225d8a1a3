/*
 * Tracks whether a fragment page is on screen by combining its resumed state, user-visible hint
 * and hidden flag. It sends one start report when the page appears and one end report, with the
 * seconds stayed, when it goes. The host fragment calls setData first and then forwards its
 * onResume, onPause, setUserVisibleHint and onHiddenChanged calls here. The shown flag makes start
 * and end strictly alternate, so repeated or overlapping callbacks never send duplicates.
 */
package com.zenbefen.android.factory.util.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;

import java.util.HashMap;

/**
 * Reports when a module page (a fragment) comes into view and leaves it (page start / page end,
 * with the time stayed), following its resume, pause, tab visibility and hidden state.
 */
public class PageReportManager {

    private final Fragment fragment;
    private String pageName;
    private EventTrackNameUtil.EventTrackPageTag pageTag;
    private String moduleSign;
    private HashMap<String, Object> statisticsData;
    /**
     * True between a sent start report and its matching end report.
     */
    private boolean shown;
    /**
     * Wall-clock time the current showing began; meaningful only while shown is true.
     */
    private long shownSince;

    public PageReportManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * What to report: the page's name (nothing is reported without one), its tag, and the
     * fragment's arguments, whose "sign" names the module.
     */
    public void setData(String pageName, EventTrackNameUtil.EventTrackPageTag pageTag, Bundle arguments) {
        this.pageName = pageName;
        this.pageTag = pageTag;
        this.moduleSign = arguments != null ? arguments.getString("sign") : null;
    }

    /** Extra fields added to every report of the page. */
    public void setStatisticsData(HashMap<String, Object> statisticsData) {
        this.statisticsData = statisticsData;
    }

    public void onResume() {
        if (isVisible()) {
            pageStart();
        }
    }

    public void onPause() {
        // Pausing always ends the page; pageEnd ignores the call when the page is not shown.
        pageEnd();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A visible hint that arrives before the fragment is resumed is ignored here; onResume
        // starts the page once it is resumed.
        if (isVisibleToUser && fragment.isResumed() && !fragment.isHidden()) {
            pageStart();
        } else if (!isVisibleToUser) {
            pageEnd();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pageEnd();
        } else if (isVisible()) {
            pageStart();
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isVisible() {
        return fragment.getUserVisibleHint() && !fragment.isHidden();
    }

    private void pageStart() {
        // Already shown, or no name set: no report is sent and no timing starts.
        if (shown || TextUtils.isEmpty(pageName)) {
            return;
        }
        shown = true;
        shownSince = System.currentTimeMillis();
        HGLNewsReport.sendNewsReportWithDict(
                NewsReportDataUtil.getPageStartParams(moduleSign, pageName, pageTag, copyOfData()));
    }

    private void pageEnd() {
        if (!shown) {
            return;
        }
        shown = false;
        HashMap<String, Object> data = copyOfData();
        // Whole seconds, truncated; e.g. 2500 ms on screen reports 2.
        data.put("stay_time", (System.currentTimeMillis() - shownSince) / 1000);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(moduleSign, pageName, pageTag, data));
    }

    private HashMap<String, Object> copyOfData() {
        // A copy for each report, so stay_time is never written into the caller's map.
        return statisticsData != null ? new HashMap<>(statisticsData) : new HashMap<String, Object>();
    }
}
