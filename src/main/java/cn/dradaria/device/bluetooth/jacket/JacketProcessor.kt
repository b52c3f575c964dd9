/*
 * Drives one Bluetooth LE jacket link. It finds the GATT services, wraps them in FanService,
 * OTAService and DeviceInfoService, and turns JacketListener commands into tasks that run one at a
 * time. Each command goes through addTask, which files a CommandTask into queuedTasks under
 * taskLock. A self-posting WORK_MESSAGE loop runs the head task and moves retryable failures to
 * failedTasks, which it drains only while the queue is empty. The readReady flag makes a read task
 * wait until the previous read has been answered. GATT callbacks are routed by service UUID to the
 * matching wrapper, and disconnects and failures cancel any OTA push and its tasks.
 */
package cn.dradaria.device.bluetooth.jacket

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import cn.dradaria.baseres.utils.NeoLog
import cn.dradaria.device.bluetooth.Device
import cn.dradaria.device.bluetooth.base.BLEProcessor
import cn.dradaria.device.bluetooth.ble.readCharacteristic
import cn.dradaria.device.bluetooth.ble.writeCharacteristic
import cn.dradaria.device.bluetooth.jacket.service.DeviceInfoService
import cn.dradaria.device.bluetooth.jacket.service.FanService
import cn.dradaria.device.bluetooth.jacket.service.OTAService
import cn.dradaria.device.mannager.GattOperationCallback
import event.GameKeyEvent
import listeners.JacketListener
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

/**
 * callback goes to the lazily built JacketDataHandler, which every service wrapper created in
 * buildServiceAndCharacter shares.
 */
class JacketProcessor (val callback: JacketCallback):BLEProcessor(), JacketListener{
    companion object{
        /**
         * Message id of the work loop. buildServiceAndCharacter removes pending ones before
         * posting a fresh one, so a single chain of delayed messages keeps running.
         */
        const val WORK_MESSAGE = 999
        /**
         * Normal poll interval of the work loop, also used while a read task waits for readReady.
         */
        const val SHORT_DELAY = 150L
        /**
         * Back-off after a read task fails to start. It is posted only when no work message is
         * already pending.
         */
        const val LONG_DELAY = 300L

        /**
         * Kept in the companion, so this limit and the MTU below are shared by every
         * JacketProcessor instance.
         */
        private var maxRetryCount = 20//最大重试次数
        private var mtuSize = 23
        /**
         * These setters and getters store and return the companion values exactly as given.
         */
        fun writeMaxRetryCount(int: Int){
            maxRetryCount = int
        }

        fun writeMtuSize(int: Int){
            mtuSize = int
        }

        fun readMaxRetryCount():Int{
            return maxRetryCount
        }

        fun readMtuSize():Int{
            return mtuSize
        }
    }

    /**
     * Null until buildServiceAndCharacter finds the matching GATT parts, and nulled again by
     * releaseService. Command actions reach the wrappers through ?., so a missing wrapper makes
     * the action return null.
     */
    private var fanService:FanService? = null
    private var otaService: OTAService? = null
    private var deviceInfoService: DeviceInfoService? = null

    /**
     * Created on first use and handed to every service wrapper, so they all report through the
     * same callback.
     */
    private val helper:JacketDataHandler by lazy {
        JacketDataHandler(callback)
    }

    /**
     * Tasks are deduplicated by this type, so the queue holds at most one pending command of each
     * kind.
     */
    enum class JacketType(val type: Int){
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
        COLOR_W(13),
        COLOR_R(14),

    }

    //队列任务
    private val queuedTasks = mutableListOf<CommandTask>()

    //执行失败的任务
    private val taskLock = ReentrantLock()
    /**
     * taskLock guards both lists. It is reentrant, so the add helpers can call
     * removeFailedTasksOfType while already holding it. Failed tasks are retried only once
     * queuedTasks is empty.
     */
    private val failedTasks = mutableListOf<CommandTask>()

    /**
     * One counter shared by all failed tasks, not one per task. It is reset to 0 only when a
     * failed task succeeds on retry.
     */
    private var retryCount = 0 //读写失败的重试

    /**
     * While false, a read-type task at the head of either list waits. It is cleared just before a
     * read task executes. It is set again by onCharacteristicRead, a read that failed to start, a
     * null read action, a new connection or service discovery.
     */
    private var readReady = AtomicBoolean(true) //读命令可用标志

    /**
     * Work loop run on workHandler. Each run either posts one follow-up message at the end or
     * returns early after posting its own, so polling continues even while disconnected. It does
     * work only when connected and not in the middle of connecting.
     */
    private val handlerCallback: Handler.Callback =
        Handler.Callback {
            if (it.what == WORK_MESSAGE){
                // While a connection attempt is in progress or the link is down, tasks stay
                // queued; the message is still posted again below.
                if (!isTryConning.get() && isConned.get() ){
                    try {
                        taskLock.lock()
                        // Only the head of queuedTasks runs per message. The failedTasks branch
                        // after the elvis runs only when the queue is empty, because otherwise the
                        // let block yields a non-null Unit.
                        queuedTasks.firstOrNull()?.let { task ->
                            NeoLog.info(logTag(), "execute task[$task]")
                            //如果是push ota的执行时将队列中的ota命令移除
                            if (task.type == JacketType.OTA){
                                // During a running push, further OTA tasks are discarded instead
                                // of executed. return@let skips execution but still falls through
                                // to the regular re-post.
                                if (otaService != null && otaService!!.isPushing){
                                    queuedTasks.removeAll{
                                        it.type == task.type
                                    }
                                    NeoLog.info(logTag(), "ota task[$task] is start push ,no need execute task")
                                    return@let
                                }
                            }

                            // The head read task stays in place and is tried again after
                            // SHORT_DELAY. Returning here skips the re-post at the end, so only
                            // this one message is pending, and finally still releases the lock.
                            if (!readReady.get() && task.isReadTask()){
                                NeoLog.info(logTag(), "can't read , waitting next time ")
                                workHandler.sendEmptyMessageDelayed(WORK_MESSAGE, SHORT_DELAY)
                                return@Callback true
                            }

                            // Removal is by type, not by instance, so the task leaves the queue
                            // before it runs.
                            queuedTasks.removeAll{
                                it.type == task.type
                            }

                            // Closing the gate before execute means no other read task starts
                            // until onCharacteristicRead answers this one.
                            if (task.isReadTask()){
                                readReady.set(false)
                            }

                            // false counts as a failure. addTask has already turned a null action
                            // result into true.
                            val boolean = task.task.execute()
                            // OTA tasks are never moved to failedTasks, so a failed OTA start is
                            // only logged.
                            if (!boolean && task.isRetryable()){
                                NeoLog.info(logTag(), "execute task[$task] failed,add task to failed task list")
                                failedTasks.add(task)
                            }else{
                                NeoLog.info(logTag(), "execute task finish ")
                            }

                            // A read that failed to start gets no read callback, so the gate is
                            // reopened here and the loop backs off for LONG_DELAY. hasMessages
                            // stops a second chain from being stacked on one already pending.
                            if (task.isReadTask() && !boolean){
                                readReady.set(true)
                                if(!workHandler.hasMessages(WORK_MESSAGE)){
                                    workHandler.sendEmptyMessageDelayed(WORK_MESSAGE, LONG_DELAY)
                                }
                                return@Callback true
                            }

                        } ?:failedTasks.firstOrNull()?.let { failedTask ->
                            if (!readReady.get() && failedTask.isReadTask()){
                                // Same read gate as the queue path: the failed read stays at the
                                // head of failedTasks until the previous read is answered.
                                NeoLog.info(logTag(), "can't read , waitting next time ")
                                workHandler.sendEmptyMessageDelayed(WORK_MESSAGE, SHORT_DELAY)
                                return@Callback true
                            }

                            if (failedTask.isReadTask()){
                                readReady.set(false)
                            }

                            // Failed tasks are retried head first. One that keeps failing stays at
                            // the head and holds back later failed tasks until it succeeds or is
                            // dropped.
                            val boolean = failedTask.task.execute()
                            if (!boolean) {
                                NeoLog.info(logTag(), "execute failedtask[$failedTask] failed,add failedtask to failed task list")
                                // Worked example with maxRetryCount 20: the first 21 failed
                                // retries raise retryCount from 0 to 21, and the 22nd sees 21 > 20
                                // and drops every failed task of that type. retryCount is not
                                // reset on this path, so it stays above the limit until some
                                // failed task succeeds.
                                if (retryCount > maxRetryCount){
                                    //超过最大数 移除失败队列
                                    failedTasks.removeAll{
                                        it.type == failedTask.type
                                    }
                                    //如果是可读的就发送再次重试
                                    if (failedTask.isReadTask() && failedTask.isRetryable()){
                                        // Read tasks are appended again at the tail, so they keep
                                        // retrying but no longer block the others. Write and log
                                        // tasks are gone at this point.
                                        failedTasks.add(failedTask)
                                    }
                                    NeoLog.info(logTag(), "execute failedtask[$failedTask] failed $retryCount times,do not add failed task to list")
                                }else{
                                    retryCount++
                                    NeoLog.info(logTag(), "execute failedtask[$failedTask] failed $retryCount times")
                                }

                            }else{
                                // remove uses CommandTask.equals, which compares only type, so the
                                // first failed task of that type is removed.
                                failedTasks.remove(failedTask)
                                retryCount = 0
                                NeoLog.info(logTag(), "execute task finish ")
                            }

                            // Same as the queue path: a read that did not start gets no callback,
                            // so the gate is reopened and the loop backs off.
                            if (failedTask.isReadTask() && !boolean){
                                readReady.set(true)
                                if(!workHandler.hasMessages(WORK_MESSAGE)){
                                    workHandler.sendEmptyMessageDelayed(WORK_MESSAGE, LONG_DELAY)
                                }
                                return@Callback true
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        taskLock.unlock()
                    }
                } 
                // Reached on every other path, including disconnected, empty lists or a caught
                // exception, and keeps the poll going.
                workHandler.sendEmptyMessageDelayed(WORK_MESSAGE, SHORT_DELAY)
                //处理完返回true
            }
            // Every message is reported as handled, whatever its id.
            true
        }

    //============================通用命令================================
    /**
     * 添加任务
     */
    private fun addTask(type: JacketType, action:()->Boolean?){
        //ota推送中不添加任务
        if (otaService?.isPushing == true){
            // During a push, a new command is dropped, not deferred.
            NeoLog.info(logTag(), "on push ota , return")
            return
        }

        NeoLog.info(logTag(), "add task ${type.name}")

        // Write types replace a pending command of the same kind. Read and log types are ignored
        // when one is already queued. OTA clears both lists first. In each branch a null action
        // result, meaning the service wrapper was missing, counts as success, so nothing is
        // retried.
        when(type){
            JacketType.HALL_W,
            JacketType.FAN_W,
            JacketType.LIGHT_W,
            JacketType.COLOR_W->{
                addWriteTask(type, object : TaskAction {
                    override fun execute(): Boolean {
                        return action()?:true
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
            JacketType.TEMPERATURE,
            JacketType.COLOR_R ->{
                addQueryTask(type, object : TaskAction {
                    override fun execute(): Boolean {
                        val rs = action()
                        // A null result issues no read, so no read callback will set readReady again.
                        if (rs == null) readReady.set(true)
                        // true keeps a missing-service read out of failedTasks, since the gate was
                        // already reopened above.
                        return rs?:true
                    }
                })
            }

            JacketType.OTA->{
                // An OTA request discards every pending and failed command, so the push is the
                // next thing the loop runs.
                removeAllTask()
                addQueryTask(type, object : TaskAction {
                    override fun execute(): Boolean {
                        return action()?:true
                    }
                })
            }
        }

    }

    /**
     *  添加写任务
     */
    private fun addWriteTask(type: JacketType, task: TaskAction) {

        // Example: lightWriteCmd1 and then lightWriteCmd2 before the loop runs leave only the Cmd2
        // task, appended at the tail, and any failed LIGHT_W retry is discarded, so the newest
        // write wins.
        try {
            taskLock.lock()

            // 移除相同类型的失败任务
            removeFailedTasksOfType(type)

            // 移除相同类型的队列任务
            val queuedIterator = queuedTasks.iterator()
            while (queuedIterator.hasNext()) {
                if (queuedIterator.next().type == type) {
                    queuedIterator.remove()
                }
            }
            queuedTasks.add(CommandTask(type, task))

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }

    }

    /**
     *  添加查询任务
     */
    private fun addQueryTask(type: JacketType, task: TaskAction) {

        // Unlike a write, an already queued read keeps its place and the new action is dropped. A
        // failed entry of the type is still cleared first. The early return still runs finally and
        // unlocks.
        try {
            taskLock.lock()

            removeFailedTasksOfType(type)  //添加新任务前清理失败的同类型任务

            //检测队列中是否有此类型任务,有话就取消
            val taskExists = queuedTasks.any {
                it.type == type
            }

            if (taskExists) {
                NeoLog.info(logTag(), "already has query task[type = $type],no need add ")
                return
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
     * Clears one type from both lists under a single lock hold; the nested helpers lock again,
     * which the reentrant lock allows.
     */
    private fun clearTasksOfType(type: JacketType) {

        try {
            taskLock.lock()
            removeQueuedTasksOfType(type)
            removeFailedTasksOfType(type)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Iterator removal deletes entries while scanning. The lock is taken again even when the
     * caller already holds it.
     */
    private fun removeQueuedTasksOfType(type: JacketType) {

        try {
            taskLock.lock()
            val iterator = queuedTasks.iterator()
            while (iterator.hasNext()) {
                val queuedTask = iterator.next()
                if (queuedTask.type == type) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    private fun removeFailedTasksOfType(type: JacketType) {

        try {
            taskLock.lock()
            val iterator = failedTasks.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().type == type) {
                    iterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    /**
     * Drops OTA tasks from both lists. resetOtaState calls it right after telling the OTA wrapper
     * its push failed.
     */
    private fun removeOtaTasks() {

        try {
            taskLock.lock()
            val failedIterator = failedTasks.iterator()
            while (failedIterator.hasNext()) {
                if (failedIterator.next().type == JacketType.OTA) {
                    failedIterator.remove()
                }
            }

            val queuedIterator = queuedTasks.iterator()
            while (queuedIterator.hasNext()) {
                if (queuedIterator.next().type == JacketType.OTA) {
                    queuedIterator.remove()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            taskLock.unlock()
        }
    }

    override fun getHandlerCallback(): Handler.Callback {
        return handlerCallback
    }



    override fun onConnectStateConnected() {
        super.onConnectStateConnected()
        // Opens the read gate on each new connection, so queued reads do not wait on a read
        // started on the earlier link.
        readReady.set(true)
    }

    override fun onConnectStateDisConnected() {
        // The OTA push is cancelled before the base class handles the disconnect; other tasks stay
        // queued.
        resetOtaState()
        super.onConnectStateDisConnected()
    }

    override fun onConnectStateFailed() {
        NeoLog.info(logTag(), "onConnectStateFailed isPushOta is [${otaService?.isPushing}]")
        // isPushing is read before resetOtaState calls onPushFailed, so isPushOta records whether
        // a push was running when the connection failed.
        isPushOta.set(otaService?.isPushing?:false)
        resetOtaState()
        super.onConnectStateFailed()
    }

    override fun onGameKeyChange(gameKeyEvent: GameKeyEvent) {
        super.onGameKeyChange(gameKeyEvent)
    }

    override fun disconnect(isUser: Boolean) {

        NeoLog.info(logTag(), "disconnect isUser[$isUser]")
        resetOtaState()
        // Only a user-initiated disconnect empties both lists and drops the wrappers. Otherwise
        // queued commands survive and the loop can run them once isConned is true again.
        if (isUser){
            try {
                taskLock.lock()
                failedTasks.clear()
                queuedTasks.clear()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                taskLock.unlock()
            }
            releaseService()
        }
        super.disconnect(isUser)
    }

    override fun notifyDisconnect(code: Int) {
        // The log line carries the stack trace of a new Exception, so it shows who called
        // notifyDisconnect; nothing is thrown.
        NeoLog.info(logTag(), "notifyDisconnect ${Exception("notifyDisconnect code=$code").stackTraceToString()}]")
        resetOtaState()
        super.notifyDisconnect(code)
    }



    /**
     * After this, each queued command action yields null and is treated as done.
     */
    override fun releaseService() {
        super.releaseService()
        NeoLog.info(logTag(), "clear service")
        fanService = null
        otaService = null
        deviceInfoService = null
    }

    override fun clearResource(){
        resetOtaState()
        super.clearResource()
    }

    /**
     * Empties both lists under the lock. addTask calls it before queuing an OTA push.
     */
    override fun removeAllTask() {
        try {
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
     * Returns false if discovery failed or a required part is missing. Required are the main
     * service with its hall, fan, light and light-state characteristics, then the OTA service and
     * its characteristic. Temperature and logger may be null, and device info is optional.
     */
    override fun buildServiceAndCharacter(gatt: BluetoothGatt, status: Int): Boolean {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            NeoLog.warn(logTag(), String.format("discover services failed, status: %d", status))
            return false
        }

        // 获取主服务
        val service = gatt.getService(UUID.fromString("d52082ad-e805-9f97-9d4e-1c682d9c9ce6"))
        if (service == null) {
            NeoLog.info(logTag(), String.format("can not find service by uuid:%s", "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"))
            return false
        }

        // 获取霍尔特征
        val hallCharacteristic = service.getCharacteristic(UUID.fromString("00001011-0000-1000-8000-00805f9b34fb"))
        if (hallCharacteristic == null) {
            NeoLog.info(logTag(), String.format("can not find hall characteristic by uuid: %s", "00001011-0000-1000-8000-00805f9b34fb"))
            return false
        }

        // 获取风扇特征
        val fanCharacteristic = service.getCharacteristic(UUID.fromString("00001012-0000-1000-8000-00805f9b34fb"))
        if (fanCharacteristic == null) {
            NeoLog.info(logTag(), String.format("can not find fan characteristic by uuid: %s", "00001012-0000-1000-8000-00805f9b34fb"))
            return false
        }

        // 获取灯光特征
        val lightCharacteristic = service.getCharacteristic(UUID.fromString("00001013-0000-1000-8000-00805f9b34fb"))
        if (lightCharacteristic == null) {
            NeoLog.info(logTag(), String.format("can not find light characteristic by uuid: %s", "00001013-0000-1000-8000-00805f9b34fb"))
            return false
        }

        // 获取灯光状态特征
        val lightStateCharacteristic = service.getCharacteristic(UUID.fromString("00001015-0000-1000-8000-00805f9b34fb"))
        if (lightStateCharacteristic == null) {
            NeoLog.info(logTag(), String.format("can not find light characteristic by uuid: %s", "00001015-0000-1000-8000-00805f9b34fb"))
            return false
        }

        //获取温度特征
        val temperatureCharacteristic = service.getCharacteristic(UUID.fromString("00001014-0000-1000-8000-00805f9b34fb"))
        //获取logger特征
        val loggerCharacteristic = service.getCharacteristic(UUID.fromString(FanService.ExtraCharacteristic.CHARACTERISTIC_UUID))
        // These two may be null and are passed to FanService as found; their absence does not stop
        // discovery.
        NeoLog.debug(logTag(),"temperatureCharacteristic is $temperatureCharacteristic loggerCharacteristic is $loggerCharacteristic")

        // 创建风扇服务
        fanService = FanService(helper,gatt,
            service, hallCharacteristic, fanCharacteristic, lightCharacteristic, lightStateCharacteristic,
            temperatureCharacteristic, loggerCharacteristic)

        NeoLog.info(logTag(), "find fan service[$fanService] and characteristic")

        // 添加状态查询任务
        addTask(JacketType.STATUS){
            // STATUS and LOGGER are queued before the OTA lookup, so they stay queued even if this
            // method later returns false. fanService is read when the task executes, not now.
            fanService?.isStatusEnabled()
        }
        //添加logger查询任务
        addTask(JacketType.LOGGER){
            fanService?.isExtraEnabled()
        }

        //ota
        // 获取ota服务
        val otaService = gatt.getService(UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910"))
        // A missing OTA part fails discovery, although fanService has already been assigned above.
        if (otaService == null) {
            NeoLog.info(logTag(), String.format("can not find ota service by uuid:%s", "00010203-0405-0607-0809-0a0b0c0d1910"))
            return false
        }

        // 获取ota特征
        val otaCharacteristic = otaService.getCharacteristic(UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1913"))
        if (otaCharacteristic == null) {
            NeoLog.info(logTag(), String.format("can not find ota characteristic by uuid: %s", "00010203-0405-0607-0809-0a0b0c0d1913"))
            return false
        }

        this.otaService = OTAService(helper,gatt,otaService, otaCharacteristic)


        //设备信息
        val deviceInfoService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"))
        // Device info is optional: a missing service is only logged, and the lookups below return
        // null through ?..
        if (deviceInfoService == null) {
            NeoLog.info(logTag(), String.format("can not find device service by uuid:%s", "0000180a-0000-1000-8000-00805f9b34fb"))
        }

        val softwareVersionCharacteristic = deviceInfoService?.getCharacteristic(UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"))
        if (softwareVersionCharacteristic == null) {
            NeoLog.info(logTag(), String.format("can not find software characteristic by uuid: %s", "00002a28-0000-1000-8000-00805f9b34fb"))
        }

        val hardwareVersionCharacteristic = deviceInfoService?.getCharacteristic(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb"))
        if (hardwareVersionCharacteristic == null) {
            NeoLog.info(logTag(), String.format("can not find hardware characteristic by uuid: %s", "00002a26-0000-1000-8000-00805f9b34fb"))
        }

        NeoLog.debug(logTag(),"softCharacteristic is $softwareVersionCharacteristic hardCharacteristic is $hardwareVersionCharacteristic")
        // The wrapper is created only when both version characteristics exist, so without them
        // hasService stays false. Non-null characteristics can only come from a non-null service,
        // which the !! relies on.
        if (softwareVersionCharacteristic != null && hardwareVersionCharacteristic != null) {
            this.deviceInfoService = DeviceInfoService(helper,gatt,deviceInfoService!!, softwareVersionCharacteristic, hardwareVersionCharacteristic)
        }

        NeoLog.info(logTag(), "start task ")
        // Pending work messages are removed before one is posted at once, so a single loop chain
        // runs and the queued STATUS task starts without delay.
        workHandler.removeMessages(WORK_MESSAGE)
        workHandler.sendEmptyMessage(WORK_MESSAGE)
        // Reopens the read gate so the first queued read is not held back by a read from before
        // discovery.
        readReady.set(true)
        // status was checked at the top, so this line returns true.
        return status == BluetoothGatt.GATT_SUCCESS
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, characteristic)
        // UUID.toString() is lowercase, matching the lowercase literals used in discovery;
        // characteristics of any other service are ignored.
        when(characteristic.service.uuid.toString()){
            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"->{
                fanService?.handleCharacteristic(
                    currentDevice?.address?:"",
                    characteristic
                )
            }

            "00010203-0405-0607-0809-0a0b0c0d1910"->{
                otaService?.handleCharacteristic(
                    currentDevice?.address?:"",
                    characteristic
                )
            }

            "0000180a-0000-1000-8000-00805f9b34fb"->{
                deviceInfoService?.handleCharacteristic(
                    currentDevice?.address?:"",
                    characteristic
                )
            }

        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // The gate is reopened first and whatever the status, because this callback answers the
        // read that closed it. A failed read therefore releases the next read but is not passed on
        // to a service.
        readReady.set(true)
        super.onCharacteristicRead(gatt, characteristic, status)

        NeoLog.debug(logTag(), "onCharacteristicRead service cuuid : ${characteristic.service.uuid.toString()}  ")
        when(characteristic.service.uuid.toString()){
            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"->{
                NeoLog.debug(logTag(), "onCharacteristicRead fanService $fanService")
                if (status == BluetoothGatt.GATT_SUCCESS){
                    fanService?.handleCharacteristic(currentDevice?.address?:"",characteristic)
                }
            }

            "00010203-0405-0607-0809-0a0b0c0d1910"->{
                NeoLog.debug(logTag(), "onCharacteristicRead otaService $otaService")
                if (status == BluetoothGatt.GATT_SUCCESS){
                    otaService?.handleCharacteristic(currentDevice?.address?:"",characteristic)
                }
            }

            "0000180a-0000-1000-8000-00805f9b34fb"->{
                NeoLog.debug(logTag(), "onCharacteristicRead deviceInfoService $deviceInfoService")
                if (status == BluetoothGatt.GATT_SUCCESS){
                    deviceInfoService?.handleCharacteristic(currentDevice?.address?:"",characteristic)
                }
            }

        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)

        when(characteristic.service.uuid.toString()){
            "d52082ad-e805-9f97-9d4e-1c682d9c9ce6"->{
                if (status == BluetoothGatt.GATT_SUCCESS){
                    fanService?.handleCharacteristic(currentDevice?.address?:"",characteristic)
                }

            }

            "0000180a-0000-1000-8000-00805f9b34fb"->{
                if (status == BluetoothGatt.GATT_SUCCESS){
                    deviceInfoService?.handleCharacteristic(currentDevice?.address?:"",characteristic)
                }

            }

            "00010203-0405-0607-0809-0a0b0c0d1910"->{
                // Only the OTA characteristic's write result is handled: success calls reset and
                // failure calls onPushFailed.
                when(characteristic.uuid.toString()){
                    "00010203-0405-0607-0809-0a0b0c0d1913"->{
                        if (status == BluetoothGatt.GATT_SUCCESS){
                            otaService?.reset()
                        }else{
                            otaService?.onPushFailed()
                        }

                    }
                }
            }

        }
    }

    /**
     * True only when all three wrappers exist, so a device without both version characteristics
     * never reports its services as ready.
     */
    override fun hasService(): Boolean {
        return fanService != null &&
                deviceInfoService != null &&
                otaService != null
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        // Stored in the shared companion even when status reports failure.
        mtuSize = mtu
        if (status == BluetoothGatt.GATT_SUCCESS){
            NeoLog.info(logTag(), "MTU change OK = $mtu")
        }else{
            NeoLog.info(logTag(), "MTU change FAIL = $mtu")
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        NeoLog.info(logTag(), "onDescriptorWrite cUUID ${descriptor.characteristic.uuid} dUUID ${descriptor.uuid} fanService : $fanService")
    }

    /**
     * Called from disconnect, both disconnect notifications, connect failure and clearResource. It
     * marks the push failed on the OTA wrapper, then drops OTA tasks so no push starts again by
     * itself.
     */
    private fun resetOtaState(){
        otaService?.onPushFailed(true)
        removeOtaTasks()
    }

    override fun connectDevice(device: Device, operationCallback: GattOperationCallback?) {
        super.connectDevice(device, operationCallback)
    }

    //============================================风扇命令相关================================
    override fun fanWriteCmd1() {
        // Every fan, hall and light write command below follows this pattern: the service call is
        // deferred into a write task of its kind, so a newer command of the same kind replaces one
        // not yet sent.
        addTask(JacketType.FAN_W) {
            fanService?.sendFanCmd1()
        }
    }

    override fun fanWriteCmd2() {
        addTask(JacketType.FAN_W) {
            fanService?.sendFanCmd2()
        }
    }

    override fun fanWriteCmd3() {
        addTask(JacketType.FAN_W) {
            fanService?.sendFanCmd3()
        }
    }

    override fun fanRead() {
        addTask(JacketType.FAN_R) {
            fanService?.isFanReady()
        }
    }

    override fun hallWriteCmd1() {
        addTask(JacketType.HALL_W) {
            fanService?.sendHallCmd1()
        }
    }

    override fun hallWriteCmd3() {
        addTask(JacketType.HALL_W) {
            fanService?.sendHallCmd3()
        }
    }

    override fun hallWriteCmd2() {
        addTask(JacketType.HALL_W) {
           fanService?.sendHallCmd2()
        }
    }

    override fun lightWriteCmd10() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd10()
        }
    }

    override fun lightWriteCmd1() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd1()
        }

    }

    override fun lightWriteCmd3() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd3()
        }
    }

    override fun lightWriteCmd13() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd13()
        }
    }

    override fun lightWriteCmd11() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd11()
        }
    }

    override fun lightWriteCmd12() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd12()
        }
    }

    override fun lightWriteCmd15() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd15()
        }
    }

    override fun lightWriteCmd17() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd17()
        }
    }

    override fun lightWriteCmd2() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd2()
        }
    }

    override fun lightWriteCmd14() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd14()
        }
    }

    override fun lightWriteCmd5() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd5()
        }
    }

    override fun lightWriteCmd6() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd6()
        }
    }

    override fun lightWriteCmd7() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd7()
        }
    }

    override fun lightWriteCmd8() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd8()
        }
    }

    override fun lightWriteCmd4() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd4()
        }
    }

    override fun lightWriteCmd16() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd16()
        }
    }

    override fun lightWriteCmd9() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd9()
        }
    }

    override fun lightWriteCmd18() {
        addTask(JacketType.LIGHT_W) {
            fanService?.sendLightCmd18()
        }
    }

    /**
     * Read commands use read types: a second request while one is queued is dropped, and the task
     * waits on readReady before it runs.
     */
    override fun hallRead() {
        addTask(JacketType.HALL_R){
            fanService?.isHallReady()
        }
    }

    override fun lightRead() {
        addTask(JacketType.LIGHT_R){
            fanService?.checkLightStatus()
        }
    }

    override fun softVersionRead() {
        addTask(JacketType.SOFT_VERSION_R) {
            // isSoftwareReady is read when the task executes, and its value becomes the task
            // result.
            deviceInfoService?.isSoftwareReady
        }
    }

    override fun handVersionRead() {
        addTask(JacketType.HAND_VERSION_R) {
            deviceInfoService?.isFirmwareReady
        }
    }

    override fun queryTemperature() {
        NeoLog.info(logTag(), "queryTemperature")
        addTask(JacketType.TEMPERATURE){
            fanService?.queryTemperature()
        }
    }

    override fun sendCommand(
        sUUID: String,
        cUUID: String,
        value: ByteArray,
        read: Boolean
    ) {
        // The gatt is captured when the command is issued, but the characteristic is looked up
        // through gattNode only when the task runs.
        val gatt = getGatt()
        if (gatt != null){
            if (read){
                // All custom reads share COLOR_R, so while one is queued any further read is
                // dropped whatever its UUIDs. A missing characteristic yields null, which reopens
                // readReady and counts as done.
                addTask(JacketType.COLOR_R){
                    findCharacteristic(sUUID, cUUID)?.readCharacteristic(gatt)
                }
            }else{
                // All custom writes share COLOR_W, so a newer write replaces a queued one even for
                // another characteristic. A missing characteristic yields false, which sends the
                // write to failedTasks for retry.
                addTask(JacketType.COLOR_W){
                    findCharacteristic(sUUID, cUUID)?.writeCharacteristic(gatt, value) ?: false
                }
            }

        }else{
            NeoLog.warn(logTag(), "sendCommand gatt is null !")
        }
    }

    /**
     * Yields null when gattNode, the service node or the characteristic node is absent.
     */
    private fun findCharacteristic(sUUID: String, cUUID: String): BluetoothGattCharacteristic?{
        return gattNode?.findServiceNode(sUUID)?.findCharacteristicNode(cUUID)?.characteristic()
    }

    //============================================OTA命令================================
    override fun connectOta(deviceType: Device) {
        // While a connection attempt is in progress no OTA task is queued, and setConnectState(3)
        // is reported instead.
        if (!isTryConning.get()){
            // Queued only when no push is running; addTask then clears all other pending tasks.
            if (otaService == null || otaService?.isPushing != true){
                addTask(JacketType.OTA){
                    // The link is checked again at run time. If it dropped meanwhile,
                    // resetOtaState runs, relocking taskLock as the reentrant lock allows, and
                    // true ends the task as finished.
                    if (isConned.get() && !isTryConning.get()){
                        otaService?.pushOTA(deviceType)
                    }else{
                        NeoLog.info(logTag(), "isConn is false ,pushOTA finish  ")
                        resetOtaState()
                        true
                    }

                }
            }
        }else{
            setConnectState(3)
        }

    }
    //============================================任务============================================
    /**
     * 任务接口
     */
    interface TaskAction {
        /**
         * The returned value decides whether the work loop treats the run as failed.
         */
        fun execute(): Boolean
    }

    /**
     * 命令任务类
     */
    class CommandTask(val type: JacketType, val task: TaskAction) {
        //是否可重试
        fun isRetryable(): Boolean {
            // OTA is the only non-retryable type, so a failed OTA start is never moved to
            // failedTasks.
            return type != JacketType.OTA
        }

        /**
         * Only the seven query types count as reads. LOGGER and STATUS go through the query path
         * in addTask but never wait on or close readReady.
         */
        fun isReadTask(): Boolean {
            return queryTypes.contains(type)
        }

        /**
         * The work loop decides by isReadTask and isRetryable; this and isLogTask only classify.
         */
        fun isWriteTask(): Boolean {
            return writeTypes.contains(type)
        }

        fun isLogTask():Boolean{
            return logTypes.contains(type)
        }

        override fun toString(): String {
            return "CommandTask(type=${type.name})"
        }

        companion object {
            /**
             * OTA appears in none of these three lists.
             */
            private val queryTypes = arrayListOf(
                JacketType.HALL_R,
                JacketType.FAN_R,
                JacketType.LIGHT_R,
                JacketType.SOFT_VERSION_R,
                JacketType.HAND_VERSION_R,
                JacketType.TEMPERATURE,
                JacketType.COLOR_R
            )
            private val writeTypes = arrayListOf(JacketType.HALL_W,
                JacketType.FAN_W,
                JacketType.LIGHT_W,
                JacketType.COLOR_W)
            private val logTypes = arrayListOf(JacketType.LOGGER, JacketType.STATUS)
        }

        /**
         * Equality uses only type, so list remove and contains treat any two tasks of one kind as
         * the same, whatever their actions.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != CommandTask::class.java) return false
            other as CommandTask
            return type == other.type
        }

        /**
         * Hashes type alone to stay consistent with equals.
         */
        override fun hashCode(): Int {
            return type.hashCode()
        }
    }
}
