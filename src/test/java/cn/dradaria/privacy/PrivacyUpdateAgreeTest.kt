package cn.dradaria.privacy

import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.cta.R
import cn.dradaria.externdevice.start.Home3Activity
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.net.InetSocketAddress

/** Agreeing to an updated privacy policy reports the version agreed before as old and the new one as new. */
@RunWith(RobolectricTestRunner::class)
class PrivacyUpdateAgreeTest {
    private lateinit var server: HttpServer
    @Volatile private var report: String? = null

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/privacy/report") { exchange ->
            report = String(exchange.requestBody.readBytes())
            val body = "{\"code\":0,\"result\":\"ok\"}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("privacy.baseUrl", "http://127.0.0.1:${server.address.port}")
        cached(null)
    }

    @After
    fun tearDown() {
        server.stop(0)
        System.clearProperty("privacy.baseUrl")
        cached(null)
    }

    /** PrivacyIml keeps the last and new policy in memory once read. */
    private fun cached(value: Any?) {
        for (name in listOf("lastPrivacy", "newPrivacy")) {
            PrivacyIml::class.java.getDeclaredField(name).apply { isAccessible = true }.set(PrivacyIml, value)
        }
    }

    @Test
    fun agreeReportsTheOldAndNewVersions() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        with(PrivacyPrefs) {
            app.setFirstPrivacyFetched(true)
            app.setLastVersion("{\"versionCode\":1}")
            app.setNewVersion("{\"versionCode\":2}")
        }
        Robolectric.buildActivity(Home3Activity::class.java).setup()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_agree).performClick()
        for (i in 0 until 100) {
            if (report != null) break
            Thread.sleep(50)
        }
        val sent = JSONObject(report!!)
        assertEquals(1, sent.getInt("oldVersionCode"))
        assertEquals(2, sent.getInt("newVersionCode"))
    }
}
