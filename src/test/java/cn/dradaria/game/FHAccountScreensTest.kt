package cn.dradaria.game

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.device.viewmodel.scopes
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.neostore.ContextHolder
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.net.URL

/**
 * The FH (PC game mall) screens of a signed-in account: the FH login page of an account with no saved
 * FH login, and the order list of one with a saved FH login, loaded from the peripheral server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FHAccountScreensTest {
    private lateinit var app: Application
    private lateinit var server: HttpServer
    private var orderRequest: String? = null
    private val handler = Thread.getDefaultUncaughtExceptionHandler()
    private var crash: Throwable? = null

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        AccountPreference.init(app)
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false) // agreed at the first start
        scopes.remove("login_fh") // the view models of a login page that an earlier test left open
        AccountPreference.setUserInfo(UserInfo2().apply { phone = "13812345678"; openId = "open-1" })
        server = HttpServer.create(InetSocketAddress("127.0.0.1", URL(System.getProperty("server.exdevice.url")).port), 0)
        server.createContext("/exdevice/api/v1/head-play/orders/page") { exchange ->
            orderRequest = exchange.requestHeaders.getFirst("openId") + " " + String(exchange.requestBody.readBytes())
            val body = ("{\"code\":0,\"data\":{\"content\":[{\"orderSn\":\"SN-7\",\"totalPrice\":\"29.90\","
                    + "\"orderItems\":[{\"commodityName\":\"Game C\"}]}]}}").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // a coroutine's uncaught exception goes here; on a phone it ends the app
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
        server.stop(0)
        runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().deleteAllLogins() }
    }

    @Test
    fun loginPageOpensForAnAccountWithoutSavedFhLogin() {
        val controller = Robolectric.buildActivity(LoginFHActivity::class.java, link("nortarex://fh_game/login")).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LoginFHFragment>().first()
        waitFor { fragment.viewModel.fhLogin.isInitialized }
        assertNull(crash)
        assertNull(fragment.viewModel.fhLogin.value)
        assertEquals("13812345678", fragment.viewModel.phone.value)
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun orderListShowsTheOrdersOfTheSavedFhLogin() {
        runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().insertLogin(FHLogin("13812345678", "fh-token")) }
        val activity = Robolectric.buildActivity(PCGameOrderListActivityV4::class.java,
            link("nortarex://fh_game/orderlist")).setup().get()
        var rows = ""
        waitFor {
            val list = find(activity.window.decorView)!!
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            rows = texts(list)
            rows.contains("Game C")
        }
        assertTrue(orderRequest, orderRequest!!.startsWith("open-1 {\"pageNo\":1"))
        assertTrue(rows, rows.contains("SN-7"))
        assertTrue(rows, rows.contains("29.90|"))
    }

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun find(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    private fun texts(view: View): String = if (view is TextView) "${view.text}|"
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { texts(group.getChildAt(it)) } } ?: ""
}
