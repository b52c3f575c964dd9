/*
 * Paints an animated light stripe across a rectangle clipped to rounded corners. The constructor
 * reads optional XML attributes. onMeasure fills in any unset stripe width, slope and repeat count
 * from the measured size, rebuilds the fill and clip paths, and starts the animator when animMode
 * is 0. Each animation frame moves the stripe's start coordinate, puts a new LinearGradient along
 * the slope line into the shared paint, and invalidates so onDraw fills the clipped area with it.
 * startShimmer runs the sweep on demand using the current width and height.
 */
package cn.dradaria.device.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import cn.dradaria.device.R

/**
 * 支持水平/倾斜扫光的渲染视图
 */

class ShimmerView : View {
    private var shapePath: Path? = null
    private var clipPath: Path? = null
    private var animator: ValueAnimator? = null
    /**
     * This is the length along x of one gradient period. A 300px wide view gets 100 when the value
     * is left negative.
     */
    private var stripeWidth /*扫光渐变矩的边长*/ = -1 //-1会根据View的宽度进行初始化
    /**
     * This is the y offset per x pixel of the gradient line. The automatic value, height divided
     * by width, runs the stripe along the view's diagonal.
     */
    private var slope = -1f//扫光的斜率，-1会根据View的宽高进行初始化
    private var duration = 1600L
    private var colors = intArrayOf(
        Color.argb(0x00, 255, 255, 255),
        Color.argb(90, 255, 255, 255),
        Color.argb(90, 255, 255, 255),
        Color.argb(0x00, 255, 255, 255)
    )
    /**
     * Stops pair with colors by index. The 0.5 and 0.51 stops hold the stripe's peak alpha in the
     * middle, and it fades to transparent at both ends.
     */
    private var positions = floatArrayOf(0f, 0.5f, 0.51f, 1f)
    private var paint: Paint = Paint()
    private var cornerRadius = 0//圆角半径(px)
    private var animMode = 0 //0:default自动开始动画;1:手动点击
    /**
     * Negative values become ValueAnimator.INFINITE in buildPaths.
     */
    private var repeatCount = 0

    @SuppressLint("Recycle")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ShimmerView)
            try {
                stripeWidth = typedArray.getDimensionPixelSize(
                    R.styleable.ShimmerView_csWidth,
                    stripeWidth
                )

                slope = typedArray.getFloat(R.styleable.ShimmerView_csSlope, slope)
                cornerRadius = typedArray.getDimensionPixelSize(
                    R.styleable.ShimmerView_csRadius,
                    cornerRadius
                )

                animMode = typedArray.getInt(
                    R.styleable.ShimmerView_csAnimMode,
                    animMode
                )
                duration = typedArray.getInt(R.styleable.ShimmerView_csDuration, duration.toInt())
                    .toLong()
                repeatCount = typedArray.getInt(R.styleable.ShimmerView_csRepeat, repeatCount)

                val colorStr = typedArray.getString(R.styleable.ShimmerView_csColors)
                val positionStr = typedArray.getString(R.styleable.ShimmerView_csPositions)
                // Custom colors apply only when both lists are present and have equal counts;
                // otherwise the defaults stay. A malformed entry makes parseColor or toFloat
                // throw, and the finally block still recycles the array.
                if (!colorStr.isNullOrBlank() && !positionStr.isNullOrBlank()) {
                    // dropLastWhile removes trailing empty items, so "#FFFFFF,#000000," yields two
                    // entries.
                    val colorTmp = colorStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    val positionTmp = positionStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    if (colorTmp.size == positionTmp.size) {
                        colors = IntArray(colorTmp.size)
                        positions = FloatArray(colorTmp.size)
                        for (i in colors.indices) {
                            colors[i] = Color.parseColor(colorTmp[i])
                            positions[i] = positionTmp[i].toFloat()
                        }
                    }
                }
            } finally {
                typedArray.recycle()
            }
        }
    }

    private fun buildPaths(measureWidth: Int, measureHeight: Int) {
        // Defaults are resolved only on the first measure. After that the fields are no longer
        // negative, so later size changes keep the first derived stripe width and slope.
        if (repeatCount < 0) {
            repeatCount = ValueAnimator.INFINITE
        }
        if (stripeWidth < 0) {
            stripeWidth = measureWidth / 3
        }
        if (slope < 0) {
            slope = measureHeight / measureWidth.toFloat()
        }
        val topLeft = Point(0, 0)
        val topRight = Point(measureWidth, 0)
        val bottomRight = Point(measureWidth, measureHeight)
        val bottomLeft = Point(0, measureHeight)
        // shapePath covers the whole measured rectangle. The rounded look comes only from clipPath
        // in onDraw.
        shapePath = Path().apply {
            moveTo(topLeft.x.toFloat(), topLeft.y.toFloat())
            lineTo(topRight.x.toFloat(), topRight.y.toFloat())
            lineTo(bottomRight.x.toFloat(), bottomRight.y.toFloat())
            lineTo(bottomLeft.x.toFloat(), bottomLeft.y.toFloat())
            close()
        }
        clipPath = Path().apply {
            addRoundRect(
                RectF(0f, 0f, measureWidth.toFloat(), measureHeight.toFloat()),
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                Path.Direction.CW
            )
        }
    }

    private fun startAnimation(measureWidth: Int, measureHeight: Int, repeatCount: Int, duration: Long) {
        val delta = stripeWidth.toFloat()
        // Cancelling first means repeated onMeasure or startShimmer calls restart the sweep from
        // its beginning instead of running two animators.
        animator?.cancel()
        // The range starts two stripe widths left of 0 and ends two past the width, so the stripe
        // enters and leaves outside the view. With width 300 and stripe 100, value sweeps from
        // -200 to 500.
        animator = ValueAnimator.ofFloat(
            0f - 2 * stripeWidth.toFloat(),
            measureWidth + 2 * stripeWidth.toFloat()
        ).apply {
            this.repeatCount = repeatCount
            interpolator = LinearInterpolator()
            setDuration(duration)
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                val ds = slope
                // The gradient runs from (value, value*slope) to one stripe width further along
                // the same line, so its bands lie perpendicular to that line. CLAMP spreads the
                // end colors, transparent by default, over the rest of the view.
                paint.shader = LinearGradient(
                    value,
                    value * ds,
                    value + delta,
                    (value + delta) * ds,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP
                )
                invalidate()
            }
            start()
        }
    }

    /**
     * [colors] 渐变颜色 [positions] 0~1f 各颜色对应的渐变位置，两者长度必须一致
     */
    fun setColors(colors: IntArray, positions: FloatArray) {
        // Both arrays are kept by reference and read by every new gradient, so a change shows on
        // the next animation frame.
        if (colors.size != positions.size) {
            throw RuntimeException("colors&positions的Array.size必须一致")
        }
        this.colors = colors
        this.positions = positions
    }

    /**
     * [duration] 动画时间;[repeatCount] 0:不重复;-1:无限重复;N:重复N次
     */
    fun startShimmer(duration: Long = this.duration, repeatCount: Int = this.repeatCount) {
        // The passed duration and repeatCount apply to this run only. The stored fields stay
        // unchanged, so a later onMeasure restart in auto mode uses the stored values.
        startAnimation(width, height, repeatCount, duration)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the update listener from creating gradients and invalidating after
        // the view leaves the window.
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clipping before the fill limits the gradient to the rounded rectangle. Both paths are
        // null until the first measure, so nothing is drawn before that.
        clipPath?.let { canvas.clipPath(it) }
        shapePath?.let {
            canvas.drawPath(
                it,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Paths and the sweep range use the sizes from the measure specs, not the measured
        // dimensions that super recorded.
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        buildPaths(measureWidth, measureHeight)
        if (animMode == 0) {
            startAnimation(measureWidth, measureHeight, repeatCount, duration)
        }
    }


    /**
     * The new width is read only when the next sweep starts, because the running listener keeps
     * the delta captured in startAnimation.
     */
    fun setWidth(width: Int) {
        this.stripeWidth = width
    }

    /**
     * The listener reads slope on every frame, so a new value shows on the next animation update.
     */
    fun setSlope(slope: Float) {
        this.slope = slope
    }
}
