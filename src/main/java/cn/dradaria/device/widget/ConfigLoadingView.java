/*
 * Shimmer placeholder view. Each onMeasure restarts an endless animator sized to the measured
 * spec, and every animation frame builds a new diagonal gradient shader and invalidates. onDraw
 * fills a view-sized rectangle path with that shader, so the paint and path are shared between the
 * animator callback and drawing. Detaching from the window cancels the animator.
 */
package cn.dradaria.device.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class ConfigLoadingView extends View {

    private Paint paint;
    private Path path;
    private ValueAnimator animator;
    private LinearGradient gradient;

    public ConfigLoadingView(Context context) {
        this(context, null);
    }

    public ConfigLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        path = new Path();
    }

    private void startShimmer(int w, int h) {
        // onMeasure 可能多次调用,先停止旧动画并清空旧路径
        if (animator != null) {
            animator.cancel();
        }
        path.reset();
        // The four corners trace a closed rectangle covering the whole view.
        Point p0 = new Point(0, 0);
        Point p1 = new Point(w, 0);
        Point p2 = new Point(w, h);
        Point p3 = new Point(0, h);
        path.moveTo(p0.x, p0.y);
        path.lineTo(p1.x, p1.y);
        path.lineTo(p2.x, p2.y);
        path.lineTo(p3.x, p3.y);
        path.close();
        // 高光的宽度
        float dx = 1f * w / 2f;
        // 起点x值,负值是因为从左侧开始出现
        float startX = 0f - 2 * dx;
        // 结束点x值
        float endx = w + 2 * dx;
        // Slope of the gradient axis, so the band runs along the view's diagonal, e.g. w 200 and h
        // 100 give 0.5.
        float ratio = 1f * h / w;
        int[] colors = {
                Color.parseColor("#00FFFFFF"),
                Color.parseColor("#1AFFFFFF"),
                Color.parseColor("#00FFFFFF")
        };
        // Sweeps from -2dx to w + 2dx so the band begins fully off the left edge and exits fully
        // past the right, e.g. w 200 gives dx 100 and a range of -200 to 400.
        animator = ValueAnimator.ofFloat(startX, endx);
        // Repeats forever with linear timing, so the highlight moves at constant speed, 1500 ms
        // per pass.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            // The band is dx long along the diagonal and fades from transparent to faint white and
            // back. CLAMP extends the transparent end colours outside the band, leaving the rest
            // of the rectangle clear.
            gradient = new LinearGradient(value, ratio * value,
                    value + dx, ratio * (value + dx), colors, null, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than getMeasuredWidth/Height, so the shimmer follows the
        // parent's offered size.
        startShimmer(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
