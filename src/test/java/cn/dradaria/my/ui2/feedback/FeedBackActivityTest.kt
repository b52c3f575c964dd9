package cn.dradaria.my.ui2.feedback

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.picturepicker.PicturePickerFragment
import cn.dradaria.picturepicker.R as PR
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FilterInputStream
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import android.view.ViewGroup
import android.widget.EditText
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.deviceid.DeviceIdManager
import cn.dradaria.my.R
import cn.dradaria.neostore.ContextHolder
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Feedback with a type, a text, a picked picture (uploaded first) and a contact goes to the peripheral server, and the page closes once it is taken. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedBackActivityTest {
    private lateinit var server: HttpServer
    private var posted: String? = null

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", URL(System.getProperty("server.exdevice.url")).port), 0)
        server.createContext("/exdevice/feedback/submit") { exchange ->
            posted = String(exchange.requestBody.readBytes())
            val body = "{\"code\":0,\"message\":\"\"}".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/exdevice/resource/uploadFile") { exchange ->
            exchange.requestBody.readBytes()
            val body = "{\"code\":0,\"data\":{\"url\":\"http://pics/1.jpeg\"}}".toByteArray()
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
    fun submittedFeedbackReachesTheServerAndClosesThePage() {
        ContextHolder.init(RuntimeEnvironment.getApplication())
        DeviceIdManager.init(RuntimeEnvironment.getApplication()) // as the app's start does (PrivacyComponent)
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false)
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        activity.findViewById<ViewGroup>(R.id.flowlayout).getChildAt(1).performClick()
        // The picker's add tile opens the system photo picker; its answer is one picture.
        ShadowLooper.idleMainLooper()
        activity.findViewById<RecyclerView>(PR.id.rv_picker).getChildAt(0).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.parse("content://pics/1")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<PicturePickerFragment>().single()
        for (i in 0 until 100) {
            if (picker.getCompressedImages().isNotEmpty()) break
            Thread.sleep(50)
        }
        activity.findViewById<EditText>(R.id.et_des).setText("The pad drops")
        activity.findViewById<EditText>(R.id.et_contact_info).setText("13812345678")
        activity.findViewById<android.view.View>(R.id.btn_submit).performClick()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (activity.isFinishing) break
            Thread.sleep(50)
        }
        assertTrue(activity.isFinishing)
        val sent = JSONObject(posted!!)
        assertEquals(2, sent.getInt("type"))
        assertEquals("The pad drops", sent.getString("content"))
        assertEquals("13812345678", sent.getString("contactInfo"))
        assertEquals("http://pics/1.jpeg", sent.getString("photoUrls"))
    }

    @Test
    fun aPhotoWithLongMetadataFromAStreamingProviderIsCompressed() {
        ContextHolder.init(RuntimeEnvironment.getApplication())
        DeviceIdManager.init(RuntimeEnvironment.getApplication())
        CtaPrefs.setNotificationFlag(RuntimeEnvironment.getApplication(), CtaDisplay.SHOW_FLAG_KEY, false)
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        activity.findViewById<RecyclerView>(PR.id.rv_picker).getChildAt(0).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.parse("content://pics/2")
        // A camera JPEG keeps 20 KB of metadata (here a comment) before its size; the provider streams it through
        // a pipe, which reports no bytes available.
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        val photo = jpeg.copyOfRange(0, 2) + byteArrayOf(-1, -2, 0x4E, 0x22) + ByteArray(20000) { 'x'.code.toByte() } + jpeg.copyOfRange(2, jpeg.size)
        shadowOf(activity.contentResolver).registerInputStream(uri, object : FilterInputStream(ByteArrayInputStream(photo)) {
            override fun available() = 0
        })
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<PicturePickerFragment>().single()
        for (i in 0 until 100) {
            if (picker.getCompressedImages().isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(1, picker.getCompressedImages().size)
        assertTrue(picker.getCompressedImages()[0].length() > 0)
    }
}
