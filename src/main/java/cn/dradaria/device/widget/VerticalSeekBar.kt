package cn.dradaria.device.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import cn.dradaria.device.R

/**
 * A SeekBar laid out and drawn upright (the EQ band sliders). seekBarRotation 270 (default) puts
 * the minimum at the bottom, 90 puts it at the top. Progress, max and the change listener are the
 * SeekBar's own.
 */
class VerticalSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var rotationAngle = 270

    private var listener: OnSeekBarChangeListener? = null

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar)
            rotationAngle = a.getInt(R.styleable.VerticalSeekBar_seekBarRotation, 270)
            a.recycle()
        }
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        listener = l
        super.setOnSeekBarChangeListener(l)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(h, w, oldh, oldw)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        if (rotationAngle == 90) {
            canvas.rotate(90f)
            canvas.translate(0f, -width.toFloat())
        } else {
            canvas.rotate(-90f)
            canvas.translate(-height.toFloat(), 0f)
        }
        super.onDraw(canvas)
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The drawn thumb follows the swapped size only after a fresh layout pass.
        onSizeChanged(width, height, 0, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A scrolling parent (the EQ pages scroll) must not take over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                updateFromTouch(event)
            }
            MotionEvent.ACTION_MOVE -> updateFromTouch(event)
            MotionEvent.ACTION_UP -> {
                updateFromTouch(event)
                listener?.onStopTrackingTouch(this)
            }
            MotionEvent.ACTION_CANCEL -> listener?.onStopTrackingTouch(this)
        }
        return true
    }

    private fun updateFromTouch(event: MotionEvent) {
        // The track is drawn rotated: inset by paddingLeft at its minimum end, paddingRight at its maximum.
        val span = (height - paddingLeft - paddingRight).coerceAtLeast(1)
        val fromMin = if (rotationAngle == 90) event.y - paddingLeft else height - paddingLeft - event.y
        // The nearest step: a touch on the thumb keeps its value. The SeekBar tells the listener of the change.
        progress = Math.round((fromMin / span).coerceIn(0f, 1f) * max)
    }
}
