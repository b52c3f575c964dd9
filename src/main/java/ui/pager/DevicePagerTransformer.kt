/*
 * Styles each ViewPager page from its position offset f. Pages strictly within ±0.84 of center get
 * vertical offset, scale, alpha and z scaled by 1 - |f|; pages at or beyond that bound are hidden
 * with fixed values.
 */
package ui.pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.utils.dpToPxFloat
import cn.dradaria.baseres.utils.getAppContext
import kotlin.math.abs

class DevicePagerTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, f: Float) {
        // At f = 0 the offset is -78 + 108 = 30 dp; at |f| = 0.84 it is -78 + 0.16 × 108 ≈ -60.7
        // dp, so side pages sit higher than the centered one.
        if ((f < THRESHOLD && f > NEG_THRESHOLD)) {
            page.translationY =
                dpToPxFloat(OFFSET_Y + ((UNIT_SCALE - abs(f)) * 108F), getAppContext())
        } else {
            page.translationY = dpToPxFloat(FALLBACK_TRANSLATION_Y, getAppContext())
        }

        // Z goes from 1 at center to 0 at |f| = 1 and negative beyond, so the centered page draws
        // above its neighbours.
        page.translationZ = BASE_TRANSLATION_Z + (UNIT_Z - abs(f)) * UNIT_Z

        if ((f < THRESHOLD && f > NEG_THRESHOLD)) {
            // Scale is 1.0 at f = 0 and 0.58 at |f| = 0.84; hidden pages reset to 1.
            page.scaleX = BASE_SCALE + (BASE_SCALE * (UNIT_SCALE - abs(f)))
            page.scaleY = BASE_SCALE + (BASE_SCALE * (UNIT_SCALE - abs(f)))
        } else {
            page.scaleX = UNIT_SCALE
            page.scaleY = UNIT_SCALE
        }

        if ((f < THRESHOLD && f > NEG_THRESHOLD)) {
            // Alpha runs from 1.0 at center down to about 0.46 at the threshold.
            val alpha = MIN_ALPHA + (0.64F * (UNIT_SCALE - abs(f)))
            page.transitionAlpha = alpha
            page.transitionAlpha = alpha
        } else {
            page.transitionAlpha = MIN_ALPHA
            page.transitionAlpha = MIN_ALPHA
        }

        // Uses the same exclusive bound as the other branches, so visibility stays in step with
        // the styling.
        if (!(f < THRESHOLD && f > NEG_THRESHOLD)) {
            page.visibility = View.INVISIBLE
        } else {
            page.visibility = View.VISIBLE
        }
    }

    companion object {
        private const val TAG: String = "DevicePagerTransformer"
        private const val BASE_SCALE: Float = 0.5F
        private const val MAX_SCALE: Float = 1F
        private const val BASE_TRANSLATION_Z: Float = 0F
        private const val UNIT_SCALE: Float = 1F
        private const val OFFSET_Y: Float = -78F
        private const val FALLBACK_TRANSLATION_Y: Float = 30F
        private const val THRESHOLD: Float = 0.84F
        private const val NEG_THRESHOLD: Float = -0.84F
        private const val UNIT_Z: Float = 1F
        private const val MIN_ALPHA: Float = 0.36F
    }
}
