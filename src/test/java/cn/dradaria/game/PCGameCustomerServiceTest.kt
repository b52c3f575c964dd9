package cn.dradaria.game

import android.content.Intent
import android.net.Uri
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.account.UserInfo2
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.net.URL

/** A PC game's details ask for the customer service (its purchase agreement link) and send the user's openId. */
@RunWith(RobolectricTestRunner::class)
class PCGameCustomerServiceTest {
    private lateinit var server: HttpServer
    private val openIds = mutableListOf<String?>()

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", URL(System.getProperty("server.exdevice.url")).port), 0)
        server.createContext("/exdevice/api/v1/head-play/") { exchange ->
            val path = exchange.requestURI.path
            if (path.endsWith("customer-service") || path.endsWith("random-discount-zone")) {
                synchronized(openIds) { openIds.add(exchange.requestHeaders.getFirst("openId")) }
            }
            val body = (if (path.endsWith("customer-service"))
                "{\"code\":0,\"data\":{\"purchaseAgreement\":\"http://pages/agreement.html\"}}" else "{\"code\":0}").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun detailsLoadTheCustomerServiceLink() {
        val app = RuntimeEnvironment.getApplication()
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        AccountPreference.setUserInfo(UserInfo2().apply { openId = "oid-7"; gender = "1" })
        val details = Robolectric.buildActivity(PCGameDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/detail?id=42"))).setup().get()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (details.viewModel.serviceInfo.value != null) break
            Thread.sleep(50)
        }
        assertEquals("http://pages/agreement.html", details.viewModel.serviceInfo.value?.purchaseAgreement)
        synchronized(openIds) { assertEquals(setOf("oid-7"), openIds.toSet()) }
    }
}
