package com.zenverex.gtouch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * The pointer test of the edit overlay: every finger on the screen leaves its trace, a cross
 * marks where it is now, and the top line shows the pointer count and the first pointer's
 * coordinates. A new first touch clears the old traces.
 */
public class PointerLocationView extends View {
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Path> traces = new SparseArray<>();
    private final SparseArray<float[]> positions = new SparseArray<>();
    private int pointerCount;

    public PointerLocationView(Context context) {
        this(context, null);
    }

    public PointerLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracePaint.setColor(Color.CYAN);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(4f);
        crossPaint.setColor(Color.RED);
        crossPaint.setStrokeWidth(2f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            traces.clear();
            positions.clear();
        }
        for (int i = 0; i < event.getPointerCount(); i++) {
            int id = event.getPointerId(i);
            float x = event.getX(i);
            float y = event.getY(i);
            Path path = traces.get(id);
            if (path == null) {
                path = new Path();
                path.moveTo(x, y);
                traces.put(id, path);
            } else {
                path.lineTo(x, y);
            }
            positions.put(id, new float[]{x, y});
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pointerCount = 0;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            pointerCount = event.getPointerCount() - 1;
        } else {
            pointerCount = event.getPointerCount();
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < traces.size(); i++) {
            canvas.drawPath(traces.valueAt(i), tracePaint);
        }
        for (int i = 0; i < positions.size(); i++) {
            float[] p = positions.valueAt(i);
            canvas.drawLine(0, p[1], getWidth(), p[1], crossPaint);
            canvas.drawLine(p[0], 0, p[0], getHeight(), crossPaint);
        }
        String header = "P: " + pointerCount;
        if (positions.size() > 0) {
            float[] p = positions.valueAt(0);
            header += String.format(Locale.US, "  X: %.1f  Y: %.1f", p[0], p[1]);
        }
        canvas.drawText(header, 16f, 40f, textPaint);
    }
}
