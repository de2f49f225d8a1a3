/*
 * Stores the bounds from onTitlesLaidOut. On each onPageScrolled it works out lineRect between the
 * line positions of the current and the next title, and onDraw paints that as a rounded rect. The
 * start and end interpolators move the left and right edges separately, so differing ones can
 * stretch the line mid-swipe. The color blends between the two tabs' colors. Setters only
 * invalidate; the line moves on the next onPageScrolled.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under the selected title that slides with the pager. Its width is the title's
 * (MODE_MATCH_EDGE), the title text's (MODE_WRAP_CONTENT) or lineWidth (MODE_EXACTLY); a line
 * narrower than the title sits at its center, left or right (setLocationOfTitle 0, 1, 2). yOffset
 * is its distance from the bottom.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    public static final int LOCATION_CENTER = 0;
    public static final int LOCATION_LEFT = 1;
    public static final int LOCATION_RIGHT = 2;

    private int mode = MODE_MATCH_EDGE;
    private int locationOfTitle = LOCATION_CENTER;
    /**
     * lineHeight defaults to 3 dp and lineWidth to 10 dp, both set in the constructor. lineWidth
     * is used only in MODE_EXACTLY.
     */
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private float roundRadius;
    /**
     * With an empty list the paint keeps its default color.
     */
    private final List<Integer> colors = new ArrayList<>();
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Rect> contentBounds = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = SizeUtils.dp2px(3);
        lineWidth = SizeUtils.dp2px(10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLocationOfTitle(int locationOfTitle) {
        this.locationOfTitle = locationOfTitle;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /**
     * One color per tab, repeated; a single color for all.
     */
    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        // Null restores linear movement of that edge.
        this.startInterpolator = startInterpolator != null ? startInterpolator : new LinearInterpolator();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator != null ? endInterpolator : new LinearInterpolator();
    }

    @Override
    public void onTitlesLaidOut(List<Rect> titleBounds, List<Rect> contentBounds) {
        // The lists are kept as given. CommonNavigator builds new ones on every layout.
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleBounds.isEmpty()) {
            return;
        }
        // Both indices are capped at the last title, so on the last tab the line stays put.
        int current = Math.min(position, titleBounds.size() - 1);
        int next = Math.min(position + 1, titleBounds.size() - 1);
        RectF from = lineBounds(current);
        RectF to = lineBounds(next);
        // Example: from 100–140 to 200–240 at offset 0.5, with linear interpolators, gives
        // 150–190.
        float left = from.left + (to.left - from.left) * startInterpolator.getInterpolation(positionOffset);
        float right = from.right + (to.right - from.right) * endInterpolator.getInterpolation(positionOffset);
        // The bottom of the line sits yOffset above the view's bottom, and the line is lineHeight
        // tall.
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        if (!colors.isEmpty()) {
            // Colors repeat by tab index: with two colors, tabs 0, 2 and 4 use the first one.
            int fromColor = colors.get(current % colors.size());
            int toColor = colors.get(next % colors.size());
            // The color blends straight by positionOffset; the interpolators don't affect it.
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, fromColor, toColor));
        }
        invalidate();
    }

    private RectF lineBounds(int index) {
        // Only the x range is used here; onPageScrolled sets the vertical edges. MODE_WRAP_CONTENT
        // takes the text bounds, the other modes take the title bounds.
        Rect base = mode == MODE_WRAP_CONTENT ? contentBounds.get(index) : titleBounds.get(index);
        float width = mode == MODE_EXACTLY ? lineWidth : base.width();
        float left;
        if (locationOfTitle == LOCATION_LEFT) {
            left = base.left;
        } else if (locationOfTitle == LOCATION_RIGHT) {
            left = base.right - width;
        } else {
            // Any value other than left or right centers the line. Example: a title from 100 to
            // 200 with lineWidth 40 gives 130–170 centered, 100–140 left and 160–200 right.
            left = base.left + (base.width() - width) / 2f;
        }
        return new RectF(left, 0, left + width, 0);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // lineRect has zero width until the first onPageScrolled with titles, so nothing is drawn
        // before that.
        if (lineRect.width() > 0) {
            canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
        }
    }
}
