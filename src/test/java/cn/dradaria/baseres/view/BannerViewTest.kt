package cn.dradaria.baseres.view

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import cn.dradaria.baseres.R
import cn.dradaria.baseres.entity.ImageBanner
import cn.dradaria.neostore.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The banner switches pages on its own only while it is in a window. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BannerViewTest {

    @Test
    fun detachedBannerStopsSwitching() {
        ContextHolder.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = BannerView(activity)
        val root = FrameLayout(activity).also { activity.setContentView(it) }
        root.addView(banner)
        banner.setBanners(listOf(ImageBanner("1"), ImageBanner("2")), null, false)
        root.removeView(banner)
        val pager = banner.findViewById<ViewPager>(R.id.view_pager)
        val page = pager.currentItem
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(page, pager.currentItem)
    }
}
