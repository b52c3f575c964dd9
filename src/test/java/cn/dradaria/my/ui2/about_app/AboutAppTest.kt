package cn.dradaria.my.ui2.about_app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dradaria.baseres.SimpleWebViewActivity
import cn.dradaria.baseres.utils.WebViewNavigator
import cn.dradaria.my.R
import cn.dradaria.my.openAboutPage
import cn.dradaria.neostore.ContextHolder
import cn.dradaria.privacy.PrivacyHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The My tab's About page opens with the app's name and its SDK-list row, which shows its text, opens that list's web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutAppTest {

    @Test
    fun sdkListRowOpensTheSdkListPage() {
        ContextHolder.init(RuntimeEnvironment.getApplication())
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.openAboutPage()
        val about = Robolectric.buildActivity(AboutAppActivity::class.java, shadowOf(caller).nextStartedActivity)
            .setup().get()

        assertEquals("ExternDevice", about.findViewById<TextView>(R.id.tv_app_name).text.toString())
        val row = about.findViewById<ViewGroup>(R.id.ll_sdk_list)
        assertEquals(about.getString(cn.dradaria.baseres.R.string.sdk_list), (row.getChildAt(0) as TextView).text.toString())
        assertTrue(row.height > 0)
        row.performClick()

        val page = shadowOf(about).nextStartedActivity
        assertEquals(SimpleWebViewActivity::class.java.name, page.component!!.className)
        assertEquals(PrivacyHolder.getSdkListUrl(about), page.getStringExtra(WebViewNavigator.loadUrlKey))
    }
}
