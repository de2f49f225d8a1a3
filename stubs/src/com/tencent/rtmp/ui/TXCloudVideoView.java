// Stand-in for the Tencent LiteAV SDK's TXCloudVideoView: the frame a player draws into, holding a TextureView. Not the vendor's code.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private final TextureView videoView;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new TextureView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view the video frames are drawn into. */
    public TextureView getVideoView() {
        return videoView;
    }

    /** Takes the video view out; the view cannot show video afterwards. */
    public void onDestroy() {
        removeView(videoView);
    }
}
