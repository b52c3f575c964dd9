/*
 * Binds a seek bar to the media stream volume in both directions. User drags write the music
 * stream volume through an internal proxy listener, which then forwards each callback to whatever
 * listener callers register. While the bar is attached to a window, the media volume observer
 * pushes progress and max back into it. Touch handling follows only pointer id 0.
 */
package io.mimi.sdk.testflow.shared

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP
import android.widget.SeekBar
import io.mimi.sdk.testflow.util.MediaVolumeObserver

internal class VolumeAdjustmentSeekBar @JvmOverloads constructor(
  context: Context, set: AttributeSet? = null, i: Int = 0
) : ThumbColorableSeekBar(context, set, i) {

  /**
   * The caller's listener; the proxy calls it after applying the volume, so replacing it never
   * removes the volume write.
   */
  private var subListener: OnSeekBarChangeListener? = null

  private val mediaVolumeObserver by lazy { MediaVolumeObserver(context) }
  private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

  private val proxyingListener = object : OnSeekBarChangeListener {
    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
      // Only user changes set the volume, with no flags; programmatic setProgress calls arrive
      // with fromUser false and skip this.
      if (fromUser) audioManager.setStreamVolume(STREAM_MUSIC, progress, 0)
      subListener?.onProgressChanged(bar, progress, fromUser)
    }
    override fun onStartTrackingTouch(seekBar: SeekBar) = subListener?.onStartTrackingTouch(seekBar) ?: Unit
    override fun onStopTrackingTouch(seekBar: SeekBar) = subListener?.onStopTrackingTouch(seekBar) ?: Unit
  }

  init {
    // Calls super directly because the override below only stores the caller's listener.
    super.setOnSeekBarChangeListener(proxyingListener)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Max is set before progress so that a volume above the old max is not clamped by setProgress.
    mediaVolumeObserver.start { progress, max ->
      setMax(max)
      setProgress(progress)
      keyProgressIncrement = 1
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // Pairs with the start in onAttachedToWindow.
    mediaVolumeObserver.stop()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    val currentPointerId = event.getPointerId(event.actionIndex)
    val isFinishingEvent = event.actionMasked == ACTION_UP || event.actionMasked == ACTION_POINTER_UP
    val hasMultiplePointers = event.pointerCount > 1

    // Only pointer id 0 is followed; returning false leaves other fingers unhandled.
    return if (currentPointerId > 0) {
      // ignore events coming from pointers other than primary
      false
    } else if (currentPointerId == 0 && isFinishingEvent && hasMultiplePointers) {
      // force cancel the event when the primary pointer goes up while others are still down
      event.action = MotionEvent.ACTION_CANCEL
      super.onTouchEvent(event)
    } else {
      // delegate all other events
      super.onTouchEvent(event)
    }
  }

  override fun setOnSeekBarChangeListener(seekBarListener: OnSeekBarChangeListener?) {
    subListener = seekBarListener
  }

  /**
   * Sets the media stream volume and mirrors it in the progress.
   */
  internal fun setVolumeProgress(progress: Int) {
    // Sets the volume here, because the setProgress call below reaches the proxy with fromUser
    // false and would not set it.
    audioManager.setStreamVolume(STREAM_MUSIC, progress, 0)
    setProgress(progress)
  }
}
