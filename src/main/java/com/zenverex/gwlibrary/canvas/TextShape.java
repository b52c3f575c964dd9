package com.zenverex.gwlibrary.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** One line of text; wrapped, it is as wide as the text and as tall as the font's line. */
public class TextShape extends Shape {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextShape(String text) {
        this.text = text;
        paint.setColor(Color.BLACK);
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected int contentWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    protected int contentHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        canvas.drawText(text, left, top - paint.getFontMetrics().ascent, paint);
    }
}
