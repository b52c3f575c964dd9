/*
 * Slides the clicked view up into place, moving translationY from its measured height to 0 over
 * 300 ms.
 */
package animation

import android.animation.ObjectAnimator
import android.view.View

class SlideUpAnimation : ViewClickHandler {
    override fun onViewClick(view: View) {
        ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f)
            .apply {
                duration = 300
                start()
            }
    }
}
