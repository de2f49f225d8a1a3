/*
 * A platform is driven in a fixed order. init stores the context and params, reads the tag and
 * then calls initPlat, which decides isInit. After that, reports arrive through onEvent,
 * onAppStart, the page callbacks and onModuleReset. Subclasses share commonParams, which
 * updateCommonParams merges over time, and the helper readers below pull the operation, module and
 * page out of a report's map.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.statistics.util.NewsReportUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One statistics platform. {@link HGLNewsReport} makes each platform by name, calls
 * {@link #init(Context, Bundle)} and then hands it every report. The init params hold the
 * platforms' settings as JSON text under "thirdpartyParams".
 */
public abstract class StatisticsAccess {

    protected Context mContext;
    /** The params given to init. */
    protected Bundle params;
    /** Set by {@link #initPlat()}: a platform that is not set up gets no reports. */
    protected boolean isInit;
    /** The platform's name, from {@link #getPlatTag()}. */
    public String platTag;
    /** Extra values for the next report. */
    protected HashMap<String, Object> extraDatas;
    /** Values that go with every report (device, user ...), as last updated. */
    protected final Map<String, Object> commonParams = new HashMap<>();

    public void init(Context context, Bundle params) {
        this.mContext = context;
        this.params = params;
        // params is stored before initPlat runs because initPlat reads it, and platTag is set here
        // so it is ready before any report.
        this.platTag = getPlatTag();
        initPlat();
    }

    public boolean isInitSucc() {
        return isInit;
    }

    public void setExtraDatas(HashMap<String, Object> extraDatas) {
        this.extraDatas = extraDatas;
    }

    public void updateCommonParams(Map<String, Object> params) {
        if (params != null) {
            // Merges rather than replaces: a key given again takes the new value, keys never leave
            // the map, and a null map changes nothing.
            commonParams.putAll(params);
        }
    }

    /** Reads the settings and sets {@link #isInit}. */
    protected abstract void initPlat();

    public abstract String getPlatTag();

    public abstract void onEvent(HashMap<String, Object> params);

    public abstract void onAppStart(HashMap<String, Object> params);

    public abstract void onModuleReset();

    /** Page reports, for the platforms that track pages apart from events. */
    public void onPageStart(String pageName, HashMap<String, Object> params) {
    }

    /**
     * Does nothing unless overridden, like onPageStart, so a platform that does not override them
     * ignores page reports.
     */
    public void onPageEnd(String pageName, HashMap<String, Object> params) {
    }

    /** The operation of a report: op_type, else operate_type. */
    protected String getOpType(Map<String, Object> params) {
        // params must not be null here, since get is called on it directly; operate_type is read
        // only when op_type gives an empty result.
        String opType = NewsReportUtil.getOpType(params.get("op_type"));
        if (opType.isEmpty()) {
            opType = NewsReportUtil.getOpType(params.get("operate_type"));
        }
        return opType;
    }

    /** The sign of the module the report comes from. */
    protected String getModuleSign(Map<String, Object> params) {
        return NewsReportUtil.getParamString(params, "data_module_sign");
    }

    /** The id of the module the report comes from. */
    protected String getModuleId(Map<String, Object> params) {
        return NewsReportUtil.getParamString(params, "module_id");
    }

    /** The page the report comes from, when the page put its tag (or the tag's name) in it. */
    protected EventTrackNameUtil.EventTrackPageTag getPageTag(Map<String, Object> params) {
        // A null map or a missing key gives null.
        Object tag = params == null ? null : params.get("event_page_tag");
        if (tag instanceof EventTrackNameUtil.EventTrackPageTag) {
            return (EventTrackNameUtil.EventTrackPageTag) tag;
        }
        if (tag != null) {
            // The match is by exact, case-sensitive name, so "newsDetail" gives newsDetail while
            // "NewsDetail" gives null.
            for (EventTrackNameUtil.EventTrackPageTag t : EventTrackNameUtil.EventTrackPageTag.values()) {
                if (t.name().equals(String.valueOf(tag))) {
                    return t;
                }
            }
        }
        return null;
    }
}
