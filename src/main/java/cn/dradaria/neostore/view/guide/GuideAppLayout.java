/*
 * Lays out GuideAppView children on a circle and can spin them around it. Each child keeps its own
 * angle in degrees, and onLayout turns that angle into a position. The animator from
 * startAnimation adds to every child's angle on each frame and then asks for a new layout. The
 * view measures itself as a square: the circle's diameter plus the larger side of the first child,
 * so only that child's size is counted and setRadius has to be called before measuring. Every
 * child is cast to GuideAppView.
 */
package cn.dradaria.neostore.view.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * 新手引导App图标环形分布的控件
 */
public class GuideAppLayout extends ViewGroup {

    /**
     * Circle radius in pixels; the default 0 makes onMeasure report a 0 by 0 size.
     */
    private int radius;
    private ValueAnimator animator;

    public GuideAppLayout(Context context) {
        this(context, null);
    }

    public GuideAppLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideAppLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始图标滚动动画
     */
    public void startAnimation() {
        // On each frame the current animated value (0 to 0.5) is added in degrees to every angle,
        // so the step grows through each 200 ms cycle. The angles are never wrapped, which is
        // harmless because cos and sin accept any degree value.
        animator = ValueAnimator.ofFloat(0, 0.5f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    GuideAppView child = (GuideAppView) getChildAt(i);
                    child.setAngle(child.getAngle() + curValue);
                    requestLayout();
                }
            }
        });
        animator.start();
    }

    /**
     * Angles stay where the animation stopped, so a later startAnimation continues from there.
     */
    public void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            GuideAppView child = (GuideAppView) getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            float angle = child.getAngle();
            // The child's top-left corner lies on a circle centred at (radius, radius). With
            // radius 100 and angle 90 this gives left 100 and top 200; for 40-pixel children the
            // measured size of 240 still contains that child.
            int left = radius + (int) Math.round(radius * Math.cos(Math.toRadians(angle)));
            int top = radius + (int) Math.round(radius * Math.sin(Math.toRadians(angle)));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int size = 0;
        if (radius > 0) {
            size = radius * 2;
            if (getChildCount() > 0) {
                GuideAppView child = (GuideAppView) getChildAt(0);
                int cSize = Math.max(child.getMeasuredWidth(), child.getMeasuredHeight());
                size += cSize;
            }
        }
        setMeasuredDimension(size, size);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
