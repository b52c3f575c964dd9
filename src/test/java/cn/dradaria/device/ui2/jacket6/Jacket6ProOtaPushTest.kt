package cn.dradaria.device.ui2.jacket6

import cn.dradaria.device.bluetooth.AllDeviceManager
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.DeviceListenerV2
import cn.dradaria.device.bluetooth.jacket.BleUuids
import app.codec.OtaFileStore
import android.bluetooth.BluetoothProfile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** Jacket firmware update: the downloaded firmware is sent whole over the jacket's OTA characteristic, with progress to 100%. */
@RunWith(RobolectricTestRunner::class)
class Jacket6ProOtaPushTest {
    private val jacket = PlayedJacket("11:22:33:44:55:6C")

    @After
    fun tearDown() {
        AllDeviceManager.bleManagers.remove(jacket.address)?.release()
        OtaFileStore.clearDevice(Device.JACKET6Pro)
    }

    @Test
    fun firmwareIsSentWholeWithProgressTo100() {
        val firmware = ByteArray(100) { (it * 7).toByte() }
        val file = File(jacket.app.filesDir, "jacket6pro.bin").apply { writeBytes(firmware) }
        OtaFileStore.saveFile(Device.JACKET6Pro, file)
        val progress = mutableListOf<Int>()
        val manager = jacket.connect()
        manager.addBLECallback(object : DeviceListenerV2 {
            override fun onPushOTAProgress(value: Int) {
                progress += value
            }
        }, false)

        // As the jacket screen's update dialog starts it; the jacket's OTA link is a second GATT connection.
        manager.startOtaUpgrade()
        val jacketGatt = jacket.lastGatt()
        jacket.answerUntil { jacket.lastGatt() != jacketGatt }
        jacket.play(jacket.lastGatt(), jacket.service(BleUuids.OTA_SERVICE_UUID, BleUuids.OTA_CHARACTERISTIC_UUID))
        val ota = UUID.fromString(BleUuids.OTA_CHARACTERISTIC_UUID)
        jacket.answerUntil { progress.lastOrNull() == 100 && jacket.writes.last().second[0] == 0x02.toByte() }

        // Start 0x01FF, one packet of index + 16 bytes + CRC per 16 bytes of firmware, then the end 0x02FF.
        val packets = jacket.writes.filter { it.first == ota }.map { it.second }
        assertEquals(1 + 7 + 1, packets.size)
        val sent = ByteArrayOutputStream()
        packets.subList(1, 8).forEach { sent.write(it, 2, 16) }
        assertArrayEquals(firmware, sent.toByteArray().copyOf(firmware.size))
        assertEquals(100, progress.last())
    }

    @Test
    fun clearingTheDeviceDropsItsStoredVersionAndFile() {
        OtaFileStore.saveFile(Device.JACKET6Pro, File(jacket.app.filesDir, "jacket6pro.bin").apply { writeBytes(ByteArray(16)) })
        OtaFileStore.saveVersion(Device.JACKET6Pro, "1.2.0")

        // As a finished push does (OTAService.onPushComplete).
        OtaFileStore.clearDevice(Device.JACKET6Pro)

        assertNull(OtaFileStore.getFile(Device.JACKET6Pro))
        assertEquals("", OtaFileStore.getVersion(Device.JACKET6Pro))
    }

    @Test
    fun jacketRestartAfterTheUpdateIsNoFailure() {
        val file = File(jacket.app.filesDir, "jacket6pro.bin").apply { writeBytes(ByteArray(32) { it.toByte() }) }
        OtaFileStore.saveFile(Device.JACKET6Pro, file)
        val results = CopyOnWriteArrayList<String>()
        val manager = jacket.connect()
        manager.addBLECallback(object : DeviceListenerV2 {
            override fun onPushOTASuccess() {
                results += "success"
            }

            override fun onPushOTAFailed() {
                results += "failed"
            }
        }, false)

        manager.startOtaUpgrade()
        val jacketGatt = jacket.lastGatt()
        jacket.answerUntil { jacket.lastGatt() != jacketGatt }
        jacket.play(jacket.lastGatt(), jacket.service(BleUuids.OTA_SERVICE_UUID, BleUuids.OTA_CHARACTERISTIC_UUID))
        jacket.answerUntil { results.isNotEmpty() }

        // The jacket restarts into its new firmware, which drops the OTA link.
        val ota = jacket.lastGatt()
        shadowOf(ota).gattCallback.onConnectionStateChange(ota, 8, BluetoothProfile.STATE_DISCONNECTED)
        jacket.idle(1000)
        assertEquals(listOf("success"), results)
    }
}
