package cn.dradaria.device.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.dradaria.device.R

/**
 * A text button that fills with progress behind its text (the charger's screen download). While
 * progress is between minProgress and maxProgress, the track (progressBackColor) is drawn with
 * the done part (progressColor) over it; otherwise the whole button is buttonColor.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    private var buttonColor = 0
    private var progressColor = 0
    private var progressBackColor = 0
    private var cornerRadius = 0f
    private var progressMargin = 0f
    private var minProgress = 0
    private var maxProgress = 100

    var progress: Int = 0
        set(value) {
            field = value.coerceIn(minProgress, maxProgress)
            invalidate()
        }

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton)
            buttonColor = a.getColor(R.styleable.ProgressButton_buttonColor, 0)
            progressColor = a.getColor(R.styleable.ProgressButton_progressColor, 0)
            progressBackColor = a.getColor(R.styleable.ProgressButton_progressBackColor, 0)
            cornerRadius = a.getDimension(R.styleable.ProgressButton_cornerRadius, 0f)
            progressMargin = a.getDimension(R.styleable.ProgressButton_progressMargin, 0f)
            minProgress = a.getInt(R.styleable.ProgressButton_minProgress, 0)
            maxProgress = a.getInt(R.styleable.ProgressButton_maxProgress, 100)
            progress = a.getInt(R.styleable.ProgressButton_progress, minProgress)
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        if (progress > minProgress && progress < maxProgress) {
            paint.color = progressBackColor
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            val fraction = (progress - minProgress).toFloat() / (maxProgress - minProgress)
            rect.set(
                progressMargin, progressMargin,
                progressMargin + (width - 2 * progressMargin) * fraction, height - progressMargin
            )
            paint.color = progressColor
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        } else if (buttonColor != 0) {
            paint.color = buttonColor
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
        super.onDraw(canvas)
    }
}
