/*
 * Drives a BLE jacket fan device. After connecting, it negotiates the MTU for a device named
 * PPlusOTA, discovers services and builds FanService, OtaService and DeviceInfoService from the
 * GATT tree. It then routes read, write and notification callbacks to those services by service
 * UUID. The public query and set methods never touch GATT directly; each wraps a service call in a
 * typed CommandTask and queues it under a ReentrantLock. A self-reposting Handler message runs at
 * most one task per tick, holds gated reads back while another is in flight, and retries failed
 * tasks from a second list. Disconnect, timeout and failure paths stop any OTA push and prune the
 * queues, and a running push blocks every new task.
 */
package cn.dradaria.device.bluetooth.jacket3

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.ble.readCharacteristic
import cn.dradaria.device.bluetooth.ble.writeCharacteristic
import cn.dradaria.device.bluetooth.jacket.ota3.util.OtaAddressUtil
import cn.dradaria.device.bluetooth.jacket.BleUuids
import cn.dradaria.device.bluetooth.jacket.service.DeviceInfoService
import cn.dradaria.device.bluetooth.jacket3.Jacket3Processor.JacketType.*
import cn.dradaria.device.ui2.jacket3.OtaStatusEvent
import cn.dradaria.device.bluetooth.jacket.JacketEventListener
import event.GameKeyEvent
import device.fan.FanService
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

/**
 * callback reaches the services only through the lazily built Jacket3DataHandler.
 */
class Jacket3Processor(val callback: JacketEventListener) : BLEProcessor(),BleCommandListener{

    /**
     * 连接等待时间
     */
    override val WAIT_CONN_TIME: Long get() = waitConnTime
    /**
     * Never reassigned in this class, so WAIT_CONN_TIME reports 0.
     */
    private var waitConnTime = 0L

    /**
     * Created on first access and then shared by every FanService, OtaService and
     * DeviceInfoService built in buildServiceAndCharacter, so services rebuilt after a reconnect
     * reuse the same handler and callback.
     */
    private val dataHandler: Jacket3DataHandler by lazy { Jacket3DataHandler(callback) }

    /**
     * 是否有操作的服务集合
     */
    override fun hasService(): Boolean = null != fanService && null != deviceInfoService && null != otaService

    /**
     * 风扇操作
     */
    private var fanService: FanService? = null

    /**
     * OTA操作
     */
    private var otaService: OtaService? = null

    /**
     * 设备信息
     */
    private var deviceInfoService: DeviceInfoService? = null

    /**
     * Pending tasks in arrival order, and the handler always takes the head. Both add paths dedupe
     * by type, so at most one entry per JacketType is kept. Guarded by lock.
     */
    private val taskList = mutableListOf<CommandTask>()

    /**
     * Reentrant because helpers such as addWriteTask lock and then call removeFailedTasksOfType,
     * which locks again on the same thread; every user unlocks in finally.
     */
    private val lock = ReentrantLock()
    /**
     * Tasks whose execute() returned false and that are retryable. This list is consulted only
     * when taskList is empty, head first.
     */
    private val failedTaskList = mutableListOf<CommandTask>()
    /**
     * Failure counter shared by all retried types, compared with maxFailedCount in the handler and
     * reset to 0 only when a retry succeeds.
     */
    private var failedCount = 0
    /**
     * Read gate. It is false while a read issued by a task in readTypes awaits
     * onCharacteristicRead, so only one such read is in flight. It is set true again by
     * onCharacteristicRead, onServicesDiscoveredSuccess, or a read task that returned false.
     */
    private var readyFlag = AtomicBoolean(true)

    /**
     * 连接成功后断开回调
     */
    override fun notifyDisconnect(i: Int) {
        // Stops any OTA push and drops queued OTA tasks before the base class handles the
        // disconnect.
        onTimeoutCheck()
        super.notifyDisconnect(i)
    }

    /**
     * 连接成功-断开
     */
    override fun onConnectStateDisConnected() {
        // Same OTA cleanup as notifyDisconnect, done before the base handling.
        onTimeoutCheck()
        super.onConnectStateDisConnected()
    }

    /**
     * 连接失败
     */
    override fun onConnectStateFailed() {
        NeoLog.info(logTag(), "onConnectStateFailed isPushOta is [${otaService?.isPushingOta()}]")
        // Captured before onTimeoutCheck calls stopPush, so isPushOta records the push state at
        // the moment of failure; a null otaService records false.
        isPushOta.set(otaService?.isPushingOta() == true)
        onTimeoutCheck()
        super.onConnectStateFailed()
    }

    /**
     * 停止OTA推送并清除OTA任务
     */
    private fun onTimeoutCheck() {
        // The safe call skips stopPush when otaService is null, but OTA tasks are still cleared
        // from both queues.
        otaService?.stopPush(true)
        clearOtaTasks()
    }

    private fun clearOtaTasks() {
        try {
            lock.lock()
            // Only OTA entries are removed; queued reads and writes stay.
            failedTaskList.removeAll { it.getType() == JacketType.OTA }
            taskList.removeAll { it.getType() == JacketType.OTA }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * 服务发现后构建服务，成功则通知已连接，否则断开
     */
    private fun handleServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        gattNode = buildGattNode(currentDevice?.address ?: "", gatt)
        if (buildServiceAndCharacter(gatt, status)) {
            notifyConnected()
        } else {
            disconnect(true)
            NeoLog.info(logTag(), "onServicesDiscovered buildService failed")
        }
    }

    /**
     * 连接成功
     */
    @SuppressLint("MissingPermission")
    override fun onConnectStateConnected() {
        // Clears the connecting flag first. A device named PPlusOTA requests a 512-byte MTU and
        // leaves service discovery to onMtuChanged; any other device discovers services right
        // away.
        connecting.set(false)
        NeoLog.info(logTag(), "opt connect success")

        if (isDeviceNamedPPlusOta()) {
            getGatt()?.requestMtu(512)
        } else {
            getGatt()?.discoverServices()
        }
    }

    /**
     * 设备名是否为OTA模式名称
     */
    @SuppressLint("MissingPermission")
    private fun isDeviceNamedPPlusOta(): Boolean = currentDevice?.name == "PPlusOTA"

    /**
     * 读服务返回回调
     */
    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        // Set first and regardless of status, so even a failed read reopens the read gate that the
        // handler closed before issuing it.
        readyFlag.set(true)
        super.onCharacteristicRead(gatt, characteristic, status)
        NeoLog.debug(
            logTag(),
            "onCharacteristicRead service cuuid : ${characteristic.service.uuid}  "
        )
        // Routes by the parent service UUID: the OTA service, the fan service, or the standard
        // Device Information service (0x180A). A read with non-zero status is only logged, and
        // other services are ignored.
        when (characteristic.service.uuid.toString()) {
            "5833ff01-9b8b-5191-6142-22a4536ef123" -> {
                NeoLog.debug(logTag(), "onCharacteristicRead otaService $otaService")
                if (status == 0) {
                    otaService?.onCharacteristicData(currentDevice?.address ?: "", characteristic)
                }
            }

            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> {
                NeoLog.debug(logTag(), "onCharacteristicRead fanService $fanService")
                if (status == 0) {
                    fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }

            "0000180a-0000-1000-8000-00805f9b34fb" -> {
                NeoLog.debug(logTag(), "onCharacteristicRead deviceInfoService $deviceInfoService")
                if (status == 0) {
                    deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
        }
    }

    /**
     * 写服务返回回调
     */
    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int,
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        val serviceUUID = characteristic.service.uuid.toString()
        val chUUID = characteristic.uuid.toString()
        // The OTA branch forwards every status, so OtaService also sees failed writes; fan and
        // device-info writes are forwarded only on status 0.
        when (serviceUUID) {
            "5833ff01-9b8b-5191-6142-22a4536ef123" -> {
                otaService?.onWrite(gatt, characteristic, status)
            }

            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> {
                if (status == 0) {
                    fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }

            "0000180a-0000-1000-8000-00805f9b34fb" -> {
                if (status == 0) {
                    deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
                }
            }
        }
    }

    /**
     * 构建服务及特征
     */
    @SuppressLint("MissingPermission")
    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        // Any failed discovery status aborts before any service is built.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.warn(logTag(), String.format("discover services failed, status: %d", status))
            return false
        }
        // In OTA mode the config read must succeed. The 2M PHY is requested before that result is
        // checked, so it is requested even when the method then returns false.
        if (OtaAddressUtil.checkIsOTA(gatt)) {
            NeoLog.info(logTag(), "onServiceDiscovered :连接 OTA 模式")
            val configReadSuccess = OtaAddressUtil.readOtaConfig(gatt)
            setPreferredPhy(gatt)
            if(!configReadSuccess){
                return false
            }
        }else{
            // In application mode the config read still happens but its result is ignored.
            OtaAddressUtil.readOtaConfig(gatt)
            NeoLog.error(logTag(), "onServicesDiscovered: 首页连接应用模式 TEST JORDAN 2025-10-23")
        }
        // The GATT contents, not the device name, pick the branch; a name that disagrees with the
        // detected mode is only logged.
        if (OtaAddressUtil.checkIsOTA(gatt)) {
            if (currentDevice?.name != "PPlusOTA") {
                Log.e(
                    logTag(), "ota mode ,name not matched, " +
                            currentDevice?.name)
            }

            (gatt.getService(UUID.fromString("5833ff01-9b8b-5191-6142-22a4536ef123")) ?: run {
                NeoLog.info(
                    logTag(),
                    String.format(
                        "can not find ota service by uuid:%s",
                        "5833ff01-9b8b-5191-6142-22a4536ef123"
                    )
                )
                return false
            }).also {
                otaService = OtaService(
                    dataHandler, gatt, it
                )
            }
        } else {
            if (currentDevice?.name == "PPlusOTA") {
                Log.e(
                    logTag(), "fan mode ,name not matched , " +
                            currentDevice?.name
                )
            }
            (gatt.getService(UUID.fromString("d52082ad-e805-9f97-9d4e-1c682d9c9ce6")) ?: run {
                NeoLog.info(
                    logTag(),
                    String.format("can not find service by uuid:%s", "d52082ad-e805-9f97-9d4e-1c682d9c9ce6")
                )
                return false
            }).also { service ->
                val hallCharacteristic = service.getCharacteristic(UUID.fromString("00001011-0000-1000-8000-00805f9b34fb")) ?: run {
                    NeoLog.info(
                        logTag(),
                        String.format("can not find hall characteristic by uuid: %s", "00001011-0000-1000-8000-00805f9b34fb"))
                    return false
                }
                val fanCharacteristic = service.getCharacteristic(UUID.fromString("00001012-0000-1000-8000-00805f9b34fb")) ?: run {
                    NeoLog.info(
                        logTag(),
                        String.format("can not find fan characteristic by uuid: %s", "00001012-0000-1000-8000-00805f9b34fb"))
                    return false
                }
                val lightCharacteristic = service.getCharacteristic(UUID.fromString("00001013-0000-1000-8000-00805f9b34fb")) ?: run {
                    NeoLog.info(
                        logTag(),
                        String.format("can not find light characteristic by uuid: %s", "00001013-0000-1000-8000-00805f9b34fb"))
                    return false
                }
                val speedWriteCharacteristic = service.getCharacteristic(UUID.fromString("00001015-0000-1000-8000-00805f9b34fb")) ?: run {
                    NeoLog.info(
                        logTag(),
                        String.format("can not find light characteristic by uuid: %s", "00001015-0000-1000-8000-00805f9b34fb"))
                    return false
                }
                // The 1014, logger, temperature-notify and 1018 characteristics are optional;
                // getCharacteristic may return null, and those nulls are passed straight into
                // FanService.
                val tempCharacteristic = service.getCharacteristic(UUID.fromString("00001014-0000-1000-8000-00805f9b34fb"))
                val temperatureCharacteristic = tempCharacteristic
                val logCharacteristic = service.getCharacteristic(UUID.fromString(BleUuids.FUN_LOGGER_MODE_UUID))
                val loggerCharacteristic = logCharacteristic
                val temperatureNotifyCharacteristic = service.getCharacteristic(UUID.fromString(FanService.OnOffCharacteristic.getUuid()))
                val overclockCharacteristic = service.getCharacteristic(UUID.fromString("00001018-0000-1000-8000-00805f9b34fb"))
                NeoLog.debug(
                    logTag(),
                    "temperatureCharacteristic is $temperatureCharacteristic loggerCharacteristic is $loggerCharacteristic"
                )
                // 风扇操作
                fanService = FanService(
                    dataHandler,
                    gatt, service,
                    temperatureNotifyCharacteristic,
                    hallCharacteristic, fanCharacteristic, lightCharacteristic,speedWriteCharacteristic,
                    temperatureCharacteristic, loggerCharacteristic,
                    overclockCharacteristic)
                NeoLog.info(logTag(), "find fan service[$fanService] and characteristic")
                // Only queues the STATUS query, and the handler loop runs it later. queueTask
                // drops it if getGatt() is null here.
                queueTask(JacketType.STATUS) { fanService?.isStatusConnected() }
            }
            // 设备信息
            val deviceInfoGattService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"))
            if (deviceInfoGattService == null) {
                NeoLog.info(
                    logTag(),
                    String.format(
                        "can not find device service by uuid:%s",
                        "0000180a-0000-1000-8000-00805f9b34fb"
                    )
                )
            }
            // 软同 comes from characteristic 2A28 and 硬同 from 2A26; the safe call leaves both null
            // when the service itself is missing.
            val 软同 = deviceInfoGattService?.getCharacteristic(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))
            if (软同 == null) {
                NeoLog.info(
                    logTag(),
                    String.format(
                        "can not find software characteristic by uuid: %s",
                        "00002a28-0000-1000-8000-00805f9b34fb"
                    )
                )
            }
            val 硬同 = deviceInfoGattService?.getCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"))
            if (硬同 == null) {
                NeoLog.info(
                    logTag(),
                    String.format(
                        "can not find hardware characteristic by uuid: %s",
                        "00002a26-0000-1000-8000-00805f9b34fb"
                    )
                )
            }
            // ota 操作
            (gatt.getService(UUID.fromString("5833ff01-9b8b-5191-6142-22a4536ef123")) ?: run {
                NeoLog.info(
                    logTag(),
                    String.format(
                        "can not find ota service by uuid:%s",
                        "5833ff01-9b8b-5191-6142-22a4536ef123"
                    )
                )
                return false
            }).run {
                otaService = OtaService(
                    dataHandler,
                    gatt, this
                )
            }

            NeoLog.debug(logTag(), "softCharacteristic is $软同 hardCharacteristic is $硬同")
            // Both characteristics being non-null implies deviceInfoGattService was found, which
            // is what makes the !! below hold.
            if (null != 软同 && null != 硬同) {
                deviceInfoService = DeviceInfoService(
                    dataHandler, gatt, deviceInfoGattService!!, 软同, 硬同)
            }
        }
        // status was checked at the top, so reaching this line returns true.
        return status == BluetoothGatt.GATT_SUCCESS
    }

    /**
     * 设置首选PHY
     */
    @SuppressLint("MissingPermission")
    private fun setPreferredPhy(gatt: BluetoothGatt) {
        // On API 26 and above, 2M is requested for both directions and status 7 is posted later
        // from onPhyUpdate. Below API 26 no PHY request is made, so the same status is posted at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NeoLog.info(logTag(), "setPreferredPhy")
            gatt.setPreferredPhy(
                BluetoothDevice.PHY_LE_2M_MASK,
                BluetoothDevice.PHY_LE_2M_MASK,
                BluetoothDevice.PHY_OPTION_NO_PREFERRED
            )
        } else {
            OtaStatusEvent.post(7)
        }
    }

    /**
     * 接收通知
     */
    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        val serviceUUID = characteristic.service.uuid.toString()
        val chUUID = characteristic.uuid.toString()
        NeoLog.debug(logTag(), "onCharacteristicChanged")
        // Notifications are forwarded without a status check. The address passed is the current
        // device's, or an empty string when no device is set.
        when (serviceUUID) {
            "5833ff01-9b8b-5191-6142-22a4536ef123" -> {
                otaService?.onNotify(gatt, characteristic)
            }

            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6" -> {
                NeoLog.debug(logTag(), "onCharacteristicChanged fanService=$fanService")
                fanService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }

            "0000180a-0000-1000-8000-00805f9b34fb" -> {
                deviceInfoService?.handleCharacteristic(currentDevice?.address ?: "", characteristic)
            }
        }
    }

    /**
     * gameKey变化
     */
    override fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
        super.onGameKeyChange(gameKeyEvent)
    }

    /**
     * MTU变化回调
     */
    @SuppressLint("MissingPermission")
    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)

        // Acts only for PPlusOTA devices and only once until releaseService resets mtuChecked. A
        // failed or repeated result is only logged, and this method then does not call
        // discoverServices. Example: requesting 512 and being granted 247 stores 247, making
        // isOtaHighSpeed true.
        if (isDeviceNamedPPlusOta()) {
            if (!mtuChecked && status == 0) {
                mtuChecked = true
                mtuSize = mtu
                NeoLog.info(logTag(), "MTU change OK = $mtu")
                NeoLog.info(logTag(), "discover services ")
                gatt.discoverServices()
            } else {
                NeoLog.info(logTag(), "MTU change FAIL = $mtu")
            }
        }
    }

    /**
     * Per-instance flag, while mtuSize lives in the companion and is shared by every instance.
     */
    private var mtuChecked = false

    /**
     * 服务发现成功，开始执行任务
     */
    override fun onServicesDiscoveredSuccess() {
        super.onServicesDiscoveredSuccess()
        NeoLog.info(logTag(), "service discover success  ")
        NeoLog.info(logTag(), "start task ")
        // The pending execute message is removed first, so this call does not start a second loop.
        // The first tick follows after TASK_START_DELAY (300 ms), and readyFlag is reset so a read
        // left pending earlier cannot stall the queue.
        workHandler.removeMessages(MSG_EXECUTE_TASK)
        workHandler.sendEmptyMessageDelayed(MSG_EXECUTE_TASK, TASK_START_DELAY)
        readyFlag.set(true)
    }

    /**
     * 重连前移除任务消息
     */
    override fun beforeRetryConnect() {
        super.beforeRetryConnect()
        // Stops the task loop during a reconnect; onServicesDiscoveredSuccess starts it again.
        workHandler.removeMessages(MSG_EXECUTE_TASK)
    }

    /**
     * 描述写回调
     */
    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
    ) {
        super.onDescriptorWrite(gatt, descriptor, status)
        val cUUID = descriptor.characteristic.uuid.toString()
        val dUUID = descriptor.uuid.toString()
        NeoLog.info(
            logTag(),
            "onDescriptorWrite cUUID $cUUID dUUID $dUUID fanService : $fanService"
        )
    }

    /**
     * PHY变化回调
     */
    override fun onPhyUpdate(gatt: BluetoothGatt?, txPhy: Int, rxPhy: Int, status: Int) {
        super.onPhyUpdate(gatt, txPhy, rxPhy, status)
        // Only an OTA-mode GATT posts status 7 here, matching what setPreferredPhy posts directly
        // below API 26.
        if (gatt != null && OtaAddressUtil.checkIsOTA(gatt)) {
            OtaStatusEvent.post(7)
        }
    }

    /**
     * 风扇读
     */
    override fun queryFan() {
        // Like every query and set method below, this only queues a task that the handler runs
        // later. A null service makes the lambda return null, which execute() counts as success.
        queueTask(JacketType.FAN_R) { fanService?.isFanReady() }
    }

    fun setFanPower() {
        // FAN_W has one slot. Calls to setFanPower, setFanOff, setFanOn or setFanLevel made before
        // the handler runs leave only the latest one queued.
        queueTask(JacketType.FAN_W) { fanService?.setFanModeTwo() }
    }

    override fun setFanOff() {
        queueTask(JacketType.FAN_W) { fanService?.setFanModeThree() }
    }

    /**
     * 灯光写
     */
    fun setLight() {
        queueTask(JacketType.LIGHT_W) { fanService?.setLightOn() }
    }

    /**
     * 灯光读
     */
    override fun queryLight() {
        queueTask(JacketType.LIGHT_R) { fanService?.isLightReady() }
    }

    /**
     * 霍尔
     * 开
     */
    override fun setHallOn() {
        queueTask(JacketType.HALL_W) { fanService?.setHallModeTwo() }
    }

    /**
     * 霍尔
     * 关
     */
    override fun setHallOff() {
        queueTask(JacketType.HALL_W) { fanService?.setHallModeThree() }
    }

    /**
     * 软件版本
     */
    override fun querySoftVersion() {
        queueTask(JacketType.SOFT_VERSION_R) { deviceInfoService?.isSoftwareReady }
    }

    /**
     * 硬件版本
     */
    override fun queryHardwareVersion() {
        queueTask(JacketType.HAND_VERSION_R) { deviceInfoService?.isFirmwareReady }
    }

    /**
     * 写命令
     */
    override fun setFanLevel(byteArray: ByteArray) {
        queueTask(JacketType.FAN_W) { fanService?.writeFan(byteArray) }
    }

    /**
     * 霍尔>写命令
     */
    override fun setHall() {
        queueTask(JacketType.HALL_W) { fanService?.setHallModeOne() }
    }

    /**
     * 转速读
     */
    override fun queryFanSpeed() {
        // Reads 1015 through the gattNode lookup instead of fanService. A missing characteristic
        // yields null, so the task counts as done and is not retried. SPEED_R is not in readTypes,
        // so this read ignores readyFlag.
        queueTask(JacketType.SPEED_R) { getGatt()?.let { readColorCharacteristic(FanService.SERVICE_UUID, UuidConstants.ServiceConstants.uuid1015, it) } }
    }

    /**
     * 转速写
     */
    override fun writeFanSpeed(byteArray: ByteArray) {
        // A missing characteristic makes writeColorCharacteristic return false, so unlike the
        // read, this write goes to failedTaskList and is retried.
        queueTask(JacketType.SPEED_W) { getGatt()?.let { writeColorCharacteristic(FanService.SERVICE_UUID, UuidConstants.ServiceConstants.uuid1015, it, byteArray) } }
    }

    /**
     * 霍尔>读命令
     */
    override fun queryHall() {
        queueTask(JacketType.HALL_R) { fanService?.isHallReady() }
    }

    override fun setFanOn() {
        queueTask(JacketType.FAN_W) { fanService?.setFanModeOne() }
    }

    /**
     * 自动模式读
     */
    override fun queryAutoTempControl() {
        // AUTO_R is outside readTypes, so this read bypasses the read gate.
        queueTask(JacketType.AUTO_R) { fanService?.isOnOffReady() }
    }

    /**
     * 自动模式写
     */
    fun setAuto() {
        queueTask(JacketType.AUTO_W) { fanService?.setOnOffOn() }
    }

    /**
     * 开启超频模式
     */
    override fun writeOverclockingModeOn() {
        NeoLog.info(logTag(), "writeOverclockingModeOn")
        // On and off share the OVER_CLOCKING_W slot, so queuing off right after on leaves only the
        // off task.
        queueTask(JacketType.OVER_CLOCKING_W) { fanService?.setControlOn() }
    }

    /**
     * 关闭超频模式
     */
    override fun writeOverclockingModeOff() {
        NeoLog.info(logTag(), "writeOverclockingModeOff")
        queueTask(JacketType.OVER_CLOCKING_W) { fanService?.setControlOff() }
    }

    /**
     * 查询超频模式
     */
    override fun queryOverclockingMode() {
        NeoLog.info(logTag(), "queryOverclockingMode")
        queueTask(JacketType.OVER_CLOCKING_R) { fanService?.isControlReady() }
    }

    /**
     * 查询温度
     */
    override fun queryTemperature() {
        NeoLog.info(logTag(), "queryTemperature")
        // TEMPERATURE is in readTypes, so running it closes the read gate until
        // onCharacteristicRead arrives or the task returns false.
        queueTask(JacketType.TEMPERATURE) { fanService?.queryTemperature() }
    }

    /**
     * 推送OTA
     */
    override fun pushOta(deviceType: Device) {
        // While a reconnect is in progress no OTA task is queued; setConnectState(3) is called
        // instead.
        if (!isTryConning.get()) {
            // A push already running is left alone. Queuing also needs an OTA-mode GATT, because
            // queueTask silently drops OTA tasks otherwise.
            if (otaService?.isPushingOta() != true) {
                queueTask(JacketType.OTA) {
                    // Connection and push state are checked again when the task runs. A null
                    // otaService fails the isPushingOta() == false test and returns true through
                    // the log branch. A false result from pushFirmware is not retried, because OTA
                    // tasks are not retryable.
                    if (isConned.get() && !isTryConning.get()) {
                        var result = true
                        if (otaService?.isPushingOta() == false) {
                            result = otaService?.pushFirmware(deviceType) ?: true
                        } else {
                            NeoLog.info(
                                logTag(),
                                "no need pushOta, already push ${otaService?.isPushingOta()} or null otaService"
                            )
                        }
                        result
                    } else {
                        NeoLog.info(logTag(), "isConn is false ,pushOTA finish  ")
                        // The connection was lost while the task waited, so the push is stopped
                        // and OTA tasks cleared; returning true keeps this from being treated as a
                        // failure.
                        onTimeoutCheck()
                        true
                    }
                }
            }
        } else {
            setConnectState(3)
        }
    }

    /**
     * 切换OTA模式
     */
    override fun switchOtaMode() {
        if (null == getGatt()) return
        // removeNonOtaTasks drops every pending non-OTA task, reads included, so only the switch is
        // left.
        removeNonOtaTasks()
        // OTA_SWITCH is a write type, so queueTask accepts it only on a non-OTA GATT. The
        // checkIsOTA branch inside handles a GATT that reached OTA mode before the task ran.
        queueTask(JacketType.OTA_SWITCH) {
            NeoLog.info(
                logTag(),
                "switchOtaMode otaService=$otaService BleUtils.checkIsOTA(getGatt()!!)=${
                    OtaAddressUtil.checkIsOTA(getGatt()!!)
                }"
            )
            if (OtaAddressUtil.checkIsOTA(getGatt()!!)) {
                OtaStatusEvent.post(7)
            } else {
                // The parameter depends on mtuSize; at the default 23 the shorter one is sent. The
                // task returns true on every path, so a failed enterOtaMode is never retried, and
                // status 6 is posted only on success.
                val otaSpeedHi = isOtaHighSpeed()
                val param = if (otaSpeedHi) "010201" else "0102"
                val result = otaService?.enterOtaMode(getGatt()!!, param, otaSpeedHi) ?: false
                if (result) {
                    OtaStatusEvent.post(6)
                }
                NeoLog.info(logTag(), "otaService $otaService success: $result")
            }
            true
        }
    }

    /**
     * 是否是高速
     */
    private fun isOtaHighSpeed(): Boolean {
        // 23 is the default BLE ATT MTU, so any larger negotiated value counts as high speed.
        // mtuSize is companion state that releaseService does not reset, so a value from an
        // earlier connection still applies.
        return mtuSize > 23
    }

    /**
     * The gatt found at call time is captured in the lambda and used when the task runs. With no
     * GATT the request is only logged.
     */
    override fun writeCharacteristic(sUUID: String, cUUID: String, value: ByteArray, isRead: Boolean) {
        val gatt = getGatt()
        if (gatt != null) {
            if (isRead) {
                queueTask(JacketType.COLOR_R) {
                    readColorCharacteristic(sUUID, cUUID, gatt)
                }
            } else {
                queueTask(JacketType.COLOR_W) {
                    writeColorCharacteristic(sUUID, cUUID,
                        gatt, value)
                }
            }
        } else {
            NeoLog.warn(logTag(), "sendCommand gatt is null !")
        }
    }

    /**
     * Returns null when gattNode, the service or the characteristic is missing, and the task
     * wrappers count that as success.
     */
    private fun readColorCharacteristic(sUUID: String, cUUID: String, gatt: BluetoothGatt): Boolean? {
        val cCommand= findCharacteristic(sUUID, cUUID)
        return cCommand?.let {
            it.readCharacteristic(gatt) }
    }

    /**
     * Returns false when the characteristic is missing, so a write to an unknown UUID goes to the
     * retry list.
     */
    private fun writeColorCharacteristic(sUUID: String, cUUID: String, gatt: BluetoothGatt, value: ByteArray)
            : Boolean {
        val cCommand= findCharacteristic(sUUID, cUUID)
        return cCommand?.let {
            it.writeCharacteristic(gatt, value) } ?: false
    }

    /**
     * Any missing level (no gattNode, no service or no characteristic) yields null.
     */
    private fun findCharacteristic(sUUID: String, cUUID: String): BluetoothGattCharacteristic? =
        gattNode?.findService(sUUID)?.findCharacteristic(cUUID)?.characteristic

    /**
     * Empties both queues but leaves readyFlag and failedCount as they are.
     */
    override fun removeAllTask() {
        try {
            lock.lock()
            failedTaskList.clear()
            taskList.clear()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * 移除所有非OTA任务
     */
    private fun removeNonOtaTasks() {
        // Keeps only OTA tasks in both queues. Used before an OTA switch, on a user disconnect,
        // and whenever a read or write meets a missing or OTA-mode GATT.
        try {
            lock.lock()
            failedTaskList.removeAll { it.getType() != JacketType.OTA }
            taskList.removeAll { it.getType() != JacketType.OTA }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    override fun onConnectTimeout() {
        // Same OTA cleanup as the other connection-loss paths, done before the base timeout
        // handling.
        onTimeoutCheck()
        super.onConnectTimeout()
    }

    override fun disconnect(isUser: Boolean) {
        NeoLog.info(logTag(), "disconnect isUser[$isUser]")
        // Every disconnect stops the OTA push. Only a user disconnect also drops queued non-OTA
        // tasks and releases the services, so after any other disconnect, pending reads and writes
        // stay queued.
        onTimeoutCheck()
        if (isUser) {
            removeNonOtaTasks()
            releaseService()
        }
        super.disconnect(isUser)
    }

    override fun releaseService() {
        super.releaseService()
        NeoLog.info(logTag(), "clear service")
        // Cleared so the next PPlusOTA connection handles its MTU result again; mtuSize is not
        // reset.
        mtuChecked = false
        fanService = null
        otaService = null
        deviceInfoService = null
    }

    override fun getHandlerCallback(): Handler.Callback = handlerCallback

    /**
     * 队列执行
     * @param type 类型
     * @param task 任务
     */
    private fun queueTask(type: JacketType, task: () -> Boolean?) {
        // Every task is rejected while an OTA push runs, OTA tasks included.
        if (otaService?.isPushingOta() == true) {
            NeoLog.info(logTag(), "on push ota , return")
            return
        }
        NeoLog.info(logTag(), "add task ${type.name}")
        when (type) {
            // Read-style types go through addQueryTask, where the first request wins. They are
            // accepted only on a non-OTA GATT; otherwise every non-OTA task is purged and this one
            // is dropped.
            OVER_CLOCKING_R, HALL_R, FAN_R, LIGHT_R, LOGGER, STATUS, SOFT_VERSION_R, HAND_VERSION_R, CHARGE_R, TEMPERATURE, COLOR_R, SPEED_R, AUTO_R -> {
                if(null != getGatt() && !OtaAddressUtil.checkIsOTA(getGatt()!!))
                    addQueryTask(type, ReadTask(task))
                else
                    removeNonOtaTasks()
            }

            // Write types go through addWriteTask, where the last request wins, under the same
            // GATT condition.
            OVER_CLOCKING_W, HALL_W, FAN_W, LIGHT_W, COLOR_W, CHARGE_W, OTA_SWITCH, SPEED_W, AUTO_W -> {
                if (null != getGatt() && !OtaAddressUtil.checkIsOTA(getGatt()!!))
                    addWriteTask(type, WriteTask(task))
                else
                    removeNonOtaTasks()
            }

            // OTA needs an OTA-mode GATT and clears both queues first, leaving the OTA task alone
            // in taskList. On a missing or non-OTA GATT it is dropped without a log.
            OTA -> {
                if (null != getGatt() && OtaAddressUtil.checkIsOTA(getGatt()!!)) {
                    removeAllTask()
                    addQueryTask(type, OtaTask(task))
                }
            }

            else -> {
                // Every current JacketType value is listed above, so this branch runs only for a
                // newly added value.
                Log.e(logTag(), "unknown task type[$type],add task failure！")
            }
        }
    }

    private fun clearTasksOfType(type: JacketType) {
        try {
            lock.lock()
            removeTasksOfType(type)
            removeFailedTasksOfType(type)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    private fun removeTasksOfType(type: JacketType) {
        try {
            lock.lock()
            taskList.removeAll { it.getType() == type }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Both add paths call this while already holding lock.
     */
    private fun removeFailedTasksOfType(type: JacketType) {
        try {
            lock.lock()
            failedTaskList.removeAll { it.getType() == type }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * 添加写任务，同类型的旧任务会被替换
     */
    private fun addWriteTask(type: JacketType, task: Task) {
        // The failed copy and any pending task of the same type are removed, and the new task is
        // appended at the tail. Example: queuing FAN_W(on) and then FAN_W(off) leaves only the off
        // task, placed after any other types queued in between.
        try {
            lock.lock()
            removeFailedTasksOfType(type)
            taskList.removeAll { it.getType() == type }
            taskList.add(CommandTask(type, task))
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * 添加查询任务，已有同类型任务时不再添加
     */
    private fun addQueryTask(type: JacketType, task: Task) {
        // A pending task of the same type keeps its place and the new lambda is discarded. Any
        // failed copy of the type is still removed, so the retry list does not duplicate a read
        // already waiting.
        try {
            lock.lock()
            removeFailedTasksOfType(type)
            if (taskList.any { it.getType() == type }) {
                NeoLog.info(logTag(), "already has query task[type = $type],no need add ")
            } else {
                NeoLog.info(logTag(), "add query task [type = $type]")
                taskList.add(CommandTask(type, task))
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Each MSG_EXECUTE_TASK runs one step. While reconnecting or disconnected it does nothing;
     * otherwise it runs the head of taskList, or the head of failedTaskList when taskList is
     * empty. Unless a branch returns early, it reposts itself after TASK_RETRY_DELAY (150 ms), so
     * the loop keeps ticking until its messages are removed.
     */
    private val handlerCallback = Handler.Callback { msg: Message ->
        if (msg.what == MSG_EXECUTE_TASK) {
            if (!isTryConning.get() && isConned.get()) {
                try {
                    lock.lock()
                    // lock is held for the whole step, including execute(), so callers of
                    // queueTask wait until the GATT call returns.
                    val commandTask = taskList.firstOrNull()
                    if(null == commandTask){
                        val failedTask = failedTaskList.firstOrNull()
                        if (null != failedTask) {
                            // A gated read waits while another read is in flight; the early return
                            // reposts after 150 ms.
                            if(!readyFlag.get() && failedTask.isReadTask()){
                                NeoLog.info(logTag(), "2can't read , waitting next time ${readyFlag.get()}")
                                workHandler.sendEmptyMessageDelayed(MSG_EXECUTE_TASK, TASK_RETRY_DELAY)
                                return@Callback true
                            }else{
                                if(failedTask.isReadTask()){
                                    readyFlag.set(false)
                                }
                                // The failed task stays in the list while it is retried. It leaves
                                // only on success or through the overflow branch.
                                val r = failedTask.getTask().execute()
                                if(!r){
                                    failedTask.getType()
                                    NeoLog.info(logTag(), "execute failedtask[$failedTask] failed,add failedtask to failed task list")
                                    // failedCount is shared across types. With maxFailedCount 20
                                    // it climbs from 0 to 21 over 21 failures while the task stays
                                    // at the head. The 22nd failure removes that type, and only a
                                    // read from readTypes is appended back at the tail. The
                                    // counter is not reset here, so later failures of any type
                                    // take this branch until a retry succeeds.
                                    if(failedCount > maxFailedCount){
                                        failedTaskList.removeAll { it.getType() == failedTask.getType() }
                                        if(failedTask.isReadTask() && failedTask.isRetryable())
                                            failedTaskList.add(failedTask)
                                        NeoLog.info(logTag(), "execute failedtask[$failedTask] failed $failedCount times,do not add failed task to list")
                                    }else{
                                        failedCount+=1
                                        NeoLog.info(logTag(), "execute failedtask[$failedTask] failed $failedCount times")
                                    }
                                }else{
                                    // remove() matches the first task of the same type, because
                                    // CommandTask.equals compares only type.
                                    failedTaskList.remove(failedTask)
                                    failedCount=0
                                    NeoLog.info(logTag(), "execute task finish ")
                                }
                                // A failed read reopens the gate at once. The next tick is
                                // scheduled after TASK_START_DELAY only if none is already
                                // pending.
                                if(failedTask.isReadTask() && !r){
                                    readyFlag.set(true)
                                    if(!workHandler.hasMessages(MSG_EXECUTE_TASK)) {
                                        workHandler.sendEmptyMessageDelayed(MSG_EXECUTE_TASK, TASK_START_DELAY)
                                    }
                                    return@Callback true
                                }
                            }
                        }
                    }else{
                        // An OTA task reaching the head while a push is running is discarded, not
                        // started again.
                        if(commandTask.getType() == JacketType.OTA && otaService?.isPushingOta() == true){
                            taskList.removeAll { it.getType() == commandTask.getType() }
                            NeoLog.info(logTag(), "ota task[$commandTask] is start push ,no need execute task")
                        } else if(!readyFlag.get() && commandTask.isReadTask()){
                            NeoLog.info(logTag(), "1can't read , waitting next time ${readyFlag.get()}")
                            workHandler.sendEmptyMessageDelayed(MSG_EXECUTE_TASK, TASK_RETRY_DELAY)
                            return@Callback true
                        }else{
                            // All tasks of this type are removed before execution; given the
                            // per-type dedupe, that is just the head.
                            taskList.removeAll { it.getType() == commandTask.getType() }
                            if(commandTask.isReadTask()){
                                readyFlag.set(false)
                            }
                            val r = commandTask.getTask().execute()
                            NeoLog.info(logTag(), "execute task[$commandTask] r $r")
                            // A failed task moves to failedTaskList unless it is OTA, while a
                            // success or a failed OTA task is simply dropped. A successful read
                            // leaves readyFlag false until onCharacteristicRead sets it.
                            if(!r && commandTask.isRetryable()){
                                NeoLog.info(logTag(), "execute task[$commandTask] failed,add task to failed task list")
                                failedTaskList.add(commandTask)
                            }else{
                                NeoLog.info(logTag(), "execute task finish ")
                            }
                            if(commandTask.isReadTask() && !r){
                                readyFlag.set(true)
                                if(!workHandler.hasMessages(MSG_EXECUTE_TASK)) {
                                    workHandler.sendEmptyMessageDelayed(MSG_EXECUTE_TASK, TASK_START_DELAY)
                                }
                                return@Callback true
                            }
                        }
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                } finally {
                    lock.unlock()
                }
            }
            // Reached after every step without an early return, whether or not the device is
            // connected.
            workHandler.sendEmptyMessageDelayed(MSG_EXECUTE_TASK, TASK_RETRY_DELAY)
        }
        true
    }



    /**
     * 任务对象
     */
    class CommandTask(private val type: JacketType, private val task: Task) {

        /**
         * 任务
         */
        fun getTask(): Task {
            return task
        }

        /**
         * 类型
         */
        fun getType(): JacketType {
            return type
        }

        /**
         * OTA tasks are never put on the retry list.
         */
        fun isRetryable(): Boolean {
            return type != JacketType.OTA
        }

        fun isLogTask(): Boolean {
            return logTypes.contains(type)
        }

        /**
         * Only the eight types in readTypes count as reads for the readyFlag gate. LOGGER, STATUS,
         * CHARGE_R, SPEED_R and AUTO_R are queued as ReadTask but are not gated.
         */
        fun isReadTask(): Boolean {
            return readTypes.contains(type)
        }

        fun isWriteTask(): Boolean {
            return writeTypes.contains(type)
        }

        /**
         * Equality and hash use only type, so list remove() and contains() treat any two tasks of
         * the same type as one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return type == (other as CommandTask).type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "CommandTask(type=${type.name})"
        }

        companion object {
            private val readTypes = arrayListOf(
                HALL_R,
                FAN_R,
                LIGHT_R,
                SOFT_VERSION_R,
                HAND_VERSION_R,
                TEMPERATURE,
                COLOR_R,
                OVER_CLOCKING_R
            )

            private val writeTypes = arrayListOf(
                HALL_W,
                FAN_W,
                LIGHT_W,
                COLOR_W,
                OVER_CLOCKING_W,
            )

            private val logTypes = arrayListOf(
                LOGGER,
                STATUS,
            )

        }

    }

    /**
     * 写操作类型的任务
     */
    private class WriteTask(private val a: () -> Boolean?) : Task {
        /**
         * A null result, from a safe call on a missing service, counts as success, so the task is
         * dropped rather than retried.
         */
        override fun execute(): Boolean {
            return a() ?: true
        }
    }


    /**
     * 待处理事项
     */
    interface Task {
        fun execute(): Boolean
    }

    /**
     * 读操作类型的任务
     */
    private class ReadTask(private val a: () -> Boolean?) : Task {
        /**
         * Follows the same null-as-success rule as WriteTask. Scheduling depends on the
         * CommandTask type, not on this wrapper class.
         */
        override fun execute(): Boolean {
            return a() ?: true
        }
    }

    private class OtaTask(private val a: () -> Boolean?) : Task {
        override fun execute(): Boolean {
            return a() ?: true
        }
    }
    /**
     * Each value is one queue slot; the split into gated reads and retryable tasks is decided in
     * CommandTask.
     */
    enum class JacketType {
        HALL_R,//霍尔读
        HALL_W,	//霍尔写
        FAN_R,	//风扇读
        FAN_W,	//风扇写
        LIGHT_R,//灯光读
        LIGHT_W,//灯光写
        LOGGER,//日志
        STATUS,//风扇状态
        SOFT_VERSION_R,//软件版本读
        HAND_VERSION_R,//硬件版本读

        OTA,
        TEMPERATURE,//读温度
        COLOR_W,//彩灯写
        COLOR_R,//彩灯读
        CHARGE_R,//充电在线读
        CHARGE_W,//充电在线写
        SPEED_R,//转速读
        SPEED_W,//转速写
        AUTO_R,
        AUTO_W,
        OTA_SWITCH,
        OVER_CLOCKING_R,
        OVER_CLOCKING_W
    }

    /**
     * mtuSize and maxFailedCount are shared by all instances, so a setter changes them for every
     * processor at once.
     */
    companion object {
        /**
         * 执行任务的消息
         */
        const val MSG_EXECUTE_TASK = 0x03e7

        /**
         * 任务重试间隔
         */
        const val TASK_RETRY_DELAY = 150L
        /**
         * 任务启动延时
         */
        const val TASK_START_DELAY = 300L
        /**
         * 当前MTU
         */
        private var mtuSize = 23
        /**
         * 失败任务的最大重试次数
         */
        private var maxFailedCount = 20
        fun getMaxFailedCount(): Int{
            return maxFailedCount
        }
        fun getMtuSize(): Int{
            return mtuSize
        }
        /**
         * No range check is applied: 0 drops a failed type on its second failure, and a negative
         * value drops it on the first.
         */
        fun setMaxFailedCount(count: Int){
            maxFailedCount = count
        }
        /**
         * Also decides the speed parameter chosen by switchOtaMode through isOtaHighSpeed.
         */
        fun setMtuSize(size: Int){
            mtuSize = size
        }
    }
}
