/*
 * Fades the edges of its children to transparent. It draws them into an offscreen layer, then
 * masks that layer with gradient rectangles. Orientation picks left/right or top/bottom edges,
 * style picks which of the two edges fade, and length sets how deep each fade reaches. All three
 * come from XML attributes, whose 0 defaults match HORIZONTAL and STYLE_BOTH.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.modanchorshowbase.R;

public class AnchorShowAlphaMaskView extends FrameLayout {


    private Paint mPaint;
    private int mOrientation = HORIZONTAL;
    private int style = STYLE_BOTH;
    /**
     * Fade depth in pixels. At the default 0 the mask rectangles are empty and nothing fades.
     */
    private float length = 0;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int STYLE_BOTH = 0;
    public static final int STYLE_START = 1;
    public static final int STYLE_END = 2;

    public AnchorShowAlphaMaskView(Context context) {
        super(context);
        init(null);
    }

    public AnchorShowAlphaMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AnchorShowAlphaMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AlphaMaskView);
            style = a.getInt(R.styleable.AlphaMaskView_maskStyle, 0);
            mOrientation = a.getInt(R.styleable.AlphaMaskView_maskOrientation, 0);
            length = a.getDimension(R.styleable.AlphaMaskView_maskLength, 0);
            a.recycle();
        }
        mPaint = new Paint();
        // DST_IN keeps the pixels already drawn and scales their alpha by the paint's alpha, so
        // the gradient's alpha acts as the mask.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The separate layer limits DST_IN to this view's children rather than what lies beneath;
        // restoreToCount composites the masked result back.
        int saveCount = canvas.saveLayerAlpha(0, 0, width, height, 255, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        if (mOrientation == HORIZONTAL) {
            if (style == STYLE_BOTH || style == STYLE_START) {
                // Start edge: alpha rises from 0 at the edge to full at length. For example, with
                // length 40, a child pixel at x = 10 keeps about a quarter of its alpha.
                mPaint.setShader(getShader(0, 0, length, 0, true));
                canvas.drawRect(0, 0, length, height, mPaint);
            }
            if (style == STYLE_BOTH || style == STYLE_END) {
                // End edge mirrors the start: full alpha at width - length, falling to 0 at the
                // far edge.
                mPaint.setShader(getShader(width - length, 0, width, 0, false));
                canvas.drawRect(width - length, 0, width, height, mPaint);
            }
        } else {
            if (style == STYLE_BOTH || style == STYLE_START) {
                mPaint.setShader(getShader(0, 0, 0, length, true));
                canvas.drawRect(0, 0, width, length, mPaint);
            }
            if (style == STYLE_BOTH || style == STYLE_END) {
                mPaint.setShader(getShader(0, height - length, 0, height, false));
                canvas.drawRect(0, height - length, canvas.getWidth(), height, mPaint);
            }
        }

        canvas.restoreToCount(saveCount);
    }

    public LinearGradient getShader(float startX, float startY, float endX, float endY, boolean isTransparent) {

        // Under DST_IN only the alpha of these colors matters; CLAMP holds the end colors beyond
        // the gradient's span.
        return isTransparent ? new LinearGradient(startX, startY, endX, endY, 0x00FFFFFF, 0xFFFFFFFF, Shader.TileMode.CLAMP) : new LinearGradient(startX, startY, endX, endY, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
    }
}
