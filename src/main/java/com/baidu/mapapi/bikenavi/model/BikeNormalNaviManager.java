/*
 * Runs a normal bike-navigation screen around a BikeNaviController and the shared
 * WalkNaviController. onCreate builds the controller's view and stores the activity, and pause and
 * resume forward to both controllers. exitNormalNavi either switches mode or tears the session
 * down.
 */
package com.baidu.mapapi.bikenavi.model;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.controllers.impl.BikeNaviController;
import com.baidu.platform.comapi.walknavi.WalkNaviController;

public class BikeNormalNaviManager {

    private BikeNaviController naviController;

    private Activity activity;

    public BikeNormalNaviManager(BikeNaviController controller){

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

        // Skipped before onCreate, after a non-switch exit clears the activity, or while the
        // activity is finishing.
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
    public void exitNormalNavi(boolean isSwitchNavi){

        // Switching stops and releases nothing. The controller gets switchNavi(false), the
        // opposite of the light-to-normal call, and the helper's switch flag is set.
        if(isSwitchNavi){

            if(naviController != null) {
                naviController.switchNavi(false);
            }
            BikeNavigateHelper.getInstance().setIsSwitchNavi(true);

        } else{

            // Teardown order: stop route guidance if present, then stop, reset and release shared
            // navigation, then destroy and drop the controller.
            if (WalkNaviController.getInstance().getRouteGuide() != null){
                WalkNaviController.getInstance().getRouteGuide().stop();
            }
            WalkNaviController.getInstance().stopNavi();
            WalkNaviController.getInstance().resetNavi();
            WalkNaviController.getInstance().release();
            if (naviController != null) {
                naviController.destroy();
                naviController = null;
            }
            activity = null;

        }

    }

}
