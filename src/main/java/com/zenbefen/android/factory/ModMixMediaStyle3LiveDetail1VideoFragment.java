/*
 * Video live detail fragment variant for use inside another screen. It sets id_2 from mxuParamsMap
 * and reads isFromListContainer from the arguments. It reshapes the layout when orientation
 * changes. It also ties playback to page visibility by calling onResume or onPause when the
 * visible hint changes.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.view.View;

import com.zenbefen.android.factory.fragment.ModMixMediaStyle3LiveDetailVideoFragment;
import com.zenbefen.android.factory.modmixmediastyle3.R;
import com.zenbefen.android.library.EventUtil;

public class ModMixMediaStyle3LiveDetail1VideoFragment  extends ModMixMediaStyle3LiveDetailVideoFragment{

    @Override
    protected void getModuleData() {
        super.getModuleData();
        if (getArguments() == null) return;
        id_2 = mxuParamsMap.get("id");
        // The flag is true only when the int argument equals 1; a missing key reads as 0 and gives
        // false.
        isFromListContainer = getArguments().getInt("isFromListContainer") == 1 ? true : false;
    }

    @Override
    protected void changeConfiguration(Configuration newConfig) {
        // Landscape turns off swipe gestures, hides and detaches the program list, switches the
        // player to full screen, and posts value 2 on the tab-hide and play event channels;
        // portrait reverses each step and posts value 1.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;// 禁止手势滑动
            program_layout.setVisibility(View.GONE);
            // The program fragment is removed only if attached, and in portrait it is added only
            // if not attached, so repeated rotations never add it twice.
            if (mLive2ProgramFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(mLive2ProgramFragment).commit();
            }

            mVideoPlayer.onOrientationLandscape();
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            program_layout.setVisibility(View.VISIBLE);
            mVideoPlayer.onOrientationPortrait();
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
            if (!mLive2ProgramFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().add(R.id.program_layout, mLive2ProgramFragment).commit();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The lifecycle callbacks are called directly, so the player pauses when this page is
        // swiped away and resumes when it is shown again.
        if (isVisibleToUser){
            onResume();
        }else{
            onPause();
        }
    }

    @Override
    protected boolean needToHideTopView() {
        // Returning true asks the parent class to hide its top view.
        return true;
    }
}
