/*
 * Queues byte commands for a screen device reached over BLE and runs them one at a time on the
 * base processor's work handler. writeCommand classifies each frame into a ScreenType, and addTask
 * wraps it as a write, read or notify task. Writes replace any pending entry of the same type,
 * queries are skipped if one is already pending, and the notify task jumps to the front. The
 * handler callback takes the head of the queue under a shared ReentrantLock, executes it, and
 * drops it on success or after repeated failure. It re-posts itself every TASK_DELAY_MS while work
 * remains. Service discovery creates the ScreenService that the tasks and the GATT callbacks use.
 */
package cn.dradaria.device.bluetooth.screen

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Message
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.base.BLEProcessor
import event.GameKeyEvent
import app.screen.ScreenService
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

class ScreenProcessor(val callback: ScreenCallback) : BLEProcessor(), ScreenSettingCallback {
    companion object {
        /**
         * Held in the companion, so it is shared by every instance; onMtuChanged overwrites it
         * with the reported value whether or not the change succeeded.
         */
        var mtu = 23
        /**
         * A task is dropped once failCount exceeds this value, so with the default of 10, the 11th
         * consecutive failed execution of the head task removes it.
         */
        var maxRetry = 10
        /**
         * This is the only message code the handler callback acts on; any other code is consumed
         * without doing any work.
         */
        const val TASK_MESSAGE = 999
        const val TASK_DELAY_MS = 100L
        const val LONG_DELAY_MS = 300L

        // 只读
        private val READ_TYPES = arrayListOf(
            ScreenType.MODE_R,
            ScreenType.HDR_R,
            ScreenType.SIGNAL_R,
            ScreenType.LIGHT_MODE_R,
            ScreenType.LIGHT_COLOR_R,
            ScreenType.LIGHT_LUMI_R,
            ScreenType.LIGHT_FORE_R,
            ScreenType.LIGHT_BACK_R,
        )

        // 可写
        private val WRITE_TYPES = arrayListOf(
            ScreenType.HDR_W,
            ScreenType.HDR_W,
            ScreenType.SIGNAL_W,
            ScreenType.LIGHT_MODE_W,
            ScreenType.LIGHT_COLOR_W,
            ScreenType.LIGHT_LUMI_W,
            ScreenType.LIGHT_FORE_W,
            ScreenType.LIGHT_BACK_W,
        )

        /**
         * These membership lists back CommandTask.isNotifyType, isReadType and isWriteType;
         * addTask does not use them and routes types through its own when instead.
         */
        private val NOTIFY_TYPES = arrayListOf(
            ScreenType.NOTIFY,
        )
    }

    /**
     * Stays null until buildServiceAndCharacter finds the service and both characteristics, and
     * releaseService sets it back to null. While it is null, isScreenReady and sendCommand return
     * null, which the task wrappers treat as success.
     */
    private var screenService: ScreenService? = null
    /**
     * Created on first use, which is the first successful discovery; the same instance is handed
     * to every ScreenService built afterwards.
     */
    private val helper by lazy { ScreenDataHandler(callback) }
    /**
     * The ordered command queue, whose head runs first. It holds at most one entry per type
     * because enqueueTask removes matching types and addQueryTask skips them. Because CommandTask
     * equality is by type, remove(task) removes the first entry of that type.
     */
    private val tasks = mutableListOf<CommandTask>()
    /**
     * Guards both queues. It must be reentrant because enqueueTask, addQueryTask and
     * removeTasksOfType already hold it when they call removeFailedTasks or removeTasks, which
     * lock it again.
     */
    private val lock = ReentrantLock()
    /**
     * Counts consecutive failed executions. A success on the main queue resets it, so each task
     * starts with a full retry budget.
     */
    private var failCount = 0
    /**
     * A second queue that is consulted only when tasks is empty. Queuing a new task of a type
     * purges the entries of that type here first.
     */
    private val failedTasks = mutableListOf<CommandTask>()
    /**
     * Set true after discovery and on connect, and set false on a failed connect; the executor
     * runs a task only while this is true.
     */
    private var connected = AtomicBoolean(false)
    /**
     * Runs on workHandler. Each TASK_MESSAGE executes at most one task and then schedules the next
     * pass, so tasks never run concurrently with each other.
     */
    private val handlerCallback = object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            return when (msg.what) {
                TASK_MESSAGE -> {
                    // 任务执行逻辑
                    if (!isTryConning.get() && isConned.get()) {
                        try {
                            lock.lock()
                            // Both heads are read under the lock, and the main queue takes
                            // priority: the failed queue is touched only when tasks is empty.
                            val failTask = failedTasks.firstOrNull()
                            val task = tasks.firstOrNull()
                            if (task == null) {
                                if (failTask != null) {
                                    if (connected.get()) {
                                        // Same outcome rules as the main path: on success the
                                        // entry is removed and the loop continues after
                                        // TASK_DELAY_MS.
                                        if (failTask.task.execute()) {
                                            failedTasks.remove(failTask)
                                            NeoLog.info(logTag(), "failed task $failTask execute success")
                                            workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                                        } else {
                                            failCount++
                                            if (failCount > maxRetry) {
                                                tasks.remove(failTask)
                                                NeoLog.info(
                                                    logTag(),
                                                    "task $failTask execute failed $failCount, remove task"
                                                )
                                                failCount = 0
                                            } else {
                                                workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                                                failCount = 0
                                            }
                                        }
                                    } else {
                                        workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                                        NeoLog.info(logTag(), "can't execute failed task , waitting next time ")
                                    }
                                } else {
                                    if (tasks.isNotEmpty()) {
                                        workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                                        NeoLog.info(logTag(), "failTask is empty but  task is not empty")
                                    } else {
                                        NeoLog.info(logTag(), "failTask and task is empty")
                                    }
                                }

                            } else if (connected.get()) {
                                if (task.task.execute()) {
                                    tasks.remove(task)
                                    failCount = 0
                                    NeoLog.info(logTag(), "task $task execute success")
                                    workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                                } else {
                                    failCount++
                                    if (failCount > maxRetry) {
                                        // Removal matches by type, because CommandTask.equals
                                        // compares only type.
                                        tasks.remove(task)
                                        NeoLog.info(
                                            logTag(),
                                            "task $task execute failed  $failCount, remove task"
                                        )
                                        failCount = 0
                                    } else {
                                        workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                                    }
                                }
                            } else {
                                // Returning inside try still runs the finally block, so the lock
                                // is released. The trailing check is skipped, but the message was
                                // already re-posted just above.
                                NeoLog.info(logTag(), "can't execute task , waitting next time ")
                                workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                                return true
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            lock.unlock()
                        }
                    }

                    // This is the safety net that keeps the loop alive. If no TASK_MESSAGE is
                    // pending and either queue still holds work, it posts the next pass, for
                    // example after a task was dropped or when the connection flags skipped
                    // execution.
                    if (!workHandler.hasMessages(TASK_MESSAGE) && (tasks.isNotEmpty() || failedTasks.isNotEmpty())) {
                        workHandler.sendEmptyMessageDelayed(TASK_MESSAGE, TASK_DELAY_MS)
                    }
                    true
                }

                else -> true
            }
        }
    }

    /**
     * The enum identity drives queuing and deduplication; the numeric type values are not read
     * anywhere in this class.
     */
    enum class ScreenType(val type: Int) {
        MODE_R(0x01), // 显示屏模式
        MODE_W(0x02), // 显示屏模式
        HDR_R(0x03), // HDR获取
        HDR_W(0x04), // HDR设置
        SIGNAL_R(0x05), // 信号输入获取
        SIGNAL_W(0x06), // 信号输入设置

        LIGHT_MODE_R(0x07), // 灯光模式获取
        LIGHT_MODE_W(0x08), // 灯光模式设置
        LIGHT_LUMI_R(0x09), // 亮度获取
        LIGHT_LUMI_W(0x0A), // 亮度设置
        LIGHT_COLOR_R(0x0B), // 灯光颜色获取
        LIGHT_COLOR_W(0x0C), // 灯光颜色设置
        LIGHT_FORE_R(0x0D), // 灯光前景色获取
        LIGHT_FORE_W(0x0E), // 灯光前景色设置
        LIGHT_BACK_R(0x0F), // 灯光背景色获取
        LIGHT_BACK_W(0x10), //灯光背景色设置

        OTHER_R(0x11),
        OTHER_W(0x12),
        NOTIFY(0x15);
    }

    /**
     * Event prefixes are tested first and exact query frames second, and the first match wins, so
     * reordering the branches changes the result for frames that match more than one test. An
     * unmatched frame becomes OTHER_W, which addTask only logs, so that command is never sent.
     */
    fun ByteArray.toScreenType(): ScreenType {
        val bs = this
        // with(ScreenCommands) brings the prefix-matching extension functions into scope for bs.
        return with(ScreenCommands) {
            when {
                // event
                bs.matchesEc01Prefix() -> ScreenType.MODE_W
                bs.matchesEc06Prefix() -> ScreenType.HDR_W
                bs.matchesEd01Prefix() -> ScreenType.SIGNAL_W
                bs.isEe04Related() -> ScreenType.LIGHT_MODE_W
                bs.matchesEe03Prefix() -> ScreenType.LIGHT_LUMI_W
                bs.matchesEe02Prefix() -> ScreenType.LIGHT_COLOR_W
                bs.matchesEe05Prefix() -> ScreenType.LIGHT_FORE_W
                bs.matchesEe06Prefix() -> ScreenType.LIGHT_BACK_W
                // query response
                bs.contentEquals(ScreenCommands.frameDc0100) -> ScreenType.MODE_R
                bs.contentEquals(ScreenCommands.frameDc0600) -> ScreenType.HDR_R
                bs.contentEquals(ScreenCommands.frameDd0100) -> ScreenType.SIGNAL_R
                bs.contentEquals(ScreenCommands.frameDe0100) -> ScreenType.LIGHT_MODE_R
                bs.contentEquals(ScreenCommands.frameDe0300) -> ScreenType.LIGHT_LUMI_R
                bs.contentEquals(ScreenCommands.frameDe0400) -> ScreenType.LIGHT_MODE_R
                bs.contentEquals(ScreenCommands.frameDe0200) -> ScreenType.LIGHT_COLOR_R
                bs.contentEquals(ScreenCommands.frameDe0500) -> ScreenType.LIGHT_FORE_R
                bs.contentEquals(ScreenCommands.frameDe0600) -> ScreenType.LIGHT_BACK_R
                else -> ScreenType.OTHER_W
            }
        }
    }

    /**
     * The action is not run here. It is stored in a wrapper and invoked later on the work handler
     * when its task reaches the head of the queue.
     */
    private fun addTask(name: ScreenType, action: () -> Boolean?) {
        NeoLog.info(logTag(), "add task " + name.name)
        when (name) {
            // Latest value wins: if two LIGHT_LUMI_W frames arrive before the loop runs, only the
            // second action remains queued, placed at the tail.
            ScreenType.MODE_W, ScreenType.HDR_W, ScreenType.SIGNAL_W, ScreenType.LIGHT_MODE_W, ScreenType.LIGHT_LUMI_W, ScreenType.LIGHT_COLOR_W, ScreenType.LIGHT_FORE_W, ScreenType.LIGHT_BACK_W -> {
                enqueueTask(name, WriteTask(action = action))
            }

            // For queries, the entry that is already pending keeps its place, and the new action
            // is discarded.
            ScreenType.MODE_R, ScreenType.HDR_R, ScreenType.SIGNAL_R, ScreenType.LIGHT_MODE_R, ScreenType.LIGHT_LUMI_R, ScreenType.LIGHT_COLOR_R, ScreenType.LIGHT_FORE_R, ScreenType.LIGHT_BACK_R -> {
                addQueryTask(name, ReadTask(action = action))
            }

            // Inserted at index 0 so that enabling notifications runs before any command already
            // waiting.
            ScreenType.NOTIFY -> {
                enqueueTask(name, NotifyTask(action = action), true)
            }

            else -> {
                NeoLog.info(logTag(), "unknown name : " + name.name)
            }
        }

    }

    /**
     * Runs under the lock so that a handler pass cannot see a half-cleared state; any pending
     * TASK_MESSAGE stays posted and finds empty queues.
     */
    private fun clearQueues() {
        try {
            lock.lock()
            failedTasks.clear()
            tasks.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Equality and hashCode use only type, so two tasks carrying different actions compare equal.
     * List removal and deduplication rely on this.
     */
    class CommandTask(val type: ScreenType, val task: Executable) {
        fun isValid(): Boolean {
            return true
        }

        fun isNotifyType() = ScreenProcessor.NOTIFY_TYPES.contains(this.type)
        fun isReadType() = ScreenProcessor.READ_TYPES.contains(this.type)
        fun isWriteType() = ScreenProcessor.WRITE_TYPES.contains(this.type)
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as CommandTask

            return type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "CommandTask(type=${type.name})"
        }

    }

    /**
     * Returns the result of enableNotify, or null when no service exists yet.
     */
    private fun isScreenReady(screenProcessor: ScreenProcessor) = screenProcessor.screenService?.enableNotify()

    /**
     * Returns the result of writeBytes for the task wrapper; it is null when the service is gone.
     */
    private fun sendCommand(screenProcessor: ScreenProcessor, bs: ByteArray) =
        screenProcessor.screenService?.writeBytes(bs)

    /**
     * Pending TASK_MESSAGEs are cancelled first and one is sent immediately afterwards, so a new
     * task restarts the loop at once instead of waiting out a delayed post, and only one pass
     * stays queued.
     */
    private fun enqueueTask(type: ScreenType, task: Executable, insertFirst: Boolean = false) {
        workHandler.removeMessages(TASK_MESSAGE)
        try {
            lock.lock()
            removeFailedTasks(type)
            val iterator = tasks.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().type == type) {
                    iterator.remove()
                }
            }
            if (insertFirst) {
                tasks.add(0, CommandTask(type, task))
            } else {
                tasks.add(CommandTask(type, task))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
        workHandler.sendEmptyMessage(TASK_MESSAGE)
    }

    /**
     * Always kicks the loop with an immediate message, even when the query was already queued.
     */
    private fun addQueryTask(type: ScreenType, task: Executable) {
        workHandler.removeMessages(TASK_MESSAGE)
        try {
            lock.lock()
            removeFailedTasks(type)
            var queryAdded = false
            tasks.forEach {
                if (it.type == type) {
                    queryAdded = true
                }
            }
            if (queryAdded) {
                NeoLog.info(logTag(), "already has query task[type = $type],no need add ")
            } else {
                NeoLog.info(logTag(), "add query task [type = $type]")
                tasks.add(CommandTask(type, task))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
        workHandler.sendEmptyMessage(TASK_MESSAGE)
    }

    /**
     * Both removals happen within one outer hold of the lock, so no handler pass sees one queue
     * purged and the other not.
     */
    private fun removeTasksOfType(type: ScreenType) {
        try {
            lock.lock()
            removeTasks(type)
            removeFailedTasks(type)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Removal goes through the iterator because calling list.remove during iteration would throw
     * ConcurrentModificationException.
     */
    private fun removeFailedTasks(type: ScreenType) {
        try {
            lock.lock()
            failedTasks.iterator().apply {
                while (hasNext()) {
                    next().also {
                        if (it.type == type) {
                            remove()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    private fun removeTasks(type: ScreenType) {
        try {
            lock.lock()
            tasks.iterator().apply {
                while (hasNext()) {
                    next().apply {
                        if (this.type == type) {
                            remove()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * The executor treats true as done, which dequeues the task, and false as a retry.
     */
    interface Executable {
        fun execute(): Boolean
    }

    /**
     * A null result from the action maps to true. A call made while screenService is null
     * therefore counts as a success, and the task is dequeued without retrying.
     */
    class WriteTask(private val action: () -> Boolean?) : Executable {
        override fun execute(): Boolean {
            return action() ?: true
        }
    }

    class ReadTask(private val action: () -> Boolean?) : Executable {
        override fun execute(): Boolean {
            return action() ?: true
        }
    }

    class NotifyTask(private val action: () -> Boolean?) : Executable {
        override fun execute(): Boolean {
            return action() ?: true
        }
    }

    @SuppressLint("MissingPermission")
    private fun requestBalancedConnectionPriority(gatt: BluetoothGatt?, from: String) {
        val adjustResult = gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED) ?: false
        NeoLog.info(logTag(), "$from requestConnectionPriority(CONNECTION_PRIORITY_BALANCED):$adjustResult")

    }

    @SuppressLint("MissingPermission")
    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.warn(logTag(), String.format("discover services failed, status: %d", status))
            return false
        }
        requestBalancedConnectionPriority(gatt, "discover")
        gatt.run {
            // This service identifier is repeated in the three characteristic callbacks below, and
            // they only forward events when it matches, so all four must stay identical.
            val bluetoothGattService = getService(UUID.fromString("0000e0ff-3c17-d293-8e48-14fe2e4da212"))
            if (bluetoothGattService == null) {
                NeoLog.info(
                    logTag(), String.format("can not find service by uuid:%s", "0000e0ff-3c17-d293-8e48-14fe2e4da212")
                )
                return false
            }
            val wrC = bluetoothGattService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"))
            if (wrC == null) {
                NeoLog.info(
                    logTag(),
                    String.format("can not find wr characteristic by uuid: %s", "0000ffe1-0000-1000-8000-00805f9b34fb")
                )
                return false
            }
            val nC = bluetoothGattService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"))
            if (nC == null) {
                NeoLog.info(
                    logTag(),
                    String.format("can not find n characteristic by uuid: %s", "0000ffe2-0000-1000-8000-00805f9b34fb")
                )
                return false
            }
            screenService = ScreenService(helper, gatt, bluetoothGattService, wrC, nC)
            NeoLog.info(logTag(), "find fan service[" + screenService + "] and characteristic")
            // Queues enabling notifications at the front of the queue; the lambda captures this
            // processor and runs later on the work handler.
            addTask(ScreenType.NOTIFY) { isScreenReady(this@ScreenProcessor) }
            connected.set(true)
        }
        return status == BluetoothGatt.GATT_SUCCESS
    }

    /**
     * Only a user-initiated disconnect drops the queues and the service. Other disconnects keep
     * pending tasks for when the link returns.
     */
    override fun disconnect(isUser: Boolean) {
        NeoLog.info(logTag(), "disconnect isUser[$isUser]")
        if (isUser) {
            clearQueues()
            releaseService()
        }
        super.disconnect(isUser)
    }

    override fun getHandlerCallback(): Handler.Callback = handlerCallback

    override fun hasService(): Boolean {
        return screenService != null
    }

    override fun notifyDisconnect(reason: Int) {
        super.notifyDisconnect(reason)
    }

    /**
     * Only events from the screen service are forwarded, with an empty address when there is no
     * current device.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        val sUUID = characteristic.service.uuid.toString()
        val cUuid = characteristic.uuid.toString()
        NeoLog.debug(logTag(), "onCharacteristicChanged sUUID $sUUID cUUID $cUuid")
        if (sUUID == "0000e0ff-3c17-d293-8e48-14fe2e4da212") {
            NeoLog.debug(logTag(), "onCharacteristicChanged screenService $screenService")
            screenService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
        }
    }

    /**
     * Reads are forwarded only on GATT_SUCCESS, whereas the change and write callbacks forward
     * regardless of status.
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        val sUUID = characteristic.service.uuid.toString()
        val cUuid = characteristic.uuid.toString()
        NeoLog.debug(logTag(), "onCharacteristicRead sUUID $sUUID cUUID $cUuid")
        when (characteristic.service.uuid.toString()) {
            "0000e0ff-3c17-d293-8e48-14fe2e4da212" -> {
                NeoLog.debug(logTag(), "onCharacteristicRead screenService $screenService")
                if (status == BluetoothGatt.GATT_SUCCESS) screenService?.handleCharacteristic(
                    currentDevice?.address ?: "", characteristic
                )
            }
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        val sUUID = characteristic.service.uuid.toString()
        val cUuid = characteristic.uuid.toString()
        NeoLog.debug(logTag(), "onCharacteristicWrite sUUID $sUUID cUUID $cUuid")
        if (sUUID == "0000e0ff-3c17-d293-8e48-14fe2e4da212") {
            NeoLog.debug(logTag(), "onCharacteristicWrite screenService $screenService")
            screenService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
        }
    }

    /**
     * Re-enables task execution after the base processor handles the connection.
     */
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

    /**
     * currentCount counts consecutive short-timeout connection updates, and priorityRequestLimit
     * caps how many balanced-priority requests are made before tasks start anyway.
     */
    private var currentCount = 0
    private var priorityRequestLimit = 5

    @SuppressLint("MissingPermission")
    override fun onConnectionUpdated(gatt: BluetoothGatt?, interval: Int, latency: Int, timeout: Int, status: Int) {
        super.onConnectionUpdated(gatt, interval, latency, timeout, status)
        // Nothing is done when the base processor holds no GATT reference.
        if (gattRef().get() == null) return
        try {

            if (timeout < 500) {
                if (currentCount > priorityRequestLimit) {
                    NeoLog.info(logTag(), "start task timeout $timeout ")
                    workHandler.removeMessages(TASK_MESSAGE)
                    workHandler.sendEmptyMessage(TASK_MESSAGE)
                } else {
                    workHandler.removeMessages(TASK_MESSAGE)
                    currentCount++
                    requestBalancedConnectionPriority(gatt, "on")
                }
            } else {
                currentCount = 0
                NeoLog.info(logTag(), "start task ")
                workHandler.removeMessages(TASK_MESSAGE)
                workHandler.sendEmptyMessage(TASK_MESSAGE)
            }

        } catch (e: Exception) {
            NeoLog.error(logTag(), "onConnectionUpdated " + e.localizedMessage)
        }

    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        val cUUID = descriptor.characteristic.uuid.toString()
        val dUUID = descriptor.uuid.toString()
        NeoLog.info(logTag(), "onDescriptorWrite cUUID $cUUID dUUID $dUUID screenService : $screenService")
    }

    override fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
        super.onGameKeyChange(gameKeyEvent)
    }

    override fun onMtuChanged(gatt: BluetoothGatt, newMtu: Int, status: Int) {
        super.onMtuChanged(gatt, newMtu, status)
        mtu = newMtu
        if (status == BluetoothGatt.GATT_SUCCESS) {
            NeoLog.info(logTag(), "MTU change OK = $newMtu")
        } else {
            NeoLog.info(logTag(), "MTU change FAIL = $newMtu")
        }
    }

    /**
     * Only the service reference is cleared here; queued tasks remain, and while it is null their
     * actions return null, which counts as success.
     */
    override fun releaseService() {
        super.releaseService()
        NeoLog.info(logTag(), "clear service")
        screenService = null
    }

    /**
     * Leaves any posted TASK_MESSAGE in place; that pass finds both queues empty and stops
     * rescheduling.
     */
    override fun removeAllTask() {
        try {
            lock.lock()
            failedTasks.clear()
            tasks.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    override fun onLifecycleEvent() {
        super.onLifecycleEvent()
    }

    /**
     * This is the entry point for outgoing frames. Classification happens now, and the bytes are
     * written only when the task reaches the head of the queue and the link is marked connected.
     */
    override fun writeCommand(cmd: ByteArray) {
        addTask(cmd.toScreenType()) {
            sendCommand(this@ScreenProcessor, cmd)
        }
    }
}
