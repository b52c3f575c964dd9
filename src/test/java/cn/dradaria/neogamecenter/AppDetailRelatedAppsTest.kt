package cn.dradaria.neogamecenter

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.lifecycle.ViewModelProvider
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.neogamecenter.activity.AppDetailActivityV4
import cn.dradaria.neogamecenter.fragment.AppDetailFragment
import cn.dradaria.neogamecenter.viewmodel.AppDetailFragmentViewModel
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A mobile game's detail page asks the store for its related apps and lists them; it opens without an
 * error when the stored acceleration list comes before the app.
 */
@RunWith(RobolectricTestRunner::class)
class AppDetailRelatedAppsTest {
    private lateinit var server: HttpServer
    private var appstoreUrl: String? = null
    @Volatile private var appReply = CountDownLatch(0) // the store's app reply waits for it

    @Before
    fun setUp() {
        val port = URL(System.getProperty("server.exdevice.url")).port
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/appstore/") { exchange ->
            val related = exchange.requestURI.path.endsWith("GetSoftRecSoftLists") &&
                String(exchange.requestBody.readBytes()).contains("SoftId=42")
            if (!related) appReply.await(10, TimeUnit.SECONDS)
            val body = (if (related) "{\"StateCode\":1,\"Data\":[{\"SoftId\":9,\"SoftName\":\"Related C\",\"SoftItem\":{\"SoftItemId\":90}}]}"
            else "{\"StateCode\":1,\"Data\":{\"SoftId\":42,\"SoftName\":\"Racer\",\"SoftItem\":{\"SoftItemId\":7}}}").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        appstoreUrl = System.getProperty("server.cnappstore.url")
        System.setProperty("server.cnappstore.url", "http://127.0.0.1:$port/appstore/")
    }

    @After
    fun tearDown() {
        server.stop(0)
        if (appstoreUrl == null) System.clearProperty("server.cnappstore.url") else System.setProperty("server.cnappstore.url", appstoreUrl!!)
    }

    @Test
    fun detailPageListsTheRelatedApps() {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false)
        val intent = Intent().putExtra("softId", "42").putExtra("versionId", "7").putExtra("name", "Racer")
        val page = Robolectric.buildActivity(AppDetailActivityV4::class.java, intent).setup().get()
        var grid: GridView? = null
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            grid = find(page.window.decorView)
            if ((grid?.adapter?.count ?: 0) > 0) break
            Thread.sleep(50)
        }
        assertEquals(1, grid!!.adapter.count)
        assertEquals("Related C", (grid.adapter.getItem(0) as cn.dradaria.neostore.data.AppInfoBean).name)
    }

    @Test
    fun detailPageOpensWhenTheAccelerationListComesBeforeTheApp() {
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false)
        appReply = CountDownLatch(1)
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        var crash: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e } // on a phone it ends the app
        try {
            val intent = Intent().putExtra("softId", "42").putExtra("versionId", "7").putExtra("name", "Racer")
            val controller = Robolectric.buildActivity(AppDetailActivityV4::class.java, intent).setup()
            val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<AppDetailFragment>().first()
            val viewModel = ViewModelProvider(fragment)[AppDetailFragmentViewModel::class.java]
            for (i in 0 until 100) {
                ShadowLooper.idleMainLooper()
                if (viewModel.accelerationStatusList.value != null) break
                Thread.sleep(50)
            }
            appReply.countDown()
            for (i in 0 until 100) {
                ShadowLooper.idleMainLooper()
                if (viewModel.currentNetworkAccelerateApp.value != null) break
                Thread.sleep(50)
            }
            assertNull(crash)
            assertEquals(false, viewModel.currentNetworkAccelerateApp.value!!.isAccelerating)
            controller.pause().stop().destroy()
        } finally {
            appReply.countDown()
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    private fun find(view: View): GridView? {
        if (view is GridView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
}
