/*
 * Spinner view that draws a full ring in one colour and a 120-degree arc in a second colour over
 * it, both centred in the view with a radius from attributes. From construction, a self-reposting
 * runnable moves the arc start by 10 degrees every 30 ms and redraws, so the arc appears to
 * rotate.
 */
package com.zenverex.gtouch.sdk.ota.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenverex.gtouch.sdk.R;

public class CircleWithArcProgress extends View {

    Paint paint = new Paint();
    private float radius;
    private int circleColor;
    private int arcColor;

    RectF arcRect = new RectF();
    int startAngle = 0;
    int sweepAngle = 120;

    public CircleWithArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleWithArcProgress, 0, 0);
        try {
            // The fallbacks apply when the layout omits an attribute: a 50 px radius and two fixed
            // colours.
            radius = attributes.getDimension(R.styleable.CircleWithArcProgress_radius1, 50);
            circleColor = attributes.getColor(R.styleable.CircleWithArcProgress_circleColor, Color.parseColor("#f4364c"));
            arcColor = attributes.getColor(R.styleable.CircleWithArcProgress_arcColor, Color.parseColor("#fa9ba6"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            attributes.recycle();
        }

        //开始旋转
        post(spinner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // The 15 px stroke straddles the radius, so the ring reaches 7.5 px beyond it on each
        // side.
        paint.setStrokeWidth(15);//设置圆环的宽度
        paint.setColor(circleColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);//画圆环

        paint.setColor(arcColor);
        // A square of side 2 × radius around the centre makes drawArc follow the same circle as
        // the ring.
        arcRect.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);//设置矩形RectF
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);//画弧
    }

    /**
     * Field initialisers run before the constructor body, so spinner is already set when the
     * constructor posts it.
     */
    Runnable spinner = new Runnable() {
        @Override
        public void run() {
            // Trace: startAngle climbs 0, 10, … 360, 370 and then resets to 1, giving 1, 11, …
            // 351, 361, 1. drawArc reads angles modulo 360, so 370 draws like 10.
            if (startAngle <= 360) {
                startAngle += 10;
            } else {
                startAngle = 1;
            }
            invalidate();
            CircleWithArcProgress.this.postDelayed(spinner, 30);
        }
    };
}
