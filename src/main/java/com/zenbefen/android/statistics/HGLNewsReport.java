/*
 * Keeps a process-wide registry of reporting platforms and fans analytics events out to them. A
 * static block lists class names, and initStatistics loads each one by reflection, builds it with
 * its no-argument constructor and calls init on it. It keeps only the instances whose isInitSucc
 * reports true. The send methods then forward an event map to every kept platform, or only to
 * those whose platTag matches, first pushing any pending extra data from setExtraDatas and
 * clearing it afterwards. onAppStart empties the registry, so initStatistics has to run again
 * after it before any platform receives events.
 */
package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.statistics.util.StatsReflectUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class HGLNewsReport {
	private static final String TAG = "HGLNewsReport";

    /**
     * Platforms that initialised successfully; every dispatch method iterates this set, so an
     * empty set turns all sends into silent no-ops.
     */
    private static HashSet<StatisticsAccess> statisticsPlat = new HashSet<StatisticsAccess>();
    /**
     * Fully qualified class names to try; because this is a HashSet, the iteration order, and so
     * the initialisation order, is not the order of the add calls below.
     */
    private static HashSet<String> statisticsAccess = new HashSet<String>();

    /**
     * Pending extras shared by all platforms; the map is held by reference, so the clear after a
     * send also empties the map the caller passed to setExtraDatas.
     */
    private static HashMap<String, Object> extraDatas;

    static {
    	statisticsAccess.add("com.zenbefen.android.statistics.StatisticsWuHuAccess");
    	statisticsAccess.add("com.zenbefen.android.statistics.StatisticsCloudAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsModuleAcess");//模块
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsEventAccess");//事件
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsJiceAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsMiddlePlatformAccess");//中台
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsTrafficAccess");//流量
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsTRSAnalyAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsYiChunAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsSCAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsWMAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsSiLiAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsGeTuiZJAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsZhugeAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsJSAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsInterfaceAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsSpreadGuideAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsHGMemberBehaviorAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsDZWAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsSobeyAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsDataMiddlePlatformAccess");// 数据中台
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsPubDepartAccess");
        statisticsAccess.add("com.zenbefen.android.statistics.StatisticsNewMediaAnalyticsAccess");
    }
    
    public static void initStatistics(Context context, Bundle params) {
    	LogUtil.i(TAG,"initStatistics");
        if (statisticsAccess != null && statisticsAccess.size() > 0) {
            for (String access : statisticsAccess) {
                // A name whose class cannot be resolved yields null here and is skipped, so
                // listing a platform that is not bundled does not stop the loop.
                Class<?> cls = StatsReflectUtil.getClass(access);
                if (cls != null) {
                    try {
                        Constructor<?> constructor = cls.getDeclaredConstructor();
                        // Requires a declared no-argument constructor; the reflective failures
                        // below are caught per class, so one platform failing to load does not
                        // stop the rest.
                        StatisticsAccess sa = (StatisticsAccess) constructor.newInstance();
                        sa.init(context, params);
                        // Only successful platforms are registered, which is why isPlatInit can
                        // report only on platforms that passed this check.
                        if (sa.isInitSucc()) {
                            statisticsPlat.add(sa);
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends one event to every registered platform. Extras are applied to each platform before its
     * onEvent call and cleared afterwards, so a setExtraDatas call affects only the next send.
     */
    public static void sendNewsReportWithDict(HashMap<String, Object> eventDic) {
        for (StatisticsAccess access : statisticsPlat) {
            if (extraDatas != null && extraDatas.size() > 0) {
                access.setExtraDatas(extraDatas);
            }
            access.onEvent(eventDic);
        }
        if (extraDatas != null) {
            extraDatas.clear();
        }
    }

    /**
     * The outer loop runs over tags and the inner one over platforms, so a tag listed twice
     * delivers the event twice to its platform. Extras are pushed to every platform, matched or
     * not, before the tag test.
     */
    public static void sendNewsReportByPlat(HashMap<String, Object> eventDic, String... platTag) {
    	LogUtil.i(TAG,"sendNewsReportByPlat");
        // With null or no tags nothing is sent, and the pending extras survive for the next call.
        if (platTag != null && platTag.length != 0) {
            for (String tag : platTag) {
                for (StatisticsAccess access : statisticsPlat) {
                    if (extraDatas != null && extraDatas.size() > 0) {
                        access.setExtraDatas(extraDatas);
                    }
                    if (TextUtils.equals(access.platTag, tag))
                        access.onEvent(eventDic);
                }
            }
            if (extraDatas != null)
                extraDatas.clear();
        }
    }

    /**
     * sendNewsReportByPlat(final HashMap<String, Object> eventDic, final String...
     * platTag)的别名
     * @param platTag 调用的统计平台tag
     * @param eventDic 统计上报的字典
     */
    public static void sendNewsReportByPlat(String platTag, HashMap<String, Object> eventDic) {
        sendNewsReportByPlat(eventDic, platTag);
    }

    /**
     * 根据类型获取收藏状态
     * @param thisContentSign
     * @param thisServiceSign
     * @param id
     * @param listener
     * @param errorListener
     */
    public static void getCollectStatus(String thisContentSign, String thisServiceSign, String id, HGLNet.SuccessResponseListener listener, HGLNet.ErrorResponseListener errorListener) {
    	LogUtil.i(TAG,"getCollectStatus");
        // Only a platform tagged HGMemberBehaviorStatistics answers; if none is registered,
        // neither listener is ever called.
        for (StatisticsAccess access : statisticsPlat) {
            if (TextUtils.equals(access.platTag, "HGMemberBehaviorStatistics")) {
                ((StatisticsHGMemberBehaviorAccess)access).getCollectStatus(thisContentSign, thisServiceSign, id, listener, errorListener);
            }
        }
    }
    
    public static void setExtraDatas(HashMap<String, Object> extraDatas) {
        HGLNewsReport.extraDatas = extraDatas;
    }
    
    /**
     * Returns isInitSucc of the first registered platform whose platTag equals tag; an empty tag
     * or no match gives false.
     */
    public static boolean isPlatInit(String tag) {
        boolean isInit = false;
        if (!TextUtils.isEmpty(tag)) {
            for (StatisticsAccess access : statisticsPlat) {
                if (TextUtils.equals(access.platTag, tag)) {
                    isInit = access.isInitSucc();
                    break;
                }
            }
        }
        return isInit;
    }

    public static void onAppStart() {
    	LogUtil.i(TAG,"onAppStart");
        // Drops every instance without resetting it; later sends reach nothing until
        // initStatistics runs again.
        statisticsPlat.clear();
    }
    
    public static void onReset() {
    	LogUtil.i(TAG,"onReset");
        for (StatisticsAccess access : statisticsPlat) {
            access.onModuleReset();
        }
    }

    /**
     * Forwards the same map object to each registered platform in turn.
     */
    public static void updateCommonParams(Map<String, Object> params) {
        for (StatisticsAccess access : statisticsPlat) {
            access.updateCommonParams(params);
        }
    }
}
