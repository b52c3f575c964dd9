/*
 * A SeekBar that caps progress at maxSelectableProgress while max still sets the full track
 * length. The constructor registers an internal listener on the superclass. The overridden setter
 * only stores the caller's listener, which must implement the nested interface. The internal
 * listener forwards events and reports drags past the cap through onProgressLimited.
 */
package cn.dradaria.device.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 自定义可以限制进度以及引出滑至最大可滑动距离的SeekBar
 */
class LimitedSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(
    context, attrs, defStyleAttr
) {

    /**
     * Clamped to max on assignment, so with max 100, setting 150 stores 100; at the default 0, all
     * progress is capped at 0.
     */
    var maxSelectableProgress = 0
        set(value) {
            field = value.coerceAtMost(max)
        }
    private var progressListener: OnLimitedSeekBarChangeListener? = null

    init {
        super.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // With a cap of 60, a drag to 80 snaps back to 60 through the overridden
                // setProgress and reports 80 through onProgressLimited instead of
                // onProgressChanged.
                if (fromUser && progress > maxSelectableProgress) {
                    seekBar?.progress = maxSelectableProgress
                    progressListener?.onProgressLimited(progress)
                } else {
                    progressListener?.onProgressChanged(seekBar, progress, fromUser)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                progressListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                progressListener?.onStopTrackingTouch(seekBar)
            }
        })
    }

    /**
     * init calls super directly because this override throws for anything that is not the nested
     * interface, null included.
     */
    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        if (l is OnLimitedSeekBarChangeListener) {
            progressListener = l
        } else {
            throw IllegalArgumentException("Listener must implement OnLimitedSeekBarChangeListener")
        }
    }

    /**
     * Programmatic progress is capped too: setProgress(90) with a cap of 60 stores 60.
     */
    override fun setProgress(progress: Int) {
        super.setProgress(progress.coerceAtMost(maxSelectableProgress))
    }


    public interface OnLimitedSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
        /**
         * The empty default means implementers override it only if they need over-limit attempts;
         * the argument is the rejected value, not the clamped one.
         */
        fun onProgressLimited(progress: Int) {}
    }
}
