/*
 * Slides the clicked view in from the right, moving translationX from the root view width to 0.
 */
package animation

import android.animation.ObjectAnimator
import android.view.View

class SlideInFromRightAnimation : ViewClickHandler {
    override fun onViewClick(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
            .apply {
                duration = 300
                start()
            }
    }
}
