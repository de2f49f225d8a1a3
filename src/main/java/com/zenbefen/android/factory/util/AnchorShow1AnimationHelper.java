/*
 * Loads an animation resource and starts it on a view, attaching the listener if one is given. It
 * does nothing when the context or view is null or the resource id is 0.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnchorShow1AnimationHelper {

    public static void startAnimation(Context context,View view, int animation, Animation.AnimationListener listener){
        // Resource id 0 is treated as "no animation".
        if(context == null || view == null || animation == 0){
            return;
        }
        Animation animation1 = AnimationUtils.loadAnimation(context, animation);
        if(listener != null){
            animation1.setAnimationListener(listener);
        }
        view.startAnimation(animation1);
    }


}
