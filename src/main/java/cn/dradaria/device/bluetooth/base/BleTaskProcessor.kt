/*
 * Runs GATT operations for one BLE connection: characteristic writes, reads and notification
 * switches go one at a time through a task queue guarded by a lock. Public calls go through
 * runInBackground and become BleTask objects. A new task replaces or skips any queued task for the
 * same service and characteristic, then posts MSG_PROCESS_TASK to workHandler. Each tick runs the
 * head task's isDone, which issues its GATT call, and posts the next tick PROCESS_DELAY_MS later.
 * GATT callbacks reach the base processor first and then the BaseDataHandler given at
 * construction. MTU, priority and PHY requests skip the queue.
 */
package cn.dradaria.device.bluetooth.base

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import android.os.Handler
import android.os.Message
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.baseres.utils.runInBackground
import cn.dradaria.device.bluetooth.common.BluetoothPresenter
import cn.dradaria.device.bluetooth.ble.enableNotification
import cn.dradaria.device.bluetooth.ble.readCharacteristic
import cn.dradaria.device.bluetooth.ble.writeCharacteristic
import cn.dradaria.device.utils.isDeviceConnected
import cn.dradaria.externdevice.util.PermissionHelper
import cn.dradaria.neostore.ContextHolder
import app.screen.ScreenService
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * The queue runs only while the base class flags show it connected and not connecting, and the
 * local connected flag is also set.
 */
open class BleTaskProcessor(private val dataHandler: BaseDataHandler) : BLEProcessor(), BluetoothPresenter {
    companion object {
        /**
         * The only message what this callback handles; any other message is consumed and does
         * nothing.
         */
        const val MSG_PROCESS_TASK = 999
        const val RETRY_DELAY_MS = 300L
        /**
         * Gap between queue ticks; each tick handles one task, so a queue of 5 ready tasks drains
         * in about 500 ms.
         */
        const val PROCESS_DELAY_MS = 100L
        /**
         * Shared by all instances; onMtuChanged overwrites it with the value the stack reports,
         * whatever the status.
         */
        var mtu = 23
        /**
         * Shared and mutable; with 10, a head whose isDone keeps returning false is tried 11 times
         * and then dropped.
         */
        var maxRetryCount = 10
    }

    /**
     * hasService reports whether this is non-null, and releaseService sets it back to null.
     */
    private var gattService: ScreenService? = null
    /**
     * FIFO of pending tasks; only the head is run on each tick, and it stays at the head until
     * isDone returns true or it runs out of retries. Access it only while holding taskLock.
     */
    private val queryTasks = mutableListOf<BleTask>()
    /**
     * Reentrant, so removeFailedTask and removeQueryTask can lock again when they are called from
     * writeTask, addQueryTask or removeTaskEverywhere, which already hold it.
     */
    private val taskLock = ReentrantLock()
    /**
     * Read only when queryTasks is empty; cleared by a user disconnect, removeAllTask and whenever
     * a matching task is queued again.
     */
    private val failedTasks = mutableListOf<BleTask>()
    /**
     * Counts the head task's false isDone results in a row. It goes back to 0 when the head
     * succeeds or is dropped.
     */
    private var retryCount = 0
    /**
     * Set to true by onConnectStateConnected and by a successful buildServiceAndCharacter, and set
     * to false by onConnectStateFailed; task execution requires it.
     */
    private var connected = AtomicBoolean(false)

    /**
     * Hands the base class the callback that drains the task queue on MSG_PROCESS_TASK.
     */
    override fun getHandlerCallback(): Handler.Callback = handlerCallback

    @SuppressLint("MissingPermission")
    override fun setMtu(mtu: Int) {
        // The MTU result arrives later in onMtuChanged, not as a return value.
        runInBackground { requestMtu(mtu) }
    }

    @SuppressLint("MissingPermission")
    override fun requestPriority(priority: Int) {
        runInBackground { requestConnectionPriority2(priority) }
    }

    override fun readCharacteristic(sUUID: String, cUUID: String) {
        runInBackground { queryCharacteristic(sUUID, cUUID) }
    }

    override fun setNotification(sUUID: String, cUUID: String, enable: Boolean) {
        runInBackground { enableNotification(sUUID, cUUID, enable) }
    }

    override fun setConnectionParams(min: Int, max: Int, latency: Int) {
        // Android offers no public call to set the interval and latency; they stay with the stack.
        NeoLog.info(logTag(), "setConnectionParams[$min, $max, $latency] left to the stack")
    }

    @SuppressLint("MissingPermission")
    fun requestPhy(txPhy: Int, rxPhy: Int, phyOptions: Int) {
        runInBackground { setPreferredPhy(txPhy, rxPhy, phyOptions) }
    }

    /**
     * writeType is stored on the task and applied to the characteristic just before each write
     * attempt.
     */
    override fun writeCharacteristic(sUUID: String, cUUID: String, command: ByteArray, writeType: Int) {
        runInBackground { addWriteTask(sUUID, cUUID, command, writeType) }
    }

    override fun hasService(): Boolean = gattService != null

    /**
     * Only a user disconnect drops queued tasks and the service. Any other disconnect keeps the
     * queue, so its tasks can still run once the connection flags allow it.
     */
    override fun disconnect(byUser: Boolean) {
        NeoLog.info(logTag(), "disconnect isUser[$byUser]")
        if (byUser) {
            clearTasks()
            releaseService()
        }
        super.disconnect(byUser)
    }

    /**
     * Does the same as removeAllTask; both empty the two queues under the lock.
     */
    private fun clearTasks() {
        try {
            taskLock.lock()
            failedTasks.clear()
            queryTasks.clear()
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    override fun onConnectStateConnected() {
        super.onConnectStateConnected()
        connected.set(true)
    }

    override fun onConnectStateDisConnected() {
        super.onConnectStateDisConnected()
    }

    override fun onConnectStateFailed() {
        super.onConnectStateFailed()
        connected.set(false)
    }

    override fun notifyDisconnect(reason: Int) {
        super.notifyDisconnect(reason)
    }

    @SuppressLint("MissingPermission")
    protected fun requestBalancedPriority(gatt: BluetoothGatt?, source: String) {
        val isSuccess = gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED) ?: false
        NeoLog.info(logTag(), "$source requestConnectionPriority(CONNECTION_PRIORITY_BALANCED):$isSuccess")
    }

    @SuppressLint("MissingPermission")
    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.warn(logTag(), String.format("discover services failed, status: %d", status))
            return false
        }
        if (!dataHandler.isReady(gatt, status)) {
            return false
        }
        connected.set(true)
        return true
    }

    override fun onMtuChanged(gatt: BluetoothGatt, newMtu: Int, status: Int) {
        super.onMtuChanged(gatt, newMtu, status)
        mtu = newMtu
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Also logs whether the callback's gatt is the instance this processor currently
            // holds.
            NeoLog.info(logTag(), "MTU change OK = $newMtu  ${gatt == getGatt()}")
        } else {
            NeoLog.info(logTag(), "MTU change FAIL = $newMtu")
        }
        // dataHandler gets the callback for failed changes too, so it must check status itself.
        dataHandler.onMtuChanged(gatt, newMtu, status)
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionUpdated(gatt: BluetoothGatt?, interval: Int, latency: Int, timeout: Int, status: Int) {
        // As with the other callbacks, the base class handles the event before dataHandler sees
        // it.
        super.onConnectionUpdated(gatt, interval, latency, timeout, status)
        dataHandler.onConnectionUpdated(gatt, interval, latency, timeout, status)
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicRead(gatt, characteristic, status)
        dataHandler.onCharacteristicRead(gatt, characteristic, status)
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        dataHandler.onCharacteristicChanged(gatt, characteristic)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        dataHandler.onCharacteristicWrite(gatt, characteristic, status)
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        dataHandler.onDescriptorWrite(gatt, descriptor, status)
    }

    override fun releaseService() {
        super.releaseService()
        NeoLog.info(logTag(), "clear service")
        gattService = null
    }

    override fun removeAllTask() {
        try {
            taskLock.lock()
            failedTasks.clear()
            queryTasks.clear()
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Built once so getHandlerCallback always returns the same instance.
     */
    private val handlerCallback: Handler.Callback = Handler.Callback { msg -> handleMessage2(msg) }

    // Runs the head of the task queue (or of the failed queue) and reschedules itself until the queues are drained.
    private fun handleMessage2(msg: Message): Boolean {
        if (msg.what == MSG_PROCESS_TASK) {
            // A tick that arrives while connecting or while not connected skips task execution and
            // does not reschedule itself here. The queue moves again only when another tick is
            // posted, for example by writeTask or addQueryTask.
            val isTrying = isTryConning.get()
            val isConnected = isConned.get()
            if (!isTrying && isConnected) {
                try {
                    taskLock.lock()
                    val head = queryTasks.firstOrNull()
                    // The failed list is tried only after the main queue is empty.
                    if (head == null) {
                        val failedHead = failedTasks.firstOrNull()
                        if (failedHead != null) {
                            if (connected.get()) {
                                // isDone issues the GATT call itself, so calling it again on a
                                // later tick repeats the operation.
                                if (failedHead.isDone()) {
                                    failedTasks.remove(failedHead)
                                    NeoLog.info(logTag(), "failed task $failedHead execute success")
                                    workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                                } else {
                                    retryCount++
                                    if (retryCount > maxRetryCount) {
                                        queryTasks.remove(failedHead)
                                        NeoLog.info(logTag(), "task $failedHead execute failed $retryCount, remove task")
                                        retryCount = 0
                                    } else {
                                        workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                                        retryCount = 0
                                    }
                                }
                            } else {
                                workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                                NeoLog.info(logTag(), "can't execute failed task , waitting next time ")
                            }
                        } else {
                            if (queryTasks.isNotEmpty()) {
                                workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                                NeoLog.info(logTag(), "failTask is empty but  task is not empty")
                            } else {
                                NeoLog.info(logTag(), "failTask and task is empty")
                            }
                        }
                    } else {
                        // If the local connected flag is false, the head is not touched, the tick
                        // is posted again and the method returns at once. finally still releases
                        // the lock.
                        if (connected.get()) {
                            // isDone returning true only means the call was accepted or had no
                            // characteristic to run on. Any result comes later through the GATT
                            // callbacks.
                            if (head.isDone()) {
                                queryTasks.remove(head)
                                NeoLog.info(logTag(), "task $head execute success")
                                retryCount = 0
                                workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                            } else {
                                // Example with maxRetryCount 10: after false results 1 to 10 the
                                // head is retried every 100 ms; on the 11th, 11 > 10, so it is
                                // removed and the counter resets.
                                retryCount++
                                if (retryCount > maxRetryCount) {
                                    queryTasks.remove(head)
                                    NeoLog.info(logTag(), "task $head execute failed  $retryCount, remove task")
                                    retryCount = 0
                                    workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                                } else {
                                    workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                                }
                            }
                        } else {
                            NeoLog.info(logTag(), "can't execute task , waitting next time ")
                            workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                            return true
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                } finally {
                    taskLock.unlock()
                }
            }
            // Runs after either path. It posts another tick only when both lists are non-empty at
            // the same time.
            taskLock.withLock {
                if (queryTasks.isNotEmpty() && failedTasks.isNotEmpty()) {
                    workHandler.sendEmptyMessageDelayed(MSG_PROCESS_TASK, PROCESS_DELAY_MS)
                }
            }
        }
        return true
    }

    private fun enableNotification(sUUID: String, cUUID: String, enable: Boolean) {
        // The request becomes a NotifyTask and follows writeTask's replace-then-append rule.
        val task = NotifyTask(sUUID, cUUID, enable)
        writeTask(task)
    }

    private fun addWriteTask(sUUID: String, cUUID: String, command: ByteArray, writeType: Int) {
        val task = WriteTask(sUUID, cUUID, command, writeType)
        writeTask(task)
    }

    /**
     * Dropping any pending tick first, then posting one with no delay, makes a new task start at
     * once. It also avoids extra ticks running next to the delayed one.
     */
    private fun writeTask(task: BleTask, prior: Boolean = false) {
        workHandler.removeMessages(MSG_PROCESS_TASK)
        try {
            taskLock.lock()
            removeFailedTask(task)
            // Replaces every queued task on the same service and characteristic, whatever its
            // type. Two quick writes to one characteristic therefore leave only the second, even
            // if the first was the head being retried.
            queryTasks.removeAll { it.matches(task) }
            // prior puts the task at the head so it runs on the next tick; every caller shown uses
            // the default and appends.
            if (prior) {
                queryTasks.add(0, task)
            } else {
                queryTasks.add(task)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            taskLock.unlock()
        }
        workHandler.sendEmptyMessage(MSG_PROCESS_TASK)
    }

    private fun queryCharacteristic(serviceUUID: String, characteristicUUID: String) {
        val task = QueryTask(serviceUUID, characteristicUUID)
        addQueryTask(task)
    }

    /**
     * Unlike writeTask, an existing match wins: if any task on the same service and characteristic
     * is queued, even a write, the new read is not added.
     */
    private fun addQueryTask(task: BleTask) {
        workHandler.removeMessages(MSG_PROCESS_TASK)
        try {
            taskLock.lock()
            removeFailedTask(task)
            val existed = queryTasks.any { it.matches(task) }
            if (existed) {
                NeoLog.info(logTag(), "already has query command[${task}],no need add ")
            } else {
                NeoLog.info(logTag(), "add query command[${task}]")
                queryTasks.add(task)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            taskLock.unlock()
        }
        // Posted even when nothing was added, which restarts a drained queue immediately.
        workHandler.sendEmptyMessage(MSG_PROCESS_TASK)
    }

    /**
     * Both helpers lock again inside this lock, which works because taskLock is reentrant.
     */
    private fun removeTaskEverywhere(task: BleTask) {
        try {
            taskLock.lock()
            removeQueryTask(task)
            removeFailedTask(task)
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Matching uses BleTask.matches, so task type and payload are ignored; only the two UUID
     * strings count.
     */
    private fun removeFailedTask(task: BleTask) {
        try {
            taskLock.lock()
            val iterator = failedTasks.iterator()
            while (iterator.hasNext()) {
                val failTask = iterator.next()
                if (failTask.matches(task)) {
                    iterator.remove()
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    private fun removeQueryTask(task: BleTask) {
        try {
            taskLock.lock()
            val iterator = queryTasks.iterator()
            while (iterator.hasNext()) {
                val queryTask = iterator.next()
                if (queryTask.matches(task)) {
                    iterator.remove()
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestMtu(mtu: Int) {
        // Without the connect permission the request is dropped silently and no onMtuChanged
        // follows from this call.
        val isGranted = PermissionHelper.isBluetoothConnectGranted(ContextHolder.getContext())
        if (isGranted) {
            getGatt()?.requestMtu(mtu)
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestConnectionPriority2(priority: Int) {
        // Does nothing unless isDeviceConnected is true; a null gatt is logged as false.
        if (isDeviceConnected()) {
            val isSuccess = getGatt()?.requestConnectionPriority(priority) ?: false
            NeoLog.info(logTag(), "requestConnectionPriority(CONNECTION_PRIORITY_BALANCED):$isSuccess")
        }
    }

    @SuppressLint("MissingPermission")
    private fun setPreferredPhy(txPhy: Int, rxPhy: Int, phyOptions: Int) {
        // setPreferredPhy exists on BluetoothGatt only from API 26 (O), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isDeviceConnected()) {
            val result = getGatt()?.setPreferredPhy(txPhy, rxPhy, phyOptions) ?: false
            NeoLog.info(logTag(), "setPreferredPhy result:$result")
        }
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun disableNotification(gatt: BluetoothGatt, target: BluetoothGattCharacteristic): Boolean {
        if (!gatt.setCharacteristicNotification(target, false)) return false
        val descriptor = target.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")) ?: return true
        // The deprecated value setter is used, so the descriptor keeps this value until
        // writeDescriptor sends it.
        descriptor.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
        return gatt.writeDescriptor(descriptor)
    }

    /**
     * Gives subclasses and callers the handler passed in at construction; callbacks forward to it
     * after the base class.
     */
    fun getDataHandler(): BaseDataHandler = dataHandler

    interface Completable {
        // Runs the task's GATT operation; true when it went through or there is no characteristic to run it on.
        fun isDone(): Boolean
    }

    /**
     * Queue logic compares tasks only with matches, on the two UUID strings. The equals of each
     * subclass also compares its payload, but no queue operation here uses it.
     */
    abstract class BleTask(
        val serviceUuid: String,
        val characteristicUuid: String
    ) : Completable {
        /**
         * Any two BleTask objects with equal service and characteristic strings match, even a
         * QueryTask and a WriteTask.
         */
        fun matches(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BleTask) return false
            if (serviceUuid != other.serviceUuid) return false
            if (characteristicUuid != other.characteristicUuid) return false
            return true
        }
    }

    /**
     * Inner so isDone can reach the outer gattNode and disableNotification.
     */
    inner class NotifyTask(
        serviceUuid: String,
        characteristicUuid: String,
        val enable: Boolean
    ) : BleTask(serviceUuid, characteristicUuid) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotifyTask) return false
            if (serviceUuid != other.serviceUuid) return false
            if (characteristicUuid != other.characteristicUuid) return false
            if (enable != other.enable) return false
            return true
        }

        override fun hashCode(): Int {
            var result = serviceUuid.hashCode()
            result = 31 * result + characteristicUuid.hashCode()
            result = 31 * result + enable.hashCode()
            return result
        }

        /**
         * When there is no GATT node or the characteristic is not found, it returns true, so the
         * task leaves the queue without any GATT call.
         */
        override fun isDone(): Boolean {
            val node = gattNode
            if (node != null) {
                val target = node.findCharacteristic(serviceUuid, characteristicUuid)
                if (target != null) {
                    // When enable is true, the result comes from the enableNotification extension;
                    // otherwise it comes from disableNotification above.
                    return if (enable) target.enableNotification(node.gatt) else disableNotification(node.gatt, target)
                }
            }
            return true
        }
    }

    inner class WriteTask(
        serviceUuid: String,
        characteristicUuid: String,
        val data: ByteArray,
        val writeType: Int
    ) : BleTask(serviceUuid, characteristicUuid) {
        /**
         * Compares bytes by content, so two tasks with equal payloads are equal even as separate
         * arrays; writeType is not part of equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WriteTask) return false
            if (serviceUuid != other.serviceUuid) return false
            if (characteristicUuid != other.characteristicUuid) return false
            if (!data.contentEquals(other.data)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = serviceUuid.hashCode()
            result = 31 * result + characteristicUuid.hashCode()
            result = 31 * result + data.contentHashCode()
            return result
        }

        override fun isDone(): Boolean {
            val node = gattNode
            if (node != null) {
                val target = node.findCharacteristic(serviceUuid, characteristicUuid)
                if (target != null) {
                    // writeType is set on the shared characteristic object before every attempt,
                    // so each write uses its own task's type even if other tasks changed it in
                    // between.
                    target.writeType = writeType
                    return target.writeCharacteristic(node.gatt, data)
                }
            }
            return true
        }
    }

    inner class QueryTask(
        serviceUuid: String,
        characteristicUuid: String
    ) : BleTask(serviceUuid, characteristicUuid) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueryTask) return false
            if (serviceUuid != other.serviceUuid) return false
            if (characteristicUuid != other.characteristicUuid) return false
            return true
        }

        override fun hashCode(): Int {
            var result = serviceUuid.hashCode()
            result = 31 * result + characteristicUuid.hashCode()
            return result
        }

        /**
         * A read is queued again on each retry tick until readCharacteristic returns true; the
         * value comes back through onCharacteristicRead to dataHandler.
         */
        override fun isDone(): Boolean {
            val node = gattNode
            if (node != null) {
                val target = node.findCharacteristic(serviceUuid, characteristicUuid)
                if (target != null) {
                    return target.readCharacteristic(node.gatt)
                }
            }
            // A missing node or characteristic counts as done, so the query is dropped at once
            // rather than retried.
            return true
        }
    }
}
