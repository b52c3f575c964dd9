/*
 * Draws a round colour preview for five controller buttons: a centre disc and four 90° ring
 * segments, each coloured from one slot of a five-entry ARGB array indexed home, A, B, X, Y. The
 * setters take Int or HSV values, write one slot or all five and call invalidate. The getters read
 * the same slots back, either as Int or converted to HSV. onMeasure derives the centre and radii
 * that onDraw uses, so any draw before the first measure works with zero sizes. When every slot is
 * 0, onDraw draws a grey plus sign inside a dashed grey ring instead. xboxLayoutEnabled decides
 * which slot is painted on which side of the ring.
 */
package com.zenverex.gtouch.sdk.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class FiveColorCircleView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    companion object {

        /**
         * Slot positions inside colors: Y fills the centre disc, and the other four feed the ring
         * segments.
         */
        private const val COLOR_A_INDEX = 1
        private const val COLOR_B_INDEX = 2
        private const val COLOR_HOME_INDEX = 0
        private const val COLOR_X_INDEX = 3
        private const val COLOR_Y_INDEX = 4
    }

    private val tag = "FiveColorCircleView"
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG) // 圆
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG) // 圆圈的圆弧
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f // 控件宽度/高度(取较小值)的一半减去边框宽度(即圆圈的半径)
    private var innerRadius = 0f // 圆
    /**
     * Half the thickness of each grey placeholder bar in px, so each bar is 2 * rectWidth thick.
     */
    private var rectWidth = SizeUtils.dp2px(1f) // 间隔块儿
    private var rectHalfSize = 0f // 间隔块儿
    private val grayColor = Color.parseColor("#B6B6B6") // 圆圈的最外围全为灰色
    private var ringColor = Color.parseColor("#B6B6B6") // 圆圈边框及分隔线颜色
    private val ringStrokeWidth = SizeUtils.dp2px(1f).toFloat()
    private var arcRadius = 0f
    private val arcStep = 12 // 弧度大小 360/30
    private val segmentCount = 30 // 圆圈的最外围全为灰色是分30块儿
    /**
     * An entry of 0 counts as unset for allZero. The array must keep five entries because
     * setColors and the getters index 0..4 directly.
     */
    private var colors = Array(5) { 0 }
    /**
     * Each ring segment and each divider step covers 90°, so four segments close the ring.
     */
    private val sweepAngle = 90f // 4等份
    private var xboxLayoutEnabled = true

    init {
        fillPaint.style = Paint.Style.FILL
        strokePaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Placeholder branch: with no colour set, this draws two crossing grey bars, each radius
        // long and 2 * rectWidth thick, inside a dashed grey ring.
        if (allZero()) {
            fillPaint.color = grayColor
            val left = centerX - rectHalfSize
            val top = centerY - rectWidth // 控制块儿高度(横向绘制)
            val right = centerX + rectHalfSize
            val bottom = centerY + rectWidth
            canvas.drawRect(left, top, right, bottom, fillPaint)

            val leftVer = centerX - rectWidth // 控制块儿宽度(纵向绘制)
            val topVer = centerY - rectHalfSize // 控制块儿长度
            val rightVer = centerX + rectWidth
            val bottomVer = centerY + rectHalfSize
            canvas.drawRect(leftVer, topVer, rightVer, bottomVer, fillPaint)
            strokePaint.color = grayColor
            strokePaint.strokeWidth = SizeUtils.dp2px(1f).toFloat()

            // Places the dashed ring one stroke width inside radius.
            val arcFullRadius = radius - strokePaint.strokeWidth
            val arcLeft = centerX - arcFullRadius
            val arcTop = centerY - arcFullRadius
            val arcRight = centerX + arcFullRadius
            val arcBottom = centerY + arcFullRadius
            // 绘制周围 segmentCount 方块的灰色块儿, 每个灰色块 12 度弧
            for (i in 0 until segmentCount) {
                // Drawing only the even indices gives 15 arcs of 12° with 12° gaps between them;
                // for example, i = 2 draws from 24° to 36°.
                if (i % 2 == 0) { // 交叉显示
                    val startAngle = i * arcStep
                    val sweepAngle = arcStep.toFloat()
                    canvas.drawArc(arcLeft, arcTop, arcRight, arcBottom, startAngle.toFloat(), sweepAngle, false, strokePaint)
                }
            }
        } else {
            // The Y slot fills the inner disc of radius innerRadius, and the ring is drawn around
            // it.
            fillPaint.color = colors[COLOR_Y_INDEX]
            canvas.drawCircle(centerX, centerY, innerRadius, fillPaint)

            // The stroke is as wide as the band between innerRadius and radius and is centred
            // halfway across at arcRadius, so each arc becomes a solid quarter band. For example,
            // radius 47 and innerRadius 23.5 give a 23.5 px stroke at arcRadius 35.25.
            strokePaint.strokeWidth = radius - innerRadius
            arcRadius = radius - strokePaint.strokeWidth / 2
            val left = centerX - arcRadius
            val top = centerY - arcRadius
            val right = centerX + arcRadius
            val bottom = centerY + arcRadius
            // 画外部的扇形
            for (i in 1 until colors.size) {
                // The loop index picks the screen side (1 right, 2 bottom, 3 left, 4 top), and the
                // layout flag maps that side to a colour slot.
                if (xboxLayoutEnabled) {
                    // 右 A, 下 home, 左 B, 上 X
                    when (i) {
                        1 -> {
                            strokePaint.color = colors[COLOR_A_INDEX]
                        }

                        2 -> {
                            strokePaint.color = colors[COLOR_HOME_INDEX]
                        }

                        3 -> {
                            strokePaint.color = colors[COLOR_B_INDEX]
                        }

                        4 -> {
                            strokePaint.color = colors[COLOR_X_INDEX]
                        }
                    }
                } else {
                    // 右 home, 下 A, 左 X, 上 B
                    when (i) {
                        1 -> {
                            strokePaint.color = colors[COLOR_HOME_INDEX]
                        }

                        2 -> {
                            strokePaint.color = colors[COLOR_A_INDEX]
                        }

                        3 -> {
                            strokePaint.color = colors[COLOR_X_INDEX]
                        }

                        4 -> {
                            strokePaint.color = colors[COLOR_B_INDEX]
                        }
                    }
                }
                // Android angles run clockwise from 3 o'clock. So i = 1 spans -45..45 (right), i =
                // 2 spans 45..135 (bottom), i = 3 spans 135..225 (left) and i = 4 spans 225..315
                // (top).
                val batchSweepAngle = (i - 1) * sweepAngle - 45 // -45 度偏移, 从右侧开始摆放
                canvas.drawArc(left, top, right, bottom, batchSweepAngle, sweepAngle, false, strokePaint)
            }
            // The outlines and dividers are drawn after the segments, so they sit over the segment
            // edges.
            strokePaint.color = ringColor
            strokePaint.strokeWidth = ringStrokeWidth
            canvas.drawCircle(centerX, centerY, innerRadius, strokePaint)
            canvas.drawCircle(centerX, centerY, radius, strokePaint)

            // 画四个扇形之间的分隔线
            for (i in 1 until 5) {
                val batchSweepAngle = (i - 1) * sweepAngle - 45 // -45 度偏移, 从右侧开始摆放
                // cos and sin take radians; for example, i = 2 gives 45°, about 0.785 rad, which
                // is the boundary between the right and bottom segments.
                val angle = batchSweepAngle * PI.toFloat() / 180
                val outerX = centerX + radius * cos(angle)
                val outerY = centerY + radius * sin(angle)
                val innerX = centerX + innerRadius * cos(angle)
                val innerY = centerY + innerRadius * sin(angle)
                canvas.drawLine(innerX, innerY, outerX, outerY, strokePaint)
            }
        }
    }

    //region layout
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateLayout()
    }

    // 更新布局参数
    private fun updateLayout() {
        // The centre and radii depend only on the measured size, so onDraw always reflects the
        // latest onMeasure.
        centerX = measuredWidth.toFloat() / 2
        centerY = measuredHeight.toFloat() / 2
        // Leaves room for the 1dp outline. For example, a 200x100 px view with a 3 px stroke gives
        // radius 50 - 3 = 47 and innerRadius 23.5, so the disc and the coloured band each take
        // half the radius.
        radius = min(measuredWidth, measuredHeight) / 2f - ringStrokeWidth
        rectHalfSize = radius * 0.5f
        innerRadius = rectHalfSize
    }
    //endregion layout

    private fun allZero(): Boolean {
        // Returns true only when every slot is 0. Color.HSVToColor yields opaque colours, never 0,
        // so only the Int setters, clearColors or resetColors can bring back the placeholder.
        for (color in colors) {
            if (color != 0) {
                return false
            }
        }
        return true
    }

    fun getColorBtnA(): Int = colors[COLOR_A_INDEX]

    fun getColorBtnB(): Int = colors[COLOR_B_INDEX]

    fun getColorBtnHome(): Int = colors[COLOR_HOME_INDEX]

    fun getColorBtnX(): Int = colors[COLOR_X_INDEX]

    fun getColorBtnY(): Int = colors[COLOR_Y_INDEX]

    /**
     * Each HSV getter returns a new three-element array holding hue (0..360), saturation (0..1)
     * and value (0..1) for the slot's current colour.
     */
    fun getHsbBtnA(): FloatArray {
        val hsv = FloatArray(3)
        Color.colorToHSV(getColorBtnA(), hsv)
        return hsv
    }

    fun getHsbBtnB(): FloatArray {
        val hsv = FloatArray(3)
        Color.colorToHSV(getColorBtnB(), hsv)
        return hsv
    }

    fun getHsbBtnHome(): FloatArray {
        val hsv = FloatArray(3)
        Color.colorToHSV(getColorBtnHome(), hsv)
        return hsv
    }

    fun getHsbBtnX(): FloatArray {
        val hsv = FloatArray(3)
        Color.colorToHSV(getColorBtnX(), hsv)
        return hsv
    }

    fun getHsbBtnY(): FloatArray {
        val hsv = FloatArray(3)
        Color.colorToHSV(getColorBtnY(), hsv)
        return hsv
    }

    /**
     * Swaps in a fresh all-zero array without calling invalidate, so the placeholder appears only
     * at the next redraw requested elsewhere. clearColors, by contrast, zeroes the array in place
     * and redraws.
     */
    fun resetColors() {
        colors = Array(5) { 0 }
    }

    /**
     * The HSV overloads convert to an opaque colour and delegate to the Int setter, which writes
     * one slot and requests a redraw.
     */
    fun setBtnAColor(hsb: FloatArray) {
        val colorA = Color.HSVToColor(hsb)
        setBtnAColor(colorA)
    }

    fun setBtnAColor(colorA: Int) {
        colors[COLOR_A_INDEX] = colorA
        invalidate()
    }

    fun setBtnBColor(hsb: FloatArray) {
        val colorB = Color.HSVToColor(hsb)
        setBtnBColor(colorB)
    }

    fun setBtnBColor(colorB: Int) {
        colors[COLOR_B_INDEX] = colorB
        invalidate()
    }

    fun setBtnHomeColor(hsb: FloatArray) {
        val colorHome = Color.HSVToColor(hsb)
        setBtnHomeColor(colorHome)
    }

    /**
     * Home goes through setCenterColor, which writes slot 0. onDraw paints slot 0 on a ring
     * segment (bottom or right), not on the centre disc.
     */
    fun setBtnHomeColor(colorHome: Int) {
        setCenterColor(colorHome)
    }

    fun setBtnXColor(hsb: FloatArray) {
        val colorX = Color.HSVToColor(hsb)
        setBtnXColor(colorX)
    }

    fun setBtnXColor(colorX: Int) {
        colors[COLOR_X_INDEX] = colorX
        invalidate()
    }

    fun setBtnYColor(hsb: FloatArray) {
        val colorY = Color.HSVToColor(hsb)
        setBtnYColor(colorY)
    }

    fun setBtnYColor(colorY: Int) {
        colors[COLOR_Y_INDEX] = colorY
        invalidate()
    }

    fun setCenterColor(colorHome: Int) {
        colors[COLOR_HOME_INDEX] = colorHome
        invalidate()
    }

    /** Draws no colour in any slot (an empty preset). */
    fun clearColors() {
        colors.fill(0)
        invalidate()
    }

    /**
     * Copies slots 0..4 by index, so extra entries are ignored. A shorter array throws
     * ArrayIndexOutOfBoundsException partway through, before invalidate runs.
     */
    fun setColors(colors: Array<Int>) {
        this.colors[COLOR_HOME_INDEX] = colors[COLOR_HOME_INDEX]
        this.colors[COLOR_A_INDEX] = colors[COLOR_A_INDEX]
        this.colors[COLOR_B_INDEX] = colors[COLOR_B_INDEX]
        this.colors[COLOR_X_INDEX] = colors[COLOR_X_INDEX]
        this.colors[COLOR_Y_INDEX] = colors[COLOR_Y_INDEX]
        invalidate()
    }

    /**
     * Works like the Int overload, except each entry is first converted from HSV to an opaque
     * colour.
     */
    fun setColors(hsbColors: Array<FloatArray>) {
        this.colors[COLOR_HOME_INDEX] = Color.HSVToColor(hsbColors[COLOR_HOME_INDEX])
        this.colors[COLOR_A_INDEX] = Color.HSVToColor(hsbColors[COLOR_A_INDEX])
        this.colors[COLOR_B_INDEX] = Color.HSVToColor(hsbColors[COLOR_B_INDEX])
        this.colors[COLOR_X_INDEX] = Color.HSVToColor(hsbColors[COLOR_X_INDEX])
        this.colors[COLOR_Y_INDEX] = Color.HSVToColor(hsbColors[COLOR_Y_INDEX])
        invalidate()
    }

    /**
     * The side-named setters write fixed slots whatever xboxLayoutEnabled is: bottom goes to B,
     * left to X, right to A, and top to Y, which fills the centre disc.
     */
    fun setBottomColor(bottom: Int) {
        colors[COLOR_B_INDEX] = bottom
        invalidate()
    }

    fun setLeftColor(left: Int) {
        colors[COLOR_X_INDEX] = left
        invalidate()
    }

    fun setRightColor(right: Int) {
        colors[COLOR_A_INDEX] = right
        invalidate()
    }

    fun setTopColor(top: Int) {
        colors[COLOR_Y_INDEX] = top
        invalidate()
    }

    /**
     * true: xbox布局, 外圈颜色 右A 下home 左B 上X
     * false: 非xbox布局, 外圈颜色 右home 下A 左X 上B
     * 默认为 true
     * */
    fun setXboxLayoutEnable(enable: Boolean) {
        // Redraws only when the flag actually changes.
        if (xboxLayoutEnabled != enable) {
            xboxLayoutEnabled = enable
            invalidate()
        }
    }
}
