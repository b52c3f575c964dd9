/*
 * Drives a BLE jacket device by turning each requested read or write into a typed command and
 * running those commands one at a time on the base processor's work handler. Requests enter
 * through addTask, which wraps a service call into a Task and puts it in queuedTasks. The WORK_MSG
 * loop in handleWorkMessage takes the first queued task, or, when none is queued, retries the
 * first entry of failedTasks, and then reschedules itself. Both lists are guarded by taskLock, and
 * the canRead flag allows only one characteristic read to be outstanding: it is cleared before a
 * read and set again by onCharacteristicRead. The wrappers become usable only after
 * buildServiceAndCharacter has located the fan, OTA and device-information GATT services; GATT
 * callbacks then route results to those wrappers by service UUID, and while an OTA push runs no
 * new task is accepted.
 */
package cn.dradaria.device.bluetooth.jacket2

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Message
import device.callback2.DeviceCallback
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.ble.readCharacteristic
import cn.dradaria.device.bluetooth.ble.writeCharacteristic
import cn.dradaria.device.bluetooth.jacket.service.DeviceInfoService
import cn.dradaria.device.bluetooth.jacket.service.OTAService
import cn.dradaria.device.mannager.GattOperationCallback
import app.fan.FanService
import event.GameKeyEvent
import listeners.BleProcessorListener
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

/**
 * The callback is used only to build the lazily created JacketDataHandler, and that one handler is
 * passed to every service wrapper this class creates.
 */
class Jacket2Processor(val callback: DeviceCallback) : BLEProcessor(),
    BleProcessorListener {

    /**
     * Command kinds act as the queue keys: queueing, deduplication and removal compare only this
     * kind, never the wrapped action.
     */
    enum class JacketType(val type: Int) {
        HALL_R(1),
        HALL_W(2),
        FAN_R(3),
        FAN_W(4),
        LIGHT_R(5),
        LIGHT_W(6),
        LOGGER(7),
        STATUS(8),
        SOFT_VERSION_R(9),
        HAND_VERSION_R(10),
        OTA(11),
        TEMPERATURE(12),
        COLOR_W(13), COLOR_R(14);
    }

    /**
     * Created on first use inside buildServiceAndCharacter; FanService, OTAService and
     * DeviceInfoService all receive this same instance.
     */
    private val gattHelper: JacketDataHandler by lazy {
        JacketDataHandler(callback)
    }

    override var WAIT_CONN_TIME = 0L


    /**
     * execute returns true when the command was issued or should count as done, and false when it
     * should go to failedTasks; addTask turns a null service result into true.
     */
    interface Task {
        fun execute(): Boolean
    }

    /**
     * Equality and hashCode use only the type, so list operations treat any two tasks of one kind
     * as equal. For example, failedTasks.remove(x) removes the first task of x's type even if that
     * task wraps a different action.
     */
    class CommandTask(val type: JacketType, val task: Task) {

        /**
         * OTA is the only kind that is never put into failedTasks after a failure; every other
         * kind can be retried.
         */
        fun canRetry(): Boolean {
            return type != JacketType.OTA
        }

        /**
         * True only for LOGGER and STATUS.
         */
        fun isStatusQuery(): Boolean {
            return STATUS_TYPES.any { it == type }
        }

        /**
         * Read kinds are the ones gated by canRead. LOGGER and STATUS are queued as queries but do
         * not count as reads here, so they run even while another read is outstanding and never
         * clear canRead.
         */
        fun isRead(): Boolean {
            return READ_TYPES.any { it == type }
        }

        /**
         * These are the same four kinds that addTask sends through replaceTask.
         */
        fun isWrite(): Boolean {
            return WRITE_TYPES.any { it == type }
        }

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

        companion object {
            private val READ_TYPES = arrayListOf(
                JacketType.HALL_R,
                JacketType.FAN_R,
                JacketType.LIGHT_R,
                JacketType.SOFT_VERSION_R,
                JacketType.HAND_VERSION_R,
                JacketType.TEMPERATURE, JacketType.COLOR_R
            )

            private val WRITE_TYPES = arrayListOf(
                JacketType.HALL_W,
                JacketType.FAN_W,
                JacketType.LIGHT_W,
                JacketType.COLOR_W
            )

            private val STATUS_TYPES = arrayListOf(
                JacketType.LOGGER,
                JacketType.STATUS
            )
        }
    }

    companion object {

        /**
         * The what code of the self-rescheduling poll message that drives the task queue.
         */
        const val WORK_MSG = 999

        /**
         * Delay between ordinary poll ticks, and also the wait before checking canRead again.
         */
        const val SHORT_DELAY_MS = 150L

        /**
         * Longer pause before the next tick after a read task has failed.
         */
        const val RETRY_DELAY_MS = 300L

        /**
         * Last MTU reported by onMtuChanged. It lives in the companion, so every instance shares
         * it; it stays 23 until a change arrives.
         */
        var mtuSize: Int = 23

        /**
         * Limit for consecutive failed retries. failCount is compared before it is incremented, so
         * with 20 the counter climbs from 0 to 21 over 21 failures, and the 22nd failure in a row
         * (21 > 20) drops the type.
         */
        var maxRetry: Int = 20

    }

    override fun onConnectStateConnected() {
        super.onConnectStateConnected()
        // Reads are re-enabled on a new connection, so a canRead left false by a read whose
        // callback never came does not block the queue.
        canRead.set(true)
    }

    override fun onConnectStateFailed() {
        NeoLog.info(logTag(), "onConnectStateFailed isPushOta is [${otaService?.isPushing}]")
        // This must run before stopOtaPush, because stopOtaPush reports the push as failed to the
        // OTA wrapper and removes the OTA tasks.
        isPushOta.set(otaService?.isPushing == true)
        stopOtaPush()
        super.onConnectStateFailed()
    }

    /**
     * 连接成功 就会走这里去启动执行queue里的任务
     */
    private val handlerCallback: Handler.Callback = Handler.Callback { msg -> handleWorkMessage(msg) }

    /**
     * Overrides the base processor's hook so that its handler messages go to handleWorkMessage.
     */
    override fun getHandlerCallback(): Handler.Callback = handlerCallback

    /**
     * Runs at most one task per WORK_MSG tick. Every path leaves a WORK_MSG pending: 150 ms
     * normally, 300 ms after a failed read. The loop therefore keeps polling even while
     * disconnected, until something removes the handler's messages.
     */
    private fun handleWorkMessage(msg: Message): Boolean {
        if (msg.what == WORK_MSG) {
            // While reconnecting or disconnected nothing runs, but the tick still reschedules at
            // the bottom, so queued tasks wait instead of being lost.
            if (!isTryConning.get() && isConned.get()) {
                try {
                    // The lock is held for the whole tick, including the task's GATT call, so
                    // addTask from other threads waits until execute returns. Each early return
                    // still unlocks through finally.
                    taskLock.lock()
                    val ta = queuedTasks.firstOrNull()
                    if (ta == null) {

                        // Failed tasks are retried only when nothing new is queued, so fresh
                        // requests always go before retries.
                        val failedTask = failedTasks.firstOrNull()
                        if (failedTask != null) {
                            // The failed read stays at the head of failedTasks and is tried again
                            // after 150 ms.
                            if (!canRead.get() && failedTask.isRead()) {
                                NeoLog.info(logTag(), "can't read , waitting next time ")
                                workHandler.sendEmptyMessageDelayed(WORK_MSG, SHORT_DELAY_MS)
                                return true
                            }
                            if (failedTask.isRead()) {
                                // Cleared before the read is issued; onCharacteristicRead sets it
                                // again when any result arrives.
                                canRead.set(false)
                            }
                            val execute = failedTask.task.execute()
                            if (!execute) {
                                NeoLog.info(
                                    logTag(),
                                    "execute failedtask[$failedTask] failed,add failedtask to failed task list"
                                )
                                // failCount is shared by all failed tasks and is reset only by a
                                // successful retry, so failures of different types add up toward
                                // the limit.
                                if (failCount > maxRetry) {
                                    // Gives up on this type by removing all its failed entries. A
                                    // read is then appended to the end of the list, so it keeps
                                    // retrying behind the other failed tasks instead of blocking
                                    // them, while a failed write is dropped. failCount is not
                                    // reset here, so while it stays above maxRetry every further
                                    // failure takes this branch again.
                                    failedTasks.removeAll { isSameTypeAsFailed(failedTask, it) }

                                    if (failedTask.isRead() && failedTask.canRetry()) {
                                        failedTasks.add(failedTask)
                                    }
                                    NeoLog.info(
                                        logTag(),
                                        "execute failedtask[$failedTask] failed $failCount times,do not add failed task to list"
                                    )
                                } else {
                                    // Below the limit the task stays first in failedTasks and runs
                                    // again on the next tick.
                                    failCount++
                                    NeoLog.info(
                                        logTag(),
                                        "execute failedtask[$failedTask] failed $failCount times"
                                    )
                                }

                            } else {
                                // remove matches by type through CommandTask.equals. Because
                                // failedTask is the first element, that same first entry is the
                                // one removed.
                                failedTasks.remove(failedTask)
                                failCount = 0
                                NeoLog.info(logTag(), "execute task finish ")
                            }
                            // No read callback is expected after a failed read, so canRead is
                            // restored here and the next tick is delayed 300 ms. The hasMessages
                            // check avoids starting a second polling chain, and returning here
                            // skips the 150 ms reschedule at the bottom.
                            if (failedTask.isRead() && !execute) {
                                canRead.set(true)
                                if (!workHandler.hasMessages(WORK_MSG)) {
                                    workHandler.sendEmptyMessageDelayed(WORK_MSG, RETRY_DELAY_MS)
                                }
                                return true
                            }
                        }

                    } else {
                        NeoLog.info(logTag(), "execute task[$ta]")
                        // A push that is already running makes queued OTA tasks redundant, so they
                        // are removed without being executed.
                        if (ta.type == JacketType.OTA && otaService?.isPushing == true) {
                            queuedTasks.removeAll { isSameTypeAsOtaTask(ta, it) }
                            NeoLog.info(logTag(), "ota task[$ta] is start push ,no need execute task")
                        } else if (!canRead.get() && ta.isRead()) {
                            NeoLog.info(logTag(), "can't read , waitting next time ")
                            workHandler.sendEmptyMessageDelayed(WORK_MSG, SHORT_DELAY_MS)
                            return true
                        } else {
                            // This task and every other queued entry of its kind are removed
                            // before it runs, so one execution stands for all of them.
                            queuedTasks.removeAll { isSameTypeAsTask(ta, it) }
                            if (ta.isRead()) {
                                canRead.set(false)
                            }
                            val execute = ta.task.execute()
                            // A failed OTA goes to the else branch: it is dropped and logged as
                            // finished, not retried.
                            if (!execute && ta.canRetry()) {
                                NeoLog.info(logTag(), "execute task[$ta] failed,add task to failed task list")
                                failedTasks.add(ta)
                            } else {
                                NeoLog.info(logTag(), "execute task finish ")
                            }
                            // Handles a failed read the same way as for retried tasks above:
                            // canRead restored and a 300 ms pause.
                            if (ta.isRead() && !execute) {
                                canRead.set(true)
                                if (!workHandler.hasMessages(WORK_MSG)) {
                                    workHandler.sendEmptyMessageDelayed(WORK_MSG, RETRY_DELAY_MS)
                                }
                                return true
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    taskLock.unlock()
                }
            }
            // 未连接或本轮处理结束后，继续轮询任务队列
            workHandler.sendEmptyMessageDelayed(WORK_MSG, SHORT_DELAY_MS)
        }
        // Every message is reported as handled, including messages with another what.
        return true
    }

    /**
     * This helper and the two below it match by type only; they are the removeAll predicates used
     * in handleWorkMessage.
     */
    private fun isSameTypeAsFailed(failedTask: CommandTask, it: CommandTask): Boolean {
        return it.type == failedTask.type
    }

    private fun isSameTypeAsOtaTask(ta: CommandTask, it: CommandTask): Boolean {
        return it.type == ta.type
    }

    private fun isSameTypeAsTask(ta: CommandTask, it: CommandTask): Boolean {
        return it.type == ta.type
    }

    /**
     * All three wrappers are needed. deviceInfoService stays null when either version
     * characteristic is missing, so such a device reports no service even though
     * buildServiceAndCharacter returned true.
     */
    override fun hasService(): Boolean {
        return fanService != null && deviceInfoService != null && otaService != null
    }

    /**
     * Each request method below only enqueues; its action runs later on the work handler. A read
     * request is ignored if one of its kind is already queued.
     */
    override fun hall() {
        addTask(JacketType.HALL_R, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return queryHall()

            }
        })
    }

    /**
     * The three hall writes share HALL_W, so a later one replaces an earlier one still waiting.
     * Calling hallWPower and then hallWLevel before the next tick runs only writeHallLevel.
     */
    override fun hallWPower() {
        addTask(JacketType.HALL_W, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return writeHall()
            }
        })
    }

    override fun hallWDirt() {
        addTask(JacketType.HALL_W, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return writeHallDirection()
            }
        })
    }

    override fun hallWLevel() {
        addTask(JacketType.HALL_W, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return writeHallLevel()
            }
        })
    }

    override fun fan() {
        addTask(JacketType.FAN_R, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return queryFan()
            }
        })
    }

    /**
     * FAN_W is likewise shared by the power, level and mode writes, so they replace each other
     * while queued.
     */
    override fun fanWPower() {
        addTask(JacketType.FAN_W, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return writeFanPower()
            }
        })
    }

    override fun fanWLevel() {
        addTask(JacketType.FAN_W, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return writeFanLevel()
            }
        })
    }

    override fun fanWMode() {
        addTask(JacketType.FAN_W, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return writeFanMode()
            }
        })
    }

    override fun firmware() {
        addTask(JacketType.HAND_VERSION_R, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return queryHandVersion()
            }
        })
    }

    override fun software() {

        addTask(JacketType.SOFT_VERSION_R , object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return querySoftVersion()
            }
        })
    }

    /**
     * Unlike the other requests this is not an override; buildServiceAndCharacter also queues the
     * same STATUS query after discovery.
     */
    fun status() {
        addTask(JacketType.STATUS, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return queryStatus()
            }
        })
    }

    override fun light() {
        addTask(JacketType.LIGHT_R, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return queryLight()
            }
        })
    }

    override fun lightW() {
        addTask(JacketType.LIGHT_W, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return writeLight()
            }
        })
    }

    override fun temperature() {
        NeoLog.info(logTag(), "queryTemperature")

        addTask(JacketType.TEMPERATURE, object : () -> Boolean? {
            override fun invoke(): Boolean? {
               return queryTemperature()
            }
        })
    }

    /**
     * gatt is captured when the request is made, not when it runs. Both directions are keyed only
     * by COLOR_R or COLOR_W, so two queued writes to different characteristics still replace each
     * other and only the last value is sent. value is not used for reads.
     */
    override fun sendCommand(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        isRead: Boolean
    ) {
        val gatt = getGatt()
        if (gatt != null) {
            if (isRead) {
                addTask(JacketType.COLOR_R, object : () -> Boolean? {
                    override fun invoke(): Boolean? {
                        return readColor(sUUID, cUUID, gatt)
                    }
                })
            } else {
                addTask(JacketType.COLOR_W, object : () -> Boolean? {
                    override fun invoke(): Boolean? {
                        return writeColor(sUUID, cUUID, gatt, value)
                    }
                })
            }
        } else  {
            // With no gatt nothing is queued; the request is only logged.
            NeoLog.warn(logTag(), "sendCommand gatt is null !")
        }
    }

    override fun ota(deviceType: Device) {
        // 连接中，不能进行ota升级
        if (isTryConning.get()) {
            // A connection attempt is in progress, so OTA is refused and setConnectState receives
            // 3.
            setConnectState(3)
            return
        }

        if (otaService?.isPushing == true) {
            return
        }

        // Queuing OTA through addTask first discards every queued and failed task.
        addTask(JacketType.OTA, object : () -> Boolean? {
            override fun invoke(): Boolean? {
                return pushOta(deviceType)
            }
        })

    }

    /**
     * The connection is checked again when the task runs, because it may have dropped since the
     * task was queued. Returning true makes the queue treat OTA as done, while stopOtaPush removes
     * any remaining OTA entries. A null result from a missing otaService also becomes true in
     * addTask.
     */
    private fun pushOta(device: Device): Boolean? {
        if (!isConned.get() || isTryConning.get()) {
            NeoLog.info(logTag(), "isConn is false ,pushOTA finish  ")
            stopOtaPush()
            return true
        }
        return otaService?.pushOTA(device)
    }

    /**
     * Tells the OTA wrapper the push failed and removes OTA entries from both lists; it is called
     * from every disconnect, reset and failure hook in this class.
     */
    private fun stopOtaPush() {
        otaService?.onPushFailed(true)
        removeOtaTasks()
    }

    /**
     * The query helpers return whatever the matching wrapper reports, or null when the wrapper is
     * not built. addTask counts null as done, so a query made before discovery is simply dropped.
     */
    private fun queryFan(): Boolean? {
        return fanService?.isFanReady()
    }

    private fun queryHall(): Boolean? {
        return fanService?.isHallReady()
    }

    private fun queryLight(): Boolean? {
        return fanService?.isLightReady()
    }

    private fun queryHandVersion(): Boolean? {
        // Read as properties of DeviceInfoService, which stays null when that service was
        // incomplete.
        return deviceInfoService?.isFirmwareReady
    }

    private fun querySoftVersion(): Boolean? {
        return deviceInfoService?.isSoftwareReady
    }

    private fun queryTemperature(): Boolean? {
        return fanService?.isTemperatureQueried()
    }


    private fun queryStatus(): Boolean? {
        return fanService?.isStatusReady()
    }

    private fun queryLogger(): Boolean? {
        return fanService?.isExtraReady()
    }

    /**
     * The write helpers do not map to payloads in numeric order: fan mode uses payload two, level
     * payload one and power payload three; hall power uses payload one, level payload two and
     * direction payload three.
     */
    private fun writeFanMode(): Boolean? {
        return fanService?.writeFanPayloadTwo()
    }

    private fun writeHall(): Boolean? {
        return fanService?.writeHallPayloadOne()
    }

    private fun writeHallDirection(): Boolean? {
        return fanService?.writeHallPayloadThree()
    }

    private fun writeHallLevel(): Boolean? {
        return fanService?.writeHallPayloadTwo()
    }

    private fun writeFanLevel(): Boolean? {
        return fanService?.writeFanPayloadOne()
    }

    private fun writeFanPower(): Boolean? {
        return fanService?.writeFanPayloadThree()
    }

    private fun writeLight(): Boolean? {
        return fanService?.writeLightPayload()
    }

    /**
     * serviceTaskCallback and writeCmd are the service and characteristic UUID strings passed from
     * sendCommand. A lookup miss returns null, so the COLOR_R wrapper restores canRead and treats
     * the read as done instead of retrying it.
     */
    private fun readColor(
        serviceTaskCallback: String,
        writeCmd: String,
        gatt: BluetoothGatt
    ): Boolean? {
        val find = findCharacteristic(serviceTaskCallback, writeCmd)
        if (find != null) {
            return find.readCharacteristic(gatt)
        }
        return null
    }

    /**
     * Looks up in three steps through gattNode: the service by serviceTaskCallback, the
     * characteristic by writeCmd, then its platform object. A miss at any step yields null. The
     * local copy keeps the null check and its use on one reference.
     */
    private fun findCharacteristic(
        serviceTaskCallback: String,
        writeCmd: String
    ): BluetoothGattCharacteristic? {
        val gattNode = this.gattNode
        if (gattNode != null) {
            val service =
                gattNode.findService(serviceTaskCallback)
            if (service != null) {
                val gattCharacteristic = service.findCharacteristic(writeCmd)
                if (gattCharacteristic != null) {
                    return gattCharacteristic.characteristic()
                }
            }
        }
        return null
    }

    /**
     * Unlike readColor, a lookup miss returns false here, so the COLOR_W task goes to failedTasks
     * and is retried.
     */
    private fun writeColor(
        serviceTaskCallback: String,
        writeCmd: String,
        gatt: BluetoothGatt,
        cmd: ByteArray
    ): Boolean {
        val find = findCharacteristic(serviceTaskCallback, writeCmd)
        if (find != null) {
            return find.writeCharacteristic(gatt, cmd)
        }
        return false
    }

    /**
     * Returns false when discovery failed or when a required part is missing: the fan service with
     * its hall, fan, light and light-state characteristics, or the OTA service and its
     * characteristic. The temperature and logger characteristics may be null and are passed to
     * FanService as they are, and device information is optional. On success it starts the work
     * loop and returns true.
     */
    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        var rs: Boolean
        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.warn(logTag(), String.format("discover services failed, status: %d", status))
            rs = false
        } else {
            val fanGattService: BluetoothGattService? =
                gatt.getService(
                    UUID.fromString("d52082ad-e805-9f97-9d4e-1c682d9c9ce6")
                )
            if (fanGattService == null) {
                NeoLog.info(logTag(), String.format("can not find service by uuid:%s", "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"))
                return false
            } else {
                val hallCharacteristic: BluetoothGattCharacteristic? =
                    fanGattService.getCharacteristic(UUID.fromString("00001011-0000-1000-8000-00805f9b34fb"))
                if (hallCharacteristic == null) {
                    NeoLog.info(logTag(), String.format("can not find hall characteristic by uuid: %s", "00001011-0000-1000-8000-00805f9b34fb"))
                    return false
                } else {
                    val fanCharacteristic: BluetoothGattCharacteristic? =
                        fanGattService.getCharacteristic(UUID.fromString("00001012-0000-1000-8000-00805f9b34fb"))
                    if (fanCharacteristic == null) {
                        NeoLog.info(logTag(), String.format("can not find fan characteristic by uuid: %s", "00001012-0000-1000-8000-00805f9b34fb"))
                        return false
                    } else {
                        val lightCharacteristic: BluetoothGattCharacteristic? =
                            fanGattService.getCharacteristic(
                                UUID.fromString("00001013-0000-1000-8000-00805f9b34fb")
                            )
                        if (lightCharacteristic == null) {
                            NeoLog.info(logTag(), String.format("can not find light characteristic by uuid: %s", "00001013-0000-1000-8000-00805f9b34fb"))
                            return false
                        } else {
                            val lightStateCharacteristic: BluetoothGattCharacteristic? =
                                fanGattService.getCharacteristic(
                                    UUID.fromString("00001015-0000-1000-8000-00805f9b34fb")
                                )
                            if (lightStateCharacteristic == null) {
                                NeoLog.info(logTag(), String.format("can not find light characteristic by uuid: %s", "00001015-0000-1000-8000-00805f9b34fb"))
                                return false
                            } else {
                                val temperatureCharacteristic: BluetoothGattCharacteristic? =
                                    fanGattService.getCharacteristic(
                                        UUID.fromString("00001014-0000-1000-8000-00805f9b34fb")
                                    )
                                // Like the temperature characteristic, this one has no null check
                                // before FanService is built.
                                val loggerCharacteristic =  fanGattService.getCharacteristic(UUID.fromString(FanService.ExtraCharacteristic.CHARACTERISTIC_UUID))
                                NeoLog.debug(logTag(), "temperatureCharacteristic is $temperatureCharacteristic loggerCharacteristic is $loggerCharacteristic")
                                // fanService is set before the OTA lookup, so it stays set even if
                                // this method later returns false because the OTA service is
                                // missing.
                                fanService = FanService(
                                    gattHelper,
                                    gatt,
                                    fanGattService,
                                    hallCharacteristic,
                                    fanCharacteristic,
                                    lightCharacteristic,
                                    lightStateCharacteristic,
                                    temperatureCharacteristic, loggerCharacteristic
                                )

                                NeoLog.info(logTag(), "find fan service[" + fanService + "] and characteristic")

                                // STATUS and LOGGER queries are queued as soon as the fan wrapper
                                // exists, and they stay queued even if the OTA lookup below fails.
                                addTask(JacketType.STATUS, object : () -> Boolean? {
                                    override fun invoke(): Boolean? {
                                        return queryStatus()
                                    }
                                })
                                addTask(JacketType.LOGGER, object : () -> Boolean? {
                                    override fun invoke(): Boolean ?{
                                        return queryLogger()
                                    }
                                })

                                val otaGattService: BluetoothGattService? =
                                    gatt.getService(UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910"))
                                if (otaGattService == null) {
                                    NeoLog.info(logTag(), String.format("can not find ota service by uuid:%s","00010203-0405-0607-0809-0a0b0c0d1910"))
                                    return false
                                } else {
                                    val otaCharacteristic: BluetoothGattCharacteristic? =
                                        otaGattService.getCharacteristic(UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1913"))
                                    if (otaCharacteristic == null) {
                                        NeoLog.info(logTag(), String.format("can not find ota characteristic by uuid: %s", "00010203-0405-0607-0809-0a0b0c0d1913"))
                                        return false
                                    } else {
                                        this.otaService =
                                            OTAService(gattHelper, gatt, otaGattService, otaCharacteristic)
                                        val deviceInfoGattService: BluetoothGattService? =
                                            gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"))
                                        if (deviceInfoGattService == null) {
                                            NeoLog.info(logTag(), String.format("can not find device service by uuid:%s","0000180a-0000-1000-8000-00805f9b34fb"))
                                        }
                                        val softCharacteristic = deviceInfoGattService?.getCharacteristic(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))
                                        if (softCharacteristic == null) {
                                            NeoLog.info(logTag(), String.format("can not find software characteristic by uuid: %s","00002a28-0000-1000-8000-00805f9b34fb"))
                                        }
                                        val hardCharacteristic =  deviceInfoGattService?.getCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"))
                                        if ( hardCharacteristic == null) {
                                            NeoLog.info(logTag(), String.format("can not find hardware characteristic by uuid: %s","00002a26-0000-1000-8000-00805f9b34fb"))
                                        }
                                        NeoLog.debug(logTag(), "softCharacteristic is $softCharacteristic hardCharacteristic is $hardCharacteristic")
                                        // DeviceInfoService is built only when both version
                                        // characteristics exist; the !! holds because a non-null
                                        // characteristic implies the service was found.
                                        if (softCharacteristic != null && hardCharacteristic != null)
                                            deviceInfoService =  DeviceInfoService(gattHelper, gatt, deviceInfoGattService!!, softCharacteristic, hardCharacteristic)

                                        NeoLog.info(logTag(), "start task ")
                                        // Removing pending WORK_MSGs before sending one starts a
                                        // single immediate tick instead of a second polling chain
                                        // beside one already running.
                                        workHandler.removeMessages(WORK_MSG)
                                        workHandler.sendEmptyMessage(WORK_MSG)

                                        // Reads are allowed again for the freshly built wrappers.
                                        canRead.set(true)

                                        // status was already checked at the top, so on this path
                                        // rs is true.
                                        rs = if (status == BluetoothGatt.GATT_SUCCESS) {
                                            true
                                        } else {
                                            false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return rs
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        val cUUID = descriptor.characteristic.uuid.toString()
        val dUUID = descriptor.uuid.toString()
        // Apart from the base handling, descriptor writes are only logged.
        NeoLog.info(logTag(), "onDescriptorWrite cUUID $cUUID dUUID $dUUID fanService : $fanService")
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        val sUUID = characteristic.service.uuid.toString()
        val cUUID = characteristic.uuid.toString()
        // Write completions are routed by service UUID, and the fan and device-information
        // wrappers receive only successful writes.
        when(sUUID) {
            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> {
                if (status ==BluetoothGatt.GATT_SUCCESS) {
                    fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
            "00010203-0405-0607-0809-0a0b0c0d1910" -> {
                when(cUUID) {
                    "00010203-0405-0607-0809-0a0b0c0d1913" -> if (status == BluetoothGatt.GATT_SUCCESS) {
                        otaService?.reset()
                    }else {
                        otaService?.onPushFailed()
                    }
                }
            }
            "0000180a-0000-1000-8000-00805f9b34fb" -> {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
        }
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Set first and regardless of status, because any read completion ends the single
        // outstanding read that handleWorkMessage waits on, even a failed one.
        canRead.set(true)
        super.onCharacteristicRead(gatt, characteristic, status)
        NeoLog.debug(logTag(), "onCharacteristicRead service cuuid : ${characteristic.service.uuid}  ")
        // Results reach a wrapper only on GATT_SUCCESS; a failed read is logged and dropped here,
        // and the queue has already moved past the task that issued it.
        when(characteristic.service.uuid.toString()) {
            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> {
                NeoLog.debug(logTag(), "onCharacteristicRead fanService $fanService")
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
            "00010203-0405-0607-0809-0a0b0c0d1910" -> {
                NeoLog.debug(logTag(), "onCharacteristicRead otaService $otaService")
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    otaService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
            "0000180a-0000-1000-8000-00805f9b34fb" -> {
                NeoLog.debug(logTag(), "onCharacteristicRead deviceInfoService $deviceInfoService")
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
        }
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        // Notifications carry no status, so each one goes to the wrapper for its service without a
        // check; other services are ignored.
        when(characteristic.service.uuid.toString()) {
            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> {
                fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }
            "00010203-0405-0607-0809-0a0b0c0d1910" -> {
                otaService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }
            "0000180a-0000-1000-8000-00805f9b34fb" -> {
                deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }
        }
    }

    private fun removeQueuedOfType(type: JacketType) {
        try {
            // ReentrantLock allows this lock to be taken again by a thread that already holds it,
            // which removeTask relies on when it calls this under its own lock.
            taskLock.lock()

            queuedTasks.removeIf { ta ->
                ta.type  == type
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    private fun removeFailedOfType(type: JacketType) {
        try {
            taskLock.lock()
            // Also reached from replaceTask and addQueryTask while they hold taskLock, so the
            // reentrant lock is needed here as well.
            failedTasks.removeIf {
                it.type == type
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()

        }
    }

    private fun removeOtaTasks() {
        try {
            // Clears OTA entries from both lists in a single lock hold.
            taskLock.lock()
            failedTasks.removeIf {
                it.type == JacketType.OTA
            }
            queuedTasks.removeIf {
                it.type == JacketType.OTA
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()

        }
    }

    private fun removeTask(type: JacketType) {
        try {
            // The outer lock makes the two removals a single step for other threads.
            taskLock.lock()
            removeQueuedOfType(type)
            removeFailedOfType(type)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    override fun onConnectionReset() {
        // This hook and the two below stop any OTA push before the base handling runs.
        stopOtaPush()
        super.onConnectionReset()
    }

    override fun onConnectStateDisConnected() {
        stopOtaPush()
        super.onConnectStateDisConnected()
    }

    override fun notifyDisconnect(status: Int) {
        stopOtaPush()
        super.notifyDisconnect(status)
    }

    /**
     * 以新任务替换队列中同类型的任务
     */
    private fun replaceTask(type: JacketType, task: Task) {

        // Writes follow newest-wins rules. If FAN_W for level is queued and then FAN_W for power
        // arrives, the level entry is removed and only the power write remains, placed at the end
        // of the queue.
        try {
            taskLock.lock()
            // 准备产生一个新的任务时，直接清理该任务历史失败队列
            removeFailedOfType(type)
            queuedTasks.removeIf { ta -> ta.type == type }
            queuedTasks.add(CommandTask(type, task))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * 增加一个查询任务，如果该任务在任务列表中已经存在，则不用增加该任务
     */
    private fun addQueryTask(type: JacketType, task: Task) {
        try {
            taskLock.lock()

            // A stale failed entry of this kind is dropped even when the request itself is
            // ignored, so a fresh request also ends older retries. An existing queued query keeps
            // its place.
            removeFailedOfType(type)

            val hasTask = queuedTasks.any { it.type == type }
            if (hasTask) {
                NeoLog.info(logTag(), "already has query task[type = $type],no need add ")
            } else {
                NeoLog.info(logTag(), "add query task [type = $type]")
                queuedTasks.add(CommandTask(type, task))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()

        }
    }

    /**
     * These wrappers are built by buildServiceAndCharacter and cleared by releaseService; task
     * actions reach them through ?. and so yield null while they are unset.
     */
    private var fanService: FanService? = null

    private var otaService: OTAService? = null

    private var deviceInfoService: DeviceInfoService? = null

    /**
     * Counts consecutive failed retries from failedTasks across all types; only a successful retry
     * resets it to 0.
     */
    private var failCount = 0

    /**
     * Pending commands in arrival order. ArrayList has no synchronization of its own, so every
     * access in this class takes taskLock.
     */
    private val queuedTasks: MutableList<CommandTask> = ArrayList()
    private val taskLock = ReentrantLock()

    /**
     * Commands whose last execution returned false, retried head first while queuedTasks is empty.
     */
    private val failedTasks: MutableList<CommandTask> = ArrayList()

    /**
     * True when no characteristic read is outstanding. Only a read task clears it;
     * onCharacteristicRead, a failed or null read, connection and service discovery set it again.
     */
    private var canRead = AtomicBoolean(true)

    /**
     * Rejects every request while an OTA push runs. It adapts the Boolean? action to a Task in
     * which null counts as done, so a request against a missing wrapper is never retried. Writes
     * replace queued entries of their kind, queries keep the existing entry, and OTA clears
     * everything first.
     */
    private fun addTask(type: JacketType, action: () -> Boolean?) {
        if (otaService?.isPushing == true) {
            NeoLog.info(logTag(), "on push ota , return")
            return
        }
        NeoLog.info(logTag(), "add task ${type.name}")
        when (type) {
            JacketType.HALL_W, JacketType.FAN_W, JacketType.LIGHT_W, JacketType.COLOR_W -> {
                replaceTask(type, object : Task {
                    override fun execute(): Boolean {
                        return action()?: true
                    }
                })
            }

            JacketType.HALL_R,
            JacketType.FAN_R,
            JacketType.LIGHT_R,
            JacketType.LOGGER,
            JacketType.STATUS,
            JacketType.SOFT_VERSION_R,
            JacketType.HAND_VERSION_R,
            JacketType.TEMPERATURE , JacketType.COLOR_R-> {
                addQueryTask(type, object : Task {
                    override fun execute(): Boolean {
                       val rs = action()
                       // A null result issues no read, so no read callback will set canRead again.
                       if (rs == null) canRead.set(true)
                       return rs ?: true
                    }
                })
            }

            JacketType.OTA -> {
                // OTA starts from an empty queue: every pending and failed task is discarded
                // before the OTA task is queued.
                removeAllTask()
                addQueryTask(type, object : Task {
                    override fun execute(): Boolean {
                        return action()?: true
                    }
                })
            }
        }
    }

    override fun removeAllTask() {
        try {
            // Only the lists are cleared here; the service wrappers stay as they are.
            taskLock.lock()
            failedTasks.clear()
            queuedTasks.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()

        }
    }

    /**
     * Afterwards hasService is false, and every wrapper-based action yields null, which addTask
     * counts as success, so leftover tasks drain without effect.
     */
    override fun releaseService() {
        super.releaseService()
        NeoLog.info(logTag(), "clear service")

        fanService = null
        otaService = null
        deviceInfoService = null
    }

    /**
     * Every disconnect stops a push. Only a user disconnect also discards all tasks and releases
     * the services before the base disconnect, so other disconnects keep queued tasks for the loop
     * to run once connected again.
     */
    override fun disconnect(isUser: Boolean) {
        NeoLog.info(logTag(), "disconnect isUser[$isUser]")
        stopOtaPush()
        if (isUser) {
            try {
                taskLock.lock()
                failedTasks.clear()
                queuedTasks.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                taskLock.unlock()

            }
            releaseService()
        }
        super.disconnect(isUser)
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        // Stored even when status reports a failure.
        mtuSize = mtu
        if (status == BluetoothGatt.GATT_SUCCESS) {
            NeoLog.info(logTag(), "MTU change OK = $mtu")
        } else {
            NeoLog.info(logTag(), "MTU change FAIL = $mtu")
        }
    }

    override fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
        // Only defers to the base implementation.
        super.onGameKeyChange(gameKeyEvent)
    }
}
