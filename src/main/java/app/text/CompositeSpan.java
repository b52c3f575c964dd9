package app.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Stacks several replacement spans on one text range. Each child draws in list order at the same
 * origin, so later spans paint over earlier ones, and the reported size is the widest child's.
 */
public class CompositeSpan extends ReplacementSpan {

    /**
     * A fixed-size list backed by the varargs array; an empty call yields an empty list.
     */
    private final List<ReplacementSpan> spans;
    private float maxWidth;

    public CompositeSpan(ReplacementSpan... spans) {
        this.spans = Arrays.asList(spans);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        for (ReplacementSpan replacementSpan : spans) {
            // Every child receives the same coordinates and paint, so any paint changes a child
            // makes carry over to the next child.
            replacementSpan.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reset on each call; with no children the size is 0.
        maxWidth = 0;
        for (ReplacementSpan replacementSpan : spans) {
            // Each child gets the same fm, so the last child to write it sets the line metrics.
            // Widths of 40 and 42 report 42.
            int size = replacementSpan.getSize(paint, text, start, end, fm);
            maxWidth = Math.max(maxWidth, size);
        }
        return (int) maxWidth;
    }

    @Override
    public void updateDrawState(TextPaint drawPaint) {
        // The base behaviour runs first, then each child in list order, so a later child can
        // overwrite an earlier child's paint change.
        super.updateDrawState(drawPaint);
        for (ReplacementSpan replacementSpan : spans) {
            replacementSpan.updateDrawState(drawPaint);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        super.updateMeasureState(paint);
        for (ReplacementSpan replacementSpan : spans) {
            replacementSpan.updateMeasureState(paint);
        }
    }
}
