/*
 * Animates a ProgressBar's integer progress toward a fraction scaled to 0–100 over 150 ms.
 */
package io.mimi.sdk.testflow.steps

import android.animation.ObjectAnimator
import android.widget.ProgressBar
import androidx.annotation.FloatRange
import kotlin.math.roundToInt

private const val PROGRESS_ANIMATION_DURATION_MS = 150L

/**
 * Names the property the animator drives through the bar's progress setter.
 */
private const val PROGRESS_ANIMATION_TARGET = "progress"

/**
 * For example, 0.456 scales to 45.6 and rounds to 46.
 */
internal fun ProgressBar.setAnimatedProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
    @Suppress("VisibleForTests")
    ObjectAnimator.ofInt(this, PROGRESS_ANIMATION_TARGET, (progress * 100).roundToInt())
        .setDuration(PROGRESS_ANIMATION_DURATION_MS)
        .start()
}
