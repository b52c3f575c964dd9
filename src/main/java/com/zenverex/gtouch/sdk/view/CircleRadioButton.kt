/*
 * Radio button that draws itself as a filled colour circle with a thin grey outline, plus a
 * thicker outer ring when checked. onDraw does not call super, so neither the default radio mark
 * nor the text is drawn. Either setCircleColor overload stores the colour and invalidates the view
 * to redraw it.
 */
package com.zenverex.gtouch.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.blankj.utilcode.util.SizeUtils
import com.zenverex.gtouch.sdk.R
import kotlin.math.min

class CircleRadioButton : AppCompatRadioButton {
    companion object {
        private const val TAG = "CircleRadioButton"
    }

    private var circleColor = Color.GREEN
    private var strokeColor = Color.parseColor("#B4B4B4")
    private var checkedStrokeColor =
        resources.getColor(R.color.checked_stroke_color, null)
    /**
     * This starting value is replaced on every onDraw, which recomputes the radius from the
     * measured size.
     */
    private var circleRadius =
        SizeUtils.dp2px(10f).toFloat()

    private val ringGap =
        SizeUtils.dp2px(3f).toFloat()
    private val strokeWidth =
        SizeUtils.dp2px(1f).toFloat()
    private val checkedStrokeWidth =
        SizeUtils.dp2px(2f).toFloat()
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL // 填充样式
    }
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE // 描边样式
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        // 计算圆心和半径
        val cx = measuredWidth / 2f
        val cy = measuredHeight / 2f
        // The fill leaves room for the checked ring and a gap. For a 40 by 30 px view at density
        // 1, the radius is 15 - 2 - 3 = 10 px.
        circleRadius = (min(
            measuredWidth,
            measuredHeight
        ) / 2f) - checkedStrokeWidth - ringGap

        // 绘制填充圆
        fillPaint.color = circleColor
        canvas.drawCircle(cx, cy, circleRadius, fillPaint)

        // 绘制描边
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = strokeColor
        canvas.drawCircle(cx, cy, circleRadius, strokePaint)
        if (isChecked) {
            // The checked ring sits just inside the view edge, at 15 - 2 = 13 px in the same
            // example. Its 2 px stroke spans 12 to 14 px, clear of the 10 px fill.
            val checkedStrokeRadius =
                (min(
                    measuredWidth,
                    measuredHeight
                ) / 2f) - checkedStrokeWidth
            strokePaint.color = checkedStrokeColor
            strokePaint.strokeWidth = checkedStrokeWidth
            canvas.drawCircle(cx, cy, checkedStrokeRadius, strokePaint)
        }
    }

    // 可选：提供一个方法来改变圆形的颜色
    fun setCircleColor(hsvColor: FloatArray) {
        // Converts the hue, saturation and value array to an opaque ARGB colour before storing it.
        circleColor = Color.HSVToColor(hsvColor)
        invalidate() // 请求重绘
    }

    fun setCircleColor(color: Int) {
        circleColor = color
        invalidate() // 请求重绘
    }
}
