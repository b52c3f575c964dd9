/*
 * A switch drawn from one drawable for on and one for off, flipped at the end of each touch.
 * Callers can veto a change through the before-change listener and observe finished changes
 * through the change listener; setCheckedSilently bypasses both. The view takes its size from a
 * drawable's intrinsic size and draws the current one stretched to its bounds.
 */
package cn.dradaria.device.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.dradaria.device.R

@SuppressLint("UseCompatLoadingForDrawables")
class CustomSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var onDrawable: Drawable? = null
    private var offDrawable: Drawable? = null

    private var checked: Boolean = false

    private var onCheckedChangeListener: ((Boolean) -> Unit)? = null
    private var onBeforeCheckedChangeListener: ((Boolean) -> Boolean)? = null

    init {
        loadDrawables()
    }

    /**
     * A failed load is only logged and leaves the drawable null, so onDraw draws nothing for that
     * state.
     */
    private fun loadDrawables() {
        try {
            onDrawable = resources.getDrawable(R.drawable.ic_switch_on, context.theme)
            offDrawable = resources.getDrawable(R.drawable.ic_switch_off, context.theme)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun isChecked(): Boolean {
        return checked
    }

    fun toggle() {
        setChecked(!checked)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawable = if (checked) onDrawable else offDrawable
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored: the size is the on drawable's intrinsic size, or the off
        // drawable's when the first is missing, or 0 by 0 with neither.
        val drawable = onDrawable ?: offDrawable

        val width = drawable?.intrinsicWidth ?: 0
        val height = drawable?.intrinsicHeight ?: 0

        setMeasuredDimension(width, height)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) {
            return false
        }

        return when (event?.action) {
            // Consuming the down event is what lets the view receive the matching up event.
            MotionEvent.ACTION_DOWN -> {
                true
            }
            MotionEvent.ACTION_UP -> {
                toggle()
                true
            }
            else -> super.onTouchEvent(event)
        }
    }

    fun setChecked(checked: Boolean) {
        // The veto runs before the equality check, so it is asked even when the requested value
        // equals the current one; with no listener the change is allowed.
        val invokeResult = onBeforeCheckedChangeListener?.invoke(checked) ?: true
        if(!invokeResult){
            return
        }
        if (this.checked != checked) {
            this.checked = checked
            invalidate()
            onCheckedChangeListener?.invoke(this.checked)
        }
    }

    fun setCheckedSilently(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            invalidate()
        }
    }

    fun setOnBeforeCheckedChangeListener(listener: (Boolean) -> Boolean) {
        onBeforeCheckedChangeListener = listener
    }

    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        onCheckedChangeListener = listener
    }

}
