package com.zenverex.gwlibrary.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** An oval of the shape's size, filled or only outlined. */
public class OvalShape extends Shape {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OvalShape(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setFill(boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected int contentWidth() {
        return 0;
    }

    @Override
    protected int contentHeight() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        // The outline is drawn inside the bounds, so a stroke never leaves the shape's size.
        float inset = paint.getStyle() == Paint.Style.STROKE ? paint.getStrokeWidth() / 2f : 0f;
        canvas.drawOval(new RectF(left + inset, top + inset, left + getWidth() - inset, top + getHeight() - inset), paint);
    }
}
