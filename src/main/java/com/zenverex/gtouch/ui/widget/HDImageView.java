/*
 * An ImageView that, after its normal image drawing, strokes a 3px ellipse in the frame color just
 * inside its measured size, the same ring the button drawable draws. The paint and rectangle are
 * created on the first draw and reused after that.
 */
package com.zenverex.gtouch.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.sdk.R;

public class HDImageView extends ImageView {

    private static final String TAG = "HDImageView";

    private Paint paint;
    private RectF arcBounds;

    public HDImageView(Context context) {
        this(context, null);
    }

    public HDImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getContext().getResources().getColor(R.color.gtouch_color_configuration_btn_frame));
            paint.setStrokeWidth(3);
        }
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        // Inset by half the 3px stroke so the ring stays inside the view: 100x100 gives
        // 1.5..98.5. Updated on every draw so it follows the current size.
        arcBounds.set(0 + paint.getStrokeWidth() / 2, paint.getStrokeWidth() / 2, getMeasuredWidth() - paint.getStrokeWidth() / 2, getMeasuredHeight() - paint.getStrokeWidth() / 2);
        // Drawn after super.onDraw so the ring sits over the image; it is a circle only when the
        // measured width equals the height.
        canvas.drawArc(arcBounds, 0f, 360f, false, paint);
    }
}
