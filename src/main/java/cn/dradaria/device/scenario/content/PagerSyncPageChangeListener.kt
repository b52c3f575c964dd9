/*
 * Keeps a ViewPager2 on the same page as a ViewPager by copying the primary's current item into
 * the follower when a page is selected and again when scrolling settles; scroll offsets are not
 * copied, so the follower jumps to the page instead of sliding.
 */
package cn.dradaria.device.scenario.content

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

/**
 * treat two viewPagers as a solid pager, keep them scrolling synced.
 */
open class PagerSyncPageChangeListener(
    val primaryPager: ViewPager,
    val followerPager: ViewPager2
) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Setting the item again at rest covers cases where the primary settles without a new
            // selection.
            followerPager.currentItem = primaryPager.currentItem
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {

        followerPager.currentItem = position

    }

    companion object {
        private const val TAG = "ScenarioPageChangeListe"
    }
}
