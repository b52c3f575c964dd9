package cn.dradaria.game

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.dao.AppDatabase
import cn.dradaria.device.entity.FHLogin
import cn.dradaria.my.account.AccountPreference
import cn.dradaria.my.account.UserInfo2
import cn.dradaria.server.ExdeviceServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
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

/** My orders lists all of a user's orders from the mall stand-in, not only its first ten. */
@RunWith(RobolectricTestRunner::class)
class PCGameOrderListAllOrdersTest {
    private val server = ExdeviceServer(File("stubs/cn/dradaria/server/exdevice"), null)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.stop()
        runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().deleteAllLogins() }
    }

    @Test
    fun twelvePaidOrdersAllShow() {
        server.start(URL(System.getProperty("server.exdevice.url")).port)
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        val phone = "13800004444"
        AccountPreference.setUserInfo(UserInfo2().apply { this.phone = phone; openId = "oid-4" })
        post("users/login-mall/verification-code", "{\"telephone\":\"$phone\"}")
        val token = post("users/login-mall", "{\"telephone\":\"$phone\",\"code\":\"${server.mallCode(phone)}\"}")["tripartiteToken"].asString
        runBlocking { AppDatabase.getDatabase(app).getFHLoginDao().insertLogin(FHLogin(phone, token)) }
        repeat(12) {
            val uuid = post("orders/confirm-page", "{\"phoenixToken\":\"$token\",\"productIdQuantity\":\"501-1\"}")["idemUuid"].asString
            val orderSn = post("orders/submit", "{\"phoenixToken\":\"$token\",\"idemUuid\":\"$uuid\",\"payType\":1}")["orderSn"].asString
            assertTrue(server.pay(orderSn))
        }

        val page = Robolectric.buildActivity(PCGameOrderListActivityV4::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("nortarex://fh_game/orderlist")).setPackage(app.packageName)).setup().get()
        val paid = page.supportFragmentManager.fragments.filterIsInstance<PCGameOrderListFragment>().first()
        val list = find(paid.requireView())!!
        waitFor { list.adapter?.itemCount == 12 }
        assertEquals(12, list.adapter?.itemCount)
    }

    private fun post(path: String, json: String): JsonObject {
        val http = URL(server.baseUrl + "api/v1/head-play/" + path).openConnection() as HttpURLConnection
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.setRequestProperty("openId", "oid-4")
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

    private fun find(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
}
