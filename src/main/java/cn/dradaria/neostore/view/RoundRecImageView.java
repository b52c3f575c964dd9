/*
 * An ImageView that clips its drawing to a rounded rectangle with a fixed 39-pixel corner, using
 * the size cached at each layout.
 */
package cn.dradaria.neostore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 定义弧角 ImageView
 *
 */
public class RoundRecImageView extends AppCompatImageView {
    float viewWidth, viewHeight;

    public RoundRecImageView(Context context) {
        this(context, null);
        initCorners();
    }

    public RoundRecImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        initCorners();
    }

    public RoundRecImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initCorners();
    }

    private void initCorners() {

    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw. Both stay 0 until the first layout, so nothing is clipped before
        // then.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    protected void onDraw(Canvas canvas) {
        float r = 39.0F;
        // Views this small or smaller skip clipping. Corners are quadratic curves whose control
        // point is the true corner. On a 200 by 100 view, the top edge runs from x 39 to x 161
        // before bending down to (200, 39).
        if(viewWidth >= r && viewHeight > r){
            Path path = new Path();
            path.moveTo(r, 0);
            path.lineTo(viewWidth - r, 0);
            path.quadTo(viewWidth, 0, viewWidth, r);
            path.lineTo(viewWidth, viewHeight - r);
            path.quadTo(viewWidth, viewHeight, viewWidth - r, viewHeight);
            path.lineTo(r, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - r);
            path.lineTo(0, r);
            path.quadTo(0, 0, r, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
