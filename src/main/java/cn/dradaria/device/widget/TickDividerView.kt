/*
 * Draws a row of rounded tick bars standing on the bottom padding edge, spaced evenly from the
 * left edge to the right edge. Every third tick is taller and wider. Colors come from two indices:
 * ticks beyond the max index are dimmed, ticks up to the active index are highlighted, and the
 * rest use the normal color. The three property setters keep activeIndex no greater than maxIndex
 * and maxIndex below tickCount, and they redraw only when a value actually changes.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import cn.dradaria.baseres.utils.DarkModeUtil

/**
 * 在水平方向上等间距均分显示刻度线的自定义View
 * @@ 位置  active 如0,1,2,3代表点位置
 * @@ 范围  MaxSettableIndex 右移最大单位位置，如0可移到1，2不能移动到3
 */
class TickDividerView : View {

    companion object {
        private const val SHORT_TICK_HEIGHT_DP = 4
        private const val LONG_TICK_HEIGHT_DP = 8
        private const val THIN_TICK_WIDTH_DP = 2
        private const val THICK_TICK_WIDTH_DP = 3
        private const val DEFAULT_COLOR = "#0F1010"
        private const val ACTIVE_COLOR = "#1A66FF"
        private const val DISABLED_COLOR = "#4D0F1010" // 30% 透明度的黑色
    }

    private var shortTickHeight = 0f
    private var longTickHeight = 0f
    private var thinTickWidth = 0f
    private var thickTickWidth = 0f
    private var tickCountValue = 9 // 默认9个刻度
    private var activeIndex = -1 // 默认-1表示不选中
    /**
     * Ticks with an index above this are drawn in disabledColor and can never become active.
     */
    private var maxIndex = 8 //默认最右移动位置
    private var normalColor = 0
    private var activeColor = 0
    private var disabledColor = 0

    private lateinit var paint: Paint

    var tickCount: Int
        get() = tickCountValue
        set(value) {
            // Negative counts are ignored. Shrinking from 9 to 5 clears an active index of 5 or
            // more and lowers maxIndex to 4. Growing leaves maxIndex unchanged, so the new ticks
            // draw as disabled until maxSettableIndex is raised.
            if (tickCountValue != value && value >= 0) {
                tickCountValue = value
                // 如果当前选中位置超出新范围，重置为-1
                if (activeIndex >= value) {
                    activeIndex = -1
                }
                if(maxIndex >= value) {
                    maxIndex = value -1
                }
                invalidate()
            }
        }

    /**
     * Values outside -1..maxIndex are ignored rather than clamped. For example, with maxIndex 4,
     * setting 6 keeps the old index.
     */
    var currentActiveIndex: Int
        get() = activeIndex
        set(value) {
            // 允许-1表示不选中状态
            if (value >= -1 && value < tickCount && activeIndex != value && value <= maxIndex) {
                activeIndex = value
                invalidate()
            }
        }

    var maxSettableIndex: Int
        get() = maxIndex
        set(value) {
            // Lowering the limit pulls activeIndex down with it: active 6 with a new max of 3
            // gives active 3. A value of -1 disables every tick.
            if (value >= -1 && value < tickCount && maxIndex != value) {
                maxIndex = value
                if (activeIndex > value) {
                    activeIndex = value
                }
                invalidate()
            }
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initColors()
        initPaint()
        initTickSizes()
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }

    private fun dpToPx(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        )
    }

    private fun initColors() {
        normalColor = Color.parseColor(DEFAULT_COLOR)
        activeColor = Color.parseColor(ACTIVE_COLOR)
        disabledColor = Color.parseColor(DISABLED_COLOR)
    }

    private fun initPaint() {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = if (DarkModeUtil.isDarkMode(context)) normalColor else normalColor
        }
    }

    private fun initTickSizes() {
        shortTickHeight = dpToPx(SHORT_TICK_HEIGHT_DP)
        longTickHeight = dpToPx(LONG_TICK_HEIGHT_DP)
        thinTickWidth = dpToPx(THIN_TICK_WIDTH_DP)
        thickTickWidth = dpToPx(THICK_TICK_WIDTH_DP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn without ticks or before the view has a size.
        if (tickCount <= 0 || width <= 0 || height <= 0) return

        var bottomY = (height - paddingBottom).toFloat()
        if (tickCount > 1) {
            // Spacing reserves the widest tick width so the end ticks fit inside the view. For
            // example, width 300px with a 3px thick tick gives (300-3)/8 = 37.125px per gap for 9
            // ticks.
            var totalWidth = width - maxOf(thinTickWidth, thickTickWidth)
            val intervalX = totalWidth / (tickCount - 1)
            // The first and last ticks sit half the widest width in from each edge. For the last
            // one, this equals sw/2 + (tickCount-1)*intervalX, so the spacing stays even.
            repeat(tickCount) { i ->
                val startX = when (i) {
                    0 -> {
                        val sw = maxOf(thinTickWidth, thickTickWidth)
                        sw / 2
                    }
                    tickCount - 1 -> {
                        val rw = maxOf(thinTickWidth, thickTickWidth)
                        width - rw / 2
                    }
                    else -> {
                        val sw = maxOf(thinTickWidth, thickTickWidth)
                        (sw / 2) + i * intervalX
                    }
                }
                // Indices 2, 5, 8 and so on (every third tick counting from one) are long and
                // thick.
                val isThick = (i + 1) % 3 == 0
                var eh = if (isThick) longTickHeight else shortTickHeight
                // Disabled takes priority over active. With activeIndex -1 no tick is highlighted,
                // and active 3 highlights ticks 0 to 3.
                val tickColor = when {
                    i > maxIndex -> disabledColor
                    i <= (activeIndex) && activeIndex >= 0 && i <= (maxIndex) -> activeColor
                    else -> normalColor
                }
                val tw = if (isThick) thickTickWidth else thinTickWidth
                paint.apply {
                    color = tickColor
                    style = Paint.Style.FILL
                }
                val rect = RectF(
                    startX - tw / 2,
                    bottomY - eh,
                    startX + tw / 2,
                    bottomY.toFloat()
                )

                canvas.drawRoundRect(rect, tw / 2, tw / 2, paint)
            }
        } else {
            // A single tick is centered. Since (0+1)%3 is not 0, it is always short and thin, and
            // it is disabled once maxIndex drops below 0.
            val i = 0
            val isThick = (i + 1) % 3 == 0
            val eh = if (isThick) longTickHeight else shortTickHeight
            val tw = if (isThick) thickTickWidth else thinTickWidth
            val tickColor = when {
                maxIndex < 0 -> disabledColor
                activeIndex >= 0  -> activeColor
                else -> normalColor
            }
            paint.apply {
                color = tickColor
                style = Paint.Style.FILL
            }
            val startX = width / 2.toFloat()
            val rect = RectF(
                startX - tw / 2 ,
                bottomY - eh,
                startX + tw / 2 ,
                bottomY.toFloat()
            )
            canvas.drawRoundRect(rect, tw / 2 , tw / 2, paint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Tick sizes are recomputed from display density on each size change. They do not depend
        // on w or h.
        initTickSizes()
    }
}
