package cn.dradaria.game

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.network.ServiceFactory
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.R
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.server.ExdeviceServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The mall stand-in's orders as the app shows them: a paid order offers collecting its key on the order page and the tap shows the key. */
@RunWith(RobolectricTestRunner::class)
class PCGameOrderCollectKeyTest {
    private val server = ExdeviceServer(File("stubs/cn/dradaria/server/exdevice"), null)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.stop()
        // the app's one HTTP client keeps GET answers (the customer service) for a minute: later tests get their own
        ServiceFactory::class.java.getDeclaredMethod("getHttpClient").apply { isAccessible = true }
            .let { (it.invoke(ServiceFactory) as OkHttpClient).cache?.evictAll() }
        runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().deleteAllLogins() }
    }

    @Test
    fun aPaidOrderOffersItsKeyAndATapShowsIt() {
        val orderSn = paidOrders("13800003333", "oid-3", 1).single()

        val page = Robolectric.buildActivity(PCGameOrderDetailsActivity::class.java, Intent().putExtra("orderid", orderSn)).setup().get()
        val list = page.findViewById<View>(R.id.rvList)
        val collect = page.getString(cn.dradaria.externdevice.R.string.fh_order_collect_key)
        waitFor { find(list, collect)?.isShown == true }
        val control = find(list, collect)
        assertTrue("the order offers no collecting of its key", control?.isShown == true)
        control!!.performClick()
        val key = Regex("\\d{5}-\\d{5}-\\d{5}")
        waitFor { key.containsMatchIn(texts(list)) }
        assertEquals(1, key.findAll(texts(list)).count())
    }

    /** A paid order whose key is not collected yet offers Cancel on its page; the tap closes it. */
    @Test
    fun aTapOnCancelClosesTheOrder() {
        val orderSn = paidOrders("13800005555", "oid-5", 1).single()

        val page = Robolectric.buildActivity(PCGameOrderDetailsActivity::class.java, Intent().putExtra("orderid", orderSn)).setup().get()
        val root = page.window.decorView
        val cancel = page.getString(cn.dradaria.externdevice.R.string.cancel)
        waitFor { find(root, cancel)?.isShown == true }
        (find(root, cancel)!!.parent as View).performClick()
        val closed = page.getString(cn.dradaria.externdevice.R.string.fh_order_status_close)
        waitFor { find(root, closed) != null }
        assertTrue("the order did not close", find(root, closed) != null)
    }

    /** My orders lists all of a user's orders, not only the stand-in's first page. */
    @Test
    fun twelvePaidOrdersAllShow() {
        paidOrders("13800004444", "oid-4", 12)

        val page = Robolectric.buildActivity(PCGameOrderListActivityV4::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/orderlist")).setPackage(app.packageName)).setup().get()
        val paid = page.supportFragmentManager.fragments.filterIsInstance<PCGameOrderListFragment>().first()
        val list = list(paid.requireView())!!
        waitFor { list.adapter?.itemCount == 12 }
        assertEquals(12, list.adapter?.itemCount)
    }

    /** The paid tab's next page holds paid orders only: 21 paid orders and one unpaid list as the 21 paid ones. */
    @Test
    fun thePaidTabsNextPageHoldsPaidOrdersOnly() {
        paidOrders("13800006666", "oid-6", 21)
        val token = runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().getLoginByTel("13800006666") }!!.token
        val uuid = post("orders/confirm-page", "{\"phoenixToken\":\"$token\",\"productIdQuantity\":\"501-1\"}", "oid-6")["idemUuid"].asString
        post("orders/submit", "{\"phoenixToken\":\"$token\",\"idemUuid\":\"$uuid\",\"payType\":1}", "oid-6") // left unpaid

        val page = Robolectric.buildActivity(PCGameOrderListActivityV4::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/orderlist")).setPackage(app.packageName)).setup().get()
        val paid = page.supportFragmentManager.fragments.filterIsInstance<PCGameOrderListFragment>().first()
        val list = list(paid.requireView())!!
        waitFor { list.adapter?.itemCount == 20 }
        assertEquals(20, list.adapter?.itemCount)
        assertTrue(paid.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoLoadMore())
        for (i in 0 until 100) {
            if ((list.adapter?.itemCount ?: 0) > 20) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertEquals(21, list.adapter?.itemCount)
    }

    /** Signs [phone] in to the mall stand-in as the app's user and has it deliver [count] paid orders. */
    private fun paidOrders(phone: String, openId: String, count: Int): List<String> {
        server.start(URL(System.getProperty("server.exdevice.url")).port)
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        AccountPreference.setUserInfo(UserInfo2().apply { this.phone = phone; this.openId = openId })
        post("users/login-mall/verification-code", "{\"telephone\":\"$phone\"}", openId)
        val token = post("users/login-mall", "{\"telephone\":\"$phone\",\"code\":\"${server.mallCode(phone)}\"}", openId)["tripartiteToken"].asString
        runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().insertLogin(FHLogin(phone, token)) }
        return List(count) {
            val uuid = post("orders/confirm-page", "{\"phoenixToken\":\"$token\",\"productIdQuantity\":\"501-1\"}", openId)["idemUuid"].asString
            post("orders/submit", "{\"phoenixToken\":\"$token\",\"idemUuid\":\"$uuid\",\"payType\":1}", openId)["orderSn"].asString
                .also { assertTrue(server.pay(it)) }
        }
    }

    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    private fun post(path: String, json: String, openId: String): JsonObject {
        val http = URL(server.baseUrl + "api/v1/head-play/" + path).openConnection() as HttpURLConnection
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("openId", openId)
        http.outputStream.use { it.write(json.toByteArray()) }
        val data = JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject["data"]
        return if (data.isJsonObject) data.asJsonObject else JsonObject()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun list(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }

    private fun texts(view: View): String = if (view is TextView) "${view.text}|"
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { texts(group.getChildAt(it)) } } ?: ""
}
