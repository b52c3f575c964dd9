package cn.dradaria.device.ui2.jacket3

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.dradaria.cta.CtaDisplay
import cn.dradaria.cta.CtaPrefs
import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.jacket.BleUuids
import cn.dradaria.device.bluetooth.jacket3.Jacket3ManagerV2
import cn.dradaria.device.bluetooth.jacket3.UuidConstants
import cn.dradaria.device.bluetooth.updateJacket3
import cn.dradaria.device.R
import cn.dradaria.device.entity.MatchedDevice
import cn.dradaria.device.ui2.adapter.DeviceAdapter
import cn.dradaria.device.ui2.adapter.ItemClickListener
import cn.dradaria.device.ui2.jacket3.setting.Jacket3SettingActivityV2
import cn.dradaria.device.ui2.jacket6.PlayedJacket
import cn.dradaria.device.utils.ToastHelper
import cn.dradaria.server.ExdeviceServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.net.URL
import java.util.UUID

/** Jacket 3 screen: it links the jacket, which offers its fan service and its OTA service (5833ff01), and the hall mode chosen there reaches the jacket. */
@RunWith(RobolectricTestRunner::class)
class Jacket3ScreenTest {
    private val jacket = PlayedJacket("11:22:33:44:55:6D")
    private var controller: ActivityController<Jacket3ActivityV2>? = null
    private var server: ExdeviceServer? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        AllDeviceManager.bleManagers.remove(jacket.address)?.release()
        server?.stop()
    }

    @Test
    fun chosenHallModeIsWrittenToTheJacket() {
        CtaPrefs.setNotificationFlag(jacket.app, CtaDisplay.SHOW_FLAG_KEY, false)
        // Connected as the device list does, through its manager; the jacket offers its OTA service in app mode too.
        AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(jacket.address).connect(jacket.address)
        jacket.idle(4000)
        jacket.play(jacket.lastGatt(), jacket.fan, jacket.service(UuidConstants.primaryServiceUuid, UuidConstants.NotifyUuids.uuidOne))
        jacket.idle(3000)
        controller = Robolectric.buildActivity(Jacket3ActivityV2::class.java,
            Intent(jacket.app, Jacket3ActivityV2::class.java).putExtra("K_ADDRESS", jacket.address)).setup()
        jacket.idle(0)

        controller!!.get().binding.rdHallOff.performClick()
        val hall = UUID.fromString(BleUuids.HALL_MODE_UUID)
        jacket.answerUntil { jacket.writes.any { it.first == hall } }
        assertArrayEquals(byteArrayOf(3), jacket.writes.last { it.first == hall }.second)
    }

    /** One tap on "Fan strong" writes level 2 once: the jacket's report of that level only updates the screen. */
    @Test
    fun fanStrongTapWritesTheLevelOnce() {
        CtaPrefs.setNotificationFlag(jacket.app, CtaDisplay.SHOW_FLAG_KEY, false)
        AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(jacket.address).connect(jacket.address)
        jacket.idle(4000)
        jacket.play(jacket.lastGatt(), jacket.fan, jacket.service(UuidConstants.primaryServiceUuid, UuidConstants.NotifyUuids.uuidOne))
        jacket.idle(3000)
        controller = Robolectric.buildActivity(Jacket3ActivityV2::class.java,
            Intent(jacket.app, Jacket3ActivityV2::class.java).putExtra("K_ADDRESS", jacket.address)).setup()
        jacket.idle(0)

        controller!!.get().binding.rdFanStrong.performClick()
        assertLevelWrittenOnce()
    }

    /** The same on the landscape device list's card: a tap writes level 2 once, the jacket's reports of it write nothing. */
    @Test
    fun cardFanStrongTapWritesTheLevelOnce() {
        AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(jacket.address).connect(jacket.address)
        jacket.idle(4000)
        jacket.play(jacket.lastGatt(), jacket.fan, jacket.service(UuidConstants.primaryServiceUuid, UuidConstants.NotifyUuids.uuidOne))
        jacket.idle(3000)
        val list = RecyclerView(jacket.app).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = DeviceAdapter(listOf(MatchedDevice(deviceCode = Device.JACKET3, address = jacket.address)),
            object : ItemClickListener { override fun onItemClick(plainView: View, position: Int) {} }) { _, block -> block() }
        val holder = adapter.onCreateViewHolder(list, Device.JACKET3.ordinal) as DeviceAdapter.Jacket3ViewHolder
        adapter.onBindViewHolder(holder, 0)
        jacket.idle(0)

        holder.binding.jacketView.binding.rbFanStrong!!.performClick()
        assertLevelWrittenOnce()
    }

    /** Under automatic temperature control a reading below 400 brings the fan from level three back to level one. */
    @Test
    fun autoTempBelow400SetsFanLevelOne() {
        val manager = AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(jacket.address)
        manager.connect(jacket.address)
        jacket.idle(4000)
        jacket.play(jacket.lastGatt(), jacket.fan, jacket.service(UuidConstants.primaryServiceUuid, UuidConstants.NotifyUuids.uuidOne))
        jacket.idle(3000)
        manager.onFanRead(byteArrayOf(3))

        manager.updateJacket3(300)
        val level = UUID.fromString("00001012-0000-1000-8000-00805f9b34fb")
        jacket.answerUntil { jacket.writes.any { it.first == level } }
        assertEquals(listOf<Byte>(1), jacket.writes.lastOrNull { it.first == level }?.second?.toList())
    }

    /** A nearby advertiser with a single byte under the jacket's company id is passed over while scanning. */
    @Test
    fun oneByteAdvertiserIsPassedOver() {
        val data = byteArrayOf(4, 0xFF.toByte(), 0xCA.toByte(), 0x08, 5)
        val record = ReflectionHelpers.callStaticMethod<ScanRecord>(ScanRecord::class.java, "parseFromBytes",
            ClassParameter.from(ByteArray::class.java, data))
        val result = ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:6E"), record, -50, 0)
        val filter = Jacket3ManagerV2::class.java.getDeclaredMethod("filterScanResult", ScanResult::class.java)
            .apply { isAccessible = true }
        assertEquals(false, filter.invoke(AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(jacket.address), result))
    }

    /** The light settings open before the jacket has told its light (the screen then passes an empty value): they show their switch. */
    @Test
    fun lightSettingsOpenBeforeTheLightIsKnown() {
        val settings = Robolectric.buildActivity(Jacket3SettingActivityV2::class.java,
            Intent(jacket.app, Jacket3SettingActivityV2::class.java).putExtra("light_value", ByteArray(0))
                .putExtra("fan_temp", 20).putExtra("K_ADDRESS", jacket.address)).setup()
        jacket.idle(0)
        assertEquals(View.VISIBLE, settings.get().findViewById<View>(R.id.switch_hall).visibility)
        settings.pause().stop().destroy()
    }

    private fun assertLevelWrittenOnce() {
        val gatt = jacket.lastGatt()
        val level = jacket.fan.getCharacteristic(UUID.fromString("00001012-0000-1000-8000-00805f9b34fb"))
        repeat(40) { // the jacket answers each read with the level it now has, 2
            Thread.sleep(30) // the processor's task thread runs in real time
            jacket.idle(300)
            level.value = byteArrayOf(2)
            shadowOf(gatt).gattCallback.onCharacteristicRead(gatt, level, BluetoothGatt.GATT_SUCCESS)
            shadowOf(gatt).gattCallback.onDescriptorWrite(gatt, level.descriptors[0], BluetoothGatt.GATT_SUCCESS)
        }
        assertEquals(listOf(listOf<Byte>(2)), jacket.writes.filter { it.first == level.uuid }.map { it.second.toList() })
    }

    /** At its newest firmware (the jacket reports 1.3, the firmware server has none newer) the firmware row says so. */
    @Test
    fun firmwareRowAtNewestFirmwareToastsUpToDate() {
        server = ExdeviceServer(File("stubs/cn/dradaria/server/exdevice"), null).apply { start(URL(System.getProperty("server.exdevice.url")).port) }
        CtaPrefs.setNotificationFlag(jacket.app, CtaDisplay.SHOW_FLAG_KEY, false)
        AllDeviceManager.obtainJacketManager<Jacket3ManagerV2>(jacket.address).connect(jacket.address)
        jacket.idle(4000)
        controller = Robolectric.buildActivity(Jacket3ActivityV2::class.java,
            Intent(jacket.app, Jacket3ActivityV2::class.java).putExtra("K_ADDRESS", jacket.address)).setup()
        val info = jacket.service("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb", "00002a26-0000-1000-8000-00805f9b34fb")
        info.characteristics[0].value = "1.3".toByteArray()
        jacket.play(jacket.lastGatt(), jacket.fan, info, jacket.service(UuidConstants.primaryServiceUuid, UuidConstants.NotifyUuids.uuidOne))
        val binding = controller!!.get().binding
        jacket.answerUntil { // the jacket answers the app's version read
            shadowOf(jacket.lastGatt()).gattCallback.onCharacteristicRead(jacket.lastGatt(), info.characteristics[0], BluetoothGatt.GATT_SUCCESS)
            binding.llOtaNew.visibility == View.GONE
        }

        // ToastHelper drops a text it showed within 1.5 s (its clock may be an earlier test's): it has shown none.
        ToastHelper::class.java.getDeclaredField("lastMessage").apply { isAccessible = true }.set(null, null)
        binding.llOta.performClick()
        assertEquals(jacket.app.getString(R.string.current_is_up_to_date), ShadowToast.getTextOfLatestToast())
    }
}
