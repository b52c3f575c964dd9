package cn.dradaria.privacy

import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.server.PrivacyServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

/** The first policy fetch takes the privacy stand-in's newest policy for the app's language, whose page it serves. */
@RunWith(RobolectricTestRunner::class)
class PrivacyServedTest {
    private val server = PrivacyServer(File("stubs/cn/dradaria/server/privacy")).apply { start(0) }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("privacy.baseUrl")
    }

    @Test
    fun newestPolicyOfTheLanguageIsFetchedAndItsPageServed() {
        val app = RuntimeEnvironment.getApplication()
        System.setProperty("privacy.baseUrl", server.baseUrl)
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        runBlocking { PrivacyHolder.loadPolicy(app) }
        val url = PrivacyHolder.getPrivacyUrl(app)
        assertTrue(url, url.endsWith("/pages/privacy-en-2.html"))
        assertTrue(URL(url).readText().contains("Privacy policy 2.0"))
    }
}
