/*
 * Fades the clicked view in, animating alpha from a chosen start value up to 1 over 300 ms.
 */
package animation

import android.animation.ObjectAnimator
import android.view.View

class FadeAnimation @JvmOverloads constructor(private val fromAlpha: Float = defaultFromAlpha) : ViewClickHandler {
    override fun onViewClick(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", fromAlpha, 1f)
            .apply {
                duration = 300
                start()
            }
    }

    companion object {
        /**
         * A zero start means the fade begins fully transparent.
         */
        private const val defaultFromAlpha = 0f
    }
}
