/*
 * Obtains the device location for callers, optionally first showing a location privacy dialog and
 * checking the location permission group. On the checked path, confirming either requests the
 * permission or goes straight to XLocationUtil, and cancelling reports failure. Successful fixes
 * go to the caller's listener and are then logged as a statistics event. isLocationGet separately
 * tests the shared Variable.LAT and Variable.LNG strings.
 */
package com.zenbefen.android.library.baidumap.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.permission.Permission;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

public class LocationUtil {

    /**
     * If the user confirms while the permission is missing, only the system request is made and
     * the listener gets no result on this path. If the permission is already held, a fix is
     * fetched directly. A null listener is allowed throughout.
     */
    private static void checkLocationPermission(Context c, CurrentLocationListener listener) {
        PermissionBaseUtil.showPermissionPrivacy(c,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/location", "") + c.getString(R.string.url_privacy),
                3.4f, "location", new PermissionBaseUtil.PermissionCallbck() {
                    @Override
                    public void confirm() {
                        if (!EasyPermissions.hasPermissions(c, Permission.Group.LOCATION)) {
                            requestPermission(c);
                        } else {
                            getLocationX(c, listener);
                        }
                    }

                    @Override
                    public void cancle() {
                        if (listener != null) {
                            listener.onReceiveLocationFail();
                        }
                    }
                });
    }

    /**
     * Shows the same privacy dialog as the private check but leaves the decision to the caller,
     * forwarding confirm and cancel unchanged; a null callback means both choices are ignored.
     */
    public static void checkLocationPermissionDialog(Context c, PermissionBaseUtil.PermissionCallbck permissionCallbck) {
        PermissionBaseUtil.showPermissionPrivacy(c,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "api/globalprivacy/location", "") + c.getString(R.string.url_privacy),
                3.4f, "location", new PermissionBaseUtil.PermissionCallbck() {
                    @Override
                    public void confirm() {
                        if (permissionCallbck != null) {
                            permissionCallbck.confirm();
                        }
                    }

                    @Override
                    public void cancle() {
                        if (permissionCallbck != null) {
                            permissionCallbck.cancle();
                        }
                    }
                });
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; request code 8 is
     * also the key used to pick the rationale text.
     */
    private static void requestPermission(Context c) {
        Variable.useEasyPermission = true;
        EasyPermissions.requestPermissions((Activity) c, PermissionConstant.getPermissionText(c, 8),
                8, Permission.Group.LOCATION);
    }

    /**
     * 判断经纬度是否可用
     */
    public static boolean isLocationGet() {
        // Both strings must be non-empty and convert to a value above zero, e.g. LAT "31.2" with
        // LNG "121.5" gives true, while "0" or "-33.8" for either gives false.
        if (TextUtils.isEmpty(Variable.LAT) || TextUtils.isEmpty(Variable.LNG)
                || !(ConvertUtils.toFloat(Variable.LAT) > 0) || !(ConvertUtils.toFloat(Variable.LNG) > 0)) {
            return false;
        }
        return true;
    }

    public static void getLocation(final Context c, CurrentLocationListener listener) {
        getLocation(c, true, listener);
    }

    /**
     * A true check routes through the privacy dialog and permission check; false skips both and
     * asks for a fix at once.
     */
    public static void getLocation(final Context c, boolean check, CurrentLocationListener listener) {
        if (check) {
            checkLocationPermission(c, listener);
        } else {
            getLocationX(c, listener);
        }
    }


    private static void getLocationX(Context c, CurrentLocationListener listener) {
        XLocationUtil.getLocation(c, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation location) {
                if (listener != null) {
                    listener.onReceiveLocationSuccess(location);
                }
                // The statistics event is sent after the listener is notified, even when the
                // listener is null; failures send no event.
                HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getMenuClickParams(c,
                        StatsContentType.location.getValue(), "", "定位"), "InterfacesStatistics");
            }

            @Override
            public void onReceiveLocationFail() {
                if (listener != null) {
                    listener.onReceiveLocationFail();
                }
            }
        });
    }
}
