/*
 * Queues BLE read, write and notify-toggle commands and runs them one at a time on a Handler,
 * while passing GATT callbacks on to the supplied BaseGattCallback. The public send methods post
 * to the main thread, wrap the request in a ReadTask, WriteTask or NotifyTask, put it in
 * queryTasks under taskLock, and fire MSG_PROCESS_QUEUE at once. handlerCallback tries the head
 * task each time that message arrives and reschedules itself every RETRY_DELAY_MS while tasks
 * remain. No command is sent until the link is connected and buildServiceAndCharacter has set
 * ready after a successful service discovery; a new connection or a failed one clears ready again.
 */
package cn.dradaria.device.bluetooth.base

import cn.dradaria.baseres.utils.postDelayedOnMainThread
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import android.os.Handler
import android.os.Message
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.common.BLECallback
import cn.dradaria.device.utils.DeviceUtil
import cn.dradaria.externdevice.util.BluetoothUtil
import cn.dradaria.neostore.AppContextHolder
import gatt.GattServiceInfo
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

/**
 * dataHandler receives each forwarded GATT callback after the base class has handled it, and its
 * onServicesDiscovered result decides whether the processor becomes ready.
 */
open class BaseBLEProcessor(private val dataHandler: BaseGattCallback) : BLEProcessor(),
    BLECallback {

    /**
     * True only from a successful buildServiceAndCharacter until the next onConnectStateConnected
     * or onConnectStateFailed; while it is false the handler keeps the queue but sends no GATT
     * operations.
     */
    private var ready = AtomicBoolean(false)
    /**
     * Counts consecutive unsuccessful isDone() attempts for whatever task is at the head; it is
     * shared by all tasks and is reset to 0 when a head task succeeds or is dropped.
     */
    private var failCount = 0
    private var gattService: GattServiceInfo? = null
    /**
     * Guards both task lists. It is reentrant, so addQueryTask, removeTask and writeTask can call
     * removeFailedTask or removeQueryTask, which lock again, while already holding it.
     */
    private val taskLock: ReentrantLock = ReentrantLock()
    /**
     * Pending commands in run order, where index 0 is tried next; addQueryTask and writeTask
     * dedupe with isSameTask, so this list holds at most one task per service/characteristic pair.
     */
    private val queryTasks: MutableList<CommandTask2> = ArrayList()
    /**
     * Looked at by the handler only when queryTasks is empty; addQueryTask and writeTask drop any
     * entry here on the same characteristic as the new task.
     */
    private val failedTasks: MutableList<CommandTask2> = ArrayList()

    // Runs the head of the task queue and reschedules itself while work remains
    private val handlerCallback: Handler.Callback = Handler.Callback { msg: Message ->
        if (msg.what == MSG_PROCESS_QUEUE) {
            // Nothing is sent while a connection attempt is in progress or the link is down, but
            // the check at the bottom keeps polling every RETRY_DELAY_MS while either list has
            // tasks, so queued work resumes after a reconnect.
            if (!isTryConning().get() && isConned().get()) {
                try {
                    taskLock.lock()
                    // Only the head is tried. It stays at index 0 across retries until isDone()
                    // returns true or the retry limit drops it, so later tasks wait behind it.
                    val task = queryTasks.firstOrNull()
                    if (task == null) {
                        val failedTask = failedTasks.firstOrNull()
                        if (failedTask != null) {
                            if (ready.get()) {
                                if (failedTask.isDone()) {
                                    failedTasks.remove(failedTask)
                                    NeoLog.info(logTag(), "failed task $failedTask execute success")
                                    workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
                                } else if (++failCount > maxRetryCount) {
                                    queryTasks.remove(failedTask)
                                    NeoLog.info(logTag(), "task $failedTask execute failed $failCount, remove task")
                                    failCount = 0
                                } else {
                                    workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
                                    failCount = 0
                                }
                            } else {
                                // Not ready yet: the failed task stays queued and is looked at
                                // again after RETRY_DELAY_MS.
                                workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
                                NeoLog.info(logTag(), "can't execute failed task , waitting next time ")
                            }
                        } else if (queryTasks.isNotEmpty()) {
                            workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
                            NeoLog.info(logTag(), "failTask is empty but  task is not empty")
                        } else {
                            NeoLog.info(logTag(), "failTask and task is empty")
                        }
                    } else if (ready.get()) {
                        // isDone() both issues the GATT request and reports whether it was
                        // accepted; true removes the task, and the next one starts RETRY_DELAY_MS
                        // later.
                        if (task.isDone()) {
                            queryTasks.remove(task)
                            failCount = 0
                            NeoLog.info(logTag(), "task $task execute success")
                            workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
                        } else if (++failCount > maxRetryCount) {
                            queryTasks.remove(task)
                            NeoLog.info(logTag(), "task $task execute failed  $failCount, remove task")
                            failCount = 0
                        } else {
                            // Retries the same head task after RETRY_DELAY_MS; failCount keeps its
                            // value.
                            workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
                        }
                    } else {
                        NeoLog.info(logTag(), "can't execute task , waitting next time ")
                        workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
                        // Returning early skips the bottom check because a retry was just posted;
                        // the finally block still releases taskLock.
                        return@Callback true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    taskLock.unlock()
                }
            }
            // Covers paths that posted no message, such as a dropped task or the disconnected
            // case. The hasMessages test keeps a single pending message, so polls do not multiply.
            if ((queryTasks.isNotEmpty() || failedTasks.isNotEmpty()) && !workHandler.hasMessages(MSG_PROCESS_QUEUE)) {
                workHandler.sendEmptyMessageDelayed(MSG_PROCESS_QUEUE, RETRY_DELAY_MS)
            }
        }
        true
    }

    /**
     * These values are static, so setMaxRetryCount and setMtuSize change them for every processor
     * instance.
     */
    companion object {
        /**
         * onMtuChanged replaces this with whatever MTU the stack reports, even when the status is
         * not GATT_SUCCESS.
         */
        private var mtuSize = 23 //20+3
        /**
         * Number of extra failed attempts the head task is allowed; see the handler's ++failCount
         * check.
         */
        private var maxRetryCount = 10
        fun setMaxRetryCount(maxRetryCount: Int) {
            this.maxRetryCount = maxRetryCount
        }

        fun getMaxRetryCount(): Int {
            return maxRetryCount
        }

        fun setMtuSize(mtuSize: Int) {
            this.mtuSize = mtuSize
        }

        fun getMtuSize(): Int {
            return mtuSize
        }

        /**
         * The only what value the handler acts on; addQueryTask and writeTask remove pending
         * copies before they post a fresh one.
         */
        public const val MSG_PROCESS_QUEUE = 999
        /**
         * Gap between queue passes, both after a success and between retries; 11 failed tries at
         * 100 ms keep a task at the head for about a second.
         */
        const val RETRY_DELAY_MS = 100L
        const val LONG_DELAY_MS = 300L

    }

    /**
     * In this queue, isDone() carries out the operation rather than just checking it: each call
     * issues the read, write or notify change again.
     */
    interface Executable {
        fun isDone(): Boolean
    }

    /**
     * Identifies a command by its service and characteristic UUID strings; subclasses add the
     * payload and decide in isDone() how to run it.
     */
    abstract class CommandTask2(
        private val serviceUuid: String,
        private val characteristicUuid: String
    ) : Executable {
        fun getCharacteristicUuid(): String {
            return this.characteristicUuid
        }

        fun getServiceUuid(): String {
            return this.serviceUuid
        }

        /**
         * Looser than the subclasses' equals because only the two UUIDs are compared, so a
         * ReadTask, WriteTask and NotifyTask on one characteristic all match. For example, queuing
         * WriteTask(s, c, [1]) through writeTask removes a pending ReadTask(s, c) and WriteTask(s,
         * c, [2]).
         */
        fun isSameTask(task: Any?): Boolean {
            if (this === task) return true
            if (task !is CommandTask2) return false
            if (this.serviceUuid != task.serviceUuid) return false
            if (this.characteristicUuid != task.characteristicUuid) return false
            return true
        }
    }

    /**
     * Declared inner so isDone() can reach the outer processor's gattNode.
     */
    inner class ReadTask(sUUID: String, cUUID: String) :
        CommandTask2(sUUID, cUUID) {

        /**
         * Equal when both are ReadTasks on the same service and characteristic; hashCode hashes
         * the same two fields, which keeps equals and hashCode consistent.
         */
        override fun equals(task: Any?): Boolean {
            if (this === task) return true
            if (task !is ReadTask) return false
            if (this.getServiceUuid() != task.getServiceUuid()) return false
            if (this.getCharacteristicUuid() != task.getCharacteristicUuid()) return false
            return true
        }

        /**
         * The return inside the inline let exits isDone() with the result of info.read(). If
         * gattNode is null or findCharacteristic finds nothing, the chain yields null and the
         * result is true, so the handler treats the task as done and removes it instead of
         * retrying.
         */
        override fun isDone(): Boolean {
            return gattNode?.let {
                it.findCharacteristic(
                    this.getServiceUuid(), this.getCharacteristicUuid()
                )?.let { info ->
                    return info.read()
                }
            } ?: true
        }

        override fun hashCode(): Int {
            var result = this.getServiceUuid().hashCode()
            result = 31 * result + this.getCharacteristicUuid().hashCode()
            return result
        }
    }

    /**
     * writeType is passed to info.write but is not part of equals or hashCode, so two writes that
     * differ only in write type compare equal.
     */
    inner class WriteTask(
        sUUID: String,
        cUUID: String,
        private val command: ByteArray,
        private val writeType: Int
    ) : CommandTask2(sUUID, cUUID) {
        fun getCommand(): ByteArray {
            return this.command
        }

        fun getWriteType(): Int {
            return this.writeType
        }

        /**
         * command is compared by content with contentEquals rather than by array reference, and
         * hashCode uses contentHashCode to match.
         */
        override fun equals(task: Any?): Boolean {
            if (this === task) return true
            if (task !is WriteTask) return false

            if (this.getServiceUuid() != task.getServiceUuid()) return false
            if (this.getCharacteristicUuid() != task.getCharacteristicUuid()) return false
            if (!this.command.contentEquals(task.command)) return false

            return true
        }

        /**
         * Same lookup as ReadTask.isDone: a missing node or characteristic counts as done;
         * otherwise the result of info.write(command, writeType) decides between success and
         * retry.
         */
        override fun isDone(): Boolean {
            return gattNode?.let {
                it.findCharacteristic(
                    this.getServiceUuid(), this.getCharacteristicUuid()
                )?.let { info ->
                    return info.write(command, writeType)
                }
            } ?: true
        }

        override fun hashCode(): Int {
            var result = this.getServiceUuid().hashCode()
            result = 31 * result + this.getCharacteristicUuid().hashCode()
            result = 31 * result + this.command.contentHashCode()
            return result
        }
    }

    /**
     * open selects enabling or disabling notifications and is part of equals and hashCode, so
     * enable and disable tasks for one characteristic are unequal, although isSameTask still
     * matches them.
     */
    inner class NotifyTask(
        sUUID: String,
        cUUID: String,
        private val open: Boolean
    ) :
        CommandTask2(sUUID, cUUID) {
        fun isOpen(): Boolean {
            return this.open
        }

        override fun equals(task: Any?): Boolean {
            if (this === task) return true
            if (task !is NotifyTask) return false
            if (this.getServiceUuid() != task.getServiceUuid()) return false
            if (this.getCharacteristicUuid() != task.getCharacteristicUuid()) return false
            if (this.open != task.open) return false
            return true
        }

        /**
         * Passes open to info.setNotify; as with the other tasks, a missing node or characteristic
         * yields true and the task is discarded.
         */
        override fun isDone(): Boolean {
            return gattNode?.let {
                it.findCharacteristic(
                    this.getServiceUuid(), this.getCharacteristicUuid()
                )?.let { info ->
                    return info.setNotify(open)
                }
            } ?: true
        }

        override fun hashCode(): Int {
            var result: Int = this.getServiceUuid().hashCode()
            result = 31 * result + this.getCharacteristicUuid().hashCode()
            result = 31 * result + this.open.hashCode()
            return result
        }
    }


    /**
     * Empties both lists under the lock without removing a pending MSG_PROCESS_QUEUE, so the next
     * pass finds no work and does not reschedule.
     */
    private fun clearTasks() {
        try {
            taskLock.lock()
            failedTasks.clear()
            queryTasks.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Used for reads. If any pending task, of whatever type, already targets the same service and
     * characteristic, the new one is not added, so a queued WriteTask also absorbs a later read
     * request. Removing pending messages before the undelayed send replaces any delayed pass with
     * an immediate one.
     */
    private fun addQueryTask(task: CommandTask2) {
        workHandler.removeMessages(MSG_PROCESS_QUEUE)
        try {
            taskLock.lock()
            // A new request for this characteristic supersedes any failed entry for it.
            removeFailedTask(task)
            var find = false
            for (oldTask in queryTasks.iterator()) {
                if (oldTask.isSameTask(task)) {
                    find = true
                }
            }
            if (find) {
                NeoLog.info(logTag(), "already has query command[$task],no need add ")
            } else {
                NeoLog.info(logTag(), "add query command[$task]")
                queryTasks.add(task)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
        //立即调度任务，不等待下一次延期
        workHandler.sendEmptyMessage(MSG_PROCESS_QUEUE)
    }


    /**
     * Holding taskLock across both removals keeps the handler's locked section from running
     * between them.
     */
    private fun removeTask(task: CommandTask2) {
        try {
            taskLock.lock()
            removeQueryTask(task)
            removeFailedTask(task)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Removes through the iterator so entries can be dropped while looping; every match goes, not
     * just the first.
     */
    private fun removeFailedTask(task: CommandTask2) {
        try {
            taskLock.lock()
            val taskIterator: MutableIterator<CommandTask2> = failedTasks.iterator()
            while (taskIterator.hasNext()) {
                val oldTask = taskIterator.next()
                if (oldTask.isSameTask(task)) {
                    taskIterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    private fun removeQueryTask(task: CommandTask2) {
        try {
            taskLock.lock()
            val taskIterator: MutableIterator<CommandTask2> = queryTasks.iterator()
            while (taskIterator.hasNext()) {
                val oldTask = taskIterator.next()
                if (oldTask.isSameTask(task)) {
                    taskIterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Used for writes and notify changes. Unlike addQueryTask, the newest request wins: every
     * pending or failed task on the same characteristic is removed before this one is added. With
     * first true the task goes to index 0 and runs on the next pass; otherwise it waits at the
     * tail.
     */
    private fun writeTask(task: CommandTask2, first: Boolean = false) {
        workHandler.removeMessages(MSG_PROCESS_QUEUE)
        try {
            taskLock.lock()
            removeFailedTask(task)
            val taskIterator: MutableIterator<CommandTask2> = queryTasks.iterator()
            while (taskIterator.hasNext()) {
                val oldTask = taskIterator.next()
                if (oldTask.isSameTask(task)) {
                    taskIterator.remove()
                }
            }
            if (first) {
                queryTasks.add(0, task)
            } else {
                queryTasks.add(task)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
        //立即调度任务，不等待下一次延期
        workHandler.sendEmptyMessage(MSG_PROCESS_QUEUE)
    }

    /**
     * The request is made on the main thread after a permission check, and nothing is sent if the
     * permission is missing; the outcome comes back through onMtuChanged.
     */
    @SuppressLint("MissingPermission")
    override fun requestMtu(mtu: Int) {
        postDelayedOnMainThread(0) {
            val context = AppContextHolder.getContext()
            if (!BluetoothUtil.checkPermission(context)) return@postDelayedOnMainThread
            getGatt()?.requestMtu(mtu)
        }
    }

    /**
     * setPreferredPhy needs API 26 (O), hence the SDK check; the call is skipped on older versions
     * or when DeviceUtil.checkSupport() returns false.
     */
    @SuppressLint("MissingPermission")
    override fun setPreferredPhy(txPhy: Int, rxPhy: Int, phyOptions: Int) {
        postDelayedOnMainThread(0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.checkSupport()) {
                val result = getGatt()?.setPreferredPhy(txPhy, rxPhy, phyOptions) ?: false
                NeoLog.info(
                    logTag(), "setPreferredPhy result:" + result
                )
            }
        }
    }


    /**
     * Queues the write through writeTask from the main thread, so it replaces any pending or
     * failed command on the same characteristic and joins the tail of the queue.
     */
    override fun sendWriteCommand(
        sUUID: String,
        cUUID: String, command: ByteArray,
        writeType: Int
    ) {
        postDelayedOnMainThread(0) {
            writeTask(WriteTask(sUUID, cUUID, command, writeType))
        }
    }

    /**
     * Unlike the queued commands, the priority request is sent directly, without waiting for ready
     * or the task queue.
     */
    @SuppressLint("MissingPermission")
    override fun resetConnectionPriority(priority: Int) {
        postDelayedOnMainThread(0) {
            if (DeviceUtil.checkSupport()) {
                val success = gatt?.requestConnectionPriority(priority) ?: false
                NeoLog.info(
                    logTag(), "requestConnectionPriority(CONNECTION_PRIORITY_BALANCED):" + success
                )
            }
        }
    }

    fun getDataHandler(): BaseGattCallback {
        return dataHandler
    }

    /**
     * Gate for queue processing: ready becomes true only when discovery reports GATT_SUCCESS and
     * dataHandler.onServicesDiscovered also returns true. A false result from either leaves queued
     * tasks waiting.
     */
    @SuppressLint("MissingPermission")
    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.error(
                logTag(),
                String.format("discover services failed, status: %d", status)
            )
            return false
        }
        val b: Boolean = dataHandler.onServicesDiscovered(gatt, status)
        if (!b) return false
        ready.set(true)
        return true
    }

    /**
     * A user disconnect discards all queued work and the service reference before the base class
     * disconnects. Any other disconnect keeps the queue, so those tasks run once a new connection
     * becomes ready.
     */
    override fun disconnect(isUser: Boolean) {
        NeoLog.info(logTag(), "disconnect isUser[$isUser]")
        if (isUser) {
            clearTasks()
            releaseService()
        }
        super.disconnect(isUser)
    }

    /**
     * Supplies the queue driver that reacts to MSG_PROCESS_QUEUE.
     */
    override fun getHandlerCallback(): Handler.Callback {
        return handlerCallback
    }

    override fun hasService(): Boolean {
        return gattService != null
    }

    /**
     * Handled like a write: an enable or disable request replaces any pending command on the same
     * characteristic.
     */
    override fun sendNotifyCommand(sUUID: String, cUUID: String, open: Boolean) {
        postDelayedOnMainThread(0) {
            writeTask(NotifyTask(sUUID, cUUID, open))
        }
    }

    /**
     * For subclasses: asks for balanced priority directly on the given gatt and logs the result
     * tagged with from; a null gatt logs false.
     */
    @SuppressLint("MissingPermission")
    protected fun requestBalancedConnection(gatt: BluetoothGatt?, from: String) {
        val success = gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED) ?: false
        NeoLog.info(
            logTag(), "$from requestConnectionPriority(CONNECTION_PRIORITY_BALANCED):$success"
        )
    }

    /**
     * Reads go through addQueryTask, so a read for a characteristic that already has a pending
     * task is dropped rather than queued twice.
     */
    override fun sendReadCommand(sUUID: String, cUUID: String) {
        postDelayedOnMainThread(0) { addQueryTask(ReadTask(sUUID, cUUID)) }
    }

    override fun notifyDisconnect(resultCode: Int) {
        super.notifyDisconnect(resultCode)
    }

    /**
     * Each GATT callback below lets the base class handle it first and then passes the same
     * arguments to dataHandler.
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        dataHandler.onCharacteristicChanged(gatt, characteristic)
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        dataHandler.onCharacteristicRead(gatt, characteristic, status)
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        dataHandler.onCharacteristicWrite(gatt, characteristic, status)
    }

    override fun onConnectStateConnected() {
        super.onConnectStateConnected()
        // A new connection is not ready until service discovery succeeds in
        // buildServiceAndCharacter.
        ready.set(false)
    }

    /**
     * ready is not changed here; onConnectStateConnected clears it when the next connection comes
     * up.
     */
    override fun onConnectStateDisConnected() {
        super.onConnectStateDisConnected()
    }

    /**
     * A failed connection clears ready, so no queued task runs until discovery succeeds again.
     */
    override fun onConnectStateFailed() {
        super.onConnectStateFailed()
        ready.set(false)
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionUpdated(
        gatt: BluetoothGatt?,
        interval: Int,
        latency: Int,
        timeout: Int,
        status: Int
    ) {
        super.onConnectionUpdated(gatt, interval, latency, timeout, status)
        dataHandler.onConnectionUpdated(gatt, interval, latency, timeout, status)
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        dataHandler.onDescriptorWrite(gatt, descriptor, status)
    }

    /**
     * setMtuSize runs before the status check, so the shared mtuSize takes the reported value even
     * on failure. The log also records whether the callback's gatt is the one this processor
     * holds.
     */
    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        setMtuSize(mtu)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            NeoLog.info(
                logTag(),
                "MTU change OK = $mtu "
                        + " " + (gatt == getGatt())
            )
        } else {
            NeoLog.info(logTag(), "MTU change FAIL = $mtu")
        }
        dataHandler.onMtuChanged(gatt, mtu, status)
    }

    /**
     * Clears gattService after the base release, so hasService() returns false afterwards.
     */
    override fun releaseService() {
        super.releaseService()
        NeoLog.info(logTag(), "clear service")
        gattService = null
    }

    /**
     * Public counterpart of clearTasks with the same effect: both lists are emptied under
     * taskLock.
     */
    override fun removeAllTask() {
        try {
            taskLock.lock()
            failedTasks.clear()
            queryTasks.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    override fun onReset() {
        super.onReset()
    }

}
