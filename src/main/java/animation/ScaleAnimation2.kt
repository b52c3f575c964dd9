/*
 * Grows the clicked view to full size, scaling both axes together from a chosen start factor over
 * 300 ms.
 */
package animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

class ScaleAnimation2 @JvmOverloads constructor(private val fromScale: Float = defaultFromScale) : ViewClickHandler {
    override fun onViewClick(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", fromScale, 1f)

        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", fromScale, 1f)

        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            // Set on the AnimatorSet, this duration applies to both scale animators.
            duration = 300
            start()
        }
    }

    companion object {
        private const val defaultFromScale = 0.5f
    }
}
