/*
 * Binds twenty views of welcome_layout, found by resource ID, plus the root to public final
 * fields. inflate builds the tree and passes it to bind. bind looks up each ID in a fixed order
 * and constructs an instance only after all twenty are found, so no field of a returned binding is
 * null. The first absent ID stops the search with a NullPointerException naming that ID. Several
 * fields have custom view types, and a view whose class does not match its field type causes a
 * ClassCastException in bind.
 */
package com.zenbefen.android.app4x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.ui.views.WelcomeCircularProgress;
import com.zenbefen.android.factory.util.WelcomeAdVideoLayout;
import com.zenbefen.android.factory.util.WelcomeVideoGifLayout;
import com.zenbefen.android.factory.views.viewpager.NoScrollerViewPager;

public final class WelcomeLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree; welcomeLayout refers to the same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so any view class at ad_bottom_logo is accepted.
     */
    @NonNull
    public final View adBottomLogo;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView adImg;

    @NonNull
    public final TextView adJump1;

    @NonNull
    public final TextView adJump2;

    @NonNull
    public final TextView adJump4;

    @NonNull
    public final RelativeLayout adJumpLayout1;

    @NonNull
    public final LinearLayout adJumpLayout2;

    @NonNull
    public final RelativeLayout adJumpLayout3;

    @NonNull
    public final LinearLayout adJumpLayout4;

    /**
     * The views at ad_jump_progress1 and ad_jump_progress3 must be WelcomeCircularProgress or a
     * subclass; any other class fails at assignment in bind.
     */
    @NonNull
    public final WelcomeCircularProgress adJumpProgress1;

    @NonNull
    public final WelcomeCircularProgress adJumpProgress3;

    @NonNull
    public final RelativeLayout adLayout;

    /**
     * The view at ad_multi_img must be NoScrollerViewPager or a subclass.
     */
    @NonNull
    public final NoScrollerViewPager adMultiImg;

    @NonNull
    public final TextView adTimerTv2;

    @NonNull
    public final TextView adTimerTv3;

    @NonNull
    public final TextView adTimerTv4;

    /**
     * The views at ad_video_layout and video_gif_layout must be of their custom layout types or
     * subclasses.
     */
    @NonNull
    public final WelcomeAdVideoLayout adVideoLayout;

    @NonNull
    public final LinearLayout indicatorLayout;

    @NonNull
    public final WelcomeVideoGifLayout videoGifLayout;

    /**
     * Filled by bind with the root itself, not by an ID lookup, so it always equals getRoot.
     */
    @NonNull
    public final RelativeLayout welcomeLayout;

    /**
     * Private so that instances come only from bind. The fields are set once here and never change
     * afterward.
     */
    private WelcomeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View adBottomLogo,
            @NonNull FrameLayout adContainer, @NonNull ImageView adImg, @NonNull TextView adJump1,
            @NonNull TextView adJump2, @NonNull TextView adJump4,
            @NonNull RelativeLayout adJumpLayout1, @NonNull LinearLayout adJumpLayout2,
            @NonNull RelativeLayout adJumpLayout3, @NonNull LinearLayout adJumpLayout4,
            @NonNull WelcomeCircularProgress adJumpProgress1,
            @NonNull WelcomeCircularProgress adJumpProgress3, @NonNull RelativeLayout adLayout,
            @NonNull NoScrollerViewPager adMultiImg, @NonNull TextView adTimerTv2,
            @NonNull TextView adTimerTv3, @NonNull TextView adTimerTv4,
            @NonNull WelcomeAdVideoLayout adVideoLayout, @NonNull LinearLayout indicatorLayout,
            @NonNull WelcomeVideoGifLayout videoGifLayout, @NonNull RelativeLayout welcomeLayout) {
        this.rootView = rootView;
        this.adBottomLogo = adBottomLogo;
        this.adContainer = adContainer;
        this.adImg = adImg;
        this.adJump1 = adJump1;
        this.adJump2 = adJump2;
        this.adJump4 = adJump4;
        this.adJumpLayout1 = adJumpLayout1;
        this.adJumpLayout2 = adJumpLayout2;
        this.adJumpLayout3 = adJumpLayout3;
        this.adJumpLayout4 = adJumpLayout4;
        this.adJumpProgress1 = adJumpProgress1;
        this.adJumpProgress3 = adJumpProgress3;
        this.adLayout = adLayout;
        this.adMultiImg = adMultiImg;
        this.adTimerTv2 = adTimerTv2;
        this.adTimerTv3 = adTimerTv3;
        this.adTimerTv4 = adTimerTv4;
        this.adVideoLayout = adVideoLayout;
        this.indicatorLayout = indicatorLayout;
        this.videoGifLayout = videoGifLayout;
        this.welcomeLayout = welcomeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root gets no parent layout parameters and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only to build layout parameters. Attaching is done by
        // addView so that bind receives the layout root, not the parent. A null parent with
        // attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.welcome_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeLayoutBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so the failure path names the ID whose lookup returned
        // null. For example, if ad_jump2 is absent, id is R.id.ad_jump2 at the break, and the
        // lookups from ad_jump4 onward never run.
        int id;
        // Breaking out of this labeled block is the only way to reach the throw after it. A pass
        // in which every lookup succeeds returns from inside the block.
        missingId: {
            id = R.id.ad_bottom_logo;
            // findViewById searches rootView and all its descendants and returns the first match,
            // so if two views share an ID, only one of them is bound.
            View adBottomLogo = rootView.findViewById(id);
            if (adBottomLogo == null) {
                break missingId;
            }

            id = R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.ad_img;
            ImageView adImg = rootView.findViewById(id);
            if (adImg == null) {
                break missingId;
            }

            id = R.id.ad_jump1;
            TextView adJump1 = rootView.findViewById(id);
            if (adJump1 == null) {
                break missingId;
            }

            id = R.id.ad_jump2;
            TextView adJump2 = rootView.findViewById(id);
            if (adJump2 == null) {
                break missingId;
            }

            id = R.id.ad_jump4;
            TextView adJump4 = rootView.findViewById(id);
            if (adJump4 == null) {
                break missingId;
            }

            id = R.id.ad_jump_layout1;
            RelativeLayout adJumpLayout1 = rootView.findViewById(id);
            if (adJumpLayout1 == null) {
                break missingId;
            }

            id = R.id.ad_jump_layout2;
            LinearLayout adJumpLayout2 = rootView.findViewById(id);
            if (adJumpLayout2 == null) {
                break missingId;
            }

            id = R.id.ad_jump_layout3;
            RelativeLayout adJumpLayout3 = rootView.findViewById(id);
            if (adJumpLayout3 == null) {
                break missingId;
            }

            id = R.id.ad_jump_layout4;
            LinearLayout adJumpLayout4 = rootView.findViewById(id);
            if (adJumpLayout4 == null) {
                break missingId;
            }

            id = R.id.ad_jump_progress1;
            WelcomeCircularProgress adJumpProgress1 = rootView.findViewById(id);
            if (adJumpProgress1 == null) {
                break missingId;
            }

            id = R.id.ad_jump_progress3;
            WelcomeCircularProgress adJumpProgress3 = rootView.findViewById(id);
            if (adJumpProgress3 == null) {
                break missingId;
            }

            id = R.id.ad_layout;
            RelativeLayout adLayout = rootView.findViewById(id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.ad_multi_img;
            // The generic result of findViewById is cast to the variable's type here. A view of
            // another class at this ID therefore throws ClassCastException instead of taking the
            // missing-ID path, and the same holds for every typed lookup in this block.
            NoScrollerViewPager adMultiImg = rootView.findViewById(id);
            if (adMultiImg == null) {
                break missingId;
            }

            id = R.id.ad_timer_tv2;
            TextView adTimerTv2 = rootView.findViewById(id);
            if (adTimerTv2 == null) {
                break missingId;
            }

            id = R.id.ad_timer_tv3;
            TextView adTimerTv3 = rootView.findViewById(id);
            if (adTimerTv3 == null) {
                break missingId;
            }

            id = R.id.ad_timer_tv4;
            TextView adTimerTv4 = rootView.findViewById(id);
            if (adTimerTv4 == null) {
                break missingId;
            }

            id = R.id.ad_video_layout;
            WelcomeAdVideoLayout adVideoLayout = rootView.findViewById(id);
            if (adVideoLayout == null) {
                break missingId;
            }

            id = R.id.indicator_layout;
            LinearLayout indicatorLayout = rootView.findViewById(id);
            if (indicatorLayout == null) {
                break missingId;
            }

            id = R.id.video_gif_layout;
            WelcomeVideoGifLayout videoGifLayout = rootView.findViewById(id);
            if (videoGifLayout == null) {
                break missingId;
            }

            // The root is cast here and again in the constructor call. Both casts throw
            // ClassCastException if rootView is not a RelativeLayout, and they run only after all
            // twenty lookups succeed.
            RelativeLayout welcomeLayout = (RelativeLayout) rootView;

            // Arguments must follow the constructor's parameter order. Neighbouring parameters
            // often share a type, such as the TextViews adJump1, adJump2, adJump4 and adTimerTv2
            // to adTimerTv4, so swapping two of them would still compile but would bind views to
            // the wrong fields.
            return new WelcomeLayoutBinding(
                    (RelativeLayout) rootView,
                    adBottomLogo,
                    adContainer,
                    adImg,
                    adJump1,
                    adJump2,
                    adJump4,
                    adJumpLayout1,
                    adJumpLayout2,
                    adJumpLayout3,
                    adJumpLayout4,
                    adJumpProgress1,
                    adJumpProgress3,
                    adLayout,
                    adMultiImg,
                    adTimerTv2,
                    adTimerTv3,
                    adTimerTv4,
                    adVideoLayout,
                    indicatorLayout,
                    videoGifLayout,
                    welcomeLayout
            );
        }
        // getResourceName turns the failing numeric ID into its package:id/name form for the
        // message. It throws Resources.NotFoundException instead if the ID has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
