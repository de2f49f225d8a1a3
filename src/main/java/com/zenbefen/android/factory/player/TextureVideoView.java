/*
 * Playback is kept in two states. mCurrentState is how far the MediaPlayer has got, and
 * mTargetState is what callers asked for; the listeners move mCurrentState, and onPrepared closes
 * the gap by seeking and starting. A player exists only while both a URI and a Surface are set:
 * openVideo waits for onSurfaceTextureAvailable, and onSurfaceTextureDestroyed saves the position
 * and releases the player, so coming back on screen reopens the video at that place. onMeasure
 * sizes the view to the video's aspect once its size is known.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.Map;

/**
 * A video view drawn on a TextureView, so it can be moved, scaled and captured (getBitmap) like
 * any view. It wraps one MediaPlayer and works like the framework's VideoView: calls made before
 * the video is prepared (start, seekTo) are remembered and carried out once it is.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * mCurrentState holds one of these for the real player, and mTargetState holds the one callers
     * want, so a start requested before preparation is carried out later.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Fill the view and crop the video instead of fitting it in. */
    protected boolean showCenterCrop;

    private Uri mUri;
    private Map<String, String> mHeaders;
    private MediaPlayer mMediaPlayer;
    /**
     * Set only while the SurfaceTexture exists; a player is opened only when this and mUri are
     * both set.
     */
    private Surface mSurface;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    /**
     * Position in ms to seek to once prepared. 0 means no seek, so a pending seek to the very
     * start is treated as none.
     */
    private int mSeekWhenPrepared;
    private int mVideoWidth;
    private int mVideoHeight;

    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;

    public TextureVideoView(Context context) {
        super(context);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setVideoURI(Uri uri, Map<String, String> headers) {
        mUri = uri;
        mHeaders = headers;
        // A new source drops any pending seek, so a seekTo or saveToBackVideoDuration must come
        // after this call.
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Recorded even when the player is not yet prepared, so onPrepared starts playback then.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Pausing during preparation only changes the target, so onPrepared then does not start
        // playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /** Stops and lets the player go; resume() opens the video again. */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Unlike release(), this also sets the target to idle, so a player reopened when the
            // surface comes back is prepared but not started until start() or resume().
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /** Opens the video again after stopPlayback, at the position saved by saveToBackVideoDuration. */
    public void resume() {
        // With no player, this reopens the source and plays once prepared, seeking to
        // mSeekWhenPrepared; with a paused player it just starts again.
        if (mMediaPlayer == null) {
            mTargetState = STATE_PLAYING;
            openVideo();
        } else if (mCurrentState == STATE_PAUSED) {
            start();
        }
    }

    /** Keeps the position the video was stopped at, to go back there when it is resumed. */
    public void saveToBackVideoDuration(int position) {
        mSeekWhenPrepared = position;
    }

    public int getDuration() {
        // Gives -1 here, and getCurrentPosition gives 0, while there is no prepared player, e.g.
        // during preparation.
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            // A seek done now clears the pending one, so onPrepared does not repeat it.
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    private boolean isInPlaybackState() {
        // PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED all count, so start() also plays again
        // after completion.
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    private void openVideo() {
        if (mUri == null || mSurface == null) {
            // Opened again once the surface is there.
            return;
        }
        // Any earlier player is let go first, so only one exists at a time; release() leaves
        // mTargetState as it was, so a pending start survives.
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setOnPreparedListener(preparedListener);
            player.setOnVideoSizeChangedListener(sizeChangedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setDataSource(getContext(), mUri, mHeaders);
            player.setSurface(mSurface);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            // Assigned before prepareAsync so the callbacks and isInPlaybackState see the new
            // player.
            mMediaPlayer = player;
            mCurrentState = STATE_PREPARING;
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            player.release();
            mMediaPlayer = null;
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Reports the failure through the same path as a player error, with a null player and
            // MEDIA_ERROR_UNKNOWN.
            errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The order matters: the caller's listener runs first, then the pending seek, then the
            // pending start, so playback begins at the saved position.
            mCurrentState = STATE_PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
            // seekTo now sees the PREPARED state, so it seeks at once and clears the pending
            // value.
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            // Measures again now that the video size is known.
            requestLayout();
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener =
            new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    requestLayout();
                }
            };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The target is set too, so nothing restarts on its own.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // A caller listener that returns true ends the handling here; otherwise the error is
            // passed on as a completion.
            if (mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra)) {
                return true;
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
            // Always true, so MediaPlayer does not also call its own completion callback.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // false when no listener is set, leaving the info unhandled.
            return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a video size this is simply the size the parent offers.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Keep the video's aspect: fit inside the given box, or cover it when cropping.
            boolean wider = mVideoWidth * height > width * mVideoHeight;
            // Cross products compare aspect ratios without dividing; e.g. a 1920x1080 video in a
            // 1000x1000 box is wider, so fitting gives 1000x562 and cropping gives 1777x1000.
            if (wider != showCenterCrop) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A player that is still alive gets the new surface; otherwise a source that was waiting
        // for a surface is opened now.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        } else {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // The view is off screen: keep the place to go on from, and let the player go.
        if (mMediaPlayer != null) {
            // Read before release, while the player still answers; it is 0 if the player was still
            // preparing.
            mSeekWhenPrepared = getCurrentPosition();
            release();
        }
        // true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
