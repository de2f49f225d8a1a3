/*
 * Runs a light bike-navigation screen by pairing a BikeNaviController with the shared
 * WalkNaviController. onCreate builds the view and remembers the activity, pause and resume
 * forward to both controllers, and the exit and switch methods end or hand over the session.
 */
package com.baidu.mapapi.bikenavi.model;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.controllers.impl.BikeNaviController;
import com.baidu.platform.comapi.walknavi.WalkNaviController;

public class BikeLightNaviManager {

    private BikeNaviController naviController;

    Activity activity;

    public BikeLightNaviManager(BikeNaviController controller){

        this.naviController = controller;
    }

    public View onCreate(Activity act){

        if(null != naviController) {

            this.activity = act;
            return naviController.createView(act);
        }
         return null;

    }

    public void pause(){

        WalkNaviController.getInstance().pause();
        if(naviController != null) {
            naviController.pause();
        }
    }

    public void resume(){

        // Skipped before onCreate, after exitLightNavi(false) clears the activity, or while the
        // activity is finishing; pause has no such guard.
        if(activity == null || activity.isFinishing()){
            return ;
        }
        WalkNaviController.getInstance().resume();
        if(naviController != null){
            naviController.resume();
        }
    }

    /**
     * 退出导航
     * @param isSwitchNavi 是否进行切换底图操作
     */
    public void exitLightNavi(boolean isSwitchNavi) {

        // A switch exit does nothing here, because switchLightToNormalBikeNavi performs the
        // hand-over.
        if(isSwitchNavi){
            return;
        }

        if (WalkNaviController.getInstance().getRouteGuide() != null)
            WalkNaviController.getInstance().getRouteGuide().stop();
        WalkNaviController.getInstance().stopNavi();
        WalkNaviController.getInstance().resetNavi();
        WalkNaviController.getInstance().release();
        if(naviController != null) {
            naviController.destroy();
            // Once the controller is null, later onCreate calls return null and pause or resume
            // reach only the shared controller.
            naviController = null;
        }
        activity = null;
    }

    /**
     * 轻导航大图切换普导航 方法
     */
    public void switchLightToNormalBikeNavi() {

        if (this.naviController != null){
            naviController.switchNavi(true);
        }
        BikeNavigateHelper.getInstance().setIsSwitchNavi(true);
    }
}
