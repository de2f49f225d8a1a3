/*
 * Chooses the role for a live screen and forwards Activity lifecycle events to it. When createRoom
 * is true the role is a host that also receives the pusher and the push orientation. Otherwise it
 * is a visitor that gets neither. The role's init runs once, at the end of construction, after the
 * helper's own fields are set.
 */
package com.zenbefen.android.factory.tencentlive6.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenbefen.android.factory.bean.SpotBean;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;

import java.util.Map;

public class LiveHelper {

    protected Activity mContext;
    protected View view_root;
    protected String sign;
    protected View view_loading;
    protected LivePerson mLivePerson;

    public LiveHelper(Activity context, View view_root, SpotBean bean, String sign, boolean createRoom,
                      TencentLivePusher spotLivePusher, Map<String, String> mModuleData,boolean isHorizontalPush){
        this.mContext = context;
        this.view_root = view_root;
        this.sign = sign;
        init();

        if(createRoom) {
            mLivePerson = new LiveHost(mContext, view_root, bean, sign, createRoom, spotLivePusher, mModuleData,isHorizontalPush);
        }else{
            mLivePerson = new LiveVisitor(mContext, view_root, bean, sign, createRoom, mModuleData);
        }
        // Runs after the role object is fully constructed, so init can rely on everything its
        // constructor stored.
        mLivePerson.init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initListener() {

    }

    private void initView() {
    }

    /**
     * Each lifecycle call is passed unchanged to the role chosen in the constructor.
     */
    public void onPause(){
        if(mLivePerson != null){
            mLivePerson.onPause();
        }
    }

    public void onResume(){
        if(mLivePerson != null){
            mLivePerson.onResume();
        }
    }

    public void onDestroy(){
        if(mLivePerson != null){
            mLivePerson.onDestroy();
        }
    }

    public LivePerson getLivePerson(){
        return mLivePerson;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mLivePerson != null){
            mLivePerson.onActivityResult(requestCode,resultCode,data);
        }
    }
}
