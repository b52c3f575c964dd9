/*
 * Manages one BLE device's GATT connection and runs reads, writes, notification toggles and
 * firmware file pushes through a TaskExecutor. Public methods only wrap a request in a
 * GattCommandTask and submit it. The executor starts once service discovery has cached every
 * service listed in protocol, and GattCallback resumes it when a read, write or reliable-write
 * response arrives. A file push instead runs a blocking loop inside execute: it writes one chunk,
 * then waits on a lock condition until onCharacteristicWrite or a disconnect reports success or
 * failure through otaState.
 */
package cn.dradaria.device.mannager

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import bluetooth.disableNotification
import bluetooth.enableNotification
import bluetooth.readCharacteristicValue
import bluetooth.writeCharacteristicValue
import cn.dradaria.ble.task.CommandTask
import cn.dradaria.ble.task.TaskExecutor
import hex.HexUtils
import java.io.FileInputStream
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock

class BleClient(val context: Context, val device: BluetoothDevice,
                val protocol: DeviceInfo2, val callback: BluetoothGattCallback) {

    /**
     * Forwards every event to the wrapped callback first, then drives this client's executor and
     * file-push handshake; a null address throws here via the non-null assertion.
     */
    inner class GattCallback(address: String?, callback: BluetoothGattCallback)
        : BleManager.ForwardingGattCallback(address!!, callback) {

        /**
         * A disconnect during a file push sets the failure state and wakes the waiting push loop,
         * so it stops instead of waiting forever for a write response.
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                executor.currentTask?.let { onPushOtaFailed(it) }
            }
            // 重新发现服务以更新缓存
            gatt?.discoverServices()
        }

        /**
         * The stored MTU is updated whether or not the change succeeded, and it sizes the next
         * pushed chunk.
         */
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            this@BleClient.mtu = mtu
            if (status == 0) Log.i(TAG, "MTU change OK = $mtu")
            else Log.i(TAG, "MTU change FAIL = $mtu")
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            // service发现完成，可以开始进行数据交互了
            // 缓存服务和特征值，方便后续使用
            if (cacheServices(gatt, status))
                // If any protocol service is missing, the executor is not started, so queued tasks
                // do not run on this discovery.
                executor.start()
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?,
                                          characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            // read响应，恢复任务的执行
            executor.resume()
        }

        /**
         * The service and characteristic UUIDs are compared with the running file-push task so
         * that write responses for other characteristics do not advance the push.
         */
        override fun onCharacteristicWrite(gatt: BluetoothGatt?,
                                           characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicWrite(gatt, characteristic, status)

            val serviceUuid = characteristic?.service?.uuid?.toString()
            val characteristicUuid = characteristic?.uuid.toString()

            val task = executor.currentTask
            // Ordinary tasks resume the executor on any write response. A file-push task is woken
            // through the lock condition instead, because its execute call is still blocked in the
            // push loop.
            if (task?.isWriteFile != true) {
                // write响应，恢复任务的执行
                executor.resume()
            } else {
                executor.currentTask?.let {
                    val sZ = it.flag.serviceUuid
                    val cZ = it.flag.characteristicUuid
                    // UUIDs are compared ignoring case, so strings configured in upper case still
                    // match the lower-case form that UUID.toString produces.
                    if (sZ.equals(serviceUuid, true) && cZ.equals(characteristicUuid, true)) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            onPushOtaWritten(it)
                        } else {
                            onPushOtaFailed(it)
                        }
                    }
                }
            }
        }

        /**
         * Reliable-write completion counts as a response like a read or a write and lets the
         * executor move to the next task.
         */
        override fun onReliableWriteCompleted(gatt: BluetoothGatt?, status: Int) {
            super.onReliableWriteCompleted(gatt, status)
            executor.resume()
        }
    }

    /**
     * Created on first use; it only starts running tasks from onServicesDiscovered.
     */
    private val executor by lazy { createExecutor() }
    /**
     * Creating this handler starts a dedicated HandlerThread named after the device address.
     */
    private val listenerHandler by lazy { createListenerHandler() }

    private var gatt: BluetoothGatt? = null
    private val gattCallback = GattCallback(device.address, callback)

    /**
     * Maps a service UUID string to its service and the characteristics found for it. It is filled
     * only by cacheServices, and every task looks characteristics up here by the same UUID
     * strings.
     */
    private val serviceCache: MutableMap<String, ServiceEntry> = mutableMapOf()

    /**
     * Counts consecutive failed chunk writes; a successful write resets it to 0.
     */
    private var writeFailCount = 0
    /**
     * Starts at 23, the BLE default ATT MTU, until onMtuChanged reports a negotiated value.
     */
    private var mtu = 23
    /**
     * Guards otaState during a push. The push loop awaits the condition after each chunk, and the
     * write and disconnect callbacks signal it.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    // 0xff: push started, 1: last packet acknowledged, 0: waiting for acknowledgement, 3: failed
    @Volatile
    private var otaState = 0
    /**
     * Byte count of the file being pushed. The push loop runs while it is non-zero, and it is the
     * divisor for progress.
     */
    @Volatile
    private var otaLength = 0
    /**
     * Set while a push is in progress. onPushOtaFailed ignores failures when it is false.
     */
    @Volatile
    var isPushing = false
    /**
     * Time of the last progress report. -1 makes the first report of each push always pass the 200
     * ms throttle.
     */
    var lastProgressTime = -1L

    companion object {
        const val TAG = "BLEClient"
    }

    /**
     * Holds one discovered service with the characteristics from protocol that were found in it,
     * keyed by UUID string.
     */
    class ServiceEntry(val suuid: String, val service: BluetoothGattService) {
        val characteristics: MutableMap<String, BluetoothGattCharacteristic> = mutableMapOf()
    }

    private fun createExecutor(): TaskExecutor = TaskExecutor()

    private fun createListenerHandler(): Handler {
        val handlerThread = HandlerThread("ble-[${device.address}]listener-thread")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        return handler
    }

    /**
     * Takes effect only for file-push tasks while a push runs. It sets state 3 under the lock and
     * wakes the loop, which then reports failure to the listener.
     */
    private fun onPushOtaFailed(task: CommandTask) {
        if (!task.isWriteFile) return
        Log.i(TAG, "onPushOTAFailed startPush[${isPushing}]")
        if (isPushing) {
            try {
                lock.lock()
                Log.d(TAG, "write ota failed count : ${++writeFailCount}")
                otaState = 3
                condition.signalAll()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                lock.unlock()
            }
        }
    }

    /**
     * Marks the last chunk as acknowledged (state 1) so the woken push loop sends the next one.
     */
    private fun onPushOtaWritten(task: CommandTask) {
        if (!task.isWriteFile) return
        try {
            lock.lock()
            writeFailCount = 0
            otaState = 1
            condition.signalAll()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Caches each service in protocol.addresses and its configured characteristics. It returns
     * true only when the discovery succeeded and every service exists.
     */
    private fun cacheServices(gatt: BluetoothGatt?, status: Int): Boolean {
        if (gatt == null || status != BluetoothGatt.GATT_SUCCESS) {
            Log.w(TAG, "discover services failed, status: %d".format(status))
            return false
        }
        protocol.addresses.forEach { serviceUuid ->
            val service = gatt.getService(UUID.fromString(serviceUuid))
            if (service == null) {
                Log.w(TAG, "can not find hall service by uuid: %s".format(serviceUuid))
                // Returning here leaves services handled earlier in the cache. Entries are
                // overwritten, never cleared, on later discoveries.
                return false
            }
            serviceCache[serviceUuid] = ServiceEntry(serviceUuid, service)
            protocol.entries[serviceUuid]?.forEach { characteristicUuid ->
                val characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid))
                if (characteristic == null) {
                    // A missing characteristic is only logged. Tasks that target it later find
                    // nothing in the cache.
                    Log.w(TAG, "can not find fan characteristic by uuid: %s".format(characteristicUuid))
                } else {
                    serviceCache[serviceUuid]!!.characteristics[characteristicUuid] = characteristic
                }
            }
        }
        return true
    }

    /**
     * Returns null when either the service or the characteristic was not cached during discovery.
     */
    fun getCharacteristic(sUUID: String, cUUID: String): BluetoothGattCharacteristic? {
        return serviceCache[sUUID]?.characteristics?.get(cUUID)
    }

    /**
     * Only queues the request. The value arrives later through the forwarded onCharacteristicRead.
     */
    fun readCharacteristic(sUUID: String, cUUID: String) {
        val task = GattCommandTask(CommandTask.Type.READ,
                flag = CommandTask.UuidPair(sUUID, cUUID))
        executor.submit(task)
    }

    /**
     * Progress, completion and errors are reported through pushFileListener while the task runs.
     */
    fun pushOta(sUUID: String, cUUID: String, file: FileBackedCodec, pushFileListener: GattOperationCallback) {
        val task = GattCommandTask(CommandTask.Type.WRITE_FILE,
                flag = CommandTask.UuidPair(sUUID, cUUID),
                file = file, notifyListener = pushFileListener)
        executor.submit(task)
    }

    fun writeCommand(sUUID: String, cUUID: String, command: ByteArray) {
        val task = GattCommandTask(CommandTask.Type.WRITE,
                flag = CommandTask.UuidPair(sUUID, cUUID),
                command = command)
        executor.submit(task)
    }

    fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        // The enable flag travels as the first command byte, and execute decodes it back: 1
        // enables, 0 disables.
        val command = byteArrayOf(if (enable) 1 else 0)
        val task = GattCommandTask(CommandTask.Type.NOTIFY,
                flag = CommandTask.UuidPair(sUUID, cUUID),
                command = command)
        executor.submit(task)
    }

    fun connect() {
        // Closes any previous GATT client first, so repeated calls don't leave an old connection
        // open. The false argument requests a direct connection, not auto-connect.
        gatt?.close()
        gatt = device.connectGatt(context, false, gattCallback)
    }

    fun disconnect() {
        gatt?.disconnect()
    }

    /**
     * Has no effect before connect. The result arrives in onMtuChanged.
     */
    fun requestMtu(mtu: Int) {
        gatt?.requestMtu(mtu)
    }

    /**
     * Performs one queued GATT operation against the cached characteristics. For READ, WRITE and
     * NOTIFY it returns the result of issuing the request. When the characteristic isn't cached,
     * it returns true without sending anything.
     */
    inner class GattCommandTask(type: CommandTask.Type, flag: CommandTask.UuidPair,
                                command: ByteArray = byteArrayOf(),
                                file: FileBackedCodec? = null,
                                notifyListener: GattOperationCallback? = null)
        : CommandTask(type, flag, command, file, notifyListener) {

        override fun execute(): Boolean {
            val serviceUuid = flag.serviceUuid
            val characteristicUuid = flag.characteristicUuid
            // Holds the result of the last chunk write in the push loop and decides whether the
            // loop waits for a response.
            var executeSuccess = gatt == null
            when (type) {
                Type.WRITE -> {
                    // write characteristic
                    val characteristic = serviceCache[serviceUuid]?.characteristics?.get(characteristicUuid)
                    characteristic?.let {
                        return gatt.writeCharacteristicValue(it, command)
                    }
                    return true
                }
                Type.NOTIFY -> {
                    // setNotification characteristic
                    val characteristic = serviceCache[serviceUuid]?.characteristics?.get(characteristicUuid)
                    characteristic?.let {
                        // An empty command yields null, which falls through to disabling
                        // notifications.
                        val notifyValue = command.getOrNull(0)
                        return if (notifyValue == 1.toByte()) {
                            gatt.enableNotification(it)
                        } else {
                            gatt.disableNotification(it)
                        }
                    }
                    return true
                }
                Type.READ -> {
                    // read characteristic
                    val characteristic = serviceCache[serviceUuid]?.characteristics?.get(characteristicUuid)
                    characteristic?.let {
                        return gatt.readCharacteristicValue(it)
                    }
                    return true
                }
                Type.WRITE_FILE -> {
                    // push firmware file
                    val characteristic = serviceCache[serviceUuid]?.characteristics?.get(characteristicUuid)
                    // The listener is told once and then cleared, so this task cannot report
                    // again.
                    if (characteristic == null) {
                        notifyListener?.onResult(GattOperationCallback.RESULTS.failure(), "characteristic 不存在")
                        notifyListener = null
                        return true
                    }
                    val file = fileCodec
                    val listener = notifyListener
                    if (file != null && file.exists()) {
                        // Resets the shared push state. 0xff tells the loop to start at offset 0.
                        isPushing = true
                        lastProgressTime = -1
                        otaState = 0xff
                        otaLength = 0
                        var inputStream: FileInputStream? = null
                        var commandBuffer: ByteArray? = null
                        try {
                            inputStream = FileInputStream(file.file)
                            // The whole file is loaded into commandBuffer at once, with its size
                            // taken from available().
                            otaLength = inputStream.available()
                            if (otaLength != 0) {
                                commandBuffer = ByteArray(otaLength)
                                inputStream.read(commandBuffer)
                            }
                        } catch (e: Exception) {
                            isPushing = false
                            listener?.onResult(GattOperationCallback.RESULTS.readError(), "文件读取错误")
                            notifyListener = null
                            e.printStackTrace()
                            return true
                        } finally {
                            inputStream?.close()
                        }
                        Log.i(TAG, "pushOTA OTA file len : $otaLength")
                        var len = 0

                        // Each pass runs under the lock: check the state, maybe send one chunk,
                        // then wait for the callback to change otaState.
                        while (otaLength != 0) {
                            try {
                                lock.lock()
                                when (otaState) {
                                    3 -> {
                                        Log.i(TAG, "push ota failed")
                                        isPushing = false
                                        listener?.onResult(GattOperationCallback.RESULTS.failure(), "写入失败")
                                        notifyListener = null
                                        return true
                                    }
                                    // First pass only: it starts at offset 0 and acts as if a
                                    // write had just been acknowledged, so the first chunk goes
                                    // out at once.
                                    0xff -> {
                                        len = 0
                                        otaState = 1
                                    }
                                }

                                // State 1 is consumed right away by setting it to 0. A wake-up
                                // that leaves it at 0 skips sending and waits again.
                                if (otaState == 1) {
                                    otaState = 0
                                    if (len < otaLength) {
                                        // Progress is scaled before dividing. For example, len 512
                                        // of otaLength 2048 gives 51200 / 2048 = 25 percent.
                                        val precent = (100 * len)
                                        Log.d(TAG, "pushOTA Progress len : $len precent ${precent / otaLength}")
                                        val now = System.currentTimeMillis()
                                        // Throttles progress callbacks to at most one every 200
                                        // ms. The final 100 is sent regardless.
                                        if (now - lastProgressTime > 200) {
                                            // run is Kotlin's scope function here, so the block
                                            // executes at once on this task's thread.
                                            listenerHandler.run {
                                                listener?.onData(file, precent / otaLength)
                                            }
                                            lastProgressTime = now
                                        }
                                        // The chunk length comes from the codec for the current
                                        // MTU. The buffer has 4 extra bytes beyond it, and the
                                        // codec fills it from commandBuffer at offset len.
                                        val transformLen = file.readByte(mtu)
                                        val buffer = ByteArray(transformLen + 4)
                                        file.transform(commandBuffer, len, otaLength, buffer, transformLen)
                                        len += transformLen

                                        characteristic.value = buffer
                                        val opcode = HexUtils.opcodeName(buffer[0])
                                        // Characteristics without the write-without-response
                                        // property get acknowledged writes. In both modes the loop
                                        // waits for onCharacteristicWrite before sending the next
                                        // chunk.
                                        if (characteristic.properties and
                                            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE == 0) {
                                            Log.d(TAG, "$opcode pushOTA write : WRITE_TYPE_DEFAULT")
                                            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                                            executeSuccess = gatt?.writeCharacteristic(characteristic) ?: true
                                        } else {
                                            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                                            executeSuccess = gatt?.writeCharacteristic(characteristic) ?: true
                                            Log.d(TAG, "$opcode pushOTA write : WRITE_TYPE_NO_RESPONSE result : $executeSuccess ")
                                        }
                                    } else {
                                        // All bytes have been sent and acknowledged. The listener
                                        // receives 100 and completion, the codec deletes its file,
                                        // and the task ends.
                                        isPushing = false
                                        listenerHandler.run {
                                            listener?.onData(file, 100)
                                            listener?.onComplete()
                                        }
                                        notifyListener = null
                                        file.deleteFile()
                                        return true
                                    }
                                }

                                Log.i(TAG, "push ota await")
                                // Waits only if the write was issued. A rejected write sets state
                                // 3, so the next pass reports failure without waiting.
                                if (executeSuccess) {
                                    condition.await()
                                } else {
                                    otaState = 3
                                    Log.i(TAG, "executeSuccess[$executeSuccess],no need await.")
                                }
                            } catch (e: InterruptedException) {
                                // An interrupt while waiting is turned into a failure, which the
                                // next pass reports to the listener.
                                otaState = 3
                                e.printStackTrace()
                            } finally {
                                Log.i(TAG, "push ota unlock")
                                lock.unlock()
                            }
                        }
                        return true
                    }
                    // Reached when the task has no file or the file doesn't exist. The listener is
                    // told and cleared.
                    listener?.onResult(GattOperationCallback.RESULTS.notFound(), "文件不存在")
                    notifyListener = null
                    return true
                }
            }
        }
    }
}
