// Stand-in for the ShadowLayout library: a FrameLayout that draws a soft shadow (Paint shadow layer) around
// its children's area, filled with the layout background colour. The children are kept inside the shadow's
// reach by padding of shadowLimit. Not the library's code.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private boolean shadowHidden;
    private int shadowColor = 0x2a000000;
    private float shadowOffsetX;
    private float shadowOffsetY;
    private int shadowLimit;
    private int layoutBackground = Color.WHITE;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs reach only FrameLayout: none of the library's XML shadow or corner attributes
        // are read here, so shadow settings take effect only through the setters.
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // shadow layers on shapes are drawn in software only
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowLimit = (int) (5 * context.getResources().getDisplayMetrics().density);
        applyPadding();
    }

    public void setShadowHidden(boolean hidden) {
        shadowHidden = hidden;
        applyPadding();
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setShadowOffsetY(float offsetY) {
        shadowOffsetY = offsetY;
        invalidate();
    }

    /** @param limit how far the shadow reaches, in px */
    public void setShadowLimit(int limit) {
        shadowLimit = Math.max(0, limit);
        applyPadding();
        invalidate();
    }

    /** @param color fill of the children's area; 0 leaves it clear */
    public void setLayoutBackground(int color) {
        layoutBackground = color;
        invalidate();
    }

    private void applyPadding() {
        int pad = shadowHidden ? 0 : shadowLimit;
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        area.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        paint.setColor(layoutBackground);
        if (!shadowHidden && shadowLimit > 0) {
            // the shape must not be fully clear for its shadow to show
            if (Color.alpha(layoutBackground) == 0) {
                paint.setColor(Color.WHITE);
            }
            paint.setShadowLayer(shadowLimit, shadowOffsetX, shadowOffsetY, shadowColor);
            // A plain rectangle with square corners; the library's ShadowLayout rounds the shadow
            // and fill by its corner radius.
            canvas.drawRect(area, paint);
        } else if (Color.alpha(layoutBackground) != 0) {
            paint.clearShadowLayer();
            canvas.drawRect(area, paint);
        }
        super.onDraw(canvas);
    }
}
