/*
 * Draws text filled with a linear gradient that runs either across the measured text width or down
 * the font's height. applyGradient wraps a whole character sequence in one such span, configured
 * through chained setters. The width used for the horizontal case comes from getSize in
 * BaseTextSpan.
 */
package app.text;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;

public class GradientTextSpan extends BaseTextSpan {
    public final static int DIRECTION_HORIZONTAL = 0;
    /**
     * Any value other than 1 is treated as horizontal.
     */
    public final static int DIRECTION_VERTICAL = 1;
    private int[] colors;
    private float[] positions;
    private int direction;

    public static SpannableStringBuilder applyGradient(CharSequence text, int[] colors, float[] positions, int direction) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        // The span covers the whole text; exclusive-exclusive means characters inserted at either
        // edge fall outside it.
        result.setSpan(new GradientTextSpan().setColors(colors).setDirection(direction).setPositions(positions), 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    @Override
    public void drawContent(@NonNull Canvas canvas, @NonNull Paint paint, CharSequence text, int start, int end, float x, int top, int y, int bottom) {
        // For vertical, the gradient runs from 0 to the font's ascent-to-descent height; for
        // example, ascent -40 and descent 10 give 0 to 50. For horizontal, it runs from x to x
        // plus the width measured in getSize. REPEAT tiles the colours beyond either end.
        paint.setShader(direction == DIRECTION_VERTICAL ? new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), colors, positions, Shader.TileMode.REPEAT) : new LinearGradient(x, 0, x + getTextWidth(), 0, colors, positions, Shader.TileMode.REPEAT));
        canvas.drawText(text, start, end, x, y, paint);
    }

    public GradientTextSpan setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public GradientTextSpan setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    /**
     * Passed straight to LinearGradient; null spaces the colours evenly.
     */
    public GradientTextSpan setPositions(float[] positions) {
        this.positions = positions;
        return this;
    }

}
