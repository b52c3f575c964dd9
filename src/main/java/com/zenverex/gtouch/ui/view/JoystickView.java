/*
 * Draws a joystick preview: a dead-zone-coloured background, a theme-coloured area shrunk in from
 * the rim by the outer dead zone, a dead-zone disc at the center whose size is the inner dead
 * zone, an outline, and a small knob. The first onMeasure fixes center, radius and stroke width,
 * and moveKnob and onDraw reuse them later. Both dead-zone setters clamp to 0..1 and redraw only
 * on a real change. The original flag changes the outer shape from a circle to a rounded square.
 */
package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.log.LogUtil;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class JoystickView extends View {
    private static final String TAG = JoystickView.class.getSimpleName();
    /**
     * Center, knob position, stroke width and radius are all in pixels, set once in onMeasure;
     * before that they are 0.
     */
    private int centerX;
    private int centerY;
    /**
     * Stays 0 until the first measure and then serves as the flag that geometry is done, so later
     * size changes do not recompute it.
     */
    private int viewWidth;
    private int knobX;
    private int knobY;
    private int strokeWidth;
    private int circleRadius;
    /**
     * When true the outer shape is a rounded square with 40dp corners instead of a circle.
     */
    private boolean original;
    /**
     * Both dead zones are fractions of circleRadius, kept within 0..1 by their setters.
     */
    private float innerDeadZone;
    private float outDeadZone;
    private Paint deadZonePaint;
    private Paint themePaint;
    private Paint strokePaint;

    public JoystickView(Context context) {
        this(context, null);
    }
    /**
     * Scales the offsets by circleRadius around the center without clamping; e.g. center 103,
     * radius 100, xf 0.5 gives knobX 153, and values past ±1 put the knob outside the circle.
     */
    public void moveKnob(float xf, float yf) {
        knobX = (int) (centerX + circleRadius * (xf));
        knobY = (int) (centerY + circleRadius * (yf));
        invalidate();
    }

    public float getInnerDeadZone() {
        return innerDeadZone;
    }

    public float getOutDeadZone() {
        return outDeadZone;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // themePaint carries two colours, background here and theme for the knob below, so it is
        // reset at the start of each draw.
        themePaint.setColor(getResources().getColor(R.color.color_joystick_bg, null));
        // The outer zone eats in from the rim and the inner zone grows from the center; e.g.
        // radius 100, out 0.2, inner 0.1 gives a theme circle of radius 80 and a center disc of
        // radius 10.
        float outDeadZoneWidth = circleRadius * outDeadZone;
        int innerDeadZoneCircleR = (int) (circleRadius * innerDeadZone);
        if(original) {
            int radius = ZenveRexUtils.dip2px(getContext(), 40);
            // Order matters: background first, theme area over it, inner disc over that, outline
            // last, so each layer covers the one before.
            canvas.drawRoundRect(strokeWidth, strokeWidth, circleRadius * 2 + strokeWidth, circleRadius * 2 + strokeWidth, radius, radius, deadZonePaint);
            // With no outer dead zone the theme fill takes the whole rounded square, corners
            // included, rather than an inscribed circle.
            if(this.outDeadZone == 0){
                canvas.drawRoundRect(strokeWidth, strokeWidth, circleRadius * 2 + strokeWidth, circleRadius * 2 + strokeWidth, radius, radius, themePaint);
            }else{
                canvas.drawCircle(centerX, centerY, circleRadius - outDeadZoneWidth, themePaint);
            }
            canvas.drawCircle(centerX, centerY, innerDeadZoneCircleR, deadZonePaint);
            canvas.drawRoundRect(strokeWidth, strokeWidth, circleRadius * 2 + strokeWidth, circleRadius * 2 + strokeWidth, radius, radius, strokePaint);
        }else{
            canvas.drawCircle(centerX, centerY, circleRadius, deadZonePaint);
            canvas.drawCircle(centerX, centerY, circleRadius - outDeadZoneWidth, themePaint);
            canvas.drawCircle(centerX, centerY, innerDeadZoneCircleR, deadZonePaint);
            canvas.drawCircle(centerX, centerY, circleRadius, strokePaint);
        }
        // canWidth is the radius left after both dead zones, i.e. the usable travel; e.g. 100 -
        // (20 + 10) = 70.
        LogUtil.i(TAG, "onDraw draw " +
                " outDeadZoneWidth:" + outDeadZoneWidth +
                ",innerDeadZoneCircleR:" + innerDeadZoneCircleR +
                ",mCircleR:" + circleRadius +
                ",canWidth:" + (circleRadius - (outDeadZoneWidth + innerDeadZoneCircleR)));
        themePaint.setColor(getResources().getColor(R.color.color_theme, null));
        // The knob's radius equals strokeWidth, 3dp.
        canvas.drawCircle(knobX, knobY, strokeWidth, themePaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Runs only on the first measure, while viewWidth is still 0.
        if(viewWidth == 0){
            viewWidth = measuredWidth;
            centerX = measuredWidth / 2;
            // Both center coordinates come from the measured width.
            centerY = measuredWidth / 2;
            knobX = centerX;
            knobY = centerY;
            strokeWidth = ZenveRexUtils.dip2px(getContext(), 3);
            // Leaves a strokeWidth margin inside the view; e.g. width 200 with 3dp = 9px gives
            // center 100 and radius 91.
            circleRadius = centerX - strokeWidth;
        }
    }

    public void setInnerDeadZone(float innerDeadZone) {
        LogUtil.i(TAG, "setInnerDeadZone innerDeadZone:" + innerDeadZone);
        // Out-of-range input is clamped, e.g. 1.5 becomes 1 and -0.2 becomes 0.
        if(innerDeadZone > 1){
            innerDeadZone = 1;
        }else if(innerDeadZone < 0){
            innerDeadZone = 0;
        }
        // Redraws only when the clamped value actually differs from the stored one.
        if(this.innerDeadZone != innerDeadZone){
            this.innerDeadZone = innerDeadZone;
            invalidate();
        }
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        if(this.original != original){
            this.original = original;
            invalidate();
        }
    }

    public void setOutDeadZone(float outDeadZone) {
        LogUtil.i(TAG, "setOutDeadZone outDeadZone:" + outDeadZone);
        if(outDeadZone > 1){
            outDeadZone = 1;
        }else if(outDeadZone < 0){
            outDeadZone = 0;
        }
        if(this.outDeadZone != outDeadZone){
            this.outDeadZone = outDeadZone;
            invalidate();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }


    public JoystickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoystickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // themePaint gets no colour here because onDraw sets it on every pass.
        themePaint = new Paint();
        themePaint.setAntiAlias(true);
        deadZonePaint = new Paint();
        deadZonePaint.setAntiAlias(true);
        deadZonePaint.setColor(getResources().getColor(R.color.color_joystick_dead_zone, null));
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.color_joystick_stroke, null));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 2 pixels, not scaled by density.
        strokePaint.setStrokeWidth(2);
    }

}
