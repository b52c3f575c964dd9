package cn.dradaria.device.ui2.charge

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import cn.dradaria.commonui.app.NubiaAlertDialog
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.R
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.charge.ChargeCommands
import cn.dradaria.device.bluetooth.charge.ChargeManager
import cn.dradaria.device.ui2.charge.adapter.ImageData
import cn.dradaria.device.ui2.charge.setting.ChargeOnlineScreenSettingActivity
import cn.dradaria.device.ui2.charge.setting.ChargeOnlineScreenSettingFragment
import cn.dradaria.device.ui2.charge.setting.ChargeScreenSettingActivityV4
import cn.dradaria.device.ui2.charge.setting.ChargeScreenSettingFragmentEngV4
import cn.dradaria.device.ui2.charge.setting.ScreenGifUtil
import cn.dradaria.device.ui2.charge.upgrade.ImgSenderDialogHelper
import cn.dradaria.device.utils.openChargeOnlineScreenSetting
import cn.dradaria.device.utils.openChargeScreenSettingV4
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.time.Duration
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/**
 * A wallpaper the user picked (left in the crop folder, as the crop step leaves it) is chosen on the
 * charger's screen settings and sent to a charger played over the GATT shadows: the charger answers
 * the file info and acknowledges each chunk, and takes every chunk and the file's checksum.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeWallpaperSendTest {
    private val address = "11:22:33:44:55:8E"
    private var controller: ActivityController<ChargeScreenSettingActivityV4>? = null
    private var wallpaper: File? = null
    private var online: File? = null
    private var onlineController: ActivityController<ChargeOnlineScreenSettingActivity>? = null

    @After
    fun tearDown() {
        onlineController?.pause()?.stop()?.destroy()
        controller?.pause()?.stop()?.destroy()
        AllDeviceManager.oneManagers.remove(address)?.release2()
        ImgSenderDialogHelper.reset()
        wallpaper?.delete()
        online?.delete()
    }

    private val chunks = ByteArrayOutputStream()
    private var next = 0
    private val quiet = AtomicInteger(-1) // loop turns since the last chunk; -1 before the file info
    private val checksums = mutableListOf<ByteArray>()
    private lateinit var answer: (IntArray) -> Unit

    @Test
    fun pickedWallpaperIsSentWhole() {
        val image = sendPickedWallpaper()
        assertArrayEquals(image, chunks.toByteArray())
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(image), checksums.single())
        assertEquals(app.getString(R.string.ota_update_finish), latestTitle())
    }

    /** After a picked wallpaper, an online one is sent from its own screen: the charger takes only that one. */
    @Test
    fun onlineWallpaperAfterPickedOneIsSentAlone() {
        sendPickedWallpaper()
        val green = Random(28).nextBytes(1500)
        online = File(ScreenGifUtil.getCropDir(), "Green hills.jpeg").apply { writeBytes(green) } // as its download leaves it
        chunks.reset(); next = 0; quiet.set(-1); ImgSenderDialogHelper.reset()
        val data = ImageData(null, "Green hills", "Green hills.jpeg", false, ByteArray(0), false, file = online)
        openChargeOnlineScreenSetting(app, false, address, data)
        onlineController = Robolectric.buildActivity(ChargeOnlineScreenSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle(1000)
        val fragment = onlineController!!.get().supportFragmentManager.fragments.filterIsInstance<ChargeOnlineScreenSettingFragment>().first()
        fragment.binding.titleText.performClick()
        idle(500)
        (ShadowDialog.getLatestDialog() as NubiaAlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitSent(green.size)
        assertArrayEquals(green, chunks.toByteArray())
        assertEquals(2, checksums.size)
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(green), checksums.last())
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun sendPickedWallpaper(): ByteArray {
        CtaPrefs.setNotificationFlag(app, CtaDisplay.SHOW_FLAG_KEY, false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice(address)
        shadowOf(adapter).setBondedDevices(setOf(device))
        val image = Random(27).nextBytes(3000)
        wallpaper = File(ScreenGifUtil.getCropDir().apply { mkdirs() }, "picked.jpeg").apply { writeBytes(image) }

        // The charger, connected as the device list connects it.
        val manager = AllDeviceManager.obtainOneManager<ChargeManager>(address)
        manager.reconnect()
        for (i in 0 until 20) { Thread.sleep(20); idle(100) }
        val gatt = shadowOf(device).bluetoothGatts.last()
        val uuid = UUID.fromString(ChargeCommands.UUID_WRITE)
        val service = BluetoothGattService(UUID.fromString(ChargeCommands.UUID_SERVICE), 0)
        service.addCharacteristic(characteristic(uuid))
        val notifier = BluetoothGattService(service.uuid, 0).apply { addCharacteristic(characteristic(uuid)) }.getCharacteristic(uuid)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(uuid))
        val real = shadowOf(gatt).gattCallback
        val main = Handler(Looper.getMainLooper())
        answer = { reply -> main.post {
            notifier.value = ByteArray(reply.size) { reply[it].toByte() }
            real.onCharacteristicChanged(gatt, notifier)
        } }
        shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = real.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) { main.post { real.onServicesDiscovered(g, status) } }
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) { main.post { real.onMtuChanged(g, mtu, status) } }
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = real.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val v = c.value.copyOf()
                main.post { real.onCharacteristicWrite(g, c, status) }
                if (c.uuid != uuid) return
                when (v[0].toInt()) {
                    1 -> answer(intArrayOf(0x81, 1, 0)).also { quiet.set(0) } // file info taken
                    2 -> { // a chunk: acknowledged when it is the next one, else the next one is asked for again
                        val index = (v[3].toInt() and 0xff) shl 8 or (v[4].toInt() and 0xff)
                        if (index == next) chunks.write(v, 5, v.size - 5).also { next++ }
                        quiet.set(0)
                        val ok = index < next
                        val acked = if (ok) index else next
                        answer(intArrayOf(0x82, 5, if (ok) 0 else 1, 0, 0, acked shr 8, acked and 0xff))
                    }
                    5 -> checksums += v.copyOfRange(2, 2 + v[1])
                }
            }
        })
        shadowOf(gatt).notifyConnection(address)
        idle(3000)

        openChargeScreenSettingV4(app, false, address)
        controller = Robolectric.buildActivity(ChargeScreenSettingActivityV4::class.java, shadowOf(app).nextStartedActivity).setup()
        idle(1000)
        val fragment = controller!!.get().supportFragmentManager.fragments.filterIsInstance<ChargeScreenSettingFragmentEngV4>().first()
        val list = fragment.binding.list
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        fragment.binding.btnEdit.performClick()
        idle(500)
        (ShadowDialog.getLatestDialog() as NubiaAlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitSent(image.size)
        return image
    }

    private fun awaitSent(size: Int) {
        val done = app.getString(R.string.ota_update_finish)
        for (i in 0 until 300) {
            Thread.sleep(20) // the sender and the processor's task thread run in real time
            idle(100)
            if (latestTitle() == done) break
            // Robolectric's SystemClock.sleep does not pace the sender's chunks, so the app's task queue
            // may drop a window's last chunk; the charger then asks again for the next one it lacks.
            if (chunks.size() < size && quiet.get() >= 0 && quiet.incrementAndGet() > 10) {
                quiet.set(0)
                answer(intArrayOf(0x82, 5, 1, 0, 0, next shr 8, next and 0xff))
            }
        }
    }

    private fun latestTitle(): String? =
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }
        ?.findViewById<TextView>(cn.dradaria.commonui.R.id.alertTitle)?.text?.toString()

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun characteristic(uuid: UUID) = BluetoothGattCharacteristic(uuid,
        BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0).apply {
        addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0))
    }
}
