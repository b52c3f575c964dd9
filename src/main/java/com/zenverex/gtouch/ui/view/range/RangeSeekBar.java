package com.zenverex.gtouch.ui.view.range;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Seek bar over a float range [minProgress, maxProgress] (0 to 100 unless setRange says other).
 * The left thumb carries the value. A caller that gives two values, setProgress(left, right), makes
 * it a range: both thumbs are drawn, a touch moves the nearer one and keeps left <= right, and the
 * listener hears both values and which thumb was touched.
 */
public class RangeSeekBar extends View {

    /** One thumb of the bar. */
    public static class SeekBar {
        private float progress;
        private DecimalFormat indicatorTextDecimalFormat = new DecimalFormat("0");

        public float getProgress() {
            return progress;
        }

        public void setIndicatorTextDecimalFormat(String formatPattern) {
            indicatorTextDecimalFormat = new DecimalFormat(formatPattern);
        }

        public String getIndicatorText() {
            return indicatorTextDecimalFormat.format(progress);
        }
    }

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minProgress = 0f;
    private float maxProgress = 100f;
    private RangeChangeListener listener;
    private boolean range;
    private boolean touchingLeft = true;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The number format of both thumbs' indicator text, e.g. "0" or "0.0". */
    public void setIndicatorTextDecimalFormat(String formatPattern) {
        leftSeekBar.setIndicatorTextDecimalFormat(formatPattern);
        rightSeekBar.setIndicatorTextDecimalFormat(formatPattern);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return leftSeekBar.progress;
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /** New bounds; the thumbs are kept inside them. */
    public void setRange(float min, float max) {
        minProgress = min;
        maxProgress = max;
        applyProgress(leftSeekBar.progress, rightSeekBar.progress, false);
    }

    public void setProgress(float value) {
        applyProgress(value, rightSeekBar.progress, false);
    }

    public void setProgress(float leftValue, float rightValue) {
        range = true;
        applyProgress(leftValue, rightValue, false);
    }

    private void applyProgress(float leftValue, float rightValue, boolean fromUser) {
        leftSeekBar.progress = clamp(leftValue);
        rightSeekBar.progress = clamp(rightValue);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float fraction = width <= 0 ? 0f : (event.getX() - getPaddingLeft()) / width;
        float value = minProgress + Math.max(0f, Math.min(1f, fraction)) * (maxProgress - minProgress);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                float toLeft = Math.abs(value - leftSeekBar.progress);
                float toRight = Math.abs(value - rightSeekBar.progress);
                touchingLeft = !range || toLeft < toRight || (toLeft == toRight && value <= leftSeekBar.progress);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touchingLeft);
                }
                moveTouchedThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTouchedThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTouchedThumb(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, touchingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the touched thumb to [value]; in a range, neither thumb passes the other. */
    private void moveTouchedThumb(float value) {
        if (!range) {
            applyProgress(value, rightSeekBar.progress, true);
        } else if (touchingLeft) {
            applyProgress(Math.min(value, rightSeekBar.progress), rightSeekBar.progress, true);
        } else {
            applyProgress(leftSeekBar.progress, Math.max(value, leftSeekBar.progress), true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (32 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float cy = getHeight() / 2f;
        float span = maxProgress - minProgress;
        float x = span == 0 ? left : left + (leftSeekBar.progress - minProgress) / span * (right - left);
        float x2 = span == 0 ? left : left + (rightSeekBar.progress - minProgress) / span * (right - left);
        paint.setStrokeWidth(getHeight() / 8f);
        paint.setColor(0xFFD7D7D7);
        canvas.drawLine(left, cy, right, cy, paint);
        paint.setColor(0xFF4C84FF);
        canvas.drawLine(range ? x : left, cy, range ? x2 : x, cy, paint);
        canvas.drawCircle(x, cy, getHeight() / 4f, paint);
        if (range) {
            canvas.drawCircle(x2, cy, getHeight() / 4f, paint);
        }
    }
}
