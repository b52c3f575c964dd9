/*
 * Draws a response curve from bottom-left to top-right, either straight or as one of three cubic
 * Bézier shapes whose bend grows with a 0–100 progress value. Over it sits a dead-zone band
 * cropped from a background image. The compensation percentage both raises the curve's start point
 * and sets the band's height. onMeasure stores the view size and re-applies the compensation,
 * which rebuilds the cropped bitmap and its target rectangle; onDraw rebuilds the path from the
 * stored mode, progress and compensation on every pass.
 */
package com.zenverex.gtouch.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenverex.gtouch.device.utils.LogUtils;
import com.zenverex.gtouch.sdk.R;
import com.zenverex.gwlibrary.utils.ZenveRexUtils;

public class GyrosCurveView extends View {

    private static final String TAG = "GyrosCurveView";

    public static final int MODE_LINEAR = 1;
    public static final int MODE_EASE_IN = 2;
    public static final int MODE_EASE_OUT = 3;
    public static final int MODE_EASE_IN_OUT = 4;

    /**
     * Decoded once per view; updateDeadZoneBitmap crops its bottom part instead of scaling the
     * whole image.
     */
    private final Bitmap deadZoneImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bg_dead_zone_compensation);

    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private Bitmap deadZoneBitmap;
    private RectF deadZoneRect;
    private Path curvePath;
    private int curveMode;
    private int deadZoneCompensation;
    private int progress;


    public GyrosCurveView(Context context) {
        super(context);
        initPaint();
    }

    public GyrosCurveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GyrosCurveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.gtouch_color_theme));
        paint.setStrokeWidth(ZenveRexUtils.dip2px(getContext(), 3));

        curvePath = new Path();
    }

    /**
     * Crops the bottom slice of the image in the same proportion as the band takes of the view.
     * Example: view height 300, band height 60 and image height 500 give a 100-pixel slice
     * starting at y 400, drawn into the rectangle from 240 to 300. Zero compensation, or a view
     * not yet measured, leaves the slice height at or below zero and clears both fields.
     */
    private void updateDeadZoneBitmap() {

        float compensationHeight = getDeadZoneCompensationHeight();

        int height = (int) ((compensationHeight / viewHeight) * deadZoneImage.getHeight());
        int width = deadZoneImage.getWidth();

        if (width > 0 && height > 0) {
            int x = 0;
            int y = (int) (deadZoneImage.getHeight() - height);
            LogUtils.info(TAG, "resetDeadZoneCompensationBitmap x:" + x + ",y:" + y + ",width:" + width + ",height:" + height);
            deadZoneBitmap = Bitmap.createBitmap(deadZoneImage, x, y, width, height);


            float top = (viewHeight - compensationHeight);
            float bottom = viewHeight;
            deadZoneRect = new RectF(0, top, viewWidth, bottom);

        } else {
            deadZoneRect = null;
            deadZoneBitmap = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The curve starts at the top of the dead-zone band, so raising compensation lifts its
        // left end.
        float compensationHeight = getDeadZoneCompensationHeight();
        int pointY = (int) (viewHeight - compensationHeight);

        curvePath.reset();
        curvePath.moveTo(0, pointY);
        if (curveMode == MODE_EASE_IN) {
            // Ease-in: the first control point stays at the start height and moves right by up to
            // 70% of the width. The second stays on the right edge and moves down by up to 70% of
            // pointY. At progress 0 they sit on the endpoints, giving a straight line.
            float x1 = viewWidth * ((progress / 100f) * 0.7f);
            float y2 = pointY * ((progress / 100f) * 0.7f);
            float x2 = viewWidth;
            float y3 = 0;
            curvePath.cubicTo(x1, pointY, x2, y2, x2, y3);
        } else if (curveMode == MODE_EASE_OUT) {
            float x1 = 0;
            // Ease-out mirrors ease-in: the first control point rises up the left edge and the
            // second slides left along the top, each by up to 70%.
            float y1 = pointY - (pointY * ((progress / 100f) * 0.7f));
            float x2 = viewWidth - (viewWidth * ((progress / 100f) * 0.7f));
            float y3 = 0;
            curvePath.cubicTo(x1, y1, x2, y3, viewWidth, y3);
        } else if (curveMode == MODE_EASE_IN_OUT) {
            float x1 = 0;
            // Ease-in-out keeps both control points on the side edges. Example: pointY 200 at
            // progress 50 gives y1 = 200 × 0.55 = 110 and y2 = 90; at 100 they reach 20 and 180,
            // an S shape.
            float y1 = pointY * (1f - (this.progress / 100f) * 0.9f);
            float x2 = viewWidth;
            float y2 = pointY * this.progress / 100f * 0.9f;
            float x3 = viewWidth;
            float y3 = 0;
            curvePath.cubicTo(x1, y1, x2, y2, x3, y3);
        } else {
            // Linear mode, and any mode value not matched above, draws a straight line to the
            // top-right corner.
            curvePath.lineTo(getMeasuredWidth(), 0);
        }
        canvas.drawPath(curvePath, paint);

        if (deadZoneRect != null && deadZoneBitmap != null) {
            // The null source rectangle draws the whole cropped bitmap, stretched across the full
            // width of the band.
            canvas.drawBitmap(deadZoneBitmap, null, deadZoneRect, null);
        }

    }

    private float getDeadZoneCompensationHeight() {
        // Half the stroke width is left out so that at 100% the start point sits at margin and the
        // stroke is not clipped at the top. Example: height 300, stroke 9 and compensation 50 give
        // 0.5 × 295.5 = 147.75.
        float margin = paint.getStrokeWidth() / 2;
        float realHeight = viewHeight - margin;
        return (deadZoneCompensation / 100f) * realHeight;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are stored, and compensation is re-applied so the band is recomputed for the
        // new size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setDeadZoneCompensation(deadZoneCompensation);
    }

    /**
     * @param mode  MODE_LINEAR,MODE_EASE_IN,MODE_EASE_OUT,MODE_EASE_IN_OUT
     */
    public void setCurveMode(int mode) {
        // Not validated; an unknown value draws as linear.
        this.curveMode = mode;
        invalidate();
    }

    /**
     * 设置死区补偿(0-100).
     */
    public void setDeadZoneCompensation(int deadZoneCompensation) {
        // Out-of-range values are ignored and the previous compensation is kept, not clamped.
        if (deadZoneCompensation >= 0 && deadZoneCompensation <= 100) {
            this.deadZoneCompensation = deadZoneCompensation;
            updateDeadZoneBitmap();
            invalidate();
        }
    }

    /**
     * 设置ProgressBar(0-100).
     */
    public void setProgress(int progress) {
        // Out-of-range values are ignored, as with compensation.
        if (progress >= 0 && progress <= 100) {
            this.progress = progress;
            invalidate();
        }
    }
}
