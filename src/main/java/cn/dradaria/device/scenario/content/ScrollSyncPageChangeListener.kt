/*
 * Keeps one ViewPager's scroll position in proportion to another's. On each scroll callback from
 * the primary, its scrollX is rescaled by the ratio of the two pagers' page widths plus margins,
 * and the follower is scrolled there. When the primary comes to rest, the follower's current item
 * is snapped to match.
 */
package cn.dradaria.device.scenario.content

import androidx.viewpager.widget.ViewPager

/**
 * treat two viewPagers as a solid pager, keep them scrolling synced.
 * use width and PageMargin to calculate position and offset of secondaryPager from non-secondaryPager.
 */
open class ScrollSyncPageChangeListener(
    val primaryPager: ViewPager,
    val followerPager: ViewPager
) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          // Assigns only when the items differ, so the follower gets no redundant page change.
          if (followerPager.currentItem != primaryPager.currentItem) {
              followerPager.currentItem = primaryPager.currentItem
          }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Example: a primary 1000 px wide with a 20 px margin gives 1020, and a follower 500 px
        // wide with a 10 px margin gives 510. Primary scrollX 1530 becomes 1530 / 1020 × 510 =
        // 765, so both pagers sit halfway into page 1.
        val primaryTotalWidth = primaryPager.width + primaryPager.pageMargin
        val secondaryTotalWidth = followerPager.width + followerPager.pageMargin
        val targetScrollX = (primaryPager.scrollX.toDouble() / primaryTotalWidth.toDouble() * secondaryTotalWidth).toInt()
        // Skips scrollTo when the follower is already in place.
        if (followerPager.scrollX != targetScrollX) {
            followerPager.scrollTo(targetScrollX, 0)
        }
    }

    override fun onPageSelected(position: Int) {
    }

    companion object {
        private const val TAG = "ScenarioPageChangeListe"
    }
}
