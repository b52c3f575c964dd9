/*
 * Replacement span that reports the measured text width as its size and adopts the paint's font
 * metrics for the line. When drawing, it forces full opacity and hands off to the subclass's
 * drawContent. getSize stores the width, and drawContent implementations can read it back through
 * getTextWidth.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseTextSpan extends ReplacementSpan {

    /**
     * Holds 0 until getSize has run; it is overwritten on every measure.
     */
    private float textWidth;

    public float getTextWidth() {
        return textWidth;
    }

    /**
     * Hook that subclasses can override; the default measures only the characters from start to
     * end with the given paint.
     */
    public float measureTextWidth(@NonNull Paint paint, @Nullable Paint.FontMetricsInt fm, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int originAlpha = paint.getAlpha();

        if (originAlpha != 255) {
            // Text is drawn fully opaque even when the shared paint is translucent, for example at
            // alpha 128.
            paint.setAlpha(255);
        }

        drawContent(canvas, paint, text, start, end, x, top, y, bottom);

        // Restoring alpha leaves the shared paint as it was found for the text drawn after this
        // span.
        paint.setAlpha(originAlpha);

    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The float width is truncated by the cast below, so 42.7 reports 42.
        textWidth = measureTextWidth(paint, fm, text, start, end);

        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();

        // fm is null when only the width is wanted; otherwise copying top, ascent, descent and
        // bottom makes the line height follow this paint's font.
        if (fm != null) {
            fm.top = metricsInt.top;
            fm.ascent = metricsInt.ascent;
            fm.descent = metricsInt.descent;
            fm.bottom = metricsInt.bottom;
        }
        return (int) textWidth;
    }


    public abstract void drawContent(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom);


}
