/*
 * Shared base for the live-room roles. It holds the activity, root view, module data and the
 * engine from SpotTencentLiveEngine.get, and drives start-up through init. init runs the
 * subclass's view and listener setup at once, then posts a task that creates and shows the pusher
 * dialog and only then calls start. Camera, beauty, mirror, flash and mute requests reach the
 * engine only when isHost returns true. onDestroy dismisses the dialog and finishes the activity,
 * and onActivityResult refreshes the dialog's balance for one request code.
 */
package com.zenbefen.android.factory.tencentlive6.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.dialog.Spot6ShowHostPusherDialog;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.tencentlive6.SpotTencentLiveEngine;

import java.util.Map;

/**
 * 观众与主播公共方法
 */
public abstract class LivePerson {

    /**
     * Request code matched in onActivityResult; results carrying any other code are ignored here.
     */
    private static final int REQCODE_BALANCE_RECHARGE = 4133;

    protected Activity                      mContext;
    protected View                          view_root;
    protected String                        sign;
    protected boolean                       startLive;
    protected Map<String, String>           module_data;
    protected SpotTencentLiveEngine              mXXLiveEngine;
    protected String                        hostId;

    protected View                          view_live;
    protected ViewGroup view_preview;

    /**
     * Null until the task posted by init runs; it is assigned there just before start is called.
     */
    protected Spot6ShowHostPusherDialog mXXLivePusherDialog;

    protected String currentFramePath;

    protected SpotBean mContentLiveBean;
    protected boolean isAppRedirection=false;
    protected boolean isHorizontalPush=false;

    public LivePerson(Activity context, View view_root, String sign, boolean startLive, Map<String, String> module_data, boolean isHorizontalPush) {
        mContext = context;
        this.view_root = view_root;
        this.sign = sign;
        this.startLive = startLive;
        this.module_data = module_data;
        this.isHorizontalPush = isHorizontalPush;
        // The engine is looked up rather than built here; every use in this class checks it for
        // null first.
        mXXLiveEngine = SpotTencentLiveEngine.get(context);
    }

    public void init(){
        initView();
        initListener();
        // Posting defers dialog creation and start until the root view runs its queued work, so
        // initLiveView and initListener have always finished before the dialog appears.
        view_root.findViewById(R.id.view_root).post(new Runnable() {

            @Override
            public void run() {
                mXXLivePusherDialog = new Spot6ShowHostPusherDialog(mContext, LivePerson.this, sign, module_data,isHorizontalPush);
                mXXLivePusherDialog.show();
                // start runs after the dialog exists, so subclasses can use mXXLiveEngine and
                // mXXLivePusherDialog inside it without a null check on the dialog.
                start();
            }
        });

    }

    public void initView() {
        initLiveView();
    }

    public void initListener() {
        initLiveListener();
    }

    protected abstract void initLiveView();

    protected abstract void initLiveListener();

    public abstract void backPressed();

    public abstract void closeRoom();


    /**
     * Default lifecycle handling only forwards background and foreground signals to the engine,
     * when one exists.
     */
    protected void onPause() {
        if(mXXLiveEngine != null){
            mXXLiveEngine.didEnterBackground();
        }
    }

    protected void onResume() {
        if(mXXLiveEngine != null) {
            mXXLiveEngine.didEnterForeground();
        }
    }

    public void resume(){

    }

    public String getHostId() {
        return hostId;
    }

    public abstract boolean isHost();

    protected void start() {

    }

    protected void onDestroy() {
        if(mXXLivePusherDialog != null && mXXLivePusherDialog.isShowing()){
            mXXLivePusherDialog.dismiss();
            mXXLivePusherDialog = null;
        }
        // The isFinishing check skips finish when teardown begins from an activity that is already
        // closing.
        if(mContext!=null&&!mContext.isFinishing()){
            mContext.finish();
        }
    }

    /**
     * Host-only controls: for roles whose isHost returns false, this call and the camera, flash
     * and mute calls below do nothing.
     */
    public void beautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        if (isHost() && (mXXLiveEngine != null)) {
            mXXLiveEngine.beautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
        }
    }

    public void setMirror(boolean isMirror) {
        if (isHost() && (mXXLiveEngine != null)) {
            mXXLiveEngine.setMirror(isMirror);
        }
    }

    public void switchCamera() {
        if (isHost() && (mXXLiveEngine != null)) {
            mXXLiveEngine.switchCamera();
        }
    }

    /**
     * Returns false both for non-hosts and when there is no engine, so a caller cannot tell either
     * case apart from a rear camera.
     */
    public boolean isFrontCamera() {
        if (isHost() && (mXXLiveEngine != null)) {
            return mXXLiveEngine.isFrontCamera();
        } else {
            return false;
        }
    }

    public void switchFlash() {
        if (isHost() && (mXXLiveEngine != null)) {
            mXXLiveEngine.switchFlash();
        }
    }

    public void setMute(boolean isMute) {
        if (isHost() && (mXXLiveEngine != null)) {
            mXXLiveEngine.setMute(isMute);
        }
    }

    public void sendMessage(TencentLiveCallback callback) {

    }

    public void setAppRedirection(boolean appRedirection) {
        isAppRedirection = appRedirection;
    }

    public void hostLeave(){

    }

    public SpotBean getContentLiveBean() {
        return mContentLiveBean;
    }

    /**
     * resultCode and data are not checked, so a cancelled recharge result still refreshes the
     * balance.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQCODE_BALANCE_RECHARGE) {
            if (mXXLivePusherDialog != null) {
                mXXLivePusherDialog.updateBalance();
            }
        }

    }
}
