package cn.dradaria.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.dradaria.commonui.R;

/**
 * Ring progress indicator: a background ring, an arc for the reached part (clockwise from the
 * top) and the percentage in the centre. Attributes come from R.styleable.CircleProgressBar.
 */
public class CircleProgressBar extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int minProgress;
    private int maxProgress;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circleProgressBarStyle);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        minProgress = a.getInt(R.styleable.CircleProgressBar_minProgress, 0);
        maxProgress = a.getInt(R.styleable.CircleProgressBar_maxProgress, 100);
        progress = a.getInt(R.styleable.CircleProgressBar_progress, minProgress);
        float width = a.getDimension(R.styleable.CircleProgressBar_progressWidth, 4 * density);
        backPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progressBackColor, Color.LTGRAY));
        progressPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progressColor, Color.RED));
        textPaint.setColor(a.getColor(R.styleable.CircleProgressBar_progressTextColor, Color.BLACK));
        textPaint.setTextSize(a.getDimension(R.styleable.CircleProgressBar_progressTextSize, 14 * density));
        a.recycle();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values outside minProgress..maxProgress are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(minProgress, Math.min(maxProgress, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(arcRect, 0, 360, false, backPaint);
        int range = maxProgress - minProgress;
        float fraction = range <= 0 ? 0f : (progress - minProgress) / (float) range;
        canvas.drawArc(arcRect, -90, 360 * fraction, false, progressPaint);
        float y = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(Math.round(fraction * 100) + "%", arcRect.centerX(), y, textPaint);
    }
}
