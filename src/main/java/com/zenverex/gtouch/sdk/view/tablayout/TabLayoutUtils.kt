package com.zenverex.gtouch.sdk.view.tablayout

import androidx.viewpager2.widget.ViewPager2

/**
 * Ties a tab row to a ViewPager2: tapping a tab turns the page, turning the page selects its tab.
 */
object TabLayoutUtils {

    @JvmStatic
    fun bindViewPager(viewPager: ViewPager2, tabLayout: DslTabLayout) {
        tabLayout.addOnTabSelectedListener { index, fromUser ->
            if (fromUser && viewPager.currentItem != index) {
                viewPager.currentItem = index
            }
        }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.setCurrentItem(position)
            }
        })
        tabLayout.setCurrentItem(viewPager.currentItem)
    }
}
