/*
 * Draws a ring-shaped progress indicator with an optional centred percentage label. Each
 * constructor sets dp-based defaults, then initAttributes lets XML attributes override them and
 * builds the three paints that onDraw reuses. setProgress stores a value read as a percentage and
 * requests a redraw. onDraw splits the full turn into an accent sweep for the progress and a grey
 * sweep for the remainder, both on one oval sized to the smaller content side.
 */
package cn.dradaria.baseres.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import cn.dradaria.baseres.R

class CircleProgressView : View {

    // 画笔
    private lateinit var circlePaint : Paint
    /**
     * Given colors[0], the accent colour, and used in onDraw for the sweep proportional to
     * progress; circlePaint gets the grey and draws the remainder.
     */
    private lateinit var circleBgPaint : Paint
    private lateinit var textPaint : TextPaint
    private var progress = 0f
    private var textColor = 0
    /**
     * Index 0 is the accent colour and index 1 the grey; both are fixed in initAttributes rather
     * than read from attributes.
     */
    private val colors = ArrayList<Int>()
    private var strokeWidth = 0f
    private var bgStrokeWidth = 0f
    private var textSize = 0f
    private var showText = true

    companion object{
        const val TAG = "CircleProgressView"
    }

    constructor(context: Context) : super(context) {
        strokeWidth = dpToPx(2f)
        bgStrokeWidth = dpToPx(2f)
        textSize = dpToPx(7f)
        initAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        strokeWidth = dpToPx(2f)
        bgStrokeWidth = dpToPx(2f)
        textSize = dpToPx(7f)
        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        strokeWidth = dpToPx(2f)
        bgStrokeWidth = dpToPx(2f)
        textSize = dpToPx(7f)
        initAttributes(attrs, defStyle)
    }

    private fun initAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Each getDimension call falls back to the value already in the field, so the constructor
        // defaults apply when an attribute is absent; the array is recycled once the reads are
        // done.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyle, 0)

        strokeWidth = attributes.getDimension(
            R.styleable.CircleProgressView_circle_stroke_width,
            strokeWidth)

        bgStrokeWidth =attributes.getDimension(
            R.styleable.CircleProgressView_circle_bg_stroke_width,
            bgStrokeWidth)

        textSize = attributes.getDimension(
            R.styleable.CircleProgressView_circle_text_width,
            textSize)

        progress = attributes.getFloat(R.styleable.CircleProgressView_circle_progress, progress)

        attributes.recycle()

        colors.clear()
        colors.add(Color.parseColor("#2AC883"))
        colors.add(Color.GRAY)

        textColor = Color.parseColor("#2AC883")

        // 初始化画笔
        circleBgPaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = colors[0]
            strokeWidth = bgStrokeWidth
            style = Paint.Style.STROKE
        }

        circlePaint = Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            color = colors[1]
            // Qualified with the outer class because inside apply a bare strokeWidth would be the
            // Paint's own property.
            strokeWidth = this@CircleProgressView.strokeWidth
            style = Paint.Style.STROKE
        }

        // 初始化画笔（用于绘制文本）
        textPaint = TextPaint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            textAlign = Paint.Align.LEFT
            textSize = this@CircleProgressView.textSize
            color = textColor
        }
    }

    /**
     * Scales by display density, e.g. 2 dp at density 3.0 gives 6 px; without resources the input
     * comes back unchanged.
     */
    fun dpToPx(dp: Float): Float {
        val resources = context?.resources ?: return dp
        return dp * resources.displayMetrics.density
    }

    fun setProgress(num: Float,showText: Boolean = true) {
        Log.v(TAG, "progress $num");
        this.showText = showText;
        progress = num;
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val paddingStart = this.paddingLeft;
        val paddingEnd = this.paddingRight;
        val paddingTop = this.paddingTop;
        val paddingBottom = this.paddingBottom;

        val maxWidth = Math.max(strokeWidth,bgStrokeWidth);
        val strokeOffset = maxWidth/2

        // Example: a 100x80 view with no padding and strokes of 4 and 2 gives maxWidth 4, lenght
        // 76, centre (40, 40) and radius 38. The oval spans 2 to 78, so the 4 px stroke reaches
        // exactly 0 to 80. A non-square view keeps the ring at the top-left of the content area.
        val lenght = Math.min(this.width-paddingStart-paddingEnd,this.height-paddingTop-paddingBottom) - maxWidth
        val centerX = paddingStart + lenght / 2f + strokeOffset
        val centerY = paddingTop + lenght / 2f + strokeOffset
        val radius = lenght / 2f

        // 圆弧所在的外接矩形
        val outerOval = RectF(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius
        )

        val angleEnd = (100f - progress) / 100f * 360f

        val progressSize = 360f * (progress/100f)

        // Angles start at -90 (12 o'clock) and run clockwise. For progress 25, angleEnd is 270 and
        // progressSize 90: the grey arc covers -90 to 180, then the accent arc covers 180 to 270,
        // ending back at 12 o'clock.
        canvas.drawArc(outerOval, -90f + angleEnd, progressSize, false, circleBgPaint);

        canvas.drawArc(outerOval, -90f, angleEnd, false, circlePaint);

        // 绘制文本
        if(showText && progress > 0){
            val text = "${progress.toInt()}%"

            val bound = Rect()
            textPaint.getTextBounds(text,0,text.length,bound)

            val textWidth = bound.right-bound.left
            val textHeight = bound.bottom-bound.top

            val x = centerX - textWidth/2f
            val y = centerY + textHeight/2f

            canvas.drawText(text, x, y, textPaint)
        }
    }
}
