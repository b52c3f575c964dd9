/*
 * Adapts a seek bar change listener to one lambda that gets each progress value and whether the
 * user caused it.
 */
package io.mimi.sdk.testflow.util

import android.widget.SeekBar

internal open class SeekBarProgressListener(
    private val onProgress: (Int, Boolean) -> Unit
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        onProgress(progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) { }
    override fun onStopTrackingTouch(seekBar: SeekBar) { }
}
