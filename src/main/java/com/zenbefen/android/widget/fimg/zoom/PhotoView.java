/*
 * Forwards zoom settings and listeners to a PhotoViewAttacher it creates for itself, and calls the
 * attacher's update whenever the picture or the view's size changes, so the picture is fitted
 * again from 1x. The scale type stays MATRIX because the attacher draws through the image matrix.
 */
package com.zenbefen.android.widget.fimg.zoom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;

/**
 * An ImageView whose picture can be zoomed and moved (see {@link PhotoViewAttacher}), for the
 * picture viewers and galleries.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attacher sets the MATRIX scale type and installs itself as this view's touch
        // listener, so setting another OnTouchListener would take the gestures away from it.
        attacher = new PhotoViewAttacher(this);
    }

    public void setMidScale(float midScale) {
        attacher.setMidScale(midScale);
    }

    public void setMaxScale(float maxScale) {
        attacher.setMaxScale(maxScale);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    public void setOnImageViewShowListener(OnImageViewShowListener listener) {
        attacher.setOnImageViewShowListener(listener);
    }

    public void setOnImageViewHideListener(OnImageViewHideListener listener) {
        attacher.setOnImageViewHideListener(listener);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // zooming works on the image matrix, so the matrix scale type always stays
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set a drawable from XML attributes before attacher is
        // assigned, hence the null check.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // update drops any zoom, so resizing also returns the picture to its fitted size.
        attacher.update();
    }
}
