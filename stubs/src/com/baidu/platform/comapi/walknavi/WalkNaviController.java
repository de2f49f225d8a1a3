// Stand-in for the Baidu walk-navigation SDK's WalkNaviController. There is no map or route engine here: it
// keeps the navigation state (running, paused, mode flags, map status) and the navigation preferences, which
// are stored in SharedPreferences of the context given to SDKInitializer. Not the vendor's code.
package com.baidu.platform.comapi.walknavi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.platform.comapi.wnplatform.NaviModeState;

public class WalkNaviController {
    private static final String TAG = "WalkNaviController";
    private static final WalkNaviController INSTANCE = new WalkNaviController();

    /** The map shown under the navigation. */
    public static class MapManager {
        private MapStatus mapStatus = new MapStatus();

        public MapStatus getMapStatus() {
            return mapStatus;
        }

        public void setMapStatus(MapStatus status) {
            if (status != null) {
                mapStatus = status;
            }
        }
    }

    /** The route guidance of a running navigation. */
    public static class RouteGuide {
        private boolean guiding = true;

        public void stop() {
            guiding = false;
        }

        public boolean isGuiding() {
            return guiding;
        }
    }

    /** Navigation settings kept between runs. */
    public static class Preferences {
        private final SharedPreferences prefs;

        Preferences(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void putBoolean(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }
    }

    private final MapManager mapManager = new MapManager();
    private WalkNaviDisplayOption displayOption = new WalkNaviDisplayOption();
    private RouteGuide routeGuide;
    private Preferences preferences;
    private boolean paused;

    public static WalkNaviController getInstance() {
        return INSTANCE;
    }

    public MapManager getMapManager() {
        return mapManager;
    }

    public WalkNaviDisplayOption getDisplayOption() {
        return displayOption;
    }

    public void setDisplayOption(WalkNaviDisplayOption option) {
        displayOption = option;
    }

    /** Starts route guidance. */
    public void startNavi() {
        routeGuide = new RouteGuide();
        paused = false;
    }

    /** @return the guidance of the running navigation, or null when none runs */
    public RouteGuide getRouteGuide() {
        return routeGuide;
    }

    /**
     * @param flags    the NaviModeState flags to switch to
     * @param animated whether the switch is animated; there is no map to animate here
     */
    public void setNaviMode(int flags, boolean animated) {
        NaviModeState.getInstance().setModeFlags(flags);
    }

    public synchronized Preferences getPreferences() {
        if (preferences == null) {
            Context context = SDKInitializer.getContext();
            if (context == null) {
                throw new IllegalStateException("SDKInitializer.initialize() has not been called");
            }
            preferences = new Preferences(context.getSharedPreferences("walk_navi", Context.MODE_PRIVATE));
        }
        return preferences;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void stopNavi() {
        if (routeGuide != null) {
            routeGuide.stop();
        }
    }

    /** Forgets the route and the mode of the last navigation. */
    public void resetNavi() {
        routeGuide = null;
        NaviModeState.getInstance().setModeFlags(NaviModeState.FLAG_NORMAL);
    }

    /** Frees the navigation: back to the state before the first start. */
    public void release() {
        resetNavi();
        paused = false;
        mapManager.setMapStatus(new MapStatus());
    }

    public void log(String message) {
        Log.d(TAG, message);
    }
}
