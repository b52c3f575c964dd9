package com.zenverex.gtouch.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch of the settings screens. A tap does not flip it by itself: it asks the listener
 * (toggleToOn / toggleToOff), which sets the new state with setOpened or toggleSwitch once the
 * pad accepts it. With no listener a tap flips the switch at once.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            if (listener == null) {
                setOpened(!opened);
            } else if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        if (this.opened != opened) {
            this.opened = opened;
            invalidate();
        }
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    public void setSwitchState(boolean opened) {
        setOpened(opened);
    }

    public boolean isChecked() {
        return opened;
    }

    public void setChecked(boolean checked) {
        setOpened(checked);
    }

    public boolean getActive() {
        return opened;
    }

    public void setActive(boolean active) {
        setOpened(active);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density), widthMeasureSpec);
        int height = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r * 0.85f, paint);
    }
}
