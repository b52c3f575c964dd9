/*
 * Streams an OTA file to the jacket over one GATT characteristic in fixed-size frames, paced by a
 * lock-and-condition handshake. OTACharacter.pushOTA reads the whole file, then loops on the
 * calling thread: it encodes a frame with PacketEncoder, writes it, and waits on the condition.
 * Another thread releases the next frame through reset or aborts through onPushFailed; both change
 * the shared state under the same lock. Progress reaches the listener on a background thread and
 * completion on the UI thread, so the blocking pushOTA must not run on the thread that calls reset
 * or onPushFailed.
 */
package cn.dradaria.device.bluetooth.jacket.service

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import app.codec.OtaFileStore
import app.codec.PacketEncoder

import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.baseres.utils.runOnUiThread
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BaseGattTask
import cn.dradaria.device.bluetooth.base.BleCharacteristicHandle
import cn.dradaria.device.bluetooth.jacket.JacketDataListener
import cn.dradaria.device.bluetooth.jacket.JacketProcessor
import cn.dradaria.device.utils.HexUtils

import java.io.FileInputStream
import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

class OTAService(
    dataHandler: JacketDataListener,
    gatt: BluetoothGatt,
    val service: BluetoothGattService,
    otaCharacteristic: BluetoothGattCharacteristic
) : BaseGattTask(SERVICE_UUID, gatt, dataHandler) {


    /**
     * Holds all push state; every public method of the service delegates to it.
     */
    private val otaCharacter = OTACharacter(gatt, otaCharacteristic)

    override fun handleCharacteristic(
        address: String,
        characteristic: BluetoothGattCharacteristic
    ) {
        dataHandler.onCharacteristicChanged(address, characteristic)
    }

    /**
     * Has an effect only while a push is running; otherwise it returns after logging.
     */
    fun onPushFailed(realPushing: Boolean = false) {
        otaCharacter.onPushOTAFailed(realPushing)
    }

    fun reset() {
        otaCharacter.reset()
    }

    /**
     * The cast relies on the listener passed to the constructor. The result is true on every path,
     * so the outcome arrives only through the three callbacks.
     */
    fun pushOTA(deviceType: Device): Boolean {
        val handler = dataHandler as JacketDataListener
        return otaCharacter.pushOTA(
            deviceType,
            handler::onPushOTAProgress,
            handler::onOtaSucceeded,
            handler::onOtaFailed
        )
    }

    val isPushing: Boolean
        get() = otaCharacter.pushing

    companion object {
        const val SERVICE_UUID: String = "00010203-0405-0607-0809-0a0b0c0d1910"
    }

    class OTACharacter(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) :
        BleCharacteristicHandle(
            CHARACTERISTIC_UUID,
            gatt,
            characteristic
        ) {

        // 255 initial, 1 ready for the next packet, 0 sending, 2 write rejected, 3 push failed
        @Volatile
        private var state = 0

        /**
         * Volatile because the loop thread sets it while other threads may read it.
         */
        @Volatile
        private var fileLength = 0

        @Volatile
        var pushing = false

        /**
         * Holds the last reported percent; together with lastProgressTime it limits how often
         * progress is posted.
         */
        var progress = 0
        /**
         * Counts rejected writes in the loop and also calls to onPushOTAFailed, but only the loop
         * compares it with MAX_FAILURE_COUNT.
         */
        private var writeFailCount = 0
        /**
         * Guards state between the send loop and reset/onPushOTAFailed. The condition is the only
         * way a waiting loop wakes up.
         */
        private val lock = ReentrantLock()
        private val condition = lock.newCondition()

        /**
         * -1 means nothing has been reported yet, so the first time check always passes.
         */
        var lastProgressTime = -1L

        /**
         * Sets state 3 and wakes the loop. The loop then reports failure on its next pass, so
         * onOTAFailed runs on the pushing thread, not on the caller's.
         */
        fun onPushOTAFailed(realPushing: Boolean) {
            NeoLog.info(tag, "onPushOTAFailed startPush[" + this.pushing + "]")
            if (!this.pushing) return
            try {
                lock.lock()
                writeFailCount++
                NeoLog.debug(tag, "write ota failed count : $writeFailCount")
                state = 3
                condition.signalAll()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                lock.unlock()
            }
        }

        /**
         * Clearing the failure count and setting state 1 lets the waiting send loop write the next
         * packet. The loop waits after each accepted write, so a push only moves on when this or
         * onPushOTAFailed signals.
         */
        fun reset() {
            try {
                lock.lock()
                writeFailCount = 0
                state = 1
                condition.signalAll()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                lock.unlock()
            }
        }


        /**
         * Blocks until the push ends. Per-push fields are cleared first, so a push that fails
         * early still leaves pushing false.
         */
        fun pushOTA(
            deviceCode: Device,
            onPushOTAProgress: (Int) -> Unit,
            onOTAComplete: () -> Unit,
            onOTAFailed: () -> Unit
        ): Boolean {
            pushing = true
            lastProgressTime = -1L
            writeFailCount = 0
            this.progress = 0
            val file = OtaFileStore.getFile(deviceCode)
            NeoLog.debug(tag, "start push ota file[" + file?.absolutePath + "]")
            if (file == null || !file.exists()) {
                pushing = false
                onOTAFailed()
                NeoLog.error(this.tag, "No OTA file! Check OTA file first!")
                return true
            }
            fileLength = 0
            // Frame payload size comes from the MTU minus 7 and is kept a multiple of 16 within
            // 16..128. For example, an MTU of 247 gives 240, which is capped at 128; an MTU of 100
            // gives 93, rounded down to 80; an MTU of 22 or less gives 16.
            var bufLength = JacketProcessor.readMtuSize() - 7
            if (bufLength < 16) {
                bufLength = 16
            }
            bufLength = bufLength / 16 * 16
            if (bufLength > 128) {
                bufLength = 128
            }
            NeoLog.info(this.tag, "raw pack size is $bufLength")
            // The whole array is assigned to the characteristic on each write, so every frame has
            // bufLength + 4 bytes.
            val buffer = ByteArray(bufLength + 4)
            val deviceState = 255
            // State 255 makes the first pass of the loop set offset to 0 and continue as if ready.
            state = deviceState
            if (!file.exists()) {
                pushing = false

                onOTAFailed()

                NeoLog.error(this.tag, "No OTA file! Check OTA file first!")
                return true
            }
            var fis: FileInputStream? = null
            val fs: ByteArray
            try {
                // The whole file is loaded into fs before any frame is sent. Any exception while
                // reading reports failure and ends the push.
                fis = FileInputStream(file)
                fileLength = fis.available()
                fs = if (fileLength == 0) byteArrayOf() else {
                    val d = ByteArray(fileLength)
                    fis.read(d)
                    d
                }
            } catch (e: Exception) {
                pushing = false
                onOTAFailed()
                e.printStackTrace()
                return true
            } finally {
                fis?.close()
            }
            NeoLog.info(this.tag, "pushOTA OTA file len : $fileLength")
            var offset = 0
            // With a zero-length file this loop never runs and the push is reported as failed.
            while (fileLength != 0) {
                // The lock is held for the whole pass, including the write and the 80 ms delay. It
                // is released only in await or in finally, so a reset or failure call made
                // meanwhile waits and its signal cannot be missed.
                try {
                    lock.lock()
                    if (state == 3) {
                        NeoLog.info(this.tag, "push ota failed")
                        pushing = false

                        onOTAFailed()
                        return true
                    }
                    if (state == 255) {
                        offset = 0
                        state = 1
                    }

                    // Example: with fileLength 300 and bufLength 128, frames start at 0, 128 and
                    // 256. The next pass sees offset 384 >= 300 and completes.
                    if (state == 1) {
                        state = 0

                        if (offset >= fileLength) {
                            pushing = false
                            runOnUiThread {
                                onPushComplete(
                                    onPushOTAProgress,
                                    onOTAComplete,
                                    deviceCode
                                )
                            }
                            return true
                        }
                        run {
                            // Percent is measured before this frame; for offset 128 of 300 it is
                            // 42. It is posted when 200 ms have passed or the value has changed.
                            val percent = offset * 100 / fileLength
                            NeoLog.debug(tag, "pushOTA Progress len : $offset precent $percent")
                            val now = System.currentTimeMillis()
                            if (now - lastProgressTime > 200 || progress != percent) {
                                runInBackground {
                                    reportProgress(
                                        onPushOTAProgress,
                                        percent
                                    )
                                }
                                lastProgressTime = now
                                progress = percent
                            }
                        }
                        // Offset advances before the write result is known; state 2 below rolls it
                        // back.
                        PacketEncoder.encodeFrame(fs, offset, fileLength, buffer, bufLength)
                        offset += bufLength
                        val firstByte = buffer[0]
                        characteristic.value = buffer
                        val index = HexUtils.toHex(firstByte)
                        if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE != 0) {
                            characteristic.writeType =
                                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                            // runBlocking holds this thread, and the lock, until the write call
                            // returns and a further 80 ms have passed.
                            runBlocking(Dispatchers.IO) {
                                val result = blueGatt.writeCharacteristic(characteristic)
                                NeoLog.debug(tag, "$index pushOTA write : WRITE_TYPE_NO_RESPONSE result : $result ")
                                state = if (result) 1 else 2
                                delay(80)
                            }
                        } else {
                            NeoLog.debug(tag, "$index pushOTA write : WRITE_TYPE_DEFAULT")
                            characteristic.writeType =
                                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                            runBlocking(Dispatchers.IO) {
                                val result = blueGatt.writeCharacteristic(characteristic)
                                state = if (result) 1 else 2
                                delay(80)
                            }
                        }
                    }
                    // A rejected write resends the same frame without waiting. The tenth rejection
                    // sets state 3, and the next pass reports failure.
                    if (state == 2) {
                        offset -= bufLength
                        writeFailCount++
                        state = if (writeFailCount >= MAX_FAILURE_COUNT) 3 else 1
                        continue
                    }
                    NeoLog.info(this.tag, "push ota await")
                    // After an accepted write the state is already 1, so any wakeup that did not
                    // set state 3 leads to the next frame.
                    condition.await()
                } catch (e: InterruptedException) {
                    // An interrupt turns into state 3, so the next pass of the loop reports
                    // failure and returns.
                    state = 3
                    e.printStackTrace()
                } finally {
                    NeoLog.info(this.tag, "push ota unlock")
                    lock.unlock()
                }
            }
            // Reached only when fileLength is 0, because every other exit returns from inside the
            // loop.
            pushing = false
            onOTAFailed()
            return true
        }

        companion object {
            const val CHARACTERISTIC_UUID: String = "00010203-0405-0607-0809-0a0b0c0d1913"
            /**
             * Applies only to writes the stack rejects; external failures set state 3 directly.
             */
            private const val MAX_FAILURE_COUNT = 10

            /**
             * Runs on the UI thread. It reports 100 before completion, then passes the device to
             * OtaFileStore.clearDevice.
             */
            private fun onPushComplete(
                onPushOTAProgress: (Int) -> Unit,
                onOTAComplete: () -> Unit,
                deviceCode: Device
            ) {
                onPushOTAProgress(100)
                onOTAComplete()
                OtaFileStore.clearDevice(deviceCode)
            }

            private fun reportProgress(onPushOTAProgress: (Int) -> Unit, percent: Int) {
                onPushOTAProgress(percent)
            }
        }
    }

}
