/*
 * Draws a progress bar with no touch handling. It has a dark rounded track inset 16dp from each
 * side, a gradient fill covering progress/max of the track, and small ticks above the track that
 * split it into equal segments. Setting progress or max clamps progress into 0..max and redraws.
 * All sizing happens in onDraw from the current width and height.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class TickedSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)  : View(context, attrs, defStyle) {

    // 滑块数据
    private var max: Int = 40            // 最大值（默认40）
    var progress: Int = 0          // 当前进度值
        set(value) {
            // Clamping uses the current max, so with max 40 a value of 55 stores 40. setMax
            // re-runs this setter to clamp against the new limit.
            field = value.coerceIn(0, max) // 限制范围
            invalidate() // 触发重绘
        }

    fun setMax(max: Int) {
        this.max = max
        progress = progress // 按新的最大值重新限制并重绘
    }

    // 画笔工具
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickCount = 5        // 刻度数量（含两端共5个刻度点）
    private val barHeight = 8f      // 滑块主体高度（单位：dp）
    private val tickLength = 3f     // 刻度突出长度（单位：dp）
    init {
        // 初始化画笔

        paint.strokeWidth = dpToPx(3f) // 刻度线宽
        paint.color = Color.parseColor("#CCCCCC") // 刻度颜色
    }

    // 工具方法：dp转px
    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. 计算滑块整体布局
        val centerY = height / 2f
        val barHeightPx = dpToPx(barHeight)
        val tickLengthPx = dpToPx(tickLength)
        val tickThickness = dpToPx(3f)

        // 2. 绘制深色滑块
        paint.color = Color.parseColor("#0f1010") // 深色
        var startX1=dpToPx(16f)
        canvas.drawRoundRect(
            startX1, centerY - barHeightPx / 2,
            width - dpToPx(16f), centerY + barHeightPx / 2,
            dpToPx(4f), dpToPx(4f), paint
        )
        // 3. 绘制进度条渐变层（从左到右，颜色#38C8FF -> #1A66FF）
        val progressWidth = (width-dpToPx(32f)) * (progress.toFloat() / max)
        // Track width is the view width minus both 16dp insets. A 332px track with max 40 and
        // progress 10 gives an 83px fill. The gradient spans only the filled length, so its full
        // color range shows at any progress.
        val gradient = LinearGradient(
            startX1, 0f, startX1 + progressWidth, 0f,
            Color.parseColor("#38C8FF"), Color.parseColor("#1A66FF"),
            Shader.TileMode.CLAMP
        )
        paint.shader = gradient
        canvas.drawRoundRect(
            startX1, centerY - barHeightPx / 2,
            startX1 + progressWidth, centerY + barHeightPx / 2,
            dpToPx(4f), dpToPx(4f), paint
        )
        paint.shader = null // 重置着色器

        // 4. 绘制中间刻度（不含两端）
        paint.color = Color.parseColor("#CCCCCC") // 刻度颜色
        val segmentWidth = (width-dpToPx(32f)) / (tickCount - 1)
        // Only the inner tickCount-2 ticks are drawn, i = 1..3 for 5 ticks, at a quarter, half and
        // three quarters of the track.
        for (i in 1..< tickCount-1) {
            val tickX = segmentWidth * i + startX1
            // Each tick stands above the track, lifted off its top edge by tickThickness, and is
            // tickLength tall.
            canvas.drawLine(
                tickX, centerY - barHeightPx / 2 - tickThickness - tickLengthPx ,
                tickX, centerY - barHeightPx / 2 - tickThickness , paint
            )
        }
    }


}
