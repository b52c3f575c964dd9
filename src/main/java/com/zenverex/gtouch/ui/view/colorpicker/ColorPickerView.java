package com.zenverex.gtouch.ui.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: the angle picks the hue, the distance from the centre the saturation; the
 * brightness value (0..1) scales the picked colour. Moving the selector reports the colour to the
 * listener, with shouldPropagate true once the finger lifts.
 */
public class ColorPickerView extends View {

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 0f, 1f};
    private ColorPickerListener listener;
    private boolean supportTouchUpdate = true;
    private int brightnessVisibility = VISIBLE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(4f);
        selectorPaint.setColor(Color.WHITE);
    }

    public void setColorPickerListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the brightness control (View.VISIBLE / GONE). */
    public void setBrightnessVisibility(int visibility) {
        brightnessVisibility = visibility;
        invalidate();
    }

    public int getBrightnessVisibility() {
        return brightnessVisibility;
    }

    public void setBrightnessValue(float value) {
        hsv[2] = Math.max(0f, Math.min(1f, value));
        invalidate();
    }

    /** Whether touches move the selector; a touch while off is reported as aborted. */
    public void setSupportTouchUpdate(boolean support) {
        supportTouchUpdate = support;
    }

    /** Moves the selector to the colour; the listener hears it as not from the user. */
    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
        if (listener != null) {
            listener.onColorChanged(getColor(), false, false);
        }
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f, cy = h / 2f, r = Math.max(1f, Math.min(cx, cy));
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(360f * i / 6) % 360f, 1f, 1f});
        }
        Shader sweep = new SweepGradient(cx, cy, hues, null);
        Shader radial = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, wheelPaint);
        double a = Math.toRadians(hsv[0]);
        float d = hsv[1] * r;
        canvas.drawCircle(cx + (float) (Math.cos(a) * d), cy + (float) (Math.sin(a) * d), 12f, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !supportTouchUpdate) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onColorChangeAborted();
            }
            return true;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.max(1f, Math.min(cx, cy));
        float dx = event.getX() - cx, dy = event.getY() - cy;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        hsv[0] = hue < 0 ? hue + 360f : hue;
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        invalidate();
        int action = event.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (listener != null) {
            listener.onColorChanged(getColor(), true, end);
        }
        return true;
    }
}
