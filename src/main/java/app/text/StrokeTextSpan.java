/*
 * Draws only the outline of text. It copies the incoming paint into a private paint, then switches
 * that copy to stroke style with the configured width and colour, so the caller's paint stays
 * unchanged.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StrokeTextSpan extends BaseTextSpan {
    private int strokeWidth;
    private int strokeColor;

    /**
     * Reused across draws and fully reset from the incoming paint each time, so nothing from a
     * previous call carries over.
     */
    private final Paint strokePaint = new Paint();

    @Override
    public void drawContent(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, int start, int end, float x, int top, int y, int bottom) {
        // The copy brings along typeface, size and other settings; the lines below then override
        // only what the outline needs.
        strokePaint.set(paint);

        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);

        strokePaint.setTextSize(paint.getTextSize());
        // The default of 0 draws a one-pixel hairline outline.
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);


        canvas.drawText(text, start, end, x, y, strokePaint);
    }


    @Override
    public float measureTextWidth(@NonNull Paint paint, @Nullable Paint.FontMetricsInt fm, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end) {
        // Reports the plain text width from BaseTextSpan; the stroke width is not added.
        return super.measureTextWidth(paint, fm, text, start, end);
    }

    /**
     * Returns this so calls can be chained, just as applyGradient chains the GradientTextSpan
     * setters.
     */
    public StrokeTextSpan setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public StrokeTextSpan setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
}
