package cn.dradaria.game

import android.content.Intent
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
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** A paid order of the mall stand-in offers collecting its key on the order page; the tap shows the key. */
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
        server.start(URL(System.getProperty("server.exdevice.url")).port)
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        val phone = "13800003333"
        AccountPreference.setUserInfo(UserInfo2().apply { this.phone = phone; openId = "oid-3" })
        post("users/login-mall/verification-code", "{\"telephone\":\"$phone\"}")
        val token = post("users/login-mall", "{\"telephone\":\"$phone\",\"code\":\"${server.mallCode(phone)}\"}")["tripartiteToken"].asString
        runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().insertLogin(FHLogin(phone, token)) }
        val uuid = post("orders/confirm-page", "{\"phoenixToken\":\"$token\",\"productIdQuantity\":\"501-1\"}")["idemUuid"].asString
        val orderSn = post("orders/submit", "{\"phoenixToken\":\"$token\",\"idemUuid\":\"$uuid\",\"payType\":1}")["orderSn"].asString
        assertTrue(server.pay(orderSn))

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

    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }

    private fun post(path: String, json: String): JsonObject {
        val http = URL(server.baseUrl + "api/v1/head-play/" + path).openConnection() as HttpURLConnection
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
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

    private fun texts(view: View): String = if (view is TextView) "${view.text}|"
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { texts(group.getChildAt(it)) } } ?: ""
}
