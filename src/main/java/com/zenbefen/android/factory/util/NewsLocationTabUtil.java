/*
 * Decides the name of the local tab and, when no city is known yet, triggers one location lookup
 * before the column bar is built. Names come from the Variable fields LOCATION_CITY_NAME and
 * LOCATION_DISTRICT_NAME, with CITY_NAME as the fallback, and the chosen city is cached in
 * LOCAL_COLUMN_NAME. Whether locating happens or not, listeners are only ever given null.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * The "local" column of the list containers (the tab whose link has localColumn=1): it is named
 * after the place the user is in, or the configured city until a location is known.
 */
public class NewsLocationTabUtil {

    public interface IDoNextListener {
        /**
         * tagBean is an extra local tab to add to the column bar, or null for none.
         */
        void doNext(TagBean tagBean);
    }

    /**
     * The located city, or the configured city (baseset/city); kept in Variable.LOCAL_COLUMN_NAME.
     */
    public static String getLocalColumnName() {
        // A located city wins over the configured one; if both are empty, the cached name becomes
        // "" rather than null.
        String name = !TextUtils.isEmpty(Variable.LOCATION_CITY_NAME) ? Variable.LOCATION_CITY_NAME : Variable.CITY_NAME;
        Variable.LOCAL_COLUMN_NAME = name == null ? "" : name;
        return Variable.LOCAL_COLUMN_NAME;
    }

    /**
     * The name of the local tab of the module: the district when the module shows districts
     * (attrs/showLocalDistrict) and one is known, else the city.
     */
    public static String getLocalColumnName(Map<String, String> moduleData) {
        boolean showDistrict = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(moduleData, "attrs/showLocalDistrict", "0"));
        // The district branch returns without updating LOCAL_COLUMN_NAME, which keeps the city.
        if (showDistrict && !TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
            return Variable.LOCATION_DISTRICT_NAME;
        }
        return getLocalColumnName();
    }

    /**
     * For modules that name the local tab after the district: locates again and renames the tab
     * (event fresh_column_name) once the district is known.
     */
    public static void getLocalStreet(Context context) {
        locate(context, new IDoNextListener() {
            @Override
            public void doNext(TagBean tagBean) {
                // The district is checked after locating. If locating was skipped for lack of
                // permission, a district known from earlier is still posted.
                if (!TextUtils.isEmpty(Variable.LOCATION_DISTRICT_NAME)) {
                    EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name",
                            Variable.LOCATION_DISTRICT_NAME);
                }
            }
        });
    }

    /**
     * Makes sure the location is known before the column bar is built, so the local tab (which
     * comes with the columns of the server) gets the right name. No extra tab is added, so
     * listener gets null, once the location is known or could not be had.
     */
    public static void loadLocateTab(Context context, Map<String, String> moduleData, Map<String, String> apiData,
                                     final IDoNextListener listener) {
        // A known city means a location was had before, so the name is refreshed and the listener
        // is answered at once, on the calling thread.
        if (!TextUtils.isEmpty(Variable.LOCATION_CITY_NAME)) {
            getLocalColumnName(moduleData);
            next(listener);
            return;
        }
        locate(context, listener);
    }

    private static void locate(Context context, final IDoNextListener listener) {
        // With no context or no coarse location permission, the listener is answered without
        // locating; this code never asks for the permission.
        if (context == null || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            next(listener);
            return;
        }
        LocationUtil.getLocation(context, false, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                // The no-argument name is refreshed here, so the module's district setting is not
                // applied on this path.
                getLocalColumnName();
                next(listener);
            }

            @Override
            public void onReceiveLocationFail() {
                // A failed lookup still answers the listener, so the column bar is built with the
                // configured city.
                next(listener);
            }
        });
    }

    /**
     * Passes only null, since no extra tab is ever built.
     */
    private static void next(IDoNextListener listener) {
        if (listener != null) {
            listener.doNext(null);
        }
    }
}
