/*
 * Draws a pull-to-refresh drop: two filled circles on one vertical axis, joined by a four-sided
 * path and painted with one Paint. Attribute reading in init sets the color and places both
 * circles at the same centre with the maximum radius. setCompletionPercent then shrinks the top
 * circle, moves the lower circle down and rescales it, and requests layout and redraw. onMeasure
 * sizes the view from the lower circle, and onDraw rebuilds the path from the current circles
 * before painting.
 */
package cn.dradaria.neostore.view.pulltorefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.dradaria.neostore.R;
import cn.dradaria.neostore.utils.NeoLog;

public class WaterDropView extends View {
    private float maxRadius;
    private float minRadius;
    private WaterDropCircle topCircle;
    private WaterDropCircle bottomCircle;
    private Paint paint;
    private Path path;
    private static final int DURATION = 180;
    /**
     * Also added as a margin when placing the centres and measuring, so the stroke edge is not
     * clipped.
     */
    private static final float STROKE_WIDTH = 2.0f;

    public WaterDropView(Context context) {
        super(context);
        init(context, null);
    }

    public WaterDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WaterDropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        topCircle = new WaterDropCircle();
        bottomCircle = new WaterDropCircle();

        path = new Path();

        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);

        // Runs after the Paint exists, so an XML color attribute replaces the gray set above.
        readAttributes(context, attrs);
    }

    // Builds the quadrilateral joining the tangent points of the two circles.
    private void updatePath() {
        path.reset();
        double angle = getAngle();
        // Each corner is a circle centre shifted by r·cos(angle) left or right and r·sin(angle)
        // down; both sides of a circle share one y, so the path is a trapezoid symmetric about the
        // vertical axis.
        float x1 = (float) (topCircle.getX() - topCircle.getRadius() * Math.cos(angle));
        float y1 = (float) (topCircle.getY() + topCircle.getRadius() * Math.sin(angle));
        float x2 = (float) (topCircle.getX() + topCircle.getRadius() * Math.cos(angle));
        float x3 = (float) (bottomCircle.getX() - bottomCircle.getRadius() * Math.cos(angle));
        float y2 = (float) (bottomCircle.getY() + bottomCircle.getRadius() * Math.sin(angle));
        float x4 = (float) (bottomCircle.getX() + bottomCircle.getRadius() * Math.cos(angle));
        path.moveTo(x1, y1);
        path.lineTo(x3, y2);
        path.lineTo(x4, y2);
        path.lineTo(x2, y1);
        path.close();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaterDropView, 0, 0);
            try {
                int color = R.styleable.WaterDropView_waterdrop_color;
                if (ta.hasValue(color)) {
                    int value = ta.getColor(color, Color.RED);
                    paint.setColor(value);
                }
                int maxRadius = R.styleable.WaterDropView_max_circle_radius;
                if (ta.hasValue(maxRadius)) {
                    // Both circles start concentric at maxRadius + STROKE_WIDTH from the left and
                    // top edges; with maxRadius 20 the centre is (22, 22).
                    this.maxRadius = ta.getDimensionPixelSize(maxRadius, 0);
                    topCircle.setRadius(this.maxRadius);
                    bottomCircle.setRadius(this.maxRadius);
                    topCircle.setX(this.maxRadius + STROKE_WIDTH);
                    topCircle.setY(this.maxRadius + STROKE_WIDTH);
                    bottomCircle.setX(this.maxRadius + STROKE_WIDTH);
                    bottomCircle.setY(this.maxRadius + STROKE_WIDTH);
                }
                int minRadius = R.styleable.WaterDropView_min_circle_radius;
                if (ta.hasValue(minRadius)) {
                    this.minRadius = ta.getDimensionPixelSize(minRadius, 0);
                    // Compares against maxRadius read above, or 0 if that attribute is absent; the
                    // exception is caught below and only printed, and minRadius keeps the value
                    // read.
                    if (this.minRadius > this.maxRadius) {
                        throw new IllegalStateException("Circle's MinRaidus should be equal or lesser than the MaxRadius");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                ta.recycle();
            }
        }
    }

    // Angle of the common tangent lines of the two circles.
    private double getAngle() {
        if (bottomCircle.getRadius() > topCircle.getRadius()) {
            throw new IllegalStateException("bottomCircle's radius must be less than the topCircle's");
        }
        // With radii 17.5 and 15 and centres 30 apart, this is asin(2.5 / 30), about 0.083
        // radians; equal radii give 0 and a rectangular path.
        return Math.asin((topCircle.getRadius() - bottomCircle.getRadius()) / (bottomCircle.getY() - topCircle.getY()));
    }

    @SuppressLint("NewApi")
    public Animator createAnimator() {
        // Runs the completion value from 1 down to 0, slowing near the end; the caller must start
        // the returned Animator.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0).setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                setCompletionPercent(f);
            }
        });
        return animator;
    }

    public void setCompletionPercent(float f) {
        // Values outside 0..1 are logged and ignored, leaving the shape unchanged.
        if (f < 0 || f > 1) {
            NeoLog.log("completion percent should between 0 and 1!");
            return;
        }
        float condition = maxRadius;
        // With maxRadius 20, minRadius 10 and f 0.5, the lower radius is (10 - 20) * 0.5 + 20 =
        // 15, the top radius 20 - 20 * 0.25 * 0.5 = 17.5, and the lower centre sits 0.5 * 3 * 20 =
        // 30 below the top one.
        float bottomcircleradius = (minRadius - condition) * f + condition;
        topCircle.setRadius((float) (condition - condition * 0.25 * f));
        bottomCircle.setRadius(bottomcircleradius);
        bottomCircle.setY(topCircle.getY() + f * 3 * condition);

        // Layout is needed because the measured height depends on the lower circle's y and radius.
        requestLayout();
        postInvalidate();
    }

    public WaterDropCircle getBottomCircle() {
        return bottomCircle;
    }

    public int getIndicatorColor() {
        return this.paint.getColor();
    }

    public WaterDropCircle getTopCircle() {
        return this.topCircle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw because setCompletionPercent changes the circles without touching
        // the path.
        updatePath();
        canvas.drawPath(path, paint);
        canvas.drawCircle(topCircle.getX(), topCircle.getY(), topCircle.getRadius(), paint);
        canvas.drawCircle(bottomCircle.getX(), bottomCircle.getY(), bottomCircle.getRadius(), paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs: with maxRadius 20 and the lower circle at y 52 with radius
        // 15, the size is 44 by ceil(52 + 15 + 4) = 71 pixels.
        int maxWidth = (int) ((maxRadius + STROKE_WIDTH) * 2);
        int maxHeight = (int) Math.ceil(bottomCircle.getY() + bottomCircle.getRadius() + 2 * STROKE_WIDTH);
        setMeasuredDimension(maxWidth, maxHeight);
    }

    public void setIndicatorColor(int color) {
        this.paint.setColor(color);
    }

}
