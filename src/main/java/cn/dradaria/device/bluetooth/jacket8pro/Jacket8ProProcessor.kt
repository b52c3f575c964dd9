/*
 * Queues BLE reads, writes, notification enables and OTA commands for the fan device and runs them
 * one at a time from a handler loop. It also builds the GATT service wrappers that those commands
 * call. Public command methods go through addCommandTask, which files each command as a
 * CommandTask in writeTasks. onWorkMessage, driven by a single MSG_WORK message, runs the head of
 * writeTasks, or the head of failedTasks when writeTasks is empty. Both lists are guarded by
 * taskLock, canRead and writePending gate reads and writes, and ten failures in a row trigger
 * onConnectStateFailed. buildServiceAndCharacter must build the services, and
 * onServicesDiscoveredSuccess starts the loop after one second.
 */
package cn.dradaria.device.bluetooth.jacket8pro

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import event.GameKeyEvent
import cn.dradaria.device.bluetooth.jacket.BleUuids
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.ble.enableNotification
import cn.dradaria.device.bluetooth.ble.readCharacteristic
import cn.dradaria.device.bluetooth.ble.writeCharacteristic
import cn.dradaria.device.bluetooth.jacket.service.DeviceInfoService
import cn.dradaria.device.bluetooth.jacket6.service.OTA6Service
import cn.dradaria.device.mannager.GattOperationCallback
import cn.dradaria.device.ui2.jacket3.OtaStatusEvent
import cn.dradaria.device.utils.toHexString
import cn.dradaria.device.bluetooth.jacket3.BleCommandListener
import device.fan.FanService
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

class Jacket8ProProcessor(
    private val callback: JacketEventListener,
    private val otaDevice: Device = Device.JACKET8Pro
) : BLEProcessor(), BleCommandListener {
    /**
     * mtu and maxFailedTimes live in the companion object, so every processor instance reads and
     * writes the same values, and mtu keeps the last negotiated size across connections.
     */
    companion object {
        /**
         * The only message id the work loop acts on; onWorkMessage returns at once for any other
         * what.
         */
        const val MSG_WORK = 999

        /**
         * Normal gap between work passes, and between re-checks of a read or write that is
         * blocked.
         */
        const val DELAY_SHORT_MS = 250L
        /**
         * Used after a failed read task or a write callback with status 147; because scheduleWork
         * keeps the first pending message, it wins over the 250 ms pass that onWorkMessage tries
         * to post afterwards.
         */
        const val DELAY_RETRY_MS = 400L
        /**
         * Delay before the first work pass after service discovery.
         */
        const val DELAY_START_MS = 1000L

        /**
         * 23 is the default BLE ATT MTU; onMtuChanged overwrites it only for the PPlusOTA device.
         */
        var mtu = 23
        /**
         * Once failedTimes is above this value, handleFailedTask stops counting and drops the
         * failing task, or moves it to the back of failedTasks if it is a read.
         */
        var maxFailedTimes = 20
    }

    /**
     * Set by the first onMtuChanged of a PPlusOTA connection so discovery starts only once;
     * releaseService clears it.
     */
    private var mtuDone = false
    /**
     * Backs WAIT_CONN_TIME; nothing in this class assigns it, so it stays 0.
     */
    private var waitConnTime = 0L

    /**
     * Created by buildServiceAndCharacter and nulled by releaseService; command lambdas call them
     * with ?., so a missing service makes the action return null, which the completion checks
     * count as done.
     */
    private var fanService: FanService? = null
    private var otaService: OTA6Service? = null
    private var deviceInfoService: DeviceInfoService? = null

    /**
     * One counter for all retries from failedTasks, not one per type; any successful retry resets
     * it to 0.
     */
    private var failedTimes = 0
    /**
     * Counts failures of any task in a row; a success or releaseService resets it.
     */
    private var consecutiveFailCount = 0

    /**
     * False only while a read task's action runs; every read callback and each start of the loop
     * set it back to true.
     */
    private var canRead = AtomicBoolean(true)

    /**
     * Set by compareAndSet before a WRITE_TYPES task runs, so a second such write waits a pass;
     * cleared when the action returns and again in onCharacteristicWrite.
     */
    private var writePending = AtomicBoolean(false)

    /**
     * Passed to every service wrapper built in buildServiceAndCharacter.
     */
    private val gattWrapper = Jacket8ProDataHandler(callback)

    fun getCallback(): JacketEventListener {
        return callback
    }

    /**
     * Pending tasks in run order, with at most one per type, because addWriteTask replaces and
     * addQueryTask skips a task of a type already queued.
     */
    private val writeTasks = ArrayList<CommandTask>()

    /**
     * Guards both lists. It is reentrant, so helpers that lock again while the caller holds it do
     * not block. It stays held while a task's action runs, so an add from another thread waits for
     * that action.
     */
    private val taskLock: ReentrantLock = ReentrantLock()

    /**
     * Tasks that failed and wait for a retry; they run only when writeTasks is empty.
     */
    private val failedTasks = ArrayList<CommandTask>()

    /**
     * Ten failures in a row without any success make executeTask start a full reconnect.
     */
    private val MAX_CONSECUTIVE_FAILS = 10

    /**
     * Routes every handler message to onWorkMessage.
     */
    private val handlerCallback = Handler.Callback { msg ->
        onWorkMessage(msg)
    }

    /**
     * Last write wins: any queued or failed task of the same type is discarded and the new one
     * goes to the end. For example, writeHallModeOne followed by writeHallModeTwo before a pass
     * leaves only the second action.
     */
    private fun addWriteTask(type: JacketType, check: CompletionCheck) {
        try {
            taskLock.lock()
            removeFailedTasksOfType(type)
            writeTasks.removeIf { it.type == type }

            // 创建任务并添加到列表
            writeTasks.add(CommandTask(type, check))

            writeTasks.forEachIndexed { index, commandTask ->
                NeoLog.info(logTag(), "writeTask taskList index=$index task=$commandTask")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * First query wins: a failed copy of the type is dropped, but if writeTasks already holds the
     * type, the new action is discarded and the old task keeps its place.
     */
    private fun addQueryTask(type: JacketType, check: CompletionCheck) {
        try {
            taskLock.lock()
            removeFailedTasksOfType(type)
            val has = writeTasks.any { it.type == type }
            if (has) {
                NeoLog.info(logTag(), "already has query task[type = $type],no need add ")
            } else {
                NeoLog.info(logTag(), "add query task [type = $type]")
                writeTasks.add(CommandTask(type, check))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Entry point for every command. Nothing is queued while an OTA push is in progress. The type
     * then picks addWriteTask, addQueryTask or the OTA path, and each path files a task only when
     * a GATT object exists.
     */
    private fun addCommandTask(type: JacketType, action: () -> Boolean?) {
        if (otaService?.getOtaInProgress() == true) {
            NeoLog.info(logTag(), "on push ota , return")
            return
        }

        // These values feed only the log line below.
        val processorGatt = getGatt()
        val fanServiceGatt = fanService?.blueGatt
        val isConnected = isConned.get()
        NeoLog.info(
            logTag(), "add task ${type.name} isConned=$isConnected, " +
            "processorGatt=${processorGatt?.hashCode()}, " +
            "fanServiceGatt=${fanServiceGatt?.hashCode()}, " +
            "gattConsistent=${processorGatt == fanServiceGatt}"
        )
        // Tasks are only queued while the device is not in OTA mode; otherwise non-OTA tasks are dropped
        when (type) {
            JacketType.OTA_DATA,
            JacketType.OVER_CLOCKING_W,
            JacketType.FAN_LEVEL_W,
            JacketType.TEMPERATURE_WARNING_W,
            JacketType.HALL_W,
            JacketType.FAN_W,
            JacketType.LIGHT_W,
            JacketType.COLOR_W,
            JacketType.CHARGE_W,
            JacketType.OTA_SWITCH,
            JacketType.SPEED_W,
            JacketType.AUTO_W -> {
                // Without a GATT, or on an OTA address, this command is dropped together with
                // every queued non-OTA task.
                if (getGatt() != null && !OtaAddressUtil.checkIsOTA(getGatt()!!)) {
                    addWriteTask(type, WriteCompletionCheck(action))
                } else {
                    clearNonOtaTasks()
                }
            }

            JacketType.FAN_SPEED,
            JacketType.FAN_POWER,
            JacketType.FAN_LEVEL_R,
            JacketType.FAN_SPEED_NEW_R,
            JacketType.POWER_NEW_R,
            JacketType.TEMPERATURE_WARNING_R,
            JacketType.OVER_CLOCKING_R,
            JacketType.HALL_R,
            JacketType.FAN_R,
            JacketType.LIGHT_R,
            JacketType.LOGGER,
            JacketType.STATUS,
            JacketType.SOFT_VERSION_R,
            JacketType.HAND_VERSION_R,
            JacketType.CHARGE_R,
            JacketType.TEMPERATURE,
            JacketType.COLOR_R,
            JacketType.SPEED_R,
            JacketType.AUTO_R -> {
                // Same rule as the write branch, except that addQueryTask collapses repeated
                // queries.
                if (getGatt() != null && !OtaAddressUtil.checkIsOTA(getGatt()!!)) {
                    addQueryTask(type, ReadCompletionCheck(action))
                } else {
                    clearNonOtaTasks()
                }
            }

            // An OTA request empties both lists first, so the OTA task is alone at the head for
            // the next pass. Without a GATT it is dropped with no log.
            JacketType.OTA -> {
                if (getGatt() != null) {
                    removeAllTask()
                    addQueryTask(type, OtaCompletionCheck(action))
                }

            }

            else -> {
                Log.e(logTag(), "unknown task type[$type],add task failure！")
            }
        }
    }

    /**
     * Clears a type from both lists under one lock hold; the nested helpers lock the same
     * reentrant lock again.
     */
    private fun removeTasksOfType(type: JacketType) {
        try {
            taskLock.lock()
            removeWriteTasksOfType(type)
            removeFailedTasksOfType(type)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    private fun removeFailedTasksOfType(type: JacketType) {
        try {
            taskLock.lock()
            failedTasks.removeIf { it.type == type }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Drops only OTA tasks; stopOta calls it after reporting the failure.
     */
    private fun cancelOtaTasks() {
        try {
            taskLock.lock()
            failedTasks.removeIf { it.type == JacketType.OTA }
            writeTasks.removeIf { it.type == JacketType.OTA }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    private fun removeWriteTasksOfType(type: JacketType) {
        try {
            taskLock.lock()
            writeTasks.removeIf { it.type == type }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * gattNode is what findCharacteristic searches, so it is built before the services; with no
     * current device the address key is empty. A failed build goes to onConnectStateFailed instead
     * of notifyConnected.
     */
    private fun handleServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        val address = currentDevice?.address ?: ""
        gattNode = buildGattNode(address, gatt)

        if (buildServiceAndCharacter(gatt, status)) {
            notifyConnected()
        } else {
            NeoLog.error(logTag(), "onServicesDiscovered buildService failed, trigger full reconnect")
            onConnectStateFailed()
        }
    }

    /**
     * Keeps only OTA tasks, the opposite of cancelOtaTasks.
     */
    private fun clearNonOtaTasks() {
        try {
            taskLock.lock()
            failedTasks.removeIf { it.type != JacketType.OTA }
            writeTasks.removeIf { it.type != JacketType.OTA }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Keeps at most one pending MSG_WORK, so when two callers schedule a pass the first delay
     * wins.
     */
    private fun scheduleWork(delayMs: Long) {
        if (!workHandler.hasMessages(MSG_WORK)) {
            workHandler.sendEmptyMessageDelayed(MSG_WORK, delayMs)
        }
    }

    /**
     * Runs a task taken from failedTasks under the same read and write gates as executeWriteTask;
     * a blocked task stays in failedTasks for the next pass.
     */
    private fun executeReadTask(task: CommandTask) {
        if (!canRead.get() && task.isReadTask()) {

            NeoLog.info(logTag(), "2can't read, waiting next time ${canRead.get()}")
            // Posted directly, so the scheduleWork call that onWorkMessage makes next sees a
            // pending message and adds none.
            workHandler.sendEmptyMessageDelayed(MSG_WORK, DELAY_SHORT_MS)
            return
        }
        if (task.isWriteTask()) {
            if (!writePending.compareAndSet(false, true)) {
                NeoLog.info(
                    logTag(), "2can't write, previous write not completed, waiting next time"
                )
                workHandler.sendEmptyMessageDelayed(MSG_WORK, DELAY_SHORT_MS)
                return
            }
        }
        executeTask(task, true)
    }

    /**
     * Runs the action on the handler thread while taskLock is held. It then updates the failure
     * counters and passes the result to handleFailedTask or handleTaskResult.
     */
    private fun executeTask(task: CommandTask, isFailedTask: Boolean) {
        if (task.isReadTask()) {
            // Marks a read in flight only for the duration of the call below.
            canRead.set(false)
        }

        // A null action result counts as success, because each CompletionCheck turns null into
        // true.
        val execResult = task.task.isDone()
        NeoLog.info(logTag(), "execute task[$task] result=$execResult, isFailedTask=$isFailedTask")

        if (task.isReadTask()) {
            canRead.set(true)
        }

        if (task.isWriteTask()) {
            // Cleared as soon as the action returns, whether or not the write callback has
            // arrived.
            writePending.set(false)
        }

        if (!execResult) {
            consecutiveFailCount++
            NeoLog.warn(logTag(), "Task execute failed, consecutiveFailCount=$consecutiveFailCount")
            // On the tenth failure in a row the task is not filed for retry: the counter resets,
            // status becomes -3 and a full reconnect starts.
            if (consecutiveFailCount >= MAX_CONSECUTIVE_FAILS) {
                NeoLog.error(
                    logTag(),
                    "Consecutive fail count reached $MAX_CONSECUTIVE_FAILS, triggering full reconnect"
                )
                consecutiveFailCount = 0
                status = -3
                onConnectStateFailed()
                return
            }
        } else {
            if (consecutiveFailCount > 0) {
                consecutiveFailCount = 0
                NeoLog.info(logTag(), "Task execute success, reset consecutiveFailCount")
            }
        }

        if (isFailedTask) {
            handleFailedTask(task, execResult)
        } else {
            handleTaskResult(task, execResult)
        }

        // Only READ_TYPES tasks push the next pass out to DELAY_RETRY_MS after a failure.
        if (task.isReadTask() && !execResult) {
            scheduleWork(DELAY_RETRY_MS)
        }
    }

    /**
     * Runs the head of writeTasks. The task leaves the list only after it passes the gates, so a
     * blocked task keeps its place at the head.
     */
    private fun executeWriteTask(task: CommandTask) {
        // An OTA task whose push has already started is discarded without running.
        if (task.type == JacketType.OTA && otaService?.getOtaInProgress() == true) {
            writeTasks.removeIf { it.type == task.type }
            NeoLog.info(
                logTag(), "ota task[$task] is start push, no need execute"
            )
            return
        } else if (!canRead.get() && task.isReadTask()) {
            NeoLog.info(logTag(), "1can't read task.type=${task.type}, waiting next time ${canRead.get()}")
            workHandler.sendEmptyMessageDelayed(MSG_WORK, DELAY_SHORT_MS)
            return
        } else if (task.isWriteTask()) {
            if (!writePending.compareAndSet(false, true)) {
                NeoLog.info(
                    logTag(),
                    "1can't write task.type=${task.type}, previous write not completed, waiting next time"
                )
                workHandler.sendEmptyMessageDelayed(MSG_WORK, DELAY_SHORT_MS)
                return
            }
        }

        // The task leaves the queue before it runs, so a failure can bring it back only through
        // handleTaskResult into failedTasks.
        writeTasks.removeIf { it.type == task.type }
        executeTask(task, false)
    }

    /**
     * Returns null when gattNode is not built yet or either UUID is absent.
     */
    private fun findCharacteristic(serviceUuid: String, characteristicUuid: String): BluetoothGattCharacteristic? {
        return gattNode?.findService(serviceUuid)
            ?.findCharacteristic(characteristicUuid)
            ?.characteristic
    }

    /**
     * writeTasks always comes first; failedTasks is served only when no new task waits, and each
     * pass runs one task.
     */
    private fun executeNextTask() {
        val writeTask = writeTasks.firstOrNull()
        if (writeTask != null) {
            executeWriteTask(writeTask)
            return
        }

        val failedTask = failedTasks.firstOrNull()
        if (failedTask != null) {
            executeReadTask(failedTask)
        }
    }

    /**
     * One pass runs at most one task and then schedules the next pass. While connecting or
     * disconnected it runs nothing but keeps polling every 250 ms, so the loop goes on until its
     * messages are removed.
     */
    private fun onWorkMessage(msg: Message): Boolean {
        if (msg.what != MSG_WORK) {
            return true
        }

        if (!isTryConning.get() && isConned.get()) {
            try {
                taskLock.lock()
                executeNextTask()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                taskLock.unlock()
            }

            scheduleWork(DELAY_SHORT_MS)
        } else {
            workHandler.sendEmptyMessageDelayed(MSG_WORK, DELAY_SHORT_MS)
        }

        return true
    }

    /**
     * A failed task other than OTA is appended to failedTasks. Successes and failed OTA tasks are
     * simply dropped.
     */
    private fun handleTaskResult(task: CommandTask, taskOk: Boolean) {
        if (!taskOk && task.isRetryable()) {
            NeoLog.info(logTag(), "execute task[$task] failed, add to failed task list")
            failedTasks.add(task)
        } else {
            NeoLog.info(logTag(), "execute task finish")
        }
    }

    /**
     * Retry bookkeeping for a task taken from failedTasks; remove() matches by type through
     * CommandTask.equals.
     */
    private fun handleFailedTask(task: CommandTask, taskOk: Boolean) {
        if (taskOk) {
            failedTasks.remove(task)
            failedTimes = 0
            NeoLog.info(logTag(), "execute failed task finish")
        } else {
            val commandType = task.type
            NeoLog.info(logTag(), "${currentDevice?.address} execute failed task[$task] failed")

            // With maxFailedTimes 20, retry failures raise failedTimes from 0 to 21 while the task
            // stays at the head. The next failure sees 21 > 20 and removes every failed task of
            // that type. It re-appends the task only for READ_TYPES; other types, such as STATUS,
            // are dropped. failedTimes is not reset here, so later retry failures take this branch
            // until some retry succeeds.
            if (failedTimes > maxFailedTimes) {
                failedTasks.removeIf { it.type == commandType }
                if (task.isReadTask()) {
                    if (task.isRetryable()) {
                        failedTasks.add(task)
                    }
                }
                NeoLog.info(
                    logTag(),
                    "${currentDevice?.address} execute failed task[$task] failed $failedTimes times, do not add to list"
                )
            } else {
                failedTimes++
                NeoLog.info(logTag(), "${currentDevice?.address} execute failed task[$task] failed $failedTimes times")
            }
        }
    }

    /**
     * Asks for the LE 2M PHY in both directions with no coding preference, and the result arrives
     * in onPhyUpdate. Below API 26, where setPreferredPhy does not exist, OTA status event 7 is
     * posted at once.
     */
    @SuppressLint("MissingPermission")
    private fun requestPreferredPhy(gatt: BluetoothGatt) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NeoLog.info(logTag(), "setPreferredPhy")
            gatt.setPreferredPhy(
                BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, 0
            )
        } else {
            OtaStatusEvent.post(7)
        }
    }

    /**
     * Reports a generic failure to the OTA service and drops queued OTA tasks; the disconnect,
     * failure and reset handlers all run it first.
     */
    private fun stopOta() {
        otaService?.reportGenericFailure(true)
        cancelOtaTasks()
    }

    @SuppressLint("MissingPermission")
    private fun isPplusOtaDevice(): Boolean {
        return currentDevice?.name == "PPlusOTA"
    }

    /**
     * True once onMtuChanged has stored a size above 23, for example a granted 247.
     */
    private fun isMtuExtended(): Boolean {
        return mtu > 23
    }

    /**
     * A task's identity is its type alone, so contains, remove and removeIf treat any two tasks of
     * one type as equal, whatever their actions.
     */
    class CommandTask(
        val type: JacketType,
        val task: CompletionCheck
    ) {
        companion object {
            /**
             * Only these types wait on canRead and get the longer retry delay. STATUS, LOGGER,
             * CHARGE_R, FAN_SPEED, FAN_POWER and OTA are not among them.
             */
            private val READ_TYPES: ArrayList<JacketType> = arrayListOf(
                JacketType.HALL_R,
                JacketType.FAN_R,
                JacketType.LIGHT_R,
                JacketType.SOFT_VERSION_R,
                JacketType.HAND_VERSION_R,
                JacketType.TEMPERATURE,
                JacketType.COLOR_R,
                JacketType.OVER_CLOCKING_R,
                JacketType.FAN_LEVEL_R,
                JacketType.SPEED_R,
                JacketType.AUTO_R,
                JacketType.FAN_SPEED_NEW_R,
                JacketType.POWER_NEW_R,
                JacketType.TEMPERATURE_WARNING_R
            )

            /**
             * Only these types take the writePending gate. SPEED_W, AUTO_W, FAN_LEVEL_W, CHARGE_W,
             * OTA_SWITCH and OTA_DATA run without it.
             */
            private val WRITE_TYPES: ArrayList<JacketType> = arrayListOf(
                JacketType.HALL_W,
                JacketType.FAN_W,
                JacketType.LIGHT_W,
                JacketType.COLOR_W,
                JacketType.OVER_CLOCKING_W,
                JacketType.TEMPERATURE_WARNING_W
            )

            /**
             * The types that isPassiveQuery reports true for.
             */
            private val PASSIVE_TYPES: ArrayList<JacketType> = arrayListOf(
                JacketType.LOGGER,
                JacketType.STATUS
            )
        }

        /**
         * Every type except OTA may be filed in failedTasks after a failure.
         */
        fun isRetryable(): Boolean {
            return type != JacketType.OTA
        }

        fun isPassiveQuery(): Boolean {
            return PASSIVE_TYPES.contains(type)
        }


        fun isReadTask(): Boolean {
            return READ_TYPES.contains(type)
        }


        fun isWriteTask(): Boolean {
            return WRITE_TYPES.contains(type)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (CommandTask::class.java != other?.javaClass) {
                return false
            }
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
     * Wraps a command action; isDone runs the action and reports whether it succeeded.
     */
    interface CompletionCheck {
        fun isDone(): Boolean
    }

    /**
     * All three checks behave the same: each isDone call runs the action again, and a null result,
     * such as from a missing service, counts as done. Only their class differs.
     */
    class WriteCompletionCheck(private val action: () -> Boolean?) : CompletionCheck {
        override fun isDone(): Boolean {
            return action() ?: true
        }
    }

    class ReadCompletionCheck(private val action: () -> Boolean?) : CompletionCheck {
        override fun isDone(): Boolean {
            return action() ?: true
        }
    }

    class OtaCompletionCheck(private val action: () -> Boolean?) : CompletionCheck {
        override fun isDone(): Boolean {
            return action() ?: true
        }
    }

    enum class JacketType {
        HALL_R, HALL_W, FAN_R, FAN_W, FAN_LEVEL_R, FAN_LEVEL_W, LIGHT_R, LIGHT_W, LOGGER, STATUS, SOFT_VERSION_R, HAND_VERSION_R, OTA, TEMPERATURE, COLOR_W, COLOR_R, CHARGE_R, CHARGE_W, SPEED_R, SPEED_W, AUTO_R, AUTO_W, OTA_SWITCH, OVER_CLOCKING_R, OVER_CLOCKING_W, FAN_SPEED_NEW_R, POWER_NEW_R,TEMPERATURE_WARNING_R,TEMPERATURE_WARNING_W,OTA_DATA,FAN_SPEED,FAN_POWER
    }

    /**
     * Empties both lists, including OTA tasks.
     */
    override fun removeAllTask() {
        try {
            taskLock.lock()
            failedTasks.clear()
            writeTasks.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Removes the pending work pass so no task runs during the retry; onServicesDiscoveredSuccess
     * starts the loop again.
     */
    override fun beforeRetryConnect() {
        super.beforeRetryConnect()
        workHandler.removeMessages(MSG_WORK)
    }

    override fun onConnectStateDisConnected() {
        // The Exception is built only so the calling stack can be logged; it is never thrown.
        NeoLog.info(logTag(), "onConnectStateDisConnected ${Exception("called").stackTraceToString()}")
        stopOta()
        super.onConnectStateDisConnected()
    }

    override fun notifyDisconnect(error: Int) {
        NeoLog.info(logTag(), "notifyDisconnect code=$error ${Exception("called").stackTraceToString()}")
        stopOta()
        super.notifyDisconnect(error)
    }

    override fun onConnectStateFailed() {
        NeoLog.info(
            logTag(), "onConnectStateFailed isPushOta is [${otaService?.getOtaInProgress()}]"
        )
        // Whether a push was running is read before stopOta reports its failure.
        this.isPushOta.set(otaService?.getOtaInProgress() == true)
        stopOta()
        super.onConnectStateFailed()
    }

    override fun setAutoTempOff() {
        // AUTO_W is not in WRITE_TYPES, so this write skips the writePending gate.
        addCommandTask(JacketType.AUTO_W) {
            fanService?.setControlOff()
        }
    }

    override fun setAutoTempOn() {
        addCommandTask(JacketType.AUTO_W) {
            fanService?.setControlOn()
        }
    }

    override fun writeFanSpeed(byteArray: ByteArray) {
        addCommandTask(JacketType.SPEED_W) {
            fanService?.writeControl(byteArray)
        }
    }

    override fun queryFanSpeed() {
        addCommandTask(JacketType.SPEED_R) {
            fanService?.isControlStatusTwo()
        }
    }

    /**
     * Color commands are keyed only by COLOR_R or COLOR_W, whatever the UUIDs. A new write
     * replaces a queued write for another characteristic, and a second read is ignored while one
     * is queued.
     */
    override fun writeCharacteristic(
        sUUID: String, cUUID: String, value: ByteArray, isRead: Boolean
    ) {
        NeoLog.debug(
            logTag(), "sendColorCommand: sUUID=$sUUID, cUUID=$cUUID, value=${value.toHexString()}, isReadMode=$isRead"
        )
        val gatt = getGatt()
        if (gatt != null) {
            if (isRead) {
                addCommandTask(JacketType.COLOR_R) {
                    // No fallback here: a missing characteristic gives null, which counts as a
                    // finished read.
                    findCharacteristic(sUUID, cUUID)?.readCharacteristic(gatt)
                }
            } else {
                addCommandTask(JacketType.COLOR_W) {
                    // A missing characteristic gives false, so the write counts as failed and goes
                    // to failedTasks for retry.
                    findCharacteristic(sUUID, cUUID)?.writeCharacteristic(gatt, value) ?: false
                }
            }
        } else {
            NeoLog.warn(logTag(), "sendCommand gatt is null !")
        }
    }

    /**
     * While a connection attempt runs, this only calls setConnectState(3). Otherwise it queues an
     * OTA task unless a push is already in progress.
     */
    override fun pushOta(deviceType: Device) {
        if (!isTryConning.get()) {
            if (otaService == null || otaService?.getOtaInProgress() != true) {
                addCommandTask(JacketType.OTA) {
                    // Checked again when the task runs, since the link may have changed after
                    // queueing.
                    if (isConned.get() && !isTryConning.get()) {
                        var startPush = true
                        if (otaService != null && otaService?.getOtaInProgress() != true) {
                            // A false from startPush fails the task. OTA is not retryable, so it
                            // is not retried, but the failure still counts toward the
                            // consecutive-failure limit.
                            startPush = otaService?.startPush(deviceType) ?: true
                        } else {
                            NeoLog.info(
                                logTag(), "no need pushOta, already push ${otaService?.getOtaInProgress()} or null otaService"
                            )
                        }
                        startPush
                    } else {
                        NeoLog.info(
                            logTag(), "isConn is false ,pushOTA finish  "
                        )
                        // With the link gone, the push is abandoned and the task reports done, so
                        // it is not retried.
                        stopOta()
                        true
                    }
                }
            }
        } else {
            setConnectState(3)
        }
    }

    /**
     * The task is queued only when the GATT is not on an OTA address, because OTA_SWITCH goes
     * through the write branch of addCommandTask.
     */
    override fun switchOtaMode() {
        getGatt() ?: return
        clearNonOtaTasks()
        addCommandTask(JacketType.OTA_SWITCH) {
            // The action returns true whatever startPush returns, so this task never fails or
            // retries.
            OtaStatusEvent.post(7)
            otaService?.startPush(otaDevice)
            OtaAddressUtil.checkIsOTA(getGatt()!!)
            true
        }
    }

    override fun writeOverclockingModeOff() {
        NeoLog.info(logTag(), "writeOverclockingModeOff")
        addCommandTask(JacketType.OVER_CLOCKING_W) {
            fanService?.setOnOffOff()
        }
    }

    override fun writeOverclockingModeOn() {
        NeoLog.info(logTag(), "writeOverclockingModeOn")
        addCommandTask(JacketType.OVER_CLOCKING_W) {
            fanService?.setOnOffOn()
        }
    }

    override fun queryOverclockingMode() {
        NeoLog.info(logTag(), "queryOverclockingMode")
        addCommandTask(JacketType.OVER_CLOCKING_R) {
            fanService?.isOnOffReady()
        }
    }

    override fun queryFanPower() {
        NeoLog.info(logTag(), "queryPowerNew")
        super.queryFanPower()
        addCommandTask(JacketType.POWER_NEW_R) {
            fanService?.isErrorReady()
        }
    }

    override fun queryTemperatureWarning() {
        NeoLog.info(logTag(), "queryTemperatureWarning")
        super.queryTemperatureWarning()
        addCommandTask(JacketType.TEMPERATURE_WARNING_R) {
            fanService?.isFirmwareReady()
        }
    }

    /**
     * The first four bytes are decoded only for the log, and the whole array is written unchanged.
     * Masking with 0xFF reads each byte as 0 to 255. For example, [0x07, 0x01, 0xC8, 0x05] logs
     * master, high and low warnings on, ack off, event 1 and thresholds 200 and 5.
     */
    override fun setTemperatureWarning(byteArray: ByteArray) {
        if (byteArray.size >= 4) {
            val byte0 = byteArray[0].toInt() and 0xFF
            val eventId = byteArray[1].toInt() and 0xFF
            val highTempThreshold = byteArray[2].toInt() and 0xFF
            val lowTempThreshold = byteArray[3].toInt() and 0xFF

            val masterSwitch = (byte0 and 0x01) != 0
            val highTempWarningEnable = (byte0 and 0x02) != 0
            val lowTempWarningEnable = (byte0 and 0x04) != 0
            val ackFlag = (byte0 and 0x08) != 0

            NeoLog.info(
                logTag(),
                "writeTemperatureWarning value=${byteArray.contentToString()}, byte0=0x${byte0.toString(16).uppercase()}, " +
                "masterSwitch=$masterSwitch, highTempWarningEnable=$highTempWarningEnable, " +
                "lowTempWarningEnable=$lowTempWarningEnable, ackFlag=$ackFlag, eventId=$eventId, " +
                "highTempThreshold=${highTempThreshold}℃, lowTempThreshold=${lowTempThreshold}℃"
            )
        } else {
            NeoLog.info(logTag(), "writeTemperatureWarning value=${byteArray.contentToString()}, length=${byteArray.size}")
        }
        super.setTemperatureWarning(byteArray)
        addCommandTask(JacketType.TEMPERATURE_WARNING_W) {
            fanService?.writeFirmware(byteArray)
        }
    }

    override fun queryFanLevel() {
        NeoLog.info(logTag(), "queryFanLevelNew")
        super.queryFanLevel()
        addCommandTask(JacketType.FAN_SPEED_NEW_R) {
            fanService?.isThermometerReady()
        }
    }

    override fun queryAutoTempControl() {
        NeoLog.info(logTag(), "queryAutoTempControl")
        addCommandTask(JacketType.AUTO_R) {
            fanService?.isControlReady()
        }
    }

    override fun queryHardwareVersion() {
        addCommandTask(JacketType.HAND_VERSION_R) {
            // deviceInfoService exists only when both version characteristics were found;
            // otherwise this gives null and the query counts as done.
            deviceInfoService?.isFirmwareReady
        }
    }

    override fun querySoftVersion() {
        addCommandTask(JacketType.SOFT_VERSION_R) {
            deviceInfoService?.isSoftwareReady
        }
    }

    override fun queryTemperature() {
        NeoLog.info(logTag(), "queryTemperature")
        addCommandTask(JacketType.TEMPERATURE) {
            fanService?.queryTemperature()
        }
    }

    /**
     * In OTA mode only otaService is built, and deviceInfoService needs both version
     * characteristics, so either case leaves this false unless older wrappers remain.
     */
    override fun hasService(): Boolean {
        return fanService != null && deviceInfoService != null && otaService != null
    }

    override val WAIT_CONN_TIME: Long
        get() = waitConnTime

    fun resetState() {
    }

    /**
     * Supplies the callback that hands each message to onWorkMessage.
     */
    override fun getHandlerCallback(): Handler.Callback {
        return handlerCallback
    }

    fun writeRawData(byteArray: ByteArray) {
    }

    override fun queryLight() {
        addCommandTask(JacketType.LIGHT_R) {
            fanService?.isLightReady()
        }
    }

    override fun setLightOn() {
        addCommandTask(JacketType.LIGHT_W) {
            fanService?.setLightOn()
        }
    }

    override fun queryHall() {
        addCommandTask(JacketType.HALL_R) {
            fanService?.isHallReady()
        }
    }

    fun writeHallModeOne() {
        // All three hall modes share HALL_W, so only the latest queued mode is sent.
        addCommandTask(JacketType.HALL_W) {
            fanService?.setHallModeOne()
        }
    }

    fun writeHallModeTwo() {
        addCommandTask(JacketType.HALL_W) {
            fanService?.setHallModeTwo()
        }
    }

    fun writeHallModeThree() {
        addCommandTask(JacketType.HALL_W) {
            fanService?.setHallModeThree()
        }
    }

    override fun queryFan() {
        addCommandTask(JacketType.FAN_R) {
            fanService?.isFanReady()
        }
    }

    /**
     * Uses FAN_W, not FAN_LEVEL_W, so it and the fan mode writes below replace each other in the
     * queue.
     */
    override fun setFanLevel(byteArray: ByteArray) {
        addCommandTask(JacketType.FAN_W) {
            fanService?.writeFan(byteArray)
        }
    }

    fun writeFanModeOne() {
        addCommandTask(JacketType.FAN_W) {
            fanService?.setFanModeOne()
        }
    }

    fun writeFanModeTwo() {
        addCommandTask(JacketType.FAN_W) {
            fanService?.setFanModeTwo()
        }
    }

    fun writeFanModeThree() {
        addCommandTask(JacketType.FAN_W) {
            fanService?.setFanModeThree()
        }
    }

    override fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
        super.onGameKeyChange(gameKeyEvent)
    }

    /**
     * Builds the wrappers for one of two layouts. On an OTA address only the OTA service is
     * needed. Otherwise the fan service with its hall, fan, light and 00001015 characteristics is
     * required, device info is optional, and the OTA service is required too. Any missing required
     * part returns false.
     */
    @SuppressLint("MissingPermission")
    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        NeoLog.info(logTag(), "buildServiceAndCharacter gatt=$gatt status=$status")
        // 0 is BluetoothGatt.GATT_SUCCESS.
        if (status != 0) {
            NeoLog.warn(logTag(), "discover services failed, status: %d".format(status))
            return false
        } else {
            NeoLog.info(
                logTag(),
                "buildServiceAndCharacter getGatt()=${getGatt()} gatt=$gatt 是相等=${getGatt() == gatt}"
            )
            if (OtaAddressUtil.checkIsOTA(gatt)) {
                // A name mismatch is only logged; the address check alone picks the mode.
                if (currentDevice?.name != "PPlusOTA") {
                    Log.e(logTag(), "ota mode ,name not matched, ${currentDevice?.name}")
                }
                val gattService = gatt.getService(UUID.fromString(OTA6Service.serviceUuid))
                if (gattService == null) {
                    NeoLog.info(logTag(), "can not find ota service by uuid:%s".format(OTA6Service.serviceUuid))
                    return false
                }
                otaService = OTA6Service(gattWrapper, gatt, gattService)
            } else {

                if (currentDevice?.name == "PPlusOTA") {
                    Log.e(logTag(), "fan mode ,name not matched , ${currentDevice?.name}")
                }
                val fanServiceUUID = UUID.fromString("d52082ad-e805-9f97-9d4e-1c682d9c9ce6")

                // get the fan service object
                val gattFanService = gatt.getService(fanServiceUUID)
                if (gattFanService == null) {
                    NeoLog.info(logTag(), "can not find service by uuid:%s".format("d52082ad-e805-9f97-9d4e-1c682d9c9ce6"))
                    return false
                }

                // get the hall characteristic
                val hallCharacteristic = gattFanService.getCharacteristic(UUID.fromString("00001011-0000-1000-8000-00805f9b34fb"))
                if (hallCharacteristic == null) {
                    NeoLog.info(logTag(), "can not find hall characteristic by uuid: %s".format("00001011-0000-1000-8000-00805f9b34fb"))
                    return false
                }

                // get the fan control characteristic
                val fanCharacteristic = gattFanService.getCharacteristic(UUID.fromString("00001012-0000-1000-8000-00805f9b34fb"))
                if (fanCharacteristic == null) {
                    NeoLog.info(logTag(), "can not find fan characteristic by uuid: %s".format("00001012-0000-1000-8000-00805f9b34fb"))
                    return false
                }

                // get the light control characteristic
                val lightCharacteristic = gattFanService.getCharacteristic(UUID.fromString("00001013-0000-1000-8000-00805f9b34fb"))
                if (lightCharacteristic == null) {
                    NeoLog.info(logTag(), "can not find light characteristic by uuid: %s".format("00001013-0000-1000-8000-00805f9b34fb"))
                    return false
                }


                val voltageCharacteristic = gattFanService.getCharacteristic(UUID.fromString("00001015-0000-1000-8000-00805f9b34fb"))
                if (voltageCharacteristic == null) {
                    NeoLog.info(logTag(), "can not find light characteristic by uuid: %s".format("00001015-0000-1000-8000-00805f9b34fb"))
                    return false
                }

                // get the temperature control characteristic
                val temperatureCharacteristic =
                    gattFanService.getCharacteristic(UUID.fromString("00001014-0000-1000-8000-00805f9b34fb"))

                val loggerCharacteristic = gattFanService.getCharacteristic(UUID.fromString(BleUuids.FUN_LOGGER_MODE_UUID))

                val modelCharacteristic = gattFanService.getCharacteristic(UUID.fromString(FanService.ModelCharacteristic.getUuid()))

                val AbnormalCharacteristic = gattFanService.getCharacteristic(UUID.fromString("00001018-0000-1000-8000-00805f9b34fb"))

                NeoLog.debug(
                    logTag(),
                    "temperatureCharacteristic is $temperatureCharacteristic loggerCharacteristic is $loggerCharacteristic"
                )

                val SpeedControlCharacteristic = gattFanService.getCharacteristic(UUID.fromString("0000101b-0000-1000-8000-00805f9b34fb"))

                val AutoTempControlCharacteristic = gattFanService.getCharacteristic(UUID.fromString("0000101d-0000-1000-8000-00805f9b34fb"))

                val SpeedStatusCharacteristic = gattFanService.getCharacteristic(UUID.fromString("0000101c-0000-1000-8000-00805f9b34fb"))

                val ThermometerCharacteristic = gattFanService.getCharacteristic(UUID.fromString("0000101f-0000-1000-8000-00805f9b34fb"))
                fanService = FanService(
                    gattWrapper,
                    gatt,
                    gattFanService,
                    modelCharacteristic,
                    hallCharacteristic,
                    fanCharacteristic,
                    lightCharacteristic,
                    voltageCharacteristic,
                    temperatureCharacteristic,
                    loggerCharacteristic,
                    AbnormalCharacteristic,
                    SpeedControlCharacteristic,
                    SpeedStatusCharacteristic,
                    AutoTempControlCharacteristic,
                    ThermometerCharacteristic
                )
                NeoLog.info(
                    logTag(), "find fan service[$fanService] and characteristic"
                )
                // STATUS is queued as soon as fanService exists, so both remain even if the OTA
                // service check below returns false.
                addCommandTask(JacketType.STATUS) { fanService?.isStatusConnected() }

                // find device info service
                val service = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"))
                // Device info is optional: a missing service or characteristic is only logged.
                if (service == null) {
                    NeoLog.info(logTag(), "can not find device service by uuid:%s".format("0000180a-0000-1000-8000-00805f9b34fb"))
                }

                val softwareCharacteristic =
                    service?.getCharacteristic(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))
                if (softwareCharacteristic == null) {
                    NeoLog.info(
                        logTag(), "can not find software characteristic by uuid: %s".format("00002a28-0000-1000-8000-00805f9b34fb")
                    )
                }

                val hardwareCharacteristic =
                    service?.getCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"))
                if (hardwareCharacteristic == null) {
                    NeoLog.info(logTag(), "can not find hardware characteristic by uuid: %s".format("00002a26-0000-1000-8000-00805f9b34fb"))
                }

                val service22 = gatt.getService(UUID.fromString(OTA6Service.serviceUuid))
                if (service22 == null) {
                    NeoLog.info(logTag(), "can not find ota service by uuid:%s".format(OTA6Service.serviceUuid))
                    return false
                }

                otaService = OTA6Service(gattWrapper, gatt, service22)

                NeoLog.debug(
                    logTag(),
                    "softCharacteristic is $softwareCharacteristic hardCharacteristic is $hardwareCharacteristic"
                )

                // service is non-null here because both characteristics were read from it.
                if (softwareCharacteristic != null && hardwareCharacteristic != null) {
                    deviceInfoService = DeviceInfoService(
                        gattWrapper, gatt, service!!, softwareCharacteristic, hardwareCharacteristic
                    )
                }

                val qq = gattFanService.getCharacteristic(UUID.fromString("00001019-0000-1000-8000-00805f9b34fb"))

                // Notifications for this characteristic are enabled through the queue as
                // FAN_SPEED, a query type not in READ_TYPES, so the canRead gate does not apply.
                if (qq == null) {
                    NeoLog.info(logTag(), "can not find fan speed characteristic by uuid: %s".format("00001019-0000-1000-8000-00805f9b34fb"))
                } else {
                    addCommandTask(JacketType.FAN_SPEED) {
                        qq?.enableNotification(gatt)
                    }
                }

                val qw = gattFanService.getCharacteristic(UUID.fromString("0000101a-0000-1000-8000-00805f9b34fb"))

                if (qw == null) {
                    NeoLog.info(logTag(), "can not find fan power characteristic by uuid: %s".format("0000101a-0000-1000-8000-00805f9b34fb"))
                } else {
                    addCommandTask(JacketType.FAN_POWER) {
                        qw?.enableNotification(gatt)
                    }
                }
            }
            // status is 0 on this path, so reaching here returns true.
            return status == 0
        }
    }

    /**
     * Restarts the work loop: pending passes are removed, the first pass runs after one second,
     * and reads are unblocked.
     */
    override fun onServicesDiscoveredSuccess() {
        super.onServicesDiscoveredSuccess()
        NeoLog.info(logTag(), "service discover success  ")
        NeoLog.info(logTag(), "start task ")
        workHandler.removeMessages(MSG_WORK)
        workHandler.sendEmptyMessageDelayed(MSG_WORK, DELAY_START_MS)
        canRead.set(true)
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        // Set first, whatever the status, so a failed read still releases the read gate.
        canRead.set(true)
        super.onCharacteristicRead(gatt, characteristic, status)
        NeoLog.debug(logTag(), "onCharacteristicRead service cuuid : ${characteristic.service.uuid}  ")
        val serviceUuid = characteristic.service.uuid.toString()
        // Data is handed to the wrapper that owns the service UUID, and only on GATT_SUCCESS.
        if (serviceUuid == "d52082ad-e805-9f97-9d4e-1c682d9c9ce6") {
            NeoLog.debug(logTag(), "onCharacteristicRead fanService $fanService")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }
        } else if (serviceUuid == OTA6Service.serviceUuid) {
            NeoLog.debug(logTag(), "onCharacteristicRead otaService $otaService")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                otaService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }
        } else if (serviceUuid == "0000180a-0000-1000-8000-00805f9b34fb") {
            NeoLog.debug(logTag(), "onCharacteristicRead deviceInfoService $deviceInfoService")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        val serviceUuid = characteristic.service.uuid.toString()
        // Notifications from the OTA service are not routed from here.
        if (serviceUuid != OTA6Service.serviceUuid) {
            if (serviceUuid == "d52082ad-e805-9f97-9d4e-1c682d9c9ce6") {
                fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            } else if (serviceUuid == "0000180a-0000-1000-8000-00805f9b34fb") {
                deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            } else {
                NeoLog.debug(logTag(), "onCharacteristicChanged service uuid is $serviceUuid")
            }
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        // Released for every write result, success or not.
        writePending.set(false)
        // On status 147 the next pass moves to DELAY_RETRY_MS, unless a pass is already pending.
        if (status == 147) {
            NeoLog.warn(logTag(), "onCharacteristicWrite: GATT CONNECTION TIMEOUT (status=147), will retry after delay")
            scheduleWork(DELAY_RETRY_MS)
        }

        val serviceUuid = characteristic.service.uuid.toString()
        if (serviceUuid != OTA6Service.serviceUuid) {
            if (serviceUuid == "d52082ad-e805-9f97-9d4e-1c682d9c9ce6") {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            } else if (serviceUuid == "0000180a-0000-1000-8000-00805f9b34fb") {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        NeoLog.info(
            logTag(),
            "onDescriptorWrite cUUID ${descriptor.characteristic.uuid.toString()} dUUID ${descriptor.uuid.toString()} fanService : $fanService"
        )
    }

    @SuppressLint("MissingPermission")
    override fun onConnectStateConnected() {
        connecting.set(false)
        NeoLog.info(logTag(), "opt connect success")

        // The OTA-named device asks for a 512-byte MTU and skips the base handling, and discovery
        // then starts from onMtuChanged. If the MTU exchange fails, that handler still starts
        // discovery at the default MTU.
        if (isPplusOtaDevice()) {
            getGatt()?.requestMtu(512)
        } else {
            super.onConnectStateConnected()
        }
    }

    override fun onConnectionReset() {
        stopOta()
        super.onConnectionReset()
    }

    /**
     * Acts only for the PPlusOTA device, which asked for 512 in onConnectStateConnected. The first
     * callback starts discovery whether or not it succeeded, storing the size only on success: a
     * granted 247 makes mtu 247. Later callbacks only log, so discovery starts once per
     * connection.
     */
    @SuppressLint("MissingPermission")
    override fun onMtuChanged(gatt: BluetoothGatt, mtuS: Int, status: Int) {
        super.onMtuChanged(gatt, mtuS, status)

        NeoLog.info(logTag(), "onMtuChanged mtu=$mtuS status=$status")
        NeoLog.info(logTag(), "onMtuChanged getGatt():${getGatt()} gatt: $gatt 是否相等=${getGatt() == gatt}")
        if (isPplusOtaDevice()) {
            if (!mtuDone && status == BluetoothGatt.GATT_SUCCESS) {
                mtuDone = true
                mtu = mtuS
                NeoLog.info(logTag(), "MTU change OK = $mtuS")
                NeoLog.info(logTag(), "discover services ")
                gatt.discoverServices()
            } else if (!mtuDone) {
                mtuDone = true
                NeoLog.info(logTag(), "MTU change FAIL = $mtuS")
                gatt.discoverServices()
            } else {
                NeoLog.info(logTag(), "MTU change FAIL = $mtuS")
            }
        }
    }

    /**
     * Posts OTA status event 7 when a PHY update arrives on an OTA address, whatever its status.
     * This is the same event requestPreferredPhy posts below API 26.
     */
    override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        super.onPhyUpdate(gatt, txPhy, rxPhy, status)
        if (gatt != null) {
            if (OtaAddressUtil.checkIsOTA(gatt)) {
                OtaStatusEvent.post(7)
            }
        }
    }

    /**
     * Resets per-connection state but leaves the task lists alone; disconnect(true) clears those
     * before calling this.
     */
    override fun releaseService() {
        super.releaseService()
        NeoLog.info(logTag(), "releaseService ${Log.getStackTraceString(Exception("called"))}")
        mtuDone = false
        fanService = null
        otaService = null
        deviceInfoService = null
        writePending.set(false)
        consecutiveFailCount = 0
    }

    /**
     * stopOta removes OTA tasks on every disconnect. For a user stop, clearNonOtaTasks removes the
     * rest, so both lists are empty before services are released and the base disconnects.
     */
    override fun disconnect(stop: Boolean) {
        NeoLog.info(logTag(), "disconnect isUser[$stop]")
        stopOta()
        if (stop) {
            clearNonOtaTasks()
            releaseService()
        }
        super.disconnect(stop)
    }
}
