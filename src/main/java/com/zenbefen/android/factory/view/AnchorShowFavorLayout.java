/*
 * Animates floating like icons. Each addHeart call adds an ImageView with one of seven drawables
 * at the bottom center and plays a short fade-and-grow entrance. The icon then moves along a
 * random cubic Bezier curve to a random point on the top edge, fading out as it goes, and is
 * removed when the animation ends. Sizes cached in onMeasure feed the start point and control
 * points, so hearts added before the first measure fall back to the 1-pixel minimums. One
 * LayoutParams and one Random are shared by every heart.
 */
package com.zenbefen.android.factory.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modanchorshowbase.R;

import java.util.Random;

public class AnchorShowFavorLayout extends RelativeLayout {

    /**
     * Shared by every heart: sized to the first drawable and anchored to the bottom center until
     * the path animation positions the view directly.
     */
    private RelativeLayout.LayoutParams lp;
    private int dWidth, dHeight;
    private Drawable[] drawables;
    private Interpolator[] interpolators;
    private Random random;
    private int mWidth;
    private int mHeight;
    /**
     * One of these four interpolators is picked at random for each heart to vary its pace along
     * the path.
     */
    private Interpolator line = new LinearInterpolator();
    private Interpolator acc = new AccelerateInterpolator();
    private Interpolator dce = new DecelerateInterpolator();
    private Interpolator accdec = new AccelerateDecelerateInterpolator();

    public AnchorShowFavorLayout(Context context) {
        super(context);
        init();
    }

    public AnchorShowFavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorShowFavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AnchorShowFavorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        random = new Random();
        drawables = new Drawable[7];
        Drawable bitmap1 = getResources().getDrawable(R.mipmap.xx_live_praise_1);
        Drawable bitmap2 = getResources().getDrawable(R.mipmap.xx_live_praise_2);
        Drawable bitmap3 = getResources().getDrawable(R.mipmap.xx_live_praise_3);
        Drawable bitmap4 = getResources().getDrawable(R.mipmap.xx_live_praise_4);
        Drawable bitmap5 = getResources().getDrawable(R.mipmap.xx_live_praise_5);
        Drawable bitmap6 = getResources().getDrawable(R.mipmap.xx_live_praise_6);
        Drawable bitmap7 = getResources().getDrawable(R.mipmap.xx_live_praise_7);


        drawables[0] = bitmap1;
        drawables[1] = bitmap2;
        drawables[2] = bitmap3;
        drawables[3] = bitmap4;
        drawables[4] = bitmap5;
        drawables[5] = bitmap6;
        drawables[6] = bitmap7;

        // Every heart's box uses the first drawable's intrinsic size, whichever image it shows.
        dHeight = bitmap1.getIntrinsicHeight() * 1;
        dWidth = bitmap1.getIntrinsicWidth() * 1;
        lp = new RelativeLayout.LayoutParams(dWidth, dHeight);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        interpolators = new Interpolator[4];
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = dce;
        interpolators[3] = accdec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the start-point and control-point math.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * 增加一颗心心
     */
    public void addHeart() {
        ImageView img = new ImageView(getContext());
        // Picks one of the seven drawables uniformly.
        img.setImageDrawable(drawables[random.nextInt(7)]);
        img.setLayoutParams(lp);
        addView(img);
        Animator set = getAnimator(img);
        // Removing each view at the end keeps finished hearts from piling up as children.
        set.addListener(new AnimEndListener(img));
        set.start();
    }

    private class AnimEndListener extends AnimatorListenerAdapter {

        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            //动画结束后将心心从父view中移除
            removeView(target);
        }
    }

    /**
     * 创建组合动画
     */
    private Animator getAnimator(View target) {

        // Entrance: 250 ms from 30% alpha and 20% scale up to full, before the path starts.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.2f, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.2f, 1);
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setDuration(250);
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        AnimatorSet finalSet = new AnimatorSet();
        // Sequential play means the path animation starts only after the entrance finishes.
        finalSet.playSequentially(enter, bezierValueAnimator);
        finalSet.setTarget(target);
        return finalSet;
    }

    /**
     * 获取心心随机的运动轨迹
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        //初始化一个BezierEvaluator，需要两个参数用来确定心心运动轨迹的控制点
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
        //起点坐标：底部水平居中，这里的mWidth是父控件的宽度，dWidth是子view的宽度，mHeight同理
        int x = (mWidth - dWidth) / 2;
        // A zero offset becomes 1, and abs turns a negative offset positive; for example, parent
        // 300 wide and heart 60 wide give x = 120.
        x = Math.abs(x == 0 ? 1 : x);
        int y = mHeight - dHeight;
        // Same guard for the vertical start: the heart's top sits one heart height above the
        // bottom.
        y = Math.abs(y == 0 ? 1 : y);
        //属性动画操作的是对象的属性值，但是这里我们操作的不是属性值，也不想单独为某个类加上set，get方法，那么不使用动画默认提供的几个evaluator,我们可以自定义一个evaluator，这里我们就用自定义的bezierEvaluator了
        int widthOfView = getWidth() == 0 ? 1 : getWidth();
        // The path ends at a random x on the top edge (y = 0). The width is forced to at least 1
        // because nextInt needs a positive bound.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(x, y), new PointF(random.nextInt(widthOfView), 0));
        animator.addUpdateListener(new BezierListenr(target));
        //注意，这里要给动画设置要改变的是哪个view
        animator.setTarget(target);
        // 3.5 s path; the update listener ties alpha to the fraction, so the heart is fully
        // transparent when it arrives.
        animator.setDuration(3500);
        //动画的运动轨迹是曲线，因此这里将动画的插值器随机设定为几个可用的插值器之一
        animator.setInterpolator(interpolators[new Random().nextInt(4)]);
        return animator;
    }

    /**
     * 获取控制点
     */
    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        //减去100防止控制点的x值过大，取绝对值保证随机范围为正
        int range = Math.abs((mWidth - 100) == 0 ? 1 : mWidth - 100);
        pointF.x = random.nextInt(range);
        // Integer division, so scale 2 halves the vertical spread; the vertical range is also
        // derived from the width.
        pointF.y = random.nextInt(range) / scale;//y除以一个值，保证y的范围不会太大
        return pointF;
    }


    /**
     * 三阶贝塞尔的自定义估值器
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {
        //这里的两个PointF就是贝塞尔曲线的控制点
        private PointF pointF1;
        private PointF pointF2;

        /**
         * getBezierValueAnimator passes the scale-2 point first, so the first control point's y is
         * drawn from half the range of the second's.
         */
        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            // Cubic Bernstein form: B(t) = (1-t)^3·P0 + 3(1-t)^2·t·P1 + 3(1-t)·t^2·P2 + t^3·P3. It
            // returns the start at t = 0 and the end at t = 1; at t = 0.5 the weights are 0.125,
            // 0.375, 0.375 and 0.125.
            float timeLeft = 1.0f - time;
            PointF point = new PointF();//结果

            //应用公式：fraction * fraction * fraction * (end - 3 * point3 + 3 * point2 - start) + 3* fraction * fraction * (point3 - 2 * point2 + start) + 3 * fraction * (point2 - start) + start

            point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                    + 3 * timeLeft * timeLeft * time * (pointF1.x)
                    + 3 * timeLeft * time * time * (pointF2.x)
                    + time * time * time * (endValue.x);

            // The y coordinate uses the same four weights.
            point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                    + 3 * timeLeft * timeLeft * time * (pointF1.y)
                    + 3 * timeLeft * time * time * (pointF2.y)
                    + time * time * time * (endValue.y);
            return point;
        }
    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心随着贝塞尔曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX and setY place the view's top-left corner at the curve point, overriding the
            // position from the layout rules.
            target.setX(pointF.x);
            target.setY(pointF.y);
            // Alpha falls from 1 to 0 as the animated fraction runs from 0 to 1, so the heart
            // vanishes exactly at the end of its path.
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

}
