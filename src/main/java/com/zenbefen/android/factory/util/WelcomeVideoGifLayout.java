/*
 * Plays the start-screen opening animation, chosen by the URL path. A gif is shown in an ImageView
 * through Glide; anything else plays in a VideoView. The two are stacked full size and only one is
 * visible. Either path ends in complete, which stops the video and calls the DoNextListener at
 * most once per load. Set the listener before load, since an empty URL completes at once.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenbefen.android.factory.interfaces.DoNextListener;

import java.util.Locale;

/**
 * The opening animation of the start screen (attrs/welcomeVideoUrl): a gif, played once, or a
 * video. The complete listener is told once when it has ended or cannot be shown.
 */
public class WelcomeVideoGifLayout extends FrameLayout {

    private final ImageView mImageView;
    private final VideoView mVideoView;
    private DoNextListener mCompleteListener;
    /**
     * Reset at the start of every load, so each load can reach the listener once.
     */
    private boolean mDone;

    public WelcomeVideoGifLayout(Context context) {
        this(context, null);
    }

    public WelcomeVideoGifLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeVideoGifLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoView = new VideoView(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the video view, so the image is drawn on top.
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both stay hidden until load picks one.
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.GONE);
        mVideoView.setOnCompletionListener(mp -> complete());
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            complete();
            return true;
        });
    }

    public void setCompleteListener(DoNextListener listener) {
        mCompleteListener = listener;
    }

    public void load(String url) {
        mDone = false;
        if (TextUtils.isEmpty(url)) {
            complete();
            return;
        }
        String path = Uri.parse(url).getPath();
        if (path != null && path.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            loadGif(url);
        } else {
            mImageView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mVideoView.setVideoURI(Uri.parse(url));
            mVideoView.start();
        }
    }

    private void loadGif(String url) {
        mVideoView.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        Glide.with(getContext()).asGif().load(url).into(new CustomViewTarget<ImageView, GifDrawable>(mImageView) {
            @Override
            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                // One loop lets the animation end so onAnimationEnd fires; a looping gif would
                // never reach complete.
                resource.setLoopCount(1);
                resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                    @Override
                    public void onAnimationEnd(Drawable drawable) {
                        complete();
                    }
                });
                mImageView.setImageDrawable(resource);
                // Started explicitly after being set on the view.
                resource.start();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A gif that fails to load still lets the start go on.
                complete();
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // When Glide clears the target the view drops the gif drawable and shows the
                // placeholder.
                mImageView.setImageDrawable(placeholder);
            }
        });
    }

    private void complete() {
        if (mDone) {
            return;
        }
        mDone = true;
        // Called on both paths, so the video is stopped even when the gif ended first.
        mVideoView.stopPlayback();
        if (mCompleteListener != null) {
            mCompleteListener.doNext();
        }
    }
}
