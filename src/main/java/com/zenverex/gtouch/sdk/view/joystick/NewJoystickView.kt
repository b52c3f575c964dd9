/*
 * Draws a joystick preview: a base circle (or a rounded square when original is true), an outer
 * dead-zone band, an inner dead-zone disc, and a small ball at the stick position. onSizeChanged
 * derives the centre, base radius and ball size from the view width. moveStick places the ball by
 * scaling normalised offsets by baseRadius. The dead-zone fractions are clamped to 0..1, and they,
 * like original, trigger a redraw only when their value changes. Paints are built once in init
 * from styled attributes, so colours are fixed after construction.
 */
package com.zenverex.gtouch.sdk.view.joystick

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.zenverex.gtouch.device.utils.LogUtils
import com.zenverex.gtouch.sdk.R
import com.zenverex.gtouch.sdk.util.dp

class NewJoystickView @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    // 画布中心点X
    private var centerX = 0

    // 画布中心点Y
    private var centerY = 0

    // 大圆半径
    private var baseRadius = 0

    // 摇杆点X
    private var pointX = 0

    // 摇杆点Y
    private var pointY = 0

    // 摇杆点小球半径
    private var pointRadius = 0

    // 原始样式: 死区背景为圆角矩形
    var original: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                invalidate()
            }
        }

    // 背景区域 roundRect 的圆角
    private var roundRectRadius = 0

    // 大圆背景颜色
    private var bgColor: Int

    // 内死区颜色
    private var innerDeadZoneBgColor: Int

    // 外死区颜色
    private var outDeadZoneBgColor: Int

    // 小球颜色
    private var pointColor: Int

    // 小球描边颜色
    private var pointStrokeColor: Int

    // 内死区 0.0~1.0
    var innerDeadZone: Float = 0f
        set(value) {
            // Clamps to 0..1 (for example, 1.3 becomes 1.0 and -0.2 becomes 0.0), then returns
            // without redrawing if the clamped value equals the current one.
            val clampedValue = when {
                value > 1.0f -> 1.0f
                value < 0.0f -> 0.0f
                else -> value
            }
            if (field == clampedValue) return
            field = clampedValue
            invalidate()
        }

    // 外死区 0.0~1.0
    var outDeadZone: Float = 0f
        set(value) {
            // Uses the same clamping as innerDeadZone. The value is the fraction of baseRadius
            // taken up by the outer band.
            val clampedValue = when {
                value > 1.0f -> 1.0f
                value < 0.0f -> 0.0f
                else -> value
            }
            if (field == clampedValue) return
            field = clampedValue
            invalidate()
        }

    // 大圆背景画笔
    private val bgPaint: Paint

    // 死区画笔
    private val deadZonePaint: Paint

    // 小球画笔
    private val pointPaint: Paint

    // 小球描边画笔
    private val pointStrokePaint: Paint

    // 阴影画笔
    private val shadowPaint: Paint

    companion object {

        private val TAG = NewJoystickView::class.java.simpleName
    }

    fun moveStick(x: Float, y: Float) {
        // Offsets are scaled by baseRadius without clamping, so |x| or |y| above 1 puts the ball
        // outside the base. For example, width 200 px and pointRadius 12 px give baseRadius 88,
        // and moveStick(0.5f, -1f) puts the ball at (144, 12).
        pointX = (centerX + (x * baseRadius)).toInt()
        pointY = (centerY + (y * baseRadius)).toInt()
        invalidate()
    }

    fun isOriginal(): Boolean = original

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // 画摇杆的背景
        val outDeadZoneWidth = outDeadZone * baseRadius
        val innerDeadZoneWidth = innerDeadZone * baseRadius
        // The rounded square spans pointRadius..pointRadius + 2 * baseRadius, the same box as the
        // base circle, because centerX equals pointRadius + baseRadius.
        if (original) {
            // 画圆角矩形的死区
            canvas.drawRoundRect(
                pointRadius.toFloat(),
                pointRadius.toFloat(),
                (pointRadius + 2 * baseRadius).toFloat(),
                (pointRadius + 2 * baseRadius).toFloat(),
                roundRectRadius.toFloat(),
                roundRectRadius.toFloat(),
                deadZonePaint
            )
            // 画摇杆大圆的背景
            if (outDeadZone == 0f) {
                // With no outer dead zone, the background square covers the dead-zone square
                // entirely. Otherwise the shrunken circle leaves the corners and the band in the
                // dead-zone colour.
                canvas.drawRoundRect(
                    pointRadius.toFloat(),
                    pointRadius.toFloat(),
                    (pointRadius + 2 * baseRadius).toFloat(),
                    (pointRadius + 2 * baseRadius).toFloat(),
                    roundRectRadius.toFloat(),
                    roundRectRadius.toFloat(),
                    bgPaint
                )
            } else {
                canvas.drawCircle(
                    centerX.toFloat(),
                    centerY.toFloat(),
                    baseRadius - outDeadZoneWidth,
                    bgPaint
                )
            }
            // 画摇杆大圆中间的死区
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                innerDeadZoneWidth,
                deadZonePaint
            )
        } else {
            // 画摇杆大圆的死区背景色
            if (outDeadZone > 0f) {
                // The full-size dead-zone circle is painted only when an outer band exists. The
                // smaller background circle drawn over it then leaves a ring of the dead-zone
                // colour visible.
                canvas.drawCircle(
                    centerX.toFloat(),
                    centerY.toFloat(),
                    baseRadius.toFloat(),
                    deadZonePaint
                )
            }

            // 画摇杆大圆的背景
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                baseRadius - outDeadZoneWidth,
                bgPaint
            )
            LogUtils.info(TAG, "NewJoystickView 画摇杆的背景 outDeadZoneWidth= $outDeadZoneWidth")
            // 画大圆中间的死区
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                innerDeadZoneWidth,
                deadZonePaint
            )
        }

        // 画摇杆的小球
        canvas.drawCircle(
            pointX.toFloat(),
            pointY.toFloat(),
            pointRadius.toFloat(),
            pointPaint
        )

        // 画摇杆小球的描边
        canvas.drawCircle(
            pointX.toFloat(),
            pointY.toFloat(),
            pointRadius - pointStrokePaint.strokeWidth / 2,
            pointStrokePaint
        )

        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // centerY is also taken from width, so the drawing is laid out on a square whose side is
        // the width. The ball returns to the centre on every size change.
        centerX = width / 2
        centerY = width / 2

        pointX = centerX
        pointY = centerY

        pointRadius = 6.dp()

        // Reserves the ball's radius at the edge, so a ball at full deflection along an axis still
        // fits inside the view.
        baseRadius = width / 2 - pointRadius

        roundRectRadius = 40.dp()
    }

    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        invalidate()
    }

    init {
        // Reads colours from the NewJoystickView styled attributes, falling back to opaque
        // defaults. The TypedArray is recycled before the paints are built from the values read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewJoystickView)
        bgColor = typedArray.getColor(R.styleable.NewJoystickView_joystickBgColor, 0xffeaeaea.toInt())
        pointColor =
            typedArray.getColor(R.styleable.NewJoystickView_joystickPointColor, 0xffffffff.toInt())
        pointStrokeColor =
            typedArray.getColor(R.styleable.NewJoystickView_joystickPointStrokeColor, 0xffffffff.toInt())
        innerDeadZoneBgColor =
            typedArray.getColor(R.styleable.NewJoystickView_innerDeadZoneBgColor, 0xFFE6E6E6.toInt())
        outDeadZoneBgColor =
            typedArray.getColor(R.styleable.NewJoystickView_outDeadZoneBgColor, 0xFFE6E6E6.toInt())
        typedArray.recycle()

        // 初始化大圆画笔
        bgPaint = Paint().apply {
            isAntiAlias = true
            color = bgColor
        }

        pointPaint = Paint().apply {
            isAntiAlias = true
            color = pointColor
        }

        // The ball outline is drawn at pointRadius minus half the stroke width, so the 1dp outline
        // sits just inside the ball's edge.
        pointStrokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = SizeUtils.dp2px(1f).toFloat()
            color = pointStrokeColor
        }

        // Paints both the inner and the outer dead zone, in the colour read from
        // outDeadZoneBgColor.
        deadZonePaint = Paint().apply {
            isAntiAlias = true
            color = outDeadZoneBgColor
        }

        shadowPaint = Paint().apply {
            isAntiAlias = true
            color = Color.BLACK
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 10.dp().toFloat()
        }
    }
}
